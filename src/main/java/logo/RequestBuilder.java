/*
 * A singleton that keeps a RequestEnvironment and, in init, starts the Countly queue at the given
 * report url with the SDK version as its device id. setEnvironment returns this, so the setup can
 * be chained into init.
 */
package logo;

import android.content.Context;

/**
 * Sets up the error-report requests: the report queue sends to the given url, and each report
 * names the environment's fingerprint version.
 */
public class RequestBuilder {
    private static final RequestBuilder instance = new RequestBuilder();
    private RequestEnvironment environment;

    public static RequestBuilder getInstance() {
        return instance;
    }

    public RequestBuilder setEnvironment(RequestEnvironment environment) {
        this.environment = environment;
        return this;
    }

    public void init(Context context, String reportUrl) {
        // getFpVersion is static and is called here through the instance reference. The device id
        // is therefore always SdkVersion.getVersion(), whichever environment was set.
        Countly.getInstance().init(context, reportUrl).setDeviceId(environment.getFpVersion());
    }
}
