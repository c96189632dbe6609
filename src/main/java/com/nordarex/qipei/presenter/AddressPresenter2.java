/*
 * Drives address editing by sending area lookups, address creation, address updates and free-text
 * parsing to remote services, and reports each outcome to an AddressView. The three shop calls
 * build the same envelope of login type, source, app id, version and a fresh random request id,
 * then add their own fields, while text parsing sends only the raw text. Each reply goes through a
 * RequestObserver whose onSuccess casts the result and calls a show helper; any transport failure
 * becomes the same localized retry-later message. No request state is kept, so calls may overlap
 * and replies arrive in server order.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.ParrsingTextToAddressBean;
import com.nordarex.qipei.bean.ShopAddDataBean;
import com.nordarex.qipei.bean.UpdateAddressBean;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class AddressPresenter2 {

    /**
     * Context given to each RequestObserver and used to read the localized error string when a
     * request fails.
     */
    private Activity activity;
    /**
     * Receives every result; each public method reports to its own success and error callbacks.
     */
    private AddressView view;

    public AddressPresenter2(Activity activity, AddressView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Requests the areas at the given level; the level is sent to the server and also handed back
     * in onAreasLoaded, so the view can tell which of several overlapping lookups a reply answers.
     */
    public void loadAreas(String level, String parentId) {
        HashMap map = new HashMap<>();
        map.put("loginType", LoginHelper.getLoginType());
        map.put("source", "");
        map.put("appId", NetConfig.APP_ID);
        map.put("version", "1.0");
        // A new random id per call, so two lookups sent in a row carry different ids.
        map.put("requestId", UUID.randomUUID().toString());
        map.put("level", level);
        map.put("", parentId);

        RetailApiService mQipeiApi = ServiceFactory.create(RetailApiService.class, "");
        // Gson serializes the map to a JSON string, which is sent together with the operation
        // name.
        mQipeiApi.getAddressAreaList("shop_area_list", GsonUtils.toJson(map))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object t) {
                        showAreas((AddressAreaListBean) t);
                    }

                    // A null bean is dropped silently: the view gets neither a result nor an
                    // error.
                    public void showAreas(AddressAreaListBean addressAreaListBean) {
                        if (addressAreaListBean != null) {
                            view.onAreasLoaded(addressAreaListBean, level);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // The exception text is not shown; the user sees a generic retry-later
                        // message from string resources.
                        view.onAreaError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * All values are passed to the server exactly as the caller gives them, with no checks here.
     */
    public void addAddress(String provinceId, String cityId, String countryId, String streetId,
                           String addressDetail, String defaultAddress, String contact, String phone) {
        HashMap map = new HashMap<>();
        map.put("loginType", LoginHelper.getLoginType());
        map.put("source", "");
        map.put("appId", NetConfig.APP_ID);
        map.put("version", "1.0");
        map.put("requestId", UUID.randomUUID().toString());
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("countryId", countryId);
        map.put("streetId", streetId);
        map.put("addressDetail", addressDetail);
        map.put("defaultAddress", defaultAddress);
        map.put("contact", contact);
        map.put("phone", phone);
        // type is sent as the number 5, the same value updateAddress uses.
        map.put("type", 5);

        RetailApiService mQipeiApi = ServiceFactory.create(RetailApiService.class, "");
        mQipeiApi.addShopData("shop_market_address_add", GsonUtils.toJson(map))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object t) {
                        showAddedAddress((ShopAddDataBean) t);
                    }

                    public void showAddedAddress(ShopAddDataBean shopAddDataBean) {
                        // Success needs a non-null bean with code 0; any other code goes to the
                        // view as an add error carrying the server's message.
                        if (shopAddDataBean != null && shopAddDataBean.getCode() == 0) {
                            view.onAddressAdded(shopAddDataBean);
                        } else {
                            view.onAddAddressError(shopAddDataBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        view.onAddAddressError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * Unlike the other shop calls, this one builds an org.json JSONObject and sends its string
     * form.
     */
    public void updateAddress(AddressListDateBean.DataListBean record) {
        JSONObject params = new JSONObject();
        try {
            params.put("loginType", LoginHelper.getLoginType());
            params.put("source", "");
            params.put("appId", NetConfig.APP_ID);
            params.put("version", "1.0");
            params.put("requestId", UUID.randomUUID().toString());
            // With a null record, only the envelope fields are sent.
            if (record != null) {
                params.put("provinceId", (long) record.getProvinceId());
                params.put("cityId", (long) record.getCityId());
                params.put("countryId", (long) record.getCountryId());
                params.put("streetId", record.getStreetId());
                params.put("addressDetail", record.getAddressDetail());
                params.put("defaultAddress", record.getDefaultAddress());
                params.put("contact", record.getContact());
                params.put("phone", record.getPhone());
                params.put("", record.getId());
                params.put("type", 5);
            }
        } catch (JSONException e) {
            // The exception is only printed; the request below still goes out with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }

        RetailApiService mQipeiApi = ServiceFactory.create(RetailApiService.class, "");
        mQipeiApi.updateAddress("shop_market_address_update", params.toString())
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, false) {
                    @Override
                    public void onSuccess(Object t) {
                        showUpdatedAddress((UpdateAddressBean) t);
                    }

                    public void showUpdatedAddress(UpdateAddressBean t) {
                        // Same rule as adding: code 0 is success, and any other code reports the
                        // server message.
                        if (t != null && t.getCode() == 0) {
                            view.onAddressUpdated(t);
                        } else {
                            view.onUpdateAddressError(t.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        view.onUpdateAddressError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * No envelope is built here; only the content string is passed to a separate parsing service.
     */
    public void parseAddressText(String content) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        mQipeiApi
                .parsingTextToAddress(content)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(activity, null, true, true, false) {
                    @Override
                    public void onSuccess(Object parrsingTextToAddressBean) {
                        showParsedAddress((ParrsingTextToAddressBean) parrsingTextToAddressBean);
                    }

                    public void showParsedAddress(ParrsingTextToAddressBean record) {
                        // Only status 200 reaches the view; another status or a null bean produces
                        // no callback at all, so the view must not wait for one.
                        if (record != null && record.getStatus() == 200) {
                            view.onAddressParsed(record);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        view.onParseError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * Each operation has one success and one error method; area results also carry the level that
     * was requested.
     */
    public interface AddressView {
        void onAreasLoaded(AddressAreaListBean record, String type);
        void onAddressAdded(ShopAddDataBean record);
        void onUpdateAddressError(String errMsg);
        void onAddressUpdated(UpdateAddressBean record);
        void onAreaError(String errMsg);
        void onAddAddressError(String errMsg);
        void onAddressParsed(ParrsingTextToAddressBean record);
        void onParseError(String errMsg);
    }

}
