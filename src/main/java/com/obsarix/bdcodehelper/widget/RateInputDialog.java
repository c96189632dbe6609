/*
 * Builds a themed dialog with two numeric fields for a low and a high rate, pre-filled from the
 * builder, plus up to two buttons. RateInputDialogBuilder collects the title, range and buttons
 * through chained setters. create() inflates dialog_rate_input_layout, writes the range into both
 * fields and wires the buttons. A confirm tap reads both fields and shows a toast for empty or
 * unparsable input. Otherwise it passes the two doubles to OnRateConfirmListener without closing
 * the dialog.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarix.bdcodehelper.R;

/**
 * 输入弹窗，用于输入完成率
 * 包含两个输入框、标题、确定按钮、取消按钮
 */
public class RateInputDialog extends Dialog {

	public RateInputDialog(@NonNull Context context, int theme) {
		super(context, theme);
	}

	public interface OnRateConfirmListener {
		void onConfirm(Dialog dialog, double rateLow, double rateHigh);
	}

	public static class RateInputDialogBuilder {

		private Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		private OnRateConfirmListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;
		/**
		 * Both default to 0, so an untouched builder pre-fills each field with "0.0".
		 */
		private double ratioLow = 0, ratioHigh = 0;
		private int theme = R.style.custom_dialog;

		public RateInputDialogBuilder(Context context) {
			this.context = context;
		}

		public RateInputDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public RateInputDialogBuilder setRatioRange(double rateLow, double rateHigh) {
			this.ratioLow = rateLow;
			this.ratioHigh = rateHigh;
			return this;
		}

		public RateInputDialogBuilder setPositiveButton(String positiveText,
														OnRateConfirmListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public RateInputDialogBuilder setNegativeButton(String negativeText,
														DialogInterface.OnClickListener negativeListener) {
			this.negativeText = negativeText;
			this.negativeListener = negativeListener;
			return this;
		}

		public RateInputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RateInputDialog dialog = new RateInputDialog(context, theme);
			View dialogView = inflater
					.inflate(R.layout.dialog_rate_input_layout, null);

			final EditText ratioLowEdt = dialogView.findViewById(R.id.ratio_value_low);
			final EditText ratioHighEdt = dialogView.findViewById(R.id.ratio_value_high);
			// String.valueOf writes the double form, so 0.85 shows as "0.85" and 1 as "1.0".
			ratioLowEdt.setText(String.valueOf(ratioLow));
			ratioHighEdt.setText(String.valueOf(ratioHigh));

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
				// With text but no listener, the confirm button gets no click handler here, so the
				// fields are never read.
				if (positiveListener != null) {
					dialogView.findViewById(R.id.positive_btn)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Values are trimmed before the checks, so a field holding
									// only spaces counts as empty.
									String lowStr = ratioLowEdt.getText().toString().trim();
									String highStr = ratioHighEdt.getText().toString().trim();
									// If either field is empty, the tap ends here with a toast and
									// neither value reaches the listener.
									if (TextUtils.isEmpty(lowStr) || TextUtils.isEmpty(highStr)) {
										Toast.makeText(context, "完成率不能为空", Toast.LENGTH_SHORT).show();
									} else {
										try {
											// Double.parseDouble turns "0.8" into 0.8, while text
											// such as "0,8" throws NumberFormatException and leads
											// to the format toast.
											double low = Double.parseDouble(lowStr);
											double high = Double.parseDouble(highStr);
											positiveListener.onConfirm(dialog, low, high);
										} catch (Exception e) {
											Toast.makeText(context, "输入格式有误", Toast.LENGTH_SHORT).show();
										}
									}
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
									// When cancel has a label but no listener, the tap simply
									// dismisses the dialog.
									dialog.dismiss();
								}
							});
				}
			} else {
				// A missing label hides that button and line_v, the view both branches share.
				dialogView.findViewById(R.id.negative_btn).setVisibility(
						View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(
						View.GONE);
			}

			// cancelable has no setter in this builder, so it stays true.
			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogView);
			return dialog;
		}
	}
}
