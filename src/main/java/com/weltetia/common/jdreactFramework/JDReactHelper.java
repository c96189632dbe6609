/*
 * Keeps one process-wide helper that holds the application context, the debug flag and the app's
 * callback for the React Native host. init fills the context and the flag, while
 * setApplicationContext and setJDReactHelperCallback each replace a single field. None of these
 * values is read back in this class, so call order only decides which value a later setter
 * overwrites.
 */
package com.weltetia.common.jdreactFramework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.LocationHelper;

import java.util.HashMap;

/**
 * The React Native host's set-up: the application, the debug switch and the app's hooks (errors, toasts, pages,
 * login, location, http setting). The React Native engine itself is a stand-in (stubs/com/facebook/react), so
 * nothing here reads them back yet.
 */
public class JDReactHelper {
    /**
     * Created eagerly when the class loads, so newInstance needs no locking and every caller gets
     * this same object.
     */
    private static final JDReactHelper INSTANCE = new JDReactHelper();

    private Context applicationContext;
    private boolean isDebug;
    private JDReactHelperCallback jdReactHelperCallback;

    /** Told when a login the host asked for ends. */
    public interface JDReactLoginCallback {
    }

    /** The app's hooks for the host. */
    public interface JDReactHelperCallback {
        void postException(Exception e, ArrayMap reactExtraInfo);

        void postException(String exception);

        void postRNMonitorData(HashMap monitorData);

        void postException(Throwable t);

        Activity getCurrentMyActivity();

        String getVirtualHost(String module);

        boolean useHttp();

        int getEffect(String moudule);

        boolean isBeta();

        int getType(String moudule);

        int getSpace(String moudule);

        int getCacheMode(String moudule);

        String[] getLocation();

        void showLongToast(String s);

        void showShortToast(String s);

        void jumptoWebPage(Context context, String s, Intent intent);

        void jumpWithOpenapp(String uriString, Context context);

        void sendCommonData(String param, String label);

        boolean isDebug();

        boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback jdReactLoginCallback);

        View getLoadingLottieView();

        void recycleLoadingLottieView(View loadingView);

        String getUnableAnimationKey();

        void startActivityInFrameWithNoNavigation(Intent intent, Context context);

        JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting();

        void showErrorRetryView(View.OnClickListener listener, ViewGroup rootView);

        void sendMsgToJs(Context context, String eventName, HashMap params);

        LocationHelper getLocationHelper();

        void setExposureMta(HashMap param, String label);
    }

    /** The one helper. */
    public static JDReactHelper newInstance() {
        // Despite its name, returns the shared instance and never a new one.
        return INSTANCE;
    }

    public void init(Context context, boolean isDebug) {
        // Keeps the application context rather than the passed context, so an activity passed here
        // is not held by the long-lived singleton.
        this.applicationContext = context.getApplicationContext();
        this.isDebug = isDebug;
    }

    public void setApplicationContext(Context applicationContext) {
        // Stores the context exactly as given, without the application-context step that init
        // takes, so passing an activity keeps that activity referenced.
        this.applicationContext = applicationContext;
    }

    public void setJDReactHelperCallback(JDReactHelperCallback jdReactHelperCallback) {
        // Replaces any earlier callback; passing null clears it.
        this.jdReactHelperCallback = jdReactHelperCallback;
    }
}
