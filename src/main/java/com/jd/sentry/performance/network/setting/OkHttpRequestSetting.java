/*
 * Works out the effective URL of an OkHttp Request and collects its request parameters.
 * collectAllParams merges body parameters first and URL query parameters second. Body parameters
 * are read from FormBody fields directly. For other bodies, the body is written into an okio
 * Buffer when the content type is form-urlencoded or JSON. From a JSON object, only top-level
 * string values are kept. resolveUrl rewrites the host part of the URL text when a Host header
 * differs from the URL's host. Each collecting method logs and swallows errors and returns
 * whatever it has gathered so far.
 */
package com.jd.sentry.performance.network.setting;

import android.text.TextUtils;

import com.jd.sentry.performance.network.instrumentation.AddressFormatter;
import com.jd.sentry.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttpRequestSetting
 */
public class OkHttpRequestSetting extends RequestSettingBase<okhttp3.Request>{

    /**
     * 解析网络请求body中的所有参数
     */
    private Map<String, String> collectBodyParams(okhttp3.Request request) {
        Map<String, String> paramPairs = new HashMap<String, String>();
        try {
            Request clone = request.newBuilder().build();
            RequestBody httpEntity = clone.body();
            // A one-shot body is skipped: writing it here would consume it before the send.
            if (httpEntity != null && !httpEntity.isOneShot()) {
                // FormBody fields are read by index using their decoded names and values; a
                // repeated name keeps its last value.
                if(httpEntity instanceof FormBody){
                    FormBody body = (FormBody) httpEntity;
                    for (int i = 0; i < body.size(); i++) {
                        paramPairs.put(body.name(i), body.value(i));
                    }
                }else {
                    String contentType = null;
                    if (httpEntity.contentType() != null) {
                        contentType = httpEntity.contentType().toString();
                    }
                    if (!TextUtils.isEmpty(contentType)) {
                        // contains() lets a content type with parameters, such as a charset
                        // suffix, still match.
                        if (contentType.contains("application/x-www-form-urlencoded")) {
                            Buffer buffer = new Buffer();
                            // Serializes the body into a memory buffer; one-shot bodies never get
                            // here.
                            httpEntity.writeTo(buffer);
                            String contentStr = buffer.readUtf8();
                            String paramArray[] = contentStr.split("&");
                            for (int i = 0; i < paramArray.length; i++) {
                                // Parts are split on '=' with no percent-decoding. For
                                // "a=1&b=&c&d=x=y" only a→1 is kept, because "b=" and "c" split
                                // into one part and "d=x=y" splits into three.
                                String [] each = paramArray[i].split("=");
                                if (each!= null && each.length == 2 && !TextUtils.isEmpty(each[0]) && !TextUtils.isEmpty(each[1])) {
                                    paramPairs.put(each[0], each[1]);
                                }
                            }
                        } else if (contentType.contains("application/json")) {
                            try {
                                Buffer buffer = new Buffer();
                                httpEntity.writeTo(buffer);
                                String content = buffer.readUtf8();
                                // A body that is not a JSON object, such as a top-level array,
                                // throws JSONException here and adds nothing.
                                JSONObject json = new JSONObject(content);//将String数据转化为json数据
                                Iterator<String> its = json.keys();
                                while (its.hasNext()) {
                                    String name = its.next();
                                    Object content2 = json.get(name);
                                    // Only string values are kept; from {"id":"7","n":3} only id
                                    // is recorded.
                                    if (content2 instanceof String) {
                                        paramPairs.put(name, content2.toString());
                                    }
                                }
                            } catch (JSONException e) {
                                if(Log.LOGSWITCH)Log.e(e.getMessage());
                            }catch (Exception e) {
                                if(Log.LOGSWITCH)Log.e(e.getMessage());
                            }
                        }
                    }
                }
            }

        } catch (NullPointerException e) {
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }catch (Throwable e){
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }
        return paramPairs;
    }

    /**
     * 收集网络请求url中的所有参数
     */
    private Map<String, String> collectUrlParams(okhttp3.Request request) {
        Map<String, String> urlParams = new HashMap<String, String>();
        try{
            // Uses the request's own URL, not resolveUrl, so a Host header does not change these
            // parameters.
            urlParams.putAll(AddressFormatter.parseQueryParams(request.url().url()));
        }catch (Throwable e){
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }
        return urlParams;
    }

    /**
     * 获取请求的 URL，当请求中配置了Host时，使用配置后的Host
     *
     * @return Request 中指定的 URL，解析失败时返回 null
     */
    @Override
    public URL resolveUrl(okhttp3.Request request) {
        URL url = null;
        try {
            String url_spec = request.url().toString();
            String host = request.header("Host");
            if (!TextUtils.isEmpty(host)) {
                // A Host value containing ':' is compared with the whole authority (host:port);
                // otherwise it is compared with the bare host name.
                String originalHost = host.indexOf(':') >= 0 ? request.url().url().getAuthority() : request.url().host();
                if (!TextUtils.equals(originalHost, host)) {
                    url_spec = url_spec.replace("://"+originalHost,"://"+host);
                }
            }
            // Only MalformedURLException is caught here; url then stays null and null is returned.
            url = new URL(url_spec);
        } catch (MalformedURLException e) {
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }
        return url;
    }

    /**
     * 收集网络请求的所有参数
     */
    @Override
    public HashMap<String, String> collectAllParams(Request request){
        HashMap<String, String> allParam = new HashMap<>();
        allParam.putAll(collectBodyParams(request));
        // URL parameters are added after body parameters, so a name present in both keeps the
        // URL's value.
        allParam.putAll(collectUrlParams(request));
        return allParam;
    }
}
