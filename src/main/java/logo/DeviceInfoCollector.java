/*
 * Turns a gather rule's item names into a map from each name to the current value on this device.
 * Each item is read by its own case, from Build, Settings, the helper classes or SensorInfo. An
 * item that fails is dropped, and the rest still come back.
 */
package logo;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import static logo.GatherStore.Columns.*;

/**
 * Collects the device facts a gather rule names, keyed by the gather store's column names. Items
 * the SDK has no reader for are left out. Lists are given as JSON text, flags as 1 or 0.
 */
public class DeviceInfoCollector {

    /**
     * Each item is read on its own. An exception on one item is logged and the others go on, so
     * the map can be partial. A repeated item is read again and overwrites its own entry.
     */
    public static Map<String, Object> collectInfo(Context context, List<String> items) {
        Map<String, Object> info = new HashMap<String, Object>();
        for (String item : items) {
            try {
                // A null item makes the switch throw, and the catch below drops that item.
                Object value = collect(context, item);
                if (value != null) {
                    info.put(item, value);
                }
            } catch (Exception e) {
                AppLog.error("DeviceInfoCollector", e);
            }
        }
        return info;
    }

    /**
     * Gives 1 for true and 0 for false, as the store's flag columns expect.
     */
    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Matches item names with the constant names from GatherStore.Columns, so a name counts only
     * when it is spelled exactly as the column's constant.
     */
    private static Object collect(Context context, String item) {
        switch (item) {
            case Model: return Build.MODEL;
            case Brand: return Build.BRAND;
            case Device: return Build.DEVICE;
            case Manufacturer: return Build.MANUFACTURER;
            case Product: return Build.PRODUCT;
            case Hardware: return Build.HARDWARE;
            case BootLoader: return Build.BOOTLOADER;
            // Gives the first supported ABI, or "" on a device that reports none.
            case ABI: return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            // SystemVersionCode gives the int API level, while SystemVersionName gives the release
            // string.
            case SystemVersionCode: return Build.VERSION.SDK_INT;
            case SystemVersionName: return Build.VERSION.RELEASE;
            case Fingerprint: return DeviceInfoUtil.getBuildFingerprintSafe();
            case Serial: return DeviceInfoUtil.getSerialSafe(context);
            case AndroidID: return DeviceInfoUtil.getAndroidIdSafe(context);
            case Brightness: return DeviceInfoUtil.getBrightnessSafe(context);
            case DPI: return DeviceInfoUtil.getDensitySafe(context);
            // The screen size is read again for width and for height, so each column makes its own
            // call.
            case ResolutionWidth: return DeviceInfoUtil.getScreenSizeSafe(context).width;
            case ResolutionHeight: return DeviceInfoUtil.getScreenSizeSafe(context).height;
            case TimeZone: return java.util.TimeZone.getDefault().getID();
            case Language: return Locale.getDefault().getLanguage();
            case InstallationId: return Installation.getInstallationId(context);
            case PackageName: return AppInfoHelper.getAppInfo(context).packageName;
            case AppName: return AppInfoHelper.getAppInfo(context).appName;
            case versionCode: return AppInfoHelper.getAppInfo(context).versionCode;
            case VersionName: return AppInfoHelper.getAppInfo(context).versionName;
            case Signature: return AppInfoHelper.getAppInfo(context).signatureHash;
            case SystemAppCount: return AppInfoHelper.getAppInfo(context).systemAppCount;
            case UserAppCount: return AppInfoHelper.getAppInfo(context).thirdPartyAppCount;
            // Returned as JSON array text. Items whose list is null come back null and are left
            // out.
            case AppList: return json(AppInfoHelper.getAppList(context, 2));
            case PartApps: return json(AppInfoHelper.getAppInfo(context).matchedApps);
            case CpuNum: return SafeHardwareInfo.getCpuCoreCount();
            case CpuName: return SafeHardwareInfo.getCpuModelName();
            case CpuMaxFreq: return SafeHardwareInfo.getMaxCpuFreq();
            case RamSize: return SafeHardwareInfo.getTotalMemory(context);
            case KernelVersion: return SafeHardwareInfo.getKernelVersion();
            case RomSize: return SafeHardwareInfo.getTotalDiskSize();
            case Platform: return SafeHardwareInfo.getBoardPlatform();
            // Returned as the helper gives it, without being passed through flag.
            case BluetoothFlag: return SafeHardwareInfo.hasBluetoothJni();
            case BackCamera: return flag(SafeFeatureInfo.hasBackCamera());
            case FrontCamera: return flag(SafeFeatureInfo.hasFrontCamera());
            case NumberberOfCameras: return SafeFeatureInfo.getCameraCount();
            case NfcEnable: return flag(SafeFeatureInfo.hasNfc(context));
            case BluetoothEnable: return flag(SafeFeatureInfo.hasBluetooth());
            case AdbEnable: return flag(SafeFeatureInfo.isAdbEnabled(context));
            case MultiTouch: return flag(SafeFeatureInfo.hasMultitouch(context));
            case HeadsetOn: return flag(SafeFeatureInfo.hasWiredHeadset(context));
            case ProcessesCount: return SafeFeatureInfo.getProcessCount();
            case Processes: return json(SafeFeatureInfo.getRunningProcesses(context));
            case Storage: return json(SafeFeatureInfo.getStorageVolumeInfos(context));
            // The battery profile is read again for each of the four battery items.
            case BatteryLevel: return SafeFeatureInfo.getDeviceProfile(context).getLevel();
            case BatteryStatus: return SafeFeatureInfo.getDeviceProfile(context).getStatus();
            case BatteryHealth: return SafeFeatureInfo.getDeviceProfile(context).getHealth();
            case BatteryVoltage: return SafeFeatureInfo.getDeviceProfile(context).getVoltage();
            // Each sensor item reads from the SensorInfo instance that getInstance returns.
            case Accelerometer: return SensorInfo.getInstance(context, false).getAccelerometer();
            case Gyroscope: return SensorInfo.getInstance(context, false).getGyroscope();
            case Magnetic: return SensorInfo.getInstance(context, false).getMagnetic();
            case AllSensor: return json(SensorInfo.getInstance(context, false).getSensorData());
            // An item with no reader returns null, so collectInfo leaves it out of the map.
            default: return null;
        }
    }

    private static String json(List<?> list) {
        // Maps in the list become JSON objects, so a sensor list gives text like
        // [{"name":"a","type":1}].
        return list == null ? null : new JSONArray(list).toString();
    }
}
