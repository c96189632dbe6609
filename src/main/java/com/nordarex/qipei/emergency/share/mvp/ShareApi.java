/*
 * Retrofit declarations for two form-encoded POST requests. Each one names the server function in
 * the functionId query parameter and sends a JSON string in the body form field, and the
 * Observable emits a BaseResponse_New that wraps the data bean.
 */
package com.nordarex.qipei.emergency.share.mvp;

import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.emergency.share.bean.ShareMiniAppIconBean;
import com.nordarex.qipei.emergency.share.bean.ShareShortUrlBeanCopy;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShareApi {

    /**
     * 分享短链接
     */
    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<ShareShortUrlBeanCopy.DataBean>> requestShareShortUrl(@Query("functionId") String functionId,@Field("body") String body);

    /**
     * Returns the code image data that ShareQrcodePresenter passes to its listener.
     */
    @FormUrlEncoded
    @POST("https://api.m.jd.com/")
    Observable<BaseResponse_New<ShareMiniAppIconBean.DataBean>> requestMiniAppIcon(@Query("functionId") String functionId, @Field("body") String body);
}
