/*
 * Wires up the links to the user agreement and privacy policy pages and runs the consent flow
 * shown before the app can be used. Consent is stored by PreferenceUtil under the key
 * "isAgreement" and is copied into LoginAgreementHolder each time it is read or set.
 * checkAgreement shows a dialog from buildSpannableDialog whose message text comes from
 * createClickableText. Declining that dialog opens an exit dialog from buildDialog, and cancelling
 * the exit starts the check again. Each link, in a plain text view or inside the dialog text,
 * opens its page through HiddenWebActivity with the same intent flags.
 */
package com.nordarex.qipei.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obsarix.bdcodehelper.widget.CustomDialog;
import com.jd.rx_net_login_lib.utils.LoginAgreementHolder;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.HiddenWebActivity;

import com.obsarix.bdcodehelper.AppManager;
public class AgreementLinkUtil {

    /**
     * Lazily created shared instance; volatile so the double-checked read in getInstance sees a
     * fully built object from any thread.
     */
    private volatile static AgreementLinkUtil instance;

    private AgreementLinkUtil() {

    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static AgreementLinkUtil getInstance() {
        if (instance == null) {
            synchronized (AgreementLinkUtil.class) {
                if (instance == null) {
                    instance = new AgreementLinkUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 设置用户协议以及隐私政策的可点击与跳转
     */
    public void setAgreementLinks(@NonNull Activity activity, @NonNull TextView serviceTv, @NonNull TextView secretTv) {
        // Returns without attaching any listener if any argument is null.
        if (serviceTv == null || activity == null || secretTv == null) {
            return;
        }
        activity.findViewById(R.id.include_agreement);
        // setFlags replaces the paint's whole flag set, leaving only underline and anti-aliasing
        // on, so both labels are drawn underlined.
        serviceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        secretTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("http://static.partsmall.example/public-resource/app/html/agreement.html");
                appToH5Bean.setTitle(activity.getString(R.string.login_service_text));
                // SINGLE_TOP with CLEAR_TOP means an existing web page activity in the task is
                // reused and the activities above it are cleared, rather than a second copy being
                // stacked; the policy link below uses the same flags.
                HiddenWebActivity.start(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });

        secretTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("http://static.partsmall.example/public-resource/app/html/policy.html");
                appToH5Bean.setTitle(activity.getString(R.string.login_secret_text));
                HiddenWebActivity.start(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });
    }

    /**
     * 用户协议弹窗
     */
    public void checkAgreement(@NonNull final Activity activity, @NonNull final OnAgreeListener listener){
        // A missing value counts as not agreed. The value is copied into LoginAgreementHolder
        // before any branch, so other code sees the current state even when no dialog is shown.
        boolean isAgree = PreferenceUtil.getBoolean("isAgreement", false);
        LoginAgreementHolder.setAgreed(isAgree);

        // When consent is already saved, no dialog is shown and the listener runs at once.
        if (!isAgree) {
            // Touching outside the dialog does not close it, so the user must pick a button. The
            // four numbers are end-exclusive character offsets into the trimmed agreement text:
            // 115 to 121 marks six characters for the agreement link, and 122 to 128 marks six for
            // the policy link.
            buildSpannableDialog(activity,
                    "用户协议和隐私政策",
                    "同意",
                    "暂不使用",
                    createClickableText(activity, activity.getString(R.string.login_agreement_text), 115, 121, 122, 128),
                    R.color.text_grey_dark,
                    R.color.privacy_subtitle_gray,
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Consent is saved and copied into the holder before the listener
                            // runs, so any code the listener starts already sees it as agreed.
                            PreferenceUtil.putBoolean("isAgreement", true);
                            LoginAgreementHolder.setAgreed(true);
                            listener.onAgree();
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //不同意时弹出退出确认
                            AgreementLinkUtil.buildDialog(activity,
                                    "您确定要退出App吗？",
                                    "如果您不同意用户协议及隐私政策相关内容，很遗憾我们将无法为您提供服务并将退出星途车件App。",
                                    false,
                                    true,
                                    R.color.text_grey_dark,
                                    R.color.privacy_subtitle_gray,
                                    new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Exit confirmed: the activity is finished through AppManager
                                    // and onAgree is not called.
                                    AppManager.getInstance().finish(activity);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling the exit calls checkAgreement again. The saved
                                    // flag is still false, so the consent dialog comes back, and
                                    // the loop ends only when the user agrees or exits.
                                    dialog.dismiss();
                                    //取消退出的时候再次弹出
                                    checkAgreement(activity, listener);
                                }
                            });
                        }
                    });
        } else {
            //同意
            listener.onAgree();
        }
    }

    /**
     * 创建带有可点击跳转的文本
     */
    private SpannableString createClickableText(@NonNull final Activity activity, String origin_text, int start, int end, int start2, int end2) {
        //构建属性 用户服务协议、隐私政策，协议变色
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_red));
        // Spans are placed on the trimmed text, so offsets count from its first non-whitespace
        // character, and all four must lie within its length or setSpan throws an
        // IndexOutOfBoundsException.
        SpannableString spannable = new SpannableString(origin_text.trim());
        // Each link range gets two spans over the same characters: a red foreground color and a
        // clickable span that opens the page.
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //构建事件 点击跳转
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("http://static.partsmall.example/public-resource/app/html/agreement.html");
                appToH5Bean.setTitle(activity.getString(R.string.login_service_text));
                HiddenWebActivity.start(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so ClickableSpan's default painting in the link color is
                // skipped and the red from the foreground span stays; only the underline is added.
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //构建属性 用户服务协议、隐私政策，协议变色
        ForegroundColorSpan span2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_red));
        // The second range, for the policy link, is styled and wired like the first but opens the
        // policy page with its own title.
        spannable.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //构建事件 点击跳转
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("http://static.partsmall.example/public-resource/app/html/policy.html");
                appToH5Bean.setTitle(activity.getString(R.string.login_secret_text));
                HiddenWebActivity.start(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     *协议弹窗
     */
    public static CustomDialog buildSpannableDialog(final Context context, final String titleTxt, final String confirmTxt, final String cancelTxt, final SpannableString spannableString, int titleColor, int msgTextColor, final boolean isOutsideTouch, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener){
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
        builder.setTitle(titleTxt);
        builder.setShowTitle(true);
        builder.setTextColors(titleColor, msgTextColor);
        builder.setSpannableMessage(spannableString);
        builder.setCancelOnTouchOutside(isOutsideTouch);
        // A null button text falls back to the default positive or negative string resource.
        String confirmText = confirmTxt == null ? context.getString(R.string.dialog_positive) : confirmTxt;
        String cancelText = cancelTxt == null ? context.getString(R.string.dialog_negative) : cancelTxt;
        // This dialog is always a top dialog, while buildDialog takes the setting as a parameter.
        builder.setTopDialog(true);
        builder.setPositiveButton(confirmText, confirmListener);
        builder.setNegativeButton(cancelText, cancelListener);
        CustomDialog dialog = builder.create();
        // The dialog is already showing when it is returned, so callers get a live dialog they may
        // dismiss.
        dialog.show();
        return dialog;
    }

    public static CustomDialog buildDialog(final Context context,
                                           final String titleTxt,
                                           final String messageTxt,
                                           final boolean isOutsideTouch,
                                           final boolean isTopDialog,
                                           final int titleColor,
                                           final int messageColor,
                                           final DialogInterface.OnClickListener confirmListener,
                                           final DialogInterface.OnClickListener cancelListener){
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
        builder.setTitle(titleTxt);
        builder.setShowTitle(true);
        builder.setTopDialog(isTopDialog);
        builder.setTextColors(titleColor, messageColor);
        builder.setMessage(messageTxt);
        builder.setCancelOnTouchOutside(isOutsideTouch);
        // Button labels always come from the default string resources; only the title, message,
        // colors and the two flags vary.
        builder.setPositiveButton(context.getString(R.string.dialog_positive), confirmListener);
        builder.setNegativeButton(context.getString(R.string.dialog_negative), cancelListener);
        CustomDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }



    /**
     * Callback run once consent is known, either at once when it was already saved or after the
     * user taps the agree button.
     */
    public interface OnAgreeListener{
        void onAgree();
    }
}
