/*
 * Collects device feature facts: storage volumes read through reflection, cameras, radios, the ADB
 * setting, battery, wired headset, multitouch and running processes. Each static method works on
 * its own. Checked failures are logged and turn into partial or default results, while unchecked
 * exceptions pass through to the caller; SafeFeatureInfo wraps each call for that reason. The only
 * shared state is the cached process list: getRunningProcesses rebuilds it on every call, and
 * getProcessCount fills it only while it is still null.
 */
package logo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.os.storage.StorageManager;
import android.provider.Settings;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureInfo {
    /**
     * Process list shared by getProcessCount and getRunningProcesses; null means it has not been
     * read yet. Being static, it lasts as long as the process.
     */
    private static List<ProcessInfo> cachedProcesses = null;

    /**
     * Invokes the hidden StorageManager.getVolumeList and copies each returned volume's path,
     * removable flag, state and id into a StorageVolumeInfo, in the order returned. A checked
     * reflection failure is logged and ends the loop, so the list keeps the volumes read before
     * it. A null array gives an empty list.
     */
    static ArrayList<StorageVolumeInfo> getStorageVolumes(Context context) {
        final ArrayList<StorageVolumeInfo> volumes = new ArrayList<StorageVolumeInfo>();
        final StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Object[] svls = null;
        Method getVolumeListMethod;
        try {
            // hidden API, reached through reflection
            getVolumeListMethod = StorageManager.class.getMethod("getVolumeList");
            getVolumeListMethod.setAccessible(true);
            svls = (Object[]) getVolumeListMethod.invoke(sm);
            if (svls != null) {
                for (Object svl : svls) {
                    StorageVolumeInfo volume = new StorageVolumeInfo();

                    // Each getter is looked up on the element's own runtime class, so an element
                    // class without one of these methods throws NoSuchMethodException here and the
                    // remaining volumes are not read.
                    volume.setPath((String) svl.getClass()
                            .getMethod("getPath").invoke(svl));
                    // A null from isRemovable cannot be unboxed into setRemovable's boolean and
                    // throws NullPointerException, which passes through these catch blocks.
                    volume.setRemovable((Boolean) svl.getClass()
                            .getMethod("isRemovable").invoke(svl));
                    volume.setState((String) svl.getClass()
                            .getMethod("getState").invoke(svl));
                    volume.setId((String) svl.getClass()
                            .getMethod("getId").invoke(svl));

                    volumes.add(volume);
                }
            }
            else {
                AppLog.debug("FeaturesInfo", "list of storage Volume is empty.");
            }
        }
        catch (NoSuchMethodException e) {
            AppLog.error("FeaturesInfo", e);
        }
        catch (IllegalAccessException e) {
            AppLog.error("FeaturesInfo", e);
        }
        catch (InvocationTargetException e) {
            AppLog.error("FeaturesInfo", e);
        }

        return volumes;
    }

    /**
     * Holder for one volume's reflected values; the fields stay null or false until their setters
     * are called.
     */
    public static class StorageVolumeInfo {
        private String path;
        private boolean removable;
        private String state;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        boolean isRemovable() {
            return removable;
        }

        void setRemovable(boolean removable) {
            this.removable = removable;
        }

        String getState() {
            return state;
        }

        void setState(String state) {
            this.state = state;
        }
    }

    static boolean hasBackCamera() {
        return hasCameraFacing(CameraInfo.CAMERA_FACING_BACK);
    }

    static boolean hasFrontCamera() {
        return hasCameraFacing(CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Walks camera ids 0 to count-1, reusing one CameraInfo, and stops at the first camera whose
     * facing equals face. With zero cameras the loop never runs and the result is false.
     */
    private static boolean hasCameraFacing(int face) {
        boolean result = false;
        int numberOfCameras = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (face == cameraInfo.facing) {
                result = true;
                break;
            }
        }
        return result;
    }

    static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    static boolean hasNfc(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    static boolean hasBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * A missing ADB setting reads as the default 0 and counts as disabled; any positive value
     * counts as enabled.
     */
    static boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ADB_ENABLED, 0) > 0;
    }

    /**
     * Returns the object from BatteryState.getInstance after readBattery has filled it from the
     * context.
     */
    static BatteryState getDeviceProfile(Context context) {
        BatteryState batteryState = BatteryState.getInstance();
        batteryState.readBattery(context);
        return batteryState;
    }

    /**
     * Asks AudioManager first and reads the kernel switch file only when the manager is null or
     * reports no wired headset.
     */
    static boolean hasWiredHeadset(Context context) {
        final int BUFSIZ = 1024;
        final String H2W_DEVPATH = "/sys/class/switch/h2w/state";
        boolean result = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean wiredHeadsetOn = (audioManager != null) && audioManager.isWiredHeadsetOn();

        if (!wiredHeadsetOn) {
            // fall back to the kernel's headset switch state
            int staleStateConfused = 0;
            char[] buf = new char[BUFSIZ];
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(H2W_DEVPATH);
                int n = fileReader.read(buf);
                if (n != -1) {
                    // new String(buf) spans all 1024 chars, but trim cuts the unused NUL chars and
                    // the newline. A file holding "1\n" gives 1 and a true result, and "0\n" gives
                    // false. A non-numeric value throws NumberFormatException, which is not caught
                    // here.
                    staleStateConfused = Integer.valueOf(new String(buf).trim());
                }
            }
            catch (FileNotFoundException e) {
                AppLog.debug("FeatureInfo", "This kernel does not have wired headset support");
                staleStateConfused = 0;
            }
            catch (IOException e) {
                AppLog.error("FeatureInfo", e);
                staleStateConfused = 0;
            }
            finally {
                IoUtil.closeQuietly(fileReader);
            }
            wiredHeadsetOn =  (staleStateConfused != 0);
        }
        result = wiredHeadsetOn;
        return result;
    }


    static boolean hasMultitouch(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    /**
     * Fills the cache only on first use. Later calls return the size of whatever list was stored
     * last, so the count can be stale until getRunningProcesses refreshes it.
     */
    static int getProcessCount() {
        if (cachedProcesses == null)
            cachedProcesses = ProcessLister.listProcesses();
        return cachedProcesses.size();
    }

    /**
     * Rebuilds the shared cache on every call and maps each process to appName, processName, pid
     * and parentProcessId. A NameNotFoundException or IOException for any process ends the loop,
     * and the maps built so far are returned.
     */
    static List<Map> getRunningProcesses(Context context) {
        List<Map> processes = new ArrayList<Map>();
        try {
            cachedProcesses = ProcessLister.listProcesses();
            for (ProcessInfo pi : cachedProcesses) {
                String processName = pi.name;

                final Map<String, Object> map = new HashMap<String, Object>();
                ProcessStatus processStatus = pi.getStatus();
                final int pid = processStatus.getPid();
                final int ppid = processStatus.getPpid();
                processStatus.getSwap();
                processStatus.getVss();
                processStatus.getThreadCount();

                ProcessStat procStat = pi.getStat();
                procStat.getStartTime();
                procStat.getUserTime();
                PackageManager pm = context.getPackageManager();
                // The app label comes from the process's PackageInfo through the PackageManager,
                // so each process has to resolve to an installed package or the loop stops.
                PackageInfo packInfo = pi.getPackageInfo(context, 0);
                String appName = packInfo.applicationInfo.loadLabel(pm)
                        .toString();
                map.put("appName", appName);
                map.put("processName", processName);
                map.put("pid", pid);
                map.put("parentProcessId", ppid);
                processes.add(map);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            AppLog.error("FeaturesInfo", e);
        }
        catch (IOException e) {
            AppLog.error("FeaturesInfo", e);
        }
        return processes;
    }

}
