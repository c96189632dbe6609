/*
 * Builds registration requests and sends frames to the server over one short-lived connection per
 * request. Registration marks the app as pending, stores the request as a retry record and passes
 * the record's JSON to RetryUtil. RetryUtil builds the frame and calls sendByShortConnection. The
 * network work then runs on a single background thread, and the caller returns at once.
 */
package com.weltetia.jdpush_new.util;

import android.content.Context;
import android.text.TextUtils;

import com.jd.push.common.util.CommonUtil;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.PushSPUtil;
import com.jd.push.common.util.RomUtil;
import com.jd.push.common.util.SocketHelper;
import com.weltetia.jdpush_new.connect.TcpDistributeManagement;
import com.weltetia.jdpush_new.db.AppInfoDbUtil;
import com.weltetia.jdpush_new.db.NecessaryPageDbUtil;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.ssl.SSLSocketAssistant;

import org.json.JSONObject;

import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

/**
 * 注册、绑定、解绑请求的组装, 以及短连接的发送: 每个请求一条短连接, 读到应答后关闭
 */
public class PushUtil {
    private static final String TAG = PushUtil.class.getSimpleName();
    /**
     * A single thread, so short-connection sends run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService SHORT_POOL = Executors.newSingleThreadExecutor();

    /**
     * 设备在某个通道的token: SDK自己的长连接(7)由设备信息生成, 厂商通道用厂商回调存下的token
     */
    public static String getToken(Context context, int device) {
        if (device == RomUtil.DEVICE_JD) {
            return CommonUtil.makeDeviceToken(context);
        }
        // Other channels read a stored string; for example, device 5 reads key jdpush_token_5, and
        // a missing value gives an empty string.
        return (String) PushSPUtil.getInstance().get(context, "jdpush_token_" + device, "");
    }

    /**
     * 组装注册数据并发送; 服务器确认前应用信息的 updateStatus 为 "1"
     */
    public static void registerDevTokenAssembledData(Context context, int systemType, String token, short command) {
        try {
            String appId = CommonUtil.getAppID(context);
            JSONObject body = new JSONObject();
            body.put("deviceToken", token);
            body.put("deviceTokenSrc", systemType);
            body.put("DEVMODLE", systemType);
            AppInfo info = new AppInfo();
            info.setAppId(appId);
            info.setUpdateStatus("1");
            // An upsert by app id, so a repeat registration resets an earlier status to pending.
            AppInfoDbUtil.getInstance(context).updateItem(info);
            // The id is built by string concatenation: app id "A", system type 7 and command 1001
            // give "A71001", so each channel and command keeps its own pending row.
            sendNecessaryMessage(context, appId + systemType + command, command, body.toString(), systemType);
        } catch (Exception e) {
            // JSON and database failures are logged and swallowed; the caller gets no signal.
            LogUtils.getInstance().e(TAG, "registerDevTokenAssembledData: " + e);
        }
    }

    /**
     * 记下待确认的请求(status "1")再发送; 没有成功的在下次登录后重试
     */
    public static void sendNecessaryMessage(Context context, String id, short command, String body, int systemType) {
        NecessaryMessage message = new NecessaryMessage();
        message.setId(id);
        message.setAppId(CommonUtil.getAppID(context));
        message.setAppSecret(CommonUtil.getAppSecret(context));
        message.setCommand(String.valueOf(command));
        message.setMsgBody(body);
        message.setStatus("1");
        // Stored before sending; a write with the same id replaces the earlier request, so at most
        // one pending copy exists per id.
        NecessaryPageDbUtil.getInstance(context).updateItem(message);
        // The frame is built from the stored record's JSON, so first sends and later retries take
        // the same path.
        RetryUtil.retryLogic(context, command, NecessaryMessage.toJson(message), systemType);
    }

    /**
     * 在短连接上发送一帧并处理应答; tag 为应用ID, 应答按它找到重试记录
     */
    public static void sendByShortConnection(final Context context, final MessagePage page, final int systemType, final String tag) {
        SHORT_POOL.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    if (CommonUtil.getUseSSL(context)) {
                        socket = SSLSocketAssistant.createSSLSocket();
                        // An empty configured short host falls back to the built-in default name,
                        // which is then used for SNI and certificate checking.
                        String host = TextUtils.isEmpty(CommonUtil.getShortHost(context)) ? "cloudreport.example" : CommonUtil.getShortHost(context);
                        SSLSocketAssistant.connect((SSLSocket) socket, SocketHelper.getInstance().getShortAddress(context), 30 * 1000, host);
                    } else {
                        socket = new Socket();
                        socket.connect(SocketHelper.getInstance().getShortAddress(context), 30 * 1000);
                    }
                    // Reads of the response wait at most 30 seconds, the same limit as the
                    // connect.
                    socket.setSoTimeout(30 * 1000);
                    TcpDistributeManagement.sendMsgToJdPush(context, page, socket);
                    // The send must finish before the response is read on the same socket.
                    TcpDistributeManagement.readMsgFromServer(context, socket, systemType, tag);
                } catch (Exception e) {
                    // Catches connect, TLS, send and read failures alike, logs the command, then
                    // closes whatever socket was opened.
                    LogUtils.getInstance().e(TAG, "短连接发送失败 command:%s, %s", page.getCommand(), e.toString());
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
