/*
 * Turns screen data into JSON request bodies. Each static builder fills a fresh HashMap with
 * scalars, lists or beans and hands it to GsonUtils.toJson, returning the string that ApiService
 * sends as its body field. Builders share no state, so they can be called in any order. Most add
 * the fixed keys source and version. Visit dates are either passed in or taken from today's device
 * date in yyyy-MM-dd form. Because the map is a HashMap, key order in the JSON is not fixed.
 */
package com.nordarex.qipei.diqin.api;

import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.DateUtils2;
import com.nordarex.qipei.diqin.visit.entity.BoothImageBean;
import com.nordarex.qipei.diqin.visit.entity.DoorWayImgBean;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.entity.StoreInfo;
import com.nordarex.qipei.diqin.visittask.bean.StoreProblem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * Builds the JSON strings sent as the body field of ApiService calls. Keys must match the server's
 * names exactly, because every builder serializes a map through GsonUtils.
 */
public class RequestParams {

    /**
     * Body for starting a visit at a store. shopId goes out under storeId, isSelf under
     * visitShopType and isForced under feld. The visit date is sent as given and is not computed
     * here.
     */
    public static String buildVisitStartParams(long planId, long shopId, double lat, double lng, String address, int visitType,
                                               String visitDate, long visitRecordId, long visitSourceType, int isSelf, int isForced ) {
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("planId", planId);
        paramsMap.put("storeId", shopId);
        paramsMap.put("userLat", lat);
        paramsMap.put("userLng", lng);
        paramsMap.put("address", address);
        paramsMap.put("visitType", visitType);
        // A visitRecordId of 0 leaves the key out entirely, so a new visit sends no visitRecordId,
        // while a resumed visit with id 123 sends visitRecordId 123.
        if (0 != visitRecordId) {
            paramsMap.put("visitRecordId", visitRecordId);
        }
        paramsMap.put("visitSourceType", visitSourceType);
        paramsMap.put("visitDate",visitDate);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");
        paramsMap.put("visitShopType", isSelf);
        paramsMap.put("feld", isForced);
        return GsonUtils.toJson(paramsMap);
    }

    /**
     *
     * @param planId 拜访标识（计划ID）
     * @param visitDate 拜访时间
     * @param lat 拜访纬度
     * @param lng 拜访经度
     */
    public static String buildVisitQueryParams(String planId, String visitDate, String lat, String lng) {
        Map<String, Object> paramsMap = new HashMap<>(8);
        // planId and visitDate are added only when non-null, while the coordinates are always put,
        // as the strings given. Only this builder sends version 3.0.
        if (null != planId) {
            paramsMap.put("planId", planId);
        }
        if (null != visitDate) {
            paramsMap.put("visitDate", visitDate);
        }
        paramsMap.put("userLat", lat);
        paramsMap.put("userLng", lng);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "3.0");

        return GsonUtils.toJson(paramsMap);
    }

    /**
     * Body for saving the first visit step, with photo URLs and descriptions for the visit and for
     * problems found. The date is today's device date, not a caller value. visitRecordId is always
     * sent, 0 included, unlike in buildVisitStartParams. images and problemImages must be non-null
     * because their size is read directly.
     */
    public static String buildVisitSaveParams(String desc, String problem,
                                              ArrayList<ImageBean> images, ArrayList<ImageBean> problemImages, long planId, long shopId, double lat, double lng,
                                              String visitType, int visitSourceType, long visitRecordId, int isSelf, int isForced) {

        String visitDate = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");
        List<String> listImages = new ArrayList<>();
        List<String> listProblemImages = new ArrayList<>();
        Map<String, Object> paramsMap = new HashMap<>(32);

        // A list is scanned only when it holds two or more entries. Each non-null entry whose
        // getSuffix value starts with http is kept, so null entries, missing suffixes and other
        // prefixes are dropped. Example: suffixes http-a, null and a local path give imgList
        // [http-a]; a one-entry list gives an empty imgList.
        if (images.size() > 1) {
            for (int i=0;i<images.size();i++) {
                if (null != images.get(i)) {
                    String url = images.get(i).getSuffix();
                    if ((null != url) && (url.startsWith("http"))) {
                        listImages.add(url);
                    }
                }
            }
        }

        // Same threshold and http filter for problem photos, which fill problemImgList.
        if (problemImages.size() > 1) {
            for (int i=0;i<problemImages.size();i++) {
                if (null != problemImages.get(i)) {
                    String url = problemImages.get(i).getSuffix();
                    if ((null != url) && (url.startsWith("http"))) {
                        listProblemImages.add(url);
                    }
                }
            }
        }

        paramsMap.put("planId", planId);
        paramsMap.put("storeId", shopId);
        paramsMap.put("userLat", lat);
        paramsMap.put("userLng", lng);
        paramsMap.put("imgList", listImages);
        paramsMap.put("imgDesc", desc);
        paramsMap.put("problemDesc", problem);
        paramsMap.put("problemImgList", listProblemImages);
        paramsMap.put("visitDate", visitDate);
        // visitContent and visitSummaryType are fixed to 1 here, whereas buildVisitSummaryParams
        // sends 2 for both.
        paramsMap.put("visitContent", "1");
        paramsMap.put("visitSourceType", visitSourceType);
        paramsMap.put("visitRecordId", visitRecordId);
        // visitType arrives as a String but is sent as a number: "2" becomes 2. Null or
        // non-numeric text makes Integer.valueOf throw NumberFormatException before any JSON is
        // built.
        paramsMap.put("visitType", Integer.valueOf(visitType));

        paramsMap.put("source", "jdhyt");
        paramsMap.put("visitSummaryType", 1);

        paramsMap.put("visitShopType", isSelf);
        // 版本标识
        paramsMap.put("version", "2.0");
        paramsMap.put("feld", isForced);

        return GsonUtils.toJson(paramsMap);
    }

    /**
     * Body for the detailed visit summary, covering storefront, booth, store operation and market
     * competition. All four image lists and closedList must be non-null, because each size is
     * read. Here visitType stays a String, unlike in buildVisitSaveParams, and the date is today's
     * device date.
     */
    public static String buildVisitSummaryParams(String entquesdesc, String shopdesc, String qrdesc, String cardInfo,
                                                 ArrayList<ImageBean> imgList, ArrayList<ImageBean> shopImgList, ArrayList<ImageBean> qrImgList, ArrayList<ImageBean> boothImgList,
                                                 List<StoreProblem> closedList, String visitType,
                                                 long planId, long shopId, double lat, double lng, int visitSourceType, long visitRecordId, int isSelf, int isForced
    ) {

        List<String> listAgreementImages = new ArrayList<>();
        List<String> listQrImages = new ArrayList<>();
        Map<String, Object> paramsMap = new HashMap<>(32);

        // 门头图片
        if (imgList.size() > 1) {
            // With two or more entries, the whole list is wrapped in DoorWayImgBean and sent as an
            // object under doorwayImg. With fewer entries the key is absent.
            DoorWayImgBean doorWayImgBean = new DoorWayImgBean(imgList);
            paramsMap.put("doorwayImg", doorWayImgBean);
        }

        // 展台图片，其它图片单独提交
        if (shopImgList.size() > 1) {
            // The booth bean is built from the full list. Its other-pictures list is copied to the
            // top-level key exBoothOtherPiclist first and only then cleared on the bean. The map
            // keeps the reference the getter returned, so nulling the field afterwards does not
            // empty it. Swapping the two steps would put null under exBoothOtherPiclist.
            BoothImageBean shopImgBeanList = new BoothImageBean(shopImgList);
            paramsMap.put("exBoothOtherPiclist", shopImgBeanList.getExBoothOtherPiclist());
            shopImgBeanList.setExBoothOtherPiclist(null);
            paramsMap.put("boothImg", shopImgBeanList);
        }

        // 门店经营图片
        if (qrImgList.size() > 1) {
            // qrImgList fills storeOperationImgList through listAgreementImages, using the same
            // two-entry threshold and http filter as buildVisitSaveParams.
            for (int i=0;i<qrImgList.size();i++) {
                if (null != qrImgList.get(i)) {
                    String url = qrImgList.get(i).getSuffix();
                    if ((null != url) && (url.startsWith("http"))) {
                        listAgreementImages.add(url);
                    }
                }
            }
        }

        // 市场竞争图片
        if (boothImgList.size() > 1) {
            // boothImgList fills marketCompetitionImgList through listQrImages. The booth keys
            // come from shopImgList instead.
            for (int i=0;i<boothImgList.size();i++) {
                if (null != boothImgList.get(i)) {
                    String url = boothImgList.get(i).getSuffix();
                    if ((null != url) && (url.startsWith("http"))) {
                        listQrImages.add(url);
                    }
                }
            }
        }

        String visitDate = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");
        // 门店问题
        if (closedList.size() != 0) {
            // Store problems are sent as StoreProblem objects only when there is at least one; an
            // empty list leaves storeProblemList out.
            paramsMap.put("storeProblemList", closedList);
        }

        paramsMap.put("planId", planId);
        paramsMap.put("storeId", shopId);
        paramsMap.put("userLat", lat);
        paramsMap.put("userLng", lng);
        paramsMap.put("doorwayDesc", entquesdesc);
        paramsMap.put("boothDesc", shopdesc);
        paramsMap.put("storeOperationDesc", qrdesc);
        paramsMap.put("storeOperationImgList", listAgreementImages);
        paramsMap.put("marketCompetitionDesc", cardInfo);
        paramsMap.put("marketCompetitionImgList", listQrImages);
        paramsMap.put("visitType", visitType);
        paramsMap.put("visitDate", visitDate);
        paramsMap.put("visitSourceType", visitSourceType);
        paramsMap.put("visitRecordId", visitRecordId);
        paramsMap.put("visitSummaryType", 2);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");
        paramsMap.put("visitContent", "2");

        paramsMap.put("visitShopType", isSelf);
        paramsMap.put("feld", isForced);

        return GsonUtils.toJson(paramsMap);
    }


    /**
     * Body whose keys describe a removed door head, removed shop attributes and an authorization
     * card. The descriptions cross over by name: mBoothDesc goes to doorHeadRemovedDesc, mImgDesc
     * to shopAttrRemovedDesc and mEntDesc to authorizationCardDesc. The three URL lists go in
     * unfiltered and in order. Unlike the other visit builders, visitSummaryType and visitContent
     * come from the caller; the date is today's.
     */
    public static String buildRemovalProofParams(String mBoothDesc, String mImgDesc, String mEntDesc,
                                                 ArrayList<String> mDoorwayImgbean,
                                                 ArrayList<String> mBoothImgbean, ArrayList<String> mImgbean,
                                                 String mType,
                                                 long planId, long mStoreId, double mLat, double mLng, int visitSourceType, long mVisitRecordId, int isSelf,
                                                 int mVisitSummaryType, String mVisitContent, int isForced
    ) {
        Map<String, Object> paramsMap = new HashMap<>(32);

        paramsMap.put("planId", planId);
        paramsMap.put("storeId", mStoreId);
        paramsMap.put("userLat", mLat);
        paramsMap.put("userLng", mLng);

        paramsMap.put("doorHeadRemovedDesc", mBoothDesc);
        paramsMap.put("shopAttrRemovedDesc", mImgDesc);
        paramsMap.put("authorizationCardDesc", mEntDesc);

        paramsMap.put("doorHeadRemovedPic", mDoorwayImgbean);
        paramsMap.put("shopAttrRemovedPic", mBoothImgbean);
        paramsMap.put("authorizationCardPic", mImgbean);


        paramsMap.put("visitType", mType);
        paramsMap.put("visitDate", DateUtils2.formatDate(new Date(), "yyyy-MM-dd"));
        paramsMap.put("visitSourceType", visitSourceType);
        paramsMap.put("visitRecordId", mVisitRecordId);
        paramsMap.put("visitSummaryType", mVisitSummaryType);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");
        paramsMap.put("visitContent", mVisitContent);

        paramsMap.put("visitShopType", isSelf);
        paramsMap.put("feld", isForced);

        return GsonUtils.toJson(paramsMap);
    }

    /**
     *
     * @param planId  拜访标识（计划ID）
     * @param shopId 门店标识
     * @param visitSourceType 拜访来源类型
     * @param visitRecordId 拜访标识（创建＝0，已拜访＝拜访标识）
     * @param isFeld 总结类型
     */
    public static String buildSummaryViewParams(long planId, long shopId, long visitSourceType, long visitRecordId, long isFeld) {

        // The date sent is always today's device date. visitRecordId is omitted when 0, as in
        // buildVisitStartParams.
        Map<String, Object> paramsMap = new HashMap<>(16);
        String visitDate = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");

        paramsMap.put("visitDate", visitDate);
        paramsMap.put("planId", planId);
        paramsMap.put("storeId", shopId);

        if (0 != visitRecordId) {
            paramsMap.put("visitRecordId", visitRecordId);
        }
        paramsMap.put("visitSourceType", visitSourceType);
        // isFeld travels under visitSummaryType, not under the feld key used by the save builders.
        paramsMap.put("visitSummaryType", isFeld);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");

        return GsonUtils.toJson(paramsMap);
    }

    /**
     *
     * @param visitDesc 拜访说明
     * @param visitDate 拜访时间
     * @param storeList 门店list
     */
    public static String buildStoreListParams(String visitDesc, String visitDate, ArrayList<StoreInfo> storeList, String lastPlanId) {

        // lastPlanId is sent as planId. storeList is serialized by Gson as a JSON array of
        // StoreInfo objects, so StoreInfo's field names become the keys the server sees.
        Map<String, Object> paramsMap = new HashMap<>(8);

        paramsMap.put("planId", lastPlanId);
        paramsMap.put("visitDate", visitDate);
        paramsMap.put("visitDesc", visitDesc);
        paramsMap.put("storeList", storeList);

        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");

        return GsonUtils.toJson(paramsMap);
    }

    /**
     *
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param type
     * @param status 拜访状态
     * @param creatorType 创建者类型
     * @param page 第几页
     * @param row 每页条数
     */
    public static String buildTaskListParams(String startDate, String endDate, int type, int status, int creatorType, int page, int row) {

        // All seven arguments are sent unchanged under their own names, with no defaults or
        // omissions.
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("creatorType", creatorType);
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);
        paramsMap.put("status", status);
        paramsMap.put("type", type );
        paramsMap.put("page", page);
        paramsMap.put("row", row);

        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");

        return GsonUtils.toJson(paramsMap);
    }

    /**
     *
     * @param planId 拜访标识（计划ID）
     * @param shopId 门店标识
     * @param visitSourceType 拜访来源类型
     * @param visitRecordId 拜访标识（创建＝0，已拜访＝拜访标识）
     * @param isSelf 拜访门店类型
     * @param visitType 去拜访类型
     * @param visitDate 拜访时间
     * @param timeInterval 拜访时间间隔
     */
    public static String buildVisitTimeParams(long planId, long shopId, int visitSourceType, long visitRecordId, int isSelf,
                                              int visitType,  String visitDate,  long timeInterval) {

        // visitType is sent as goVisitType, so this body has no visitType key. visitRecordId is
        // omitted when 0, and timeInterval goes out as the long given, with no unit conversion
        // here.
        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("planId", planId);
        paramsMap.put("storeId", shopId);
        paramsMap.put("visitSourceType", visitSourceType);
        paramsMap.put("goVisitType", visitType);
        if (0 != visitRecordId) {
            paramsMap.put("visitRecordId", visitRecordId);
        }
        paramsMap.put("visitShopType", isSelf);

        paramsMap.put("timeInterval", timeInterval);
        paramsMap.put("visitDate",visitDate);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "2.0");

        return GsonUtils.toJson(paramsMap);
    }


    /**
     * planId is sent as taskId, and the store fields are renamed to storeName and storeAddress.
     * The version is 1.0, unlike the 2.0 visit builders.
     */
    public static String buildTaskStoreParams(long planId, long shopId, int creatorType, String shopName, String address, String visitorName) {

        Map<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("taskId", planId);
        paramsMap.put("storeId", shopId);
        paramsMap.put("creatorType", creatorType);
        paramsMap.put("storeName", shopName);
        paramsMap.put("storeAddress", address);
        paramsMap.put("visitorName", visitorName);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "1.0");
        return GsonUtils.toJson(paramsMap);
    }

    /**
     * Sends no source or version keys. userPin is added only when personId is neither null nor
     * empty, so an empty string is treated like null. downRate and upRate go out as doubles.
     */
    public static String buildStatisticsParams(String startDate, String endDate, double downRate, double upRate, String personId, int page, int row) {
        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);
        paramsMap.put("downRate", downRate);
        paramsMap.put("upRate", upRate);
        if (!TextUtils.isEmpty(personId)) {
            paramsMap.put("userPin",personId);
        }
        paramsMap.put("page",page);
        paramsMap.put("row",row);
        return GsonUtils.toJson(paramsMap);
    }

    /**
     * Unlike buildStatisticsParams, this checks only for null, so an empty personId is still sent
     * as userPin. It also sends no source or version.
     */
    public static String buildPersonalFilterParams(String startDate, String endDate, String personId, int page, int row) {
        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);
        if (null != personId) {
            paramsMap.put("userPin",personId);
        }
        paramsMap.put("page",page);
        paramsMap.put("row",row);
        return GsonUtils.toJson(paramsMap);
    }


    /**
     * keyword is always put, even when null, whereas buildStoreSearchParams drops a null keyword.
     */
    public static String buildKeywordParams(int type, int page, int row,  String keyword) {
        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("type",type);
        paramsMap.put("page",page);
        paramsMap.put("row",row);
        paramsMap.put("keyword",keyword);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "1.0");
        return GsonUtils.toJson(paramsMap);
    }

    /**
     * visitor is dropped when null or empty, and storeIds when ids is null or empty; visitorNameZh
     * is always put.
     */
    public static String buildVisitorFilterParams(List<Long> ids, String visitor, String visitorNameZh) {
        Map<String, Object> paramsMap = new HashMap<>(8);
        if (!TextUtils.isEmpty(visitor)) {
            paramsMap.put("visitor", visitor);
        }
        paramsMap.put("visitorNameZh", visitorNameZh);
        if ((null != ids) && (ids.size() >0)) {
            paramsMap.put("storeIds",ids);
        }
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "1.0");
        return GsonUtils.toJson(paramsMap);
    }

    /**
     * Same keys as buildKeywordParams except type.
     */
    public static String buildKeywordPageParams(String keyword, int page, int row) {
        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("keyword",keyword);
        paramsMap.put("page",page);
        paramsMap.put("row",row);
        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "1.0");
        return GsonUtils.toJson(paramsMap);
    }

    /**
     * keyword is dropped only when null, so an empty string is still sent; storeIds is added only
     * for a non-empty ids list.
     */
    public static String buildStoreSearchParams(int type, int page, int row, String keyword, List<Long> ids) {
        Map<String, Object> paramsMap = new HashMap<>(8);

        if (null != keyword) {
            paramsMap.put("keyword", keyword);
        }
        if ((null != ids) && (ids.size() >0)) {
            paramsMap.put("storeIds",ids);
        }
        paramsMap.put("page", page);
        paramsMap.put("row", row);
        paramsMap.put("type", type);

        paramsMap.put("source", "jdhyt");
        paramsMap.put("version", "1.0");
        return GsonUtils.toJson(paramsMap);
    }

    /**
     * Sends no source key, only version 1.0. terminal and type are fixed at 2. The coordinates go
     * out as lng and lat rather than the userLng and userLat keys of the visit builders.
     */
    public static String buildConferenceSignParams(String conferenceId, double lng, double lat, String address) {
        Map<String, Object> paramsMap = new HashMap<>(8);

        paramsMap.put("lng", lng);
        paramsMap.put("lat", lat);
        paramsMap.put("version", "1.0");
        paramsMap.put("address",address);
        paramsMap.put("terminal", 2);
        paramsMap.put("type", 2);

        paramsMap.put("conferenceId", conferenceId);
        return GsonUtils.toJson(paramsMap);
    }
}
