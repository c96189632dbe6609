/*
 * Builds a text dialog with one button. The setters fill in the content and the button and return
 * the dialog so calls can be chained. A button click closes the dialog before calling the
 * listener, and show sizes the window.
 */
package com.jd.idcard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jd.idcard.R;
import com.selroza.risk.jdcn.common.utils.JDCNScreenUtils;

public class MessageDialog extends Dialog implements View.OnClickListener {
    private TextView contentView;
    private Button leftButton;
    private View.OnClickListener clickListener;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.OCRStandardDialogTheme);
        setContentView(R.layout.idcard_dialog_text);
        // The content view is set in the constructor, so the setters can use the views before show
        // is called.
        initViews();
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.content_tv);
        leftButton = (Button) findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
    }

    public MessageDialog setContent(int contentResId) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(getContext().getString(contentResId));
        return this;
    }

    public MessageDialog setLeftButton(int textColor, int textId, View.OnClickListener clickListener) {
        leftButton.setTextColor(getContext().getResources().getColor(textColor));
        leftButton.setText(getContext().getString(textId));
        this.clickListener = clickListener;
        return this;
    }

    public MessageDialog setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            // Dismiss runs first, so the listener sees the dialog already closed; a null listener
            // only closes it.
            this.dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Example: a real screen width of 1080 px gives a window 720 px wide, with the height
            // wrapping the content; the attributes are applied after super.show.
            int width = JDCNScreenUtils.getRealScreenWidthHeight(getContext())[0];
            width = width * 2 / 3;
            wlp.width = width;//设置宽度
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
            window.setAttributes(wlp);//设置生效
        }
    }
}
