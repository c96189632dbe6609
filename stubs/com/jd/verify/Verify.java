/*
 * Stand-in for the captcha SDK (com.jd.verify.Verify, the maker's captcha SDK; no registry serves it). The real
 * SDK loads the captcha page of its server for the session and hands back a verify ticket when the user passes it.
 * There is no captcha server here, so the page never loads: init reports loadFail.
 */
package com.jd.verify;

import android.content.Context;

public class Verify {
    private static final Verify INSTANCE = new Verify();

    public static Verify getInstance() {
        return INSTANCE;
    }

    public void init(String sessionId, Context context, String deviceId, String account, ShowCapCallback callback) {
        callback.loadFail();
    }
}
