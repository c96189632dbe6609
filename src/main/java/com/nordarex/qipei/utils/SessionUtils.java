/*
 * Keeps the session start time and signed-in flag in preferences through PreferenceUtil. clear
 * writes 0 and false rather than removing the keys, so isLoggedIn reads false both after clear and
 * before anything was ever saved.
 */
package com.nordarex.qipei.utils;

import com.jd.rx_net_login_lib.util.PreferenceUtil;

/**
 * The signed-in session: when it started and whether the user is signed in.
 */
public class SessionUtils {

    private static final String KEY_TIME = "session_time";
    private static final String KEY_LOGGED_IN = "session_logged_in";

    public static void saveSessionTime(long time) {
        PreferenceUtil.putLong(KEY_TIME, time);
    }

    public static void saveSessionTime(long time, boolean loggedIn) {
        // Two separate writes: the time first, then the flag.
        saveSessionTime(time);
        PreferenceUtil.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public static boolean isLoggedIn() {
        return PreferenceUtil.getBoolean(KEY_LOGGED_IN, false);
    }

    public static void clear() {
        saveSessionTime(0L, false);
    }
}
