/*
 * Intercepts page navigations that carry requests for native code and routes them to the
 * FeedbackJsBridge. Only URLs whose scheme matches emptyValue and that carry a non-empty "params"
 * query value are treated as requests. Their JSON picks either the image request path or the user
 * info path.
 */
package com.nordarex.qipei.feedback;

import android.net.Uri;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.nordarex.qipei.feedback.bean.InterceptH5Bean;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class FeedbackWebViewClient extends WebViewClient {

    private final String emptyValue = "";
    private FeedbackJsBridge jsBridge;
    private final String imageInfoType = "IMAGEINFO";
    private final String userInfoType = "USERINFO";

    public FeedbackWebViewClient(FeedbackJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleIntercept(url);
    }

    /**
     * Returns true, which stops the WebView from loading the URL, whenever "params" is present.
     * That holds even when its JSON fails to parse or names an unknown request, so such URLs are
     * neither loaded nor handled. All other URLs return false and load normally.
     */
    private boolean handleIntercept(String url) {
        boolean isJsCall = false;
        if (url != null && url.length() > 0) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (emptyValue.equals(scheme)) {
                String params = uri.getQueryParameter("params");
                if (!TextUtils.isEmpty(params)) {
                    InterceptH5Bean h5Bean = GsonUtils.fromJson(params, InterceptH5Bean.class);
                    if (h5Bean != null && imageInfoType.equals(h5Bean.getDes())) {
                        // The nested params object is serialized back to JSON, because
                        // handlePostMessage parses a string.
                        jsBridge.handlePostMessage(GsonUtils.toJsonSimple(h5Bean.getParams()));
                    } else if (h5Bean != null && userInfoType.equals(h5Bean.getDes())) {
                        jsBridge.sendUserInfo(h5Bean.getCallback());
                    }
                    isJsCall = true;
                }
            }
        }
        return isJsCall;
    }
}
