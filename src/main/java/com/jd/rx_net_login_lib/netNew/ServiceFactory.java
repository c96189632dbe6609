/*
 * Points services at the functionId gateway's base url; they share the retail factory's Retrofit
 * cache and OkHttp client, so the host setting and cookies apply here too.
 */
package com.jd.rx_net_login_lib.netNew;

/** Service factory of the functionId gateways (POST ?functionId=ID, form field body=JSON). */
public class ServiceFactory {
    static final String BASE_URL = "https://api.mall.example/";

    /** hostKey names the gateway's app domain; every domain is served by the one gateway host. */
    public static <T> T create(Class<T> api, String hostKey) {
        return com.jd.rx_net_login_lib.net.ServiceFactory.build(BASE_URL, api);
    }

    public static <T> T createService(Class<T> api, String hostKey) {
        return create(api, hostKey);
    }
}
