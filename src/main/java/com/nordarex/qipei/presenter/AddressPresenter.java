/*
 * Builds and sends the address requests for the address screens and routes each outcome to one
 * AddressView callback. Each public method collects common fields (login type, app id, version, a
 * new random requestId) plus its own fields, turns them into a JSON string, and sends it through a
 * RetailApiService created by ServiceFactory. The two list loads share private fetch helpers that
 * add a LoadingTransformer and bind the stream to the activity lifecycle. Delete and update
 * subscribe directly. The activity and view are kept for the presenter's whole life and are used
 * in every callback without null checks.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.DeleteAddressBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.upload.RetailApiService;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class AddressPresenter {
    /**
     * Receives every result; all callbacks below call it without checking for null.
     */
    private AddressView view;
    /**
     * Supplies the context for RequestObserver and LoadingTransformer, the network-error string
     * resource, and bindToLifecycle for the list requests.
     */
    private BaseActivity activity;

    /**
     * Delete and update have their own error methods, while both list loads report failures
     * through the shared showError.
     */
    public interface AddressView {
        void showAddressList(AddressListDateBean data);
        void showError(String error);
        void showDeleteResult(DeleteAddressBean data);
        void showDeleteError(String error);
        void showUpdateResult(UpdateAddressBean data, int editType);
        void showUpdateError(String error, int editType);
        void showShopAddressList(AddressListDateBean data);
    }

    public AddressPresenter(BaseActivity activity, AddressView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Requests one page of the user's addresses and passes pageNum and pageSize through without
     * checks. requestId is a new random UUID on each call, so two calls for the same page never
     * share an id.
     */
    public void loadAddresses(int pageNum, int pageSize, int auditType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("loginType", LoginHelper.getLoginType());
        params.put("source", "");
        params.put("appId", NetConfig.APP_ID);
        params.put("version", "1.0");
        params.put("requestId", UUID.randomUUID().toString());
        params.put("auditType", auditType);
        // The first argument is passed as the method type to getAddressList and also to
        // LoadingTransformer; for the regular list it is empty.
        fetchAddressList("", params);
    }

    /**
     * Sends the same parameters as loadAddresses, but with the get_shop_address_list type, and
     * reports a result to showShopAddressList instead of showAddressList.
     */
    public void loadShopAddresses(int pageNum, int pageSize, int auditType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("loginType", LoginHelper.getLoginType());
        params.put("source", "");
        params.put("appId", NetConfig.APP_ID);
        params.put("version", "1.0");
        params.put("requestId", UUID.randomUUID().toString());
        params.put("auditType", auditType);
        fetchShopAddressList("get_shop_address_list", params);
    }


    /**
     * Deletes one address by id. Success requires the response code string to equal "0"; anything
     * else, including a null body, goes to showDeleteError.
     */
    public void deleteAddress(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", LoginHelper.getLoginType());
        params.put("source", "");
        params.put("appId", NetConfig.APP_ID);
        params.put("version", "1.0");
        params.put("requestId", UUID.randomUUID().toString());
        params.put("", id);
        // Unlike the list requests, this chain adds no LoadingTransformer and is not bound to the
        // activity lifecycle.
        ServiceFactory.create(RetailApiService.class, "")
                .deleteAddress("shop_market_address_delete", GsonUtils.toJson(params))
                .compose(new ResponseTransformer<DeleteAddressBean>())
                .subscribe(new RequestObserver<DeleteAddressBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(DeleteAddressBean t) {
                        handleDeleteResult(t);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showDeleteError(activity.getResources().getString(R.string.net_error_try_later));
                    }

                    // A null bean is reported with an empty message, while a non-null failure
                    // passes on the server's msg.
                    void handleDeleteResult(DeleteAddressBean bean) {
                        if (bean != null && "0".equals(bean.getCode())) {
                            view.showDeleteResult(bean);
                        } else {
                            view.showDeleteError(null != bean ? bean.getMsg() : "");
                        }
                    }
                });
    }


    /**
     * If addressInfo is null, only the common fields are sent. Province, city and country ids are
     * cast to long before they are stored, so the JSON carries whole numbers; defaultAddress is
     * fixed at 1 and type at 5.
     */
    public void updateAddress(AddressListDateBean.DataListBean addressInfo, int editType) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("loginType", LoginHelper.getLoginType());
            paramsJson.put("source", "");
            paramsJson.put("appId", NetConfig.APP_ID);
            paramsJson.put("version", "1.0");
            paramsJson.put("requestId", UUID.randomUUID().toString());
            if (addressInfo != null) {
                paramsJson.put("provinceId", (long)addressInfo.getProvinceId());
                paramsJson.put("cityId", (long)addressInfo.getCityId());
                paramsJson.put("countryId",(long) addressInfo.getCountryId());
                paramsJson.put("streetId", addressInfo.getStreetId());
                paramsJson.put("addressDetail", addressInfo.getAddressDetail());
                paramsJson.put("defaultAddress", 1);
                paramsJson.put("contact", addressInfo.getContact());
                paramsJson.put("phone", addressInfo.getPhone());
                paramsJson.put("", addressInfo.getId());
                paramsJson.put("type", 5);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever fields were
            // put before the failure.
            e.printStackTrace();
        }

        // results are always reported with edit type 1
        ServiceFactory.create(RetailApiService.class, "")
                .updateAddress("shop_market_address_update", paramsJson.toString())
                .compose(new ResponseTransformer<UpdateAddressBean>())
                .subscribe(new RequestObserver<UpdateAddressBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(UpdateAddressBean t) {
                        handleUpdateResult(t);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showUpdateError(activity.getResources().getString(R.string.net_error_try_later), 1);
                    }

                    void handleUpdateResult(UpdateAddressBean bean) {
                        // The code is compared here as a number against 0, unlike the string
                        // comparison with "0" in deleteAddress.
                        if (bean != null &&  bean.getCode() == 0) {
                            view.showUpdateResult(bean, 1);
                        } else {
                            view.showUpdateError(null != bean ? bean.getMsg() : "", 1);
                        }
                    }
                });
    }

    /**
     * Shop-list pipeline: it unwraps the response, shows loading through a LoadingTransformer
     * given the type, and binds the subscription to the activity's lifecycle.
     */
    private void fetchShopAddressList(String type, HashMap<String, Object> params) {
        ServiceFactory.create(RetailApiService.class, "")
                .getAddressList(type, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<AddressListDateBean>())
                .compose(new LoadingTransformer<AddressListDateBean>(activity, false, true, type))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<AddressListDateBean>(activity,activity, false, true, false) {
                    @Override
                    public void onSuccess(AddressListDateBean t) {
                        handleShopAddressList(t);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                    }

                    // Any non-null bean is shown without a status check; only a null body becomes
                    // an error, with a fixed message.
                    private void handleShopAddressList(AddressListDateBean bean) {
                        if (bean != null) {
                            view.showShopAddressList(bean);
                        } else {
                            view.showError("没有获取到数据");
                        }
                    }

                });
    }

    /**
     * Same pipeline as fetchShopAddressList; the only difference is which view method receives a
     * non-null result.
     */
    private void fetchAddressList(String type, HashMap<String, Object> params) {
        ServiceFactory.create(RetailApiService.class, "")
                .getAddressList(type, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<AddressListDateBean>())
                .compose(new LoadingTransformer<AddressListDateBean>(activity, false, true, type))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<AddressListDateBean>(activity,activity, false, true, false) {
                    @Override
                    public void onSuccess(AddressListDateBean t) {
                        handleAddressList(t);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                    }

                    private void handleAddressList(AddressListDateBean bean) {
                        if (bean != null) {
                            view.showAddressList(bean);
                        } else {
                            view.showError("没有获取到数据");
                        }
                    }

                });
    }
}
