/*
 * Wraps each DeviceInfo2 accessor so that any Exception becomes a default: "" for strings, -1 for
 * ints, and an all-zero ScreenSize.
 */
package logo;

import android.content.Context;

public class DeviceInfoUtil {


    public static String getScreenResolutionSafe(Context context) {
        String resolution = "";
        try {
            resolution = DeviceInfo2.getScreenResolution(context);
        } catch (Exception ex) {
        }
        return resolution;
    }

    public static int getDensitySafe(Context context) {
        int density = -1;
        try {
            density = DeviceInfo2.getDensityDpi(context);
        } catch (Exception ex) {

        }
        return density;
    }

    public static int getBrightnessSafe(Context context) {
        int brightness = -1;
        try {
            brightness = DeviceInfo2.getBrightness(context);
        } catch (Exception ex) {

        }
        return brightness;
    }

    public static String getAndroidIdSafe(Context context) {
        String androidId = "";
        try {
            androidId = DeviceInfo2.getAndroidId(context);
        } catch (Exception ex) {

        }
        return androidId;
    }

    /**
     * A failure gives width and height of 0, unlike the -1 that getScreenSize returns when no
     * display is found.
     */
    public static DeviceInfo2.ScreenSize getScreenSizeSafe(Context context) {
        DeviceInfo2.ScreenSize screenSize = null;
        try {
            screenSize = DeviceInfo2.getScreenSize(context);
        } catch (Exception e) {
            screenSize = new DeviceInfo2.ScreenSize();
        }
        return screenSize;
    }

    /**
     * Returns "" when the serial lookup throws, for example a SecurityException from
     * Build.getSerial.
     */
    public static String getSerialSafe(Context context) {
        String serial = "";
        try {
            serial = DeviceInfo2.getSerial(context);
        } catch (Exception e) {

        }
        return serial;
    }

    public static String getBuildFingerprintSafe() {
        String fingerprint = "";
        try {
            fingerprint = DeviceInfo2.getBuildFingerprint();
        } catch (Exception ex) {

        }
        return fingerprint;
    }
}
