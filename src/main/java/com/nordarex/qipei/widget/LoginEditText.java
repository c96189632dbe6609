/*
 * Wraps a single EditText in a FrameLayout, built in code. The constructor reads android:hint and
 * android:inputType from the XML attributes and applies them to the inner field. A TextWatcher
 * forwards every completed edit to one optional listener. Callers read or adjust the field through
 * the accessors, or take the EditText itself.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A login form's input field: an EditText (its hint from android:hint) that tells its listener
 * each time the text changes.
 */
public class LoginEditText extends FrameLayout {

    /** Told after each change of the field's text. */
    public interface TextChangeListener {
        void onInputChanged();
    }

    private final EditText etInput;
    private TextChangeListener textListener;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        etInput = new EditText(context);
        // Ids in ascending order, as obtainStyledAttributes requires: hint, inputType.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        // getText returns null when no hint attribute is given, which leaves the field without a
        // hint.
        etInput.setHint(a.getText(0));
        // The input type is only set when the attribute is present, so the EditText keeps its own
        // default otherwise; the fallback passed to getInt is then never used.
        if (a.hasValue(1)) {
            etInput.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        }
        // The TypedArray must be recycled once read, after the last get call.
        a.recycle();
        addView(etInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, edits are simply not reported; only afterTextChanged
                // notifies, once per edit.
                if (textListener != null) {
                    textListener.onInputChanged();
                }
            }
        });
    }

    public EditText getEtInput() {
        return etInput;
    }

    public Editable getText() {
        // Returns the field's live Editable, not a snapshot, so later typing shows up in it.
        return etInput.getText();
    }

    public void setInputType(int type) {
        etInput.setInputType(type);
    }

    public void setTextListener(TextChangeListener listener) {
        // Holds one listener only; a new call replaces the old one, and null stops the
        // notifications.
        textListener = listener;
    }
}
