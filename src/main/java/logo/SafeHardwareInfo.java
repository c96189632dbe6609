/*
 * Wraps each HardwareInfo call so that any exception, including the parsing errors HardwareInfo
 * lets through, becomes a fixed fallback: 0 for disk size, frequency and the JNI flag, 1 for
 * cores, and an empty string for text.
 */
package logo;

import android.content.Context;

/**
 * 提供HardwareInfo相关的API,
 * 每个方法在出现异常的时候都会返回一个安全值，保证此方法能正常退出
 */
public class SafeHardwareInfo {
    public static long getTotalDiskSize() {
        long result = 0;
        try {
            result = HardwareInfo.getTotalDiskSize();
        }
        catch (Exception e) {}
        return result;
    }

    /**
     * The fallback 1 matches HardwareInfo's own default, so a failed core count looks the same
     * whichever layer caught the error.
     */
    public static int getCpuCoreCount() {
        int result = 1;
        try {
            result = HardwareInfo.getCpuCoreCount();
        }
        catch (Exception e) {}
        return result;
    }

    public static String getKernelVersion() {
        String result = "";
        try {
            result = HardwareInfo.getKernelVersion();
        }
        catch (Exception e) {}
        return result;
    }

    /**
     * 0 here can mean a missing frequency file, a logged I/O error or a parse failure; the result
     * does not tell them apart.
     */
    public static long getMaxCpuFreq() {
        long result = 0;
        try {
            result = HardwareInfo.getMaxCpuFreq();
        }
        catch (Exception e) {}
        return result;
    }

    public static String getTotalMemory(Context context) {
        String result = "";
        try {
            result = HardwareInfo.getTotalMemory(context);
        }
        catch (Exception e) {}
        return result;
    }

    public static String getCpuModelName() {
        String result = "";
        try {
            result = HardwareInfo.getCpuModelName();
        }
        catch (Exception e) {}
        return result;
    }

    public static int hasBluetoothJni() {
        int result = 0;
        try {
            result = HardwareInfo.hasBluetoothJni();
        }
        catch (Exception e) {}
        return result;
    }

    public static String getBoardPlatform() {
        String result = "";
        try {
            result = HardwareInfo.getBoardPlatform();
        }
        catch (Exception e) {}
        return result;
    }
}
