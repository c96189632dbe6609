/*
 * Keeps the server-sent reporting strategy and answers whether and when to report. updateStrategy
 * persists the raw JSON in SharedPreferences, applies the top-level settings (per-network
 * intervals and minimum record counts, limits, upload interval and size, allowed network types),
 * merges the nested "strategy" object into per-class-and-key ReportRule entries, then notifies
 * listeners. The constructor restores only those rules from preferences; the other settings keep
 * their built-in defaults until updateStrategy runs. Callers then query rules by class and key,
 * and settings by the network type string from NetworkUtils.
 */
package com.jd.amon.sdk.JdBaseReporter.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.cache.ReportDbHelper;
import com.jd.amon.sdk.JdBaseReporter.info.ReportRule;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;
import com.jd.amon.sdk.JdBaseReporter.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyManager {

    private Context context;

    /**
     * Notified in insertion order after each update that changes the rule content; created after
     * the constructor loads preferences, so no listener hears about that load.
     */
    private final LinkedList<StrategyListener> listeners;

    /**
     * Last raw JSON handled by updateStrategy; an identical string short-circuits the whole
     * update. It starts empty, so the first update after construction is always applied.
     */
    private String lastStrategyJson = "";

    /**
     * Last nested strategy object as text; an equal one skips the rule merge and listener
     * notification.
     */
    private String lastStrategyContent = "";

    /**
     * Rules keyed "class-key", e.g. class "page" and key "click" give "page-click"; entries are
     * only added or replaced, never removed.
     */
    private ConcurrentHashMap<String, ReportRule> entries = new ConcurrentHashMap<String, ReportRule>();

    /**
     * Upload interval per network type, read by getIntervalByNet; unknown types fall back to
     * defaultInterval.
     */
    private HashMap<String, Long> intervalByNet;

    /**
     * Minimum cached record count per network type before an upload, read by isCountThresholdMet
     * and getMinInterval.
     */
    private HashMap<String, Long> minCountByNet;

    private long limitCount = 0;
    private long limitInterval = 0;
    private long limitWindow = 0;

    public long defaultInterval = 0;
    private long defaultMinCount = 0;
    private long reportInterval = 0;
    private long reportSize = 0;

    /**
     * Network types on which isReportNetAllowed lets reports go out; starts as just "wifi".
     */
    private List<String> reportNetTypes;

    /**
     * Set by refreshFlags and only ever switched from false to true.
     */
    private boolean fullReportEnabled = false;
    private boolean partialReportEnabled = false;


    public boolean isPartialReportEnabled() {
        return partialReportEnabled;
    }


    public StrategyManager(Context context) {
        // The application context is kept when available so the manager does not hold a
        // shorter-lived context such as an Activity.
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        this.intervalByNet = new HashMap<String, Long>();
        this.minCountByNet = new HashMap<String, Long>();

        this.intervalByNet.put("enterNet", 30L);
        this.intervalByNet.put("wifi", 30L);
        this.intervalByNet.put("", 30 * 60L);
        this.intervalByNet.put("", 30 * 60L);
        this.intervalByNet.put("", 30 * 60L);

        this.minCountByNet.put("enterNet", 1L);
        this.minCountByNet.put("wifi", 1L);
        this.minCountByNet.put("", 1L);
        this.minCountByNet.put("", 1L);
        this.minCountByNet.put("", 1L);

        this.defaultInterval = 30 * 60L;
        this.defaultMinCount = 1;

        // reportInterval 1000 and reportSize 1800 (30 * 60) stay until a strategy carries
        // reportInt or reportSize.
        this.reportInterval = 1000L;
        this.reportSize = 30 * 60L;

        this.reportNetTypes = new ArrayList<String>() {
            {
                add("wifi");
            }
        };
        // Rules must be loaded before refreshFlags, which derives the two flags from them.
        loadStrategyFromPrefs();
        refreshFlags();
        this.listeners = new LinkedList<StrategyListener>();
    }

    /**
     * Takes the value under key when it is a non-empty string, otherwise uses the defaultKey text
     * itself as the value, then parses it; e.g. "45" gives 45 and "abc" gives defaultVal.
     */
    private long optLongOrDefault(JSONObject jsonObj, final String key, final String defaultKey, final long defaultVal) {
        String value;
        if (!"".equals(jsonObj.optString(key))) {
            value = jsonObj.optString(key);
        } else {
            value = defaultKey;
        }
        return parseLongOrDefault(value, defaultVal);
    }


    /**
     * Only digit strings are parsed; e.g. "-5" fails isNumeric and "99999999999999999999"
     * overflows parseLong, and both give defaultValue.
     */
    private Long parseLongOrDefault(String target, final long defaultValue) {
        Long result = Long.valueOf(0);
        if (isNumeric(target)) {
            try {
                result = Long.parseLong(target);
            } catch (Exception e) {
                e.printStackTrace();

                result = defaultValue;
            }
            if (result < 0) {
                result = defaultValue;
            }

        } else {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Reads a two-level object: each outer name is a class, each inner name a key, and each inner
     * value that is a JSON object becomes one ReportRule under "class-key". Non-object values at
     * either level are skipped, and a null object gives an empty map.
     */
    private HashMap<String, ReportRule> parseEntries(JSONObject obj) {
        HashMap<String, ReportRule> maps = new HashMap<String, ReportRule>();
        if (obj != null) {
            LogUtil2.log("更新内存中HashMap的数据");
            JSONArray classArrays = obj.names();
            JSONArray keyArrays;
            if (classArrays != null) {
                int arrayLen = classArrays.length();
                // 获取key
                String classKey;
                if (arrayLen > 0) {
                    for (int clsIdx = 0; clsIdx < arrayLen; clsIdx++) {
                        classKey = classArrays.optString(clsIdx, "");
                        JSONObject jsonObjectForKey = obj.optJSONObject(classKey);
                        keyArrays = jsonObjectForKey != null ? jsonObjectForKey.names() : null;
                        if (keyArrays != null) {
                            int arrayLens = keyArrays.length();
                            String key;
                            if (arrayLens > 0) {
                                for (int keyIdx = 0; keyIdx < arrayLens; keyIdx++) {
                                    key = keyArrays.optString(keyIdx, "");
                                    JSONObject jsonObjectForValue = jsonObjectForKey.optJSONObject(key);
                                    String keyForMap = classKey + "-" + key;

                                    ReportRule rule = new ReportRule();
                                    if (jsonObjectForValue != null) {
                                        rule.sendEnabled = jsonObjectForValue.optString("");
                                        rule.reportEnabled = jsonObjectForValue.optString("");
                                        rule.param = jsonObjectForValue.optString("param");
                                        maps.put(keyForMap, rule);
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }

        return maps;
    }

    /**
     * Called only from updateStrategy with the whole top-level object. A parsed value of 0 means
     * absent: an existing entry is kept, or a built-in default is inserted when none exists.
     */
    private void applyStrategy(JSONObject obj) {

        LogUtil2.log("");
        long interval = 0;
        interval = optLongOrDefault(obj, "", "", 0);
        // The first interval sets wifi and enterNet together and resets defaultInterval; the later
        // ones only raise defaultInterval, so it ends as the largest value applied, e.g. 60 then
        // 1800 gives 1800.
        if (interval != 0) {
            this.intervalByNet.put("wifi", interval);
            this.intervalByNet.put("enterNet",
                    interval);
            this.defaultInterval = interval;
        } else {
            if (!this.intervalByNet.containsKey("wifi")) {
                this.intervalByNet.put("wifi", 30L);
                this.intervalByNet.put("enterNet", 30L);
            }
        }

        interval = optLongOrDefault(obj, "", "", 0);
        if (interval != 0) {
            this.intervalByNet.put("", interval);
            if (interval > this.defaultInterval) {
                this.defaultInterval = interval;
            }
        } else {
            if (!this.intervalByNet.containsKey("")) {
                this.intervalByNet.put("", 30 * 60L);
            }
        }


        interval = optLongOrDefault(obj, "", "", 0);
        if (interval != 0) {
            this.intervalByNet.put("", interval);
            if (interval > this.defaultInterval) {
                this.defaultInterval = interval;
            }
        } else {
            if (!this.intervalByNet.containsKey("")) {
                this.intervalByNet.put("", 30 * 60L);
            }
        }

        interval = optLongOrDefault(obj, "", "", 0);
        if (interval != 0) {
            this.intervalByNet.put("", interval);
            if (interval > this.defaultInterval) {
                this.defaultInterval = interval;
            }
        } else {
            if (!this.intervalByNet.containsKey("")) {
                this.intervalByNet.put("", 30 * 60L);
            }
        }
        // 最小上报阈值
        long minInterval = 0;
        minInterval = optLongOrDefault(obj, "", "", 0);
        // Counts mirror the intervals but keep the smallest: the first sets wifi, enterNet and
        // defaultMinCount, later ones only lower defaultMinCount, e.g. 5 then 2 gives 2.
        if (minInterval != 0) {
            this.minCountByNet.put("wifi", minInterval);
            this.minCountByNet.put("enterNet",
                    minInterval);
            this.defaultMinCount = minInterval;
        } else {
            if (!this.minCountByNet.containsKey("wifi")) {
                this.minCountByNet.put("wifi", 1L);
                this.minCountByNet.put("enterNet", 1L);
            }
        }
        minInterval = optLongOrDefault(obj, "", "", 0);

        if (minInterval != 0) {
            this.minCountByNet.put("", minInterval);

            if (minInterval < this.defaultMinCount) {
                this.defaultMinCount = minInterval;
            }
        } else {
            if (!this.minCountByNet.containsKey("")) {
                this.minCountByNet.put("", 1L);
            }
        }

        minInterval = optLongOrDefault(obj, "", "", 0);

        if (minInterval != 0) {
            this.minCountByNet.put("", minInterval);

            if (minInterval < this.defaultMinCount) {
                this.defaultMinCount = minInterval;
            }
        } else {
            if (!this.minCountByNet.containsKey("")) {
                this.minCountByNet.put("", 1L);
            }
        }

        minInterval = optLongOrDefault(obj, "", "", 0);

        if (minInterval != 0) {
            this.minCountByNet.put("", minInterval);

            if (minInterval < this.defaultMinCount) {
                this.defaultMinCount = minInterval;
            }
        } else {
            if (!this.minCountByNet.containsKey("")) {
                this.minCountByNet.put("", 1L);
            }
        }

        // limitCnt and limitInt fall back to 20 and 60 when absent, while reportInt and reportSize
        // keep their previous values instead.
        if (obj.has("limitCnt")) {
            this.limitCount = obj.optInt("limitCnt");
        } else {
            this.limitCount = 20;
        }

        if (obj.has("limitInt")) {
            this.limitInterval = obj.optInt("limitInt");
        } else {
            this.limitInterval = 60;
        }

        if (obj.has("reportInt")) {
            this.reportInterval = obj.optInt("reportInt");
        }

        if (obj.has("reportSize")) {
            this.reportSize = obj.optInt("reportSize");
        }

        // The list is cleared before refilling, so a bad element leaves only the entries read
        // before it; a list containing "wifi" also gets "enterNet" appended. A reportNet that is
        // not an array leaves the list untouched.
        if (obj.has("reportNet")) {

            JSONArray jsonArray = null;
            try {
                jsonArray = obj.optJSONArray("reportNet");
                if (jsonArray != null) {
                    reportNetTypes.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        reportNetTypes.add(jsonArray.getString(i));
                    }
                    if (reportNetTypes.contains("wifi")) {
                        reportNetTypes.add("enterNet");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims, then accepts any run of digits, including none; signs, decimal points and inner
     * spaces fail.
     */
    private boolean isNumeric(String str) {
        String strTest = str.trim();
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(strTest);
        return isNum.matches();
    }

    private void loadStrategyFromPrefs() {
        JSONObject strategyObj = readStrategyJson();
        HashMap<String, ReportRule> map = parseEntries(strategyObj);
        entries.putAll(map);
    }

    /**
     * The whole update string is stored, and commit writes it synchronously before returning.
     */
    private void saveStrategyToPrefs(String jsonStrategy) {
        SharedPreferences shareprefrence = context.getSharedPreferences(
                "shooter_strategyInfo",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = shareprefrence.edit();
        editor.putString("strategy", jsonStrategy);
        editor.commit();

    }

    /**
     * Returns the nested "strategy" object of the stored JSON, or null when nothing is stored, the
     * text is not valid JSON, or that member is missing.
     */
    private JSONObject readStrategyJson() {
        SharedPreferences shareprefrence = context.getSharedPreferences(
                "shooter_strategyInfo",
                Context.MODE_PRIVATE);

        String strategyStr = shareprefrence.getString("strategy", "");
        JSONObject strategyJson = null;
        if (!TextUtils.isEmpty(strategyStr)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(strategyStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return strategyJson;
            }

            strategyJson = obj.optJSONObject("strategy");
        }

        return strategyJson;
    }

    /**
     * Returns null when no rule exists for the pair; callers treat that as disabled.
     */
    public ReportRule getEntry(String cls, String key) {
        String id = cls + "-" + key;
        return entries.get(id);
    }

    public void addListener(StrategyListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * With the default list only "wifi" passes, plus "enterNet" once a strategy listing wifi has
     * been applied.
     */
    public boolean isReportNetAllowed() {
        String type = NetworkUtils.getNetworkType(context);

        if (reportNetTypes.contains(type)) {
            return true;
        }
        return false;
    }

    /**
     * 更新策略
     */
    public boolean updateStrategy(String jsonStrategy) {
        boolean bUpdated = false;
        // Empty input returns false. Otherwise the JSON is saved before parsing, so invalid text
        // is still persisted and then gives false; the top-level settings are applied even when
        // the nested "strategy" object is missing, in which case the result is also false. True
        // means the rules changed or the input matched an earlier one.
        if (!TextUtils.isEmpty(jsonStrategy)) {
            if (lastStrategyJson.equals(jsonStrategy)) {
                return true;
            }

            saveStrategyToPrefs(jsonStrategy);
            LogUtil2.log("更新SharedPreferences数据");
            JSONObject obj = null;
            try {
                obj = new JSONObject(jsonStrategy);
            } catch (JSONException e) {
                e.printStackTrace();
                return bUpdated;
            }

            applyStrategy(obj);
            // 更新本地lastStrategyJson的值
            lastStrategyJson = jsonStrategy;
            // 最终要的策略内容：strategy

            JSONObject obj1 = obj.optJSONObject("strategy");
            if (obj1 != null) {
                String jsonForStrategy = obj1.toString();
                if (lastStrategyContent.equals(jsonForStrategy)) {
                    return true;
                }
                // putAll merges, so rules absent from the new strategy keep their old values.
                HashMap<String, ReportRule> map = parseEntries(obj1);
                this.entries.putAll(map);
                lastStrategyContent = jsonForStrategy;
                for (StrategyListener listener : listeners) {
                    listener.notifyStrategyChange();

                }
                bUpdated = true;
            }
        }
        return bUpdated;
    }


    public long getReportInterval() {
        return reportInterval;
    }

    /**
     * False for a null or unknown network type or a zero threshold; otherwise compares the cached
     * record count from ReportDbHelper, e.g. threshold 1 with 3 cached records gives true.
     */
    public synchronized boolean isCountThresholdMet(String curNetType) {
        if (curNetType == null) {
            return false;
        }


        if (minCountByNet == null) {
            return false;
        }

        if (!minCountByNet.containsKey(curNetType)) {
            return false;
        }

        Long threshold = minCountByNet.get(curNetType);

        if (0 == threshold) {
            return false;
        }

        return ReportDbHelper.getInstance(context).totalCount() >= threshold;
    }


    public boolean isReportEnabled(String cls, String key) {
        ReportRule rule = getEntry(cls, key);
        if (rule == null) {
            return false;
        }
        // Only the exact string "1" enables reporting.
        return rule.reportEnabled.equals("1") ? true : false;
    }

    public long getReportSize() {
        return reportSize;
    }

    /**
     * Returns the minimum record count for the network type, not a time, with defaultMinCount for
     * unknown types.
     */
    public synchronized long getMinInterval(String currNetType) {
        if (minCountByNet.containsKey(currNetType)) {
            return minCountByNet.get(currNetType);
        }
        return defaultMinCount;
    }

    public boolean isSendEnabled(String cls, String key) {
        // 类与key均为"1"时总是发送
        String alwaysSendCls = "1";
        String alwaysSendKey = "1";
        if (cls.equals(alwaysSendCls) && key.equals(alwaysSendKey)) {
            return true;
        }
        // For any other pair a missing rule means no sending, and only sendEnabled "1" allows it.
        ReportRule rule = getEntry(cls, key);
        if (rule == null) {
            return false;
        }
        return rule.sendEnabled.equals("1");
    }

    public interface StrategyListener {
        public void notifyStrategyChange();
    }

    public synchronized long getIntervalByNet(String currNetType) {

        // Unknown types get defaultInterval and a debug log line.
        if (this.intervalByNet.containsKey(currNetType)) {
            return intervalByNet.get(currNetType);
        }
        LogUtil2.debug("unknow 网络类型下上报的频率为：" + this.defaultInterval);
        return this.defaultInterval;
    }

    /**
     * Scans every rule: reportEnabled and sendEnabled both "1" set fullReportEnabled, and
     * reportEnabled "1" alone sets partialReportEnabled. Neither flag is reset, so once set they
     * stay true for this instance.
     */
    public void refreshFlags() {
        if (entries != null) {
            for (Map.Entry<String, ReportRule> entry : entries.entrySet()) {
                ReportRule rule = entry.getValue();
                if (rule.reportEnabled.equals("1")) {
                    if (rule.sendEnabled.equals("1")) {
                        this.fullReportEnabled = true;
                        continue;
                    }
                    this.partialReportEnabled = true;
                }
            }
        }
    }
}
