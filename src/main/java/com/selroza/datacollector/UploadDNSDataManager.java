/*
 * Builds a JSON report from one cached HTTP DNS speed-test record plus device details, then sends
 * it to a server and logs the outcome. Callers must call uploadDNSDataSetContent before
 * uploadData, because the record, device ID and function list it stores are the shared state that
 * getHttpdnsMetrics reads. uploadData turns the report into a message with
 * CommonTools.generateHttpFixedData and sends it through SecureHttpHandler. If no record is set,
 * or a required field is empty, nothing is sent.
 */
package com.selroza.datacollector;

import android.content.Context;

import com.selroza.dns.DnsCachedContent;
import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.DeviceInfo;
import com.selroza.tools.JDJRLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传Httpdns测速数据
 */
public class UploadDNSDataManager {

    private static final String TAG = "UploadDNSDataThread";

    private SecureHttpHandler httpHandler = null;

    private DeviceInfo deviceInfo = null;

    //Httpdns缓存内容
    private DnsCachedContent mCachedContent = null;

    //设备ID
    private String mDeviceId;

    //功能列表
    private String mFuncList;

    /**
     * Both helpers are created once here and reused on every uploadData call.
     */
    public UploadDNSDataManager(Context context) {
        httpHandler = new SecureHttpHandler(context);
        deviceInfo = DeviceInfo.newInstance(context);
    }

    /**
     * 设置上传内容
     *
     * @param dnsCachedContent 需要上传的内容
     * @param deviceId         设备ID
     * @param funcList         功能列表
     */
    public void uploadDNSDataSetContent(DnsCachedContent dnsCachedContent, String deviceId, String funcList) {
        // Each call replaces the previously stored content, so only the latest record is reported.
        this.mCachedContent = dnsCachedContent;
        this.mDeviceId = deviceId;
        this.mFuncList = funcList;
    }

    /**
     * @return Http的json信息，内容不完整时为null
     */
    private JSONObject getHttpdnsMetrics() {
        // Http主体信息
        JSONObject metricsJson = null;
        if (mCachedContent != null) {
            JSONObject contentJson = new JSONObject();
            // 每个ip速度数组
            JSONArray speedseries = new JSONArray();
            ArrayList<String> ipAddressList = mCachedContent.getIPAddressList();
            ArrayList<Integer> speedTestList = mCachedContent.getSpeedTestList();
            String target_ip_address = mCachedContent.getTargetIpAddress();
            String targetSpeed = String.valueOf(mCachedContent.getTargetSpeedTest());
            String targetDomain = mCachedContent.getDomain();
            String invalid = String.valueOf(mCachedContent.getInvalidTimes());
            String separateStrategy = mCachedContent.getSeparateStragy();
            // The target IP, domain and strategy must all be non-empty, or the method returns null
            // and uploadData sends nothing; speed and invalid count never block this, since
            // String.valueOf always yields text.
            if (target_ip_address != null && target_ip_address.length() != 0
                    && targetDomain != null && targetDomain.length() != 0
                    && separateStrategy != null && separateStrategy.length() != 0) {
                try {
                    // The IP and speed lists are paired by position, so the speed list must hold
                    // at least as many entries as the IP list; for example IPs [a, b] with speeds
                    // [30, 50] give [{"ip":a,"speed":30},{"ip":b,"speed":50}].
                    for (int cacheIndex = 0; cacheIndex < ipAddressList.size(); cacheIndex++) {
                        JSONObject ipCacheJsonObject = new JSONObject();
                        ipCacheJsonObject.put("ip", ipAddressList.get(cacheIndex));
                        ipCacheJsonObject.put("speed", speedTestList.get(cacheIndex));
                        speedseries.put(cacheIndex, ipCacheJsonObject);
                    }
                    // Arguments after the target object are passed as key then value, in pairs.
                    DeviceInfo.composeJson(contentJson, "app_info", deviceInfo.getAppPackageName(),
                            "app_version", deviceInfo.getAppVersionName(), "device_id", deviceInfo.getDeviceID(),
                            "device_type", deviceInfo.getDeviceType(), "os_type", deviceInfo.getOS(),
                            "os_info", deviceInfo.getOSVersion(), "position", deviceInfo.getDeviceLocation(),
                            "domain", targetDomain, "invalid", invalid, "tactics", separateStrategy,
                            "httpdns_version", deviceInfo.getSDKVersion(), "ip", target_ip_address, "speed", targetSpeed, "func_list", mFuncList,
                            "app_device_id", mDeviceId);
                    contentJson.put("speeds", speedseries);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The object is returned even if a JSONException interrupted filling it, so a
                // partly built report can still be uploaded.
                metricsJson = contentJson;
            }
        }
        return metricsJson;
    }


    /**
     * 上传测速数据
     */
    public void uploadData() {
        JDJRLog.i(TAG, "uploadData() -- ");
        JSONObject metricsJson = getHttpdnsMetrics();
        if (metricsJson != null) {
            String message = CommonTools.generateHttpFixedData("0001", "0001", metricsJson.toString());
            httpHandler.secureSendDataToServer(message, "https://api.payments.example/up/httpdns", new SecureHttpHandler.secureHttpRetCallback() {
                @Override
                public void getResultMessage(JDJRResultMessage result) {
                    // A reply counts as received only when the error code is "00000" and the
                    // result string is longer than 17 characters; its first 17 characters go to
                    // CommonTools.isOvertime20min, which picks between the two log messages. Every
                    // other reply only logs failure, with no retry.
                    if (result.getErrorCode().equals("00000") && result.getResultString() != null && result.getResultString().length() > 17) {
                        if (CommonTools.isOvertime20min(result.getResultString().substring(0, 17)))
                            JDJRLog.i(TAG, "uploadData() -- sendHttpRequest is over 20 minutes");
                        else
                            JDJRLog.i(TAG, "uploadData() success");
                    } else
                        JDJRLog.i(TAG, "uploadData() failed");

                }
            });
        }
    }
}
