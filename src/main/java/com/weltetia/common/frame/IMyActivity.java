/*
 * Lets controllers work with a screen without depending on its class. Through it they post work to
 * the screen, get request groups, register for pause, resume, destroy and logout, read and write
 * preferences, and start other screens. Each add method has a matching remove method that takes
 * the same listener type, so a controller that registers during setup can unregister the same
 * object when it is done.
 */
package com.weltetia.common.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * A platform screen as its controllers see it: the activity, its main-thread poster, its request group, its
 * lifecycle listeners, safe starts of other screens and its preferences.
 */
public interface IMyActivity {
    Activity getThisActivity();

    void onShowModal();

    void onHideModal();

    void post(Runnable runnable);

    void post(Runnable runnable, int delayMillis);

    Handler getHandler();

    HttpGroup getHttpGroupaAsynPool();

    HttpGroup getHttpGroupaAsynPool(int priority);

    void addPauseListener(IPauseListener pauseListener);

    void addResumeListener(IResumeListener resumeListener);

    void addDestroyListener(IDestroyListener destroyListener);

    void addLogoutListener(ILogoutListener logoutListener);

    void removePauseListener(IPauseListener pauseListener);

    void removeResumeListener(IResumeListener resumeListener);

    void removeDestroyListener(IDestroyListener destroyListener);

    void removeLogoutListener(ILogoutListener logoutListener);

    void startActivityInFrame(Intent intent);

    void startActivityInFrameWithNoNavigation(Intent intent);

    void startActivityNoException(Intent intent);

    void startActivityForResultNoException(Intent intent, int requestCode);

    void startActivityForResultNoExceptionStatic(Activity activity, Intent intent, int requestCode);

    String getStringFromPreference(String key);

    void putBooleanToPreference(String key, Boolean value);

    void finish();
}
