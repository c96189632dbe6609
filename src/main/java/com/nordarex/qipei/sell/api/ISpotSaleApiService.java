package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.nordarex.qipei.sell.bean.JPassPayBean;
import com.nordarex.qipei.sell.bean.JPassPayPollResponseBean;
import com.nordarex.qipei.sell.bean.JPassPayStatusBean;
import com.nordarex.qipei.sell.bean.PayConfirmBean;
import com.nordarex.qipei.sell.bean.PolymerizePayBean;

import io.reactivex.k;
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
    k<BaseResponse<JPassPayBean>> getJPassPayShowFlag(@Query("functionId") String functionId, @Field("body") String body);

    //京卡支付状态
    @POST("https://api.example/")
    @FormUrlEncoded
    k<BaseResponse<JPassPayPollResponseBean>> getJPassPayStatus(@Query("functionId") String functionId, @Field("body") String body);

    //支付确认
    @POST("https://api.example/")
    @FormUrlEncoded
    k<BaseResponse<PayConfirmBean>> getPayConfirm(@Query("functionId") String functionId, @Field("body") String body);

    //聚合支付二维码
    @POST("https://api.example/")
    @FormUrlEncoded
    k<BaseResponse<PolymerizePayBean>> getPolymerizePayPayInfo(@Query("functionId") String functionId, @Field("body") String body);

    //京卡支付
    @POST("https://api.example/")
    @FormUrlEncoded
    k<BaseResponse<JPassPayStatusBean>> goJPassPay(@Query("functionId") String functionId, @Field("body") String body);
}
