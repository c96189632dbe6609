/*
 * Holds the reporting strategy (the switch, the send interval and the refresh period) and the
 * hosts for strategy and report requests. init first loads the strategy saved in shared
 * preferences, then pulls a fresh one on the task executor. loadConfig sends a GET with the site
 * id, app version and build. On a 200 reply it replaces and saves the strategy and tells the
 * listener, and whatever the outcome it then asks the listener to schedule the next pull. The pull
 * reads build, app version and domains when it runs, so set them before init.
 */
package com.weltetia.jdma.config;

import android.content.Context;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.jdma.common.utils.SharedPrefsHelper;
import com.weltetia.jdma.runtime.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The report strategy of the site: whether to report, how often to send, how often to reload it.
 * It is pulled from the strategy host and kept for the next start.
 */
public class ConfigManager {

    /**
     * onConfigUpdated runs after a new strategy is stored; onScheduleRefresh runs after every pull
     * attempt.
     */
    public interface ConfigListener {
        void onConfigUpdated();

        void onScheduleRefresh();
    }

    /** One strategy; the defaults hold until the first pull. */
    public static class Strategy {
        private int reportSwitch = 1;
        private int intervalSeconds = 30;
        private long configRefreshMinutes = 30;

        /**
         * Missing keys fall back to the defaults; for example, {"interval":60} gives switch 1, a
         * 60 s interval and a 30 min refresh.
         */
        static Strategy parse(JSONObject object) {
            Strategy strategy = new Strategy();
            strategy.reportSwitch = object.optInt("reportSwitch", 1);
            strategy.intervalSeconds = object.optInt("interval", 30);
            strategy.configRefreshMinutes = object.optLong("refreshMinutes", 30);
            return strategy;
        }

        public int getReportSwitch() {
            return reportSwitch;
        }

        public int getIntervalSeconds() {
            return intervalSeconds;
        }

        public long getConfigRefreshMinutes() {
            return configRefreshMinutes;
        }
    }

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String KEY = "jdma_strategy";

    /**
     * volatile and always replaced as a whole, so readers on other threads see either the old or
     * the new Strategy, fully built.
     */
    private volatile Strategy strategy = new Strategy();
    private String strategyDomain = "jdma.example";
    private String reportDomain = "jdma.example";
    private String build = "";
    private String appVersion = "";
    private String siteId = "";
    private ConfigListener listener;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * A null or empty domain is ignored and the previous host is kept.
     */
    public void setStrategyDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            strategyDomain = domain;
        }
    }

    public void setReportDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            reportDomain = domain;
        }
    }

    public String getReportUrl() {
        return NetConfig.rewrite("https://" + reportDomain + "/jdma/report");
    }

    public Strategy getStrategy() {
        return strategy;
    }

    /** Seconds between reloads of a type's count from the database. */
    public long getCountLoadInterval() {
        // A fixed 60, whatever the strategy says.
        return 60;
    }

    /**
     * Takes the kept strategy, then pulls the current one in the background.
     */
    public void init(final Context context, String siteId, ConfigListener listener) {
        this.siteId = siteId;
        this.listener = listener;
        String kept = SharedPrefsHelper.getInstance(context).getString(KEY, "");
        if (!TextUtils.isEmpty(kept)) {
            try {
                // A corrupt saved value is ignored and the defaults stay.
                strategy = Strategy.parse(new JSONObject(kept));
            } catch (Exception ignored) {
            }
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadConfig(context);
            }
        });
    }

    /**
     * Pulls the strategy; the listener hears of a new one, and schedules the next pull either way.
     */
    public void loadConfig(Context context) {
        HttpURLConnection connection = null;
        try {
            // URLEncoder throws on a null value, for example a null siteId, and the catch below
            // turns that into a logged failure.
            String url = NetConfig.rewrite("https://" + strategyDomain + "/jdma/strategy") + "?site_id="
                    + URLEncoder.encode(siteId, "UTF-8") + "&appv=" + URLEncoder.encode(appVersion, "UTF-8")
                    + "&build=" + URLEncoder.encode(build, "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Any status other than 200 keeps both the current strategy and its saved copy.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buf.write(chunk, 0, n);
                    }
                }
                JSONObject object = new JSONObject(buf.toString("UTF-8"));
                strategy = Strategy.parse(object);
                // Saving the parsed object lets the next start's init use it before any pull.
                SharedPrefsHelper.getInstance(context).putString(KEY, object.toString());
                if (listener != null) {
                    listener.onConfigUpdated();
                }
            }
        } catch (Exception e) {
            LogUtil.e("JDMAConfig", "strategy pull failed " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This sits outside the try, so a failed or non-200 pull still schedules the next attempt.
        if (listener != null) {
            listener.onScheduleRefresh();
        }
    }
}
