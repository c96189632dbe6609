/*
 * Parses the stored gather config into one GatherRule per node. A rule's items are grouped under
 * the integer key of each group, so a caller can look up which items to sample at each period.
 */
package logo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gather rules the config server hands out, one per node (init, login, order):
 * {"init":{"times":2,"interval":60,"items":{"30":["model","brand"]}}}. A rule gathers its items
 * "times" times a day; each group of items is sampled every N seconds (the group's key) for
 * "interval" seconds.
 */
public class GatherSettings {

    public static class GatherRule {
        public int times;
        public int interval;
        /**
         * Maps each group key to its item names, so {"30":["model","brand"]} gives the entry 30 ->
         * [model, brand].
         */
        public SparseArray<ArrayList<String>> itemsByCount = new SparseArray<ArrayList<String>>();
    }

    public static class GatherConfig {
        private static final GatherConfig instance = new GatherConfig();

        public static GatherConfig getInstance() {
            return instance;
        }

        /**
         * The rules last stored by LogoConfigFetcher; empty when there are none or they don't parse.
         */
        public Map<String, GatherRule> loadRules(Context context) {
            Map<String, GatherRule> rules = new HashMap<String, GatherRule>();
            // This is the "gather" object that LogoConfigFetcher stored as JSON text.
            String config = DeviceIdStore.getGatherC1(context);
            if (TextUtils.isEmpty(config)) {
                return rules;
            }
            try {
                JSONObject json = new JSONObject(config);
                Iterator<String> nodes = json.keys();
                while (nodes.hasNext()) {
                    String node = nodes.next();
                    // A node whose value isn't an object throws here, and the catch then discards
                    // every rule.
                    JSONObject ruleJson = json.getJSONObject(node);
                    GatherRule rule = new GatherRule();
                    // A missing times or interval gives 0.
                    rule.times = ruleJson.optInt("times");
                    rule.interval = ruleJson.optInt("interval");
                    JSONObject items = ruleJson.optJSONObject("items");
                    // A rule without "items" is still kept, with no groups.
                    Iterator<String> counts = items != null ? items.keys() : new ArrayList<String>().iterator();
                    while (counts.hasNext()) {
                        String count = counts.next();
                        JSONArray names = items.getJSONArray(count);
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < names.length(); i++) {
                            list.add(names.getString(i));
                        }
                        // A group key that isn't an integer, such as "abc", throws
                        // NumberFormatException and the catch discards every rule.
                        rule.itemsByCount.put(Integer.parseInt(count), list);
                    }
                    rules.put(node, rule);
                }
            } catch (JSONException | NumberFormatException e) {
                AppLog.error("GatherConfig", e);
                // Parsing is all or nothing: rules already read are dropped, so the caller never
                // sees a partly parsed config.
                rules.clear();
            }
            return rules;
        }
    }
}
