/*
 * Prompts for one line of text in a dialog that asks for the soft keyboard as soon as it is shown.
 * Confirm passes the field's current text to the optional listener and then dismisses, and cancel
 * simply dismisses. dismiss is overridden, so every close path, including back and outside touches
 * that cancel through dismiss, hides the keyboard first. clearInput lets the same instance be
 * shown again with an empty field.
 */
package com.nordarex.qipei.mallnew.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.R;

/**
 * 文本输入弹窗
 */
public class EditTextDialog extends Dialog {

    public interface OnEditConfirmListener {
        void onConfirmed(String text);
    }

    private TextView titleView;
    private EditText contentEdit;
    private Button cancelButton;
    private Button confirmButton;
    private OnEditConfirmListener listener;

    /**
     * initViews has to follow setContentView and come before bindListeners, which attaches
     * handlers to the buttons it finds.
     */
    public EditTextDialog(@NonNull Context context) {
        super(context, R.style.ActionNormalDialogStyle);
        setContentView(R.layout.dialog_edit);
        configureWindow();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the text before dismiss.
                notifyConfirmed();
                dismiss();
            }
        });
    }

    private void notifyConfirmed() {
        if (listener != null) {
            // The text is passed exactly as typed; it is not trimmed and may be an empty string.
            listener.onConfirmed(contentEdit.getText().toString());
        }
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.edit_content_et);
        cancelButton = (Button) findViewById(R.id.edit_cancel_btn);
        confirmButton = (Button) findViewById(R.id.edit_confirm_btn);
        titleView = (TextView) findViewById(R.id.edit_title_tv);
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    private void configureWindow() {
        // Asks for the soft keyboard to be shown when the dialog's window gains focus, so the user
        // can type right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setOnConfirmListener(OnEditConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Resets the field so a reused dialog does not show the previous entry.
     */
    public void clearInput() {
        if (contentEdit != null) {
            contentEdit.setText("");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the focused view in the window, or the edit field when nothing holds focus.
        // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = contentEdit;
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 2);
    }
}
