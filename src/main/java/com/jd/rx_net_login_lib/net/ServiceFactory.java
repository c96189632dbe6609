/*
 * Builds Retrofit services for any gateway from a cache that holds one Retrofit per base url. All
 * of them share one lazily built OkHttp client, whose interceptor rewrites each request's url,
 * logs it and sends it on. The create methods of this factory and the other factories all end in
 * build with their own base url.
 */
package com.jd.rx_net_login_lib.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Service factory of the retail gateway (POST mobileDispatch?api=NAME, form field data=JSON). It also builds the
 * Retrofit instances of the other gateways' factories: one OkHttp client, whose every request goes through the
 * host setting (NetConfig.rewrite) and keeps its cookies in HostResolver.
 */
public class ServiceFactory {
    static final String BASE_URL = "https://retail-gw.example/mwp/";

    /**
     * Keyed by the exact base url string; a concurrent map, so factories can build from any
     * thread.
     */
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    public static <T> T create(Class<T> api) {
        return create(api, "");
    }

    /** hostKey names the gateway's app domain; every domain is served by the one gateway host. */
    public static <T> T create(Class<T> api, String hostKey) {
        return build(BASE_URL, api);
    }

    public static <T> T createService(Class<T> api, String hostKey) {
        return create(api, hostKey);
    }

    /** A service of the interface on the gateway at baseUrl. */
    public static <T> T build(String baseUrl, Class<T> api) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ObservableCallAdapterFactory())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        // Retrofit makes a new service proxy on each call; only the Retrofit itself is reused.
        return retrofit.create(api);
    }

    /**
     * synchronized, so that concurrent first calls build a single client.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(HostResolver.getInstance())
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The setting is read on every request. If it does not parse as an http or
                        // https url, HttpUrl.get throws and the request fails.
                        HttpUrl url = HttpUrl.get(NetConfig.rewrite(request.url().toString()));
                        NetLog.debug("ServiceFactory", request.method() + " " + url);
                        // Only the url changes; the method, headers and body are kept.
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
        }
        return client;
    }
}
