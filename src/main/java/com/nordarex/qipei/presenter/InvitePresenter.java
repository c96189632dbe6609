/*
 * Drives the invite-friends reward screens. It loads the prize list, the scrolling prize data and
 * exchange records, the rules text, paged prize details, the rebate account, and a page of
 * exchange records, each reported through a loaded/failed pair on InviteCallback. Most methods use
 * the QipeiApi proxy from SxServiceFactory and accept only status 200. loadRebateAccountShop
 * instead uses RetailApiService from ServiceFactory, sends its parameters as a JSON string, and
 * accepts any non-null reply. The calls are independent and share only the stored activity and
 * callback.
 */
package com.nordarex.qipei.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.InviteContentDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;
import com.nordarex.qipei.bean.InviteShopListDataBean;
import com.nordarex.qipei.bean.RollRecordDataBean;
import com.nordarex.qipei.bean.RulesContentDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class InvitePresenter {

    private BaseActivity activity;
    private InviteCallback callback;

    /**
     * Every request has its own loaded/failed pair. Only onInviteContentLoaded carries an extra
     * argument: the page string that was requested.
     */
    public interface InviteCallback {
        void onInviteGoodsListLoaded(InviteGetGoodsListDataBean data);

        void onInviteGoodsListFailed(String msg);

        void onRollRecordLoaded(RollRecordDataBean data);

        void onRollRecordFailed(String msg);

        void onInviteGoodsLoaded(InviteGetGoodsDataBean data);

        void onInviteGoodsFailed(String msg);

        void onRulesContentLoaded(RulesContentDataBean data);

        void onRulesContentFailed(String msg);

        void onInviteContentLoaded(InviteContentDataBean data, String type);

        void onInviteContentFailed(String msg);

        void onAccountShopLoaded(AccountShoBean data);

        void onAccountShopFailed(String msg);

        void onInviteShopListLoaded(InviteShopListDataBean data);

        void onInviteShopListFailed(String msg);
    }

    public InvitePresenter(BaseActivity activity, InviteCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 奖品兑换列表数据查询
     */
    public void loadInviteGoodsList() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        // If the factory returns null, the method does nothing and no callback runs. The same
        // holds for every QipeiApi method in this class.
        if (api != null) {
            api.getExchangeGoods()
                    .compose(new ResponseTransformer<InviteGetGoodsListDataBean>())
                    .subscribe(new RequestObserver<InviteGetGoodsListDataBean>(activity,null, false, true,false) {
                        @Override
                        public void onSuccess(InviteGetGoodsListDataBean inviteGetGoodsListDataBean) {
                            if (inviteGetGoodsListDataBean != null && inviteGetGoodsListDataBean.getStatus() == 200) {
                                callback.onInviteGoodsListLoaded(inviteGetGoodsListDataBean);
                            } else {
                                callback.onInviteGoodsListFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Transport errors and bad replies both end in
                            // onInviteGoodsListFailed, so the screen has a single failure path to
                            // handle.
                            callback.onInviteGoodsListFailed("");
                        }
                    });
        }
    }


    /**
     * 奖品滚动数据查询
     */
    public void loadInviteGoods() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getExchangeData()
                    .compose(new ResponseTransformer<InviteGetGoodsDataBean>())
                    .subscribe(new RequestObserver<InviteGetGoodsDataBean>(activity,null, false, true,false) {
                        @Override
                        public void onSuccess(InviteGetGoodsDataBean getGoodsDataBean) {
                            if (getGoodsDataBean != null && getGoodsDataBean.getStatus() == 200) {
                                callback.onInviteGoodsLoaded(getGoodsDataBean);
                            } else {
                                callback.onInviteGoodsFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onInviteGoodsFailed("");
                        }
                    });
        }
    }

    /**
     * 邀请好友兑换 规则说明
     */
    public void loadRulesContent() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getRulesContent()
                    .compose(new ResponseTransformer<RulesContentDataBean>())
                    .subscribe(new RequestObserver<RulesContentDataBean>(activity,null, false, true,false) {
                        @Override
                        public void onSuccess(RulesContentDataBean rulesContentDataBean) {
                            if (rulesContentDataBean != null && rulesContentDataBean.getStatus() == 200) {
                                callback.onRulesContentLoaded(rulesContentDataBean);
                            } else {
                                callback.onRulesContentFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onRulesContentFailed("");
                        }
                    });
        }
    }

    /**
     * 邀请好友兑换 滚动列表
     */
    public void loadRollRecords() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            // An empty JSON object is still sent as the body, because the request takes no
            // parameters.
            JSONObject obj = new JSONObject();
            RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"), obj.toString());
            api.getRollExchangeList(requestBody)
                    .compose(new ResponseTransformer<RollRecordDataBean>())
                    .subscribe(new RequestObserver<RollRecordDataBean>(activity,null, false, true,false) {
                        @Override
                        public void onSuccess(RollRecordDataBean rollRecordDataBean) {
                            if (rollRecordDataBean != null && rollRecordDataBean.getStatus() == 200) {
                                callback.onRollRecordLoaded(rollRecordDataBean);
                            } else {
                                callback.onRollRecordFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onRollRecordFailed("");
                        }
                    });
        }
    }

    /**
     * 邀请好友兑换 奖品明细
     */
    public void loadInviteContent(final String pageNo) {
        // pageNo is final because the anonymous observer reads it later, when the reply arrives
        // after this method has returned.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getInviteIntroduce(pageNo)
                    .compose(new ResponseTransformer<InviteContentDataBean>())
                    .subscribe(new RequestObserver<InviteContentDataBean>(activity,null, true, true,false) {
                        @Override
                        public void onSuccess(InviteContentDataBean inviteContentDataBean) {
                            if (inviteContentDataBean != null && inviteContentDataBean.getStatus() == 200) {
                                // The requested page string is handed back with the data, so the
                                // listener knows which page this reply answers even if several are
                                // in flight.
                                callback.onInviteContentLoaded(inviteContentDataBean, pageNo);
                            } else {
                                callback.onInviteContentFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onInviteContentFailed("");
                        }
                    });
        }
    }

    /**
     * 返点账户数据查询
     */
    public void loadRebateAccountShop() {
        // This method uses RetailApiService from ServiceFactory instead of QipeiApi. Its
        // parameters travel as a JSON string built from a map rather than as a request body.
        RetailApiService api = ServiceFactory.create(RetailApiService.class, "");
        // The map mixes value types: clientIdentify is the integer 1, version is the string "1.0",
        // and requestId is a fresh random UUID, so each call carries its own id.
        HashMap<String, Object> paramsMap = new HashMap();
        paramsMap.put("clientIdentify", 1);
        paramsMap.put("loginType", LoginHelper.getLoginType());
        paramsMap.put("source", "");
        paramsMap.put("version", "1.0");
        paramsMap.put("requestId", UUID.randomUUID().toString());

        // The map is serialised by GsonUtils and passed along with the literal
        // "rebate_account_shop". Here the activity is also given as the observer's second
        // argument, where every other request in this class passes null.
        api.getAccountShop("rebate_account_shop", GsonUtils.toJson(paramsMap))
                .compose(new ResponseTransformer<AccountShoBean>())
                .subscribe(new RequestObserver<AccountShoBean>(activity, activity, false, true, false) {
                    @Override
                    public void onSuccess(AccountShoBean accountShoBean) {
                        // Only nullness is checked and no status code is tested, so any non-null
                        // reply counts as loaded.
                        if (accountShoBean != null) {
                            Log.i("requestMessage", "==== messageListBean not null ===");
                            callback.onAccountShopLoaded(accountShoBean);
                        } else {
                            Log.i("requestMessage", "==== messageListBean null ===");
                            callback.onAccountShopFailed("没有获取到数据");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A transport failure uses the same message as a null reply, so the screen
                        // cannot tell the two apart by text.
                        callback.onAccountShopFailed("没有获取到数据");
                        Log.i("requestMessage", "====load message fail===");
                    }
                });
    }

    /**
     * 奖品兑换记录查询
     */
    public void loadInviteShopList(int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            JSONObject obj = new JSONObject();
            try {
                // pageNo and pageSize go into the body as JSON numbers. For example,
                // loadInviteShopList(1, 10) sends pageNo 1 and pageSize 10.
                obj.put("pageNo", pageNo);
                obj.put("pageSize", pageSize);
                RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"), obj.toString());
                api.getExchangeRecList(requestBody)
                        .compose(new ResponseTransformer<InviteShopListDataBean>())
                        .subscribe(new RequestObserver<InviteShopListDataBean>(activity,null, false, true,false) {
                            @Override
                            public void onSuccess(InviteShopListDataBean inviteShopListDataBean) {
                                if (inviteShopListDataBean != null && inviteShopListDataBean.getStatus() == 200) {
                                    callback.onInviteShopListLoaded(inviteShopListDataBean);
                                } else {
                                    // A null or non-200 reply gets a fixed message. A transport
                                    // error instead gets the string resource below, so the two
                                    // causes show different text.
                                    callback.onInviteShopListFailed("没有获取到数据");
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callback.onInviteShopListFailed(activity.getResources().getString(R.string.net_error_try_later));
                            }
                        });
            } catch (JSONException e) {
                // A JSONException is only printed; the exchange-record request is not sent and the
                // listener is not called.
                e.printStackTrace();
            }
        }
    }
}
