/*
 * Prepares a signed, form-encoded report or rule request as this poster's body and headers, and
 * the inherited doRequest sends it. report serializes the payload JSON, adding the data array when
 * one is given, then packs and encodes it. buildQuery places that string among fixed fields, a
 * function name and a timestamp, signs the map with the key from getPrivateKey, and joins
 * everything into one query. report therefore has to run before doRequest.
 */
package com.jd.amon.sdk.JdBaseReporter.net;

import android.content.Context;
import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.R;
import com.jd.amon.sdk.JdBaseReporter.info.ReportPayload;
import com.jd.amon.sdk.JdBaseReporter.util.PayloadEncoder;
import com.jd.amon.sdk.JdBaseReporter.util.SignUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender extends HttpPoster{

	/**
	 * Static, so the key is built once and shared by all instances; an empty value means it has
	 * not been built yet.
	 */
	private static String cachedKey = "";
	public ReportSender(){
		// The arguments are a 30 s connect timeout, a 10 s read timeout, 3 retries, UTF-8 for both
		// request and response, and input enabled.
		super(30*1000, 10*1000, 3, "utf-8", "utf-8", true);
	}
	// The signing key is built from fixed parts around a resource string and cached.
	private String getPrivateKey(Context context) {
		if (TextUtils.isEmpty(cachedKey)) {
			cachedKey = "<KEY_PREFIX>" + context.getResources().getString(R.string.privateKeyP21) + "<KEY_SUFFIX>";
		}
		return cachedKey;
	}

	private String buildQuery(String body, boolean isReport, Context context) {
		final long timestamp = System.currentTimeMillis();
		String finalQuery = "";
		HashMap<String, String> paraMap = new HashMap<String, String>();
		try {
			paraMap.put("appid", "YOUR_APP_ID");
			paraMap.put("body", body);
			paraMap.put("build", JdReporter.getInstance().getLogger().getTimestamp());
			paraMap.put("client", "android");
			paraMap.put("clientVersion", JdReporter.getInstance().getLogger().getDeviceId());
			paraMap.put("functionId", isReport ? "report" : "getRule");
			paraMap.put("t", String.valueOf(timestamp));
			// The signature covers every map entry but is not put in the map, so it goes last and
			// is not URL-encoded.
			String sign = SignUtil.sign(paraMap, getPrivateKey(context));
			StringBuilder query = new StringBuilder();
			// HashMap order is unspecified, so the pairs can come in any order; each pair ends
			// with "&", giving e.g. "a=1&b=2&sign=...".
			Iterator<Entry<String, String>> iterator = paraMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> next = iterator.next();
				query.append(URLEncoder.encode(next.getKey(), "UTF-8"));
				query.append("=");
				query.append(URLEncoder.encode(next.getValue(), "UTF-8"));
				query.append("&");
			}
			query.append("sign=" + sign);
			finalQuery = query.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalQuery;
	}

	public void report(JSONArray data, Context context){
		try {
			JSONObject json = ReportPayload.getInstance(context).toJson();
			boolean isReport = false;
			// A null array makes this a rule request (functionId getRule); otherwise data is added
			// and functionId is report.
			if(data != null){
				isReport = true;
				json.put("data", data);
			}
			// getBytes here uses the platform default charset.
			String query = buildQuery(PayloadEncoder.encodeToString(PayloadEncoder.packBytes(json.toString().getBytes())), isReport, context);
			setBody(query);
			addHeader("connection", "close");
			addHeader("Accept-Encoding", "gzip,deflate");
			addHeader("Content-Type", "application/x-www-form-urlencoded");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
