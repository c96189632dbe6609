/*
 * Holds one eagerly created LoginInfo for the whole process and refreshes it from the login
 * library on every getLoginInfo call. Each call copies the current pin and A2 value in as userpin
 * and wskey and sets a fixed soft-fingerprint string, so every caller shares and mutates the same
 * object.
 */
package com.nordarex.qipei.utils;

import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.weltetia.sdk.platform.lib.LoginInfo;

public class LoginInfoProvider {
    private static LoginInfoProvider INSTANCE = new LoginInfoProvider();
    private LoginInfo loginInfo;

    private LoginInfoProvider() {

    }

    public static LoginInfoProvider getInstance() {
        return INSTANCE;
    }

    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        PreferenceUtil.getBoolean("mockLoginDefault", true);
        String userPin = UserUtil.getLoginHelper().getPin();
        String wsKey = UserUtil.getLoginHelper().getA2();

        loginInfo.setUserpin(userPin);
        loginInfo.setWskey(wsKey);
        loginInfo.setSoftFingerprint("YOUR_SOFT_FINGERPRINT");
        return loginInfo;
    }

}
