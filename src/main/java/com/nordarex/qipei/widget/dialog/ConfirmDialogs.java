/*
 * Builds and shows a full-screen confirmation dialog from delete_dialog_layout and returns the
 * Dialog already showing, so the caller can close it later. The message goes into the message
 * view, and a flag shows or hides tel_view. The cancel button, or a tap anywhere on the root view,
 * closes the dialog. The confirm button only forwards the tap to ConfirmListener.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordarex.qipei.R;

/**
 * 确认框
 */
public class ConfirmDialogs {
    /**
     * @param showTelView 是否显示电话
     * @param message     提示信息
     * @param telInfo     电话
     */
    public static Dialog showConfirmDialog(boolean showTelView, Context context, String message, String telInfo, String titileInfo, final ConfirmListener listener) {
        final Dialog dialog = new Dialog(context, R.style.FullDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.delete_dialog_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.message);
        TextView telView = (TextView) view.findViewById(R.id.tel_view);
        titleView.setText(message);
        if (showTelView) {
            telView.setVisibility(View.VISIBLE);
        } else {
            telView.setVisibility(View.GONE);
        }
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() runs the dialog's cancel path and dismiss() then closes it. Because of
                // the isShowing guard, a tap that comes after the dialog has closed does nothing.
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        // The root view fills the window (MATCH_PARENT below). A tap on any area that no child
        // handles therefore closes the dialog, just like the cancel button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming does not close the dialog, so the listener must dismiss the returned
                // Dialog itself. With a null listener the button does nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }


    /**
     * Callback for the confirm button, called each time it is tapped while the dialog is open.
     */
    public interface ConfirmListener {

        void onConfirm();

    }
}
