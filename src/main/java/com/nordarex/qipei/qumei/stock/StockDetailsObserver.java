/*
 * Forwards a successful SKU location response to a StockDetailsCallback, passing the bean on as
 * received, including null.
 */
package com.nordarex.qipei.qumei.stock;

import android.content.Context;

import com.jd.rx_net_login_lib.net.BaseRequestObserver;
import com.jd.rx_net_login_lib.net.RequestCallback;
import com.jd.rx_net_login_lib.net.RequestObserver.ObserverRegistry;
import com.nordarex.qipei.qumei.bean.StockDetailsBean;

public class StockDetailsObserver extends BaseRequestObserver {

	public StockDetailsObserver(Context context, ObserverRegistry registry, StockDetailsCallback callback) {
		// Passes true in the slot where StockSearchObserver passes its showLoading flag.
		super(context, registry, true, callback);
	}

	@Override
	public void onSuccess(Object responseObj) {
		handleDetails((StockDetailsBean) responseObj);
	}

	public void handleDetails(StockDetailsBean bean) {
		if (callback != null) {
			((StockDetailsCallback) callback).onDetailsLoaded(bean);
		}
	}

	public interface StockDetailsCallback extends RequestCallback {
		void onDetailsLoaded(StockDetailsBean bean);
	}
}
