/*
 * Builds a themed text dialog with an optional title, a main message, a second message and up to
 * two buttons. MessageDialogBuilder keeps the values from its chained setters. create() inflates
 * dialog_default_layout_new, hides each text view whose value is null or empty, aligns the main
 * message left or centred, and wires the buttons. The confirm button reports only the dialog
 * through OnMessagePositiveListener. The cancel button either forwards BUTTON_NEGATIVE to its
 * listener or dismisses the dialog itself.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * 文字提示弹窗，包含标题、提示文字、确定按钮、取消按钮
 */
public class MessageDialog extends Dialog {

	public MessageDialog(@NonNull Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Gets the dialog so the caller can dismiss it, because a confirm tap does not close the
	 * dialog on its own.
	 */
	public interface OnMessagePositiveListener {
		void onConfirm(Dialog dialog);
	}

	public static class MessageDialogBuilder {

		private Context context;
		private String title;
		private String message;
		/**
		 * Defaults to false, so the message is centred unless the caller asks for left alignment.
		 */
		private boolean messageLeftAligned;
		private String otherMessage;
		private String positiveText;
		private String negativeText;
		private OnMessagePositiveListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;
		private int theme = R.style.custom_dialog;

		public MessageDialogBuilder(Context context) {
			this.context = context;
		}

		public MessageDialogBuilder setMessageLeftAligned(boolean messageLeftAligned) {
			this.messageLeftAligned = messageLeftAligned;
			return this;
		}

		public MessageDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public MessageDialogBuilder setOtherMessage(String otherMessage) {
			this.otherMessage = otherMessage;
			return this;
		}

		public MessageDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public MessageDialogBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public MessageDialogBuilder setPositiveButton(String positiveText,
													  OnMessagePositiveListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public MessageDialogBuilder setNegativeButton(String negativeText,
													  DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MessageDialog dialog = new MessageDialog(context, theme);
			View dialogView = inflater
					.inflate(R.layout.dialog_default_layout_new, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title
			TextView titleTv = dialogView.findViewById(R.id.title);
			// Each text view is set to VISIBLE or GONE explicitly, so the result does not depend
			// on the layout's default visibility.
			if (TextUtils.isEmpty(title)) {
				titleTv.setVisibility(View.GONE);
			} else {
				titleTv.setText(title);
				titleTv.setVisibility(View.VISIBLE);
			}

			// set the message
			TextView messageTv = dialogView.findViewById(R.id.message);
			if (TextUtils.isEmpty(message)) {
				messageTv.setVisibility(View.GONE);
			} else {
				// Gravity is set each time a message is shown, so a multi-line message wraps
				// either left-aligned or centred line by line.
				if(messageLeftAligned) {
					messageTv.setGravity(Gravity.LEFT);
				} else {
					messageTv.setGravity(Gravity.CENTER);
				}
				messageTv.setText(message);
				messageTv.setVisibility(View.VISIBLE);
			}

			// set the other message
			TextView otherMessageTv = dialogView.findViewById(R.id.other_message);
			if (TextUtils.isEmpty(otherMessage)) {
				otherMessageTv.setVisibility(View.GONE);
			} else {
				otherMessageTv.setText(otherMessage);
				otherMessageTv.setVisibility(View.VISIBLE);
			}

			// set the confirm button
			if (positiveText != null) {
				((Button) dialogView.findViewById(R.id.positive_btn))
						.setText(positiveText);
				// Button text is checked only for null, so "" still shows the button with an empty
				// label. With text but no listener, no click handler is attached here.
				if (positiveListener != null) {
					dialogView.findViewById(R.id.positive_btn)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveListener.onConfirm(dialog);
								}
							});
				}
			} else {
				// Hiding the confirm button also hides line_v, and the cancel branch hides the
				// same view, so line_v shows only when both buttons have text.
				dialogView.findViewById(R.id.positive_btn).setVisibility(
						View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(
						View.GONE);
			}

			// set the cancel button
			if (negativeText != null) {
				((Button) dialogView.findViewById(R.id.negative_btn))
						.setText(negativeText);
				if (negativeListener != null) {
					dialogView.findViewById(R.id.negative_btn)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				} else {
					dialogView.findViewById(R.id.negative_btn)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// With a label but no listener, cancel closes the dialog
									// without notifying anyone.
									dialog.dismiss();
								}
							});
				}
			} else {
				dialogView.findViewById(R.id.negative_btn).setVisibility(
						View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(
						View.GONE);
			}

			// Uses the value from setCancelable, which defaults to true; when false, the back key
			// does not close the dialog.
			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogView);
			return dialog;
		}
	}
}
