/*
 * Loads four levels of region lists (province, city, "country", town) from a remote service and
 * passes each list to a callback supplied by the caller. Each of the four overridden methods
 * stores its callback in a field for that level and then starts a request. On success, the
 * request's observer casts the response to the matching bean and hands it to a handle method,
 * which invokes the stored callback with the list, or with null when the bean reports failure. A
 * network failure also delivers null. Each field keeps only the latest callback for its level, so
 * a newer call for the same level replaces the one an earlier, still pending request will answer.
 */
package com.nordarex.qipei.widget.address;

import android.content.Context;

import chihane.jdaddressselector.b;
import chihane.jdaddressselector.model.AddressItem;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.bean.CityBean;
import com.nordarex.qipei.bean.CountryBean;
import com.nordarex.qipei.bean.ProvinceBean;
import com.nordarex.qipei.bean.TownBean;

import java.util.HashMap;

/**
 * 地址选择器
 */
public class AddressPresenter implements b {

    /**
     * Passed to the loading transformer and to each observer, and also cast to
     * RequestObserver.ObserverRegistry, so a context that does not implement that type throws
     * ClassCastException as soon as any request starts.
     */
    private Context context;

    /**
     * Each level's callback is written just before its request is sent and read only when that
     * request succeeds or fails, so it is never null by the time a response handler runs.
     */
    private b.a_2<AddressItem> provinceCallback;
    private b.a_2<AddressItem> cityCallback;
    private b.a_2<AddressItem> countryCallback;
    private b.a_2<AddressItem> townCallback;

    public AddressPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void a(a_2<AddressItem> callback) {
        // Assigned before requesting so the asynchronous handlers always find the callback already
        // set.
        provinceCallback = callback;
        requestProvinces();
    }

    @Override
    public void a(int provinceId, a_2<AddressItem> callback) {
        // The province id goes into the request parameters under the key "provinceId".
        cityCallback = callback;
        requestCities(provinceId);
    }

    @Override
    public void b(int cityId, a_2<AddressItem> callback) {
        countryCallback = callback;
        requestCountries(cityId);
    }

    @Override
    public void c(int countryId, a_2<AddressItem> callback) {
        townCallback = callback;
        requestTowns(countryId);
    }

    /**
     * The parameter map stays empty because the top level needs no parent id. It is still
     * serialized through JsonUtils and sent as the second argument, paired with the name string
     * passed first.
     */
    private void requestProvinces() {
        RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        String localParams = JsonUtils.toJson(params).toString();
        // SchedulerTransformer is composed before LoadingTransformer, and the observer receives
        // the result only after both have been applied.
        retailApiService.getProvince("diqinGw.getProvinces", localParams)
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(context, false))
                .subscribe(new RequestObserver(context, (RequestObserver.ObserverRegistry) context, false, true, false) {

                    @Override
                    public void onSuccess(Object o) {
                        //请求省的结果
                        handleProvinces((ProvinceBean) o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed call gives the callback null, the same value an unsuccessful
                        // response produces, so the caller cannot tell the two cases apart.
                        provinceCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void requestCities(int provinceId) {
        RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        // The map holds only strings, so the id is converted first; for example, 5 becomes "5".
        params.put("provinceId", String.valueOf(provinceId));
        String localParams = JsonUtils.toJson(params).toString();
        retailApiService.getCity("diqinGw.getCitys", localParams)
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(context, false))
                .subscribe(new RequestObserver(context, (RequestObserver.ObserverRegistry) context, false, true, false) {

                    // The response is cast straight to CityBean, so any other type reaching
                    // onSuccess throws ClassCastException.
                    @Override
                    public void onSuccess(Object o) {
                        //请求城市的结果
                        handleCities((CityBean) o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        cityCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void requestCountries(int cityId) {
        RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("cityId", String.valueOf(cityId));
        String localParams = JsonUtils.toJson(params).toString();
        retailApiService.getCountry("diqinGw.getCountrys", localParams)
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(context, false))
                .subscribe(new RequestObserver(context, (RequestObserver.ObserverRegistry) context, false, true, false) {

                    @Override
                    public void onSuccess(Object o) {
                        //请求城区的结果
                        handleCountries((CountryBean) o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        countryCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void requestTowns(int countryId) {
        RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        // The key here is "countryId", matching the id the caller received from the previous
        // level.
        params.put("countryId", String.valueOf(countryId));
        String localParams = JsonUtils.toJson(params).toString();
        retailApiService.getTown("diqinGw.getTowns", localParams)
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(context, false))
                .subscribe(new RequestObserver(context, (RequestObserver.ObserverRegistry) context, false, true, false) {

                    @Override
                    public void onSuccess(Object o) {
                        //请求乡镇的结果
                        handleTowns((TownBean) o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        townCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * A null bean returns without calling the callback at all. A bean with isSuccess false
     * delivers null. Only a successful bean passes its province list on.
     */
    public void handleProvinces(ProvinceBean provinceBean) {
        if (provinceBean != null) {
            if (provinceBean.isSuccess()) {
                provinceCallback.a(provinceBean.getProvinces());
            } else {
                provinceCallback.a(null);
            }
        }
    }

    public void handleCities(CityBean cityBean) {
        if (cityBean != null) {
            if (cityBean.isSuccess()) {
                cityCallback.a(cityBean.getCitys());
            } else {
                cityCallback.a(null);
            }
        }
    }

    public void handleCountries(CountryBean countryBean) {
        if (countryBean != null) {
            if (countryBean.isSuccess()) {
                countryCallback.a(countryBean.getCountrys());
            } else {
                countryCallback.a(null);
            }
        }
    }

    /**
     * This follows the same three cases as the other handlers: a null bean means no call, a failed
     * bean delivers null, and a successful bean passes its town list to the stored town callback.
     */
    public void handleTowns(TownBean townBean) {
        if (townBean != null) {
            if (townBean.isSuccess()) {
                townCallback.a(townBean.getTowns());
            } else {
                townCallback.a(null);
            }
        }
    }
}
