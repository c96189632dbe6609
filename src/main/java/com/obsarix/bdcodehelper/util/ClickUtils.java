/*
 * Reports whether this call came within 1000 ms of the previous one; every call, fast or not,
 * records its time.
 */
package com.obsarix.bdcodehelper.util;

public class ClickUtils {

    private static long lastClickTime = 0L;

    public synchronized static boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        boolean clickStatus = false;
        if (nowTime - lastClickTime <= 1000) {
            clickStatus = true;
        }
        lastClickTime = nowTime;
        return clickStatus;
    }
}
