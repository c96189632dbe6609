/*
 * Shows dialogs built with the app's dialog builders: each method fills a builder, creates the
 * dialog and shows it straight away. The CustomDialogBuilder dialogs take their confirm and cancel
 * captions from the dialog_positive and dialog_negative string resources unless the caller passes
 * a caption. Caller listeners go to the builders as given; showCallDialog and showAlertDialog
 * supply their own cancel listeners that only dismiss. showActivityConfirmDialog is the exception
 * to showing at once: it is not cancelable and skips show() while its activity is finishing or
 * destroyed. Three methods return the created dialog and the others return nothing.
 */
package com.obsarix.bdcodehelper.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.obsarix.bdcodehelper.R;
import com.obsarix.bdcodehelper.widget.CustomDialog;
import com.obsarix.bdcodehelper.widget.CustomDialog.CustomDialogBuilder;
import com.obsarix.bdcodehelper.widget.ImageDialog.ImageDialogBuilder;
import com.obsarix.bdcodehelper.widget.SimpleDialog.SimpleDialogBuilder;
import com.obsarix.bdcodehelper.widget.TipDialog;
import com.obsarix.bdcodehelper.widget.TipDialog.TipDialogBuilder;

public class DialogUtils {

    /**
     * 显示确认框
     *
     * @param ctx
     * @param title
     * @param content
     */
    public static CustomDialog showConfirmDialog(Context ctx, String title,
                                                 String content, DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        // Builds a two-button dialog with the resource captions and returns the instance that is
        // already showing.
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(ctx.getString(R.string.dialog_positive),
                positiveListener);
        builder.setNegativeButton(ctx.getString(R.string.dialog_negative),
                negativeListener);
        CustomDialog confirmDialog = builder.create();
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * A null positiveButtonText falls back to the dialog_positive resource; the negative caption
     * is always the resource.
     */
    public static CustomDialog showActivityConfirmDialog(Activity activity,
                                                         String title, String positiveButtonText, String content,
                                                         DialogInterface.OnClickListener positiveListener,
                                                         DialogInterface.OnClickListener negativeListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(content);
        if (positiveButtonText == null) {
            builder.setPositiveButton(
                    activity.getString(R.string.dialog_positive), positiveListener);
        } else {
            builder.setPositiveButton(positiveButtonText, positiveListener);
        }
        builder.setNegativeButton(activity.getString(R.string.dialog_negative), negativeListener);
        CustomDialog confirmDialog = builder.create();
        // With setCancelable(false) the back key does not close this dialog.
        confirmDialog.setCancelable(false);

        boolean canShow = false;
        // Showing on a finishing or destroyed activity's window can throw, so show() is skipped
        // then; Activity.isDestroyed exists only from API 17, which is why the versions take
        // separate paths.
        if (Build.VERSION.SDK_INT >= 17) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                canShow = true;
            }
        } else {
            if (!activity.isFinishing()) {
                canShow = true;
            }
        }

        if (canShow) {
            confirmDialog.show();
        }
        // Returned even when it was not shown.
        return confirmDialog;
    }

    /**
     * 显示简单的对话框(标题+内容+确定按钮)
     *
     * @param ctx
     * @param title
     * @param content
     */
    public static void showSimpleDialog(Context ctx, String title,
                                        String content, DialogInterface.OnClickListener okListener) {
        // One confirm button with the resource caption; no cancel button is set.
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(ctx.getString(R.string.dialog_positive),
                okListener);
        builder.create().show();
    }

    /**
     * 显示单个按钮的对话框(标题+内容+按钮)
     *
     * @param ctx
     * @param title
     * @param content
     * @param okListener
     * @param text       按钮的文字显示
     */
    public static void showSingleButtonDialog(Context ctx, String title,
                                              String content, DialogInterface.OnClickListener okListener,
                                              String text) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        builder.setTitle(title);
        builder.setMessage(content);
        // The only button uses the caller's caption rather than a resource.
        builder.setPositiveButton(text, okListener);
        builder.create().show();
    }

    /**
     * 显示拨打电话的对话框
     *
     * @param ctx
     * @param phone 电话
     */
    public static void showCallDialog(final Context ctx, final String phone) {
        CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
        // No title is set; the message is the call prompt followed by the number as passed.
        builder.setMessage("拨打 " + phone);
        builder.setPositiveButton(ctx.getString(R.string.dialog_positive),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The anonymous listener captures ctx and phone, which is why both
                        // parameters are final; confirming hands them to PhoneUtils.callPhone and
                        // then closes the dialog.
                        PhoneUtils.callPhone(ctx, phone);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(ctx.getString(R.string.dialog_negative),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 显示对话框(标题+内容+确定按钮+取消按钮),点击取消按钮关闭对话框
     */
    public static void showAlertDialog(Context context, String title,
                                       String message,
                                       DialogInterface.OnClickListener okListener) {
        SimpleDialogBuilder builder = new SimpleDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button gets the caller's listener without a caption, while the cancel
        // button is fixed to only dismiss.
        builder.setPositiveButton(okListener);
        builder.setNegativeButton(context.getString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 展示自定义的有图片的dialog
     *
     * @param ctx            上下文信息
     * @param message        文字
     * @param positiveBtnMsg 正向按钮名字
     * @param drawable       图片
     */
    public static void showImageDialog(Context ctx, String message,
                                       boolean isShowLine, String positiveBtnMsg, Drawable drawable,
                                       DialogInterface.OnClickListener onClickListener) {
        ImageDialogBuilder builder = new ImageDialogBuilder(ctx);
        builder.setImage(drawable);
        builder.setMessage(message);
        // A cancelable image dialog; isShowLine is passed to setShowMessageLine and the only
        // button uses the caller's caption.
        builder.setCancelable(true);
        builder.setShowMessageLine(isShowLine);
        builder.setPositiveButton(positiveBtnMsg, onClickListener);
        builder.create().show();
    }

    /**
     * 显示提示对话框
     *
     * @param ctx
     * @param message            提示文本
     * @param onPteButtonLinster 正向按钮监听
     * @return 对话框
     */
    public static Dialog showTipDialog(Context ctx, String message, DialogInterface.OnClickListener onPteButtonLinster) {
        TipDialogBuilder builder = new TipDialogBuilder(ctx);
        builder.setMessage(message);
        builder.setCancelable(true);
        // A cancelable tip dialog, returned as a plain Dialog after it is shown.
        builder.setPositiveButton(onPteButtonLinster);
        TipDialog tipDialog = builder.create();
        tipDialog.show();
        return tipDialog;
    }

}
