/*
 * Collects device and environment strings for crash-report parameters: brand, model, OS and SDK
 * version, screen size, network type, a device identifier and a ROM description. Most getters read
 * android.os.Build fields and fall back to "fail", "unknown" or -1 when reading throws.
 * getRomVersion goes through getSystemProperty, which on its first call runs getprop via
 * execCommand and parses each "[key]: [value]" line into the static propertyCache; later lookups
 * are served from that map. getScreenSize and getNetworkType need AppInfo2 to already hold a
 * Context.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.device.UuidProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Access the device info.
 *
 */
public class DeviceUtils {

    /**
     * Created on the first getSystemProperty call that has a non-blank name and never refreshed.
     * If getprop yields nothing usable, the map stays empty instead of null, so the command is not
     * retried and every lookup returns "fail".
     */
    private static Map<String, String> propertyCache = null;

    /**
     * Prefers the device id held by AppInfo2 and falls back to UuidProvider only when that id is
     * null or empty.
     */
    static String getUuid() {
        String uuid = AppInfo2.getDeviceId();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UuidProvider.get();
        }
        return uuid;
    }

    /**
     * Read host system properties.
     */
    private static String getSystemProperty(String name) {
        // Returns the sentinel "fail", not null, for a null or blank name or a key absent from the
        // getprop output. getRomVersion tests for that sentinel along with emptiness.
        String result = "fail";
        if (name != null && !name.trim().equals("")) {
            if (propertyCache == null) {
                propertyCache = new HashMap<>();

                List<String> commands = new ArrayList<>();
                commands.add("/system/bin/sh");
                commands.add("-c");
                commands.add("getprop");

                // getprop runs through /system/bin/sh -c. Output and error lines come back mixed
                // in one list, and lines that do not match the pattern below are ignored.
                ArrayList<String> resultArray = execCommand(commands.toArray(new String[]{}));
                if (resultArray != null && resultArray.size() > 0) {
                    Logger.i("DeviceUtils", "Successfully get 'getprop' list.");

                    // Group 1 needs at least one character and group 2 may be empty. For example,
                    // "[ro.x]: [abc]" stores ro.x -> abc, while "[ro.y]: []" stores an empty value
                    // that getRomVersion treats as absent.
                    Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.*)\\]");
                    for (String line : resultArray) {
                        Matcher m = pattern.matcher(line);
                        if (m.find()) {
                            propertyCache.put(m.group(1), m.group(2));
                        }
                    }

                    Logger.i("DeviceUtils", "System properties number: %d.", propertyCache.size());
                }
            }

            if (propertyCache.containsKey(name)) {
                result = propertyCache.get(name);
            }
        }
        return result;
    }

    /**
     * Run a system command.
     */
    private static ArrayList<String> execCommand(String[] args) {
        // Returns every output line, null when starting or reading the process throws, or a
        // one-line placeholder under low memory.
        ArrayList<String> allResultList = new ArrayList<>();

        // No process is started here. The placeholder line does not match the getprop pattern, so
        // getSystemProperty ends up with no properties.
        if (MemoryUtils.isLowMemory()) {
            allResultList.add("unknown(low memory)");
            return allResultList;
        }

        BufferedReader reader = null, reader2 = null;
        try {

            Process process = Runtime.getRuntime().exec(args);

            // inputStream.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Standard output is read to the end before the error stream is read, and both go into
            // the same list in that order.
            while ((line = reader.readLine()) != null) {
                allResultList.add(line);
            }

            // errorStream.
            reader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = reader2.readLine()) != null) {
                allResultList.add(line);
            }

            return allResultList;

        } catch (Throwable e) {
            Logger.d("DeviceUtils", e);
            return null;

        } finally {
            // Each reader is closed in its own try, so a failure closing the first does not stop
            // the second from closing.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.d("DeviceUtils", e);
                }
            }
            if (reader2 != null) {
                try {
                    reader2.close();
                } catch (IOException e) {
                    Logger.d("DeviceUtils", e);
                }
            }
        }
    }

    /**
     * @return device brand eg: 'google'.
     */
    static String getBrand() {
        try {
            // Spaces are stripped, so a brand "Foo Bar" becomes "FooBar". Any Throwable yields
            // "fail".
            return Build.BRAND.replaceAll(" ", "");
        } catch (Throwable e) {
            Logger.d("DeviceUtils", e);
        }
        return "fail";
    }

    /**
     * @return device model. eg: 'SM-G935P'.
     */
    static String getModel() {
        try {
            // Applies the same space stripping and "fail" fallback as getBrand.
            return Build.MODEL.replaceAll(" ", "");
        } catch (Throwable e) {
            Logger.d("DeviceUtils", e);
        }
        return "fail";
    }

    /**
     * @return os version. eg: '5.0.1'.
     */
    public static String getOsVersion() {
        // Falls back to "unknown" rather than the "fail" used by getBrand and getModel.
        String os = "unknown";
        try {
            os = Build.VERSION.RELEASE.replaceAll(" ", "");
        } catch (Throwable e) {
            Logger.d("DeviceUtils", e);
        }
        return os;
    }

    static String getScreenSize() {

        // Uses the literal service name "window". Exceptions propagate, for example when no
        // Context is set, and inside a ReportTask constructor they reach DefaultCrashReporter's
        // catch.
        Display defaultDisplay = ((WindowManager) AppInfo2.getContext().
                getSystemService("window")).getDefaultDisplay();

        Point point = new Point();
        defaultDisplay.getSize(point);

        // Height comes before width, so a display 1080 wide and 2340 tall gives "2340*1080".
        return String.format(Locale.getDefault(), "%d*%d", point.y, point.x);
    }

    /**
     * @return SDK version of os.
     */
    static int getSdkVersion() {
        // Stays -1 only if reading SDK_INT throws.
        int ver = -1;
        try {
            ver = Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            Logger.d("DeviceUtils", e);
        }
        return ver;
    }

    /**
     * Returns "WiFi" for Wi-Fi and a radio technology name for mobile data. It stays "unknown"
     * when the connectivity service or active network is missing, when the active network is
     * neither Wi-Fi nor mobile, or when the telephony service is null. Exceptions are logged and
     * also leave "unknown".
     */
    public static String getNetworkType() {
        Context context = AppInfo2.getContext();
        String netType = "unknown";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return netType;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return netType;
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "WiFi";
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && telephonyManager != null) {
                    int type = telephonyManager.getNetworkType();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            netType = "1xRTT";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            netType = "CDMA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = "EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = "GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netType = "HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            netType = "HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            netType = "eHRPD";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            netType = "EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            netType = "EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            netType = "EVDO_B";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = "HSPA+";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            netType = "HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = "iDen";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = "LTE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = "UMTS";
                            break;
                        default:
                            // Unlisted radio types keep their numeric code, so a type of 99
                            // becomes "MOBILE(99)".
                            netType = "MOBILE(" + type + ")";
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.d("DeviceUtils", e);
        }
        return netType;
    }

    /**
     * Checks a fixed sequence of vendor marker properties and builds a "vendor/skin/version"
     * string from the first marker that is neither empty nor "fail". Only the first lookup pays
     * for running getprop; the rest are map reads.
     */
    public static String getRomVersion() {
        String romVer;
        String miuiVersion = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(miuiVersion) && !miuiVersion.equals("fail")) {
            romVer = "XiaoMi/MIUI/" + miuiVersion;
        } else {
            String huaweiEmotionVersion = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(huaweiEmotionVersion) && !huaweiEmotionVersion.equals("fail")) {
                romVer = "HuaWei/EMOTION/" + huaweiEmotionVersion;
            } else {
                String lenovoSeries = getSystemProperty("ro.lenovo.series");
                if (!TextUtils.isEmpty(lenovoSeries) && !lenovoSeries.equals("fail")) {
                    // Only the marker is tested. The appended second property is used as returned,
                    // so it can read "fail", and the same holds in the later branches that append
                    // ro.build.display.id or similar.
                    String lenovoVibeVersion = getSystemProperty("ro.build.version.incremental");
                    romVer = "Lenovo/VIBE/" + lenovoVibeVersion;
                } else {
                    String nubiaRomName = getSystemProperty("ro.build.nubia.rom.name");
                    if (!TextUtils.isEmpty(nubiaRomName) && !nubiaRomName.equals("fail")) {
                        String nubiaRomCode = getSystemProperty("ro.build.nubia.rom.code");
                        romVer = "Zte/NUBIA/" + nubiaRomName + "_" + nubiaRomCode;
                    } else {
                        String meizuModel = getSystemProperty("ro.meizu.product.model");
                        if (!TextUtils.isEmpty(meizuModel) && !meizuModel.equals("fail")) {
                            String meizuBuildVersion = getSystemProperty("ro.build.display.id");
                            romVer = "Meizu/FLYME/" + meizuBuildVersion;
                        } else {
                            String oppoVersion = getSystemProperty("ro.build.version.opporom");
                            if (!TextUtils.isEmpty(oppoVersion) && !oppoVersion.equals("fail")) {
                                romVer = "Oppo/COLOROS/" + oppoVersion;
                            } else {
                                String version = getSystemProperty("ro.vivo.os.build.display.id");
                                if (!TextUtils.isEmpty(version) && !version.equals("fail")) {
                                    romVer = "vivo/FUNTOUCH/" + version;
                                } else {
                                    String romBuildVersion = getSystemProperty("ro.aa.romver");
                                    if (!TextUtils.isEmpty(romBuildVersion) && !romBuildVersion.equals("fail")) {
                                        String htcbuild = getSystemProperty("ro.build.description");
                                        romVer = "htc/" + romBuildVersion + "/" + htcbuild;
                                    } else {
                                        String versionLewa = getSystemProperty("ro.lewa.version");
                                        if (!TextUtils.isEmpty(versionLewa) && !versionLewa.equals("fail")) {
                                            String buildVersion = getSystemProperty("ro.build.display.id");
                                            romVer = "tcl/" + versionLewa + "/" + buildVersion;
                                        } else {
                                            String versionNumber = getSystemProperty("ro.gn.gnromvernumber");
                                            if (!TextUtils.isEmpty(versionNumber) && !versionNumber.equals("fail")) {
                                                String buildVersion = getSystemProperty("ro.build.display.id");
                                                romVer = "amigo/" + versionNumber + "/" + buildVersion;
                                            } else {
                                                String versionTyd = getSystemProperty("ro.build.tyd.kbstyle_version");
                                                if (!TextUtils.isEmpty(versionTyd) && !versionTyd.equals("fail")) {
                                                    romVer = "dido/" + versionTyd;
                                                } else {
                                                    // Reached when no marker is present. Either part may
                                                    // be the sentinel, so an empty property cache gives
                                                    // "fail/fail".
                                                    String base = getSystemProperty("ro.build.fingerprint");
                                                    String moduleID = getSystemProperty("ro.build.rom.moduleID");
                                                    romVer = base + "/" + moduleID;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return romVer;
    }
}
