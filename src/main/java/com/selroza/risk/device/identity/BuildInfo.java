/*
 * Static accessors for device hardware strings from android.os.Build, plus a serial-number lookup
 * that depends on the API level and on whether the app holds the phone-state permission. Only the
 * serial lookup can fail, and on failure it sets bit 2 in the shared DeviceFlags.flags field
 * instead of throwing.
 */
package com.selroza.risk.device.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selroza.risk.device.entity.DeviceFlags;

/**
 * Android硬件信息
 */
public class BuildInfo {

    /**
     * 获取硬件Model
     *
     * @return Model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取硬件Brand
     *
     * @return Brand
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取硬件Device
     *
     * @return Device
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * 获取硬件Manufacturer
     *
     * @return Manufacturer
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取硬件Hardware
     *
     * @return Hardware
     */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getHost() {
        return Build.HOST;
    }

    /**
     * 获取硬件SerialNumber
     *
     * @param context
     * @return SerialNumber
     */
    public static String getSerialNumber(Context context) {
        // Empty string is the fallback result for a null context, a missing PackageManager, or an
        // exception.
        String serialNumber = "";
        boolean hasPermission = false;
        try {
            // Below API 26 the static Build.SERIAL field is read directly, with no permission
            // check and no context needed.
            if (Build.VERSION.SDK_INT < 26) {
                serialNumber = Build.SERIAL;
            } else {
                if (context == null) {
                    return serialNumber;
                }
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    return serialNumber;
                }
                // A result of 0 is PackageManager.PERMISSION_GRANTED; Build.getSerial() is called
                // only then, and otherwise the code falls back to Build.SERIAL.
                hasPermission = (pm.checkPermission("android.permission.READ_PHONE_STATE",
                        context.getPackageName()) == 0);
                if (hasPermission) {
                    serialNumber = Build.getSerial();
                } else {
                    serialNumber = Build.SERIAL;
                }
                // The placeholder "unknown", in any letter case, is turned into an empty string,
                // so callers only need to test for empty. This happens only on the API 26+ path.
                if ("unknown".equalsIgnoreCase(serialNumber)) {
                    serialNumber = "";
                }
            }
        } catch (Exception e) {
            // Sets bit 2 (value 4) of the shared flags to mark the serial read as failed; the
            // other bits are left as they are.
            DeviceFlags.flags |= 1 << 2;
        }
        return serialNumber;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
