/*
 * Static facade over the JDMA reporting library for a video player. init turns on logging, creates
 * the shared Gson instance, makes sure a stored installation id exists and starts JDMA. getPolicy
 * later fetches a reporting strategy, starts an NTP sync and sends common info. The bean senders
 * serialize player event objects with that Gson and pass the JSON to JDMA.sendPlayerDateInTime, so
 * init must run before them. getBaseInfo reads shared Constant fields, including the NTP and
 * system timestamps that NtpClient writes, to build a snapshot with a clock-corrected ts.
 */
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.weltetia.mediajdma.JDMA;
import com.weltetia.mediajdma.JDMaInterface;
import com.weltetia.mediajdma.common.utils.LogUtil;
import com.weltetia.mediajdma.minterface.PlayerDataInTime;
import com.weltetia.mediajdma.model.CommonBean;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.a.a_2;

/**
 * 视频播放 工具类
 */
public class MediaPlayerUtils {
    private static final String TAG = MediaPlayerUtils.class.getSimpleName();
    /**
     * Static fields, so every caller in the process shares whatever value was set last.
     */
    private static String uuid;
    private static String buildId;
    private static String pin;
    /**
     * json 适配器
     */
    private static Gson gson;

    /**
     * 设置 uuid
     *
     * @param uuid
     */
    public static void setUuid(String uuid) {
        MediaPlayerUtils.uuid = uuid;
    }

    /**
     * 设置 BuildId
     *
     * @param buildId
     */
    public static void setBuildId(String buildId) {
        MediaPlayerUtils.buildId = buildId;
    }

    /**
     * 设置 pin
     *
     * @param pin
     */
    public static void setPin(String pin) {
        MediaPlayerUtils.pin = pin;
    }

    /**
     * 是否加密 默认 true
     */
    private static boolean isEncrypted = true;

    /**
     * 设置是否加密，默认 true
     *
     * @param isEncrypted
     */
    public static void setIsEncrypted(boolean isEncrypted) {
        MediaPlayerUtils.isEncrypted = isEncrypted;
    }

    /**
     * 接受隐私协议
     *
     * @param value
     */
    public static void acceptPrivacyProtocol(boolean value) {
        JDMA.acceptPrivacyProtocol(value);
    }

    /**
     * 初始化 SDK
     */
    public static void init(Context context, boolean debug) {
        JDMA.setShowLog(debug);  //日志控制
        a_2.a(debug);

        // Created only here, so every sender that calls gson.toJson throws a NullPointerException
        // if init has not run first.
        gson = new Gson();

        // A package lookup failure is only printed, so the rest of init still runs.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化installationId
        SharePreferenceUtil sharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        // The empty default makes a missing key and a stored empty string behave alike: both lead
        // to a new id.
        String installationId = sharePreferenceUtil.getString("installationId", "");
        if (TextUtils.isEmpty(installationId)) {
            UUID xuuid = UUID.randomUUID();
            // A random UUID loses its four dashes, leaving 32 lowercase hex characters. It is
            // saved so later launches reuse it instead of generating another.
            installationId = xuuid.toString().replaceAll("-", "");
            //存储本地备用
            sharePreferenceUtil.putString("installationId", installationId);
        }
        // JDMA is started last, after the id has been stored, with null as the second argument.
        JDMA.startWithConfig(context, null);
    }

    /**
     * 获取上报策略，成功后同步 ntp 时间并上报通用信息
     */
    public static void getPolicy(Context context) {
        // The callback stores the strategy in Constant before calling getNTPAsync, because
        // NtpClient reads the NTP server address from Constant.strategyBean. If no strategy is
        // set, that read throws, is caught, and the attempt counts as failed.
        new HttpsUtil(new HttpsUtil.PolicyCallback() {
            @Override
            public void getPolicyInfo(StrategyBean strategyBean) {
                Constant.strategyBean = strategyBean;
                NtpClient.getInstance().getNTPAsync();
                new ReporterStrategy(context).commonInfoStrategy();
            }
        }, context).getPolicy();
    }

    /**
     * 获取 unpl
     */
    public static String getUnpl() {
        return JDMA.getUnpl();
    }

    public static void updateUnpl(String appid, String unpl, String ts) {
        JDMA.updateUnpl(appid, unpl, ts);
    }

    /**
     * 设置jdv
     *
     * @param jdv
     */
    public static void setJdv(String jdv) {
        JDMA.setJdv(jdv);
    }

    /**
     * 获取jdv
     */
    public static String getJdv() {
        return JDMA.getJdv();
    }

    public static void destroy() {
        JDMA.destroy();
    }

    /**
     * 设置mta_content
     *
     * @param context
     * @param content
     */
    public static void setMtaContent(Context context, String content) {
        // Null or empty content is ignored. Otherwise JDMA gets the raw string first, then the
        // string is parsed, so malformed JSON stops before setSessionInfo and the exception is
        // only printed.
        if (!TextUtils.isEmpty(content)) {
            try {
                JDMA.setMtaContent4Inside(content);
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("event_series")) {
                }
                setSessionInfo(context, content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setMtaContent4OpenApp(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // JDMA receives the content before it is parsed, so even malformed JSON is handed
                // over; the JSONException is only printed.
                JDMA.setMtaContent4OpenApp(context, content);
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("event_series")) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setSessionInfo
     *
     * @param context
     * @param mtaContent
     */
    private static void setSessionInfo(Context context, String mtaContent) {
        JDMA.setSessionInfo(context, mtaContent);
    }

    /**
     * 清空外部mta_content
     */
    public static void clearMtaContent() {
        JDMA.clearMtaSource();
    }

    private static int uid = -1;

    /**
     * 当前设备ip
     */
    private static String ipAddress = "";

    public static String getIPAddress() {
        // The result is cached after the first non-empty value, and the interface scan repeats on
        // every call until an address is found.
        if (TextUtils.isEmpty(ipAddress)) {
            try {
                for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress add : Collections.list(itf.getInetAddresses())) {
                        if (!add.isLoopbackAddress()) {
                            // Each non-loopback address overwrites the previous one, so the last
                            // one enumerated wins, whether IPv4 or IPv6. IPv6 text comes back in
                            // upper case.
                            ipAddress = add.getHostAddress().toUpperCase();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ipAddress;
    }

    /**
     * 获取时间戳，单位秒，保留 6 位小数
     */
    public static String getCurrentMicrosecond() {
        String currentMicrosecond;
        // Adding 0.0D widens the value to double. For example, 1700000000123 ms becomes
        // 1700000000.123 s and prints as "1700000000.123000", so only millisecond precision is
        // carried.
        double timestamp = System.currentTimeMillis() + 0.0D;
        timestamp /= 1000.0D;
        // String.format uses the default locale, so on some devices the decimal separator is a
        // comma.
        currentMicrosecond = String.format("%.6f", new Object[] {timestamp});
        return currentMicrosecond;
    }

    /**
     * 设置来源数据，两个参数均不为空时生效
     */
    public static void setSourceData(String game_id, String app_id, Context context) {
        // Returns without calling JDMA when either id is null or empty.
        if (TextUtils.isEmpty(game_id) || TextUtils.isEmpty(app_id)) {
            return;
        }
        JDMA.setSourceData(game_id, app_id, context);
    }

    private static String lastEventId;
    private static String lastEventParam;

    /**
     * 查询本地保存的数据条数
     *
     * @param context
     * @param eventId
     * @return
     */
    public static long queryCount(Context context, String eventId) {
        return JDMaInterface.queryCount(context, null, eventId);
    }

    /**
     * 设置外部页面参数
     */
    public static void setExternalMPageParam(String extParam) {
        JDMA.setExternalMPageParam(extParam);
    }

    /**
     * 打开 WebView 使用
     * @param webView
     */
    public static void openWebView(WebView webView) {
        JDMA.openWebView(webView);
    }

    /**
     * 发送通用数据
     *
     * @param baseInfoBean
     */
    public static void sendCommonInfo(Context context, CommonBean baseInfoBean) {
        // The bean becomes JSON and is passed with 0 as the last argument, like every single-bean
        // sender here.
        String content = gson.toJson(baseInfoBean);
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 0);
        LogUtil.d("HMAJDMAUtils", "通用信息数据处理，上报调用1");
    }

    /**
     * 发送播放器数据 播放器使用
     *
     * @param data
     */
    public static void sendGeneralInfo(Context context, String data) {
        // Takes an already-built string, so this path does not touch gson and does not depend on
        // init.
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(data), 0);
    }

    public static void sendVideoInfo(Context context, VideoInfoBean data) {
        String content = gson.toJson(data);
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 0);
    }

    public static void sendStartInfo(Context context, StartPlayInfoBean data) {
        String content = gson.toJson(data);
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 0);

    }

    public static void sendPlayerStateInfo(Context context, PlayInfoBean data) {
        String content = gson.toJson(data);
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 0);
    }

    public static void sendPlayBufferStartInfo(Context context, PlayBufferStartInfoBean data) {
        String content = gson.toJson(data);
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 0);
    }

    public static void sendPlayBufferEndInfo(Context context, PlayBufferEndInfoBean data) {
        String content = gson.toJson(data);
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 0);
    }

    public static void sendVAInfo(Context context, List<VAInfoBean> data) {
        String content = gson.toJson(data);
        // Serializes the whole list as one JSON array and, unlike every other sender here, passes
        // 1 as the last argument.
        JDMA.sendPlayerDateInTime(context, new PlayerDataInTime(content), 1);

    }

    /**
     * Instance method, unlike the rest, so it needs a MediaPlayerUtils object. app_id, device_id
     * and app_version each fall back to "" when Constant.initParamBean or that field is null.
     */
    public OutSideBeanInfo getBaseInfo(){
        OutSideBeanInfo outSideBeanInfo = new OutSideBeanInfo();
        if (Constant.initParamBean!=null&&Constant.initParamBean.getApp_id()!=null){
            outSideBeanInfo.setApp_id(Constant.initParamBean.getApp_id());
        }else{
            outSideBeanInfo.setApp_id("");
        }
        if (Constant.initParamBean!=null&&Constant.initParamBean.getDevice_id()!=null){
            outSideBeanInfo.setDevice_id(Constant.initParamBean.getDevice_id());
        }else{
            outSideBeanInfo.setDevice_id("");
        }
        if (Constant.initParamBean!=null&&Constant.initParamBean.getApp_version()!=null){
            outSideBeanInfo.setApp_version(Constant.initParamBean.getApp_version());
        }else{
            outSideBeanInfo.setApp_version("");
        }
        outSideBeanInfo.setDevice_type(Build.MODEL);
        outSideBeanInfo.setSystem_os(Build.VERSION.RELEASE);
        // Play duration is the milliseconds since Constant.startTimeStamp, or "0" while that stamp
        // is not positive. For example, a start of 1000 and a current time of 4500 give "3500".
        if (Constant.startTimeStamp > 0) {
            outSideBeanInfo.setPlay_duration(
                    String.valueOf(System.currentTimeMillis() - Constant.startTimeStamp));
        } else {
            outSideBeanInfo.setPlay_duration("0");
        }
        String ts = String.valueOf(System.currentTimeMillis());
        // diff is NTP time minus local time at the last sync, and it is added to ts only when both
        // stamps are positive. For example, ntp 10500 and sys 10000 shift a local 20000 to 20500;
        // otherwise the plain local time is used.
        long diff = Constant.ntpTimeStamp - Constant.sysTimeStamp;
        if (Constant.ntpTimeStamp > 0 && Constant.sysTimeStamp > 0) {
            outSideBeanInfo.setTs(String.valueOf(System.currentTimeMillis() + diff));
        } else {
            outSideBeanInfo.setTs(ts);
        }
        return outSideBeanInfo;
    }
}
