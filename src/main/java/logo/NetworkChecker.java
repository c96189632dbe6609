/*
 * Checks connectivity through the active network, and posts request bodies through HttpClient
 * after appending RequestOptions.query to the URL.
 */
package logo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;

public class NetworkChecker {
	/**
	 * @param context
	 * 
	 * @return boolean 是否连接上网络
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns false for a null context, a missing ConnectivityManager, no active or connected
		// network, or any exception thrown.
		boolean isConnected = false;
		try {
			if (context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					NetworkInfo info = connectivityManager.getActiveNetworkInfo();
					if (info != null && info.isConnected()) {
						isConnected = true;
					}
				}
			}
		} catch (final Exception e) {
			AppLog.error("NetUtil", e);
		}
		return isConnected;
	}

	public static String postBytes(String urlStr, byte[] content, RequestOptions options) throws IOException {
		return HttpClient.getInstance().post(appendQuery(urlStr, options.query), content, options);
	}

	public static String postString(String urlStr, String strText) throws IOException {
		// Encodes the text as UTF-8 and uses default options: 10-second connect and read timeouts
		// and no query.
		return postBytes(urlStr, strText.getBytes("UTF-8"), new RequestOptions());
	}

	public static class RequestOptions {
		public String query;
		public int connectTimeout = 1000 * 10;
		public int readTimeout = 1000 * 10;
		public String charset = "UTF-8";
		public int responseCode = -1;
	}

	/**
	 * Examples: "a" with x=1 gives a?x=1, "a?" gives a?x=1, and "a?b=2" gives a?b=2&x=1. An empty
	 * or null query leaves the URL unchanged.
	 */
	private static String appendQuery(String urlStr, String query) {
		if (!TextUtils.isEmpty(query)) {
			StringBuilder sb = new StringBuilder();
			sb.append(urlStr);
			if (!urlStr.contains("?")) {
				sb.append('?');
			} else if (!urlStr.endsWith("?")) {
				sb.append("&");
			}
			sb.append(query);
			urlStr = sb.toString();
		}
		return urlStr;
	}
}
