/*
 * Declares a listener for refresh, start, stop and message events.
 */
package com.nordarex.qipei.callback;

public interface StateCallback {
    interface LoginView {
        void onRefresh();

        void onStart();

        void onStop();

        void onMessage(String msg);
    }
}
