/*
 * Turns each named call arriving from a React Native screen into native work: opening pages,
 * sharing goods, encrypting text, storing a phone number or returning a chosen address. Every
 * public method has the same (params map, Callback) shape; its typed values are read through the
 * private get*ParamValue helpers, which return defaults rather than failing. The one shared state
 * is mContext, the hosting screen, and most methods act only when it is a particular Activity
 * subclass, and otherwise do nothing. Results go back to the script side through callbackRn, which
 * some methods call and others never do.
 */
package com.nordarex.qipei.rn.modules.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PhoneUtils;
import com.facebook.react.bridge.Callback;
import com.google.gson.reflect.TypeToken;
import com.jd.jdsdk.security.AesCipher;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CheckoutInvoiceActivity;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.activity.RnSearchActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.diqin.visit.view.template.VisitCommonEditRnActivity;
import com.nordarex.qipei.emergency.share.EmergencyShareHelper;
import com.nordarex.qipei.emergency.share.ShareMiniAppActivity;
import com.nordarex.qipei.emergency.share.ShareQrCodeActivity;
import com.nordarex.qipei.emergency.share.mvp.rn.ShareRnBridge;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.emergency.share.bean.ShareShortUrlBeanCopy;
import com.nordarex.qipei.emergency.share.bean.ShareToWebBean;
import com.nordarex.qipei.emergency.share.bean.ShareZhuanLianBean;
import com.nordarex.qipei.goods.GoodsDetailRNActivity;
import com.nordarex.qipei.goods.MergedCartActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.joinfloor.coupon.GoodsDetailCouponListActivity;
import com.nordarex.qipei.joinfloor.coupon.SettlementCouponListActivity;
import com.nordarex.qipei.qianke.QiankeRnActivity;
import com.nordarex.qipei.sell.ChoseAddressActivity;
import com.nordarex.qipei.sell.GoodsSellActivity;
import com.nordarex.qipei.sell.bean.AddressDataBean;
import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.bean.JPassRNGoodsItem;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.settlement.SettlementDetailsActivity;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.Md5Util;
import com.nordarex.qipei.utils.ShareHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.share.entity.WareBusinessShareImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is bound to the context it was built with, so the same call can act differently
 * depending on which screen is hosting the RN view.
 */
public class RnApi {
    private static final String TAG="RnApi";
    /**
     * Map keys read by openWebViewWithUrlAndSkuInfor: the first holds the page address, the second
     * a JSON object parsed into ShareToWebBean.
     */
    private final String KEY_GOODS_DETAIL_SHARE_URL = "url";
    private final String KEY_GOODS_DETAIL_SHARE_INFO = "skuInfor";
    /**
     * Key read by hiddenHomeBottomTabBar; its value must be a Boolean, since it is cast without a
     * type check.
     */
    String tabIsHiddenKey = "isHidden";

    /**
     * Hosting screen. Methods test it with instanceof before casting, and a screen of another type
     * usually turns the call into a no-op.
     */
    private Context mContext;

    public RnApi(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 测试函数
     * 用作测试Rn传参、Rn异步回调、Native错误提示等功能使用。
     *
     * @param paramsHashMap RN端传递的参数，HashMap格式的
     * @param callback      回调Rn端的函数类
     */
    public void testFunc(HashMap<String, Object> paramsHashMap, Callback callback){

        // Defaults that stay in place when the map is null; a key that is present but cannot be
        // parsed also leaves the matching default, because the helpers catch the parse error.
        int b=0;
        String a="";
        float c=0.0F;
        long d=0;
        double e=0.0;
        if (paramsHashMap!=null){
            a=getStringParamValue(paramsHashMap,"a",true);
            b= getIntParamValue(paramsHashMap,"b",true);
            c= getFloatParamValue(paramsHashMap,"c",true);
            d=getLongParamValue(paramsHashMap,"d",true);
            e= getDoubleParamValue(paramsHashMap,"e",true);
        }else {
            LogUtils2.logDebug("asdf", "传入testFunc方法的参数为空！");
        }

        // The RN side is answered before the toast, so it gets the callback even if the toast
        // never shows.
        callbackRn(callback,0,"Rn调用测试接口testFunc成功","",null);


        //以下内容为原生弹框，告知收到传参及传参值，非回调，
        MessageUtils.showToast(mContext,"成功调通Native方法:testFunc("+a+","+b+","+c+","+d+","+e+")");
    }
    /**
     * 修改发票进来的提交发票界面
     *
     * @param paramsHashMap
     * @param callback
     */
    public void closeCheckoutInvoiceActivity(HashMap<String, Object> paramsHashMap, Callback callback){
            // Only an invoice-checkout host can be finished here; the callback is never invoked,
            // so the script side gets no reply.
            if (mContext != null&&mContext instanceof CheckoutInvoiceActivity) {
                ((CheckoutInvoiceActivity) mContext).finishWithResult();
            }
    }

    /**
     * 提交样机订单
     * @param paramsHashMap
     * @param callback
     */
    public void protoOrder(HashMap<String, Object> paramsHashMap, Callback callback){
        String skuId = "";
        int num = 0;
        // -1 marks "no type" only when the map is null; a map that lacks the key yields 0 from
        // getIntParamValue.
        int type = -1;

        if (paramsHashMap != null) {
            skuId = getStringParamValue(paramsHashMap, "skuId", true);
            num = getIntParamValue(paramsHashMap, "num", true);
            type = getIntParamValue(paramsHashMap, "type", true);
        }
        LogUtils2.logDebug("asdf","skuId:"+skuId);
        LogUtils2.logDebug("asdf","num:"+num);
        LogUtils2.logDebug("asdf","type:"+type);
        // All three checks must pass before the order page opens; for example skuId "123", num 2,
        // type 0 passes, while num 0 is rejected and nothing is sent back to RN.
        if(!TextUtils.isEmpty(skuId)
                &&0!=num
                &&-1!=type){

            /**
             *  跳转结算页
             */
            Bundle bundle = new Bundle();
            // These bundle keys are what the fill-order deep link reads; the boolean flag is
            // always true on this path.
            bundle.putInt("sourceType", type);
            bundle.putString("wareId", skuId);
            bundle.putInt("wareNum", num);
            bundle.putBoolean("wj_caigou_or_yongjin",true);
            DeepLinkFillOrderHelper.startFillOrder(mContext, bundle);

            // The success reply follows startFillOrder, so it reports that the page was requested,
            // not that it finished loading.
            callbackRn(callback,0,
                    "进入样机结算页成功","",null);
        }else {
            LogUtils2.logDebug("asdf","参数无效，样机无法下单");
        }
    }

    /**
     * 根据传入关键字，进入商品列表
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToProductListWithSearchKey(HashMap<String, Object> paramsHashMap, Callback callback) {
        String keyWords = null;
        String from = null;
        if (paramsHashMap != null) {
            keyWords = getStringParamValue(paramsHashMap, "keyWords", true);
            from = getStringParamValue(paramsHashMap, "from", true);
        }

        // A key mapped to null reaches here as the four-character text "null", which is not empty,
        // so only an absent key or an empty string stops the search.
        if (null == keyWords || (TextUtils.isEmpty(keyWords))) {
            LogUtils2.logDebug("RnApi", "搜索关键字为空");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("keyWords", keyWords);
            bundle.putString("from", from);
            //返回到商品搜索页面后再进行跳转
            if (mContext != null && mContext instanceof RnSearchActivity) {
                ((RnSearchActivity) mContext).handleResultBundle(bundle);
            }
            // The reply is sent whenever a keyword exists, even if the host is not the search
            // screen and nothing was forwarded.
            callbackRn(callback, 0,
                    "进入商品列表页", "", null);
        }
    }

    /**
     * Rn搜索页类型Mat
     * @param paramsHashMap
     * @param callback
     */
    public void rnSearchPageMat(HashMap<String, Object> paramsHashMap, Callback callback){
        // Without a map, index stays 0 and keyWords stays null, and both are still passed on to
        // the search screen.
        String keyWords = null;
        int index=0;

        if (paramsHashMap!=null){
            keyWords = getStringParamValue(paramsHashMap,"keyWords",true);
            index=getIntParamValue(paramsHashMap,"index",true);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        if (!TextUtils.isEmpty(keyWords)) {
            bundle.putString("keyWords", keyWords);
        }

        // Only a search-screen host receives the index and keyword; other hosts just get the
        // success callback below.
        if (mContext != null && mContext instanceof RnSearchActivity) {
            ((RnSearchActivity) mContext).sendSearchClick(index, keyWords);
        }
        callbackRn(callback, 0,
                "进入商品列表页", "", null);
    }




    /**
     * 跳转到支付页面
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToPay(HashMap<String, Object> paramsHashMap, Callback callback) {
        // Both defaults also apply when a key is missing, because the helpers return 0 and null in
        // that case.
        Long erpOrderId=0L;
        String payUrl=null;
        if (paramsHashMap != null) {
            erpOrderId= getLongParamValue(paramsHashMap, "erpOrderId", true);
            payUrl= getStringParamValue(paramsHashMap, "payUrl", true);
        }
        LogUtils2.logDebug("jumpToPay","===payUrl=="+payUrl);
        Bundle bundle = new Bundle();
        // An empty payUrl leaves the bundle without that key, so the cart screen gets an empty
        // bundle rather than an empty string.
        if(!TextUtils.isEmpty(payUrl)){
            bundle.putString("payUrl", payUrl);
        }
        // Only a merged-cart host handles the bundle; the callback that follows is sent either
        // way.
        if (mContext != null && mContext instanceof MergedCartActivity) {
            ((MergedCartActivity) mContext).handleBundle(bundle);
        }
        callbackRn(callback, 0,
                "进入商品列表页", "", null);
    }

    /**
     * 跳转到销售订单支付页面
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToSaleOrderPay(HashMap<String, Object> paramsHashMap, Callback callback) {
        // orderId and orderAmount default to 0 and stay 0 when their keys are missing.
        Long orderId=0L;
        float orderAmount=0;
        List<JPassRNGoodsItem> goodList=null;

        if (paramsHashMap != null) {
            orderId= getLongParamValue(paramsHashMap, "orderId", true);
            orderAmount= getFloatParamValue(paramsHashMap, "orderAmount", true);
            // goods arrives as JSON text; String.valueOf turns a missing key into "null", which is
            // what jsonToList then receives.
            goodList=GsonUtils.jsonToList(String.valueOf(paramsHashMap.get("goods")),JPassRNGoodsItem.class);
        }

        // Only negative values stop the flow; a missing orderId or amount is 0 and passes this
        // check.
        if(0>orderId||0>orderAmount){
            LogUtils2.logDebug("","====订单ID或金额为空");
            return;
        }

        LogUtils2.logDebug("","====orderId="+orderId+"===orderAmount==="+orderAmount);

        // Each RN item is turned into the payment bean: skuId 100 and item count 3 become the
        // strings "100" and "3", the price becomes a Float, and the type code is the same fixed
        // text for every item.
        List<JPassPayGoodsInfoBean> goods = new ArrayList<>();
        if(null!=goodList){
            for (JPassRNGoodsItem jPassRNGoodsItem:goodList) {
                if (null != jPassRNGoodsItem) {
                    // Null list entries are skipped, so the payment list can be shorter than what
                    // RN sent.
                    goods.add(new JPassPayGoodsInfoBean(String.valueOf(jPassRNGoodsItem.getSkuId()), jPassRNGoodsItem.getSkuName(), "GT01", Float.valueOf(jPassRNGoodsItem.getSkuPrice()), String.valueOf(jPassRNGoodsItem.getItemCount())));
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putLong("orderId",orderId);
        bundle.putFloat("orderAmount",orderAmount);
        // The bundle takes the list as Serializable; ArrayList implements Serializable, so the
        // cast holds for the list built above.
        bundle.putSerializable("goodList",(Serializable) goods);

        // Only a sell-order host handles the bundle; other hosts still get the callback.
        if (mContext != null && mContext instanceof SellOrderRNActivity) {
            ((SellOrderRNActivity) mContext).handleBundle(bundle);
        }
        callbackRn(callback, 0,
                "====进入支付页面", "", null);
    }



    /**
     * 跳转到佣金订单详情
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToYongjinOrderDetail(HashMap<String, Object> paramsHashMap, Callback callback) {
        // The RN key buyerPin is copied into the bundle as wjPin; fromPage is read but never put
        // into the bundle.
        Long orderId=0L;
        String wjPin=null;
        String fromPage=null;
        if (paramsHashMap != null) {
            orderId= getLongParamValue(paramsHashMap, "orderId", true);
            wjPin= getStringParamValue(paramsHashMap, "buyerPin", true);
            fromPage=getStringParamValue( paramsHashMap, "fromPage", true);
        }

        // As with the sale-order call, a missing orderId is 0 and passes; only a negative id
        // returns early, with no callback.
        if(0>orderId){
            LogUtils2.logDebug("RnApi","订单ID为空");
            return;
        }
        Bundle bundle = new Bundle();
        Log.e("====","=====orderId="+orderId);
        // The order id goes into the bundle as decimal text, for example 98765 becomes "98765".
        bundle.putString("orderId", Long.toString(orderId));
        bundle.putString("wjPin",wjPin);
        // 销售订单页不在此处跳转
        if (mContext == null || !(mContext instanceof SellOrderRNActivity)) {
            // A sell-order host never opens the order detail here. Of the other hosts, only the
            // settlement-detail and main screens start it; both branches make the same call.
            if (mContext instanceof SettlementDetailsActivity) {
                DeepLinkOrderCenterHelper.startOrderDetail(mContext, bundle);
            } else if (mContext instanceof MainNewActivity) {
                DeepLinkOrderCenterHelper.startOrderDetail(mContext, bundle);
            }
        }
        // Sent for every non-negative id, whether or not a detail page was started.
        callbackRn(callback, 0,
                "进入商品列表页", "", null);

    }



    /**
     * 跳转到订单列表
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToOrderList(HashMap<String, Object> paramsHashMap, Callback callback) {
        // The -1 default applies only when the map is null; a missing key still produces 0 through
        // getLongParamValue.
        Long orderId = Long.valueOf(-1);
        float orderPrice = 0.00f;
        if (paramsHashMap != null) {
            orderId= getLongParamValue(paramsHashMap, "orderId", true);
            orderPrice= getFloatParamValue(paramsHashMap, "orderPrice", true);
        }
        // Converted to text before the branch, so a missing id is sent as "0".
        String result = Long.toString(orderId);


        if (orderId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", result);
            bundle.putFloat("orderPrice", orderPrice);
            // Only merged-cart and goods-detail hosts open the order list; the callback is sent
            // whatever the host.
            if (mContext != null && mContext instanceof MergedCartActivity) {
                DeepLinkOrderCenterHelper.startOrderList((MergedCartActivity) mContext, bundle);
            } else if (mContext != null && mContext instanceof GoodsDetailRNActivity) {
                DeepLinkOrderCenterHelper.startOrderList((GoodsDetailRNActivity) mContext, bundle);
            }

        }

        callbackRn(callback, 0,
                "进入商品列表页", "", null);
    }

    /**
     * 跳转到核销记录单详情
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToPrototypeRecordDetail(HashMap<String, Object> paramsHashMap, Callback callback) {
        String prototypeRecordDetailUrl = "https://standard.m.mall.example" + "/writeRecordNew.html";
        AppToH5Bean h5Bean = new AppToH5Bean();
        h5Bean.setUrl(prototypeRecordDetailUrl);
        // The title is read from resources before the host is checked, so mContext must not be
        // null even when no page will open.
        h5Bean.setTitle(mContext.getResources().getString(R.string.prototype_verification_record));
        h5Bean.setShowCloseBtn(false);
        // The page opens only from a settlement-detail host and ignores every RN parameter.
        if (mContext instanceof SettlementDetailsActivity) {
            WebViewActivity.startPlain((SettlementDetailsActivity) mContext, h5Bean);
        }
        callbackRn(callback, 0,
                "进入核销记录详情", "", null);
    }

    /**
     * 销毁优惠券列表页
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToDismissCoupon(HashMap<String, Object> paramsHashMap, Callback callback) {
        String backPage=null;
        List<String> couponIds=null;
        if (paramsHashMap != null) {
            backPage= getStringParamValue(paramsHashMap, "backPage", true);
            // couponIds is always a list, empty when absent. backPage only has to be present; a
            // key with a null value still arrives as the text "null" and passes the check below.
            couponIds= getStringListParamValue(paramsHashMap, "couponIds", true);
        }


        // 返回页面不传为空
        if (backPage != null && mContext != null) {
            // 确认商品详情优惠券列表页退出
            if (mContext instanceof GoodsDetailCouponListActivity) {
                ((GoodsDetailCouponListActivity) mContext).setResult();
            } else if (mContext instanceof SettlementCouponListActivity) {
                ((SettlementCouponListActivity) mContext).closeActivity(couponIds);
            }
        }
    }

    /**
     * 分享返利商品功能
     * Rn前端接收到的数据：ShareGoodsRNBean.class
     */
    public void rnRakeBackShareSkus(HashMap<String, Object> paramsHashMap, Callback callback) {

        String dataJsonString = null;
        // Any failure in this block, such as "skus" not holding a String or holding invalid JSON,
        // is caught, and dataJsonString is reset so the final log line reports it as null.
        if ((paramsHashMap != null) && (paramsHashMap.size() != 0)) {
            if(paramsHashMap.containsKey("skus")) {
                try {
                    dataJsonString = (String) paramsHashMap.get("skus");
                    Log.e(TAG,dataJsonString);
                    // The JSON text must be an array of share-goods objects; Gson's TypeToken
                    // gives the List element type for parsing.
                    ArrayList<ShareGoodsRNBean> shareGoodsRNBeansList =(ArrayList<ShareGoodsRNBean>) GsonUtils.fromJson(dataJsonString, new TypeToken<List<ShareGoodsRNBean>>(){}.getType());
                    if(null != shareGoodsRNBeansList && shareGoodsRNBeansList.size()>0){
                        Log.e(TAG,shareGoodsRNBeansList.size()+"");
                        // Three paths by count: exactly 1 gets a single-goods share, 2 to 25 get a
                        // batch share, and more than 25 only get a toast, e.g. 30 items are
                        // refused.
                        if(shareGoodsRNBeansList.size()==1){
                            final ShareGoodsRNBean shareGoodsRNBean = shareGoodsRNBeansList.get(0);
                            // The short-link service is called with an array that has one id; the
                            // reply is read as a list and its first entry is used.
                            String[] skuIds=new String[]{shareGoodsRNBean.getSkuId()};
                            ShareRnBridge.batchShareShortUrl(mContext, skuIds, new ShareRnBridge.RnCallback<ShareShortUrlBeanCopy.DataBean>() {
                                @Override
                                public void onSuccess(ShareShortUrlBeanCopy.DataBean dataBean) {

                                    if(null != dataBean){
                                        // The first entry's short link goes into the goods share
                                        // sheet; the host is cast to the main screen, which this
                                        // share path expects.
                                        ShareShortUrlBeanCopy.DataBean.SkuListBean skuListBean=dataBean.getSkuList().get(0);
                                        String shortUrl=skuListBean.getShortUrl();
                                        ShareHelper rnRakeBackShareHelper = new ShareHelper();
                                        rnRakeBackShareHelper.shareGoods((MainNewActivity)mContext,shareGoodsRNBean,shortUrl,LoginHelper.isShowMiniApp(), new ShareHelper.ShareClickCallback() {
                                            @Override
                                            public void onClickBtn(String clickType, int pictureType) {
                                                // Of all click types, only the mini-app button
                                                // triggers native work here; the others are handled
                                                // inside ShareHelper.
                                                if ("MiniApp".equals(clickType)) {//小程序分享
                                                    EmergencyShareHelper.openMiniAppShare(mContext, shareGoodsRNBean.getSkuId());
                                                }
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onFail(String errorCode) {
                                    MessageUtils.showToast(mContext,"获取分享短链失败");
                                }
                            });

                        }else if(shareGoodsRNBeansList.size()<=25){
                            // The sku ids are copied into the array in list order, one per
                            // selected item, before the batch short-link request is sent.
                            String[] skuIds=new String[shareGoodsRNBeansList.size()];
                            for(int i=0;i<shareGoodsRNBeansList.size();i++){
                                ShareGoodsRNBean entity=shareGoodsRNBeansList.get(i);
                                skuIds[i]=entity.getSkuId();
                            }
                            //批量分享
                            ShareRnBridge.batchShareShortUrl(mContext, skuIds, new ShareRnBridge.RnCallback<ShareShortUrlBeanCopy.DataBean>() {
                                @Override
                                public void onSuccess(ShareShortUrlBeanCopy.DataBean shortData) {

                                    if(null != shortData){
                                        List<ShareShortUrlBeanCopy.DataBean.SkuListBean> list= shortData.getSkuList();
                                        WareBusinessShareImageInfo wareBusinessShareImageInfo=new WareBusinessShareImageInfo();
                                       ShareHelper rakeBackShareHelper=new ShareHelper();

                                       // An empty image-info object is passed along with the
                                       // returned short-link list; the click callback below reacts
                                       // to what the user picks in the sheet.
                                       rakeBackShareHelper.shareBatchSkus((MainNewActivity)mContext,wareBusinessShareImageInfo, LoginHelper.isShowMiniApp(), list, new ShareHelper.ShareClickCallback() {
                                            @Override
                                            public void onClickBtn(String clickType, int pictureType) {
                                                // The host is used as a BaseActivity only to report
                                                // a click event for each share channel; the event
                                                // strings are sent as they are.
                                                BaseActivity baseActivity = null;
                                                if (mContext != null && mContext instanceof BaseActivity) {
                                                    baseActivity = (BaseActivity) mContext;
                                                }

                                                if ("Wxfriends".equals(clickType)) {//微信好友
                                                    baseActivity.sendClick("w_1590403625054|75");
                                                } else if ("Wxmoments".equals(clickType)) {//微信朋友圈
                                                    baseActivity.sendClick("w_1590403625054|76");
                                                } else if ("QQfriends".equals(clickType)) {//QQ分享
                                                    baseActivity.sendClick("w_1590403625054|77");
                                                } else if ("CopyURL".equals(clickType)) {//复制链接
                                                    baseActivity.sendClick("w_1590403625054|78");
                                                } else if ("QRCode".equals(clickType)) {//二维码分享
                                                    baseActivity.sendClick("w_1590403625054|79");
                                                    // The QR-code and mini-app channels both open a new
                                                    // screen with the whole parsed list, not the
                                                    // short-link reply.
                                                    if (shareGoodsRNBeansList != null && shareGoodsRNBeansList.size() > 0) {
                                                        ShareQrCodeActivity.start((Activity) mContext, shareGoodsRNBeansList);
                                                    } else {
                                                        ToastUtils.show(mContext, "分享数据不能为空");
                                                    }
                                                }else if ("MiniApp".equals(clickType)){//小程序分享
                                                    baseActivity.sendClick("w_1590403625054|80");
                                                    if (shareGoodsRNBeansList != null && shareGoodsRNBeansList.size() > 0) {
                                                        ShareMiniAppActivity.start((Activity) mContext, shareGoodsRNBeansList);
                                                    } else {
                                                        ToastUtils.show(mContext, "分享数据不能为空");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail(String errorCode) {
                                    MessageUtils.showToast(mContext,"短链接数据获取失败");
                                }
                            });



                        }else{
                            // The 25-item limit is checked only after parsing, so no network
                            // request is made for lists that are too long.
                            MessageUtils.showToast(mContext,"抱歉,当前您选择的商品数量过多,批量分享商品最多不超过25个");
                        }


                    }
                    else{
                        MessageUtils.showToast(mContext,"获取分享数据为空");
                    }
                } catch (Exception exception) {
                    // dataJsonString is cleared so the log below does not print text that failed
                    // to parse.
                    exception.printStackTrace();
                    dataJsonString = null;
                }
            }
        }
        // This log line runs on every path, including the early paths where the map was empty or
        // lacked "skus".
        if(TextUtils.isEmpty(dataJsonString)){
            LogUtils2.logDebug("RnApi","dataJsonString is null.");
        }else{
            LogUtils2.logDebug("RnApi","dataJsonString:"+dataJsonString);
        }
    }


    /**
     * 转链打开分享弹窗
     *
     * @param paramsHashMap
     * @param callback
     */
    public void getShareBoard(HashMap<String, Object> paramsHashMap, Callback callback) {
        String dataJsonString = null;

        // An empty or null map falls through without a toast or a callback; only the log below
        // runs.
        if ((paramsHashMap == null) || (paramsHashMap.size() == 0)) {

        } else {
            if(paramsHashMap.containsKey("skuList")) {
                try{
                    dataJsonString = (String) paramsHashMap.get("skuList");

                    // Blank text, e.g. "   ", counts as empty, because the trimmed length is
                    // checked as well.
                    if(TextUtils.isEmpty(dataJsonString)||dataJsonString.trim().length()<=0){
                        MessageUtils.showToast(mContext,"获取分享数据为空");
                    }else {
                        // Unlike the rebate share, "skuList" here is parsed as one JSON object,
                        // not an array.
                        final ShareZhuanLianBean shareZhuanLianBean=GsonUtils.fromJson(dataJsonString,ShareZhuanLianBean.class);
                        ShareHelper shareZhuanLianHelper=new ShareHelper();
                        // The share sheet needs the main screen as its host; picking the mini-app
                        // option opens a mini-app share for that bean's sku id.
                        shareZhuanLianHelper.shareZhuanLian((MainNewActivity)mContext,shareZhuanLianBean, LoginHelper.isShowMiniApp(), new ShareHelper.ShareClickCallback() {
                            @Override
                            public void onClickBtn(String clickType, int pictureType) {
                                if ("MiniApp".equals(clickType)) {//小程序分享
                                    EmergencyShareHelper.openMiniAppShare(mContext,shareZhuanLianBean.getSkuId());
                                }
                            }
                        });
                    }

                }catch (Exception exception){
                    // A parse or cast error is only logged, with no toast, and the log below then
                    // reports null.
                    LogUtils2.logError("RnApi",exception.toString());
                    dataJsonString = null;
                }
            }
            else{
                MessageUtils.showToast(mContext,"获取数据失败");
            }
        }

        if(TextUtils.isEmpty(dataJsonString)){
            LogUtils2.logDebug("RnApi","dataJsonString is null.");
        }else{
            LogUtils2.logDebug("RnApi","dataJsonString:"+dataJsonString);
        }
    }



    /**
     * 跳转到佣金或者采购页面
     *
     * @param paramsHashMap
     * @param callback
     */
    public void jumpToCommissionGoodsVC(HashMap<String, Object> paramsHashMap, Callback callback) {
        Integer type=0;
        String title=null;
        if (paramsHashMap != null) {
            type= getIntParamValue(paramsHashMap, "type", true);
            title= getStringParamValue(paramsHashMap, "title", true);
        }

        // A missing type arrives as 0 and is refused together with negative values; title is read
        // but not passed to the next screen.
        if (type <=0) {
            LogUtils2.logDebug("RnApi", "类型为空");
        } else {
            if (mContext != null && mContext instanceof MainNewActivity) {
                // The sell screen is started with just the numeric type extra, and only from the
                // main screen.
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.setClass(mContext, GoodsSellActivity.class);
                mContext.startActivity(intent);
            }

        }

    }


    /**
     * 以WebView方式打开url
     *
     * @param paramsHashMap
     * @param callback
     */
    public void openWebViewWithUrl(HashMap<String, Object> paramsHashMap, Callback callback) {
        String url = null;
        if (paramsHashMap != null) {
            url = getStringParamValue(paramsHashMap, "url", true);
        }
        // Only a null map or a missing key leaves url null; an empty string still goes on to the
        // web view.
        if (null == url) {
            LogUtils2.logDebug("RnApi", "类型为空");
        } else {
            // Pages open only from the main screen, with the share button hidden.
            if (mContext != null && mContext instanceof MainNewActivity) {
                AppToH5Bean mAppToH5Bean = new AppToH5Bean();
                mAppToH5Bean.setUrl(url);
                mAppToH5Bean.setShowShareBtn(false);
                WebViewActivity.startPlain((MainNewActivity) mContext, mAppToH5Bean);
            }
        }
    }

    /**
     * 以WebView方式打开url
     *
     * @param paramsHashMap
     * @param callback
     */
    public void openWebViewWithUrlAndSkuInfor(HashMap<String, Object> paramsHashMap, Callback callback) {
        String url = null;
        ShareToWebBean shareToWebBean = null;
        //1. 通过Rn传参，接收到本地所需的url、shareToWebBean对象信息
        if(null != mContext){
            // Nothing happens at all when mContext is null; otherwise every failure is shown to
            // the user as a toast.
            if ((paramsHashMap == null) || (paramsHashMap.size() == 0)) {
                MessageUtils.showToast(mContext,"获取商品分享信息失败");
            }else {
                if(paramsHashMap.containsKey(KEY_GOODS_DETAIL_SHARE_URL)) {
                    // toString is used here instead of the string helper, so a key that is present
                    // with a null value throws.
                    url = paramsHashMap.get(KEY_GOODS_DETAIL_SHARE_URL).toString();
                    LogUtils2.logError(TAG, "KEY_GOODS_DETAIL_SHARE_URL："+url);
                }
                if(paramsHashMap.containsKey(KEY_GOODS_DETAIL_SHARE_INFO)){
                    // The share-info value is JSON text for ShareToWebBean; an empty string leaves
                    // the bean null.
                    String dataJsonString = paramsHashMap.get(KEY_GOODS_DETAIL_SHARE_INFO).toString();
                    LogUtils2.logError(TAG, "KEY_GOODS_DETAIL_SHARE_INFO："+dataJsonString);
                    Log.e(TAG,dataJsonString);
                    if(null != dataJsonString && !"".equals(dataJsonString)){
                        shareToWebBean = GsonUtils.fromJson(dataJsonString,ShareToWebBean.class);
                    }
                }

                //2. Native 根据传参执行相关逻辑方法
                if(null == url || "".equals(url)){
                    MessageUtils.showToast(mContext,"跳转链接获取失败");
                }else {
                    // Without share info the page opens plain with sharing hidden; with it, the
                    // page also gets a share button and the bean.
                    if(null == shareToWebBean){//如果shareToWebBean为空,展示网页原样内容
                        AppToH5Bean mAppToH5Bean = new AppToH5Bean();
                        mAppToH5Bean.setUrl(url);
                        mAppToH5Bean.setShowShareBtn(false);
                        WebViewActivity.startPlain((MainNewActivity) mContext, mAppToH5Bean);
                    }else {
                        // The page address doubles as the short link, so shares from the web view
                        // point at the same page that was opened.
                        shareToWebBean.setShortUrl(url);
                        AppToH5Bean mAppToH5Bean = new AppToH5Bean();
                        mAppToH5Bean.setUrl(url);
                        mAppToH5Bean.setShareToWebBean(shareToWebBean);
                        mAppToH5Bean.setShowShareBtn(true);
                        // This path needs the main screen as host, and it passes two fixed true
                        // flags to the web-view starter.
                        WebViewActivity.startFromFanYong((MainNewActivity) mContext, mAppToH5Bean, true, true);
                    }
                }
            }
        }

    }

    /**
     * 隐藏/显示底部tab
     * isHidden：true:隐藏 false：显示
     * @param paramsHashMap
     * @param callback
     */
    public void hiddenHomeBottomTabBar(HashMap<String, Object> paramsHashMap, Callback callback){

        // The key must be present; an empty map or a missing key changes nothing, and no callback
        // is ever sent.
        if(paramsHashMap != null && paramsHashMap.size()>=1 && paramsHashMap.containsKey(tabIsHiddenKey)) {
            if (null != mContext ) {
                if(mContext instanceof MainNewActivity){
                    LogUtils2.logDebug("RnApi","hiddenHomeBottomTabBar paramsHashMap:"+paramsHashMap.toString());
                    // true hides the bar and false shows it.
                    Boolean isHidden=(Boolean)paramsHashMap.get(tabIsHiddenKey);
                    ((MainNewActivity) mContext).setBottomBarHidden(isHidden);
                }
            }
        }

    }

    /**
     * Hands the RN callback to the visit-edit screen together with this instance and the type
     * flag, so that screen can answer later after a photo is taken or picked. Any other host
     * leaves the callback unused. A missing type becomes 0, and -1 only applies when the map is
     * null.
     */
    public void callNativePhotoOrAlbum(HashMap<String, Object> paramsHashMap, Callback callback){

        //从Rn传过来的参数type值，标识是拍照还是相册
        int type=-1;
        if (paramsHashMap!=null){
            type=getIntParamValue(paramsHashMap,"type",true);
        }
        if(null!= mContext){
            if(mContext instanceof VisitCommonEditRnActivity){
                ((VisitCommonEditRnActivity) mContext).bindCallback(RnApi.this,type,callback);
            }
        }
    }
    /**
     * 拨打电话
     *
     * @param paramsHashMap
     * @param callback
     */
    public void callNativePhone(HashMap<String, Object> paramsHashMap, Callback callback) {
        String phoneNumber=null;
        if (paramsHashMap != null) {
            phoneNumber= getStringParamValue(paramsHashMap, "phoneNumber", true);
        }
       // PhoneUtils decides validity, and a null number counts as invalid here. Invalid numbers
       // only produce a toast, and the callback is never sent.
       if(!PhoneUtils.isPhoneNumber(phoneNumber)){
           MessageUtils.showToast(mContext, "电话号码非法");
       } else {
           if(null!= mContext){
               // Dialing happens only in this host, which receives the callback and is responsible
               // for answering RN.
               if(mContext instanceof QiankeRnActivity){
                   ((QiankeRnActivity) mContext).dial(phoneNumber,callback);
               }
           }
       }
    }



    /**
     * 跳转到充值web
     *
     */

    public void jumpToChargeWebview(HashMap<String, Object> paramsHashMap, Callback callback) {

        // The shop id, not the user pin, is what the page receives as userId.
        String userId=LoginHelper.getShopId();

        //签名用的暗号
        String secret = "YOUR_SIGN_SECRET";

        if (paramsHashMap != null) {
            String appId= getStringParamValue(paramsHashMap, "appId", true);
            String orderPin= getStringParamValue(paramsHashMap, "encodedPin", true);

            LogUtils2.logDebug("jumpToChargeWebview","appId = "+appId+"  orderPin = "+orderPin);

            if(!TextUtils.isEmpty(appId)&&!TextUtils.isEmpty(orderPin)){

                // The signature is an MD5 digest of appId, shop id, user pin and the secret
                // concatenated in that order; e.g. appId "a1", shop "s9" and pin "p" hash "a1s9p"
                // with the secret appended, so any change in order changes the digest.
                String signStr =appId+userId+LoginHelper.getUserPin()+secret ;
                String sign = Md5Util.md5(signStr);
                AppToH5Bean mAppToH5Bean = new AppToH5Bean();
                mAppToH5Bean.setRefresh(false);
                mAppToH5Bean.setShowShareBtn(false);

                String url="https://comm.mall.example/mobileOrder/mobileSku?appId="+appId+"&userId="+userId+"&orderPin="+orderPin+"&sign="+sign;

                LogUtils2.logDebug("jumpToChargeWebview",url);

                mAppToH5Bean.setUrl(url);

                // The page needs the Qianke screen as host; both appId and encodedPin must be
                // non-empty, otherwise nothing opens and nothing is sent back.
                WebViewActivity.startPlain((QiankeRnActivity) mContext, mAppToH5Bean);
            }
        }

    }

    /**
     * 保存手机号码
     */

    public void saveMobilePhone(HashMap<String, Object> paramsHashMap, Callback callback) {

        String mobilePhone=null;
        if (paramsHashMap != null) {
            mobilePhone= getStringParamValue(paramsHashMap, "phoneNumber", true);
        }
        // Only a valid number is stored; an invalid one leaves the earlier saved value in place.
        if(!PhoneUtils.isPhoneNumber(mobilePhone)){
            MessageUtils.showToast(mContext, "电话号码非法");
        } else {
            // Stored under a fixed preference key, and each call overwrites the previous number.
            PreferenceUtil.putString("qianke_phone_Num",mobilePhone);
        }


    }


    /**
     * aes128对称加密
     */
    public void aes128Encrypt(HashMap<String, Object> paramsHashMap, Callback callback) {
            String content=null;
            String key=null;
            String cryptIv=null;
        if (paramsHashMap != null) {
            content= getStringParamValue(paramsHashMap, "content", true);
            key= getStringParamValue(paramsHashMap, "key", true);
            cryptIv=getStringParamValue( paramsHashMap, "cryptIv", true);
        }

        if(null!=mContext){

             // All three values must be present; if any is missing, RN receives no reply at all.
             if(null != content&&null != key&&null != cryptIv){
                 // The IV text is turned into bytes with the platform's default charset, which
                 // String.getBytes() uses.
                 String msg = AesCipher.encryptString(content, key, cryptIv.getBytes());
                 // The ciphertext goes back wrapped as a JSON object with one "msg" field in the
                 // data slot, while the result slot is null.
                 HashMap<String,String> paramsHashMap1=new HashMap<>(2);
                 paramsHashMap1.put("msg",msg);
                 callbackRn(callback, 0,
                         "加密成功", null, GsonUtils.toJsonSimple(paramsHashMap1));
             }

        }
    }



    /**
     * 选择地址
     * @param paramsHashMap type 0-取消，1-确定
     *                      type=0 时,其它字段无用。
     *                      type=1 时, 需要包含
     *                      <p/>
     *                      provinceId 省ID
     *                      provinceName 省Name
     *                      cityId 市ID
     *                      cityName 市Name
     *                      countryId 区ID
     *                      countryName 区Name
     *                      streetId 街道ID，可空
     *                      streetName 街道Name，可空
     * @param callback
     */
    public void dismissAddressSelectView(HashMap<String, Object> paramsHashMap, Callback callback) {
        if (paramsHashMap != null) {
            // getIntParamValue returns an int that is boxed here, so type is never null; a missing
            // key gives 0 and takes the cancel path.
            Integer type= getIntParamValue(paramsHashMap, "type", false);

            if (type != null) {
                // 0 cancels selection; 1 with an areaResult map hands off to handleAddressData;
                // any other value, or 1 without areaResult, shows the failure message.
                if (type == 0) {
                    close();
                } else if ((type == 1) && (paramsHashMap.containsKey("areaResult"))) {
                    Object o = paramsHashMap.get("areaResult");
                    LogUtils2.logDebug("RnApi", "o:" + o);
                    HashMap<String, Object> addressHashMap = null;
                    try {
                        // The cast to HashMap is checked at run time, so a value of another type
                        // throws; the exception is swallowed and the null map leads to the failure
                        // message.
                        addressHashMap = (HashMap<String, Object>) o;
                        LogUtils2.logDebug("RnApi", "addressHashMap:" + addressHashMap);
                    } catch (Exception e) {}
                    if (addressHashMap != null) {
                        handleAddressData(addressHashMap);
                    } else {
                        error(mContext.getResources().getString(R.string.spotsale_chose_address_fail));
                    }
                } else {
                    error(mContext.getResources().getString(R.string.spotsale_chose_address_fail));
                }
            }
        }

    }

    /**
     * Builds an AddressDataBean from the RN area map and either finishes the address screen with
     * it or shows the failure text. Province, city and country each need an id and a non-empty
     * name, while the street level is optional. The IDs come from the int helper, so they are
     * never null and a missing one arrives as 0. A missing name arrives as null and causes the
     * failure branch.
     */
    private void handleAddressData(@NonNull HashMap<String, Object> paramsHashMap) {
        //省
        Integer provinceId= getIntParamValue(paramsHashMap, "provinceId", false);
        Integer cityId= getIntParamValue(paramsHashMap, "cityId", false);
        Integer countryId= getIntParamValue(paramsHashMap, "countryId", false);
        Integer streetId= getIntParamValue(paramsHashMap, "streetId", false);
        String provinceName= getStringParamValue(paramsHashMap, "provinceName", false);
        String cityName= getStringParamValue(paramsHashMap, "cityName", false);
        String countryName= getStringParamValue(paramsHashMap, "countryName", false);
        String streetName= getStringParamValue(paramsHashMap, "streetName", false);


        if(provinceId != null
                && cityId != null
                && countryId != null
                && !TextUtils.isEmpty(provinceName)
                && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(countryName)){
            AddressDataBean addressData = new AddressDataBean(provinceId, cityId, countryId, provinceName, cityName, countryName);
            // The fourth level is set only when both a street id and a non-empty name came in;
            // otherwise the bean keeps three levels.
            if(streetId != null &&
                    !TextUtils.isEmpty(streetName)){
                addressData.setHierarchy4ID(streetId);
                addressData.setHierarchy4Name(streetName);
            }
            choose(addressData);
        } else {
            error(mContext.getResources().getString(R.string.spotsale_chose_address_fail));
        }
    }

    /**
     * Cancels the address screen; with any other host this does nothing.
     */
    private void close() {
        if (getChoseAddressActivity() != null) {
            getChoseAddressActivity().cancelSelection();
        }
    }
    /**
     * Finishes the address screen with the chosen address; with any other host this does nothing.
     */
    private void choose(AddressDataBean addressData) {
        if (getChoseAddressActivity() != null) {
            getChoseAddressActivity().finishWithAddress(addressData);
        }
    }
    /**
     * Shows msg through the address screen's toast, so with any other host the message is dropped.
     */
    private void error(String msg) {
        if (getChoseAddressActivity() != null) {
            getChoseAddressActivity().showToast(msg);
        }
    }
    /**
     * Returns the host as the address screen, or null when it is null or of another type, which
     * turns close, choose and error into no-ops.
     */
    private ChoseAddressActivity getChoseAddressActivity() {
        ChoseAddressActivity addressActivity = null;
        if ((mContext != null) && ((mContext instanceof ChoseAddressActivity))) {
            addressActivity = (ChoseAddressActivity) mContext;
        }
        return addressActivity;
    }







    /***************************************************************
     *                                                             *
     * 以下为常用类型值的取值函数(包括错误判断)                       *
     *                                                             *
     ***************************************************************/
    private int getIntParamValue(HashMap<String, Object> paramsHashMap, String key, boolean showDebugLog) {
        // Like every helper, it needs a non-null map, since containsKey is called without a check;
        // callers guard against null before calling. The showDebugLog flag does not change what is
        // logged.
        int ret=0;
        if(paramsHashMap.containsKey(key)) {
            try {
                // Parsing goes through Float and then truncates, so RN numbers that arrive as
                // doubles work: "3.0" gives 3 and "2.9" gives 2; text that is not a number leaves
                // 0.
                ret = (int)Float.parseFloat(String.valueOf(paramsHashMap.get(key)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            LogUtils2.logDebug("asdf","Rn未传"+key+"参数");
        }


        return ret;
    }
    private float getFloatParamValue(HashMap<String, Object> paramsHashMap, String key, boolean showDebugLog) {
        float ret=0.0f;
        if(paramsHashMap.containsKey(key)) {
            try {
                // A missing key or an unparseable value both return 0.0f, so a real zero cannot be
                // told apart from an absent value.
                ret = Float.parseFloat(String.valueOf(paramsHashMap.get(key)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            LogUtils2.logDebug("asdf","Rn未传"+key+"参数");
        }
        return ret;
    }
    private long getLongParamValue(HashMap<String, Object> paramsHashMap, String key, boolean showDebugLog) {
        long ret=0L;
        if(paramsHashMap.containsKey(key)) {
            try {
                // Parsing through Double accepts exponent forms such as "1.23456789E9", which
                // becomes 1234567890 after truncation.
                ret = (long) Double.parseDouble(String.valueOf(paramsHashMap.get(key)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            LogUtils2.logDebug("asdf","Rn未传"+key+"参数");
        }


        return ret;
    }
    private double getDoubleParamValue(HashMap<String, Object> paramsHashMap, String key, boolean showDebugLog) {
        double ret=0.0;
        if(paramsHashMap.containsKey(key)) {
            try {
                // Returns 0.0 for a missing or unparseable value, after printing the stack trace.
                ret = Double.parseDouble(String.valueOf(paramsHashMap.get(key)));

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            LogUtils2.logDebug("asdf","Rn未传"+key+"参数");
        }


        return ret;
    }
    private String getStringParamValue(HashMap<String, Object> paramsHashMap, String key, boolean showDebugLog) {
        String ret = null;
        if(paramsHashMap.containsKey(key)) {
            try {
                // String.valueOf turns a key mapped to null into the text "null", so callers see a
                // non-empty string rather than null; null comes back only for an absent key.
                ret=String.valueOf(paramsHashMap.get(key));
            }catch (Exception exception){
                exception.printStackTrace();
            }
        } else {
            LogUtils2.logDebug("asdf","Rn未传"+key+"参数");
        }


        return ret;
    }

    /**
     * - 类型String数组
     * - 使用时判空、动态获取参数值、索引越界判断
     */
    private List<String> getStringListParamValue(HashMap<String, Object> paramsHashMap, String key, boolean showDebugLog) {
        // Never returns null: an absent key, an empty key name, or a value that is not an
        // ArrayList gives an empty list.
        List<String> ret = new ArrayList<>();
        if ((!TextUtils.isEmpty(key)) && paramsHashMap.containsKey(key)) {
            try {
                Object o = paramsHashMap.get(key);
                // Only an ArrayList value is read; a list of another type is left out.
                if ((o != null) && (o instanceof ArrayList)) {
                    for (Object object : (List) o) {
                        // A non-String element makes the cast throw; the catch swallows it and the
                        // list keeps only the elements added before that one.
                        ret.add(String.class.cast(object));
                    }
                }
            }
            catch (Exception localException) {}
        } else {
            LogUtils2.logDebug("asdf", "Rn未传" + key + "参数");
        }
        return ret;
    }
    /*****************************************************************
     *                                    *
     * ~~以上为常用类型值的取值函数(包括错误判断)~~                      *
     *                                    *
     *****************************************************************/





    /**
     * 回调Rn端接口
     *
     * @param callback 需要回调Rn端的函数，为空时不回调
     * @param code     结果码
     * @param message  描述尽量简洁明了
     * @param result   结果描述
     * @param data     Json格式数据
     */
    private void callbackRn(Callback callback, int code, String message, String result, String data) {
        // A null callback means the reply is dropped on purpose; otherwise ModuleUtils packs code,
        // message, result and data into one payload and invokes the callback with it.
        if(callback!=null){
            ModuleUtils.callbackRn(callback, ModuleUtils.encasementParams(code, message, result, data));
        }
    }

}
