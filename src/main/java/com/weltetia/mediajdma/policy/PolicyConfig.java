/*
 * Holds the upload policy: per-network limits and thresholds read from a shared parameter object,
 * per-network counts read from a local cache, and a ceiling computed once at construction as the
 * largest threshold. A network type string such as "2g" or "wifi" selects which value is returned.
 * Limits and thresholds fall back to a default for empty or unrecognized types, while counts fall
 * back to 0. Reporting needs the event reporter's name, and the stats object is given the network
 * type before each report.
 */
package com.weltetia.mediajdma.policy;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 上报策略默认配置
 */
public class PolicyConfig {

    // 网络上报最大限制
    private int maxLimit = 30;
    // 策略版本号
    private String policyVersion = "";
    // 策略域名
    private String policyHost = "policy.mediasdk.example";
    // 策略参数
    private volatile PolicyParams params = new PolicyParams();
    // 统计结果
    private NetworkStats stats = new NetworkStats();
    // 统计上报
    private EventReporter reporter = new EventReporter();
    // 开关状态
    private SwitchState switchState = new SwitchState();
    // 本地缓存
    private LocalPolicyCache cache = new LocalPolicyCache();

    public PolicyConfig() {
        // Field initializers have already run here, so params exists; this raises maxLimit from
        // its initial 30 to the highest threshold.
        computeHighestLimit();
    }
  
    public PolicyParams getParams() {
        return params;
    }

    public int getNetworkLimit(String currentNetworkType) {
        int result;
        // Matching is exact and case-sensitive: null, empty, "unknown" and any other string such
        // as "WIFI" all get the default limit.
        if (!TextUtils.isEmpty(currentNetworkType) && !currentNetworkType.equals("unknown")) {
            if (currentNetworkType.equals("2g")) {
                result = params.get2gLimit();
            } else if (currentNetworkType.equals("3g")) {
                result = params.get3gLimit();
            } else if (currentNetworkType.equals("4g")) {
                result = params.get4gLimit();
            } else if (currentNetworkType.equals("5g")) {
                result = params.get5gLimit();
            } else if (currentNetworkType.equals("wifi")) {
                result = params.getWifiLimit();
            } else {
                result = params.getDefaultLimit();
            }
        } else {
            result = params.getDefaultLimit();
        }
        return result;
    }

    public int getNetworkThreshold(String currentNetworkType) {
        int result;
        // Same selection as getNetworkLimit, but over thresholds, with the same default fallback.
        if (!TextUtils.isEmpty(currentNetworkType) && !currentNetworkType.equals("unknown")) {
            if (currentNetworkType.equals("2g")) {
                result = params.get2gThreshold();
            } else if (currentNetworkType.equals("3g")) {
                result = params.get3gThreshold();
            } else if (currentNetworkType.equals("4g")) {
                result = params.get4gThreshold();
            } else if (currentNetworkType.equals("5g")) {
                result = params.get5gThreshold();
            }  else if (currentNetworkType.equals("wifi")) {
                result = params.getWifiThreshold();
            } else {
                result = params.getDefaultThreshold();
            }
        } else {
            result = params.getDefaultThreshold();
        }
        return result;
    }

    public int getNetworkCount(String currentNetworkType) {
        int result = 0;
        // Unlike limit and threshold, an empty, "unknown" or unrecognized type yields 0 rather
        // than a default value.
        if (!TextUtils.isEmpty(currentNetworkType)) {
            if ("2g".equals(currentNetworkType)) {
                result = cache.get2gCount();
            } else if ("3g".equals(currentNetworkType)) {
                result = cache.get3gCount();
            } else if ("4g".equals(currentNetworkType)) {
                result = cache.get4gCount();
            } else if ("wifi".equals(currentNetworkType)) {
                result = cache.getWifiCount();
            } else if ("5g".equals(currentNetworkType)) {
                result = cache.get5gCount();
            }
        }
        return result;
    }

    // 取各网络阈值中的最大值，不低于初始值
    private void computeHighestLimit() {
        // Example: thresholds 10, 20, 40, 50, 60 and 25 leave maxLimit at 60; if all were under 30
        // it would stay 30. Only the constructor calls this, so no code here updates maxLimit
        // later.
        if (params.get2gThreshold() > maxLimit) {
            maxLimit = params.get2gThreshold();
        }
        if (params.get3gThreshold() > maxLimit) {
            maxLimit = params.get3gThreshold();
        }
        if (params.get4gThreshold() > maxLimit) {
            maxLimit = params.get4gThreshold();
        }
        if (params.get5gThreshold() > maxLimit) {
            maxLimit = params.get5gThreshold();
        }
        if (params.getWifiThreshold() > maxLimit) {
            maxLimit = params.getWifiThreshold();
        }
        if (params.getDefaultThreshold() > maxLimit) {
            maxLimit = params.getDefaultThreshold();
        }
    }

    public int getHighestLimit() {
        return maxLimit;
    }

    public String getReportUrl() {
        return "https://".concat(getParams().getReportHost()).concat("/log/sdk");
    }

    public boolean report(String currentNetworkType, JSONObject data) {
        boolean isReport = false;
        // All three checks must pass or nothing is sent and false is returned; the event params
        // must be non-null even though only the name is passed on.
        if (reporter != null && !TextUtils.isEmpty(reporter.getEventName()) && reporter.getEventParams() != null) {
            // Set before stats.report so that call runs with the current network type already
            // stored.
            stats.setNetworkType(currentNetworkType);
            isReport = stats.report(reporter.getEventName(), data);
        }
        return isReport;
    }

    public EventReporter getEventReporter() {
        return reporter;
    }

    public SwitchState getSwitchState() {
        return switchState;
    }

}
