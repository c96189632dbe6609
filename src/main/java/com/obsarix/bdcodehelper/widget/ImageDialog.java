/*
 * Builds a themed dialog that shows an image, an optional message, an optional confirm button and
 * an optional message line. ImageDialogBuilder stores each setting in its fields through chained
 * setters, and create() reads them once to inflate dialog_image_layout, fill its views and return
 * a new ImageDialog. Setter calls made after create() do not change a dialog that was already
 * built. The confirm button only forwards taps to the supplied listener, so closing the dialog is
 * up to that listener.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * 带icon的弹窗，包含icon、提示信息、确定按钮、自定义content内容
 */
public class ImageDialog extends Dialog {

	public ImageDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class ImageDialogBuilder {

		private Context context;
		private String message;
		private boolean showMessageLine = false;
		private Drawable image;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private View customView;
		private boolean cancelable = true;
		/**
		 * No setter changes this, so every dialog from this builder uses the custom_dialog style.
		 */
		private int theme = R.style.custom_dialog;

		public ImageDialogBuilder(Context context) {
			this.context = context;
		}

		public ImageDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public ImageDialogBuilder setShowMessageLine(boolean showMessageLine) {
			this.showMessageLine = showMessageLine;
			return this;
		}

		public ImageDialogBuilder setImage(Drawable image) {
			this.image = image;
			return this;
		}

		public ImageDialogBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public ImageDialogBuilder setPositiveButton(String positiveText,
											   DialogInterface.OnClickListener positiveListener) {
			this.positiveText = positiveText;
			this.positiveListener = positiveListener;
			return this;
		}

		public ImageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ImageDialog dialog = new ImageDialog(context, theme);
			View dialogView = inflater.inflate(R.layout.dialog_image_layout, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			ImageView img = ((ImageView) dialogView.findViewById(R.id.dialog_img));
			TextView messageTv = dialogView.findViewById(R.id.message);
			Button btn = ((Button) dialogView.findViewById(R.id.positive_btn));
			LinearLayout messageLine = 	dialogView.findViewById(R.id.message_line);
			// When no message is set, the text view keeps the text and size the layout gives it;
			// the 14dip size is applied only together with a supplied message.
			if (message != null) {
				messageTv.setText(message);
				messageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			}
			
			if (image != null)
				img.setImageDrawable(image);

			// This only turns the line on; when false, the line keeps the visibility set in the
			// layout.
			if(showMessageLine) {
				messageLine.setVisibility(View.VISIBLE);
			}

			// set the confirm button
			if (positiveText != null) {
				btn.setText(positiveText);
				if (positiveListener != null) {
					// The tap is forwarded with the dialog and BUTTON_POSITIVE, and nothing here
					// dismisses the dialog. When there is text but no listener, no click handler
					// is attached here.
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// Without button text, both the button and the line_v divider are set to GONE,
				// which leaves the image and message.
				btn.setVisibility(View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(View.GONE);
			}

			if (customView != null) {
				((LinearLayout) dialogView.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) dialogView.findViewById(R.id.content))
						.addView(customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}

			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogView);
			return dialog;
		}
	}
}
