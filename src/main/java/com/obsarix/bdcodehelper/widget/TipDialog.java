/*
 * Builds a tip dialog from the shared layout with no title, a message, a confirm button running
 * the caller's listener and a cancel button that only closes. Both button labels come from
 * resources, so both buttons and their separator are always shown.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * Tip dialog: a message with a confirm and a cancel button; cancel closes it.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class TipDialogBuilder {

        private Context context;
        private String message;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveListener;

        public TipDialogBuilder(Context context) {
            this.context = context;
        }

        public TipDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TipDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TipDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context, R.style.custom_dialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_default_layout_new, null);
            // The title and extra message views are hidden whatever is set, since this builder
            // takes no title.
            dialogView.findViewById(R.id.title).setVisibility(View.GONE);
            dialogView.findViewById(R.id.other_message).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.message)).setText(message);
            CustomDialog.CustomDialogBuilder.bindButton(dialog, (Button) dialogView.findViewById(R.id.positive_btn),
                    context.getString(R.string.dialog_positive), positiveListener, DialogInterface.BUTTON_POSITIVE);
            // A null listener makes the cancel button simply dismiss.
            CustomDialog.CustomDialogBuilder.bindButton(dialog, (Button) dialogView.findViewById(R.id.negative_btn),
                    context.getString(R.string.dialog_negative), null, DialogInterface.BUTTON_NEGATIVE);
            // False blocks the back key; outside touches keep the dialog's default.
            dialog.setCancelable(cancelable);
            dialog.setContentView(dialogView);
            return dialog;
        }
    }
}
