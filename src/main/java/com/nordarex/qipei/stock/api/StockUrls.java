/*
 * String constants passed as the gateway function id for each stock request. Each value equals its
 * own constant's name.
 */
package com.nordarex.qipei.stock.api;

/**
 * The stock screens' gateway function ids. The server's own ids are not in the tree, so each
 * constant carries its own name.
 */
public class StockUrls {
    public static final String DETAIL_URL = "DETAIL_URL";
    public static final String FLOW_URL = "FLOW_URL";
    public static final String WAREHOUSE_URL = "WAREHOUSE_URL";
    public static final String SUBMIT_URL = "SUBMIT_URL";
    /**
     * SN_SUBMIT_TAG is defined as this constant, so changing this value changes the loading tag
     * too.
     */
    public static final String SN_SUBMIT_URL = "SN_SUBMIT_URL";
    /** 提交序列号请求的加载标记 */
    public static final String SN_SUBMIT_TAG = SN_SUBMIT_URL;
    public static final String CONFIRM_URL = "CONFIRM_URL";
    public static final String PRICE_URL = "PRICE_URL";
}
