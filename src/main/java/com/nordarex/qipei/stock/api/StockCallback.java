/*
 * Callback pair through which a stock request reports either success or failure, each with a
 * payload.
 */
package com.nordarex.qipei.stock.api;

/**
 * 库存请求的结果回调
 */
public interface StockCallback {
    void onSuccess(Object data);

    void onFail(Object data);
}
