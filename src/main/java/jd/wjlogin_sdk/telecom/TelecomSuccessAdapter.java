/*
 * Success listener for getAccessToken's request: onResponse parses the response string with
 * TelecomDataHelper.parseResponse and passes the resulting JSONObject to the caller's
 * OnDataCallback.onSuccess.
 */
package jd.wjlogin_sdk.telecom;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.telecom.http.TelecomDataHelper;
import jd.wjlogin_sdk.util.callback.OnResponseListener;

import org.json.JSONObject;

final class TelecomSuccessAdapter implements OnResponseListener {
	final TelecomLoginHelper helper;
	final OnDataCallback callback;

	@Override
	public final void onResponse(String data) {
		JSONObject result = TelecomDataHelper.parseResponse(data);
		callback.onSuccess(result);
	}

	TelecomSuccessAdapter(TelecomLoginHelper helper, OnDataCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}
}
