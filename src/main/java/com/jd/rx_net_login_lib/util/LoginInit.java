/*
 * Start-up hook that creates the login SDK helper once through UserUtil.init.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;

import com.jd.rx_net_login_lib.net.UserUtil;

/** Sets up the login SDK at the app's start. */
public class LoginInit {

    public static void init(Context context) {
        UserUtil.init(context);
    }
}
