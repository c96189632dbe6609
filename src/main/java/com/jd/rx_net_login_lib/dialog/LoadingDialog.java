/*
 * A Dialog that shows the loading layout and whose close tolerates a detached window.
 */
package com.jd.rx_net_login_lib.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jd.rx_net_login_lib.R;

/** The loading dialog shown while a request runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // The layout is set once, at construction.
        setContentView(R.layout.net_loading_dialog);
    }

    /** Closes the dialog if it is showing and its window is still there. */
    public void dismissDialog() {
        // dismiss can throw IllegalArgumentException when the window is no longer attached, e.g.
        // after the activity is gone; the error is logged instead of crashing.
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (IllegalArgumentException e) {
            com.jd.rx_net_login_lib.net.NetLog.error("LoadingDialog", String.valueOf(e));
        }
    }
}
