/*
 * Turns a page of partition SKUs into StockListCallback events. onSuccess casts the response to
 * StockBean and routes it by its own success flag, and onComplete calls onStockFinished when the
 * stream completes.
 */
package com.nordarex.qipei.qumei.stock;

import android.content.Context;

import com.jd.rx_net_login_lib.net.BaseRequestObserver;
import com.jd.rx_net_login_lib.net.RequestCallback;
import com.jd.rx_net_login_lib.net.RequestObserver.ObserverRegistry;
import com.nordarex.qipei.qumei.bean.StockBean;

public class StockListObserver extends BaseRequestObserver {

	public StockListObserver(Context context, ObserverRegistry registry,
	                         boolean showLoading, boolean showToast, StockListCallback callback) {
		super(context, registry, showLoading, showToast, callback);
	}

	@Override
	public void onSuccess(Object responseObj) {
		handleStock((StockBean) responseObj);
	}

	public void handleStock(StockBean bean) {
		if (callback == null) {
			return;
		}

		// A bean whose isSuccess is false goes to onStockError with its message. A null bean
		// becomes onRequestError with code -10001 and no message.
		if (bean != null) {
			if (bean.isSuccess()) {
				((StockListCallback) callback).onStockLoaded(bean);
			} else {
				((StockListCallback) callback).onStockError(bean.getMsg());
			}
		} else {
			((StockListCallback) callback).onRequestError(-10001, null);
		}
	}

	@Override
	public void onComplete() {
		if (callback != null) {
			((StockListCallback) callback).onStockFinished();
		}
	}

	public interface StockListCallback extends RequestCallback {

		void onStockLoaded(StockBean bean);

		void onStockError(String msg);

		void onStockFinished();

	}
}
