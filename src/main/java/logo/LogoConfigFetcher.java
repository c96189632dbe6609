/*
 * Posts the app's identity to the config url and copies each known key of a successful answer into
 * DeviceIdStore. A missing context, no network, an empty answer or a non-zero code all leave the
 * stored config as it was. The stored gather rules are then read by GatherSettings, and the
 * package hashes by ConfigReader.
 */
package logo;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the SDK config from the config server and stores it: the switches, the gather rules and
 * the packages to look for. A failed fetch keeps the config stored before.
 */
public class LogoConfigFetcher {
    private static final LogoConfigFetcher instance = new LogoConfigFetcher();

    public static LogoConfigFetcher getInstance() {
        return instance;
    }

    public void fetchConfig() {
        Context context = AppState.getAppContext();
        // A null context means DebugConfig.init hasn't run yet, so nothing is fetched.
        if (context == null || !NetworkChecker.isNetworkConnected(context)) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            // The body is JSON text such as
            // {"fpVersion":...,"appName":"<package>","client":"android"}.
            request.put("fpVersion", RequestEnvironment.getFpVersion());
            request.put("appName", context.getPackageName());
            request.put("client", "android");
            String response = NetworkChecker.postString(EidUrls.configUrl, request.toString());
            AppLog.debug("LogoConfigFetcher", "config = " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject config = new JSONObject(response);
            // A missing code reads as -1, so nothing is stored.
            if (config.optInt("code", -1) != 0) {
                return;
            }
            // Each key is stored only when it is present, so a missing key keeps its earlier
            // value. A value getInt can't read throws here, and then the keys before it stay
            // stored while the later ones are skipped.
            if (config.has("switch_global")) DeviceIdStore.setGlobalSwitch(context, config.getInt("switch_global"));
            if (config.has("switch_dynamic")) DeviceIdStore.setDynamicSwitch(context, config.getInt("switch_dynamic"));
            if (config.has("switch_verify")) DeviceIdStore.setVerifySwitch(context, config.getInt("switch_verify"));
            if (config.has("switch_report")) DeviceIdStore.setReportSwitch(context, config.getInt("switch_report"));
            if (config.has("switch_appList")) DeviceIdStore.setAppListSwitch(context, config.getInt("switch_appList"));
            if (config.has("switch_repair")) DeviceIdStore.setRepairSwitch(context, config.getInt("switch_repair"));
            if (config.has("local_eid")) DeviceIdStore.setLocalEid(context, config.getInt("local_eid"));
            if (config.has("check_sum")) DeviceIdStore.setCheckSum(context, config.getInt("check_sum"));
            // Stored as JSON text, which GatherConfig.loadRules parses back.
            if (config.has("gather")) DeviceIdStore.setGatherC1(context, config.getJSONObject("gather").toString());
            if (config.has("partApps")) DeviceIdStore.setGatherPa(context, config.getString("partApps"));
        } catch (JSONException e) {
            // A malformed answer is only logged, not reported.
            AppLog.error("LogoConfigFetcher", e);
        } catch (Exception e) {
            // Other failures, such as a request that timed out, are reported as errors as well as
            // logged.
            AppLog.error("LogoConfigFetcher", e);
            ErrorReporter.getInstance().reportError(e);
        }
    }
}
