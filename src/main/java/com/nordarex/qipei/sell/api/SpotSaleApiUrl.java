/*
 * String constants passed as the functionId query of every ISpotSaleApiService call. The
 * presenters also pass the same string to LoadingTransformer and hand it back to views as the
 * statusCode. A view can therefore tell which request answered by comparing the code against these
 * constants.
 */
package com.nordarex.qipei.sell.api;

/**
 * The walk-in sale till's gateway function ids. The server's own ids are not in the tree, so each
 * constant carries its own name.
 */
public class SpotSaleApiUrl {
    public static final String scanGoods = "scanGoods";
    public static final String addedGoodsList = "addedGoodsList";
    public static final String updateGoods = "updateGoods";
    public static final String clearCart = "clearCart";
    public static final String gotoSettle = "gotoSettle";
    public static final String verifimoney = "verifimoney";
    public static final String searchGoods = "searchGoods";
    public static final String shoppingGuideList = "shoppingGuideList";
    public static final String couponList = "couponList";
    public static final String payConfirm = "payConfirm";
    public static final String CHECK_JPASS = "CHECK_JPASS";
    public static final String PAY_JPASS = "PAY_JPASS";
    public static final String GET_JPASS_STATUS = "GET_JPASS_STATUS";
    public static final String GET_POLYMRIAZE_PAY_QRCODE = "GET_POLYMRIAZE_PAY_QRCODE";
}
