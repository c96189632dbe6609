/*
 * Error listener that getAccessToken attaches to its request; onError passes the ErrorResult as it
 * is to the OnDataCallback supplied when the adapter was created.
 */
package jd.wjlogin_sdk.telecom;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.OnErrorListener;

final class TelecomErrorAdapter implements OnErrorListener {
	final TelecomLoginHelper helper;
	final OnDataCallback callback;

	TelecomErrorAdapter(TelecomLoginHelper helper, OnDataCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public final void onError(ErrorResult errorResult) {
		callback.onError(errorResult);
	}
}
