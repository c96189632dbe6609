/*
 * Declares the mall's Retrofit endpoints, each returning an RxJava Observable of a wrapped
 * response. Every call names its remote function with a functionId query parameter and passes its
 * arguments as one body string.
 */
package com.nordarex.qipei.mallnew.api;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;
import com.nordarex.qipei.mallnew.bean.ProductDetailModel;
import com.nordarex.qipei.mallnew.bean.colorbean.ComissionGoodsNewBean;
import com.nordarex.qipei.mallnew.bean.colorbean.HasShopBean;
import com.nordarex.qipei.mallnew.bean.colorbean.SkuCpsShareImageBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description:商城api
 */
public interface MallApi {

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<ComissionGoodsNewBean>> fetchCommissionGoods(
            @Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<HasShopBean>> fetchHasShop(
            @Query("functionId") String functionId, @Field("body") String body);

    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<SkuCpsShareImageBean.DataBean>> fetchSkuCpsShareImage(
            @Query("functionId") String functionId, @Field("body") String body);

    /**
     * 自营商品列表
     */
    @GET("/")
    Observable<BaseResponse_New<OwnGoodsModel>> fetchOwnGoods(@Query("functionId") String functionId, @Query("body") String body);

    /**
     * The GET calls resolve "/" against the configured base URL and send body in the query string
     * rather than in a form.
     */
    @GET("/")
    Observable<BaseResponse_New<BaseData_New>> fetchBaseData(@Query("functionId") String functionId, @Query("body") String body);


    /**
     * 获取商品详情
     */
    @GET("/")
    Observable<BaseResponse_New<ProductDetailModel>> fetchProductDetail(
            @Query("functionId") String functionId, @Query("body") String body);


}
