/*
 * Callbacks a headless fragment forwards; GuideHost acts only on onDestroyView, to end the guide.
 */
package com.app.hubert.guide.lifecycle;

/**
 * Lifecycle callbacks that ListenerFragment and V4ListenerFragment forward.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
