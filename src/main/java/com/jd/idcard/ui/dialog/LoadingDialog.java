/*
 * Shows a loading, success or failure state in a dialog with a message and, on success, a second
 * line of text. setData only stores values, and updateView applies them to the views from
 * onCreate. Data must therefore be set before the dialog is first created for it to show.
 * Cancelability is off by default and can be turned on through the two-argument constructor.
 */
package com.jd.idcard.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.idcard.R;
import com.jd.idcard.imaging.ImageUtils2;

public class LoadingDialog extends AppCompatDialog implements DialogInterface.OnShowListener {
    /**
     * State codes passed to setData; any other value leaves each view's visibility as the layout
     * defines it.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;

    private ProgressBar progressBar;
    private TextView tipView, subTipView;
    private ImageView successImage, failImage;

    private String message;
    private String subMessage;
    private int state;
    /**
     * Passed to setCancelable only by the two-argument constructor.
     */
    private boolean cancelable = true;
    private Context context;

    /**
     * 弹框显示的方式 默认不可取消
     *
     * @param context               上下文
     */
    public LoadingDialog(Context context) {
        // Not cancelable by default; the two-argument constructor calls setCancelable again with
        // its own flag.
        super(context, R.style.idcard_KCornerDialog);
        setCancelable(false);
        this.context = context;
        this.setOnShowListener(this);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        this(context);
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    /**
     * Each state shows exactly one of the progress bar, success image and failure image, and the
     * sub tip is visible only for success. The tip always gets 50 dp margins on both sides,
     * converted to pixels for this context.
     */
    private void updateView() {
        switch (state) {
            case STATE_FAILURE:
                progressBar.setVisibility(View.GONE);
                successImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                subTipView.setVisibility(View.GONE);
                break;
            case STATE_SUCCESS:
                progressBar.setVisibility(View.GONE);
                successImage.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.GONE);
                subTipView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                successImage.setVisibility(View.GONE);
                failImage.setVisibility(View.GONE);
                subTipView.setVisibility(View.GONE);
                break;
        }

        tipView.setText(message);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ImageUtils2.dpToPx(context, 50.0F);
        layoutParams.leftMargin = ImageUtils2.dpToPx(context, 50.0F);
        tipView.setLayoutParams(layoutParams);

        // The sub text is set only when it is non-empty; otherwise the layout's own text stays.
        if (STATE_SUCCESS == state && !TextUtils.isEmpty(subMessage)) {
            subTipView.setText(subMessage);
        }
    }

    /**
     * Leaves subMessage as it was, so an earlier success text is kept.
     */
    public void setData(String message, int showType) {
        this.message = message;
        this.state = showType;
    }

    /**
     * Ignores the whole call unless showType is STATE_SUCCESS, leaving the earlier message and
     * state in place.
     */
    public void setData(String message, String subMessage, int showType) {
        if (STATE_SUCCESS == showType) {
            this.message = message;
            this.subMessage = subMessage;
            this.state = showType;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_dialog_loading);
        progressBar = (ProgressBar) findViewById(R.id.pb_dialogbar);
        successImage = (ImageView) findViewById(R.id.iv_succImg);
        failImage = (ImageView) findViewById(R.id.iv_failImg);
        tipView = (TextView) findViewById(R.id.tv_tip);
        subTipView = (TextView) findViewById(R.id.tv_tip1);
        updateView();
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
    }

}
