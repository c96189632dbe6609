/*
 * Keeps one login SDK helper for the process and answers session questions through it. init builds
 * the helper from the app's package name and NetConfig.APP_ID; if init has not run, getLoginHelper
 * builds it on first use from NetApplication.
 */
package com.jd.rx_net_login_lib.net;

import android.content.Context;

import com.jd.rx_net_login_lib.app.NetApplication;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

/** The session, as the login SDK keeps it: its one WJLoginHelper, whether a user is logged in and how. */
public class UserUtil {
    private static WJLoginHelper loginHelper;

    /** Creates the login SDK's helper for the app (LoginInit does it at start). */
    public static synchronized WJLoginHelper init(Context context) {
        // synchronized with the null check, so later calls, with any context, return the first
        // helper.
        if (loginHelper == null) {
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.setDwAppID(NetConfig.APP_ID);
            clientInfo.setAppName(context.getPackageName());
            // The application context, so the helper never holds an Activity.
            loginHelper = new WJLoginHelper(context.getApplicationContext(), clientInfo);
        }
        return loginHelper;
    }

    public static WJLoginHelper getLoginHelper() {
        return loginHelper != null ? loginHelper : init(NetApplication.getInstance());
    }

    public static boolean hasLogin() {
        return getLoginHelper().hasLogin();
    }

    /** Logged in through the login SDK with a pin (rather than as staff by ERP account). */
    public static boolean isPinLogin() {
        WJLoginHelper helper = getLoginHelper();
        return helper.isExistsA2() && helper.hasLogin();
    }
}
