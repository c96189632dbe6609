/*
 * Wraps each FeatureInfo query in a catch of Exception so that callers always get a value back: an
 * empty or partial list, false, -1 for counts, or a BatteryState instance. Because of the catch,
 * the runtime errors FeatureInfo lets through, such as unboxing or parse failures, end up here as
 * fallbacks.
 */
package logo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供FeatureInfo相关的API,
 * 每个方法在出现异常的时候都会返回一个安全值，保证此方法能正常退出
 */
public class SafeFeatureInfo {
    /**
     * Turns each StorageVolumeInfo into a map with the keys id, path, state and isRemovable. If an
     * exception escapes partway through, the maps already added are returned.
     */
    public static List<Map> getStorageVolumeInfos(Context context) {
        List<Map> result = new ArrayList<Map>();
        try {
            List<FeatureInfo.StorageVolumeInfo> volumes = FeatureInfo.getStorageVolumes(context);
            for (FeatureInfo.StorageVolumeInfo volume : volumes) {
                Map<String, Object> volumeMap = new HashMap<String, Object>();
                volumeMap.put("id", volume.getId());
                volumeMap.put("path", volume.getPath());
                volumeMap.put("state", volume.getState());
                volumeMap.put("isRemovable", volume.isRemovable());
                result.add(volumeMap);
            }

        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * The fallback Collections.emptyList() is immutable, so a caller that adds to the result must
     * copy it first; the normal path returns a mutable ArrayList.
     */
    public static List<Map> getRunningProcesses(Context context) {
        List<Map> result;
        try {
            result = FeatureInfo.getRunningProcesses(context);
        }
        catch (Exception e) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * -1 marks a failed read, since a list size is never negative.
     */
    public static int getProcessCount() {
        int result = -1;
        try {
            result = FeatureInfo.getProcessCount();
        }
        catch (Exception e) {
        }
        return result;
    }

    public static boolean hasMultitouch(Context context) {
        boolean result = false;
        try {
            result = FeatureInfo.hasMultitouch(context);
        }
        catch (Exception e) {
        }
        return result;
    }

    public static boolean hasWiredHeadset(Context context) {
        boolean result = false;
        try {
            result = FeatureInfo.hasWiredHeadset(context);
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * On failure returns BatteryState.getInstance() without calling readBattery on it.
     */
    public static BatteryState getDeviceProfile(Context context) {
        BatteryState result = null;
        try {
            result = FeatureInfo.getDeviceProfile(context);
        }
        catch (Exception e) {
            result = BatteryState.getInstance();
        }
        return result;
    }

    public static boolean isAdbEnabled(Context context) {
        boolean result = false;
        try {
            result = FeatureInfo.isAdbEnabled(context);
        }
        catch (Exception e) {
        }
        return result;
    }

    public static boolean hasBluetooth() {
        boolean result = false;
        try {
            result = FeatureInfo.hasBluetooth();
        }
        catch (Exception e) {
        }
        return result;
    }

    public static boolean hasNfc(Context context) {
        boolean result = false;
        try {
            result = FeatureInfo.hasNfc(context);
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * -1 means the count could not be read, which keeps it apart from a device with no cameras.
     */
    public static int getCameraCount() {
        int result = -1;
        try {
            result = FeatureInfo.getCameraCount();
        }
        catch (Exception e) {
        }
        return result;
    }

    public static boolean hasFrontCamera() {
        boolean result = false;
        try {
            result = FeatureInfo.hasFrontCamera();
        }
        catch (Exception e) {
        }
        return result;
    }

    public static boolean hasBackCamera() {
        boolean result = false;
        try {
            result = FeatureInfo.hasBackCamera();
        }
        catch (Exception e) {
        }
        return result;
    }
}
