/*
 * Process-wide entry point for the stock queries. Each method packs its parameters into a string
 * map and serialises it to JSON. It then calls the matching RetailApiService endpoint with a
 * method name and passes the result through ResponseTransformer and LoadingTransformer. An
 * observer receives the result and forwards it to the caller's callback. The service must be
 * injected with setApi before the first query.
 */
package com.nordarex.qipei.qumei;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.qumei.stock.StockDetailsObserver;
import com.nordarex.qipei.qumei.stock.StockListObserver;
import com.nordarex.qipei.qumei.stock.StockPartObserver;
import com.nordarex.qipei.qumei.stock.StockSearchObserver;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;
import java.util.Map;

public class StockApi {
	/**
	 * Set only through setApi. Every query dereferences it, so a query made before injection
	 * throws.
	 */
	private RetailApiService api;

	private static volatile StockApi instance;

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a partly built
	 * instance.
	 */
	public static StockApi getInstance() {
		if (instance == null) {
			synchronized (StockApi.class) {
				if (instance == null) {
					instance = new StockApi();
				}
			}
		}
		return instance;
	}

	private StockApi() {
	}

	public void setApi(RetailApiService api) {
		this.api = api;
	}

	/**
	 * feimaStk.stock.queryParSku 商品分区信息查询
	 */
	public void queryPartSkus(BaseActivity activity, boolean showLoading, int parId, int page, StockListObserver.StockListCallback callback) {
		// Page size is fixed at 20, and a parId of -1 leaves the partition out of the request. For
		// example, parId 5 and page 2 send pageNo=2, pageSize=20 and parId=5.
		Map<String, String> paramsMap = new HashMap<>(3);
		paramsMap.put("pageNo", String.valueOf(page));
		paramsMap.put("pageSize", "20");
		if (parId != -1) {
			paramsMap.put("parId", String.valueOf(parId));
		}
		api.getStock("feimaStk.stock.queryParSku", GsonUtils.toJsonSimple(paramsMap))
				.compose(new ResponseTransformer<>())
				.compose(new LoadingTransformer<>(activity, false))
				.subscribe(new StockListObserver(activity, activity, showLoading, true, callback));
	}

	/**
	 * feimaStk.stock.querySkuLoc 商品分区信息查询
	 */
	public void querySkuLocations(BaseActivity activity, String skuId, StockDetailsObserver.StockDetailsCallback callback) {
		Map<String, String> paramsMap = new HashMap<>(1);
		paramsMap.put("skuId", skuId);
		api.getStockDetails("feimaStk.stock.querySkuLoc", GsonUtils.toJsonSimple(paramsMap))
				.compose(new ResponseTransformer<>())
				.compose(new LoadingTransformer<>(activity, false))
				.subscribe(new StockDetailsObserver(activity, activity, callback));
	}

	/**
	 * feimaStk.stock.listPartition 商品分区信息查询
	 */
	public void queryPartitions(BaseActivity activity, StockPartObserver.StockPartCallback callback) {
		// This endpoint takes no parameters, so an empty string is sent in place of the JSON body.
		api.getStockPart("feimaStk.stock.listPartition", "")
				.compose(new ResponseTransformer<>())
				.compose(new LoadingTransformer<>(activity, false))
				.subscribe(new StockPartObserver(activity, activity, callback));
	}

	/**
	 * qm.querySpotProductList 通过SKU，查询实物库数据接口
	 */
	public void searchProducts(BaseActivity activity, String searchKey, int page,
	                           boolean showLoading, StockSearchObserver.StockSearchCallback callback) {
		Map<String, String> paramsMap = new HashMap<>(3);
		paramsMap.put("searchKey", searchKey);
		// This endpoint names the page key page, whereas queryPartSkus sends pageNo.
		paramsMap.put("page", String.valueOf(page));
		paramsMap.put("pageSize", String.valueOf(20));
		api.searchStock("qm.querySpotProductList", GsonUtils.toJsonSimple(paramsMap))
				.compose(new ResponseTransformer<>())
				.compose(new LoadingTransformer<>(activity, false)) // 此处不显示Loading, 通过另外逻辑显示
				.subscribe(new StockSearchObserver(activity, activity, showLoading, callback));
	}

}
