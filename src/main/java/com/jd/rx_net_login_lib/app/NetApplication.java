/*
 * Keeps a static reference to the running application, set in onCreate, plus two hooks that do
 * nothing here.
 */
package com.jd.rx_net_login_lib.app;

import android.app.Application;

/** The application the network and login layer runs in; its context serves the layer's stores. */
public class NetApplication extends Application {
    /**
     * Null until onCreate runs, so code that runs earlier gets null from getInstance.
     */
    private static NetApplication instance;

    public static NetApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Opens the app's login screen; the app overrides it. */
    public void startLoginActivity() {
    }

    /** Clears the app's login state; the app overrides it. */
    public void cleanLoginStatus() {
    }
}
