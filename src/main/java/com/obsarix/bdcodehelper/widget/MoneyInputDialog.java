/*
 * Builds a themed dialog for typing a money amount. It offers an optional title, hint, initial
 * text, input type and "¥" prefix, plus a clear button and up to two action buttons.
 * MoneyInputDialogBuilder collects settings through chained setters, and create() inflates
 * dialog_input_layout_new, wires the buttons and prepares the field. With the prefix on, a
 * TextWatcher rewrites the text after each change to keep the prefix, at most two decimals, no
 * leading zero before digits and a limited integer part. The confirm tap strips the prefix before
 * handing the trimmed text to the listener.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * 输入弹窗，用于输入金额
 * 包含一个输入框、标题、确定按钮、取消按钮
 */
public class MoneyInputDialog extends Dialog {

	public MoneyInputDialog(@NonNull Context context, int theme) {
		super(context, theme);
	}

	public interface OnMoneyInputConfirmListener {
		void onConfirm(Dialog dialog, String text);
	}

	public static class MoneyInputDialogBuilder {

		private Context context;
		private String title;
		private String hint;
		private String positiveText;
		private String negativeText;
		private OnMoneyInputConfirmListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;
		private boolean currencyPrefix = false;
		private String initialText = "";
		/**
		 * -1 means the layout's input type is kept; any other value is passed to setInputType.
		 */
		private int inputType = -1;
		private int theme = R.style.custom_dialog;

		public MoneyInputDialogBuilder(Context context) {
			this.context = context;
		}

		public MoneyInputDialogBuilder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		public MoneyInputDialogBuilder setCurrencyPrefix(boolean currencyPrefix) {
			this.currencyPrefix = currencyPrefix;
			return this;
		}

		public MoneyInputDialogBuilder setInputType(int inputType) {
			this.inputType = inputType;
			return this;
		}

		public MoneyInputDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public MoneyInputDialogBuilder setInitialText(String initialText) {
			this.initialText = initialText;
			return this;
		}

		public MoneyInputDialogBuilder setPositiveButton(String positiveText,
														 OnMoneyInputConfirmListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public MoneyInputDialogBuilder setNegativeButton(String negativeText,
														 DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public MoneyInputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MoneyInputDialog dialog = new MoneyInputDialog(context, theme);
			View dialogView = inflater
					.inflate(R.layout.dialog_input_layout_new, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title
			TextView titleTv = dialogView.findViewById(R.id.title);
			if (TextUtils.isEmpty(title)) {
				titleTv.setVisibility(View.GONE);
			} else {
				titleTv.setText(title);
				titleTv.setVisibility(View.VISIBLE);
			}

			// set the confirm button
			if (positiveText != null) {
				((Button) dialogView.findViewById(R.id.positive_btn))
						.setText(positiveText);
				if (positiveListener != null) {
					dialogView.findViewById(R.id.positive_btn)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Reads the field at tap time. Trimming runs before the prefix
									// check, so " ¥3 " is reported as "3".
									String input = ((EditText) dialogView.findViewById(R.id.edt_content))
											.getText().toString().trim();
									// Drops the leading "¥" prefix when it is present, so
									// "¥12.5" is reported as "12.5".
									if(currencyPrefix && input.startsWith("¥")) {
										input = input.substring(1, input.length());
									}
									positiveListener.onConfirm(dialog, input);
								}
							});
				}
			} else {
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

			EditText input = dialogView.findViewById(R.id.edt_content);
			if(!TextUtils.isEmpty(hint)) {
				input.setHint(hint);
			}

			if(inputType != -1) {
				input.setInputType(inputType);
			}

			// This runs before the watcher is attached, so the watcher's rules do not check the
			// initial text. For example, initialText "12.345" with the prefix shows "¥12.345"
			// until the next edit.
			if (!TextUtils.isEmpty(initialText)) {
				input.setText(initialText);
				input.setSelection(input.getText().length());
			}

			if(currencyPrefix) {
				// Replaces the text set above with initialText prefixed by "¥", and moves the
				// cursor to the end.
				input.setText(TextUtils.isEmpty(initialText) ? "¥" : "¥" + initialText);
				input.setSelection(input.getText().length());
				input.addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					// Each setText below fires this method again with the new text, so the rules
					// are reapplied to every rewrite.
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// A field that is emptied or blank gets back the lone "¥" prefix.
						if(TextUtils.isEmpty(s.toString().trim())) {
							s = "¥";
							input.setText("¥");
							input.setSelection(input.getText().length());
						}
						// Cuts the part after the dot to two digits. For "¥12.345" the dot is at
						// index 3 and 7 - 1 - 3 = 3 > 2, so the text becomes its first 3 + 3 = 6
						// chars, "¥12.34".
						if(s.toString().contains(".") && s.length()-1-s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0, s.toString().indexOf(".")+2+1);
							input.setText(s);
							input.setSelection(s.length());
						}
						// A dot typed straight after the prefix, "¥.", becomes "¥0." with the
						// cursor at index 3, after the dot.
						if(s.toString().trim().substring(1).equals(".")){
							s = "¥0.";
							input.setText("¥0.");
							input.setSelection(3);
						}
						// A leading zero may only be followed by a dot: "¥05" is cut back to "¥0",
						// while "¥0.5" passes.
						if (s.toString().startsWith("¥0")
								&& s.toString().trim().length() > 2) {
							if (!s.toString().substring(2, 3).equals(".")) {
								input.setText(s.subSequence(0, 2));
								input.setSelection(2);
							}
						}
						// Without a dot, the whole text, prefix included, is capped at 8 chars, so
						// "¥123456789" becomes "¥1234567", which is seven digits.
						if (s.toString().trim().length() > 8
								&& !s.toString().trim().contains(".")) {
							s = s.toString().subSequence(0, 8);
							input.setText(s);
							input.setSelection(s.length());
						}
						if (s.toString().trim().contains(".")) {
							// With a dot, more than 8 chars before it (such as "¥12345678.5", with
							// the dot at index 9) removes the character just before the selection
							// end and puts the cursor there. This matches the 8-char cap used
							// without a dot.
							if (s.toString().indexOf(".") > 8) {
								int index = input.getSelectionEnd();
								String edit = s.toString().subSequence(0, index - 1)
										+ s.toString().subSequence(index, s.length()).toString();
								input.setText(edit);
								input.setSelection(index - 1);
							}
						}
					}
					public void afterTextChanged(Editable s) {
					}
				});
			}

			dialogView.findViewById(R.id.delete_btn)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Clearing keeps the prefix when it is on, and the resulting "¥"
							// passes the watcher unchanged.
							input.setText(currencyPrefix ? "¥" : "");
							input.setSelection(input.getText().length());
						}
					});

			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogView);
			return dialog;
		}
	}
}
