/*
 * Works out the effective URL of an Apache HttpPost and collects its body and query parameters
 * into one map. resolveUrl puts a differing Host header value into the URI text and returns null
 * if no URL can be built. collectBodyParams reads the entity only for form-urlencoded or JSON
 * content types. Before reading, it swaps a non-repeatable entity on the request for a
 * BufferedHttpEntity so the request can still be sent with its content. collectAllParams merges
 * body parameters first, then URL parameters. Every failure is logged and yields a partial or
 * empty map instead of an exception.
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

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PostRequestSetting
 */
public class PostRequestSetting extends RequestSettingBase<org.apache.http.client.methods.HttpPost> {
    /**
     * 获取请求的 URL，当请求中配置了Host时，使用配置后的Host
     * @return HttpPost.getURI 中指定的 URL，解析失败时返回 null
     */
    @Override
    public URL resolveUrl(org.apache.http.client.methods.HttpPost request) {
        URL url = null;
        try {
            url = request.getURI().toURL();
            String host = "";
            Header[] headers = request.getHeaders("Host");
            if (null != headers && headers.length > 0) {
                host = headers[0].getValue();
            }
            if (!TextUtils.isEmpty(host)) {
                // A ':' in the Host value means it is compared with the raw authority, so host and
                // port are replaced together; otherwise only the host name is compared.
                String originalHost = host.indexOf(':') >= 0 ? request.getURI().getRawAuthority() : request.getURI().getHost();
                if (!TextUtils.equals(originalHost, host)) {
                    String url_spec = request.getURI().toURL().toString();
                    url = new URL(url_spec.replace("://" + originalHost, "://" + host));
                }
            }
        } catch (MalformedURLException | IllegalArgumentException e) {
            if(Log.LOGSWITCH)Log.e(e.getMessage());
            // toURL throws IllegalArgumentException for a relative URI; null tells the caller no
            // URL could be built.
            return null;
        }
        return url;
    }

    /**
     * 收集网络请求的所有参数
     */
    @Override
    public HashMap<String, String> collectAllParams(org.apache.http.client.methods.HttpPost request){
        HashMap<String, String> allParam = new HashMap<>();
        allParam.putAll(collectBodyParams(request));
        // URL parameters are put after body parameters, so a name present in both keeps the URL's
        // value.
        allParam.putAll(collectUrlParams(request));
        return allParam;
    }

    /**
     * 收集网络请求body中的所有参数
     */
    public Map<String, String> collectBodyParams(org.apache.http.client.methods.HttpPost request ){
        Map<String, String> paramPairs = new HashMap<String, String>();
        try {
            HttpEntity httpEntity = request.getEntity();
            String contentType=null;
            if(httpEntity != null && httpEntity.getContentType() != null){
                // getContentType returns a Header whose string form is only searched with
                // contains, so extra text around the media type does not stop a match.
                contentType=httpEntity.getContentType().toString();
            }
            if (!TextUtils.isEmpty(contentType)) {
                if (contentType.contains("application/x-www-form-urlencoded")) {
                    // Reading the entity consumes it, so a non-repeatable entity is buffered first
                    // and put back on the request for the actual send.
                    if (!httpEntity.isRepeatable()) {
                        httpEntity = new BufferedHttpEntity(httpEntity);
                        request.setEntity(httpEntity);
                    }
                    // The utf-8 argument is only EntityUtils' fallback, used when the entity
                    // declares no charset of its own.
                    String contentStr = EntityUtils.toString(httpEntity, "utf-8");//此处使用UTF-8编码解析字符串
                    String[] paramArray = contentStr.split("&");
                    for (int i = 0; i < paramArray.length; i++) {
                        // No percent-decoding is done. A part counts only if '=' splits it into
                        // exactly two non-empty strings, so "k=" and "k=a=b" are dropped.
                        String[] each = paramArray[i].split("=");
                        if (each != null && each.length == 2 && !TextUtils.isEmpty(each[0]) && !TextUtils.isEmpty(each[1])) {
                            paramPairs.put(each[0], each[1]);
                        }
                    }
                } else if (contentType.contains("application/json")) {
                    try {
                        // Same buffering as the form branch; it must happen before the content is
                        // read as JSON.
                        if (!httpEntity.isRepeatable()) {
                            httpEntity = new BufferedHttpEntity(httpEntity);
                            request.setEntity(httpEntity);
                        }
                        String content = EntityUtils.toString(httpEntity, "utf-8");//此处使用UTF-8编码解析字符串
                        // A body that is not a JSON object, such as an array, throws JSONException
                        // and adds nothing.
                        JSONObject json = new JSONObject(content);//将String数据转化为json数据
                        Iterator<String> its = json.keys();
                        while (its.hasNext()) {
                            String name = its.next();
                            Object content2 = json.get(name);
                            // Only top-level string values are kept; numbers, booleans, nested
                            // objects and arrays are skipped.
                            if(content2 instanceof String){
                                paramPairs.put(name,content2.toString());
                            }
                        }
                    } catch (JSONException e) {
                        if(Log.LOGSWITCH)Log.e(e.getMessage());
                    }catch (NullPointerException e) {
                        if(Log.LOGSWITCH)Log.e(e.getMessage());
                    }catch (Exception e){
                        if(Log.LOGSWITCH)Log.e(e.getMessage());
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
    public Map<String, String> collectUrlParams(org.apache.http.client.methods.HttpPost request) {
        Map<String, String> urlParams = new HashMap<String, String>();
        try {
            // Reads the raw request URI rather than resolveUrl, so a Host header does not affect
            // these parameters. A relative URI makes toURL throw and leaves the map empty.
            urlParams.putAll(AddressFormatter.parseQueryParams(request.getURI().toURL()));
        } catch (Throwable e) {
            if(Log.LOGSWITCH)Log.e(e.getMessage());
        }
        return urlParams;
    }
}
