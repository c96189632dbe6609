/*
 * Ties one monitor item to its reporting rule from JdReporter. Every send checks isEnabled against
 * the current rule, converts values to strings and hands them to ReportSender. Settings flow one
 * way: the constructor and each notifyStrategyChange parse the rule's param into a JSONObject and
 * pass it to the subclass's applyParam, so subclasses never read the rule themselves.
 */
package com.jd.sentry.strategy;

import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.info.ReportRule;
import com.jd.amon.sdk.JdBaseReporter.strategy.StrategyManager;
import com.jd.sentry.report.ReportSender;
import com.jd.sentry.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One monitor item (typeId, chId) and the reporter's rule for it: the item is enabled while the
 * rule says reportEnabled "1", its data goes to the reporter under the item's ids, and each new
 * rule's param (a JSON object) is handed to applyParam.
 */
public abstract class BlockDetectStrategy implements StrategyManager.StrategyListener {
    protected final String typeId;
    protected final String chId;

    protected BlockDetectStrategy(String typeId, String chId) {
        this.typeId = typeId;
        this.chId = chId;
        // This calls the overridden applyParam before the subclass's constructor and field
        // initializers have run. Any subclass field set there must have no initializer, or the
        // value is lost.
        applyRule();
    }

    public boolean isEnabled() {
        // The rule is fetched on every call, so a changed rule takes effect even before
        // notifyStrategyChange arrives.
        ReportRule rule = JdReporter.getInstance().getRule(typeId, chId);
        return rule != null && "1".equals(rule.reportEnabled);
    }

    public void report(ArrayList<HashMap<String, String>> list) {
        if (list != null && !list.isEmpty() && isEnabled()) {
            ReportSender.reportList(list, typeId, chId);
        }
    }

    public void setStackReports(ArrayList<HashMap<String, String>> list) {
        report(list);
    }

    public void reportData(HashMap<String, ?> data) {
        if (data != null && isEnabled()) {
            // toStrings keeps null values as null and turns other values into String.valueOf text;
            // for example, 12L becomes "12".
            ReportSender.reportMap(toStrings(data), typeId, chId);
        }
    }

    public void reportDataList(ArrayList<? extends HashMap<String, ?>> list) {
        // Values are converted here, but the enabled check is left to report, which also drops an
        // empty result.
        if (list == null || list.isEmpty()) {
            return;
        }
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        for (HashMap<String, ?> map : list) {
            maps.add(toStrings(map));
        }
        report(maps);
    }

    @Override
    public void notifyStrategyChange() {
        applyRule();
    }

    private void applyRule() {
        ReportRule rule = JdReporter.getInstance().getRule(typeId, chId);
        JSONObject param = new JSONObject();
        // A missing rule, an empty param or unparsable JSON all leave the empty object, so
        // applyParam always gets a non-null param.
        if (rule != null && !TextUtils.isEmpty(rule.param)) {
            try {
                param = new JSONObject(rule.param);
            } catch (JSONException e) {
                Log.e("strategy", "bad param for " + typeId + "-" + chId + ": " + rule.param);
            }
        }
        applyParam(param);
    }

    /**
     * Takes the settings this item reads from its rule's param.
     */
    protected void applyParam(JSONObject param) {
    }

    private static HashMap<String, String> toStrings(HashMap<String, ?> data) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }
}
