/*
 * Builds the ordered list of login requests for the app login call. When V2 is allowed both by
 * useV2 and by ConfigManager, a V2 request to the debug-mode-dependent applogin URL comes first,
 * and a V1 request to loginUrl always follows. Both requests share the same body, timeout, retry
 * count and fallback flag. The chained setters only store values, which are read when LoginTask
 * calls buildExecutors after execute, so they must be applied before execute.
 */
package jd.wjlogin_sdk.executor;

import java.util.ArrayList;
import java.util.List;

import jd.wjlogin_sdk.common.DevelopType;
import jd.wjlogin_sdk.config.ConfigManager;
import jd.wjlogin_sdk.net.AbsHttpService;
import jd.wjlogin_sdk.net.DefaultRequestBuilder;
import jd.wjlogin_sdk.util.url.UrlUtil;

/**
 * 登录请求控制类
 */
public final class AppLoginController extends LoginController {
    /**
     * useV2 and isEncrypt both start true; isEncrypt is handed to setAllowHttpFallback on both
     * requests, and no setter here changes it.
     */
    boolean useV2 = true, isEncrypt = true;
    int timeoutMs = 15000;
    int retryTimes = 1;
    /**
     * Sent as-is by both requests; it stays null unless setBody is called.
     */
    byte[] body;
    String v2Url;
    String loginUrl;

    public AppLoginController(ResultListener callback) {
        super(callback);
        // The default V1 URL comes from UrlUtil.buildUrl, and setLoginUrl replaces it.
        this.loginUrl = UrlUtil.buildUrl("applogin_v2");

        // The debug model picks the V2 host: 1 uses UrlUtil's base URL, 2 the beta host, and any
        // other value the production host, each passed through UrlUtil.normalize.
        int buildType = DevelopType.getDebugModel();
        if (buildType == 1) {
            this.v2Url = UrlUtil.normalize(UrlUtil.getBaseUrl() + "applogin");
        } else if (buildType == 2) {
            this.v2Url = UrlUtil.normalize("http://beta-wlogin.m.shop.example/cgi-bin/wlogin/" + "applogin");
        } else {
            this.v2Url = UrlUtil.normalize("https://wlogin.m.shop.example/cgi-bin/wlogin/" + "applogin");
        }
    }

    public final AppLoginController setBody(byte[] body) {
        this.body = body;
        return this;
    }

    public final AppLoginController setRetryTimes(int times) {
        this.retryTimes = times;
        return this;
    }

    /**
     * Turns V2 off whatever the argument, so buildExecutors then yields only the V1 executor.
     */
    public final AppLoginController disableV2(boolean isV2) {
        this.useV2 = false;
        return this;
    }

    public final AppLoginController setLoginUrl(String url) {
        this.loginUrl = url;
        return this;
    }

    /**
     * Timeout in milliseconds for both requests; the default is 15000.
     */
    public final AppLoginController setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    @Override
    final List<Executor> buildExecutors() {
        List<Executor> executors = new ArrayList<>();
        if (this.useV2 && ConfigManager.getInstance().isV2Enabled()) {
            AbsHttpService v2Request = new DefaultRequestBuilder()
                    .setUrl(this.v2Url)
                    .setTimeoutMs(this.timeoutMs)
                    .setBody(this.body)
                    .setRetryCount(this.retryTimes)
                    .setAllowHttpFallback(this.isEncrypt)
                    .useAltSuccessCodes(2)
                    .build();
            executors.add(new V2Executor(v2Request, reportScene, reportSubScene));
        }

        AbsHttpService v1Request = new DefaultRequestBuilder()
                .setUrl(this.loginUrl)
                .setTimeoutMs(this.timeoutMs)
                .setBody(this.body)
                .setRetryCount(this.retryTimes)
                .setAllowHttpFallback(this.isEncrypt)
                .build();
        // V1 is appended unconditionally, so the returned list is never empty.
        executors.add(new V1Executor(v1Request, reportScene, reportSubScene));
        return executors;
    }

    private void addExecutors(List<Executor> executors) {
        if (this.useV2 && ConfigManager.getInstance().isV2Enabled()) {
            AbsHttpService v2Request = new DefaultRequestBuilder()
                    .setUrl(this.v2Url)
                    .setTimeoutMs(this.timeoutMs)
                    .setBody(this.body)
                    .setRetryCount(this.retryTimes)
                    .setAllowHttpFallback(this.isEncrypt)
                    .useAltSuccessCodes(2)
                    .build();
            executors.add(new V2Executor(v2Request, reportScene, reportSubScene));
        }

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
