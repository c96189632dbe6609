/*
 * Builds a single V1-protocol request to the applogin_v2 endpoint. The URL comes from
 * LoginManager's configured login URL, and falls back to a host chosen by the debug model when
 * that is empty. Only the body and retry count can be set from outside, so the timeout stays at
 * its 15000 ms default.
 */
package jd.wjlogin_sdk.executor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jd.wjlogin_sdk.common.DevelopType;
import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.net.AbsHttpService;
import jd.wjlogin_sdk.net.DefaultRequestBuilder;
import jd.wjlogin_sdk.util.url.UrlUtil;

/**
 * AppLogin请求控制类
 */
public final class AppLoginV2Controller extends LoginController {
    boolean useV2 = true, isEncrypt = true;
    int timeoutMs = 15000;
    int retryTimes = 1;
    String loginUrl;
    byte[] body;

    public AppLoginV2Controller(ResultListener callback) {
        super(callback);
        String url = LoginManager.getInstance().getLoginURL();
        // TextUtils.isEmpty treats both null and "" as unset. The fallback uses 1 for the base
        // URL, 2 for the beta host and anything else for production; unlike AppLoginController,
        // these URLs are not normalized.
        if (TextUtils.isEmpty(url)) {
            int tmp = DevelopType.getDebugModel();
            if (tmp == 1) {
                url = UrlUtil.getBaseUrl() + "applogin_v2";
            } else if (tmp == 2) {
                url = "https://beta-wlogin.shop-th.example/" + "applogin_v2";
            } else {
                url = "https://wlogin.shop-th.example/" + "applogin_v2";
            }
        }
        this.loginUrl = url;
    }

    public final AppLoginV2Controller setBody(byte[] body) {
        this.body = body;
        return this;
    }

    public final AppLoginV2Controller setRetryTimes(int times) {
        this.retryTimes = times;
        return this;
    }

    private AppLoginV2Controller setUseV2(boolean isV2) {
        this.useV2 = isV2;
        return this;
    }

    private AppLoginV2Controller setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    @Override
    final List<Executor> buildExecutors() {
        List<Executor> executors = new ArrayList<>();
        AbsHttpService v1Request = new DefaultRequestBuilder()
                .setUrl(this.loginUrl)
                .setTimeoutMs(this.timeoutMs)
                .setBody(this.body)
                .setRetryCount(this.retryTimes)
                .setAllowHttpFallback(this.isEncrypt)
                .build();
        executors.add(new V1Executor(v1Request, reportScene, reportSubScene));
        return executors;
    }

    private void addExecutors(List<Executor> executors) {
        AbsHttpService v1Request = new DefaultRequestBuilder()
                .setUrl(this.loginUrl)
                .setTimeoutMs(this.timeoutMs)
                .setBody(this.body)
                .setRetryCount(this.retryTimes)
                .setAllowHttpFallback(this.isEncrypt)
                .build();
        executors.add(new V1Executor(v1Request, reportScene, reportSubScene));
    }
}
