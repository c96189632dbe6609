/*
 * Builds a themed dialog with a title, one text field and up to two buttons, and hands the typed
 * text to a listener the caller supplies. InputDialogBuilder collects the title, hint, button
 * texts and listeners through chained setters. create() inflates dialog_input_layout, shows or
 * hides each part depending on which values are set, and returns the new dialog. A button whose
 * text is null is hidden. The cancel button closes the dialog by itself when no cancel listener is
 * given, while the confirm button never does.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * 输入弹窗，包含一个输入框、标题、确定按钮、取消按钮
 */
public class InputDialog extends Dialog {

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Receives the dialog and the field's content with leading and trailing whitespace removed.
	 */
	public interface OnInputConfirmListener {
		void onConfirm(Dialog dialog, String text);
	}

	public static class InputDialogBuilder {

		private Context context;
		private String title;
		private String hint;
		private String positiveText;
		private String negativeText;
		private OnInputConfirmListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		/**
		 * No setter in this builder changes it, so these dialogs are always cancelable.
		 */
		private boolean cancelable = true;
		private int theme = R.style.custom_dialog;

		public InputDialogBuilder(Context context) {
			this.context = context;
		}

		public InputDialogBuilder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		public InputDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public InputDialogBuilder setPositiveButton(String positiveText,
											   OnInputConfirmListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public InputDialogBuilder setNegativeButton(String negativeText,
											   DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public InputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final InputDialog dialog = new InputDialog(context, theme);
			View dialogView = inflater
					.inflate(R.layout.dialog_input_layout, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title
			TextView textView = ((TextView) dialogView.findViewById(R.id.title));
			// Both null and "" hide the title, so a blank title takes no space.
			if (title != null && !title.equals("")) {
				textView.setText(title);
			} else {
				textView.setVisibility(View.GONE);
			}

			// set the confirm button
			if (positiveText != null) {
				((Button) dialogView.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					((Button) dialogView.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The text is read at tap time, not at create time, so "  abc
									// " typed by the user arrives as "abc".
									positiveListener.onConfirm(dialog,
											((EditText) dialogView.findViewById(R.id.edt_content))
													.getText().toString().trim());
								}
							});
				}
			} else {
				dialogView.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(
						View.GONE);
			}

			// set the cancel button
			if (negativeText != null) {
				((Button) dialogView.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) dialogView.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				} else {
					((Button) dialogView.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// With text but no listener, a tap on cancel just dismisses
									// the dialog.
									dialog.dismiss();
								}
							});
				}
			} else {
				// Hiding either button also hides the line_v view that both branches share, so
				// line_v stays only when both buttons have text.
				dialogView.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(
						View.GONE);
			}

			// set the hint
			EditText editText = ((EditText) dialogView.findViewById(R.id.edt_content));
			// Without a hint, the field keeps any hint from the layout.
			if(hint != null) {
				editText.setHint(hint);
			}

			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogView);
			return dialog;
		}
	}
}
