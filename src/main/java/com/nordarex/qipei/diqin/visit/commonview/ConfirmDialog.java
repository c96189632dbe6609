/*
 * Keeps each text and click listener in a field as well as on its view, so the setters may be
 * called before the dialog is shown. Until onCreate runs the views are null and only the fields
 * change; onCreate then pushes every stored value onto the freshly found views.
 */
package com.nordarex.qipei.diqin.visit.commonview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;

/** The visit screens' question dialog: a message, a cancel button on the left and a confirm button on the right. */
public class ConfirmDialog extends Dialog {
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private CharSequence message;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    /**
     * The theme is passed straight to Dialog; no content exists until onCreate.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_visit_confirm);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        cancelView = (TextView) findViewById(R.id.confirm_dialog_cancel);
        confirmView = (TextView) findViewById(R.id.confirm_dialog_confirm);
        // This replay must come after the findViewById calls; before them the setters would see
        // null views and apply nothing.
        setMessage(message);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        setCancelListener(cancelListener);
        setConfirmListener(confirmListener);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
        if (cancelView != null) {
            cancelView.setText(text);
        }
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
        if (confirmView != null) {
            confirmView.setText(text);
        }
    }

    /**
     * A null listener clears any click handling from the button. Neither button dismisses the
     * dialog by itself, so the listeners must do that.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        if (confirmView != null) {
            confirmView.setOnClickListener(listener);
        }
    }
}
