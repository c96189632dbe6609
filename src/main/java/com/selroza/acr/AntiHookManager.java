/*
 * Checks whether a fixed set of platform and library Java methods appear hooked, and reduces the
 * answers to a single 0 or 1 flag. A static initializer fills a shared list with descriptors, each
 * naming a class, a method and its parameter types. newInstance creates the singleton, whose
 * constructor stores a HookJavaMethodUtils helper in a static field. checkJavaMethodHooked asks
 * that helper about every descriptor, writes each answer into the descriptor's hooked field, and
 * returns 1 once any answer is nonzero. newInstance must run before checkJavaMethodHooked, because
 * only the constructor sets the helper.
 */
package com.selroza.acr;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.selroza.tools.JDJRLog;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class AntiHookManager {

    private final static String TAG = "AntiDebugManager";

    /**
     * Singleton created lazily by newInstance; later calls return it unchanged and ignore the
     * Context they pass.
     */
    private static AntiHookManager instance = null;

    /**
     * Monitor guarding creation of instance, so concurrent first calls build only one manager.
     */
    private static final Object lock = new Object();

    /**
     * Helper that answers IsHooked for each descriptor. It is static and assigned only in the
     * constructor, so it stays null until newInstance has run once, and both static check methods
     * depend on it.
     */
    private static HookJavaMethodUtils javaMethoUtils = null;

    /**
     * Java 层需要检查是否被 hook 的方法列表:
     * 每项包含索引、方法所在类的全限定名、方法名和参数类型。
     * 无参数的方法传入 new Class[0]。
     */
    private static ArrayList<HookJavaMethod> g_hookArrayList = null;

    static {
        // Runs once when the class loads. Each descriptor's first argument is an index carried
        // with the entry, but the list order decides the probing order. The parameter arrays must
        // match the target method's signature exactly, so overloads such as the one- and
        // two-argument SystemProperties.get are listed as separate entries.
        g_hookArrayList = new ArrayList<HookJavaMethod>();
        g_hookArrayList.add(new HookJavaMethod(0, Settings.System.class.getName(), "getString", new Class[]
                {
                        ContentResolver.class, String.class
                }
        ));

        g_hookArrayList.add(new HookJavaMethod(1, SharedPreferences.Editor.class.getName(), "putString", new Class[]
                {
                        String.class, String.class
                }
        ));

        // SystemProperties is hidden from the public SDK, so it is named by a string rather than
        // by a class literal. Its one-argument overload appears again at the end of the list.
        g_hookArrayList.add(new HookJavaMethod(2, "android.os.SystemProperties", "get", new Class[]{String.class, String.class}));

        g_hookArrayList.add(new HookJavaMethod(3, TelephonyManager.class.getName(), "getSubscriberId", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(4, TelephonyManager.class.getName(), "getLine1Number", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(6, TelephonyManager.class.getName(), "getVoiceMailNumber", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(7, TelephonyManager.class.getName(), "getSimSerialNumber", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(8, TelephonyManager.class.getName(), "getNetworkCountryIso", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(9, TelephonyManager.class.getName(), "getNetworkOperatorName", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(10, TelephonyManager.class.getName(), "getSimOperatorName", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(11, TelephonyManager.class.getName(), "getPhoneType", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(12, TelephonyManager.class.getName(), "getNetworkType", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(13, TelephonyManager.class.getName(), "getCellLocation", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(14, TelephonyManager.class.getName(), "getDeviceSoftwareVersion", new Class[0]));

        g_hookArrayList.add(new HookJavaMethod(16, WifiInfo.class.getName(), "getIpAddress", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(17, WifiInfo.class.getName(), "getSSID", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(18, WifiInfo.class.getName(), "getBSSID", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(19, WifiManager.class.getName(), "getConnectionInfo", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(20, WifiManager.class.getName(), "getDhcpInfo", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(21, WifiManager.class.getName(), "getScanResults", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(22, NetworkInterface.class.getName(), "getNetworkInterfaces", new Class[0]));

        // These methods take a Context, so listing Context.class selects that exact overload.
        g_hookArrayList.add(new HookJavaMethod(23, Proxy.class.getName(), "getHost", new Class[]{Context.class}));
        g_hookArrayList.add(new HookJavaMethod(24, Proxy.class.getName(), "getPort", new Class[]{Context.class}));

        g_hookArrayList.add(new HookJavaMethod(25, System.class.getName(), "getProperty", new Class[]{String.class}));

        g_hookArrayList.add(new HookJavaMethod(26, PackageManager.class.getName(), "getInstallerPackageName", new Class[]{String.class}));
        g_hookArrayList.add(new HookJavaMethod(27, PackageManager.class.getName(), "getPackageInfo", new Class[]{String.class, int.class}));
        g_hookArrayList.add(new HookJavaMethod(28, PackageManager.class.getName(), "getInstalledPackages", new Class[]{int.class}));

        g_hookArrayList.add(new HookJavaMethod(29, File.class.getName(), "getAbsolutePath", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(30, ActivityManager.class.getName(), "getRunningTasks", new Class[]{int.class}));
        g_hookArrayList.add(new HookJavaMethod(31, ComponentName.class.getName(), "getPackageName", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(32, Modifier.class.getName(), "isNative", new Class[]{int.class}));


        g_hookArrayList.add(new HookJavaMethod(33, Debug.class.getName(), "isDebuggerConnected", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(35, TimeZone.class.getName(), "getRawOffset", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(36, TimeZone.class.getName(), "getDSTSavings", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(37, Locale.class.getName(), "getLanguage", new Class[0]));

        g_hookArrayList.add(new HookJavaMethod(38, Intent.class.getName(), "getIntent", new Class[]{String.class}));
        g_hookArrayList.add(new HookJavaMethod(39, Intent.class.getName(), "getExtra", new Class[]{String.class}));
        g_hookArrayList.add(new HookJavaMethod(40, Intent.class.getName(), "getBooleanExtra", new Class[]{String.class, boolean.class}));
        g_hookArrayList.add(new HookJavaMethod(41, Intent.class.getName(), "getByteExtra", new Class[]{String.class, byte.class}));
        g_hookArrayList.add(new HookJavaMethod(42, Intent.class.getName(), "getShortExtra", new Class[]{String.class, short.class}));
        g_hookArrayList.add(new HookJavaMethod(43, Intent.class.getName(), "getCharExtra", new Class[]{String.class, char.class}));
        g_hookArrayList.add(new HookJavaMethod(44, Intent.class.getName(), "getIntExtra", new Class[]{String.class, int.class}));
        g_hookArrayList.add(new HookJavaMethod(45, Intent.class.getName(), "getLongExtra", new Class[]{String.class, long.class}));
        g_hookArrayList.add(new HookJavaMethod(46, Intent.class.getName(), "getFloatExtra", new Class[]{String.class, float.class}));
        g_hookArrayList.add(new HookJavaMethod(47, Intent.class.getName(), "getDoubleExtra", new Class[]{String.class, double.class}));
        g_hookArrayList.add(new HookJavaMethod(48, Intent.class.getName(), "getStringExtra", new Class[]{String.class}));

        g_hookArrayList.add(new HookJavaMethod(49, Display.class.getName(), "getWidth", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(50, Display.class.getName(), "getHeight", new Class[0]));

        // Settings.Secure is a different class from Settings.System, so getString needs its own
        // descriptor here even though the name and parameters match the first entry.
        g_hookArrayList.add(new HookJavaMethod(52, Settings.Secure.class.getName(), "getString", new Class[]
                {
                        ContentResolver.class, String.class
                }
        ));
        // Parameter types may be nested classes; ActivityManager.MemoryInfo.class selects
        // getMemoryInfo(MemoryInfo).
        g_hookArrayList.add(new HookJavaMethod(53, ActivityManager.class.getName(), "getMemoryInfo", new Class[]{ActivityManager.MemoryInfo.class}));
        g_hookArrayList.add(new HookJavaMethod(54, StatFs.class.getName(), "getBlockSize", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(55, StatFs.class.getName(), "getBlockSizeLong", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(56, StatFs.class.getName(), "getBlockCount", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(57, StatFs.class.getName(), "getBlockCountLong", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(58, StatFs.class.getName(), "getAvailableBlocks", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(59, StatFs.class.getName(), "getAvailableBlocksLong", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(60, Location.class.getName(), "getLatitude", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(61, Location.class.getName(), "getLongitude", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(62, InetAddress.class.getName(), "isLoopbackAddress", new Class[0]));
        g_hookArrayList.add(new HookJavaMethod(63, "android.os.SystemProperties", "get", new Class[]{String.class}));
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a thread that waited on lock from building a second manager. The log line
     * is written on every call, not just the first.
     */
    public static AntiHookManager newInstance(Context context) {
        JDJRLog.i(TAG, "AntiHookManager newInstance");
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AntiHookManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Storing the helper in a static field is what makes the static check methods usable after the
     * singleton exists.
     */
    private AntiHookManager(Context context) {
        javaMethoUtils = HookJavaMethodUtils.newInstance(context);
    }

    /**
     * Refreshes every descriptor in place by asking the helper about it and overwriting hooked, so
     * results from an earlier run never survive. It returns the same shared list it changed, not a
     * copy. With the 60 entries added above, it makes 60 IsHooked calls on every check, whatever
     * they return.
     */
    private static ArrayList<HookJavaMethod> getHookArrayList() {
        HookJavaMethod hookmethod = null;
        for (int i = 0; i < g_hookArrayList.size(); i++) {
            hookmethod = g_hookArrayList.get(i);
            // The helper receives the class name as a string plus the exact parameter types. The
            // int it returns is stored as is, and later only zero versus nonzero matters.
            hookmethod.hooked = javaMethoUtils.IsHooked(hookmethod.className, hookmethod.methodName, hookmethod.parameterTypes);
        }
        return g_hookArrayList;
    }

    /**
     * Reduces the refreshed list to one flag. It returns 0 when every hooked value is zero,
     * including for an empty list, and 1 otherwise. The parameter shadows the static field of the
     * same name, so it checks whichever list it is given.
     */
    private static int checkJavaMethodHooked(ArrayList<HookJavaMethod> g_hookArrayList) {
        int ret = 0;    //  定义一个返回结果,用于输出java method是否被hook
        for (int i = 0; i < g_hookArrayList.size(); i++) {
            if (g_hookArrayList.get(i).hooked != 0) {
                //如果不是0 ,说明数组索引处的方法被hook了
                ret = 1;
                // One hooked method is enough, so scanning stops at the first nonzero entry. For
                // example, if the third entry holds 2, the loop exits with ret = 1 after three
                // reads.
                break;
            }
        }
        return ret;
    }

    /**
     * Public entry point: it probes every listed method first, then scans the results. If it is
     * called before newInstance, javaMethoUtils is still null and the probe step throws a
     * NullPointerException.
     */
    public static int checkJavaMethodHooked() {
        int ret = checkJavaMethodHooked(getHookArrayList());
        // Each check leaves exactly one log line showing the flag it returns.
        JDJRLog.i(TAG, "checkJavaMethodHooked:   " + ret);
        return ret;
    }
}
