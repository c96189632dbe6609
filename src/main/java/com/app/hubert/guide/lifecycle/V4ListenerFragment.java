/*
 * Same relay as the platform variant, but built on the support-library Fragment. Start, stop,
 * destroy-view and destroy each call super first, then forward to the LifecycleListener when one
 * is set, logging start and destroy.
 */
package com.app.hubert.guide.lifecycle;

import android.support.v4.app.Fragment;

import com.app.hubert.guide.util.GuideLogger;

public class V4ListenerFragment extends Fragment {

    LifecycleListener listener;

    /**
     * A replaced listener takes effect from the next callback, and passing null turns forwarding
     * off.
     */
    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        GuideLogger.log("onStart: ");
        if (null != listener) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != listener) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != listener) {
            listener.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuideLogger.log("onDestroy: ");
        if (null != listener) {
            listener.onDestroy();
        }
    }
}
