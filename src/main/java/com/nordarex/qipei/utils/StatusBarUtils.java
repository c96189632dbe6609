/*
 * Colours the status bar, reads its height, and runs a once-a-day check that stores the last
 * launch day in preferences as yyyyMMdd text.
 */
package com.nordarex.qipei.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.jd.rx_net_login_lib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The status bar: its colour and height; and whether this is the app's first launch today.
 */
public class StatusBarUtils {

    private static final String KEY_LAST_LAUNCH_DAY = "last_launch_day";

    /** Colours the status bar with a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The window's status bar colour exists only from Lollipop (API 21), so older versions are
        // left unchanged. The flag must be set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system's own dimension by name. An id of 0 means there is no such resource,
        // and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * True on the first call of each calendar day; it records the day.
     */
    public static boolean isTodayFirstLaunch() {
        // Compared as yyyyMMdd text in the device's time zone, so the day turns over at local
        // midnight. Any stored day that differs, including one left by a clock set back, counts as
        // new. The first call writes today, so a second call the same day returns false.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (today.equals(PreferenceUtil.getString(KEY_LAST_LAUNCH_DAY))) {
            return false;
        }
        PreferenceUtil.putString(KEY_LAST_LAUNCH_DAY, today);
        return true;
    }
}
