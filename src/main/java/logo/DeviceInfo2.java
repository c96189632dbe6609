/*
 * Reads display metrics, screen brightness, Android ID, hardware serial and a build fingerprint
 * string through static accessors. These may throw; DeviceInfoUtil wraps each one and supplies a
 * default.
 */
package logo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.selroza.risk.util.biometric.PermissionUtil;

import java.lang.reflect.Method;

/**
 * 设备信息
 */
public class DeviceInfo2 {

    static int getDensityDpi(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.densityDpi;
    }

    static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The format is height first, for example "2340*1080", matching ScreenSize.toString.
        return displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;
    }

    /**
     * Tries full-screen metrics first: getRealMetrics on API 17+, or reflective
     * getRawWidth/getRawHeight on API 14–16. If either value is still -1, it falls back to
     * getMetrics. Without a WindowManager or display, both values stay -1.
     */
    static ScreenSize getScreenSize(Context context) {
        int width = -1;
        int height = -1;
        Display display = null;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        if (display != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                display.getRealMetrics(realDisplayMetrics);
                width = realDisplayMetrics.widthPixels;
                height = realDisplayMetrics.heightPixels;
            } else if (Build.VERSION.SDK_INT >= 14) {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    width = (Integer) mGetRawW.invoke(display);
                    height = (Integer) mGetRawH.invoke(display);
                } catch (Exception e) {
                    AppLog.info("DeviceInfo", e);
                }
            }
            if (width == -1 || height == -1) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
        }
        ScreenSize size = new ScreenSize();
        size.height = height;
        size.width = width;
        return size;
    }

    /**
     * Returns -1 when the brightness setting is missing; otherwise it returns the stored system
     * value.
     */
    static int getBrightness(Context context) {
        int brightness = -1;
        ContentResolver resolver = context.getContentResolver();
        try {
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            AppLog.info("DeviceInfo", e);
        }
        return brightness;
    }

    static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    @SuppressLint("HardwareIds")
    static String getSerial(Context context) {
        //Android O及以上读取序列号兼容
        String serial;
        // Build.getSerial is used only when both the target SDK and the device are at O or above
        // and READ_PHONE_STATE is held. An empty or "unknown" answer falls back to Build.SERIAL.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
                && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            serial = Build.getSerial();
            if (TextUtils.isEmpty(serial) || serial.equalsIgnoreCase(Build.UNKNOWN)) {
                serial = Build.SERIAL;
            }
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }

    /**
     * Follows the layout of Build.FINGERPRINT:
     * brand/product/device:release/id/incremental:type/tags.
     */
    static String getBuildFingerprint() {
        return android.os.Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + ":" + Build.VERSION.RELEASE
                + "/" + Build.ID + "/" + Build.VERSION.INCREMENTAL + ":" + Build.TYPE + "/" + Build.TAGS;
    }

    /**
     * A ScreenSize made with new, as in DeviceInfoUtil's fallback, holds 0 for both width and
     * height.
     */
    public static class ScreenSize {
        public int width;
        public int height;

        @Override
        public String toString() {
            return height + "*" + width;
        }
    }
}
