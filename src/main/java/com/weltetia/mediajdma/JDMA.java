/*
 * Keeps player statistics in a static in-memory queue and sends them as JSON posts to the policy's
 * report URL. Each post carries a common block built from the CommonBean, the device, and the
 * stored source and session values. startWithConfig must run first: it stores the context and
 * config, initialises PolicyManager and creates the single executor that flushes one batch every
 * 30 seconds. A record triggers a full drain when its flag is 1 or when the queue reaches the
 * policy's threshold for the current network. Failed batches return to the head of the queue.
 */
package com.weltetia.mediajdma;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.weltetia.mediajdma.common.utils.LogUtil;
import com.weltetia.mediajdma.minterface.PlayerDataInTime;
import com.weltetia.mediajdma.model.CommonBean;
import com.weltetia.mediajdma.policy.LocalPolicyCache;
import com.weltetia.mediajdma.policy.PolicyManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media statistics SDK: queues the player's statistics and posts them in batches to the report
 * endpoint, by the policy's rules for the current network, with the app's source and session
 * values.
 */
public class JDMA {
    /**
     * Used as both the initial delay and the fixed delay. The first timed flush comes 30 seconds
     * after start, and each later one comes 30 seconds after the previous flush finishes.
     */
    private static final long FLUSH_SECONDS = 30;
    /**
     * Shared by callers and the executor thread; every read and every change synchronizes on the
     * list itself. It is static and has no size cap, so records survive destroy and wait for the
     * next start.
     */
    private static final List<PlayerDataInTime> pending = new ArrayList<>();
    /**
     * Source and session values set through putExtra and guarded by their own monitor; commonInfo
     * copies them into every report.
     */
    private static final JSONObject extras = new JSONObject();
    /**
     * Volatile because callers write these fields while the executor thread reads them during
     * flush and commonInfo.
     */
    private static volatile Context context;
    private static volatile CommonBean common;
    private static volatile boolean privacyAccepted;
    /**
     * Created and cleared only under the class lock, in startWithConfig and destroy;
     * sendPlayerDateInTime reads it without the lock into a local variable.
     */
    private static ScheduledExecutorService executor;

    public static void setShowLog(boolean show) {
        LogUtil.setDebug(show);
    }

    /** Device ids go with the reports only once the user accepted the privacy protocol. */
    public static void acceptPrivacyProtocol(boolean accepted) {
        privacyAccepted = accepted;
    }

    /**
     * A second call replaces the context and config and runs PolicyManager init again, but the
     * executor check keeps a single schedule. A null ctx throws before anything is stored.
     */
    public static synchronized void startWithConfig(Context ctx, CommonBean config) {
        // Prefers the application context, so a passed Activity is not what this static field
        // holds.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        common = config;
        PolicyManager.getInstance().init(context);
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleWithFixedDelay(() -> flush(false), FLUSH_SECONDS, FLUSH_SECONDS, TimeUnit.SECONDS);
        }
    }

    /**
     * The final flush is queued before shutdown, and shutdown still runs tasks already queued, so
     * one more batch is sent while the periodic task stops. Whatever is left stays in pending.
     */
    public static synchronized void destroy() {
        if (executor != null) {
            executor.execute(() -> flush(false));
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Queues one statistic; flag 1 sends it at once. False when the SDK is not started or reports
     * are switched off.
     */
    public static boolean sendPlayerDateInTime(Context ctx, PlayerDataInTime data, int flag) {
        // Copied once so the null check and the later execute use the same executor, even if
        // destroy clears the field in between.
        ScheduledExecutorService current = executor;
        if (current == null || data == null || !PolicyManager.getInstance().isSwitchOn()) {
            return false;
        }
        int size;
        synchronized (pending) {
            pending.add(data);
            size = pending.size();
        }
        // Uses the stored context, not ctx. Example: with a wifi threshold of 5, the fifth queued
        // record sets now to true, and flush(true) drains the queue.
        final boolean now = flag == 1
                || size >= PolicyManager.getInstance().getNetworkThreshold(getNetworkType(context));
        if (now) {
            current.execute(() -> flush(true));
        }
        return true;
    }

    /** Records waiting to be sent; with an event id, only that event's. */
    public static long queryCount(String eventId) {
        // Counts only records still in memory, since sent records are removed. A record whose
        // content has no readable event_id counts only when eventId is empty.
        long count = 0;
        synchronized (pending) {
            for (PlayerDataInTime data : pending) {
                if (TextUtils.isEmpty(eventId) || eventId.equals(eventIdOf(data))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Array content, unparsable content, or an object without event_id all give an empty id.
     */
    private static String eventIdOf(PlayerDataInTime data) {
        try {
            return new JSONObject(data.getContent()).optString("event_id");
        } catch (JSONException e) {
            return "";
        }
    }

    /** Sends what waits, in requests of at most the network's limit; unsent records stay queued. */
    private static void flush(boolean all) {
        String network = getNetworkType(context);
        // The floor of 1 stops a zero or negative policy limit from producing an empty first
        // batch, which would end the flush without sending anything. The network is read once, so
        // the whole flush uses one limit and reports one network.
        int limit = Math.max(1, PolicyManager.getInstance().getNetworkLimit(network));
        while (true) {
            List<PlayerDataInTime> batch = new ArrayList<>();
            // Records are taken from the head while holding the lock, but the post runs without
            // it, so producers can keep adding during the network call.
            synchronized (pending) {
                Iterator<PlayerDataInTime> it = pending.iterator();
                while (it.hasNext() && batch.size() < limit) {
                    batch.add(it.next());
                    it.remove();
                }
            }
            if (batch.isEmpty()) {
                return;
            }
            if (!post(batch, network)) {
                synchronized (pending) {
                    // Index 0 puts the failed batch back ahead of records added in the meantime,
                    // which keeps the send order. The flush then stops and leaves the retry to the
                    // next trigger.
                    pending.addAll(0, batch);
                }
                return;
            }
            LocalPolicyCache.add(network, batch.size());
            // flush(false), used by the timer and by destroy, sends one batch per call.
            // flush(true) loops until the queue is empty or a post fails.
            if (!all) {
                return;
            }
        }
    }

    private static boolean post(List<PlayerDataInTime> batch, String network) {
        HttpURLConnection connection = null;
        try {
            JSONArray data = new JSONArray();
            for (PlayerDataInTime item : batch) {
                String content = item.getContent().trim();
                try {
                    // Content starting with [ is nested as an array inside data, and anything else
                    // as an object. An unparsable record is left out of the post but still counted
                    // in the batch, so a successful post drops it. Example: a batch of three with
                    // one bad record posts two entries and passes 3 to LocalPolicyCache.add.
                    data.put(content.startsWith("[") ? new JSONArray(content) : new JSONObject(content));
                } catch (JSONException e) {
                    LogUtil.e("JDMA", "skip record " + e);
                }
            }
            JSONObject payload = new JSONObject();
            payload.put("common", commonInfo(network));
            payload.put("data", data);
            connection = (HttpURLConnection) new URL(NetConfig.rewrite(PolicyManager.getInstance().getReportUrl())).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as sent. Any other status, or an exception anywhere above,
            // returns false, and flush puts the batch back.
            boolean sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            LogUtil.d("JDMA", "report " + batch.size() + " records: " + sent);
            return sent;
        } catch (Exception e) {
            LogUtil.e("JDMA", "report failed " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Starts from a copy of extras taken under its lock, then writes the fixed keys over it, so an
     * extra named app_id or network is replaced. device_id is added only while privacyAccepted is
     * true, and device_type and system_os come from Build rather than from the CommonBean.
     */
    private static JSONObject commonInfo(String network) throws JSONException {
        JSONObject object;
        synchronized (extras) {
            object = new JSONObject(extras.toString());
        }
        CommonBean bean = common;
        if (bean != null) {
            object.put("app_id", bean.getApp_id());
            object.put("app_version", bean.getApp_version());
            if (privacyAccepted) {
                object.put("device_id", bean.getDevice_id());
            }
        }
        object.put("device_type", Build.MODEL);
        object.put("system_os", Build.VERSION.RELEASE);
        object.put("network", network);
        return object;
    }

    /**
     * A null value removes the key; this is how clearMtaSource and the setters unset a value.
     */
    private static void putExtra(String key, String value) {
        synchronized (extras) {
            try {
                if (value == null) {
                    extras.remove(key);
                } else {
                    extras.put(key, value);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    private static String getExtra(String key) {
        synchronized (extras) {
            // optString returns an empty string for a missing key, so the public getters return
            // empty text, never null.
            return extras.optString(key);
        }
    }

    public static String getUnpl() {
        return getExtra("unpl");
    }

    /**
     * Each part is stored under its own key, so a null part removes only that key.
     */
    public static void updateUnpl(String appid, String unpl, String ts) {
        putExtra("unpl", unpl);
        putExtra("unpl_appid", appid);
        putExtra("unpl_ts", ts);
    }

    public static void setJdv(String jdv) {
        putExtra("jdv", jdv);
    }

    public static String getJdv() {
        return getExtra("jdv");
    }

    public static void setMtaContent4Inside(String content) {
        putExtra("mta_content", content);
    }

    public static void setMtaContent4OpenApp(Context ctx, String content) {
        putExtra("open_app_mta_content", content);
    }

    public static void setSessionInfo(Context ctx, String mtaContent) {
        putExtra("session_info", mtaContent);
    }

    /**
     * Leaves unpl, jdv, the source ids and ext_page_param in place.
     */
    public static void clearMtaSource() {
        putExtra("mta_content", null);
        putExtra("open_app_mta_content", null);
        putExtra("session_info", null);
    }

    public static void setSourceData(String gameId, String appId, Context ctx) {
        putExtra("source_game_id", gameId);
        putExtra("source_app_id", appId);
    }

    public static void setExternalMPageParam(String extParam) {
        putExtra("ext_page_param", extParam);
    }

    /** Lets the page in the web view read the app's source and session values. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void openWebView(WebView webView) {
        // JavaScript stays enabled on this view for every page it loads afterwards. The bridge is
        // named JDMA and exposes only the two annotated getters, which read the current values
        // each time they are called.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public String getMtaContent() {
                    return getExtra("mta_content");
                }

                @JavascriptInterface
                public String getJdv() {
                    return JDMA.getJdv();
                }
            }, "JDMA");
        }
    }

    /** "wifi", "2g" to "5g", or "unknown". */
    public static String getNetworkType(Context ctx) {
        // A null ctx or any failure, such as a missing network-state permission, is caught and
        // gives "unknown". A connected network that is neither Wi-Fi nor mobile, such as Ethernet,
        // reaches the subtype switch and gives "unknown" unless its subtype matches a listed
        // value.
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) {
                return "unknown";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "unknown";
            }
        } catch (Throwable e) {
            return "unknown";
        }
    }
}
