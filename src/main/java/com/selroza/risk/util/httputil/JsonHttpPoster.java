/*
 * Sends a JSON string by HTTP POST and returns the response body as a string. Failures come back
 * as sentinel strings, not exceptions. The builder sets the caller's timeouts, the JSON headers
 * and the body before the request runs on the calling thread.
 */
package com.selroza.risk.util.httputil;

import android.text.TextUtils;

import com.selroza.risk.jdcn.common.network.httpclient.JDCNHttpCaller;
import com.selroza.risk.jdcn.common.network.httpclient.JDCNHttpClient;
import com.selroza.risk.jdcn.common.network.httpclient.JDCNHttpResponse;

/**
 * 功能：Sync, short-lived, json http poster.
 */
public class JsonHttpPoster {

	public static String postJson(String url, String requestStr, int connectionTimeout, int readTimeout) {
		String response = "ERR0R_FAIL_HTTP_EXCEPTION";
		try {
			// A null requestStr throws here, and the catch below turns that into the default
			// HTTP-exception sentinel, not the param error.
			if (!TextUtils.isEmpty(url) && ! TextUtils.isEmpty(requestStr.toString())) {
				JDCNHttpCaller.NetworkRequest request = new JDCNHttpCaller.NetworkRequest.Builder()
						.setConnectionTimeout(connectionTimeout).setReadTimeout(readTimeout)
						.setWriteTimeout(0).addHeader("Connection", "Keep-Alive")
						.addHeader("Accept", "application/json")
						.addHeader("Content-type", "application/json;charset=" + "utf-8").setIsPost()
						.setPostContent(requestStr).setUrl(url).build();
				JDCNHttpResponse jdNetworkResponse = JDCNHttpClient.getNetworkClient(17).startRequestSync(request);
				// Any other status, e.g. 404, leaves the default sentinel in place.
				if (200 == jdNetworkResponse.code()) {
				    response = jdNetworkResponse.body();
				}
			}else {
				response = "ERR0R_FAIL_ERROR_PARAM";
			}
		} catch (Throwable t) {
			// any failure keeps the default error result
		}

		return response;
	}
}
