/*
 * Declares the Retrofit contract the app uses to reach its retail back end: every method maps to
 * one HTTP POST and returns an RxJava Observable that sends the request when subscribed. Most
 * methods post to one gateway dispatch URL and differ only in the api query value, which names the
 * server operation, and the data form field, which carries the payload as a string. The declared
 * response type, usually BaseResponse around a bean, tells the configured converter how to parse
 * the reply. A second group posts to another host with a functionId query and a body field, mostly
 * parsed into BaseResponse_New, while a few use relative paths resolved against the Retrofit
 * instance's base URL. The interface holds no state, so callers must pass the right api or
 * functionId string to each method.
 */
package com.nordarex.qipei.upload;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.BottomTabListBean;
import com.nordarex.qipei.bean.CartKuCunModel;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.CenterDataModel;
import com.nordarex.qipei.bean.CityBean;
import com.nordarex.qipei.bean.ClockTimeBean;
import com.nordarex.qipei.bean.CountryBean;
import com.nordarex.qipei.bean.CourseReportBean;
import com.nordarex.qipei.bean.CourseReportPeopleBean;
import com.nordarex.qipei.bean.CourseReportShopBean;
import com.nordarex.qipei.bean.DeleteAddressBean;
import com.nordarex.qipei.bean.DiffPriceSubmitBean;
import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.bean.DiqinManagerInfo;
import com.nordarex.qipei.bean.ErpClockBean;
import com.nordarex.qipei.bean.ExamReportBean;
import com.nordarex.qipei.bean.ExamReportPeopleBean;
import com.nordarex.qipei.bean.ExamReportShopBean;
import com.nordarex.qipei.bean.HomePageFloatingWinBean;
import com.nordarex.qipei.bean.HomePagePopWinBean;
import com.nordarex.qipei.bean.JoinShopExtendModel;
import com.nordarex.qipei.bean.JoinShopModel;
import com.nordarex.qipei.bean.LanternBean;
import com.nordarex.qipei.bean.LiveDataBeanToken;
import com.nordarex.qipei.bean.LoginOutBean;
import com.nordarex.qipei.bean.MarketShopModel;
import com.nordarex.qipei.bean.MerchantModel;
import com.nordarex.qipei.bean.PayUrlBean;
import com.nordarex.qipei.bean.PopWinReadBean;
import com.nordarex.qipei.bean.PotentialBean;
import com.nordarex.qipei.bean.ProductChaJiaDetailModel;
import com.nordarex.qipei.bean.ProductKuCunDetailModel;
import com.nordarex.qipei.bean.ProvinceBean;
import com.nordarex.qipei.bean.SaleOrderCheckVo;
import com.nordarex.qipei.bean.SalerInfoBean;
import com.nordarex.qipei.bean.ScoreListModel;
import com.nordarex.qipei.bean.ScoreSortModel;
import com.nordarex.qipei.bean.ServiceTimeModel;
import com.nordarex.qipei.bean.SettlementAddressListBean;
import com.nordarex.qipei.bean.ShopAddDataBean;
import com.nordarex.qipei.bean.ShopDetailReportBean;
import com.nordarex.qipei.bean.ShopInfoByPinModel;
import com.nordarex.qipei.bean.ShopInfoLanternBean;
import com.nordarex.qipei.bean.ShopModel;
import com.nordarex.qipei.bean.ShopReportListBean;
import com.nordarex.qipei.bean.TaskDetailModel;
import com.nordarex.qipei.bean.TaskModel;
import com.nordarex.qipei.bean.TaskReportListBean;
import com.nordarex.qipei.bean.TenantBean;
import com.nordarex.qipei.bean.TokenBean;
import com.nordarex.qipei.bean.TownBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.bean.UserErpQuickNavBean;
import com.nordarex.qipei.bean.UserMenusBean;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.course.bean.CourseCategoryModel;
import com.nordarex.qipei.course.bean.CourseDetail;
import com.nordarex.qipei.course.bean.CourseList;
import com.nordarex.qipei.examination.bean.ExamBriefModel;
import com.nordarex.qipei.examination.bean.ExamListModel;
import com.nordarex.qipei.examination.bean.ExamQuestionModel;
import com.nordarex.qipei.examination.bean.ExamResultModel;
import com.nordarex.qipei.examination.bean.SavaAnswerModel;
import com.nordarex.qipei.frequentlist.bean.CatagoryListBean;
import com.nordarex.qipei.frequentlist.bean.FrequentGoodsListBean;
import com.nordarex.qipei.live.TokenLiveBean;
import com.nordarex.qipei.mall.bean.CommissionProductListModel;
import com.nordarex.qipei.mall.bean.NewProductListModel;
import com.nordarex.qipei.mall.bean.SaleGoodsListModel;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;
import com.nordarex.qipei.mallnew.bean.GoodsCategoryModel;
import com.nordarex.qipei.purchase.prototype.bean.PageBean;
import com.nordarex.qipei.purchase.prototype.bean.PrototypeInfoBean;
import com.nordarex.qipei.purchase.prototype.bean.PrototypeResult;
import com.nordarex.qipei.qumei.bean.QmSearchBean;
import com.nordarex.qipei.qumei.bean.StockBean;
import com.nordarex.qipei.qumei.bean.StockDetailsBean;
import com.nordarex.qipei.qumei.bean.StockPartBean;
import com.nordarex.qipei.qumei.bean.StockSearchBean;
import com.nordarex.qipei.statistic.bean.ChooseShopModel;
import com.nordarex.qipei.statistic.bean.GoodsDataModel;
import com.nordarex.qipei.statistic.bean.OrderCountModel;
import com.nordarex.qipei.statistic.bean.OverviewModel;
import com.nordarex.qipei.statistic.bean.RankBrandModel;
import com.nordarex.qipei.statistic.bean.RankGoodsModel;
import com.nordarex.qipei.statistic.bean.RankShopModel;
import com.nordarex.qipei.statistic.bean.SaleChartModel;
import com.nordarex.qipei.statistic.bean.ScaleDetailsModel;
import com.nordarex.qipei.statistic.bean.SecondaryClassifyModel;
import com.nordarex.qipei.statistic.bean.StaffOrderModel;
import com.nordarex.qipei.statistic.bean.StaffPerformanceModel;
import com.nordarex.qipei.statistic.bean.StatisticPageModel;
import com.nordarex.qipei.statistic.bean.UnitPriceLv2Model;
import com.nordarex.qipei.statistic.bean.UnitPriceModel;
import com.nordarex.qipei.statistic.bean.VedioHistoryModel;
import com.nordarex.qipei.statistic.bean.VedioListModel;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;
import com.nordarex.qipei.token.bean.EncryptTokenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 零售接口
 */
public interface RetailApiService {

    //根据pin获取店铺信息
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ShopInfoByPinModel>> getShopInfoByPin(@Query("api") String api, @Field("data") String data);

    //用户角色菜单
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<UserRoleMenuModel>> getUserRoleMenu(@Query("api") String api, @Field("data") String data);

    /**
     * Like every submitActionN method here, it takes the same two strings and yields
     * BaseResponse<BaseData>, so the compiler cannot tell these methods apart. Only the api value
     * the caller passes decides which server operation runs. Calling another submitAction method
     * with the correct api string sends an identical request, while calling this one with the
     * wrong string does not, so keep the caller's string and the method choice in step.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionTwo(@Query("api") String api, @Field("data") String data);


    /*
     *培训考试相关接口
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamListModel>> getExamList(@Query("api") String api, @Field("data") String data);

    /**
     * The request differs from getExamList only in the api value and payload, while the reply is
     * parsed into BaseResponse<ExamBriefModel>. Retrofit reads the full parameterized return type,
     * so the converter builds both the wrapper and the nested model from one response body.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamBriefModel>> getExamBrief(@Query("api") String api, @Field("data") String data);

    /**
     * The data string is sent as the single form field named data and is URL-encoded by Retrofit.
     * When the caller passes null, Retrofit leaves the field out of the body rather than sending
     * an empty value, so the server then sees no payload at all.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamQuestionModel>> getExamQuestion(@Query("api") String api, @Field("data") String data);

    /**
     * Unlike the submitAction methods, this call parses a typed SavaAnswerModel from the reply
     * rather than a bare BaseData. Because the Observable is cold, each subscription sends a new
     * POST. Subscribing twice, for example on a retry or from a second observer, therefore submits
     * the same answer payload twice.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SavaAnswerModel>> saveExamAnswer(@Query("api") String api, @Field("data") String data);


    /**
     * Sits between the answer and result calls in this block but has the same shape as the other
     * submitAction methods. Its effect is fixed only by the api string, and its reply carries just
     * the generic BaseData payload inside BaseResponse.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionThree(@Query("api") String api, @Field("data") String data);

    /**
     * An HTTP error status never reaches the BaseResponse parsing. With the RxJava call adapter
     * and a body-typed Observable, a non-2xx reply ends the stream through onError with an
     * HttpException. Callers therefore need an error handler in addition to whatever checks they
     * make on the parsed wrapper.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamResultModel>> getExamResult(@Query("api") String api, @Field("data") String data);


    /**
     * Opens the course group. Like the other gateway methods, it carries the operation name as the
     * api query parameter on the absolute URL, so every call in this group has the same path and
     * request logs must be told apart by that parameter.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CourseCategoryModel>> getCourseCategory(@Query("api") String api, @Field("data") String data);

    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CourseList>> getCourseList(@Query("api") String api, @Field("data") String data);

    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CourseDetail>> getCourseDetail(@Query("api") String api, @Field("data") String data);

    /**
     * Placed after the course detail lookup, but nothing in its signature ties it to courses. The
     * caller's api string alone selects the operation, and the reply offers no typed result beyond
     * BaseData inside BaseResponse.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionFour(@Query("api") String api, @Field("data") String data);

    /**
     * First of three exam report calls. This method, getExamReportShop and getExamReportPeople
     * share the request shape and differ only in the response bean each reply is parsed into. The
     * course report calls below follow the same three-way split using the Course beans.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamReportBean>> getExamReport(@Query("api") String api, @Field("data") String data);

    /**
     * Parsing is driven entirely by the declared type. If the server's reply for the chosen api
     * does not fit ExamReportShopBean, the outcome depends on the configured converter. When the
     * converter throws, that failure arrives through onError just like a network error.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamReportShopBean>> getExamReportShop(@Query("api") String api, @Field("data") String data);

    /**
     * Retrofit URL-encodes both the api query value and the data field, so callers pass raw
     * strings. Encoding them beforehand would encode them twice, and the server would receive the
     * escaped text.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ExamReportPeopleBean>> getExamReportPeople(@Query("api") String api, @Field("data") String data);

    /**
     * Course-side counterpart of getExamReport, returning BaseResponse<CourseReportBean>. It posts
     * to the same gateway path, so on the wire the two reports differ only by the api value and
     * the payload.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CourseReportBean>> getCourseReport(@Query("api") String api, @Field("data") String data);

    /**
     * Returns an Observable and does nothing by itself. The POST is sent only when something
     * subscribes, and disposing the subscription before the reply arrives cancels the underlying
     * OkHttp call.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CourseReportShopBean>> getCourseReportShop(@Query("api") String api, @Field("data") String data);

    /**
     * Last call of the training block. The Observable emits at most one parsed
     * BaseResponse<CourseReportPeopleBean> and then completes, or ends with an error. It can be
     * combined with the other two course report calls using zip, which emits once all three
     * replies have arrived.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CourseReportPeopleBean>> getCourseReportPeople(@Query("api") String api, @Field("data") String data);


    /*
     *获取业务数据（自营和sop）接口
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StatisticPageModel>> getStatisticPage(@Query("api") String api, @Field("data") String data);

    /**
     * Part of the business data block that starts with getStatisticPage. The reply is parsed into
     * BaseResponse<OverviewModel>, and the api value the caller passes picks which server-side
     * statistic is produced.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<OverviewModel>> getOverview(@Query("api") String api, @Field("data") String data);

    /**
     * Shares its response type, OrderCountModel, with getOrderCountAlternate below. For identical
     * arguments the two methods send identical requests, so which data comes back is decided only
     * by the api string each caller supplies.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<OrderCountModel>> getOrderCount(@Query("api") String api, @Field("data") String data);


    /**
     * Returns BaseResponse<SecondaryClassifyModel>. The interface keeps no state between calls, so
     * whatever selection the screen has made must be written into the data string again on every
     * request.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SecondaryClassifyModel>> getSecondaryClassify(@Query("api") String api, @Field("data") String data);

    /**
     * Same signature and response type as getOrderCount. The request it sends differs from
     * getOrderCount's only when the caller passes a different api value or payload.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<OrderCountModel>> getOrderCountAlternate(@Query("api") String api, @Field("data") String data);

    /**
     * Parsed into BaseResponse<ScaleDetailsModel>. As with the other gateway calls, a null api
     * argument drops the query parameter entirely, and the request then reaches the dispatch path
     * with no operation name.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ScaleDetailsModel>> getScaleDetails(@Query("api") String api, @Field("data") String data);

    /**
     * Closes the business data block. Its response bean, UnitPriceModel, differs from the
     * UnitPriceLv2Model used by getUnitPriceLv2 further down, so the two calls are not
     * interchangeable even though their request shape is the same.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<UnitPriceModel>> getUnitPrice(@Query("api") String api, @Field("data") String data);


    /*
     *提交页面数据（详情、原图、 购物车）接口
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionOne(@Query("api") String api, @Field("data") String data);

    //根据upc查询样品信息，其余参数放在query中
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    Observable<PrototypeResult<PageBean<PrototypeInfoBean>>> getPrototypeInfo(@Query("api") String api, @Query("upc") String upc, @QueryMap Map<String, String> params);

    //直播token
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<TokenLiveBean> getLiveToken(@Query("functionId") String functionId, @FieldMap Map<String, String> fields);

    /**
     * 图片上传
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @Multipart
    Observable<BaseResponse> uploadFile(@Query(value = "api") String api, @Part MultipartBody.Part file);



    /**
     *价格查询详情
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ProductChaJiaDetailModel>> getProductChaJiaDetail(@Query("api") String api, @Field("data") String data);

    /**
     * 购物车库存
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CartKuCunModel>> getCartKuCun(@Query("api") String api, @Field("data") String data);

    /**
     * 购物车试采库存
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CartKuCunModel>> getCartKuCunAlternate(@Query("api") String api, @Field("data") String data);

    /**
     * 库存查询详情
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ProductKuCunDetailModel>> getProductKuCunDetail(@Query("api") String api, @Field("data") String data);


    /**
     * Retrofit sends this request with content type application/x-www-form-urlencoded. The body is
     * data= followed by the encoded payload, the api name travels in the URL query, and the reply
     * is parsed into BaseResponse<SaleGoodsListModel>.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SaleGoodsListModel>> getSaleGoodsList(@Query("api") String api, @Field("data") String data);

    //商货综合搜索
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<QmSearchBean>> searchQumei(@Query("api") String api, @Field("data") String data);

    //点播列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<VedioListModel>> getVedioList(@Query("api") String api, @Field("data") String data);

    //正在直播列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<VedioOnliveModel>> getVedioOnlive(@Query("api") String api, @Field("data") String data);

    //直播历史列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<VedioHistoryModel>> getVedioHistory(@Query("api") String api, @Field("data") String data);

    //商货综合查询
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StockBean>> getStock(@Query("api") String api, @Field("data") String data);

    //商货综合详情
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StockDetailsBean>> getStockDetails(@Query("api") String api, @Field("data") String data);

    /**
     * Belongs with getStock, getStockDetails and searchStock, which share the gateway path and
     * request shape. It returns BaseResponse<StockPartBean>, so changing that bean's fields
     * affects only what this call can read.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StockPartBean>> getStockPart(@Query("api") String api, @Field("data") String data);

    /**
     * Returns BaseResponse<StockSearchBean>. Nothing here debounces or cancels earlier searches.
     * If a caller fires one request per keystroke, older replies can arrive after newer ones
     * unless the caller disposes the previous subscription or uses an operator such as switchMap.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StockSearchBean>> searchStock(@Query("api") String api, @Field("data") String data);

    //首页热销
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<LanternBean>> getLantern(@Query("api") String api, @Field("data") String data);

    /**
     * 信息墙 视频点赞 接口
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionFive(@Query("api") String api, @Field("data") String data);

    /**
     * 信息墙 收藏视频 接口
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionSix(@Query("api") String api, @Field("data") String data);

    /**
     * 信息墙 点赞直播 接口
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionSeven(@Query("api") String api, @Field("data") String data);

    //店铺相关资料
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<ShopInfoLanternBean> getShopInfoLantern(@Query("api") String api, @Field("data") String data);

    //入驻接口
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<JoinShopModel>> getJoinShop(@Query("api") String api, @Field("data") String data);

    //行业类目
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<GoodsCategoryModel>> getGoodsCategory(@Query("api") String api, @Field("data") String data);

    //通过店铺id获取商品分类
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<GoodsCategoryModel>> getGoodsCategoryAlternate(@Query("api") String api, @Field("data") String data);

    //品牌
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<GoodsBrandModel>> getGoodsBrand(@Query("api") String api, @Field("data") String data);

    //移动寻呼 获取菜单列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<UserMenusBean> getUserMenus(@Query("api") String api, @Field("data") String data);

    //获取erp使用次数按钮 菜单列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<UserErpQuickNavBean> getUserErpQuickNav(@Query("api") String api, @Field("data") String data);

    //获取token
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<TokenBean>> getToken(@Query("api") String api, @Field("data") String data);

    //登录后的底部tab
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<BottomTabListBean>> getBottomTabList(@Query("functionId") String functionId, @Field("body") String body);

    //采购 - 价差采购
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<UnitPriceLv2Model>> getUnitPriceLv2(@Query("api") String api, @Field("data") String data);

    //数据中心 - 商品变动/有业务数据商品
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<GoodsDataModel>> getGoodsData(@Query("api") String api, @Field("data") String data);

    //数据中心 - 选店
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ChooseShopModel>> getChooseShop(@Query("api") String api, @Field("data") String data);

    //数据中心 - 图表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SaleChartModel>> getSaleChart(@Query("api") String api, @Field("data") String data);

    //数据中心 - 标品库存图表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SaleChartModel>> getSaleChartAlternate(@Query("api") String api, @Field("data") String data);

    //数据中心 -客户订单
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StaffOrderModel>> getStaffOrder(@Query("api") String api, @Field("data") String data);

    //经理助手 - 一级
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SaleChartModel>> getSaleChartSecond(@Query("api") String api, @Field("data") String data);

    //经理助手 - 其他图表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<StaffPerformanceModel>> getStaffPerformance(@Query("api") String api, @Field("data") String data);

    //数据中心 - 商品排行
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<RankGoodsModel>> getRankGoods(@Query("api") String api, @Field("data") String data);

    //数据中心 - 门店/员工排行
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<RankShopModel>> getRankShop(@Query("api") String api, @Field("data") String data);

    //数据中心 - 品牌排行
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<RankBrandModel>> getRankBrand(@Query("api") String api, @Field("data") String data);

    //采购 - 佣金采购商品
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CommissionProductListModel>> getCommissionProductList(@Query("api") String api, @Field("data") String data);

    //采购详情 - 佣金产品
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CommissionGoodsModel>> getCommissionGoods(@Query("api") String api, @Field("data") String data);

    //申请价差返利
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionEight(@Query("api") String api, @Field("data") String data);

    //采购 - 新品上市商品
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<NewProductListModel>> getNewProductList(@Query("api") String api, @Field("data") String data);

    //采购 - 价差采购结算单
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<DifferencePricePurchaseSettlementBean>> getDifferencePriceSettlement(@Query("api") String api, @Field("data") String data);

    /**
     * Sits next to the difference price settlement and submission calls but, like the other
     * submitAction methods, reveals nothing through its types. The caller's api string alone
     * decides the server action. Its reply carries only BaseData inside BaseResponse, unlike
     * submitDiffPrice below, which parses a typed DiffPriceSubmitBean.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionNine(@Query("api") String api, @Field("data") String data);


    //提交价差采购 保存
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<DiffPriceSubmitBean>> submitDiffPrice(@Query("api") String api, @Field("data") String data);

    //获取价差采购回款链接
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<PayUrlBean>> getPayUrl(@Query("api") String api, @Field("data") String data);


    //大客户订单资质审核
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SaleOrderCheckVo>> checkSaleOrder(@Query("api") String api, @Field("data") String data);

    //大客户订单资质审核
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SaleOrderCheckVo>> checkSaleOrderAlternate(@Query("api") String api, @Field("data") String data);



    //获取回款链接
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<PayUrlBean>> getPayUrlAlternate(@Query("api") String api, @Field("data") String data);

    //结算单地址
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<SettlementAddressListBean>> getSettlementAddressList(@Query("api") String api, @Field("data") String data);

    	//确认供货
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionTen(@Query("api") String api, @Field("data") String data);


    //未支付购物车列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CartPurchaseModel>> getCartPurchase(@Query("api") String api, @Field("data") String data);

    /**
     * Follows the unpaid cart list call and posts like every other submitAction method. A retried
     * or resubscribed Observable resends the same form body, so a caller that retries on error may
     * trigger the server action more than once.
     */
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionEleven(@Query("api") String api, @Field("data") String data);

    //拼拼店铺列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ShopModel>> getShop(@Query("api") String api, @Field("data") String data);

    //首页弹框
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<HomePagePopWinBean>> getHomePagePopWin(@Query("functionId") String functionId, @Field("body") String body);

    //首页飘窗
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<HomePageFloatingWinBean>> getHomePageFloatingWin(@Query("functionId") String functionId, @Field("body") String body);

    //弹框已读
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<PopWinReadBean>> getPopWinRead(@Query("functionId") String functionId, @Field("body") String body);

    //销售信息
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<SalerInfoBean>> getSalerInfo(@Query("functionId") String functionId, @Field("body") String body);

    //拼拼分享加密token
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<EncryptTokenBean>> getEncryptToken(@Query("functionId") String functionId, @Field("body") String body);

    //返利账户店铺列表
    @POST("rebate_account_shop")
    @FormUrlEncoded
    Observable<AccountShoBean> getAccountShop(@Query("functionId") String functionId, @Field("body") String body);

    //获取地址列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<AddressListDateBean>> getAddressList(@Query("functionId") String functionId, @Field("body") String body);

    //删除地址
    @POST("shop_market_address_delete")
    @FormUrlEncoded
    Observable<DeleteAddressBean> deleteAddress(@Query("functionId") String functionId, @Field("body") String body);

    //更新地址信息
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<UpdateAddressBean> updateAddress(@Query("functionId") String functionId, @Field("body") String body);

    //省市区联动
    @POST("shop_area_list")
    @FormUrlEncoded
    Observable<AddressAreaListBean> getAddressAreaList(@Query("functionId") String functionId, @Field("body") String body);

    //填写门店资料
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<ShopAddDataBean> addShopData(@Query("functionId") String functionId, @Field("body") String body);

    //拼拼自动购物常购商品列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<FrequentGoodsListBean>> getFrequentGoodsList(@Query("functionId") String functionId, @Field("body") String body);

    //拼拼自动购物商品分类列表
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<CatagoryListBean>> getCatagoryList(@Query("functionId") String functionId, @Field("body") String body);

    //是否有潜力商品
    @POST("/")
    @FormUrlEncoded
    Observable<BaseResponse_New<PotentialBean>> getPotential(@Query("functionId") String functionId, @Field("body") String body);

    //阿拉丁
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<List<Object>>> getObjectList(@Query("functionId") String functionId, @Field("body") String body);

    //talia接口
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<TenantBean> getTenant(@Query("functionId") String functionId, @Field("body") String body);

    //talia接口
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<LiveDataBeanToken> getLiveDataToken(@Query("functionId") String functionId, @Field("body") String body);

    //拼拼自动购物店铺价格列表
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<MarketShopModel>> getMarketShop(@Query("api") String api, @Field("data") String data);

    //拼拼自动购物店铺价格商品选择提交
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<BaseData>> submitActionTwelve(@Query("api") String api, @Field("data") String data);

    //当前登录用户的商家接口
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<MerchantModel>> getMerchant(@Query("api") String api, @Field("data") String data);
    //商家金牌卖家里拼拼店铺
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ShopModel>> getShopAlternate(@Query("api") String api, @Field("data") String data);

    //登出接口
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<LoginOutBean>> logout(@Query("api") String api, @Field("data") String data);

    //erp打卡
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ErpClockBean>> getErpClock(@Query("api") String api, @Field("data") String data);


    //乡镇
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<TownBean>> getTown(@Query("api") String api, @Field("data") String data);
    //区县
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CountryBean>> getCountry(@Query("api") String api, @Field("data") String data);

    //城市
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CityBean>> getCity(@Query("api") String api, @Field("data") String data);

    //省份
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ProvinceBean>> getProvince(@Query("api") String api, @Field("data") String data);

    //获取考核类型信息
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ServiceTimeModel>> getServiceTime(@Query("api") String api, @Field("data") String data);

    //erp考勤时间
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ClockTimeBean>> getClockTime(@Query("api") String api, @Field("data") String data);

    //经理助手 ->管理者中心
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<CenterDataModel>> getCenterData(@Query("api") String api, @Field("data") String data);

    //经理助手 ->任务通知
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<TaskModel>> getTask(@Query("api") String api, @Field("data") String data);

    //经理助手 ->积分规则
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ScoreListModel>> getScoreList(@Query("api") String api, @Field("data") String data);

    //经理助手 ->积分排名
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ScoreSortModel>> getScoreSort(@Query("api") String api, @Field("data") String data);

    //经理助手 ->任务
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<TaskReportListBean>> getTaskReportList(@Query("api") String api, @Field("data") String data);

    //经理助手 -> 品牌地推（门店数量）
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ShopReportListBean>> getShopReportList(@Query("api") String api, @Field("data") String data);

    //经理助手 -> 品牌地推 （门店签到）
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<ShopDetailReportBean>> getShopDetailReport(@Query("api") String api, @Field("data") String data);

    //经理助手 -> 任务详情
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<TaskDetailModel>> getTaskDetail(@Query("api") String api, @Field("data") String data);
    //经理助手 -> 任务提交（反馈和图片）；调用方读整个应答的 success 和 msg
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseData> submitTask(@Query("api") String api, @Field("data") String data);
    //基层经理人 获取用户数据
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<UserBaseInfoModel>> getUserBaseInfo(@Query("api") String api, @Field("data") String data);

    //基层经理人 获取用户数据（body参数）
    @POST("https://retail-gw.example/mwp/mobileDispatch")
    @FormUrlEncoded
    Observable<BaseResponse<UserBaseInfoModel>> getUserBaseInfoByBody(@Query("api") String api, @Field("body") String body);



    /**
     * 获取底圈经理人信息
     */
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<DiqinManagerInfo> getDiqinManagerInfo(@Query("functionId") String functionId, @Field("body") String body);
    /**
     * 入驻扩展接口，获取合同password和agentNo字段
     */
    @POST("https://api.example/")
    @FormUrlEncoded
    Observable<BaseResponse_New<JoinShopExtendModel>> getJoinShopExtend(@Query("functionId") String functionId, @Field("body") String body);
}
