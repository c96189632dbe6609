/*
 * Uploads a local file by HTTP POST on a pool thread and reports results to an observer. upload
 * stores the observer and queues a task. The task opens a connection with timeouts, writes the
 * file bytes and, on HTTP 200, reads the body and passes it to decodeRespMsg. That method checks a
 * signature over the body before reading a JSON respcode and respmsg. Socket timeouts retry up to
 * five attempts in total; other failures report BAD_URL or REQUEST_FAILED. The observer field is
 * shared, so a later upload call replaces the observer of tasks still running.
 */
package com.selroza.uploadfile.engine;

import android.content.Context;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.selroza.dns.RealTimeThreadPool;
import com.selroza.tools.JDJRLog;
import com.wangyin.platform.CryptoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http File Uplooad
 */
public class UploaderEngine {

    private static final String LOG_TAG = "UploaderEngine";
    /**
     * Milliseconds, used for both the connect and the read timeout of each attempt.
     */
    private static final int TIME_OUT = 20000;// 超时时间
    /**
     * Total attempts when the socket times out, the first one included.
     */
    private static final int NET_TRY_CONN_TIMES = 5;// 尝试网络连接次数

    /**
     * Shared field; each attempt replaces it with a stream on its own connection.
     */
    private DataOutputStream mOutputStream;

    /**
     * Set by every upload call and read by running tasks when they report.
     */
    private UploaderObserver mDelivery = null;
    private Context mContext;

    public UploaderEngine(Context context){
    	this.mContext = context;
    }
    
    /**
     * Wraps the plain URL connection with network instrumentation; protected, so a subclass can
     * return its own connection.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(url.openConnection());
    }

    private HttpURLConnection openConnection(String uploadUrl) throws IOException {
        // The address is passed through NetConfig.rewrite before the connection is opened.
        URL url = new URL(NetConfig.rewrite(uploadUrl));
        HttpURLConnection connection = createConnection(url);
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);
        connection.setUseCaches(false);// 不允许使用缓存
        connection.setDoInput(true);// 允许输入流
        connection.setDoOutput(true);// 允许输出流
        connection.setRequestMethod("POST");// 请求方式
        connection.setRequestProperty("Charset", "utf-8");// 设置编码
        connection.setRequestProperty("Connection", "keep-alive");
        String boundary = "*****";
        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);// 告诉服务器我们使用了multipart格式的POST数据
        return connection;
    }

    /**
     * 上传文件
     */
    public void upload(String file, String uploadUrl, UploaderObserver observer) {
        mDelivery = observer;
        // Returns at once; results arrive later on a pool thread through the observer.
        RealTimeThreadPool.getInstance().execute(new HttpFileTask(file, uploadUrl));
    }

    /**
     * Close errors are printed and swallowed so cleanup does not change the outcome already
     * reported.
     */
    private void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class HttpFileTask implements Runnable {
        private String mFile;
        private String mUploadUrl;

        public HttpFileTask(String file, String uploadUrl) {
            this.mFile = file;// 文件
            this.mUploadUrl = uploadUrl;// url
        }

        @Override
        public void run() {
            FileInputStream fis = null;
            HttpURLConnection conn = null;
            boolean retry = false;
            int retryTimes = NET_TRY_CONN_TIMES;// 尝试网络请求次数
            do {
                try {
                    conn = openConnection(mUploadUrl);
                    // A null or empty path, or no connection, ends the task without any callback.
                    if (mFile != null && mFile.length() != 0 && conn != null) {
                        mOutputStream = new DataOutputStream(conn.getOutputStream());
                        fis = new FileInputStream(mFile);
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        // Copied in 4096-byte chunks; a 10,000-byte file is written as 4096 + 4096
                        // + 1808.
                        while ((len = fis.read(buffer)) != -1) {
                            mOutputStream.write(buffer, 0, len);
                        }
                        mOutputStream.flush();
                        StringBuffer sb = new StringBuffer();
                        // Reading the status code sends the request and waits for the server's
                        // reply.
                        int res = conn.getResponseCode();
                        
                        // Only exactly 200 counts; any other status, other 2xx codes included,
                        // reports REQUEST_FAILED.
                        if (res == 200) {
                            InputStream input = conn.getInputStream();
                            InputStreamReader isr = new InputStreamReader(input);
                            BufferedReader br = new BufferedReader(isr);
                            String readLine;
                            while ((readLine = br.readLine()) != null) {
                                sb.append(readLine);
                            }
                            JDJRLog.i(LOG_TAG, "sb===" + sb.toString());
                            // 验证服务器应答数据结果是否来源于服务器
                            UploaderObserver.RetState bRet = decodeRespMsg(sb.toString());
                            mDelivery.done(bRet);
                        } else {
                            mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.REQUEST_FAILED, null, null));
                        }

                        retry = false;
                    } else {
                        retry = false;
                    }

                } catch (FileNotFoundException e) {
                    // Raised when the local file cannot be opened; reported as BAD_URL with no
                    // retry.
                    retry = false;
                    e.printStackTrace();
                    mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.BAD_URL, null, null));
                } catch (IOException e) {
                    e.printStackTrace();
                    if (e instanceof SocketTimeoutException) {
                        // Pre-decrement: of five attempts, the first four timeouts retry and the
                        // fifth stops, and each timeout still reports IO_ERROR, so the observer
                        // can be called up to five times.
                        retry = --retryTimes > 0;

                        mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.IO_ERROR, null, null));

                        // The count shows the timeouts so far; after the first one, 5 - 4 gives 1.
                        JDJRLog.i(LOG_TAG,
                                "socket timeout !  retry " + (NET_TRY_CONN_TIMES - retryTimes) + " times." + e.toString());
                    } else {
                        retry = false;
                        JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
                        e.printStackTrace();
                        mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.BAD_URL, null, null));
                    }
                } finally {
                    // Closes the file even when an exception ended the attempt, before a retry
                    // opens it again.
                    closeSilently(fis);
                }

                if (retry) {
                    JDJRLog.i(LOG_TAG, "retry to do http req ...  ");
                }
            } while (retry);
        }
    }

    /**
     * 验证服务器应答数据结果是否来源于服务器
     */
    private UploaderObserver.RetState decodeRespMsg(String decodeRSDATA) {
        // Returns PARAMETER_ERROR for an empty body. It returns SERVER_ERROR when the body is 344
        // characters or fewer, fails the signature check or holds no valid JSON. Otherwise it
        // returns OK or SERVER_ERROR according to respcode.
        CryptoUtils cu = CryptoUtils.newInstance(mContext);
        UploaderObserver.RetState bRet;

        // The do-while(false) lets break jump straight to the return.
        do {
            if (decodeRSDATA == null || decodeRSDATA.length() == 0) {
                bRet = new UploaderObserver.RetState(UploaderObserver.State.PARAMETER_ERROR, null, null);
                break;
            }
            // the first 344 characters are the P1 signature, the rest is the signed content
            if (decodeRSDATA != null && decodeRSDATA.length() > 344) {
                // For a 400-character body, p1 is characters 0 to 343 and source is the last 56.
                String p1 = decodeRSDATA.substring(0, 344);
                String source = decodeRSDATA.substring(344);

                JDJRLog.i(LOG_TAG, "verifyServerP1Data source =" + source + ",,,,p1=" + p1);

                // Checks p1 as a signature over source against the embedded certificate.
                byte[] verifyResult = cu.verifyP1SignMsg("MIIEhzCCA2+gAwIBAgIUb9PENTGiiBPWjL8R43mOe8tiG1swDQYJKoZIhvcNAQEFBQAwXjEYMBYGA1UEAwwPV2FuZ1lpbiBVc2VyIENBMR8wHQYDVQQLDBZXYW5nWWluIFNlY3VyaXR5Q2VudGVyMRQwEgYDVQQKDAtXYW5nWWluLmNvbTELMAkGA1UEBhMCQ04wHhcNMTcwNzI2MDIzODA0WhcNMTgwNzI2MDIzODA0WjBjMQswCQYDVQQLDAJqcjELMAkGA1UECgwCamQxJDAiBgkqhkiG9w0BCQEWFXd5d2FuZ3RpZWNoZW5nQGpkLmNvbTEhMB8GA1UEAwwYQUtTKFBVQkxJQykoQUtTMDAwMDBBS1MpMIIBIDANBgkqhkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEA4YeUWdrlIHTum9Pi/NdRcg981sfYWLeRwfpB5pIpqjc5UXvYn4i2RdeeYX965xmifxxtK8rqCrhg8fgrJfuykMxiBWlPg4fdjndAC1LuDmdQUGnQiytBpqGLfRNCbUobz61BDNB1m6mzr/QzpdmGz/zf28ml/cKhHVHOsSyzWA4Rfpxrt5lQ7uX5ixZ9gtc7bnJzEZm1EMHgP++Svfg9mXvDU/sDaoaaDBVD78BPeLT7wdX3GGFz8tO1okFz3uykd1prEYIzABG2Kw9VSFeqjcFxTne4fP7yvNO5zwmjzGD4vvHKUUOudzTFOA/xWaWNgpzzWXx+Ly1T6zdq/RCu3QIBA6OCATgwggE0MAkGA1UdEwQCMAAwCwYDVR0PBAQDAgTwMGwGA1UdLgRlMGMwYaBfoF2GW2h0dHA6Ly90b3BjYS5kLmNoaW5hYmFuay5jb20uY24vcHVibGljL2l0cnVzY3JsP0NBPTFFRTQ1QjcxNkQwOUE0OTI4MkIxMzQ2QTJDQzNDNjI3MzExMzgwRUIwbAYDVR0fBGUwYzBhoF+gXYZbaHR0cDovL3RvcGNhLmQuY2hpbmFiYW5rLmNvbS5jbi9wdWJsaWMvaXRydXNjcmw/Q0E9MUVFNDVCNzE2RDA5QTQ5MjgyQjEzNDZBMkNDM0M2MjczMTEzODBFQjAfBgNVHSMEGDAWgBQIrG8B7ru+w5RXOmnV3H+vfhy04DAdBgNVHQ4EFgQU2ANXt2VNVFykKkkP7qOzEzs+AVIwDQYJKoZIhvcNAQEFBQADggEBABT6RpA8S1dbwRreohU8q8yRCARjAKAlZYqQBPV3vdSu7YXxuIKV2adhOyasVadpeMNNsMQmtQxN93n+uo7OJH/HB/1PYGM8bGv0qHuNGX5B90UZeJSQxYjYuGrQJQd24bVRRZuaeEIC7Gkq6zI52APt/TiLtvga7UC+iSmtN8Q/OkN+fQBpexDX4iInyG/lUXrXZ69SiJw2u1WnrPMDHbjOaoocEWwZdhqjOSVDz0t40IrtHc/TQERNHTAlBsm5EqQMEiThIgEkJjFUc+Y0AMrHr9KbODgDGAcH1EcdMMM4FbF6yd0TiGIxFnqngcKFet52lxo+5L/VsSQrFhxUohM=".getBytes(), 672,
                        source.getBytes(), p1.getBytes());

                // Only a verifier result equal to "00000" lets the content be parsed; anything
                // else is SERVER_ERROR.
                if (new String(verifyResult).equals("00000")) {

                    try {
                        String verifyContent = source;
                        JDJRLog.i(LOG_TAG, "verifyContent=" + verifyContent);
                        JSONObject json = new JSONObject(verifyContent);
                        // getString throws JSONException when either key is missing, which gives
                        // SERVER_ERROR with no code or message.
                        String respCode = json.getString("respcode");
                        String respMsg = json.getString("respmsg");
                        // 其它验证成功
                        if (respCode != null && respCode.equals("0")) {
                            bRet = new UploaderObserver.RetState(UploaderObserver.State.OK, respCode, respMsg);
                        } else {
                            bRet = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, respCode, respMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        bRet = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, null, null);
                        break;
                    }
                } else {
                    bRet = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, null, null);
                }
            } else {
                bRet = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, null, null);
            }
        } while (false);

        return bRet;
    }
}
