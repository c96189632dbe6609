/*
 * Builds a plain alert dialog from the shared layout: a title and message, a confirm button always
 * labelled with the default positive text, and an optional cancel button. Buttons are wired
 * through the custom dialog's bindButton, so a missing listener just closes the dialog.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * Alert dialog: a title, a message, a confirm button with the default label and a cancel button.
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class SimpleDialogBuilder {

        private Context context;
        private String title;
        private String message;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public SimpleDialogBuilder(Context context) {
            this.context = context;
        }

        public SimpleDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SimpleDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The confirm button, labelled with the default positive text. */
        public SimpleDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public SimpleDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public SimpleDialog create() {
            // No cancel settings are applied, so the dialog keeps the platform's defaults for back
            // and outside touches.
            SimpleDialog dialog = new SimpleDialog(context, R.style.custom_dialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_default_layout_new, null);
            TextView titleTv = dialogView.findViewById(R.id.title);
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
            }
            TextView messageTv = dialogView.findViewById(R.id.message);
            if (TextUtils.isEmpty(message)) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
            }
            dialogView.findViewById(R.id.other_message).setVisibility(View.GONE);
            // The confirm label always comes from resources and is never null, so the confirm
            // button is always shown.
            CustomDialog.CustomDialogBuilder.bindButton(dialog, (Button) dialogView.findViewById(R.id.positive_btn),
                    context.getString(R.string.dialog_positive), positiveListener, DialogInterface.BUTTON_POSITIVE);
            CustomDialog.CustomDialogBuilder.bindButton(dialog, (Button) dialogView.findViewById(R.id.negative_btn),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // Since the confirm button is always present, only a missing cancel button removes the
            // separator.
            if (negativeText == null) {
                dialogView.findViewById(R.id.line_v).setVisibility(View.GONE);
            }
            dialog.setContentView(dialogView);
            return dialog;
        }
    }
}
