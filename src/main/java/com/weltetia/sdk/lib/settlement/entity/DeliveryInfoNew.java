/*
 * Turns a settlement delivery-info JSON payload into typed shipment options: own delivery,
 * self-pickup, third-party, combined and SOP variants. It also holds badge marks and promise data,
 * all exposed through getters. parseJsonData reads the top-level fields, then walks
 * shipmentTypesInfo and builds each option with shared helpers: parseSkuList,
 * parseShipmentTypeDesc, parseSelfShipment and parseMarkObject. parseSelfShipment orders pick
 * sites through sortList. The regular self-pickup option takes precedence over the SOP one, both
 * when parsing and in getSelfShipment. The nested static classes are serializable data holders,
 * mostly filled by JDJSON binding.
 */
package com.weltetia.sdk.lib.settlement.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.JsonHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.lib.settlement.utils.UnI18NUtils;
import com.weltetia.sdk.log.Log;
import com.weltetia.sdk.platform.lib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 物流信息，（新分单）
 */

public class DeliveryInfoNew extends NotifyMessage {
    /**
     * Promise type codes read by getPromiseName; code 0 maps to the literal "NULL" text instead of
     * a string resource.
     */
    public static final int NormalPromiseType = 0;// 普通的，没有特殊承诺的商品
    public static final int PromiseType311 = 1;// 3-1-1
    public static final int PromiseType411 = 2;// 4-1-1
    public static final int PromiseType_ZXJ_JZD = 3;// 中小件 & 大件就近达
    public String imageDomain;
    public ElementNameMap elementNameMap;
    public boolean isGuideOpen;
    public String sopPickUpdateMsg;
    public boolean isSupportBigItemJZD; //是否展示中小大件就近达展示入口
    /**
     * Read from inside shipmentTypesInfo, not the root, so it stays false when that object is
     * missing.
     */
    public boolean needRefresh; //是否需要刷新物流信息
    public DeliveryTimeTabTips tabsMsgMap; //批次标题

    /**
     * Each shipment field stays null until parseJsonData finds its key; parsing never clears them,
     * so a second parse on the same instance keeps options whose keys are absent the second time.
     */
    private JdShipment jdShipment; //京东配送（大件就近达）
    private SelfPickShipment pickShipment; //京东自提（大件自提）
    /**
     * Filled only when pickShipment is still null at the moment the SOP key is examined.
     */
    private SelfPickShipment sopPickShipment; //京东中小件商品自提 (SOP商家选择自提)
    private OtherShipment otherShipment; //第三方配送（大件就近达）
    /**
     * Populated only when UnI18NUtils.isGlobalApp() is true; otherwise the jdAndOtherShipment key
     * is ignored.
     */
    private JdAndOtherShipment jdAndOtherShipment;//包含3P订单时的平台配送

    //sop 第三方配送
    private SopOtherShipment sopOtherShipment;
    private SopJdShipment sopJdShipment;
    private SopJdAndOtherShipment sopJdAndOtherShipment;

    /**
     * Stays null when the payload has no regularBuypromiseMsg array.
     */
    public List<String> regularBuypromiseMsg;//心意日标题
    public boolean isSupportMidSmallJZD;//是否展示中小件就近达展示入口

    /**
     * If parsing reaches the mark step, this holds a non-null MarkObject even when the key is
     * absent, because parseMarkObject never returns null.
     */
    private MarkObject smallJZDMark;//中小件标签
    private MarkObject bigItemJZDMark;//大件标签

    /**
     * rootObject must be non-null. The notifyInfos, elementNameMap and tabsMsgMap bindings sit
     * outside the try, so a binding exception there reaches the caller. Failures inside
     * shipmentTypesInfo are caught instead, keeping whatever was set before the failing step.
     */
    public void parseJsonData(JDJSONObject rootObject) {
        imageDomain = rootObject.optString("imageDomain");
        JDJSONObject notifyInfosObject = rootObject.optJSONObject("notifyInfos");
        if (notifyInfosObject != null) {
            // notifyInfos is inherited from the superclass; the sub-object is serialized to text
            // and re-bound into NotifyInfos.
            notifyInfos = JDJSON.parseObject(notifyInfosObject.toString(), NotifyInfos.class);
        }

        JDJSONObject elementNameMapObject = rootObject.optJSONObject("elementNameMap");
        if (elementNameMapObject != null) {
            elementNameMap = JDJSON.parseObject(elementNameMapObject.toString(), ElementNameMap.class);
        }

        JDJSONObject tabsMsgMapObject = rootObject.optJSONObject("tabsMsgMap");
        if (tabsMsgMapObject != null) {
            tabsMsgMap = JDJSON.parseObject(tabsMsgMapObject.toString(), DeliveryTimeTabTips.class);
        }

        // optBoolean yields false for a missing key, so absent flags read as "off".
        isGuideOpen = rootObject.optBoolean("isGuideOpen");
        sopPickUpdateMsg = rootObject.optString("sopPickUpdateMsg");
        JDJSONObject shipmentTypesInfoObject = rootObject.optJSONObject("shipmentTypesInfo");
        if (shipmentTypesInfoObject != null) {
            // Steps run in a fixed order; an exception at any step skips every later shipment and
            // mark, while setters already called keep their values.
            try {
                needRefresh = shipmentTypesInfoObject.optBoolean("needRefresh");
                isSupportBigItemJZD = shipmentTypesInfoObject.optBoolean("isSupportBigItemJZD");
                isSupportMidSmallJZD = shipmentTypesInfoObject.optBoolean("isSupportMidSmallJZD");

                //心意日标题
                JDJSONArray regularBuypromiseMsgArray = shipmentTypesInfoObject.optJSONArray("regularBuypromiseMsg");
                if (regularBuypromiseMsgArray != null) {
                    regularBuypromiseMsg = JsonHelper.toList(regularBuypromiseMsgArray);
                }

                //京东自营物流
                JDJSONObject jdShipmentObject = shipmentTypesInfoObject.optJSONObject("jdShipment");
                if (jdShipmentObject != null) {
                    // Own delivery is built field by field rather than bound, then sku list,
                    // promise objects and description are attached before it is stored.
                    JdShipment jdShipment = new JdShipment();
                    jdShipment.id = jdShipmentObject.optInt("id");
                    jdShipment.selected = jdShipmentObject.optBoolean("selected");
                    jdShipment.description = jdShipmentObject.optString("description");
                    jdShipment.name = jdShipmentObject.optString("name");
                    jdShipment.available = jdShipmentObject.optBoolean("available");
                    jdShipment.message = jdShipmentObject.optString("message");
                    parseSkuList(jdShipmentObject, jdShipment);

                    // Each promise object is bound only when present, so getBigItemPromise and
                    // getMidSmallPromise return null for payloads without them.
                    if (jdShipmentObject.optJSONObject("bigItemPromise") != null) {
                        BigItemPromise bigItemPromise = JDJSON.parseObject(jdShipmentObject.optJSONObject("bigItemPromise").toString(), BigItemPromise.class);
                        jdShipment.setBigItemPromise(bigItemPromise);
                    }

                    if (jdShipmentObject.optJSONObject("midSmallPromise") != null) {
                        MidSmallPromise midSmallPromise = JDJSON.parseObject(jdShipmentObject.optJSONObject("midSmallPromise").toString(), MidSmallPromise.class);
                        jdShipment.setMidSmallPromise(midSmallPromise);
                    }
                    // parseShipmentTypeDesc returns a fresh object even for a missing description,
                    // so this field is never null for a parsed own-delivery shipment.
                    jdShipment.shipmentTypeDesc = parseShipmentTypeDesc(jdShipmentObject);
                    setJdShipment(jdShipment);
                }

                //京东自提
                JDJSONObject pickShipmentObject = shipmentTypesInfoObject.optJSONObject("pickShipment");
                if (pickShipmentObject != null) {
                    // Stored immediately, because the check below reads the pickShipment field
                    // rather than a local.
                    setPickShipment(parseSelfShipment(pickShipmentObject));
                }

                JDJSONObject sopPickShipmentObject;
                // Example: a payload containing both pickShipment and sopPickShipment stores only
                // the regular one, and sopPickShipment keeps its previous value, null on a fresh
                // instance. A pickShipment left from an earlier parse also suppresses the SOP
                // branch.
                if (pickShipment == null) {
                    sopPickShipmentObject = shipmentTypesInfoObject.optJSONObject("sopPickShipment");
                    if (sopPickShipmentObject != null) {
                        setSopPickShipment(parseSelfShipment(sopPickShipmentObject));
                    }
                }

                //第三方配送
                JDJSONObject otherShipmentObject = shipmentTypesInfoObject.optJSONObject("otherShipment");
                if (otherShipmentObject != null) {
                    // Bound directly from its JSON text; shipmentTypeDesc is then replaced with
                    // the parseShipmentTypeDesc result.
                    OtherShipment otherShipment = JDJSON.parseObject(otherShipmentObject.toString(), OtherShipment.class);
                    otherShipment.shipmentTypeDesc = parseShipmentTypeDesc(otherShipmentObject);
                    setOtherShipment(otherShipment);
                }

                // 港际、京美等i18n场景，平台配送 = 京东wms配送，复用jd和other
                if (UnI18NUtils.isGlobalApp()) {
                    JDJSONObject jdAndOtherShipmentObject = shipmentTypesInfoObject.optJSONObject("jdAndOtherShipment");
                    if (jdAndOtherShipmentObject != null) {
                        JdAndOtherShipment jdAndOtherShipment = JDJSON.parseObject(jdAndOtherShipmentObject.toString(), JdAndOtherShipment.class);
                        parseSkuList(jdAndOtherShipmentObject, jdAndOtherShipment);
                        jdAndOtherShipment.shipmentTypeDesc = parseShipmentTypeDesc(jdAndOtherShipmentObject);
                        setJdAndOtherShipment(jdAndOtherShipment);
                    }
                }

                // The combined SOP option carries three description blocks. Each is taken from its
                // own sub-object, and a missing sub-object yields an empty ShipmentTypeDesc, not
                // null.
                JDJSONObject sopJdAndOtherShipmentObject = shipmentTypesInfoObject.optJSONObject("sopJdAndOtherShipment");
                if (sopJdAndOtherShipmentObject != null) {
                    SopJdAndOtherShipment sopJdAndOtherShipment = JDJSON.parseObject(sopJdAndOtherShipmentObject.toString(), SopJdAndOtherShipment.class);
                    parseSkuList(sopJdAndOtherShipmentObject, sopJdAndOtherShipment);
                    JDJSONObject sopJdInfosObject = sopJdAndOtherShipmentObject.optJSONObject("sopJdInfos");
                    JDJSONObject sopOtherInfosObject = sopJdAndOtherShipmentObject.optJSONObject("sopOtherInfos");
                    JDJSONObject venderPickInfosObject = sopJdAndOtherShipmentObject.optJSONObject("venderPickInfos");
                    sopJdAndOtherShipment.sopJdInfos = parseShipmentTypeDesc(sopJdInfosObject);
                    sopJdAndOtherShipment.sopOtherInfos = parseShipmentTypeDesc(sopOtherInfosObject);
                    sopJdAndOtherShipment.venderPickInfos = parseShipmentTypeDesc(venderPickInfosObject);
                    setSopJdAndOtherShipment(sopJdAndOtherShipment);
                }

                // Same pattern as the combined option, without the third-party description block.
                JDJSONObject sopJdShipmentObject = shipmentTypesInfoObject.optJSONObject("sopJdShipment");
                if (sopJdShipmentObject != null) {
                    SopJdShipment sopJdShipment = JDJSON.parseObject(sopJdShipmentObject.toString(), SopJdShipment.class);
                    parseSkuList(sopJdShipmentObject, sopJdShipment);
                    JDJSONObject sopJdInfosObject = sopJdShipmentObject.optJSONObject("sopJdInfos");
                    JDJSONObject venderPickInfosObject = sopJdShipmentObject.optJSONObject("venderPickInfos");
                    sopJdShipment.sopJdInfos = parseShipmentTypeDesc(sopJdInfosObject);
                    sopJdShipment.venderPickInfos = parseShipmentTypeDesc(venderPickInfosObject);
                    setSopJdShipment(sopJdShipment);
                }

                // Same pattern again, without the own-delivery description block.
                JDJSONObject sopOtherShipmentObject = shipmentTypesInfoObject.optJSONObject("sopOtherShipment");
                if (sopOtherShipmentObject != null) {
                    SopOtherShipment sopOtherShipment = JDJSON.parseObject(sopOtherShipmentObject.toString(), SopOtherShipment.class);
                    parseSkuList(sopOtherShipmentObject, sopOtherShipment);
                    JDJSONObject sopOtherInfosObject = sopOtherShipmentObject.optJSONObject("sopOtherInfos");
                    JDJSONObject venderPickInfosObject = sopOtherShipmentObject.optJSONObject("venderPickInfos");
                    sopOtherShipment.sopOtherInfos = parseShipmentTypeDesc(sopOtherInfosObject);
                    sopOtherShipment.venderPickInfos = parseShipmentTypeDesc(venderPickInfosObject);
                    setSopOtherShipment(sopOtherShipment);
                }
                //中小件就近达商标信息
                MarkObject smallJZDMarkObject = parseMarkObject(shipmentTypesInfoObject.optJSONObject("smallJZDMark"));
                if (smallJZDMarkObject != null) {
                    setSmallJZDMark(smallJZDMarkObject);
                }
                //大件就近达商标信息
                MarkObject bigItemJZDMarkObject = parseMarkObject(shipmentTypesInfoObject.optJSONObject("bigItemJZDMark"));
                if (bigItemJZDMarkObject != null) {
                    setBigItemJZDMark(bigItemJZDMarkObject);
                }
            } catch (Exception e) {
                // The error is only printed, never rethrown, so callers cannot tell a partial
                // parse from a complete one.
                e.printStackTrace();
            }

        }
    }

    //解析自提 selfShipment
    private SelfPickShipment parseSelfShipment(JDJSONObject selfShipmentObject) {
        SelfPickShipment selfShipment = new SelfPickShipment();
        selfShipment.id = selfShipmentObject.optInt("id");
        selfShipment.selected = selfShipmentObject.optBoolean("selected");
        selfShipment.description = selfShipmentObject.optString("description");
        selfShipment.name = selfShipmentObject.optString("name");
        selfShipment.available = selfShipmentObject.optBoolean("available");
        // 推荐货到付款 增加货到付款时间
        selfShipment.codDate = selfShipmentObject.optString("codDate");
        // optLong gives 0 when pickId is missing, which also feeds the site match below.
        selfShipment.pickId = selfShipmentObject.optLong("pickId");
        selfShipment.showBanDateTip = selfShipmentObject.optString("showBanDateTip");
        selfShipment.latitude = selfShipmentObject.optString("latitude");
        selfShipment.longitude = selfShipmentObject.optString("longitude");
        selfShipment.pickSiteHelpMessage = selfShipmentObject.optString("pickSiteHelpMessage");
        //自提211 promiseMsg
        selfShipment.promise211 = selfShipmentObject.optString("promise211");
        JDJSONArray pickSiteArray = selfShipmentObject.optJSONArray("pickSites");
        JDJSONArray pickDateArray = selfShipmentObject.optJSONArray("pickDates");

        // A missing or empty pickSites array leaves all three site lists unset on the shipment.
        if (pickSiteArray != null && !pickSiteArray.isEmpty()) {
            ArrayList<PickSite> pickSiteList = new ArrayList<>();
            ArrayList<PickSite> allPickSiteList = new ArrayList<>();//所有自提点
            ArrayList<PickSite> disablePickSiteList = new ArrayList<>();//不支持自提柜的自提点列表
            int pickSiteSize = pickSiteArray.size();
            for (int i = 0; i < pickSiteSize; i++) {
                JDJSONObject pickSiteObject = pickSiteArray.optJSONObject(i);
                if (pickSiteObject != null) {
                    // Every bound site goes into the full list and is also put in exactly one of
                    // the cabinet or non-cabinet lists, according to cabinetAvailable.
                    PickSite pickSite = JDJSON.parseObject(pickSiteObject.toString(), PickSite.class);
                    allPickSiteList.add(pickSite);
                    if (pickSite.cabinetAvailable) {
                        pickSiteList.add(pickSite);
                    } else {
                        disablePickSiteList.add(pickSite);
                    }
                    // Compares the raw JSON ids, and a later match overwrites an earlier one.
                    // Example: pickId 5 with sites whose ids are 3 and 5 takes name and address
                    // from the second site. With pickId missing (0), a site with a missing or zero
                    // id matches.
                    if (pickSiteObject.optLong("id") == selfShipmentObject.optLong("pickId")) {
                        selfShipment.pickSite = pickSiteObject.optString("name");
                        selfShipment.pickSiteAddress = pickSiteObject.optString("address");
                    }
                }
            }
            //对 自提点列表 进行排序，可用的在前，不可用的在后
            selfShipment.setPickSiteList(pickSiteList);
            // Only the full list is reordered by sortList, which uses isUsed and distance. The
            // cabinet and non-cabinet lists keep the JSON order and are split on cabinetAvailable,
            // a different flag.
            selfShipment.setAllPickSiteList(sortList(allPickSiteList));
            selfShipment.setDisablePickSiteList(disablePickSiteList);
        }

        if (pickDateArray != null && !pickDateArray.isEmpty()) {
            // Dates are bound only for a non-empty array; otherwise the pick date list stays
            // unset.
            List<PickDates> dateList = JDJSON.parseArray(pickDateArray.toString(), PickDates.class);
            selfShipment.setPickDateList(dateList);
        }

        parseSkuList(selfShipmentObject, selfShipment);
        selfShipment.shipmentTypeDesc = parseShipmentTypeDesc(selfShipmentObject);
        return selfShipment;
    }

    /**
     * No-op when either argument is null. showSku is set only when the array binds to a non-empty
     * list, so an earlier value on the shipment is left untouched otherwise.
     */
    private void parseSkuList(JDJSONObject shipmentObject, BaseShipment shipment) {
        if (shipmentObject == null || shipment == null) {
            return;
        }
        JDJSONArray showSkuArray = shipmentObject.optJSONArray("showSku");
        if (showSkuArray != null && !showSkuArray.isEmpty()) {
            List<SettlementSku> skuList = JDJSON.parseArray(showSkuArray.toString(), SettlementSku.class);
            if (skuList != null && !skuList.isEmpty()) {
                shipment.setShowSku(skuList);
            }
        }
    }

    /**
     * Never returns null. A null argument gives a MarkObject whose fields keep their Java
     * defaults, null strings and zero numbers.
     */
    private MarkObject parseMarkObject(JDJSONObject markObjectObject) {
        MarkObject markObject = new MarkObject();
        if (markObjectObject != null) {
            markObject.backColor = markObjectObject.optString("backColor");
            markObject.markStr = markObjectObject.optString("markStr");
            markObject.markStrColor = markObjectObject.optString("markStrColor");
            markObject.transparency = markObjectObject.optDouble("transparency");
            markObject.height = markObjectObject.optInt("height");
            markObject.width = markObjectObject.optInt("width");
        }
        return markObject;
    }

    /**
     * Never returns null, so callers may assign the result without checks. selectDescriptionList
     * and clickMsgs stay null when their keys are absent.
     */
    private ShipmentTypeDesc parseShipmentTypeDesc(JDJSONObject obj) {
        ShipmentTypeDesc shipmentTypeDesc = new ShipmentTypeDesc();
        if (obj != null) {
            JDJSONArray selectDescriptionArray = obj.optJSONArray("selectDescriptionList");
            if (selectDescriptionArray != null) {
                shipmentTypeDesc.selectDescriptionList = JDJSON.parseArray(selectDescriptionArray.toString(), String.class);
            }
            shipmentTypeDesc.clickType = obj.optString("clickType");
            shipmentTypeDesc.jumpUrl = obj.optString("jumpUrl");
            JDJSONObject clickMsgsObject = obj.optJSONObject("clickMsgs");
            if (clickMsgsObject != null) {
                shipmentTypeDesc.clickMsgs = JDJSON.parseObject(clickMsgsObject.toString(), ShipmentTypeDescClickMsg.class);
            }
            shipmentTypeDesc.unAvailableToast = obj.optString("unAvailableToast");
            shipmentTypeDesc.buttonIcon = obj.optString("buttonIcon");
            shipmentTypeDesc.buttonBubble = obj.optString("buttonBubble");
        }

        return shipmentTypeDesc;
    }

    /**
     * 对 自提点列表 进行排序，可用的在前，不可用的在后
     *
     * @param sourceList
     */
    private ArrayList<PickSite> sortList(ArrayList<PickSite> sourceList) {
        ArrayList<PickSite> list = new ArrayList<PickSite>();
        if (sourceList == null || sourceList.size() == 0) {
            return list;
        }
        ArrayList<PickSite> availableList = new ArrayList<>();
        ArrayList<PickSite> unAvailableList = new ArrayList<>();
        availableList.clear();
        unAvailableList.clear();
        for (int i = 0; i < sourceList.size(); i++) {
            PickSite item = sourceList.get(i);
            if (item != null) {
                if (item.isUsed) {//可用的
                    availableList.add(item);
                } else {
                    unAvailableList.add(item);
                }
            }
        }
        if (availableList.size() > 0) {//对可用自提点 按按照距离升序排序
            Collections.sort(availableList, new Comparator<PickSite>() {
                @Override
                public int compare(PickSite lhs, PickSite rhs) {
                    // Collections.sort is stable, so sites with equal distances keep their JSON
                    // order.
                    return lhs.getDistanceNum().compareTo(rhs.getDistanceNum());
                }
            });
        }
        if (unAvailableList.size() > 0) {
            //对不可用自提点 按按照距离升序排序
            Collections.sort(unAvailableList, new Comparator<PickSite>() {
                @Override
                public int compare(PickSite lhs, PickSite rhs) {
                    return lhs.getDistanceNum().compareTo(rhs.getDistanceNum());
                }
            });
        }
        // The result is availableList itself with the unused group appended; the list created at
        // the top is returned only for empty input.
        availableList.addAll(unAvailableList);
        return availableList;
    }

    /**
     * Unknown codes fall through and also return "NULL". Known codes read string resources through
     * JdSdk's application, so that instance must be initialised. Example: 2 returns the
     * promisetype411 string.
     */
    public static String getPromiseName(int promiseType) {
        String name = "NULL";
        switch (promiseType) {
            case NormalPromiseType:
                name = "NULL";
                break;
            case PromiseType311:
                name = JdSdk.getInstance().getApplication().getString(R.string.promisetype311);
                break;
            case PromiseType411:
                name = JdSdk.getInstance().getApplication().getString(R.string.promisetype411);
                break;
            case PromiseType_ZXJ_JZD:
                name = JdSdk.getInstance().getApplication().getString(R.string.promisetypeJZD);
                break;
        }
        return name;
    }

    /**
     * 中小件就近达选中下通用的快递费
     */
    public static class Promise211 implements Serializable {
        public int id;
        public String name;
        public boolean canSelected;
        public boolean selected;
    }

    /**
     * Bound from the midSmallPromise object of the own-delivery shipment; the near-delivery entry
     * reuses the Promise311 shape.
     */
    public static class MidSmallPromise implements Serializable {
        private Promise311 promise311; // 高3低1
        private Promise411 promise411; // 高4低1
        private Promise311 midSmallJZD;//中小件就近达
        private List<Promise211> promise211;//中小件就近达选中下通用的快递费


        public Promise411 getPromise411() {
            return promise411;
        }

        public void setPromise411(Promise411 promise411) {
            this.promise411 = promise411;
        }

        public Promise311 getPromise311() {
            return promise311;
        }

        public void setPromise311(Promise311 promise311) {
            this.promise311 = promise311;
        }

        public Promise311 getMidSmallJZD() {
            return midSmallJZD;
        }

        public void setMidSmallJZD(Promise311 midSmallJZD) {
            this.midSmallJZD = midSmallJZD;
        }

        public List<Promise211> getPromise211() {
            return promise211;
        }

        public void setPromise211(List<Promise211> promise211) {
            this.promise211 = promise211;
        }
    }

    // 配送信息的4-1-1到货类型
    public static class Promise411 implements Serializable {
        public int promiseType; // 服务类型Id
        public String promiseName; //服务类型名称
        public String promiseMsg;   //分单日期时间
        public boolean support;     //是否支持
        public boolean selected;    //是否选中
        public String promiseSendPay; //运费说明
        public String carriageMoneyTip;//运费说明和单号是不对的，需要用此新字段
        public String bigItemPromiseSendPay; //大件运费描述
        public String bigItemPromiseCodDate; //大件货到付款日期
        public String bigItemPromiseSpeedHour; //大件极速到
        public String bigItemPromiseSpeedMark;//大件极速说明
        public boolean grayFlag; //大件极速达实验开关

        /**
         * Parses the stored text as an org.json object on each call. Null, empty or unparsable
         * text returns a new empty JSONObject, so the result is never null, and edits to it are
         * not kept. The stack trace is printed only when Log.E is set.
         */
        public JSONObject getPromiseSendPay() {
            if (!TextUtils.isEmpty(promiseSendPay)) {
                try {
                    return new JSONObject(promiseSendPay);
                } catch (Exception e) {
                    if (Log.E) {
                        e.printStackTrace();
                    }
                }
            }
            return new JSONObject();
        }

    }

    // 配送信息的3-1-1到货类型
    public static class Promise311 implements Serializable {
        public int promiseType; // 服务类型Id
        public int cutOrder;//截单时间
        public String promiseName; //服务类型名称
        public String promiseDate;//预计送达时间
        public boolean support; //是否支持
        public boolean selected; //是否选中
        public String promiseSendPay; //运费说明（运费说明和单号是不对的，需要用carriageMoneyTip字段）
        public String carriageMoneyTip;//运费说明和单号是不对的，需要用此新字段
        public int batchId;
        private HashMap<String, String> promiseTimeMap;
        public String promiseTimeRange;//预计送达时间范围
        public String promiseTagType;//预约标签类型
        public String show311Text;//是否为高3低1（送达时间大于3天且小于10天，返回不为空，显示高三低一标签），
        private List<CalendarTime> days;//预约大件配送日期（新）

        public HashMap<String, String> getPromiseTimeMap() {
            return promiseTimeMap;
        }

        public void setPromiseTimeMap(HashMap<String, String> promiseTimeMap) {
            this.promiseTimeMap = promiseTimeMap;
        }

        public List<CalendarTime> getDays() {
            return days;
        }

        public void setDays(List<CalendarTime> days) {
            this.days = days;
        }
    }

    // 大件就近达配送日期
    public static class CalendarTime implements Serializable {
        public String date; //日期格式是(yyyy年MM月dd日)
        public String dateStr; //今天明天
        public boolean selected;
        private List<HourMap> hours;
        public String week; //周几
        public List<PromiseTagType> supportPromiseTagType;
        public List<TimeRangeType> supportTimeRangTypeList;

        public List<HourMap> getHours() {
            return hours;
        }

        public void setHours(List<HourMap> hours) {
            this.hours = hours;
        }
    }

    //预约推荐标签和时间
    public static class PromiseTagType implements Serializable {
        public String promiseTagName;
        public String promiseTagType;
        public boolean isSelected;
    }

    public static class TimeRangeType implements Serializable {
        public int timeRangType;
        public String timeRangName;
    }

    // 具体某个日期的二级时间
    public static class HourMap implements Serializable {
        public String promiseTimeRange;//送达时间范围
        public int timeRangType;  //时间范围类型
        public boolean isCanSelected; //该时间段是否可以下单
        public String promiseSendPay; //运费说明（运费说明和单号是不对的，需要用carriageMoneyTip字段）
        public String yunfeiMsg; //运费
        public String yunfeiMsgColor;//文字颜色
        public int batchId;
        public int cutOrder;//截单时间
    }

    /**
     * Attached to the own-delivery shipment when bigItemPromise is present. Each install date list
     * is a list of lists, paired with its index field per the field comments. bigItemOffset is
     * public but also has a getter and setter.
     */
    public static class BigItemPromise implements Serializable {
        private BigItemCode bigItemBZD; //大件标准达
        private BigItemCode bigItemJZD; //大件就近达
        private Promise411 bigItemJSD; //大件极速达
        private List<List<ShipDate>> bigItemInstallDatesList;//送货日期（大件按配送时效分类日期安装日期）
        public int bigItemInstallIndex;//（大件按配送时效分类）选中的servicesPack
        private List<List<ShipDate>> bigItemJzdInstallDatesList; //大件就近达安装日期内层的list对应servicePack
        private int bigItemJzdInstallIndex;//大件就近达安装日期内层的list对应servicePack的索引
        private List<List<ShipDate>> bigItemJsdInstallDatesList; //大件极速达安装日期
        private int bigItemJsdInstallIndex;//大件极速达安装日期的索引
        public int bigItemOffset;//大件开关,1表示打开，0表示关闭
        public List<List<ShipDate>> getBigItemJsdInstallDatesList() {
            return bigItemJsdInstallDatesList;
        }

        public void setBigItemJsdInstallDatesList(List<List<ShipDate>> bigItemJsdInstallDatesList) {
            this.bigItemJsdInstallDatesList = bigItemJsdInstallDatesList;
        }

        public int getBigItemJsdInstallIndex() {
            return bigItemJsdInstallIndex;
        }

        public void setBigItemJsdInstallIndex(int bigItemJsdInstallIndex) {
            this.bigItemJsdInstallIndex = bigItemJsdInstallIndex;
        }

        public int getBigItemOffset() {
            return bigItemOffset;
        }

        public void setBigItemOffset(int bigItemOffset) {
            this.bigItemOffset = bigItemOffset;
        }

        public List<List<ShipDate>> getBigItemInstallDatesList() {
            return bigItemInstallDatesList;
        }

        public void setBigItemInstallDatesList(List<List<ShipDate>> bigItemInstallDatesList) {
            this.bigItemInstallDatesList = bigItemInstallDatesList;
        }

        public int getBigItemJzdInstallIndex() {
            return bigItemJzdInstallIndex;
        }

        public void setBigItemJzdInstallIndex(int bigItemJzdInstallIndex) {
            this.bigItemJzdInstallIndex = bigItemJzdInstallIndex;
        }

        public List<List<ShipDate>> getBigItemJzdInstallDatesList() {
            return bigItemJzdInstallDatesList;
        }

        public void setBigItemJzdInstallDatesList(List<List<ShipDate>> bigItemJzdInstallDatesList) {
            this.bigItemJzdInstallDatesList = bigItemJzdInstallDatesList;
        }

        public BigItemCode getBigItemBZD() {
            return bigItemBZD;
        }

        public void setBigItemBZD(BigItemCode bigItemBZD) {
            this.bigItemBZD = bigItemBZD;
        }

        public BigItemCode getBigItemJZD() {
            return bigItemJZD;
        }

        public void setBigItemJZD(BigItemCode bigItemJZD) {
            this.bigItemJZD = bigItemJZD;
        }
        public Promise411 getBigItemJSD() {
            return bigItemJSD;
        }

        public void setBigItemJSD(Promise411 bigItemJSD) {
            this.bigItemJSD = bigItemJSD;
        }
    }

    /**
     * Shape shared by the standard and near-delivery big-item options inside BigItemPromise.
     */
    public static class BigItemCode implements Serializable {
        public boolean support; //大件就近达是否可选
        public boolean selected;//大件就近达是否被默认选中
        public String promiseName; //服务类型名称
        public int bigItemPromiseType;
        public String promiseTimeRange;//预计送达时间范围
        public String promiseDate;//预计送达时间
        public int batchId;
        public String promiseSendPay; //大件就近达运费说明文案
        public String carriageMoneyTip;//运费说明和单号是不对的，需要用此新字段
        private List<CalendarTime> days;//预约大件配送日期（新）

        public List<CalendarTime> getDays() {
            return days;
        }

        public void setDays(List<CalendarTime> days) {
            this.days = days;
        }
    }

    public static class ShipmentTypeDescClickMsg implements Serializable {
        public String title;
        public List<String> content;
    }

    /**
     * Built by parseShipmentTypeDesc for every shipment parsed through this class; individual
     * fields may be null.
     */
    public static class ShipmentTypeDesc implements Serializable {
        public List<String> selectDescriptionList;
        public String clickType;
        public String jumpUrl;
        public ShipmentTypeDescClickMsg clickMsgs;
        public String unAvailableToast;
        public String buttonIcon;
        public String buttonBubble;
    }

    /**
     * Own-delivery option; the promise objects are null unless present in the payload.
     */
    public static class JdShipment extends BaseShipment {  //京东配送
        public String message;
        public ShipmentTypeDesc shipmentTypeDesc;
        private BigItemPromise bigItemPromise;
        private MidSmallPromise midSmallPromise; // 中小件数据对象

        public BigItemPromise getBigItemPromise() {
            return bigItemPromise;
        }

        public void setBigItemPromise(BigItemPromise bigItemPromise) {
            this.bigItemPromise = bigItemPromise;
        }

        public MidSmallPromise getMidSmallPromise() {
            return midSmallPromise;
        }

        public void setMidSmallPromise(MidSmallPromise midSmallPromise) {
            this.midSmallPromise = midSmallPromise;
        }
    }

    /**
     * Third-party option; bigItemPromise is not set by parseJsonData, only by whatever the JSON
     * binding fills.
     */
    public static class OtherShipment extends BaseShipment {  //第三方物流配送（原来的就近达，即大件就近达）
        public ShipmentTypeDesc shipmentTypeDesc;
        private BigItemPromise bigItemPromise;


        public BigItemPromise getBigItemPromise() {
            return bigItemPromise;
        }

        public void setBigItemPromise(BigItemPromise bigItemPromise) {
            this.bigItemPromise = bigItemPromise;
        }
    }

    /**
     * Badge style built by parseMarkObject; transparency, height and width are 0 when the source
     * object is missing.
     */
    public static class MarkObject implements Serializable {
        private String backColor;//背景色
        private String markStr;//商标字样
        private String markStrColor;//商标字体颜色
        private double transparency;//背景透明度
        private int height;//商标高
        private int width;//商标宽

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public String getMarkStr() {
            return markStr;
        }

        public void setMarkStr(String markStr) {
            this.markStr = markStr;
        }

        public double getTransparency() {
            return transparency;
        }

        public void setTransparency(double transparency) {
            this.transparency = transparency;
        }

        public String getMarkStrColor() {
            return markStrColor;
        }

        public void setMarkStrColor(String markStrColor) {
            this.markStrColor = markStrColor;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }


    public JdShipment getJdShipment() {
        return jdShipment;
    }

    public void setJdShipment(JdShipment jdShipment) {
        this.jdShipment = jdShipment;
    }


    /**
     * Private; outside code reaches the self-pickup option through getSelfShipment.
     */
    private SelfPickShipment getPickShipment() {
        return pickShipment;
    }

    public void setPickShipment(SelfPickShipment pickShipment) {
        this.pickShipment = pickShipment;
    }

    private SelfPickShipment getSopPickShipment() {
        return sopPickShipment;
    }

    /**
     * Prefers the regular pickup option and sets isSopSelf on the returned object each call: false
     * for the regular one, true for the SOP one. Returns null when neither was parsed.
     */
    public SelfPickShipment getSelfShipment() {
        if (pickShipment != null) {
            pickShipment.isSopSelf = false;
            return pickShipment;
        }

        if (sopPickShipment != null) {
            sopPickShipment.isSopSelf = true;
            return sopPickShipment;
        }

        return null;
    }

    /**
     * The parameter is named pickShipment but assigns the SOP field.
     */
    public void setSopPickShipment(SelfPickShipment pickShipment) {
        this.sopPickShipment = pickShipment;
    }

    public OtherShipment getOtherShipment() {
        return otherShipment;
    }

    public void setOtherShipment(OtherShipment otherShipment) {
        this.otherShipment = otherShipment;
    }

    public JdAndOtherShipment getJdAndOtherShipment() {
        return jdAndOtherShipment;
    }

    public void setJdAndOtherShipment(JdAndOtherShipment jdAndOtherShipment) {
        this.jdAndOtherShipment = jdAndOtherShipment;
    }

    public SopOtherShipment getSopOtherShipment() {
        return sopOtherShipment;
    }

    public SopJdAndOtherShipment getSopJdAndOtherShipment() {
        return sopJdAndOtherShipment;
    }

    public SopJdShipment getSopJdShipment() {
        return sopJdShipment;
    }

    public void setSopJdAndOtherShipment(SopJdAndOtherShipment sopJdAndOtherShipment) {
        this.sopJdAndOtherShipment = sopJdAndOtherShipment;
    }

    public void setSopJdShipment(SopJdShipment sopJdShipment) {
        this.sopJdShipment = sopJdShipment;
    }

    public void setSopOtherShipment(SopOtherShipment sopOtherShipment) {
        this.sopOtherShipment = sopOtherShipment;
    }

    public MarkObject getSmallJZDMark() {
        return smallJZDMark;
    }

    public void setSmallJZDMark(MarkObject smallJZDMark) {
        this.smallJZDMark = smallJZDMark;
    }

    public MarkObject getBigItemJZDMark() {
        return bigItemJZDMark;
    }

    public void setBigItemJZDMark(MarkObject bigItemJZDMark) {
        this.bigItemJZDMark = bigItemJZDMark;
    }
}
