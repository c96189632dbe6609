/*
 * Static accessors over one private SharedPreferences file that holds the device id, feature
 * switches, per-key gather counters and alarm-merge counters. Every write uses commit, so it
 * completes synchronously. Each switch getter compares the stored int with 1 and has its own
 * default when the key is unset. The alarm methods work as a set: setAlarmTotal fixes how many
 * events a type/scene pair expects, incrementAlarmCount counts them, and isAlarmPending tells
 * whether that total has not yet been reached.
 */
package logo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences存储的数据
 *
 */
public class DeviceIdStore {
    /**
     * key 的内容不能随意改变
     */
    private static String macKey = "r_f_mac";
    /**
     * These strings are persisted key names, so changing one makes values stored under the old
     * name unreachable.
     */
    private static String adIdKey = "r_f_a_i";
    private static String imeiKey = "r_f_imei";
    private static String serialKey = "r_f_sn";
    private static String wifiKey = "r_f_w";
    private static String fsKey = "r_f_fs";
    private static String romsKey = "r_f_roms";
    private static String alKey = "r_f_al";
    private static String fpKey = "r_f_fp";
    private static String realRootKey = "r_f_real_r";
    private static String flKey = "r_f_fl";
    private static String uaKey = "r_f_ua";
    private static String gatherC1Key = "gather_c_1";
    private static String gatherIKey = "gather_i";
    private static String gatherPaKey = "gather_p_a";
    private static String gatherCountPrefix = "g_count_";

    /**
     * The preferences are looked up on each call; MODE_PRIVATE keeps the file readable only by
     * this app.
     */
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("jdlogo", Context.MODE_PRIVATE);
    }

    private static void putInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).commit();
    }

    private static int getInt(Context ctx, String key, int defValue) {
        return prefs(ctx).getInt(key, defValue);
    }

    private static void putLong(Context ctx, String key, long value) {
        prefs(ctx).edit().putLong(key, value).commit();
    }

    /**
     * An unset long reads as 0.
     */
    private static long getLong(Context ctx, String key) {
        return prefs(ctx).getLong(key, 0);
    }

    /**
     * An unset string reads as empty, never as null.
     */
    private static String getString(Context ctx, String key) {
        return prefs(ctx).getString(key, "");
    }

    /**
     * Returns commit's result, which is true when the write reached storage.
     */
    private static boolean putString(Context ctx, String key, String value) {
        return prefs(ctx).edit().putString(key, value).commit();
    }

    /**
     * 获取标识
     */
    public static String getDeviceId(Context ctx) {
        // Stays empty until DeviceId.getDeviceId generates and stores an id.
        return getString(ctx, "device_id");
    }

    public static void setDeviceId(Context ctx, String deviceId) {
        putString(ctx, "device_id", deviceId);
    }

    /**
     * 开关
     */

    public static boolean isGlobalSwitchOn(Context ctx) {
        // Defaults to on; only an explicitly stored value other than 1 turns it off.
        return getInt(ctx, "switch_global", 1) == 1;
    }

    public static void setGlobalSwitch(Context ctx, int global_switch) {
        putInt(ctx, "switch_global", global_switch);
    }

    public static void setDynamicSwitch(Context ctx, int dynamicSwitch) {
        putInt(ctx, "switch_dynamic", dynamicSwitch);
    }

    public static String getBindEid(Context ctx) {
        return getString(ctx, "bind_eid");
    }

    public static boolean setBindEid(Context ctx, String eid) {
        return putString(ctx, "bind_eid", eid);
    }


    public static void setVerifySwitch(Context ctx, int verifySwitch) {
        putInt(ctx, "switch_verify", verifySwitch);
    }

    public static boolean isReportSwitchOn(Context ctx) {
        // Defaults to off, so Countly.reportError queues nothing until this is set to 1.
        return getInt(ctx, "switch_report", 0) == 1;
    }

    public static void setReportSwitch(Context ctx, int report_switch) {
        putInt(ctx, "switch_report", report_switch);
    }

    public static int getAppListSwitch(Context ctx) {
        return getInt(ctx, "switch_appList", 0);
    }

    public static void setAppListSwitch(Context ctx, int sendAppListSwitch) {
        putInt(ctx, "switch_appList", sendAppListSwitch);
    }

    public static void setRepairSwitch(Context ctx, int switchStatus) {
        putInt(ctx, "switch_repair", switchStatus);
    }

    public static boolean isBindSwitchOn(Context ctx) {
        // Defaults to on unless another value is stored.
        return getInt(ctx, "switch_bind", 1) == 1;
    }

    public static String getGatherC1(Context ctx) {
        return getString(ctx, gatherC1Key);
    }

    public static void setGatherC1(Context ctx, String c1) {
        putString(ctx, gatherC1Key, c1);
    }

    public static String getGatherPa(Context ctx) {
        return getString(ctx, gatherPaKey);
    }

    public static void setGatherPa(Context ctx, String pa) {
        putString(ctx, gatherPaKey, pa);
    }

    public static int getLverify(Context ctx, String appKey) {
        // The key is suffixed with appKey, giving each app key its own value; -1 means never set.
        return getInt(ctx, "lverify_" + appKey, -1);
    }

    public static void setLverify(Context ctx, String appKey, int value) {
        putInt(ctx, "lverify_" + appKey, value);
    }

    public static boolean isLocalEid(Context ctx) {
        // Defaults to on.
        return getInt(ctx, "local_eid", 1) == 1;
    }

    public static void setLocalEid(Context ctx, int localEid) {
        putInt(ctx, "local_eid", localEid);
    }

    /**
     * 客户端 实时校验检测
     */
    public static boolean isCheckSumOn(Context ctx) {
        // Defaults to on.
        return getInt(ctx, "check_sum", 1) == 1;
    }

    public static void setCheckSum(Context ctx, int check_sum) {
        putInt(ctx, "check_sum", check_sum);
    }

    public static boolean isLeReported(Context ctx, String key) {
        // Keeps one flag per key; unset reads as 0.
        return getInt(ctx, "l_e_report_" + key, 0) == 1;
    }

    public static void setLeReported(Context ctx, String key, int value) {
        putInt(ctx, "l_e_report_" + key, value);
    }

    /**
     * 自增
     */
    public static int incrementGatherCount(Context ctx, String connection) {
        // The key is gatherCountPrefix, an underscore, then connection, so connection x uses
        // "g_count__x" with a doubled underscore. An unset count returns 1 on the first call and 2
        // on the next.
        int c = getGatherCount(ctx, connection) + 1;
        putInt(ctx, gatherCountPrefix + "_" + connection, c);
        return c;
    }

    public static void resetGatherCount(Context ctx, String connection) {
        // Writes 0 instead of removing the key; reads treat the two cases the same.
        putInt(ctx, gatherCountPrefix + "_" + connection, 0);
    }

    private static int getGatherCount(Context ctx, String connection) {
        return getInt(ctx, gatherCountPrefix + "_" + connection, 0);
    }

    /**
     * 告警合并
     */
    private static String alarmTotalFormat = "alarm_t_amount_%s_%s";
    /**
     * These formats take type, then scene; type a with scene b gives "alarm_e_amount_a_b".
     */
    private static String alarmEndFormat = "alarm_e_amount_%s_%s";
    private static String alarmStartFormat = "alarm_s_time_%s_%s";

    private static int getAlarmTotal(Context ctx, String type, String scene) {
        return getInt(ctx, String.format(alarmTotalFormat, type, scene), 0);
    }

    public static void setAlarmTotal(Context ctx, String type, String scene, int total) {
        // A total of 0 also zeroes the ended count, which resets the pair for a new round.
        putInt(ctx, String.format(alarmTotalFormat, type, scene), total);
        if (total == 0) {
            putInt(ctx, String.format(alarmEndFormat, type, scene), 0);
        }
    }

    /**
     * @return return count was end
     */
    public static boolean incrementAlarmCount(Context ctx, String type, String scene) {
        // Returns true once the incremented count reaches a nonzero total. Example: with total 3,
        // three calls return false, false, true, and later calls keep returning true until the
        // pair is reset.
        String key = String.format(alarmEndFormat, type, scene);
        int rtn = getInt(ctx, key, 0) + 1;
        putInt(ctx, key, rtn);
        int total = getAlarmTotal(ctx, type, scene);
        return (total != 0 && total <= rtn);
    }

    public static boolean isAlarmPending(Context ctx, String type, String scene) {
        // Pending means a total is set and fewer events than that have been counted. With total 3
        // it is true after two counts and false after the third.
        int amount = getInt(ctx, String.format(alarmEndFormat, type, scene), 0);
        int total = getAlarmTotal(ctx, type, scene);
        return total != 0 && total > amount;
    }

    public static long getAlarmStart(Context ctx, String type, String scene) {
        // Returns 0 when no start time was stored.
        return getLong(ctx, String.format(alarmStartFormat, type, scene));
    }

    public static void setAlarmStart(Context ctx, String type, String scene, long start) {
        putLong(ctx, String.format(alarmStartFormat, type, scene), start);
    }
    private static String reportTimesFormat = "report_times_%s_%s";
}
