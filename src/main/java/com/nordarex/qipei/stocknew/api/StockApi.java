package com.nordarex.qipei.stocknew.api;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.nordarex.qipei.stocknew.bean.StockCategoryListBean;
import com.nordarex.qipei.stocknew.bean.StockListBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 库存查询网关接口：functionId 为 StockApiPaths 中的方法名，body 为 JSON 参数。
 */
public interface StockApi {

    //库存商品列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<StockListBean>> getStockList(@Query("functionId") String functionId, @Field("body") String body);

    //库存商品分类(按上级分类)
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse<StockCategoryListBean>> getCategoryList(@Query("functionId") String functionId, @Field("body") String body);
}
