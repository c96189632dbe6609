/*
 * Routes taps on app entries to screens. jumpBase reads a ClickDataBean's activity type and then
 * does one of several things: opens a web page, fills a goods filter for a list or search, opens a
 * product detail, switches the category tab, opens a named native screen, or fetches live-stream
 * details. jump routes the same named-screen keys straight from a string, while jumpBase's type
 * "5" branch first maps each key to an int code and then switches on that code. The toH5Interface
 * and toDetailH5 overloads fill an AppToH5Bean and start WebViewActivity with single-top and
 * clear-top flags. getMarketpopLive and getLiveVideoUlr form a two-request chain that shares state
 * through the static live fields: the first request stores host and title data, and the second
 * reads it back for replays.
 */
package com.nordarex.qipei.bean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.o;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CollectActivity;
import com.nordarex.qipei.activity.DemandThroughTrainActivity;
import com.nordarex.qipei.activity.FwsListActivity;
import com.nordarex.qipei.activity.FwsMaterialsActivity;
import com.nordarex.qipei.activity.HelpCenterActivity;
import com.nordarex.qipei.activity.InTheAuditActivity;
import com.nordarex.qipei.activity.InviteFriendsActivity;
import com.nordarex.qipei.activity.MAddressListActivity;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.activity.MyServiceActivity;
import com.nordarex.qipei.activity.OriginDirectMiningActivity;
import com.nordarex.qipei.activity.ShopCardActivity;
import com.nordarex.qipei.activity.SignActivity;
import com.nordarex.qipei.activity.StaffCardActivity;
import com.nordarex.qipei.activity.TopGrossingActivity;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.coupon.MyCouponRnActivity;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.fragment.HomeNewFragment;
import com.nordarex.qipei.frequentlist.FrequentPurchaseGoodsActivity;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.goods.GoodsListActivitysx;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.live.LiveActivity;
import com.nordarex.qipei.live.LiveClassifyActivity;
import com.nordarex.qipei.live.LiveData;
import com.nordarex.qipei.mallnew.ProductInfoActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.LoginHelper;

import org.greenrobot.eventbus.EventBus;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * Holds only static members, so callers never create an instance. The five static live fields are
 * process-wide state that connects the live-detail request to the replay-video request.
 */
public class MsgConstans {
    //跳转H5页面
    public static void toH5Interface(String h5, Activity activity) {
        // Builds a fixed page setup: no refresh, share button off, TongTianTa and right flags on,
        // empty right text. The caller's URL is the only input that varies, apart from the content
        // checks below.
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(h5);
        bean.setRefresh(false);
        bean.setShowShareBtn(false);
        bean.setTongTianTa(true);
        bean.setRight(true);
        bean.setRightStr("");

        if (h5.contains("")) {
            bean.setShowShareBtn(false);
        } else if (h5.contains("")) {
            bean.setShowShareBtn(true);
        }
        // Delegates the start to WebViewActivity.startIfHttpUrl. With SINGLE_TOP plus CLEAR_TOP,
        // an existing web activity in the task has the activities above it cleared and is reused,
        // so taps don't stack another copy.
        WebViewActivity.startIfHttpUrl(activity, bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /*
     * 直接跳转H5详情的类型
     */
    public static void toDetailH5(String url, boolean isRight, boolean isNeedAuth, boolean isStatusClolor, boolean clearTitle, Activity activity) {
        // isRight seeds the share button, isNeedAuth sets the TongTianTa flag, clearTitle blanks
        // the title, and isStatusClolor both sets the bean background and is passed on to
        // startHiddenBars. The launcher therefore sees the status-colour choice twice.
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(isRight);
        bean.setTongTianTa(isNeedAuth);
        if (clearTitle) {
            bean.setTitle("");
        }
        // Equivalent to setBg(isStatusClolor). Both branches exist so the bean always gets an
        // explicit value instead of whatever its default is.
        if (isStatusClolor) {
            bean.setBg(true);
        } else {
            bean.setBg(false);
        }
        if (url.contains("")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("")) {
            bean.setShowShareBtn(true);
        }
      /*
       * 启动H5界面
       * */
        WebViewActivity.startHiddenBars(activity, bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, isStatusClolor);
    }

    //类型列表1.我的收藏/2.我的常购清单/3.帮助中心/4.我的订单/5.我的商品/6.我的商城/7.我的地址/8.问诊服务/9.我的工作台/10.需求追踪/11.我的邀请/12.意见反馈
    public static void jumpBase(ClickDataBean dataBean, BaseActivity activity) {
        // Taps rejected by ClickUtils.isNotFastClick are dropped silently, with no toast and no
        // navigation. The same throttle also guards jump.
        if (ClickUtils.isNotFastClick()) {
            // getActivityType must not be null, because a switch on a null String throws
            // NullPointerException. Values outside "1" to "8" reach the default toast.
            switch (dataBean.getActivityType()) {
                // Type 1 opens web content. A null or empty link does nothing. A link equal to
                // HomeNewFragment.defaultUrl takes toH5Interface's fixed settings, and any other
                // link goes through the content checks that choose the top-grossing screen or a
                // detail page.
                case "1":
                    //H5链接跳转
                    if (dataBean.getLinkUrl() != null && !dataBean.getLinkUrl().equals("")) {
                       if (dataBean.getLinkUrl().equals(HomeNewFragment.defaultUrl)) {
                            toH5Interface(HomeNewFragment.defaultUrl,activity);
                        } else {
                            if (dataBean.getLinkUrl().contains("")) {
                                TopGrossingActivity.launch(activity);
                            } else if(dataBean.getLinkUrl().contains("")){
                                // Detail page with the share button off, the auth flag on, the
                                // default status bar and the title kept.
                                toDetailH5(dataBean.getLinkUrl(),false,true,false,false,activity);
                            }else{
                               // Fallback detail page: same as the branch above but with the share
                               // button requested.
                               toDetailH5(dataBean.getLinkUrl(), true, true, false, false,activity);
                            }

                        }
                    }
                    break;
                case "2":
                    //一级分类id 二级分类id 三级分类id
                    GoodsFilterBean filterBean=new GoodsFilterBean();
                    // Type 2 opens a goods list filtered by category. An empty link skips the
                    // launch entirely, so no screen opens at all.
                    if(!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                        String[] distances = dataBean.getLinkUrl().replace("", "").split("");
                        // Assigns by position and keeps at most three ids. For pieces [a, b, c,
                        // d], first=a, second=b, third=c and d is ignored. For [a, b], the third
                        // id stays unset.
                        for (int i = 0; i < distances.length; i++) {
                            if (i == 0) {
                                filterBean.setFirstCategoryId(distances[0]);
                            }
                            if (i == 1) {
                                filterBean.setSecondCategoryId(distances[1]);
                            }
                            if (i == 2) {
                                filterBean.setThirdCategoryId(distances[2]);
                            }
                        }
                        filterBean.setHide(false);
                        filterBean.setHomeQuickEntry(true);
                        // An empty id becomes home id 0. Otherwise the id must be a decimal
                        // number, for example "123" gives 123L; Long.parseLong throws
                        // NumberFormatException for anything else.
                        filterBean.setHomeId(TextUtils.isEmpty(dataBean.getId())?0:Long.parseLong(dataBean.getId()));
                        GoodsListActivity.launch(activity, filterBean);
                    }
                    break;
                case "3":
                    //商品详情
                    if (dataBean.getSku() != null&& !dataBean.getSku().equals("")) {
                        if(dataBean.isIfPurchase()){
                            // Long.valueOf needs a purely numeric SKU and throws
                            // NumberFormatException otherwise.
                            long skuLong = Long.valueOf(dataBean.getSku());
                            Bundle bundle = new Bundle();
                            bundle.putLong("", skuLong);
                            bundle.putInt("", 1);
                            bundle.putString("", LoginHelper.getDepartNo());
                            // Only the activity and the numeric SKU are handed to
                            // ProductDetailsJump.
                            ProductDetailsJump.jump(activity, skuLong);
                        }else if(dataBean.isIfCommission()){
                            // Commission goods open as a web page with sharing on. A PageListBean
                            // carrying the SKU, image, name and price travels with the bean, and
                            // the title comes from the product_detail string resource.
                            String  h5 = "" + dataBean.getSku() + "";
                            AppToH5Bean beanH5 = new AppToH5Bean();
                            beanH5.setUrl(h5);
                            beanH5.setShowShareBtn(true);
                            CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                            listBean.setSkuid(dataBean.getSku());
                            listBean.setImagePath(dataBean.getImageUrl());
                            listBean.setName(dataBean.getGoodsName());
                            // The station price must be a numeric string. Double.valueOf throws
                            // NumberFormatException on other text and NullPointerException on
                            // null.
                            listBean.setPrice(Double.valueOf(dataBean.getStationPrice()));
                            beanH5.setListBean(listBean);
                            beanH5.setTitle(activity.getString(R.string.product_detail));
                            WebViewActivity.startIfHttpUrl(activity, beanH5, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }

                    }
                    break;
                case "4":
                    //搜索跳转
                       GoodsFilterBean filterBean2=new GoodsFilterBean();
                       // The search keyword is taken from getImageName. No emptiness check is
                       // made, so a null or empty keyword still opens GoodsListActivitysx.
                       filterBean2.setKeyword(dataBean.getImageName());
                       filterBean2.setHide(false);
                       GoodsListActivitysx.start(activity,filterBean2);
                    break;
                case "5":
                    //页面跳转
                    if (dataBean.getLinkUrl() != null) {

                        // Stays -1 when the key matches no case below, which makes the second
                        // switch fall to its default toast. For example, "feedback" maps to 12,
                        // which calls FeedbackLauncher.launchDefault and then sendClick.
                        int type=-1;
                        // Matching is exact and case-sensitive, so "MyCollect" does not match
                        // "mycollect". A new key needs both a code here and a case in the switch
                        // below, and the same key should be added to jump so the two routers stay
                        // in step.
                        switch (dataBean.getLinkUrl()){
                            case "ClockInStores"://店铺打卡
                                type=22;
                                break;
                            case "InTheAudit"://店招审核
                                type=24;
                                break;
                            case "JDSXLIVE"://直播
                                type=17;
                                break;
                            case "myservice"://我的服务
                                type=8;
                                break;
                            case "myprototype"://我的原型
                                type=9;
                                break;
                            case "cooperation"://服务商列表
                                type=19;
                                break;
                            case "Bestseller"://热销产品
                                type=15;
                                break;
                            case "QueryMaterials"://资料查询
                                type=18;
                                break;
                            case "feedback"://意见反馈
                                type=12;
                                break;
                            case "myinvite"://我的邀请
                                type=11;
                                break;
                            case "myaddress"://我的地址
                                type=7;
                                break;
                            case "mymarket"://我的商城
                                type=6;
                                break;
                            case "keeplist"://常购清单
                                type=2;
                                break;
                            case "1":
                                type=0;
                                break;
                            case "EmployeesInStores":
                                type=23;
                                break;
                            case "sxfission":
                                type=25;
                                break;
                            case "Integral":
                                type=16;
                                break;
                            case "coupons"://我的优惠券
                                type=14;
                                break;
                            case "MyInvitationCode"://申请活动邀请码
                                type=21;
                                break;
                            case "OriginDirect"://厂商直采
                                type=13;
                                break;
                            case "mygoods":
                                type=5;
                                break;
                            case "myorder":
                                type=4;
                                break;
                            case "knowledge":
                                type=20;
                                break;
                            case "helpcenter":
                                type=3;
                                break;
                            case "mycollect":
                                type=1;
                                break;
                            case "demandtrack":
                                type=10;
                                break;
                            default:
                                break;
                        }


                        // Only some codes report a click through sendClick: 0, 14 and 17 to 25 do
                        // not. Where a report is made, it comes before the launch in some cases
                        // and after it in others.
                        switch (type) {
                            case 0:
                                // Code 0 (key "1") opens the same screen as code 5 ("mygoods") but
                                // records no click.
                                ProductInfoActivity.start(activity);
                                break;
                            case 1:
                                CollectActivity.launch(activity);
                                activity.sendClick("");
                                break;
                            case 2:
                                Intent intent3 = new Intent();
                                intent3.setClass(activity, FrequentPurchaseGoodsActivity.class);
                                activity.startActivity(intent3);
                                activity.sendClick("");
                                break;
                            case 3:
                                activity.sendClick("");
                                HelpCenterActivity.start(activity, "");
                                break;

                            case 4:
                                Intent intent = new Intent();
                                // The target is named by a class-name string rather than a Class
                                // object, so renaming that activity is not caught at compile time.
                                intent.setComponent(new ComponentName(activity, ""));
                                activity.startActivity(intent);
                                activity.sendClick("");
                                break;
                            case 5:
                                ProductInfoActivity.start(activity);
                                activity.sendClick("");
                                break;
                            case 6:
                                activity.sendClick("");
                                SellOrderRNActivity.start(activity);
                                break;
                            case 7:
                                MAddressListActivity.start(activity);
                                activity.sendClick("");
                                break;
                            case 8:
                                activity.sendClick("");
                                MyServiceActivity.start(activity);
                                break;
                            case 9:
                                PrototypeManageWebViewActivity.launchPrototypeManage(activity, true);
                                activity.sendClick("");
                                break;
                            case 10:
                                //需求追踪
                                DemandThroughTrainActivity.start(activity);
                                activity.sendClick("");
                                break;
                            case 11:
                                // Opens HomeNewFragment.defaultUrl with the share button and auth
                                // flag on, through the four-argument overload.
                                toDetailH5(HomeNewFragment.defaultUrl, true, true,activity);
                                activity.sendClick("");
                                break;
                            case 12:
                                FeedbackLauncher.launchDefault(activity);
                                activity.sendClick("");
                                break;
                            case 13:
                                activity.sendClick("");
                                //厂商直采入口
                                OriginDirectMiningActivity.start(activity);
                                break;
                            case 14:
                                //我的优惠券
                                MyCouponRnActivity.start(activity);
                                break;
                            case 15:
                                //热销产品
                                activity.sendClick("");
                                TopGrossingActivity.launch(activity);
                                break;
                            case 16:
                                activity.sendClick("");
                                //每日打卡
                                SignActivity.start(activity, null);
                                break;
                            case 17:
                               //jd直播
                                LiveClassifyActivity.startActivity(activity);
                                break;
                            case 18:
                                FwsMaterialsActivity.start(activity);
                                break;
                            case 19:
                                // Codes 19 ("cooperation") and 20 ("knowledge") open the same
                                // FwsListActivity and differ only in the int passed, 0 or 1.
                                FwsListActivity.start(activity,0);
                                break;
                            case 20:
                                FwsListActivity.start(activity,1);
                                break;
                            case 21:
                                toDetailH5("",false,true,activity);
                                break;
                            case 22:
                                //店铺打卡
                                String commonInitInfoStrSearch = LoginHelper.getUserCheckInit();
                                ConmmonLoginInitDataBean conmmonLoginInitSearch=null;
                                try {
                                    conmmonLoginInitSearch = GsonUtils.fromJson(commonInitInfoStrSearch, ConmmonLoginInitDataBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only is_ground equal to 1 opens the shop check-in. Any other
                                // value ends silently, with no toast.
                                if(conmmonLoginInitSearch!=null&&conmmonLoginInitSearch.getData().getIs_ground() == 1){
                                    ShopCardActivity.launch(activity);
                                }
                                break;
                            case 23:
                                //员工打卡
                                String commonInitInfoStrSearch2 = LoginHelper.getUserCheckInit();
                                ConmmonLoginInitDataBean conmmonLoginInitSearch2=null;
                                try {
                                    conmmonLoginInitSearch2 = GsonUtils.fromJson(commonInitInfoStrSearch2, ConmmonLoginInitDataBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same parsing as the shop check-in, but it is gated on is_staff
                                // equal to 1.
                                if(conmmonLoginInitSearch2!=null&&conmmonLoginInitSearch2.getData().getIs_staff() == 1){
                                StaffCardActivity.launch(activity);
                                }
                                break;
                            case 24:
                                InTheAuditActivity.start(activity);
                                break;
                            case 25:
                                InviteFriendsActivity.start(activity);
                                break;
                            default:
                                // Reached for type -1, meaning a key that the mapping above did
                                // not recognise.
                                MessageUtils.showToast(activity, "");
                                break;
                        }
                    }
                    break;
                case "6":
                    //H5直接跳转的处理
                    if (dataBean.getLinkUrl() != null && !dataBean.getLinkUrl().equals("")) {
                        // Unlike type 1, no AppToH5Bean is built here. The raw link and the
                        // activity go to o.a, and null or empty links are ignored.
                        o.a(activity,dataBean.getLinkUrl());
                    }
                    break;
                case "7":
                    //跳转一级分类
                    if (dataBean.getLinkUrl() != null && !dataBean.getLinkUrl().equals("")) {
                        // The pager moves to page index 1 only when the host is MainNewActivity.
                        // The category id is posted on the default EventBus in every case, so
                        // subscribers receive it from any host.
                        if (activity instanceof MainNewActivity) {
                            ((MainNewActivity) activity).viewPager.setCurrentItem(1);
                        }
                        // NewClassIdBean carries the link text as the category id for EventBus
                        // subscribers.
                        EventBus.getDefault().post(new NewClassIdBean(dataBean.getLinkUrl()));
                    }
                    break;
                case "8":
                    //跳转直播详情
                    getMarketpopLive(LoginHelper.getUserPin(), Long.parseLong(dataBean.getLinkUrl()),activity);
                    break;
                default:
                    MessageUtils.showToast(activity, "");
                    break;
            }
        }
    }
    /**
     * Performs the same key-to-screen routing as jumpBase's type "5" branch, but without the int
     * code step. Behaviour per key, including which keys report a click, should match that branch.
     * A null type throws NullPointerException in the string switch, and unknown keys show the
     * default toast.
     */
    public static void jump(BaseActivity activity,String type) {
        if (ClickUtils.isNotFastClick()) {
            switch (type) {
                case "1":
                    // "1" and "mygoods" both open ProductInfoActivity; only "mygoods" reports a
                    // click.
                    ProductInfoActivity.start(activity);
                    break;
                case "mycollect":
                    CollectActivity.launch(activity);
                    activity.sendClick("");
                    break;
                case "keeplist":
                    Intent intent3 = new Intent();
                    intent3.setClass(activity, FrequentPurchaseGoodsActivity.class);
                    activity.startActivity(intent3);
                    activity.sendClick("");
                    break;
                case "helpcenter":
                    activity.sendClick("");
                    HelpCenterActivity.start(activity, "");
                    break;

                case "myorder":
                    Intent intent = new Intent();
                    // The order screen is resolved by a class-name string, as in jumpBase, so the
                    // name must track that activity.
                    intent.setComponent(new ComponentName(activity, ""));
                    activity.startActivity(intent);
                    activity.sendClick("");
                    break;
                case "mygoods":
                    ProductInfoActivity.start(activity);
                    activity.sendClick("");
                    break;
                case "mymarket":
                    activity.sendClick("");
                    SellOrderRNActivity.start(activity);
                    break;
                case "myaddress":
                    MAddressListActivity.start(activity);
                    activity.sendClick("");
                    break;
                case "myservice":
                    activity.sendClick("");
                    MyServiceActivity.start(activity);
                    break;
                case "myprototype":
                    PrototypeManageWebViewActivity.launchPrototypeManage(activity, true);
                    activity.sendClick("");
                    break;
                case "demandtrack":
                    //需求追踪
                    DemandThroughTrainActivity.start(activity);
                    activity.sendClick("");
                    break;
                case "myinvite":
                    // Same as jumpBase code 11: the default URL with share and auth on.
                    toDetailH5(HomeNewFragment.defaultUrl, true, true,activity);
                    activity.sendClick("");
                    break;
                case "feedback":
                    FeedbackLauncher.launchDefault(activity);
                    activity.sendClick("");
                    break;
                case "OriginDirect":
                    activity.sendClick("");
                    //厂商直采入口
                    OriginDirectMiningActivity.start(activity);
                    break;
                case "coupons":
                    //我的优惠券
                    MyCouponRnActivity.start(activity);
                    break;
                case "Bestseller":
                    //热销产品
                    activity.sendClick("");
                    TopGrossingActivity.launch(activity);
                    break;
                case "Integral":
                    activity.sendClick("");
                    //每日打卡
                    SignActivity.start(activity, null);
                    break;
                case "JDSXLIVE":
                    //jd直播
                    LiveClassifyActivity.startActivity(activity);
                    break;
                case "QueryMaterials":
                    FwsMaterialsActivity.start(activity);
                    break;
                case "cooperation":
                    // "cooperation" and "knowledge" share FwsListActivity and differ only in the 0
                    // or 1 argument.
                    FwsListActivity.start(activity,0);
                    break;
                case "knowledge":
                    FwsListActivity.start(activity,1);
                    break;
                case "MyInvitationCode":
                    toDetailH5("",false,true,activity);
                    break;
                case "ClockInStores":
                    //店铺打卡
                    String commonInitInfoStrSearch = LoginHelper.getUserCheckInit();
                    ConmmonLoginInitDataBean conmmonLoginInitSearch=null;
                    try {
                        conmmonLoginInitSearch = GsonUtils.fromJson(commonInitInfoStrSearch, ConmmonLoginInitDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(conmmonLoginInitSearch!=null&&conmmonLoginInitSearch.getData().getIs_ground() == 1){
                        ShopCardActivity.launch(activity);
                    }
                    break;
                case "EmployeesInStores":
                    //员工打卡
                    String commonInitInfoStrSearch2 = LoginHelper.getUserCheckInit();
                    ConmmonLoginInitDataBean conmmonLoginInitSearch2=null;
                    try {
                        conmmonLoginInitSearch2 = GsonUtils.fromJson(commonInitInfoStrSearch2, ConmmonLoginInitDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(conmmonLoginInitSearch2!=null&&conmmonLoginInitSearch2.getData().getIs_staff() == 1){
                        StaffCardActivity.launch(activity);
                    }
                    break;
                case "InTheAudit":
                    InTheAuditActivity.start(activity);
                    break;
                case "sxfission":
                    InviteFriendsActivity.start(activity);
                    break;
                default:
                    // Any key without a case above, including every jumpBase-only type value, ends
                    // here.
                    MessageUtils.showToast(activity, "");
                    break;
            }
        }
    }



    /**
     * Differs from the six-argument overload in three ways: the background is always false, the
     * title is never cleared, and the launch goes through startIfHttpUrl rather than
     * startHiddenBars. Callers in this class use it for the default invite URL and the
     * invitation-code page.
     */
    public static void toDetailH5(String url, boolean isRight, boolean isNeedAuth,BaseActivity activity) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        bean.setShowShareBtn(isRight);
        bean.setTongTianTa(isNeedAuth);
        bean.setBg(false);

        // The content checks run after isRight has been applied, so when a check matches it
        // overrides the caller's share choice.
        if (url.contains("")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("")) {
            bean.setShowShareBtn(true);
        }

      /*
       * 启动H5界面
       * */
        WebViewActivity.startIfHttpUrl(activity, bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    /**
     * Written by getMarketpopLive on every detail response with status 200, and read by
     * getLiveVideoUlr when it builds replay data. Because the fields are static, getLiveVideoUlr
     * reads whatever the most recent detail response stored.
     */
    public static String headImg;
    /**
     * The live id from the detail response, kept as text for LiveData.setmLiveRoomId.
     */
    public static String mRoomLiveId;
    public static String mNickName;
    public static String mLiveTitle;
    public static String mLiveImgUrl;
    /**
     * 获取直播详情数据
     *
     * @param userPin
     * @param id
     */
    public static void getMarketpopLive(String userPin, long id,  Activity activity) {
        // When createService returns null, the method returns without making a request and without
        // telling the user.
        QipeiApi homeService = SxServiceFactory.createService(QipeiApi.class, "");
        if (homeService != null) {
            // The raw response passes through ResponseTransformer before RequestObserver handles
            // it on the given activity. The outcome is delivered only to the overridden onSuccess
            // and onFail callbacks.
            homeService.getMarkPopLiveInfo(userPin, id)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<MarkPopLiveDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(MarkPopLiveDataBean bean) {
                            if (bean != null) {
                                // Only an outer status of 200 continues; any other status or a
                                // null bean ends silently.
                                if (bean.getStatus() == 200) {
                                    // The cache is filled before branching so that the replay
                                    // branch can hand getLiveVideoUlr the host, title and image
                                    // without passing them as arguments.
                                    headImg = bean.getData().getHeadImg();
                                    mRoomLiveId = String.valueOf(bean.getData().getLiveId());
                                    mNickName = bean.getData().getNickName();
                                    mLiveTitle = bean.getData().getTitle();
                                    mLiveImgUrl = bean.getData().getImgurl();
                                    // Branches on the stream status. 3 fetches the replay by vid,
                                    // 1 opens the live room, 0 opens the room with its state and
                                    // reserve time, and 2, 10 and all other values show a toast.
                                    if (bean.getData().getStatus() == 3) {
                                        getLiveVideoUlr(bean.getData().getVid(),activity);
                                    } else if (bean.getData().getStatus() == 1) {
                                        // The requested id, in string form, fills both constructor
                                        // arguments.
                                        LiveData liveData=new LiveData(""+id,String.valueOf(id));
                                        liveData.setHostImg(bean.getData().getHeadImg());
                                        liveData.setName(bean.getData().getNickName());
                                        liveData.setTitle(bean.getData().getTitle());
                                        liveData.setImgUrl(bean.getData().getImgurl());
                                        LiveActivity.startActivity(activity, liveData);
                                    } else if (bean.getData().getStatus() == 0) {
                                        // Same as status 1, plus live state 0 and the reserve
                                        // time. For example, a stream reserved for later opens
                                        // LiveActivity holding state 0 and that time.
                                        LiveData liveData=new LiveData(""+id,String.valueOf(id));
                                        liveData.setHostImg(bean.getData().getHeadImg());
                                        liveData.setName(bean.getData().getNickName());
                                        liveData.setTitle(bean.getData().getTitle());
                                        liveData.setImgUrl(bean.getData().getImgurl());
                                        liveData.setLiveState(bean.getData().getStatus());
                                        liveData.setLiveTime(bean.getData().getReserveTime());
                                        LiveActivity.startActivity(activity, liveData);
                                    } else if(bean.getData().getStatus()==2){
                                        MessageUtils.showToast(activity,"");
                                    }else if(bean.getData().getStatus()==10){
                                        MessageUtils.showToast(activity,"");
                                    }else {
                                        MessageUtils.showToast(activity,"");
                                    }
                                }
                            }

                        }

                        // Request failures are swallowed: no toast and no retry.
                        @Override
                        public void onFail(Throwable e) {
                        }
                    });
        }
    }
    /**
     * 获取直播视频地址
     *
     * @param vid
     */
    public static void getLiveVideoUlr(long vid,Activity activity) {
        // Second step of the replay chain. It relies on getMarketpopLive having filled the static
        // fields first; called on its own, it builds LiveData from null or older values.
        QipeiApi homeService = SxServiceFactory.createService(QipeiApi.class, "");
        if (homeService != null) {
            // Requests the video data for the vid reported by the detail response.
            homeService.getLiveVideoUrl(vid)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<VideoUrlDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(VideoUrlDataBean bean) {
                            if (bean != null) {
                                // Only status 200 opens the player; other statuses and a null bean
                                // end silently.
                                if (bean.getStatus() == 200) {
                                    // LiveData is built from the response data and marked not
                                    // live. Host, room id, name, title and image come from the
                                    // static cache rather than from this response.
                                    LiveData liveData = new LiveData(bean.getData());
                                    liveData.setLive(false);
                                    liveData.setHostImg(headImg);
                                    liveData.setmLiveRoomId(mRoomLiveId);
                                    liveData.setName(mNickName);
                                    liveData.setTitle(mLiveTitle);
                                    liveData.setImgUrl(mLiveImgUrl);
                                    LiveActivity.startActivity(activity, liveData);
                                }
                            }
                        }

                        // Failures are swallowed, so a failed replay lookup leaves the user on the
                        // current screen with no message.
                        @Override
                        public void onFail(Throwable e) {
                        }
                    });
        }
    }
}
