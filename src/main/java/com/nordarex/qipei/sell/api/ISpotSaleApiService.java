package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.sell.bean.DiscountCouponListBean;
import com.nordarex.qipei.sell.bean.FastSearchGoodsListBean;
import com.nordarex.qipei.sell.bean.JPassPayBean;
import com.nordarex.qipei.sell.bean.JPassPayPollResponseBean;
import com.nordarex.qipei.sell.bean.JPassPayStatusBean;
import com.nordarex.qipei.sell.bean.PayConfirmBean;
import com.nordarex.qipei.sell.bean.PolymerizePayBean;
import com.nordarex.qipei.sell.bean.SettleResponseBean;
import com.nordarex.qipei.sell.bean.ShoppingGuideListBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.sell.bean.SpotSaleVerifyMoneyBean;
import com.nordarex.qipei.sell.bean.SpotScanGoodsListBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 现货销售网关接口：functionId 为 SpotSaleApiUrl 中的方法名，body 为 JSON 参数。
 */
public interface ISpotSaleApiService {

    //是否展示京卡支付入口
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<JPassPayBean>> getJPassPayShowFlag(@Query("functionId") String functionId, @Field("body") String body);

    //京卡支付状态
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<JPassPayPollResponseBean>> getJPassPayStatus(@Query("functionId") String functionId, @Field("body") String body);

    //支付确认
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<PayConfirmBean>> getPayConfirm(@Query("functionId") String functionId, @Field("body") String body);

    //聚合支付二维码
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<PolymerizePayBean>> getPolymerizePayPayInfo(@Query("functionId") String functionId, @Field("body") String body);

    //京卡支付
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<JPassPayStatusBean>> goJPassPay(@Query("functionId") String functionId, @Field("body") String body);

    //已加购物车商品列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<SpotSaleAddedGoodsListBean>> addedGoodsRequest(@Query("functionId") String functionId, @Field("body") String body);

    //加车、改数量、改配送方式、删除
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<SpotSaleAddedGoodsListBean>> operateGoodsRequest(@Query("functionId") String functionId, @Field("body") String body);

    //清空购物车
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData_New>> clearCartRequest(@Query("functionId") String functionId, @Field("body") String body);

    //去结算
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<SettleResponseBean>> gotoPayRequest(@Query("functionId") String functionId, @Field("body") String body);

    //扫码查商品
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<SpotScanGoodsListBean>> scanGoodsRequest(@Query("functionId") String functionId, @Field("body") String body);

    //快速查找商品
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<FastSearchGoodsListBean>> fastSearchGoodsRequest(@Query("functionId") String functionId, @Field("body") String body);

    //导购列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<ShoppingGuideListBean>> shoppingGuideRequest(@Query("functionId") String functionId, @Field("body") String body);

    //优惠券列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<DiscountCouponListBean>> couponListRequest(@Query("functionId") String functionId, @Field("body") String body);

    //金额校验
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<SpotSaleVerifyMoneyBean>> verifyMoneyRequest(@Query("functionId") String functionId, @Field("body") String body);
}
