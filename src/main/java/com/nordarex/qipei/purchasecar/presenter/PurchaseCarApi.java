/*
 * Declares the Retrofit service both presenters build. It has two form-encoded POSTs to the same
 * URL, chosen by a functionId query parameter, with the JSON request in a body field. They differ
 * only in the bean the response is parsed into.
 */
package com.nordarex.qipei.purchasecar.presenter;

import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PurchaseCarApi {
    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<BaseResponse_New<PurchaseCarServerBean>> fetchCart(@Query("functionId") String functionId, @Field("body") String str);

    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<BaseResponse_New<PurchaseCarRelevanceSkuBean>> fetchRelevantSku(@Query("functionId") String functionId, @Field("body") String str);
}
