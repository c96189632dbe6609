/*
 * Gathers requested device items and reports them in two steps keyed by node and append value.
 * saveItems collects the items through DeviceInfoCollector and stores them in GatherStore.
 * sendReport later reads the records for the same keys, builds JSON through ReportItem and adds
 * fpVersion, eid and client. It sends through LoadDoor only when the network is connected, then
 * parses the reply with EidParser and deletes the sent records.
 */
package logo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.sec.utils.LoadDoor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告管理器
 */
public class ReportManager {

    private static ReportManager instance;
    private Context appContext;

    /**
     * Keeps the application context, so the singleton does not hold on to whichever component
     * first asked for it.
     */
    private ReportManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存采集内容
     *
     * @param request 采集请求
     */
    public void saveItems(Bundle request) {
        String node = request.getString("node");
        String orderNo = request.getString("append");
        ArrayList<String> items = request.getStringArrayList("items");
        // With no item names, nothing is collected or stored.
        if (items == null || items.isEmpty()) {
            return;
        }
        Map<String, Object> info = DeviceInfoCollector.collectInfo(appContext, items);
        GatherStore.getInstance(appContext).saveRecord(info, node, orderNo);
    }

    /**
     * 发送采集结果
     *
     * @param request 请求trigger
     */
    public void sendReport(Bundle request) {
        String node = request.getString("node");
        String appendValue = request.getString("append");
        ReportItem reportItem = GatherStore.getInstance(appContext).queryRecords(node, appendValue);
        JSONObject json = reportItem.toJson();
        try {
            json.put("fpVersion", RequestEnvironment.getFpVersion());
            json.put("eid", LogoModuleManager.getInstance(appContext).getEid());
            json.put("client", "android");

            if (DebugConfig.isDebug()) {
                AppLog.info("ReportManager", "dy gather report json = " + json);
                StringBuilder keyBuilder = new StringBuilder();
                Iterator<String> it = json.keys();
                int n = 0;
                while (it.hasNext()) {
                    String key = it.next();
                    keyBuilder.append(key);
                    keyBuilder.append(",");
                    n++;
                }
                // Strips the trailing comma; the loop always added at least the three keys put
                // above, so a comma exists.
                keyBuilder.delete(keyBuilder.lastIndexOf(","), keyBuilder.length());
                AppLog.info("ReportManager", "dy gather report key count = " + n + ",keys = " + keyBuilder.toString());
            }
            if (NetworkChecker.isNetworkConnected(appContext)) {
                // An empty reply throws an unchecked StatusRuntimeException that is not caught
                // here. It propagates to the caller with the records still stored.
                String result = LoadDoor.a().a(json.toString());
                if (TextUtils.isEmpty(result)) {
                    throw new StatusRuntimeException(ErrorCode.COLLECT_ERROR.reset().withSuffix("report").setCustomDesc("original info = " + json.toString()));
                }
                // If parsing throws, the deletion below is skipped and the records remain for the
                // next report.
                EidParser.parse(result);
                // Records are deleted only once the report was sent and answered, so an offline
                // device or a failed report keeps them for the next one.
                int deleteCount = GatherStore.getInstance(appContext).deleteRecords(node, appendValue);
                AppLog.info("ReportManager", "delete record count = " + deleteCount);
            }
        } catch (JSONException e) {
            // JSON errors are only logged, and the records are kept.
            AppLog.info("ReportManager", e);
        } catch (IOException e) {
            // IOException is logged and also passed to ErrorReporter; records are kept.
            AppLog.info("ReportManager", e);
            ErrorReporter.getInstance().reportError(e);
        }
    }

    /**
     * One report: the node, an optional account, the report time, and per-type gathered records.
     */
    static class ReportItem {
        public String node;
        public String account;
        public long reportTime;
        public HashMap<String, GatherRecord> gatherMap;

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("node", node);
                if (account != null) {
                    // The account goes under "pin" for node "login" and under "orderNo" for every
                    // other node.
                    String key = "login".equals(node) ? "pin" : "orderNo";
                    json.put(key, account);
                }
                json.put("reportTime", reportTime);
                // gatherMap must be non-null; otherwise a NullPointerException leaves both this
                // method and sendReport uncaught.
                Iterator<String> it = gatherMap.keySet().iterator();
                while (it.hasNext()) {
                    String type = it.next();
                    GatherRecord record = gatherMap.get(type);

                    JSONObject recordObj = new JSONObject();
                    recordObj.put("firstGatherTime", record.firstGatherTime);
                    recordObj.put("gatherInterval", record.gatherInterval);
                    recordObj.put("values", new JSONArray(record.values));
                    // Each type becomes its own key, for example "battery": {"firstGatherTime":…,
                    // "gatherInterval":…, "values":[…]}.
                    json.put(type, recordObj);
                }
            } catch (JSONException e) {
                // A JSONException stops the loop, so the returned object holds only the keys added
                // before it.
                AppLog.info("ReportManager", e);
            }
            return json;
        }
    }

    static class GatherRecord {
        public long firstGatherTime;
        public int gatherInterval;
        /**
         * values starts empty, so a record with no gathered values serializes as an empty array.
         */
        public List<Object> values = new ArrayList<Object>();
    }

}
