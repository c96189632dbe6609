/*
 * Gives every callback of Instrumenter.LifecycleListener an empty body, so a subclass overrides
 * only the events it watches and the rest do nothing. The callbacks cover the activity lifecycle
 * steps, onChange with a Fragment, and moves of one activity or of the whole app between
 * background and foreground.
 */
package com.jd.sentry.lifecycle;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A lifecycle listener that ignores every event; detectors override the events they need.
 */
public abstract class ActivityLifecycleBase implements Instrumenter.LifecycleListener {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStoped(Activity activity) {
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
    }

    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onFront(Activity activity) {
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
    }
}
