/*
 * Delivers product search results to a StockSearchCallback. A non-null StockSearchBean is split
 * into its preUrl and product list, a null one becomes a request error, and onComplete calls
 * onSearchFinished.
 */
package com.nordarex.qipei.qumei.stock;

import android.content.Context;

import com.jd.rx_net_login_lib.net.BaseRequestObserver;
import com.jd.rx_net_login_lib.net.RequestCallback;
import com.jd.rx_net_login_lib.net.RequestObserver.ObserverRegistry;
import com.nordarex.qipei.qumei.bean.StockSearchBean;

import java.util.List;

public class StockSearchObserver extends BaseRequestObserver {

	public StockSearchObserver(Context context, ObserverRegistry registry, boolean showLoading, StockSearchCallback callback) {
		super(context, registry, showLoading, callback);
	}

	@Override
	public void onSuccess(Object responseObj) {
		handleSearch((StockSearchBean) responseObj);
	}

	public void handleSearch(StockSearchBean bean) {
		if (callback != null) {
			if (bean != null) {
				String preUrl = bean.getPreUrl();
				// The list is passed on unchecked, so an empty or null page reaches
				// onSearchLoaded; StockPartObserver instead turns an empty list into an error.
				List<StockSearchBean.ListBean> products = bean.getList();
				((StockSearchCallback) callback).onSearchLoaded(preUrl, products);
			} else {
				((StockSearchCallback) callback).onRequestError(-10001, null);
			}
		}
	}

	@Override
	public void onComplete() {
		if (callback != null) {
			((StockSearchCallback) callback).onSearchFinished();
		}
	}

	public interface StockSearchCallback extends RequestCallback {
		void onSearchLoaded(String preUrl, List<StockSearchBean.ListBean> list);

		void onSearchFinished();
	}

}
