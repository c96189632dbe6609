/*
 * Holds the playback and reporting configuration, built either from a JSON string by
 * parseStrategyNew or from fixed values by setDefault. Both are instance methods that return a new
 * object and ignore the fields of the instance they are called on. ReporterStrategy reads the
 * enableReport flag and the two intervals to decide whether and how often to report.
 */
package tv.danmaku.ijk.media.example.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyBean {
    private int event_level;
    /**
     * In seconds. ReporterStrategy sleeps this value times 1000 ms between samples and divides
     * report_interval by it to get the batch size.
     */
    private int capture_interval;//VA信息采集间隔，单位：S
    private String ntp_server_url;//ntp 服务器url
    private int report_interval;//VA信息上报间隔，单位：S
    private String report_url;//事件上报url
    private int sharpness;//清晰度等级
    private int fastForwardCache;//快进缓存 默认为 2000
    private int dropFrameCache;//丢帧缓存 默认为 5000
    private int enableSharpness;//1：启用清晰度策略; 0：不启用【默认】
    private int enableFastForward;//0：不启用【默认】; 1：启用快进
    /**
     * Only the value 1 turns reporting on; any other number counts as off.
     */
    private int enableReport;//1，启用上报；0：不启用上报【默认】
    /**
     * setDefault never sets these two strings, so they keep these initial values there.
     * parseStrategyNew overwrites them, with an empty string when the key is absent, unless the
     * JSON fails to parse.
     */
    private String probesize = "32768";
    private String analyzeduration = "20000";

    public String getAnalyzeduration() {
        return analyzeduration;
    }

    public int getCapture_interval() {
        return capture_interval;
    }

    public int getDropFrameCache() {
        return dropFrameCache;
    }

    public int getEnableFastForward() {
        return enableFastForward;
    }

    public int getEnableReport() {
        return enableReport;
    }

    public int getEnableSharpness() {
        return enableSharpness;
    }

    public int getEvent_level() {
        return event_level;
    }

    public int getFastForwardCache() {
        return fastForwardCache;
    }

    public String getNtp_server_url() {
        return ntp_server_url;
    }

    public String getProbesize() {
        return probesize;
    }

    public int getReport_interval() {
        return report_interval;
    }

    public String getReport_url() {
        return report_url;
    }

    public int getSharpness() {
        return sharpness;
    }

    public StrategyBean parseStrategyNew(String StrategyNew) {
        StrategyBean strategyBean = new StrategyBean();
        // A null or empty string returns null rather than a default bean, so callers must handle
        // null.
        if (StrategyNew == null || StrategyNew.isEmpty()) {
            strategyBean = null;
            return strategyBean;
        }
        try {
            // If the text is not valid JSON, the constructor throws before any setter runs. The
            // catch then returns a bean with every number at 0, reporting off, and the two string
            // defaults.
            JSONObject json = new JSONObject(StrategyNew);
            // optInt and optString do not throw for a missing key. For example, {"enableReport":1}
            // gives enableReport 1, every other number 0, and empty strings for the URLs,
            // probesize and analyzeduration.
            strategyBean.setEvent_level(json.optInt("event_level"));
            strategyBean.setCapture_interval(json.optInt("capture_interval"));
            strategyBean.setNtp_server_url(json.optString("ntp_server_url"));
            strategyBean.setReport_interval(json.optInt("report_interval"));
            strategyBean.setReport_url(json.optString("report_url"));
            strategyBean.setSharpness(json.optInt("sharpness"));
            strategyBean.setFastForwardCache(json.optInt("fastForwardCache"));
            strategyBean.setDropFrameCache(json.optInt("dropFrameCache"));
            strategyBean.setEnableSharpness(json.optInt("enableSharpness"));
            strategyBean.setEnableFastForward(json.optInt("enableFastForward"));
            strategyBean.setEnableReport(json.optInt("enableReport"));
            strategyBean.setProbesize(json.optString("probesize"));
            strategyBean.setAnalyzeduration(json.optString("analyzeduration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strategyBean;
    }

    public void setAnalyzeduration(String analyzeduration) {
        this.analyzeduration = analyzeduration;
    }

    public void setCapture_interval(int capture_interval) {
        this.capture_interval = capture_interval;
    }

    /**
     * Reporting, fast forward and the sharpness policy are off. Intervals of 60 and 5 seconds give
     * ReporterStrategy batches of 12 samples.
     */
    public StrategyBean setDefault() {
        StrategyBean bean = new StrategyBean();
        bean.setEnableReport(0);//上报统计
        bean.setEnableFastForward(0);//快进开关
        bean.setEnableSharpness(0);//清晰度策略开关
        bean.setDropFrameCache(5000);//丢帧缓存
        bean.setFastForwardCache(2000);//快进缓存
        bean.setSharpness(0);//清晰度等级
        bean.setNtp_server_url("");
        bean.setReport_url("");//事件上报URL
        bean.setReport_interval(60);//事件上报间隔
        bean.setCapture_interval(5);//VAINFO采集间隔
        bean.setEvent_level(0);
        return bean;
    }

    public void setDropFrameCache(int dropFrameCache) {
        this.dropFrameCache = dropFrameCache;
    }

    public void setEnableFastForward(int enableFastForward) {
        this.enableFastForward = enableFastForward;
    }

    public void setEnableReport(int enableReport) {
        this.enableReport = enableReport;
    }

    public void setEnableSharpness(int enableSharpness) {
        this.enableSharpness = enableSharpness;
    }

    public void setEvent_level(int event_level) {
        this.event_level = event_level;
    }

    public void setFastForwardCache(int fastForwardCache) {
        this.fastForwardCache = fastForwardCache;
    }

    public void setNtp_server_url(String ntp_server_url) {
        this.ntp_server_url = ntp_server_url;
    }

    public void setProbesize(String probesize) {
        this.probesize = probesize;
    }

    public void setReport_interval(int report_interval) {
        this.report_interval = report_interval;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

}
