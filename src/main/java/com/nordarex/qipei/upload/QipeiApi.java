/*
 * Declares the Retrofit service for the app's backend. Each method maps one HTTP endpoint to an
 * RxJava Observable of a response bean, and the request goes out when a caller subscribes. Most
 * paths start with a slash and resolve from the root of the Retrofit base URL; one relative path
 * and three absolute URLs do not. GET methods pass their arguments as query parameters. JSON POST
 * methods take a caller-built RequestBody whose content type the header fixes, and form POSTs send
 * named fields. Several paths are shared by methods that differ only in which parameters they send
 * or which bean the response is parsed into.
 */
package com.nordarex.qipei.upload;

import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.adapter.UserLabelDataBean;
import com.nordarex.qipei.bean.AddSearchListHistory;
import com.nordarex.qipei.bean.AddShopPlanDataBean;
import com.nordarex.qipei.bean.AllCollectDataBean;
import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.bean.BusinessBarandDataBean;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;
import com.nordarex.qipei.bean.ClassBannerBean;
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.bean.ClassifyDataBean;
import com.nordarex.qipei.bean.ClassifyDataSkuBean;
import com.nordarex.qipei.bean.ClearSearchListHistory;
import com.nordarex.qipei.bean.ClockInClockBean;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.bean.ClockInStateBean;
import com.nordarex.qipei.bean.ClockInStorsLogBean;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.CollectListDataBean;
import com.nordarex.qipei.bean.CommonCheckWhiteDataBean;
import com.nordarex.qipei.bean.CommonEnableDataBean;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.ConmmonLoginValDataBean;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.DelMsgDataBean;
import com.nordarex.qipei.bean.DemandInsertBean;
import com.nordarex.qipei.bean.DemandListBean;
import com.nordarex.qipei.bean.ExchangeDataBean;
import com.nordarex.qipei.bean.FaceTokenDataBean;
import com.nordarex.qipei.bean.FwsAppDataBean;
import com.nordarex.qipei.bean.FwsArticleGetByIdDataBean;
import com.nordarex.qipei.bean.FwsListDataBean;
import com.nordarex.qipei.bean.FwsMaterialsDataBean;
import com.nordarex.qipei.bean.GroupByAuditDataBean;
import com.nordarex.qipei.bean.HelpCenterBean;
import com.nordarex.qipei.bean.HelpTabBean;
import com.nordarex.qipei.bean.HelpTelBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeBrandDataBean;
import com.nordarex.qipei.bean.HomeBrandDetailDataBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeTextColorDataBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.IndexQueryDetailsDataBean;
import com.nordarex.qipei.bean.InviteContentDataBean;
import com.nordarex.qipei.bean.InviteExchangeRecordDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;
import com.nordarex.qipei.bean.InvitePointListDataBean;
import com.nordarex.qipei.bean.InviteShopListDataBean;
import com.nordarex.qipei.bean.LiveFloorDataBean;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.ManySkuCouponDataBean;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import com.nordarex.qipei.bean.MarkPopDataBean;
import com.nordarex.qipei.bean.MarkPopLiveDataBean;
import com.nordarex.qipei.bean.MemberIsPupUpDateBean;
import com.nordarex.qipei.bean.MemberLevelBean;
import com.nordarex.qipei.bean.MemberMeCardBean;
import com.nordarex.qipei.bean.MemberRightLevelBean;
import com.nordarex.qipei.bean.MemberTaskListBean;
import com.nordarex.qipei.bean.MsgListDataBean;
import com.nordarex.qipei.bean.MsgReadDataBean;
import com.nordarex.qipei.bean.MsgSkuListDataBean;
import com.nordarex.qipei.bean.MsgTextDataBean;
import com.nordarex.qipei.bean.NewBusinessTopProductDataBean;
import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.bean.NewClassLeftDataBean;
import com.nordarex.qipei.bean.NewClassMoreClassifyDataBean;
import com.nordarex.qipei.bean.NewMeDataBean;
import com.nordarex.qipei.bean.OriginGoodsListDataBean;
import com.nordarex.qipei.bean.ParrsingTextToAddressBean;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.bean.PlayLikeBean;
import com.nordarex.qipei.bean.PlayListBean;
import com.nordarex.qipei.bean.PlayLookBean;
import com.nordarex.qipei.bean.PlayTypeBarBean;
import com.nordarex.qipei.bean.RankDataBean;
import com.nordarex.qipei.bean.RankListDataBean;
import com.nordarex.qipei.bean.RollRecordDataBean;
import com.nordarex.qipei.bean.RulesContentDataBean;
import com.nordarex.qipei.bean.ScanCodeDataBean;
import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.bean.SearchHotWordDataBean;
import com.nordarex.qipei.bean.SearchListHistory;
import com.nordarex.qipei.bean.SearchTextWordDataBean;
import com.nordarex.qipei.bean.SettledHeaderBean;
import com.nordarex.qipei.bean.SettledListBean;
import com.nordarex.qipei.bean.ShopOrderDataBean;
import com.nordarex.qipei.bean.ShopPlanInfoDataBean;
import com.nordarex.qipei.bean.SignBottomDataBean;
import com.nordarex.qipei.bean.SignImmediatelyDataBean;
import com.nordarex.qipei.bean.SignMyCardDataBean;
import com.nordarex.qipei.bean.SignNoticeDataBean;
import com.nordarex.qipei.bean.SignPageDataBean;
import com.nordarex.qipei.bean.SignUseCardDataBean;
import com.nordarex.qipei.bean.SourceDataBean;
import com.nordarex.qipei.bean.SourceProductDataBean;
import com.nordarex.qipei.bean.StateBeanData;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.bean.UserLabelSaveDataBean;
import com.nordarex.qipei.bean.UserLabelSubDataBean;
import com.nordarex.qipei.bean.UserPermissionDataBean;
import com.nordarex.qipei.bean.VideoLikeDataBean;
import com.nordarex.qipei.bean.VideoSkuListDataBean;
import com.nordarex.qipei.bean.VideoUrlDataBean;
import com.nordarex.qipei.live.LiveBannerDataBean;
import com.nordarex.qipei.live.LiveRecommendDataBean;
import com.nordarex.qipei.live.LiveSkuListDataBean;
import com.nordarex.qipei.live.LiveTabDataBean;
import com.nordarex.qipei.settlement.bean.SettlementListBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations. Returning Observable needs an
 * RxJava 2 call adapter on the Retrofit instance. Each subscription to a returned Observable
 * issues a new HTTP call, so subscribing twice sends the request twice.
 */
public interface QipeiApi {
    //用户权限接口
    @GET("/common/loginVal")
    Observable<ConmmonLoginValDataBean> getLoginVal();

    /**
     * Like getLoginVal and getLoginInit, this GET declares no parameters, so the request carries
     * only the path plus whatever the shared HTTP client attaches.
     */
    @GET("/common/checkPermission")
    Observable<UserPermissionDataBean> checkPermission();

    @GET("/common/loginInit")
    Observable<ConmmonLoginInitDataBean> getLoginInit();

    @GET("/index/getNav")
    Observable<MainTabBean> getNavTabs();

    /**
     * Without a leading slash, this path resolves against the base URL's own path rather than its
     * root. With a base path of /api/, the request goes to /api/live/getSkusByLiveId, while the
     * slash-prefixed paths elsewhere would drop the /api/ segment. The liveId is sent as a decimal
     * long.
     */
    @GET("live/getSkusByLiveId")
    Observable<LiveSkuListDataBean> getLiveSkus(@Query("liveId") long liveId);

    @GET("/indexBrand/queryList")
    Observable<HomeBrandDataBean> getBrandList();

    /**
     * The id is a primitive int, so it is always present in the query string, for example id=7.
     */
    @GET("/indexBrand/queryDetail")
    Observable<HomeBrandDetailDataBean> getBrandDetail(@Query("id") int id);

    /**
     * Unlike the numeric ids nearby, this id is a String. Retrofit omits a null query value, so
     * passing null sends the path with no id parameter at all.
     */
    @GET("/fwsArticle/getById")
    Observable<FwsArticleGetByIdDataBean> getArticleById(@Query("id") String id);

    @GET("/index/queryDetails")
    Observable<IndexQueryDetailsDataBean> getIndexDetails(@Query("id") long id);

    /**
     * Three methods share /sqVideo/getList and differ only in their filters: this one sends mid
     * and vtid, getVideoList sends only mid, and getBrandVideoList sends only bid. Paging goes out
     * as pageNo and pageSize, so num=2 and size=10 produce pageNo=2&pageSize=10.
     */
    @GET("/sqVideo/getList")
    Observable<BusinessVideoListDataBean> getBusinessVideoList(@Query("mid") int mid,@Query("vtid") int vtid,@Query("pageNo") int num,@Query("pageSize") int size);

    /**
     * vtid is left out entirely rather than sent with a default value, so the server receives only
     * mid and the paging pair.
     */
    @GET("/sqVideo/getList")
    Observable<BusinessVideoListDataBean> getVideoList(@Query("mid") int mid,@Query("pageNo") int num,@Query("pageSize") int size);

    /**
     * The argument named type is sent under the query key versions.
     */
    @GET("/index/whetherOnline")
    Observable<StateBeanData> checkOnlineState(@Query("versions") String type);

    @GET("/help/getTels")
    Observable<HelpTelBean> getHelpTels();

    /**
     * Both sku and pin are strings. A null for either drops that key from the query instead of
     * sending an empty value.
     */
    @GET("/sqVideo/getSkuList")
    Observable<VideoSkuListDataBean> getVideoSkus(@Query("sku") String sku,@Query("pin") String pin);

    /**
     * The argument named mid is sent under the key bid, the same key getBrandTop uses, not under
     * mid as in the other two video-list methods.
     */
    @GET("/sqVideo/getList")
    Observable<BusinessVideoListDataBean> getBrandVideoList(@Query("bid") int mid, @Query("pageNo") int num, @Query("pageSize") int size);

    @GET("/sq/getBrandTop")
    Observable<BusinessBarandDataBean> getBrandTop(@Query("bid") int id);

    /**
     * For every JSON POST here, the header sets the request's content type regardless of the media
     * type the RequestBody was created with, so callers must encode the body as UTF-8 JSON. The
     * RequestBody is sent as-is, without a converter.
     */
    @POST("/need/queryNeed")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<DemandListBean> queryDemandList(@Body RequestBody body);

    @POST("/need/insertNeed")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<DemandInsertBean> insertDemand(@Body RequestBody body);

    /**
     * Page number and size are strings here, unlike the int paging of the video lists, so callers
     * format them. module is a primitive int and is always sent, while a null areaCode is omitted.
     */
    @GET("/quickNews/getList")
    Observable<AnnounceModelBean> getQuickNews(@Query("pageNo") String num, @Query("pageSize") String size,
                                      @Query("areaCode") String areaCode, @Query("module")int module);

    /**
     * The exchange-goods calls form a group: the GETs take no arguments, while the list, audit,
     * record and exchange calls POST JSON bodies built by the caller.
     */
    @GET("/exchangeGoods/getGoodsList")
    Observable<InviteGetGoodsListDataBean> getExchangeGoods();

    @POST("/exchangeGoods/getRecList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<InviteShopListDataBean> getExchangeRecList(@Body RequestBody body);

    @POST("/exchangeGoods/getRecGroupByAudit")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<GroupByAuditDataBean> getRecGroupByAudit(@Body RequestBody body);

    @GET("/exchangeGoods/getData")
    Observable<InviteGetGoodsDataBean> getExchangeData();

    @POST("/exchangeGoods/getModalChangeList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<InvitePointListDataBean> getModalChangeList(@Body RequestBody body);

    /**
     * type is a String and is dropped from the query when null.
     */
    @GET("/rec/queryIntroduce")
    Observable<InviteContentDataBean> getInviteIntroduce(@Query("type") String type);

    @POST("/exchangeGoods/getExchangeList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<InviteExchangeRecordDataBean> getExchangeRecords(@Body RequestBody body);

    @POST("/exchangeGoods/getRollExchangeList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<RollRecordDataBean> getRollExchangeList(@Body RequestBody body);

    /**
     * This POST carries the exchange request itself rather than a list query, so each subscription
     * sends another exchange request.
     */
    @POST("/exchangeGoods/exchange")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ExchangeDataBean> exchangeGoods(@Body RequestBody body);

    /**
     * Two methods call /appSecond/get_hot_words with identical parameters and differ only in the
     * bean the response is parsed into. The argument iosPin is sent as pin and search_callback as
     * ser. isIndex is a primitive and is always sent.
     */
    @GET("/appSecond/get_hot_words")
    Observable<SearchHotWordDataBean> getSearchHotWords(@Query("pin") String iosPin, @Query("uuid") String uuid,
                                               @Query("site_id") String site_id, @Query("num") String num,
                                               @Query("ser") String search_callback, @Query("sitetoken") String sitetoken,
                                               @Query("isIndex") int isIndex);

    /**
     * Each map entry becomes one query parameter, so the caller's map defines the whole search
     * query. Retrofit rejects a null map, or a null key or value, with an
     * IllegalArgumentException.
     */
    @GET("/appSecond/search")
    Observable<SearchDataBean> searchGoods(@QueryMap Map<String,String> searchData);

    /**
     * This sends the same request as getSearchHotWords but parses the JSON into
     * SearchTextWordDataBean.
     */
    @GET("/appSecond/get_hot_words")
    Observable<SearchTextWordDataBean> getSearchTextWords(@Query("pin") String iosPin, @Query("uuid") String uuid,
                               @Query("site_id") String site_id, @Query("num") String num,
                               @Query("ser") String search_callback, @Query("sitetoken") String sitetoken,
                               @Query("isIndex") int isIndex);

    /**
     * The absolute URL replaces the base URL, so the three search-history calls go to a different
     * host than the rest of the interface. functionId goes in the query string, while body is
     * written as a url-encoded form field. FormUrlEncoded requires at least one field, which body
     * provides.
     */
    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<ClearSearchListHistory> clearSearchHistory(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * This uses the same URL and encoding as clearSearchHistory. To the server, the three history
     * methods differ only in the functionId and body strings passed.
     */
    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<AddSearchListHistory> addSearchHistory(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * The response is parsed into SearchListHistory, while the other two history calls parse into
     * their own beans.
     */
    @FormUrlEncoded
    @POST("https://api.mall.example/")
    Observable<SearchListHistory> getSearchListHistory(@Query("functionId") String functionId, @Field("body") String body);

    /**
     * This is a GET to the base URL's root that puts both functionId and body in the query string.
     * The body string is URL-encoded into the URL rather than sent as a request body. The response
     * is parsed as a BaseResponse_New wrapping SettlementListBean.
     */
    @GET("/")
    Observable<BaseResponse_New<SettlementListBean>> getSettlementList(@Query("functionId") String functionId, @Query("body") String body);

    //商圈视频点赞
    @FormUrlEncoded
    @POST("/sqVideo/like")
    Observable<VideoLikeDataBean> likeVideo(@Field("videoId") int videoId);

    //知识库点赞
    @GET("/playwell/like")
    Observable<PlayLikeBean> likePlay(@Query("id") int id);

    //共用留资接口
    @POST("/common/enableRec")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<CommonEnableDataBean> enableRec(@Body RequestBody body);

    /**
     * This is a JSON POST like the others. Compare getMarkPopLiveInfo below, which sends its pin
     * and liveId as query parameters instead of in a body.
     */
    @POST("/marketPop/getList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<MarkPopDataBean> getMarkPops(@Body RequestBody body);

    /**
     * A null pin is dropped from the query, while liveId, a primitive long, is always present.
     */
    @GET("/marketPop/getLiveInfo")
    Observable<MarkPopLiveDataBean> getMarkPopLiveInfo(@Query("pin") String pin, @Query("liveId") long liveId);

    /**
     * This no-argument GET, and the three that follow, send only the path.
     */
    @GET("/index/getCoopenAdvertising")
    Observable<CoopenDisPlayBean> getCooperationAd();

    @GET("/index/myInviteUrl")
    Observable<UrlDataBean> getInviteUrl();

    @GET("/myConfig/getMyConfig")
    Observable<NewMeDataBean> getMyConfig();

    @GET("/mt/taskList")
    Observable<MemberTaskListBean> getMemberTasks();

    /**
     * getUpImageList and getBelowImageList take the same arguments and parse into the same
     * HomeUpImageListModel, so one model class reads both lists. The argument type is sent as
     * indexType.
     */
    @GET("/index/getUpImageList")
    Observable<HomeUpImageListModel> getUpImageList(@Query("indexType") String type,@Query("areaCode") String areaCode);

    @GET("/index/getBelowImageList")
    Observable<HomeUpImageListModel> getBelowImageList(@Query("indexType") String type,@Query("areaCode") String areaCode);

    /**
     * The arguments s and s1 become areaCode and version, in that order. Both are strings, so
     * swapping them at the call site still compiles.
     */
    @GET("/background/queryImage")
    Observable<HomeBackImgBean> getBackgroundImage(@Query("areaCode") String s, @Query("version") String s1);

    @GET("/index/getFontColour")
    Observable<HomeTextColorDataBean> getTextColour(@Query("areaCode") String s);

    /**
     * Only areaCode is sent. A null value leaves the request with no parameters.
     */
    @GET("/manySkuAct/getTabs")
    Observable<HomeDataTabBean> getManySkuTabs(@Query("areaCode") String areaCode);

    /**
     * tabId is a primitive int and is always sent. actType, areaCode and classifyCode are each
     * dropped from the query when null.
     */
    @GET("/manySkuAct/getList")
    Observable<HomeDataModelBean> getManySkuList(@Query("tabId") int tabId,@Query("actType") String actType,@Query("areaCode") String areaCode,@Query("classifyCode") String classifyCode);

    @GET("/help/getHelpTypes")
    Observable<HelpTabBean> getHelpTypes();

    /**
     * The argument typeId is sent as helpTypeId. Page number and size are strings, as in
     * getQuickNews.
     */
    @GET("/help/getList")
    Observable<HelpCenterBean> getHelpList(@Query("pageNo") String num, @Query("pageSize") String size,
                                  @Query("helpTypeId") String typeId);

    @GET("/sq/getProductTop")
    Observable<NewBusinessTopProductDataBean> getTopProducts();

    @GET("/Source/queryList")
    Observable<SourceDataBean> getSourceList();

    /**
     * id is a primitive int, so the query always includes it.
     */
    @GET("/Source/queryProductList")
    Observable<SourceProductDataBean> getSourceProducts(@Query("id") int id);

    /**
     * This is a form-encoded POST, so id, pageNo and pageSize are written into the request body,
     * as in id=3&pageNo=1&pageSize=20, rather than into the URL as the GET lists do.
     */
    @FormUrlEncoded
    @POST("/Source/queryGoodsList")
    Observable<OriginGoodsListDataBean> queryOriginGoods(@Field("id") int id,@Field("pageNo") int pageNo,@Field("pageSize") int pageSize);

    @GET("/classify/querylist")
    Observable<ClassifyDataBean> getClassifyData();

    /**
     * getMoreClassify and getHotClassify take the same int id but call different paths and parse
     * into different beans.
     */
    @GET("/classify/queryMoreClassify")
    Observable<NewClassMoreClassifyDataBean> getMoreClassify(@Query("id") int id);

    @GET("/classify/queryHotList")
    Observable<NewClassHotListDataBean> getHotClassify(@Query("id") int id);

    @GET("/classify/queryClassifyList")
    Observable<NewClassLeftDataBean> getClassifyList();

    /**
     * insertCollect and deleteCollect both parse into CollectDeleteDataBean, so callers read add
     * and delete results through the same fields.
     */
    @POST("/collect/insertCollect")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<CollectDeleteDataBean> insertCollect(@Body RequestBody body);

    @POST("/collect/queryCollect")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<CollectListDataBean> queryCollects(@Body RequestBody body);

    @POST("/collect/delCollect")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<CollectDeleteDataBean> deleteCollect(@Body RequestBody body);

    /**
     * Unlike queryCollects, which POSTs a JSON body, this GET takes no arguments.
     */
    @GET("/collect/queryAllCollect")
    Observable<AllCollectDataBean> getAllCollects();

    /**
     * The sign-in calls all POST caller-built JSON. Each returns its own bean type, from page data
     * through notices and cards.
     */
    @POST("/sign/signPage")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SignPageDataBean> getSignPage(@Body RequestBody body);

    @POST("/sign/signPageBus")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SignBottomDataBean> getBusSignPage(@Body RequestBody body);

    /**
     * Each subscription to the returned Observable sends another sign request.
     */
    @POST("/sign/uSign")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SignImmediatelyDataBean> signImmediately(@Body RequestBody body);

    @POST("/sign/notice")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SignNoticeDataBean> getSignNotice(@Body RequestBody body);

    @POST("/sign/carduse")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SignUseCardDataBean> useSignCard(@Body RequestBody body);

    @POST("/sign/mycard")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SignMyCardDataBean> getMySignCard(@Body RequestBody body);

    /**
     * The member-level and member-card calls follow the same JSON POST pattern, with separate
     * response beans.
     */
    @POST("/ml/memberLevel")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<MemberLevelBean> getMemberLevels(@Body RequestBody body);

    @POST("/ml/memberCard")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<MemberMeCardBean> getMemberCard(@Body RequestBody body);

    /**
     * The article list is a JSON POST, while getArticleById above fetches a single article by a
     * String id in the query string.
     */
    @POST("/fwsArticle/getList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<FwsListDataBean> getFwsArticles(@Body RequestBody body);

    @POST("/fws/appentrance")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<FwsAppDataBean> getFwsAppEntrance(@Body RequestBody body);

    @POST("/rank/rankingList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<RankListDataBean> getRankingList(@Body RequestBody body);

    /**
     * Industry labels come as a top-level list, a sub-list and a save call, all JSON POSTs. This
     * one parses into UserLabelDataBean from the adapter package rather than the bean package.
     */
    @POST("/utag/hangyeList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<UserLabelDataBean> getIndustryLabels(@Body RequestBody body);

    @POST("/utag/subhangyeList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<UserLabelSubDataBean> getSubIndustryLabels(@Body RequestBody body);

    @POST("/utag/saveHangye")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<UserLabelSaveDataBean> saveIndustryLabel(@Body RequestBody body);

    @GET("/rank/getRanks")
    Observable<RankDataBean> getRanks();

    @GET("/fws/queryMaterials")
    Observable<FwsMaterialsDataBean> getFwsMaterials();

    /**
     * The four live-page calls (tabs, banners, recommendations, floors) each POST a caller-built
     * JSON body and parse into their own bean.
     */
    @POST("/live/getLiveTab")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<LiveTabDataBean> getLiveTabs(@Body RequestBody body);

    @POST("/live/getLiveBanner")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<LiveBannerDataBean> getLiveBanners(@Body RequestBody body);

    @POST("/live/getLiveRecommend")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<LiveRecommendDataBean> getLiveRecommends(@Body RequestBody body);

    @POST("/live/getLiveFloor")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<LiveFloorDataBean> getLiveFloors(@Body RequestBody body);

    @GET("/appSecond/faceVerification")
    Observable<FaceTokenDataBean> getFaceToken();

    /**
     * vid is a primitive long and always goes into the query.
     */
    @GET("/live/getLiveVideo")
    Observable<VideoUrlDataBean> getLiveVideoUrl(@Query("vid") long vid);

    /**
     * The message list is a JSON POST. The per-message calls below are GETs keyed by a long id,
     * including markMsgRead and deleteMsg, which carry the id in the query string.
     */
    @POST("/notice/msgList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<MsgListDataBean> getMsgList(@Body RequestBody body);

    @GET("/notice/msgSku")
    Observable<MsgSkuListDataBean> getMsgSkus(@Query("id") long id);

    @GET("/notice/msgDetail")
    Observable<MsgTextDataBean> getMsgDetail(@Query("id") long id);

    @GET("/notice/msgRead")
    Observable<MsgReadDataBean> markMsgRead(@Query("id") long id);

    @GET("/notice/msgDel")
    Observable<DelMsgDataBean> deleteMsg(@Query("id") long id);

    @GET("/shop/getSettledHeader")
    Observable<SettledHeaderBean> getSettledHeader();

    /**
     * status, pageNo and pageSize are all primitive longs, so each request includes all three
     * keys.
     */
    @GET("/shop/getSettledList")
    Observable<SettledListBean> getSettledList(@Query("status") long status, @Query("pageNo") long pageNo, @Query("pageSize") long pageSize);

    /**
     * The argument isPrice is sent under the key price and is dropped when null. id and the paging
     * pair are primitive longs and are always sent.
     */
    @GET("/classify/querySkus")
    Observable<ClassifyDataSkuBean> getClassifySkus(@Query("id") long id, @Query("pageNo") long pageNo,@Query("pageSize") long pageSize,@Query("price") String isPrice);

    @GET("/memberRight/level")
    Observable<MemberRightLevelBean> getMemberRightLevel();

    @GET("/memberRight/isPopUpdate")
    Observable<MemberIsPupUpDateBean> isPopUpdate();

    @GET("/rec/queryContent")
    Observable<RulesContentDataBean> getRulesContent();

    /**
     * Both many-sku calls POST JSON, unlike the GET-based many-sku tab and list calls above.
     */
    @POST("/manySkuAct/guessYouLike")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ManySkuLikeListDataBean> guessYouLike(@Body RequestBody body);

    @POST("/manySkuAct/getCoupon")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ManySkuCouponDataBean> getManySkuCoupon(@Body RequestBody body);

    /**
     * All three parameters are primitive ints and are always sent, for example
     * pageNo=1&pageSize=10&typeId=2.
     */
    @GET("/playwell/getList")
    Observable<PlayListBean> getPlayList(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize, @Query("typeId") int typeId);

    @GET("/playwell/getType")
    Observable<PlayTypeBarBean> getPlayTypes();

    @GET("/playwell/view")
    Observable<PlayLookBean> getPlayLook(@Query("id") int id);

    @GET("/qrcode/view")
    Observable<ScanCodeDataBean> viewQrcode(@Query("id") int id);

    /**
     * classifyCodes is one string sent once as classifyCode. It is not split into repeated keys.
     */
    @GET("/banner/getByClassifyCode")
    Observable<ClassBannerBean> getClassBannerByClassifyCode(@Query("classifyCode") String classifyCodes);

    /**
     * Page number and size are strings, and the argument classifyCodes is sent as the single key
     * classifyCode.
     */
    @GET("/activityImage/getByClassifyCode")
    Observable<ClassifyBean> getClassActivityByClassifyCode(@Query("pageNo") String page, @Query("pageSize") String size,
                      @Query("classifyCode") String classifyCodes);

    /**
     * text is URL-encoded into the query, so spaces and non-ASCII characters arrive
     * percent-encoded. A null text omits the parameter.
     */
    @GET("/appSecond/parasingTextToAddr")
    Observable<ParrsingTextToAddressBean> parsingTextToAddress(@Query("text") String text);

    /**
     * deviceNo is a String and is omitted from the query when null.
     */
    @GET("/common/checkWhite")
    Observable<CommonCheckWhiteDataBean> checkWhite(@Query("deviceNo") String deviceNo);

    /**
     * Two matching families follow, with paths under /gc and under /is: plan list, add plan, clock
     * status, clock shop list, clock log and clock. Both families parse into the same response
     * beans, so reading a response is identical whichever family is called.
     */
    @POST("/gc/getShopOrder")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ShopOrderDataBean> getShopOrder(@Body RequestBody body);

    @POST("/gc/getShopInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ShopPlanInfoDataBean> getShopInfo(@Body RequestBody body);

    /**
     * This shares AddShopPlanDataBean with addIsPlan, the /is counterpart.
     */
    @POST("/gcplan/add")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<AddShopPlanDataBean> addGcPlan(@Body RequestBody body);

    //获取签到计划
    @POST("/gcplan/list")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<PlanListDataBean> getGcPlanList(@Body RequestBody body);

    /**
     * Each subscription sends another clock request. clockInIs is the /is counterpart, with the
     * same response type.
     */
    @POST("/gc/clock")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInClockBean> clockIn(@Body RequestBody body);

    /**
     * This parses into ClockInStateBean, like getIsClockStatus.
     */
    @POST("/gc/getClockStatus")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInStateBean> getGcClockStatus(@Body RequestBody body);

    /**
     * This parses into ClockInShopListBean, like getIsClockShops.
     */
    @POST("/gc/getClockShopList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInShopListBean> getGcClockShops(@Body RequestBody body);

    /**
     * This parses into ClockInStorsLogBean, like getIsClockLog.
     */
    @POST("/gc/clocklog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInStorsLogBean> getGcClockLog(@Body RequestBody body);

    //获取签到计划
    @POST("/is/clockPlanList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<PlanListDataBean> getIsPlanList(@Body RequestBody body);

    //新增签到计划
    @POST("/is/addClockPlan")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<AddShopPlanDataBean> addIsPlan(@Body RequestBody body);

    /**
     * This is the /is counterpart of getGcClockStatus.
     */
    @POST("/is/getClockStatus")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInStateBean> getIsClockStatus(@Body RequestBody body);

    /**
     * This is the /is counterpart of getGcClockShops.
     */
    @POST("/is/getClockShopList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInShopListBean> getIsClockShops(@Body RequestBody body);

    /**
     * This is the /is counterpart of getGcClockLog.
     */
    @POST("/is/clocklog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInStorsLogBean> getIsClockLog(@Body RequestBody body);

    /**
     * This is the /is counterpart of clockIn. Each subscription sends another request.
     */
    @POST("/is/clock")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<ClockInClockBean> clockInIs(@Body RequestBody body);
}
