package com.weltetia.common.frame;

import android.app.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * A platform screen as its controllers see it: the activity, its main-thread poster and its request group.
 */
public interface IMyActivity {
    Activity getThisActivity();

    void post(Runnable runnable);

    HttpGroup getHttpGroupaAsynPool();

    void finish();
}
