/*
 * Works out the effective URL of an HttpURLConnection and collects its body and query parameters.
 * The body cannot be read back from the connection itself. readRequestBody takes the text recorded
 * by the traced connection wrappers, so a plain connection contributes no body parameters.
 * collectBodyParams parses that text as form-urlencoded pairs or as a JSON object, depending on
 * the Content-type request property. collectAllParams merges these with the URL query parameters.
 * Body parameters reflect what the wrapper has recorded at the time collectBodyParams runs.
 */
package com.jd.sentry.performance.network.setting;

import android.text.TextUtils;

import com.jd.sentry.performance.network.instrumentation.AddressFormatter;
import com.jd.sentry.performance.network.instrumentation.stream.HttpTransaction;
import com.jd.sentry.performance.network.instrumentation.urlconnection.TracedHttpUrlConnection;
import com.jd.sentry.performance.network.instrumentation.urlconnection.TracedHttpsURLConnection;
import com.jd.sentry.util.Log;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UrlConnectionSetting
 */
public class UrlConnectionSetting extends RequestSettingBase<HttpURLConnection>{

    // 读取被追踪连接记录下的请求 body，非追踪连接返回 null
    private String readRequestBody(HttpURLConnection transaction){
        HttpTransaction body = null;
        // The body text is only reachable through the wrappers' recorded output streams; any other
        // connection type leaves body null.
        if(transaction instanceof TracedHttpsURLConnection){
            body = ((TracedHttpsURLConnection)transaction).getTrackedOutputStream();
        }else if(transaction instanceof TracedHttpUrlConnection){
            body =( (TracedHttpUrlConnection)transaction).getOutputStreamWrapper();
        }

        String bodyString = null;
        // instanceof is false for null, so an untraced connection returns null without calling
        // getRequestBody.
        if(body instanceof HttpTransaction){
            bodyString = body.getRequestBody();
        }
        return bodyString;
    }

    /**
     * 获取请求的 URL，当请求中配置了Host时，使用配置后的Host
     * @return HttpURLConnection 中指定的 URL
     */
    @Override
    public URL resolveUrl(HttpURLConnection request) {
        // Reads the Host request property set by the caller.
        String host = request.getRequestProperty("Host");
        // When the Host property is empty or equals the connection's host, this URL is returned
        // unchanged.
        URL url = request.getURL();
        if (!TextUtils.isEmpty(host)) {
            String originalHost = host.indexOf(':') >= 0 ? request.getURL().getAuthority() : request.getURL().getHost();
            if (!TextUtils.equals(originalHost, host)) {
                try {
                    String url_spec = request.getURL().toString();
                    url = new URL(url_spec.replace("://" + originalHost, "://" + host));
                } catch (MalformedURLException e) {
                    // On failure, url keeps the connection's own URL, so a bad rewrite does not
                    // make this method return null.
                    if(Log.LOGSWITCH)Log.e(e.getMessage());
                }
            }
        }
        return url;
    }

    /**
     * 收集网络请求的所有参数
     */
    @Override
    public HashMap<String, String> collectAllParams(HttpURLConnection request){
        HashMap<String, String> allParam = new HashMap<>();
        allParam.putAll(collectBodyParams(request));
        // URL parameters are put last, so a name present in both the body and the URL keeps the
        // URL's value.
        allParam.putAll(collectUrlParams(request));
        return allParam;
    }

    /**
     * 收集网络请求body中的所有参数
     */
    public Map<String, String> collectBodyParams(HttpURLConnection request) {
        Map<String, String> paramPairs = new HashMap<String, String>();
        try {
            // getRequestProperty throws IllegalStateException once the connection is connected;
            // the outer catch turns that into an empty map.
            String contentType = request.getRequestProperty("Content-type");
            if (!TextUtils.isEmpty(contentType)) {
                if (contentType.contains("application/x-www-form-urlencoded")) {
                    String contentStr = readRequestBody(request);
                    // A null or empty recorded body, as from an untraced connection, yields no
                    // parameters.
                    if(!TextUtils.isEmpty(contentStr)){
                        String paramArray[] = contentStr.split("&");
                        for (int i = 0; i < paramArray.length; i++) {
                            // No percent-decoding is done; "k=" and "k=a=b" are dropped because
                            // they do not split into exactly two parts.
                            String [] each = paramArray[i].split("=");
                            if (each!= null && each.length == 2 && !TextUtils.isEmpty(each[0]) && !TextUtils.isEmpty(each[1])) {
                                paramPairs.put(each[0], each[1]);
                            }
                        }
                    }
                } else if (contentType.contains("application/json")) {
                    String content = readRequestBody(request);
                    if(!TextUtils.isEmpty(content)){
                        try {
                            JSONObject json = new JSONObject(content);//将String数据转化为json数据
                            Iterator<String> its = json.keys();
                            while (its.hasNext()) {
                                String name = its.next();
                                Object content2 = json.get(name);
                                // Only top-level string values are recorded.
                                if(content2 instanceof String){
                                    paramPairs.put(name,content2.toString());
                                }
                            }
                        } catch (JSONException e) {
                            if(Log.LOGSWITCH)Log.e(e.getMessage());
                        }catch (Exception e){
                            if(Log.LOGSWITCH)Log.e(e.getMessage());
                        }
                    }
                }
            }

        }catch (Throwable e){
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }
        return paramPairs;
    }

    /**
     * 收集网络请求url中的所有参数
     */
    public Map<String, String> collectUrlParams(HttpURLConnection request) {
        Map<String, String> urlParams = new HashMap<String, String>();
        try{
            // Uses the connection's own URL rather than resolveUrl, so the Host property does not
            // affect these parameters.
            urlParams.putAll(AddressFormatter.parseQueryParams(request.getURL()));
        }catch (Throwable e){
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }
        return urlParams;
    }
}
