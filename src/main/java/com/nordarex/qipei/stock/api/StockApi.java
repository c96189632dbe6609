package com.nordarex.qipei.stock.api;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.nordarex.qipei.stock.bean.StockDetailBean;
import com.nordarex.qipei.stock.bean.StockFlowBean;
import com.nordarex.qipei.stock.bean.StockProtoWarehouseBean;
import com.nordarex.qipei.stock.bean.StockResponseBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 库存管理网关接口：functionId 为 StockUrls 中的方法名，body 为 JSON 参数。
 * 提交类接口的回答本身带 code 和 msg (StockResponseBean)。
 */
public interface StockApi {

    //库存详情
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<StockDetailBean>> getDetail(@Query("functionId") String functionId, @Field("body") String body);

    //库存流水
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<StockFlowBean>> getFlowList(@Query("functionId") String functionId, @Field("body") String body);

    //库位列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<StockProtoWarehouseBean>> getWarehouses(@Query("functionId") String functionId, @Field("body") String body);

    //样机上架到库位
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<StockResponseBean> submitSerial(@Query("functionId") String functionId, @Field("body") String body);

    //收货：提交序列号
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<StockResponseBean> postSerialNumbers(@Query("functionId") String functionId, @Field("body") String body);

    //收货：确认收货
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<StockResponseBean> postConfirm(@Query("functionId") String functionId, @Field("body") String body);

    //收货：修改售价或供货价
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<StockResponseBean> postPrice(@Query("functionId") String functionId, @Field("body") String body);
}
