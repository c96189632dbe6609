/*
 * Works out which URL an Apache HttpGet will go to and collects that URL's query parameters into a
 * map. resolveUrl starts from the request URI. When the first Host header differs from the URI's
 * host, it puts that header's value into the URL text. collectUrlParams parses the query of the
 * URL that resolveUrl returns, and collectAllParams copies the result into a new HashMap. The
 * request body is never read, so only URL parameters appear.
 */
package com.jd.sentry.performance.network.setting;

import android.text.TextUtils;

import com.jd.sentry.performance.network.instrumentation.AddressFormatter;
import com.jd.sentry.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * GetRequestSetting
 */
public class GetRequestSetting extends RequestSettingBase<org.apache.http.client.methods.HttpGet>{
        /**
         * 获取请求的 URL，当请求中配置了Host时，使用配置后的Host
         * @return HttpGet.getURI 中指定的 URL，解析失败时返回 null
         */
        @Override
        public URL resolveUrl(org.apache.http.client.methods.HttpGet request) {
            URL url = null;
            try {
                url = request.getURI().toURL();
                String host = "";
                Header[] headers = request.getHeaders("Host");
                if (null != headers && headers.length > 0) {
                    host = headers[0].getValue();
                }
                if (!TextUtils.isEmpty(host)) {
                    String originalHost = host.indexOf(':') >= 0 ? request.getURI().getRawAuthority() : request.getURI().getHost();
                    if (!TextUtils.equals(originalHost, host)) {
                        String url_spec = request.getURI().toURL().toString();
                        url = new URL(url_spec.replace("://" + originalHost, "://" + host));
                    }
                }
            } catch (MalformedURLException | IllegalArgumentException e) {
                if(Log.LOGSWITCH)Log.e(e.getMessage());
                // toURL throws IllegalArgumentException for a relative URI, so null means no
                // usable URL could be built.
                return null;
            }
            return url;
        }
    
        /**
         * 收集网络请求的所有参数
         */
        @Override
        public HashMap<String, String> collectAllParams(org.apache.http.client.methods.HttpGet request){
            HashMap<String, String> allParam = new HashMap<>();
            allParam.putAll(collectUrlParams(request));
            return allParam;
        }
    
        /**
         * 收集网络请求url中的所有参数
         */
        public Map<String, String> collectUrlParams(org.apache.http.client.methods.HttpGet request) {
            Map<String, String> urlParams = new HashMap<String, String>();
            try {
                // Any Throwable raised while parsing is logged and leaves the map empty, so
                // callers always get a map back.
                urlParams.putAll(AddressFormatter.parseQueryParams(resolveUrl(request)));
            } catch (Throwable e) {
                if(Log.LOGSWITCH)Log.e(e.getMessage());
            }
            return urlParams;
        }
}
