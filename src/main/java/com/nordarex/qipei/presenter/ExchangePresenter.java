/*
 * Redeems goods for a recipient and loads shop area lists, reporting each outcome to an
 * ExchangeView. exchangeGoods posts the goods id, quantity and recipient details as a JSON body
 * through QipeiApi, and only status 200 counts as success. loadShopAreas posts a parameter map to
 * RetailApiService containing the login type, app id, version and a random request id. It returns
 * any non-null area list together with the requested level, so the view knows which level the list
 * belongs to. Exchange failures reach onExchangeError with an empty message, and area failures
 * reach showError with a localized text.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.ExchangeDataBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class ExchangePresenter {

    private BaseActivity activity;
    private ExchangeView view;

    public ExchangePresenter(BaseActivity activity, ExchangeView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * When the factory returns no API, the exchange is skipped without any view callback.
     */
    public void exchangeGoods(int goodsId, int goodsNum, String recAddr, String recName, String recPhone) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("goodsId", goodsId);
                object.put("goodsNum", goodsNum);
                object.put("recAddr", recAddr);
                object.put("recName", recName);
                object.put("recPhone", recPhone);

                api.exchangeGoods(RequestBody.create(MediaType.parse("Content-Type, application/json"),
                        object.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<ExchangeDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(ExchangeDataBean exchangeDataBean) {
                                handleExchange(exchangeDataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.onExchangeError("");
                            }

                            protected void handleExchange(ExchangeDataBean bean) {
                                // A null bean or any status other than 200 counts as failure. For
                                // example, status 201 goes to onExchangeError.
                                if (bean == null || bean.getStatus() != 200) {
                                    view.onExchangeError("");
                                } else {
                                    view.onExchangeSuccess(bean);
                                }
                            }
                        });
            } catch (JSONException e) {
                // If building the body throws, the request is never sent and the view hears
                // nothing.
                e.printStackTrace();
            }
        }
    }

    public void loadShopAreas(String level, String areaCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", LoginHelper.getLoginType());
        map.put("source", "");
        map.put("appId", NetConfig.APP_ID);
        map.put("version", "1.0");
        // A new UUID is generated on every call, so two identical area requests still carry
        // different request ids.
        map.put("requestId", UUID.randomUUID().toString());
        map.put("level", level);
        map.put("", areaCode);
        ServiceFactory.create(RetailApiService.class, "")
                .getAddressAreaList("shop_area_list", GsonUtils.toJson(map))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<AddressAreaListBean>(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(AddressAreaListBean areaListBean) {
                        handleAreaList(areaListBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Request failures use the localized net_error_try_later text, whereas
                        // exchange failures pass an empty message.
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                    }

                    protected void handleAreaList(AddressAreaListBean bean) {
                        // A null bean is dropped silently: neither onAreaListLoaded nor showError
                        // is called, so a waiting view gets no callback.
                        if (bean != null) {
                            view.onAreaListLoaded(bean, level);
                        }
                    }
                });
    }

    /**
     * Callbacks for both requests. Area results also carry the level they were requested for,
     * since several levels may be loaded through the same view.
     */
    public interface ExchangeView {
        void onAreaListLoaded(AddressAreaListBean areaListBean, String level);

        void onExchangeSuccess(ExchangeDataBean exchangeDataBean);

        void onExchangeError(String message);

        void showError(String message);
    }

}
