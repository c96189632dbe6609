/*
 * Carries calls between the feedback page and native code. handlePostMessage reads a page request
 * and may open the photo picker. sendUserInfo answers with the logged-in user's details. callJs
 * builds a "javascript:" call and runs it on the WebView's thread. The last callback name the page
 * sent is kept in callbackName and replaces the function name in every later callJs. The context
 * must be a FeedbackActivity, since it is cast to one to reach the picker and the WebView.
 */
package com.nordarex.qipei.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.feedback.bean.FeedbackBean;
import com.nordarex.qipei.feedback.bean.FeedbackUserInfo;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.X5WebView;

public class FeedbackJsBridge {
    /**
     * Empty until a post message supplies a callback; once set, it is never cleared for this
     * bridge.
     */
    private String callbackName = "";
    private FeedbackUserInfo userInfo;
    private Context context;
    private X5WebView webView;

    public FeedbackJsBridge(Context context) {
        this.context = context;
    }

    /**
     * The user info is built once from LoginHelper on the first call and reused for the bridge's
     * lifetime, so later login changes are not picked up. It is sent as JSON with type 5.
     */
    public void sendUserInfo(String functionName) {
        if (userInfo == null) {
            userInfo = new FeedbackUserInfo();
            userInfo.setUserName(LoginHelper.getShopContact());
            userInfo.setDepartName(LoginHelper.getDepartName());
            userInfo.setDepartNO(LoginHelper.getDepartNo());
            userInfo.setPin(LoginHelper.getUserPin());
            userInfo.setShopId(LoginHelper.getShopId());
            userInfo.setShopName(LoginHelper.getShopName());
        }
        callJs(5, functionName, GsonUtils.toJsonSimple(userInfo));
    }

    public void handlePostMessage(String data) {
        LogUtils2.logInfo("AppFunctionModel", "AppFunctionModel postMessage:" + data);
        // A null result from GsonUtils, for example for unparsable input, stops here before
        // callbackName is touched.
        FeedbackBean feedbackBean = GsonUtils.fromJson(data, FeedbackBean.class);
        if (feedbackBean == null) {
            NetLog.debug("FeedbackFunction", "feedbackBean is null");
            return;
        }
        String functionType = feedbackBean.getFunctionType();
        int index = feedbackBean.getData().getIndex();
        // callbackName is stored before the functionType and index checks, so a message that is
        // then rejected still changes where later callbacks go.
        callbackName = feedbackBean.getData().getCallback();
        if (TextUtils.isEmpty(functionType)) {
            NetLog.debug("FeedbackFunction", "functionType is null");
            return;
        }
        // The index is passed on as the picker's limit, so zero or negative values are refused.
        if (index <= 0) {
            NetLog.debug("FeedbackFunction", "index is 0");
            return;
        }
        NetLog.debug("FeedbackFunction", "functionType :" + functionType);
        switch (functionType) {
            case "17": {
                NetLog.info("FeedbackFunction", "FUNCTION_TYPE_FEEDBACK");
                SelectPhotoActivity.startWithLimit((FeedbackActivity) context, index, true, 0);
                break;
            }
            default:
                // Any function type other than "17" only shows a toast containing the raw message.
                ToastUtils.show(context, "暂时不支持该功能" + data);
        }
    }

    /**
     * Only types 4 and 5 with String data build a call; other types or data leave the builder
     * empty and nothing runs. The data is embedded in single quotes. Backslashes are doubled
     * before quotes are escaped, so the escape backslashes are not doubled themselves. For
     * example, a'b with callback cb becomes javascript:cb('a\'b').
     */
    void callJs(int type, String functionName, Object data) {
        StringBuilder nativeCallback = new StringBuilder();
        if (type == 4 || type == 5) {
            if (data instanceof String) {
                if (TextUtils.isEmpty(functionName)) {
                    return;
                }
                NetLog.debug("FeedbackFunction", "dataString:" + data);
                nativeCallback.append("javascript:");
                if (TextUtils.isEmpty(callbackName)) {
                    nativeCallback.append(functionName);
                } else {
                    nativeCallback.append(callbackName);
                }
                // escape the data so it stays inside the single-quoted JS string
                nativeCallback.append("(").append("'")
                        .append(((String) data).replace("\\", "\\\\").replace("'", "\\'")).append("'")
                        .append(")");
            }
            NetLog.debug("FeedbackFunction", "=====url=callJs==nativeCallback=1=" + nativeCallback.toString());
            // Refreshes the WebView reference from the activity on each call, rather than keeping
            // one from construction.
            webView = ((FeedbackActivity) context).getWebView();
        }
        NetLog.log("FeedbackFunction", "callJs：" + nativeCallback.toString());
        if (!TextUtils.isEmpty(nativeCallback)) {
            Runnable runnable;
            // evaluateJavascript is used from KitKat on; older versions run the same "javascript:"
            // string through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.evaluateJavascript(nativeCallback.toString(), null);
                        } else {
                            NetLog.debug("FeedbackFunction", "");
                        }
                    }
                };
            } else {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl(nativeCallback.toString());
                        } else {
                            NetLog.debug("FeedbackFunction", "");
                        }
                    }
                };
            }
            if (webView != null) {
                // Posting puts the script on the WebView's thread, so upload callbacks can call
                // this from any thread.
                webView.post(runnable);
            } else {
                NetLog.debug("FeedbackFunction", "");
            }
        }
    }
}
