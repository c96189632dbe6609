/*
 * Delivers the list of stock partitions to a StockPartCallback after onSuccess casts the response
 * to StockPartBean.
 */
package com.nordarex.qipei.qumei.stock;

import android.content.Context;

import com.obsarix.bdcodehelper.util.EmptyUtils;
import com.jd.rx_net_login_lib.net.BaseRequestObserver;
import com.jd.rx_net_login_lib.net.RequestCallback;
import com.jd.rx_net_login_lib.net.RequestObserver.ObserverRegistry;
import com.nordarex.qipei.qumei.bean.StockPartBean;

import java.util.List;

public class StockPartObserver extends BaseRequestObserver {

	public StockPartObserver(Context context, ObserverRegistry registry, StockPartCallback callback) {
		// Uses the base constructor without loading or toast flags, leaving those settings to the
		// base class.
		super(context, registry, callback);
	}

	@Override
	public void onSuccess(Object responseObj) {
		handlePart((StockPartBean) responseObj);
	}

	public void handlePart(StockPartBean bean) {
		if (callback != null) {
			List<StockPartBean.ResultBean> parts = bean.getResult();
			// An empty partition list is not passed on as a load. It is reported through
			// onRequestError with code -10001 and no message, so onPartsLoaded only receives a
			// list that EmptyUtils considers non-empty.
			if (EmptyUtils.isNotEmpty(parts)) {
				((StockPartCallback) callback).onPartsLoaded(parts);
			} else {
				((StockPartCallback) callback).onRequestError(-10001, null);
			}
		}
	}

	public interface StockPartCallback extends RequestCallback {
		void onPartsLoaded(List<StockPartBean.ResultBean> parts);
	}
}
