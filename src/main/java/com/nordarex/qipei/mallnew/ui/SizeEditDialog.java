/*
 * Collects a length, width and height in three text fields and, on confirm, hands them to the
 * listener as one "<n>CM * <n>CM * <n>CM" string. The constructor must run its steps in order: the
 * layout is inflated, then the window is configured, then the views are looked up, and only then
 * are click listeners attached to the buttons. fillSizes reads the same string format back into
 * the fields, and clearInputs empties them. Every close goes through the overridden dismiss, which
 * hides the soft keyboard first.
 */
package com.nordarex.qipei.mallnew.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordarex.qipei.R;

public class SizeEditDialog extends Dialog {

    private Button cancelButton;
    private Button confirmButton;

    public SizeEditDialog(@NonNull Context context) {
        super(context, R.style.ActionNormalDialogStyle);
        setContentView(R.layout.dialog_size_edit);

        // setContentView must come before findViews, and findViews before setListeners; otherwise
        // the lookups or the button fields would still be null.
        setupWindow();
        findViews();
        setListeners();
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incomplete input only shows the toast; the dialog stays open to correct it.
                submit();
            }
        });
    }

    /**
     * The listener is optional: with all three fields filled, the dialog closes even when no
     * listener is set. If any field is empty, only the toast is shown.
     */
    private void submit() {
        if (isInputComplete()) {
            if (listener != null) {
                listener.onConfirm(buildSizeText());
            }
            dismiss();
        } else {
            Toast.makeText(getContext(), "信息不完整!", Toast.LENGTH_SHORT).show();
        }
    }

    private EditText lengthEdit;
    private EditText widthEdit;
    private EditText heightEdit;
    private TextView titleView;

    private void findViews() {
        cancelButton = (Button) findViewById(R.id.edit_cancel_btn);
        confirmButton = (Button) findViewById(R.id.edit_confirm_btn);
        titleView = (TextView) findViewById(R.id.edit_title_tv);
        lengthEdit = (EditText) findViewById(R.id.edit_size_length_et);
        widthEdit = (EditText) findViewById(R.id.edit_size_width_et);
        heightEdit = (EditText) findViewById(R.id.edit_size_height_et);
    }

    /**
     * Cancel, a successful confirm and any outside caller all close through here, so the keyboard
     * is hidden before the window goes away; Dialog.cancel from an outside touch also ends in
     * dismiss.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    private void setupWindow() {
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the dialog's window takes focus, so
        // the user can type a size at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private OnSizeConfirmListener listener;

    public interface OnSizeConfirmListener {
        void onConfirm(String sizeText);
    }

    public void setOnConfirmListener(OnSizeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * This overload takes a String, so it writes to the layout's own title view rather than the
     * window title that Dialog.setTitle(CharSequence) sets.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Null, empty or malformed input falls back to empty fields, so the dialog never keeps values
     * left over from an earlier use.
     */
    public void fillSizes(String sizeStr) {
        String[] sizes = parseSizes(sizeStr);
        if (sizes == null || sizes.length != 3) {
            clearInputs();
        } else {
            lengthEdit.setText(sizes[0]);
            widthEdit.setText(sizes[1]);
            heightEdit.setText(sizes[2]);
        }
    }

    public void clearInputs() {
        if (lengthEdit != null) {
            lengthEdit.setText("");
        }
        if (widthEdit != null) {
            widthEdit.setText("");
        }
        if (heightEdit != null) {
            heightEdit.setText("");
        }
    }

    /**
     * TextUtils.isEmpty only checks for zero length, so a field holding just spaces counts as
     * filled.
     */
    private boolean isInputComplete() {
        return !TextUtils.isEmpty(lengthEdit.getText())
                && !TextUtils.isEmpty(widthEdit.getText())
                && !TextUtils.isEmpty(heightEdit.getText());
    }

    /**
     * For example, fields "12", "8" and "5" give "12CM * 8CM * 5CM", which parseSizes splits back
     * into the same three values.
     */
    private String buildSizeText() {
        return lengthEdit.getText().toString() + "CM"
                + " * " + widthEdit.getText().toString() + "CM"
                + " * " + heightEdit.getText() + "CM";
    }

    // 60CM * 40CM * 40CM -> {60, 40, 40}
    private String[] parseSizes(String sizeStr) {
        String[] result = null;
        if (!TextUtils.isEmpty(sizeStr)) {
            // The regex escapes the asterisk, so the separator is the literal " * " with one space
            // on each side, exactly as buildSizeText writes it.
            String[] temp = sizeStr.split(" \\* ");
            if (temp != null && temp.length == 3) {
                result = new String[3];
                for (int i = 0; i < result.length; i++) {
                    String str = temp[i];
                    // The part before the last "CM" is kept, so "12.5CM" yields "12.5".
                    result[i] = str.substring(0, str.lastIndexOf("CM"));
                }
            }
        }
        return result;
    }

    /**
     * The keyboard is closed through the focused view's window token, so this relies on some view
     * in the dialog holding focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
