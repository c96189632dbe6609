/*
 * Declares four form-encoded POST calls to a single endpoint, where the functionId query parameter
 * chooses the operation and the body form field carries a JSON string. The goods list reply is
 * wrapped in BaseResponse_New, while category, brand and tag replies map straight to their beans.
 * Each call returns an RxJava Observable.
 */
package com.nordarex.qipei.goods.contract;

import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.bean.GoodsListBean;
import com.nordarex.qipei.goods.bean.TagListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoodsApi {
    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<BaseResponse_New<GoodsListBean>> getGoodsList(@Query("functionId") String functionId, @Field("body") String params);

    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<GoodsCategoryListBean> getCategoryList(@Query("functionId") String functionId, @Field("body") String params);

    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<GoodsBrandListBean> getBrandList(@Query("functionId") String functionId, @Field("body") String params);

    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<TagListBean> getTagList(@Query("functionId") String functionCode, @Field("body") String body);

}
