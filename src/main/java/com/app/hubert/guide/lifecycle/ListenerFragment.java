/*
 * Headless lifecycle relay for the platform Fragment. Each of its start, stop, destroy-view and
 * destroy callbacks first runs the superclass step, then forwards the event to the attached
 * LifecycleListener if one is set. Start and destroy are also logged.
 */
package com.app.hubert.guide.lifecycle;

import android.app.Fragment;

import com.app.hubert.guide.util.GuideLogger;

public class ListenerFragment extends Fragment {

    /**
     * Stays null until setListener is called; every callback checks it, so events that arrive
     * before a listener is attached are dropped.
     */
    LifecycleListener listener;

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
