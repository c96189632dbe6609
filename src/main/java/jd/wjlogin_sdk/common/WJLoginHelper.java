package jd.wjlogin_sdk.common;

import android.content.Context;

import jd.wjlogin_sdk.model.ClientInfo;

/** The login SDK's facade. (Skeleton: the login SDK's part fills it in.) */
public class WJLoginHelper {
    public WJLoginHelper(Context context, ClientInfo clientInfo) {
    }

    public String getPin() {
        return null;
    }

    public String getA2() {
        return null;
    }

    public boolean isExistsA2() {
        return false;
    }

    public boolean hasLogin() {
        return false;
    }

    public void exitLogin() {
    }

    public void clearLocalOnlineState() {
    }
}
