/*
 * Static helpers split between the global system brightness setting and the per-window override,
 * which applies only to that window.
 */
package com.selroza.risk.identity.face.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness during the face check: the system setting is read and its automatic mode
 * turned off; the check's own window is set to the wanted level (0 to 255).
 */
public class BrightnessTools {

    public static int getScreenBrightness(Context context) throws Settings.SettingNotFoundException {
        // Throws SettingNotFoundException when the system has no such value.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    public static boolean isAutoBrightness(Context context) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void stopAutoBrightness(Context context) {
        // Writes a global system setting, which needs the app to hold the write-settings
        // permission, or the platform throws.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 0..255, then scaled to 0..1: 128 gives about 0.502, 300 gives 1.0 and -5
        // gives 0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
