/*
 * Fetches a player policy from a signed gateway call on a background thread and hands the result
 * to PolicyCallback. getPolicy builds a JSON body from Constant.initParamBean and device data,
 * signs it with GatewaySignatureHelper, and sends a POST, or a GET to Constant.mockUrl when one is
 * set. A 200 response is parsed into a StrategyBean, its cache sizes are clamped, and it is stored
 * as a dash-joined string under "policy" before the callback runs. After a failed attempt the task
 * is resubmitted while the shared retryCount lasts; after that, cachedPolicy rebuilds the bean
 * from the stored string or uses the defaults.
 */
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import org.json.JSONObject;

public class HttpsUtil {
    private final Context context;
    private final PolicyCallback policyCallback;
    /**
     * This cached pool is shared by every getPolicy task, and getPolicy recreates it if it is
     * null.
     */
    private ExecutorService executorService;
    /**
     * The count belongs to the instance, not to one call: each failed attempt decrements it, and a
     * 200 response sets it to 0, so later failures on this instance go straight to the cached
     * policy.
     */
    private int retryCount = 3;

    public HttpsUtil(PolicyCallback policyCallback, Context context) {
        this.context = context;
        this.policyCallback = policyCallback;
        executorService = Executors.newCachedThreadPool();
    }

    /**
     * Lines are joined without their terminators and read with the default charset. An IOException
     * partway through returns what was read so far, and a null stream gives null.
     */
    private String StreamToString(InputStream is) {
        InputStreamReader isr;
        BufferedReader br = null;
        if (is != null) {
            StringBuilder result = new StringBuilder();
            String line = null;
            try {
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        } else {
            return null;
        }
    }


    public void getTime() {

    }

    //获得策略参数的接口
    public void getPolicy() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject policyParam = new JSONObject();
                    // Only uid goes through AES4MEncrypt.safeEncrypt; the other fields are sent as
                    // they come from Constant.initParamBean and the device.
                    policyParam.put("uid", AES4MEncrypt.safeEncrypt(Constant.initParamBean.getUid()));
                    policyParam.put("app_id", Constant.initParamBean.getApp_id());
                    policyParam.put("app_version", Constant.initParamBean.getApp_version());
                    policyParam.put("ap", new CommonInfoUtil().getNetworkState(context));
                    policyParam.put("longitude", Constant.initParamBean.getLongitude());
                    policyParam.put("latitude", Constant.initParamBean.getLatitude());
                    policyParam.put("player", "native");
                    policyParam.put("device_type", Build.MODEL);
                    policyParam.put("device_id", Constant.initParamBean.getDevice_id());
                    policyParam.put("os", "android");
                    policyParam.put("os_version", Build.VERSION.RELEASE);
                    policyParam.put("sdk_version", "1.0");
                    policyParam.put("role", "player");
                    policyParam.put("platform", "android");

                    // The same bodyStr and t go into both the signature and the URL, so they must
                    // not be rebuilt between the two.
                    String bodyStr = policyParam.toString();
                    long t = System.currentTimeMillis();
                    // The keys sort as appid, body, functionId, t, so the signed text is AppId +
                    // "&" + bodyStr + "&getPolicy&" + t, provided that none of these values is
                    // empty.
                    HashMap<String, String> signParams = new HashMap<String, String>();
                    signParams.put("appid", Constant.AppId);

                    signParams.put("body", bodyStr);
                    signParams.put("functionId", "getPolicy");
                    signParams.put("t", String.valueOf(t));
                    String sign = GatewaySignatureHelper.signature(signParams, Constant.GATE_SECRETKEY);
                    HttpURLConnection conn;
                    // A non-empty Constant.mockUrl replaces the gateway call with a plain GET to
                    // that address. In that case the computed sign is not sent.
                    if (Constant.mockUrl == null || Constant.mockUrl.isEmpty()) {
                        // The signed "body" value is the raw JSON. It is percent-encoded in the
                        // query, so decoding the parameter gives back the signed text.
                        String urlString = "https://api.gateway.example/api?appid=" + Constant.AppId +
                                "&functionId=getPolicy&body=" + URLEncoder.encode(bodyStr, "UTF-8").replace("+", "%20") + "&t=" + t +
                                "&sign=" + sign;//空格报错
                        // This replaces any space left in the unencoded parts of the URL.
                        urlString = urlString.replaceAll(" ", "%20");
                        URL url = new URL(NetConfig.rewrite(urlString));
                        conn = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(url.openConnection());
                        // This is a POST that carries every parameter in the query string; no
                        // request body is written.
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                        conn.connect();
                    } else {
                        URL url = new URL(Constant.mockUrl);
                        conn = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(url.openConnection());
                        conn.setRequestMethod("GET");
                        conn.setDoOutput(false);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Content-Type", "application/octet-stream;charset=utf-8");
                        conn.connect();
                    }
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, goes to the retry branch.
                    if (conn.getResponseCode() == 200) {
                        retryCount = 0;
                        InputStream inputStream = conn.getInputStream();
                        String result = StreamToString(inputStream);
                        StrategyBean strategyBean = new StrategyBean();
                        strategyBean = strategyBean.parseStrategyNew(result);
                        // Cache sizes outside 100..50000 are replaced, so a fast-forward cache of
                        // 60000 becomes 2000 and a drop-frame cache of 50 becomes 5000. The values
                        // 100 and 50000 themselves are kept.
                        if (strategyBean.getFastForwardCache() < 100 || strategyBean.getFastForwardCache() > 50000) {
                            strategyBean.setFastForwardCache(2000);
                        }
                        if (strategyBean.getDropFrameCache() < 100 || strategyBean.getDropFrameCache() > 50000) {
                            strategyBean.setDropFrameCache(5000);
                        }
                        // Ten fields are joined by "-" in a fixed order that cachedPolicy reads
                        // back by index, so both places must change together. A value that
                        // contains "-", such as a negative number, shifts every later index when
                        // the string is read back.
                        String policy = strategyBean.getCapture_interval() + "-" + strategyBean.getReport_interval() + "-" +
                                strategyBean.getSharpness() + "-" + strategyBean.getFastForwardCache() + "-" + strategyBean.getDropFrameCache() + "-" +
                                strategyBean.getEnableSharpness() + "-" + strategyBean.getEnableFastForward() + "-" + strategyBean.getEnableReport()
                                + "-" + strategyBean.getProbesize() + "-" + strategyBean.getAnalyzeduration();
                        if (SharePreferenceUtil.getInstance(context).hasKey("policy")) {
                            SharePreferenceUtil.getInstance(context).remove("policy");
                            SharePreferenceUtil.getInstance(context).putString("policy", policy);
                        } else {
                            SharePreferenceUtil.getInstance(context).putString("policy", policy);
                        }
                        if (policyCallback != null) {
                            policyCallback.getPolicyInfo(strategyBean);
                        }
                    } else {
                        // The retry submits a fresh task to the pool. Because the decrement comes
                        // after the submit, the new task may start before retryCount changes.
                        if (retryCount > 0) {
                            getPolicy();
                            retryCount--;
                            Log.d("http0001", retryCount + "-");
                        } else {
                            StrategyBean strategyBean = cachedPolicy();
                            if (policyCallback != null) {
                                policyCallback.getPolicyInfo(strategyBean);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Here the count drops before the task is resubmitted.
                    if (retryCount > 0) {
                        retryCount--;
                        getPolicy();
                    } else if (policyCallback != null) {
                        policyCallback.getPolicyInfo(cachedPolicy());
                    }
                } catch (Throwable t) {
                    // Any other failure, such as an error while parsing the response, is only
                    // printed: there is no retry and no callback.
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * The cached policy, or the defaults when nothing has been cached.
     */
    private StrategyBean cachedPolicy() {
        StrategyBean strategyBean = new StrategyBean();
        // This requires a stored, non-empty string; otherwise the bean comes from setDefault.
        if (SharePreferenceUtil.getInstance(context).hasKey("policy")
                && (!SharePreferenceUtil.getInstance(context).getString("policy", "").isEmpty())) {
            String policy = SharePreferenceUtil.getInstance(context).getString("policy", "");
            String[] policyDetails = policy.split("-");
            // Only a short array is caught here. A non-numeric field throws
            // NumberFormatException to the caller and leaves the callback
            // uncalled. Fields set before the failure stay on the bean.
            try {
                strategyBean.setCapture_interval(Integer.parseInt(policyDetails[0]));
                strategyBean.setReport_interval(Integer.parseInt(policyDetails[1]));
                strategyBean.setSharpness(Integer.parseInt(policyDetails[2]));
                strategyBean.setFastForwardCache(Integer.parseInt(policyDetails[3]));
                strategyBean.setDropFrameCache(Integer.parseInt(policyDetails[4]));
                strategyBean.setEnableSharpness(Integer.parseInt(policyDetails[5]));
                strategyBean.setEnableFastForward(Integer.parseInt(policyDetails[6]));
                strategyBean.setEnableReport(Integer.parseInt(policyDetails[7]));
                strategyBean.setProbesize(policyDetails[8]);
                strategyBean.setAnalyzeduration(policyDetails[9]);
            } catch (IndexOutOfBoundsException indexe) {
                indexe.printStackTrace();
            }
        } else {
            strategyBean = strategyBean.setDefault();
        }
        return strategyBean;
    }

    /**
     * The callback runs on a pool thread, not on the caller's thread. It receives the fresh
     * clamped policy on success, or the cached or default policy once retries run out.
     */
    public interface PolicyCallback {
        void getPolicyInfo(StrategyBean strategyBean);
    }
}
