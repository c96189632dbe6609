/*
 * Builds a themed dialog that shows a title above a ListView backed by a BaseAdapter the caller
 * supplies, with optional confirm and cancel buttons. ListDialogBuilder stores the title and
 * adapter through chained setters. create() inflates dialog_list_layout, fills the title and list,
 * decides each button's visibility and returns the dialog. Buttons here are hidden for both null
 * and empty text, unlike the null-only checks in the input dialog.
 */
package com.obsarix.bdcodehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.R;

/**
 * 列表弹窗，包含列表、标题、确定按钮、取消按钮
 */
public class ListDialog extends Dialog {

	public ListDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class ListDialogBuilder {

		private Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		/**
		 * The adapter supplies the rows. No item click listener is set here, so any reaction to a
		 * row tap must come from the adapter's own views.
		 */
		private BaseAdapter adapter;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;
		private int theme = R.style.custom_dialog;

		public ListDialogBuilder(Context context) {
			this.context = context;
		}

		public ListDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ListDialogBuilder setAdapter(BaseAdapter adapter) {
			this.adapter = adapter;
			return this;
		}

		public ListDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ListDialog dialog = new ListDialog(context, theme);
			View dialogView = inflater
					.inflate(R.layout.dialog_list_layout, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the title
			TextView textView = ((TextView) dialogView.findViewById(R.id.title));
			// Null or "" hides the title view entirely.
			if (title != null && !title.equals("")) {
				textView.setText(title);
			} else {
				textView.setVisibility(View.GONE);
			}

			// set the confirm button
			if (!TextUtils.isEmpty(positiveText)) {
				((Button) dialogView.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					((Button) dialogView.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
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
			if (!TextUtils.isEmpty(negativeText)) {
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
									// This is the fallback when cancel has text but no listener:
									// the tap only dismisses the dialog.
									dialog.dismiss();
								}
							});
				}
			} else {
				dialogView.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
				dialogView.findViewById(R.id.line_v).setVisibility(
						View.GONE);
			}

			ListView lv = ((ListView) dialogView.findViewById(R.id.listView));
			// With no adapter, the ListView is left as the layout created it.
			if(adapter != null) {
				lv.setAdapter(adapter);
			}

			// No setter here changes cancelable, so this always passes true.
			dialog.setCancelable(cancelable);
			dialog.setContentView(dialogView);
			return dialog;
		}
	}
}
