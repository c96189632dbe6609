/*
 * Builds the app's configurable confirm dialog from one shared layout: the builder collects title,
 * message, colours, cancel rules and up to two buttons, and create hides every part that was not
 * set. The static bindButton wires a button to a dialog and is reused by the simple and tip
 * dialogs, so its rule (no text hides the button, no listener just closes) holds for all three.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * Confirm dialog: a title, a message (plain or with spans and links) and up to two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder {

        private Context context;
        private String title;
        /**
         * Even when true, an empty title still hides the title view.
         */
        private boolean showTitle = true;
        /**
         * Holds either plain text or a SpannableString; create tells them apart to decide whether
         * links are clickable.
         */
        private CharSequence message;
        private int titleColor;
        private int messageColor;
        /**
         * Only a touch outside the dialog; the back key is governed separately by topDialog.
         */
        private boolean cancelOnTouchOutside = true;
        private boolean topDialog;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public CustomDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A message with spans; its links are clickable. */
        public CustomDialogBuilder setSpannableMessage(SpannableString message) {
            this.message = message;
            return this;
        }

        /** Colours (ARGB) of the title and the message; 0 keeps the layout's. */
        public CustomDialogBuilder setTextColors(int titleColor, int messageColor) {
            this.titleColor = titleColor;
            this.messageColor = messageColor;
            return this;
        }

        public CustomDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        /** A top dialog must be answered: the back key does not close it. */
        public CustomDialogBuilder setTopDialog(boolean topDialog) {
            this.topDialog = topDialog;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Builds a new dialog; a button without a listener just closes it.
         */
        public CustomDialog create() {
            // Each call inflates a fresh view, so one builder can make several independent
            // dialogs.
            final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_default_layout_new, null);

            TextView titleTv = dialogView.findViewById(R.id.title);
            if (!showTitle || TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
                if (titleColor != 0) {
                    titleTv.setTextColor(titleColor);
                }
            }

            TextView messageTv = dialogView.findViewById(R.id.message);
            // A null or empty message hides the view instead of leaving an empty gap.
            if (TextUtils.isEmpty(message)) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
                // Plain text gets no movement method, so links only respond in a SpannableString
                // message.
                if (message instanceof SpannableString) {
                    messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (messageColor != 0) {
                    messageTv.setTextColor(messageColor);
                }
            }
            // The extra message line of the shared layout is never used by this dialog.
            dialogView.findViewById(R.id.other_message).setVisibility(View.GONE);

            bindButton(dialog, (Button) dialogView.findViewById(R.id.positive_btn), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) dialogView.findViewById(R.id.negative_btn), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The separator between buttons only makes sense when both are shown; one missing
            // button hides it.
            if (positiveText == null || negativeText == null) {
                dialogView.findViewById(R.id.line_v).setVisibility(View.GONE);
            }

            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // Cancelable false blocks the back key; the outside-touch flag is set before it but
            // has no effect on back.
            dialog.setCancelable(!topDialog);
            dialog.setContentView(dialogView);
            return dialog;
        }

        /**
         * A listener takes over closing: it gets the dialog and the button id and must dismiss
         * itself if it wants the dialog closed, as the permission dialogs do.
         */
        static void bindButton(final Dialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
