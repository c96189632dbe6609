/*
 * Sends a clock-in record built from a LocationBean and reports the result to an ErpClockView.
 * uploadErpClock joins the non-empty address parts into one string and Base64-encodes each part
 * into a string map. It posts the map as JSON through RetailApiService, bound to the activity
 * lifecycle and behind a loading indicator. A successful result passes the joined address to
 * clockSuccess. A failed request or an unsuccessful result reports the net_err text through
 * clockError.
 */
package com.nordarex.qipei.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ErpClockBean;
import com.nordarex.qipei.contract.clock.ErpClockView;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.jdsdk.network.utils.Base64;

import java.util.HashMap;
import java.util.Map;

public class ErpClockPresenter {

    private BaseActivity activity;
    private ErpClockView view;

    public ErpClockPresenter(BaseActivity activity, ErpClockView view) {
        this.activity = activity;
        this.view = view;
    }

    public void uploadErpClock(LocationBean locationBean, String type) {
        // The parts are concatenated with no separators, and null or empty parts are skipped. For
        // example, province "A", a null city, district "C" and street "" give "AC".
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(locationBean.getProvince())) {
            address.append(locationBean.getProvince());
        }
        if (!TextUtils.isEmpty(locationBean.getCity())) {
            address.append(locationBean.getCity());
        }
        if (!TextUtils.isEmpty(locationBean.getDistrict())) {
            address.append(locationBean.getDistrict());
        }
        if (!TextUtils.isEmpty(locationBean.getStreet())) {
            address.append(locationBean.getStreet());
        }
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("", Base64.encodeBytes(String.valueOf(locationBean.getLat()).getBytes()));
        map.put("", Base64.encodeBytes(String.valueOf(locationBean.getLng()).getBytes()));
        map.put("", Base64.encodeBytes(LoginHelper.getUserBaseInfo().getErpName().getBytes()));

        // These checks test only for null. An empty part therefore still gets its str entry,
        // holding an encoded empty value, even though it was left out of the joined address.
        if (locationBean.getProvince() != null) {
            map.put("str1", Base64.encodeBytes(locationBean.getProvince().getBytes()));
        }
        if (locationBean.getCity() != null) {
            map.put("str2", Base64.encodeBytes(locationBean.getCity().getBytes()));
        }
        if (locationBean.getDistrict() != null) {
            map.put("str3", Base64.encodeBytes(locationBean.getDistrict().getBytes()));
        }
        if (locationBean.getStreet() != null) {
            map.put("str4", Base64.encodeBytes(locationBean.getStreet().getBytes()));
        }

        // str5 carries the same joined address that clockSuccess later receives, so the request
        // and the view use identical text.
        map.put("str5", Base64.encodeBytes(address.toString().getBytes()));

        api.getErpClock("diqinGw.erpClock2", JsonUtils.toJson(map).toString())
                .compose(activity.bindToLifecycle())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity))
                .subscribe(new RequestObserver<ErpClockBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(ErpClockBean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // The view may be null, so every callback checks it before reporting.
                        if (view != null) {
                            view.clockError(activity.getResources().getString(R.string.net_err));
                        }
                    }

                    protected void handleResult(ErpClockBean result) {
                        // A null result, or one whose isSuccess is false, is reported with the
                        // same network error text as a request failure, so the user cannot tell
                        // the two cases apart.
                        if (result == null || !result.isSuccess()) {
                            if (view != null) {
                                view.clockError(activity.getResources().getString(R.string.net_err));
                            }
                        } else {
                            if (view != null) {
                                // The address comes from the builder captured when the request was
                                // made, so the view gets exactly what was sent as str5.
                                view.clockSuccess(result, address.toString());
                            }
                        }
                    }
                });
    }
}
