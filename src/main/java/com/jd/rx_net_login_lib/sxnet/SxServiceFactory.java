/*
 * Points services at the REST host's base url through ServiceFactory.build, so they reuse its
 * Retrofit cache, OkHttp client, host setting and cookies.
 */
package com.jd.rx_net_login_lib.sxnet;

import com.jd.rx_net_login_lib.net.ServiceFactory;

/** Service factory of the app's REST host (upload.QipeiApi: paths such as /index/getNav). */
public class SxServiceFactory {
    static final String BASE_URL = "https://app-host.example/";

    /** hostKey names the host's app domain; every domain is served by the one REST host. */
    public static <T> T create(Class<T> api, String hostKey) {
        return ServiceFactory.build(BASE_URL, api);
    }

    public static <T> T createService(Class<T> api, String hostKey) {
        return create(api, hostKey);
    }
}
