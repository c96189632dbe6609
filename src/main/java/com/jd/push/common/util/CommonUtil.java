/*
 * Collects the values the push code needs from three sources: manifest meta-data read through
 * getMetaData, a preference store reached through PushSPUtil for server hosts and ports, and the
 * device's Build fields and system services. getMetaData turns a missing key or a failed lookup
 * into null, so each getter picks its own default. Host and port are written as a pair by the set
 * methods but read back one by one, with empty-string and zero defaults when nothing is stored.
 * The device identifiers are built only from Build fields and the android_id setting.
 */
package com.jd.push.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

/**
 * @描述 获取PUSH用到的信息类
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    private static Application application;

    /**
     * 获取AppID信息
     *
     * @param context
     * @return
     */
    public static String getAppID(Context context) {
        // An empty string, not null, is returned when JDPUSH_APPID is absent, unlike getAppSecret,
        // which returns null in that case.
        String result = "";
        Object obj = getMetaData(context, "JDPUSH_APPID");
        if (obj == null) {
            LogUtils.getInstance().e(TAG, "检查下APPID配置");

        } else {
            result = obj.toString();
        }
        return result;
    }

    /**
     * 获取APP secret
     * @param context
     * @return
     */
    public static String getAppSecret(Context context) {
        // Null when JDPUSH_APPSECRET is absent, so callers must null-check here, unlike with
        // getAppID.
        String result = null;
        Object obj = getMetaData(context, "JDPUSH_APPSECRET");
        if (obj == null) {
            LogUtils.getInstance().e(TAG, "检查下APP SECRET配置");
        } else {
            result = obj.toString();
        }
        return result;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getDeviceVersion() {
        if (Build.ID == null) {
            return "null";
        }
        return Build.DISPLAY;
    }

    public static String getFlymeAppId(Context context) {

        // Null when FLYME_APPID is missing; when it is present the value is also written to the
        // debug log.
        Object obj = getMetaData(context, "FLYME_APPID");
        String result;
        if (obj == null) {
            result = null;
        } else {
            Log.d(TAG, obj.toString());
            result = obj.toString();
        }

        return result;
    }

    /**
     * 获取魅族APPkey信息
     *
     * @param context
     * @return
     */
    public static String getFlymeAppKey(Context context) {

        Object obj = getMetaData(context, "FLYME_APPKEY");
        String result;
        if (obj == null) {
            result = null;
        } else {
            Log.d(TAG, obj.toString());
            result = obj.toString();
        }

        return result;
    }

    /**
     * 获取是否输出日志到文件
     *
     * @param context
     * @return
     */
    public static String getLogCat(Context context) {
        // "0" is the default when PUSH_LOG is absent; a present value comes back in its string
        // form, so an integer meta-data value 1 yields "1".
        String result = "0";
        Object obj = getMetaData(context, "PUSH_LOG");
        if (obj == null) {
        } else {
            result = obj.toString();
        }
        return result;
    }

    /**
     * 获取长连接服务器地址
     *
     * @param context
     * @return
     */
    public static String getLongHost(Context context) {
        // Reads what setLongHostAndPort stored, or an empty string when nothing was stored; the
        // cast assumes the stored value is a String.
        return (String) PushSPUtil.getInstance().get(context, "jdpush_long_host", "");
    }

    /**
     * 获取长连接服务器端口
     *
     * @param context
     * @return
     */
    public static int getLongPort(Context context) {
        // Zero when unset; the cast unboxes, so the stored object must be an Integer.
        return (int) PushSPUtil.getInstance().get(context, "jdpush_long_port", 0);
    }

    /**
     * 获取元信息
     *
     * @param context
     * @param key
     * @return
     */
    public static Object getMetaData(Context context, String key) {
        // Meta-data values keep their Bundle type (a numeric manifest value comes back as an
        // Integer), which is why callers use toString. Any Exception or Error, including
        // NameNotFoundException, is logged and yields null, so null means either a missing key or
        // a failed lookup.
        Object obj = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = null;
            if (info != null) {
                data = info.metaData;
            }
            if (data != null) {
                obj = data.get(key);
            }
        } catch (Exception | Error e) {
            LogUtils.getInstance().e(TAG, "getApplicationInfo异常了");
        }
        return obj;
    }

    /**
     * 获取小米APPID信息，去掉前两个字符
     *
     * @param context
     * @return
     */
    public static String getMiuiAppId(Context context) {

        Object obj = getMetaData(context, "MIUI_APPID");
        String result;
        if (obj == null) {
            result = null;
        } else {
            // The first two characters are dropped, e.g. a stored "ab1234" yields "1234"; a value
            // shorter than two characters makes substring throw, and nothing here catches it.
            Log.d(TAG, obj.toString().substring(2));
            result = obj.toString().substring(2);
        }

        return result;
    }

    /**
     * 获取小米APPkey信息，去掉前两个字符
     *
     * @param context
     * @return
     */
    public static String getMiuiAppKey(Context context) {

        // Same two-character trim as getMiuiAppId, applied to MIUI_APPKEY.
        Object obj = getMetaData(context, "MIUI_APPKEY");
        String result;
        if (obj == null) {
            result = null;
        } else {
            Log.d(TAG, obj.toString().substring(2));
            result = obj.toString().substring(2);
        }

        return result;
    }

    /**
     * 包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        // "0" is returned if the lookup fails; it looks up the app's own package, so on success it
        // matches context.getPackageName().
        String str = "0";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            str = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getSdkVer(Context context) {
        // A constant string; the context argument is not used.
        return "4.0.0";
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSdkVersion() {
        String result;
        // The API level as a decimal string, e.g. level 30 gives "30".
        result = String.valueOf(Build.VERSION.SDK_INT);
        return result;
    }

    /**
     * 获取短连接服务器地址
     *
     * @param context
     * @return
     */
    public static String getShortHost(Context context) {
        return (String) PushSPUtil.getInstance().get(context, "jdpush_short_host", "");
    }

    /**
     * 获取短连接服务器端口
     *
     * @param context
     * @return
     */
    public static int getShortPort(Context context) {
        return (int) PushSPUtil.getInstance().get(context, "jdpush_short_port", 0);
    }

    /**
     * 获取是否使用SSL
     *
     * @param context
     * @return
     */
    public static boolean getUseSSL(Context context) {
        // An absent PUSH_SSL means SSL is on; when it is present, only the string "1" enables it,
        // so 0, "true" or "yes" all disable it.
        Object obj = getMetaData(context, "PUSH_SSL");
        if (obj == null) {

            return true;
        } else {
            return "1".equals(obj.toString());
        }
    }

    /**
     * 获取UUID
     *
     * @param context
     * @return
     */
    public static String getUuid(Context context) {
        // Joins twelve Build fields with '#', trailing one included, and hashes them into a
        // name-based (MD5) UUID, so the same device build always gives the same id across
        // installs, and devices with identical builds share it.
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append(Build.BOARD).append("#")
                .append(Build.BRAND).append("#")
                .append(Build.DEVICE).append("#")
                .append(Build.DISPLAY).append("#")
                .append(Build.HOST).append("#")
                .append(Build.ID).append("#")
                .append(Build.MANUFACTURER).append("#")
                .append(Build.MODEL).append("#")
                .append(Build.PRODUCT).append("#")
                .append(Build.TAGS).append("#")
                .append(Build.TYPE).append("#")
                .append(Build.USER).append("#");

        String uuid;
        try {
            // getBytes(String) declares UnsupportedEncodingException; if it is thrown, the
            // android_id from Settings.System is used in place of the UUID.
            uuid = UUID.nameUUIDFromBytes(deviceInfo.toString().getBytes("utf8")).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            uuid = Settings.System.getString(context.getContentResolver(), "android_id");
        }

        return uuid;
    }


    /**
     * 版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String str = "0";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            str = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 判断一个进程是否存在
     *
     * @return
     */
    public static boolean isProessRunning(Context context, String proessName) {
        // Scans every process entry without stopping early, and the result is true if any entry's
        // processName equals proessName; a null list gives false.
        boolean isRunningProess = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> proess = am
                .getRunningAppProcesses();
        if (proess != null) {
            for (ActivityManager.RunningAppProcessInfo info : proess) {
                isRunningProess = info != null
                        && info.processName.equals(proessName) ? true
                        : isRunningProess;
            }
        }
        return isRunningProess;
    }

    /**
     * Asks for up to Integer.MAX_VALUE running services and compares fully qualified class names,
     * returning at the first match.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断服务是否在加载
     *
     * @param className
     */
    public static boolean isServiceRunning(Context context, String className) {

        // Only the first 30 running services returned are checked, so a matching service beyond
        // that count reports false; className must be fully qualified to match getClassName.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (serviceList != null) {
            for (ActivityManager.RunningServiceInfo info : serviceList) {
                isRunning = info != null
                        && info.service.getClassName().equals(className) ? true
                        : isRunning;
            }
        }
        return isRunning;
    }

    /**
     * The token is "JD2", then twelve digits, each the length of one Build field mod 10, then
     * android_id from Settings.Secure. A BOARD of "abcdefg" (length 7) adds "7", and a length-12
     * field adds "2". The digits depend only on lengths, so devices can share them, and a null
     * android_id is appended as "null".
     */
    public static String makeDeviceToken(Context context) {
        String s = "JD2";

        int i = Build.BOARD.length() % 10;
        s = s + i;
        i = Build.BRAND.length() % 10;
        s = s + i;
        i = Build.DEVICE.length() % 10;
        s = s + i;
        i = Build.DISPLAY.length() % 10;
        s = s + i;
        i = Build.HOST.length() % 10;
        s = s + i;
        i = Build.ID.length() % 10;
        s = s + i;
        i = Build.MANUFACTURER.length() % 10;
        s = s + i;
        i = Build.MODEL.length() % 10;
        s = s + i;
        i = Build.PRODUCT.length() % 10;
        s = s + i;
        i = Build.TAGS.length() % 10;
        s = s + i;
        i = Build.TYPE.length() % 10;
        s = s + i;
        i = Build.USER.length() % 10;
        s = s + i;

        String s1 = Settings.Secure.getString(context.getContentResolver(), "android_id");
        s = s + s1;
        return s;
    }

    /**
     * Removes every dot and parses what remains, e.g. "4.0.0" becomes "400", then 400, and "1.10"
     * becomes 110. Non-numeric text or a value beyond int range returns 0.
     */
    public static int replace(String string) {
        int result = 0;

        try {
            result = Integer.parseInt(string.replaceAll("\\.", ""));
        } catch (NumberFormatException e) {
            result = 0;
        }

        return result;
    }

    public static void setApplication(Application application) {
    }

    /**
     * A pair with an empty host or a zero port is ignored as a whole, leaving the previously
     * stored pair in place.
     */
    public static void setLongHostAndPort(Context context, String host, int port) {
        if (TextUtils.isEmpty(host) || port == 0) {
            return;
        }
        PushSPUtil.getInstance().put(context, "jdpush_long_host", host);
        PushSPUtil.getInstance().put(context, "jdpush_long_port", port);
    }

    /**
     * Same rule as setLongHostAndPort, for the keys read by getShortHost and getShortPort.
     */
    public static void setShortHostAndPort(Context context, String host, int port) {
        if (TextUtils.isEmpty(host) || port == 0) {
            return;
        }
        PushSPUtil.getInstance().put(context, "jdpush_short_host", host);
        PushSPUtil.getInstance().put(context, "jdpush_short_port", port);
    }
}
