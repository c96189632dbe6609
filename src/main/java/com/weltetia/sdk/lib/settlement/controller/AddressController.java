/*
 * Builds address-related gateway requests and queues them on an async HttpGroup, then turns the
 * JSON replies into entity objects for UI listeners; the requests cover search, tag lookup,
 * add/update/delete, default selection, list loading, coordinate matching and self-pick sites.
 * Instance methods all use the group fetched once in the constructor. The static methods fetch the
 * group from the activity passed in on each call, and queue nothing when that activity or its
 * group is null. Most handlers read getFastJsonObject(), map it with JDJSON.parseObject into an
 * entity and call the listener. Update and set-default share one reply listener: when the reply's
 * Flag is true it starts a fresh getUsualAddress request, so the UI gets the reloaded list.
 * Address lists are passed through AddressUtils.handleAddressListDes before delivery.
 */
package com.weltetia.sdk.lib.settlement.controller;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams;
import com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpTaskListener;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.sdk.lib.settlement.controller.listener.EditOrderAddressListListener;
import com.weltetia.sdk.lib.settlement.controller.listener.EditOrderSelfAddressListener;
import com.weltetia.sdk.lib.settlement.controller.listener.HttpCoordinateToRegionListener;
import com.weltetia.sdk.lib.settlement.controller.listener.HttpGetAddressSearchListener;
import com.weltetia.sdk.lib.settlement.controller.listener.HttpGetAddressTagSearchListener;
import com.weltetia.sdk.lib.settlement.controller.listener.HttpSaveAddressListener;
import com.weltetia.sdk.lib.settlement.controller.listener.SelfAddressProductListener;
import com.weltetia.sdk.lib.settlement.entity.CoordinateToRegion;
import com.weltetia.sdk.lib.settlement.entity.NewCurrentOrderData;
import com.weltetia.sdk.lib.settlement.entity.SelfAddressProductInfo;
import com.weltetia.sdk.lib.settlement.entity.ToAddressBody;
import com.weltetia.sdk.lib.settlement.entity.UpdateAddressAllInfo;
import com.weltetia.sdk.lib.settlement.entity.address.AddAddressAllInfo;
import com.weltetia.sdk.lib.settlement.entity.address.AddressParamer;
import com.weltetia.sdk.lib.settlement.entity.address.AddressSearch;
import com.weltetia.sdk.lib.settlement.entity.address.AddressSearchAllData;
import com.weltetia.sdk.lib.settlement.entity.address.AllAddressByPin;
import com.weltetia.sdk.lib.settlement.httpsetting.OrderQueueHttpSetting;
import com.weltetia.sdk.lib.settlement.utils.AddressUtils;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于地址的接口
 */
public class AddressController {
    public static final int DEFUALT_PAGE_ID = 0;
    public static final int SELF_PICK_LIST_PAGE_ID = 1;
    private static final String TAG = AddressController.class.getSimpleName();
    /**
     * Kept only so the constructor can reach the activity's async pool; the instance methods below
     * read mHttpGroup, not this field.
     */
    protected IMyActivity mActivity;
    /**
     * Taken once at construction, so every instance request for the controller's lifetime goes
     * into the same group, even if the activity later returns a different one.
     */
    protected HttpGroup mHttpGroup;

    /**
     * iActivity must be non-null, since it is dereferenced here to fetch the async pool.
     */
    public AddressController(IMyActivity iActivity) {
        this.mActivity = iActivity;
        this.mHttpGroup = mActivity.getHttpGroupaAsynPool();
    }

    /**
     * 删除地址
     */
    public void httpDelAddress(AddressGlobal obj, HttpTaskListener httpListener) {
        // A null address is ignored: no request is sent and the caller's listener gets no
        // callback. Unlike the other delete overload, the fast JSON parser is not switched on, and
        // the caller's listener receives the raw callbacks.
        if (obj != null) {
            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId("calcOrder_address_deleteUsualAddress");
            // The id is concatenated with an empty string so it is sent as text, e.g. id 123
            // becomes "123".
            settings.putJsonParam("addressId", "" + obj.id);
            settings.setEffect(1);
            settings.setListener(httpListener);
            settings.setNotifyUser(false);
            mHttpGroup.add(settings);
        }
    }

    /**
     * 输入名称或者编号获取收货人地址的
     */
    public void httpGetAddressSearch(final AddressSearch addressSearch, final HttpGetAddressSearchListener uiListener) {
        // Built before the request so it can close over addressSearch, which onEnd uses to tag the
        // parsed result with the query key.
        HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onError(HttpError httpError) {
                // The first argument is true even on failure; only the null data marks the error
                // case for the caller.
                if (uiListener != null)
                    uiListener.onFinished(true, null);

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                AddressSearchAllData addressSearchAllData = null;
                try {
                    // A missing body or a missing "addressSearchList" sub-object ends without any
                    // callback, so the UI only ever hears about a failed request through onError.
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    if (jsonObject != null) {
                        jsonObject = jsonObject.optJSONObject("addressSearchList");
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                            addressSearchAllData = JDJSON.parseObject(jsonObject.toString(), AddressSearchAllData.class);
                            if (addressSearchAllData != null && addressSearch != null) {
                                // Copies the request's key into the result so the delivered data
                                // carries the query it answers.
                                addressSearchAllData.key = addressSearch.key;
                            }

                            if (uiListener != null) {
                                uiListener.onFinished(true, addressSearchAllData);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are swallowed and printed only in debug builds; the listener
                    // is not called in that case.
                    if (OKLog.D)
                        e.printStackTrace();
                }
            }
        };

        HttpSetting settings = new OrderQueueHttpSetting();
        settings.setFunctionId("addressSearch");
        // The key is always sent; the region filter below is optional.
        settings.putJsonParam("key", addressSearch.key);
        // The region fields are added only when none of the three ids equals "0". For example,
        // provinceId "1", cityId "72", areaId "0" sends just the key. TextUtils.equals(null, "0")
        // is false, so a null id counts as non-zero and the fields are still sent.
        if (!TextUtils.equals(addressSearch.provinceId, "0") &&
                !TextUtils.equals(addressSearch.cityId, "0") &&
                !TextUtils.equals(addressSearch.areaId, "0")) {
            settings.putJsonParam("provinceId", addressSearch.provinceId);
            settings.putJsonParam("cityId", addressSearch.cityId);
            settings.putJsonParam("areaId", addressSearch.areaId);
            settings.putJsonParam("region", addressSearch.region);
        }
        settings.setUseFastJsonParser(true);
        settings.setListener(onCommonListener);
        mHttpGroup.add(settings);
    }

    /**
     * 获取地址标签
     */
    public void httpGetAddressTagSearch(String key, final HttpGetAddressTagSearchListener uiListener) {
        // Only onEnd reports anything; onReady and onError are empty, so a network failure
        // produces no callback to uiListener.
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // optInt yields 0 when "addressType" is absent, so the listener sees 0 both for a
                // real 0 and for a missing field. It is called only when the body parsed to a
                // non-null object.
                int addressType = 0;
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    if (jsonObject != null) {
                        addressType = jsonObject.optInt("addressType");
                        uiListener.onFinished(addressType);
                    }
                } catch (Exception e) {
                    if (OKLog.D)
                        e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpError httpError) {
            }
        };


        OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
        settings.setFunctionId("addressTagSearch");
        settings.putJsonParam("key", key);
        settings.setUseFastJsonParser(true);
        settings.setListener(listener);
        mHttpGroup.add(settings);
    }

    /**
     * Shared null check used by the delete and list listeners before each onStatus call.
     */
    private boolean isExist(EditOrderAddressListListener uiListener) {
        return uiListener != null;
    }

    /**
     * 更新地址
     */
    public void httpUpdateAddress(AddressGlobal obj, final NewCurrentOrderData currentOrder, final boolean ignoreDefAddr, boolean isEncrypt, final EditOrderAddressListListener uiListener) {
        if (obj != null) {
            // The reply handling comes from getHttpTaskListener: it reports Flag/Message and, on
            // success, reloads the address list through httpGetAddressByPin.
            HttpTaskListener httpListener = getHttpTaskListener(currentOrder, ignoreDefAddr, uiListener);
            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId("calcOrder_address_updateUsualAddress");
            // 参数
            JSONObject object = new JSONObject();
            // Copies the address fields into object, running the personal ones through
            // getEncryptDesStr; see buildParams.
            buildParams(obj, ignoreDefAddr, object);

            settings.setJsonParams(object);
            settings.setUseFastJsonParser(true);
            settings.setListener(httpListener);
            settings.setNotifyUser(false);
            mHttpGroup.add(settings);
        }
    }

    /**
     * Same request as the overload above, but the caller's raw listener handles the reply and no
     * list reload follows.
     */
    public void httpUpdateAddress(AddressGlobal obj, final boolean ignoreDefAddr, HttpTaskListener httpListener) {
        if (obj != null) {
            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId("calcOrder_address_updateUsualAddress");
            // 参数
            JSONObject object = new JSONObject();
            buildParams(obj, ignoreDefAddr, object);

            settings.setJsonParams(object);
            settings.setListener(httpListener);
            settings.setNotifyUser(false);
            settings.setUseFastJsonParser(true);
            mHttpGroup.add(settings);
        }
    }

    /**
     * Static so callers outside this controller can build the same update body. obj must be
     * non-null; both instance callers check it first. Any exception is swallowed, which leaves
     * object holding only the fields put before the failure.
     */
    public static void buildParams(AddressGlobal obj, boolean isDef, JSONObject object) {
        try {
            // Name, full address, detail, mobile and email are passed through
            // AddressUtils.getEncryptDesStr(true, ...) before sending; the numeric fields go out
            // as they are.
            object.put("name", AddressUtils.getEncryptDesStr(true, obj.getName()));
            // Region ids of 0 or below are omitted rather than sent. For example, townId 0 leaves
            // the "townId" key absent while provinceId, cityId and countyId are still sent if
            // positive.
            if (obj.getProvinceId() > 0) {
                object.put("provinceId", obj.getProvinceId());
            }
            if (obj.getCityId() > 0) {
                object.put("cityId", obj.getCityId());
            }
            if (obj.getCountyId() > 0) {
                object.put("countyId", obj.getCountyId());
            }
            if (obj.getTownId() > 0) {
                object.put("townId", obj.getTownId());
            }
            // fullAddress and addressDetail are always present in the body, sent as "" when empty
            // so the key is never missing.
            if (!TextUtils.isEmpty(obj.getFullAddress())) {
                object.put("fullAddress", AddressUtils.getEncryptDesStr(true, obj.getFullAddress()));
            } else {
                object.put("fullAddress", "");
            }

            if (!TextUtils.isEmpty(obj.getAddressDetail())) {
                String detailAddress = AddressUtils.getEncryptDesStr(true, obj.getAddressDetail());
                object.put("addressDetail", detailAddress);
            } else {
                object.put("addressDetail", "");
            }

            // 电话已经加密，不再加密
            if (!TextUtils.isEmpty(obj.getMobile()) && obj.getMobile().contains("*")) {
                // A number containing '*' is taken as already processed and is sent unchanged.
                object.put("mobile", obj.getMobile());
            } else {
                // Every other value, including null or empty, is first passed through
                // JdStringUtils.getPhoneNumber and then through getEncryptDesStr.
                object.put("mobile", AddressUtils.getEncryptDesStr(true, JdStringUtils.getPhoneNumber(obj.getMobile())));
            }

            // id and addressDefault are always sent, copied straight from the object.
            object.put("id", obj.id);

            object.put("addressDefault", obj.addressDefault);

            // identityCard is added only when non-empty and is sent as stored.
            if (!TextUtils.isEmpty(obj.identityCard)) {
                object.put("identityCard", obj.identityCard);
            }

            // org.json's put with a null value removes the key, so a null postCode or areaCode
            // simply leaves that key out of the body.
            object.put("postCode", obj.postCode);
            object.put("areaCode", obj.areaCode);

            // email is optional: added, after getEncryptDesStr, only when non-empty.
            if (!TextUtils.isEmpty(obj.email)) {
                object.put("email", AddressUtils.getEncryptDesStr(true, obj.email));
            }
        } catch (Exception e) {
            if (OKLog.D)
                e.printStackTrace();
        }
    }


    /**
     * 设置默认地址
     */
    public void httpSetDefaultAddress(AddressGlobal newAddress, final NewCurrentOrderData currentOrder,
                                      final boolean ignoreDefAddr, boolean isCrypt, final EditOrderAddressListListener uiListener) {
        // A null address is ignored with no callback. The reply goes to the shared listener from
        // getHttpTaskListener, so a successful default change is followed by a list reload.
        if (newAddress != null) {
            HttpGroup.HttpTaskListener httpListener = getHttpTaskListener(currentOrder, ignoreDefAddr, uiListener);

            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId("calcOrder_address_setAllDefaultAddress");
            // 参数
            JSONObject object = new JSONObject();
            try {
                object.put("addressId", newAddress.id);
                // Both client values come from OpenApiHelper.getIClientInfo() and are sent in the
                // body alongside the address id. If getting them throws, the exception is
                // swallowed and the request goes out with whatever was already put.
                object.put("apolloId", OpenApiHelper.getIClientInfo().getApolloId());
                object.put("apolloSecret", OpenApiHelper.getIClientInfo().getApolloSecret());
            } catch (Exception e) {
                if (OKLog.D)
                    e.printStackTrace();
            }

            settings.setJsonParams(object);
            settings.setUseFastJsonParser(true);
            settings.setListener(httpListener);
            settings.setNotifyUser(false);
            mHttpGroup.add(settings);
        }
    }

    /**
     * Builds the shared reply listener for update and set-default. onEnd reads Flag and Message
     * from the body. When ignoreDefAddr is false it reports onFinish(message, flag) at once and,
     * on success, reloads the list with finish type 12. When it is true nothing is reported at
     * once, and a success reloads with finish type 0, which getHttpListener turns into 11. onReady
     * and onError do nothing, so failures reach the UI only by the absence of a callback.
     */
    @NonNull
    private HttpGroup.HttpTaskListener getHttpTaskListener(final NewCurrentOrderData currentOrder, final boolean ignoreDefAddr, final EditOrderAddressListListener uiListener) {
        return new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onError(HttpError httpError) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                if (jsonObject != null) {
                    // optBoolean returns false when "Flag" is missing, so such a reply is treated
                    // as failure and no reload starts.
                    boolean flag = jsonObject.optBoolean("Flag");
                    String message = jsonObject.optString("Message");
                    if (!ignoreDefAddr) {
                        uiListener.onFinish(message, flag);
                    }
                    // 成功
                    if (flag) {
                        // 设置默认
                        if (!ignoreDefAddr) {
                            // 设置成功后重新拉去下数据成功之后再操作UI
                            httpGetAddressByPin(currentOrder, uiListener, 12);
                            // 更新
                        } else {
                            // 设置成功后重新拉去下数据成功之后再操作UI
                            httpGetAddressByPin(currentOrder, uiListener);
                        }
                    }
                }
            }
        };
    }


    /**
     * 删除地址
     */
    public void httpDelAddress(AddressGlobal obj, final EditOrderAddressListListener uiListener) {
        // Reports status 1 when the request is ready, 3 on error and 2 at the end. At the end,
        // status 2 is sent before parsing, so the UI can see it even when no list follows.
        if (obj != null) {
            HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {

                @Override
                public void onReady(HttpSettingParams settingParams) {
                    if (isExist(uiListener)) {
                        uiListener.onStatus(1);
                    }
                }

                @Override
                public void onError(HttpError httpError) {
                    if (isExist(uiListener)) {
                        uiListener.onStatus(3);
                    }
                }

                @Override
                public void onEnd(HttpResponse httpResponse) {
                    if (isExist(uiListener)) {
                        uiListener.onStatus(2);
                    }
                    if (httpResponse != null) {
                        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                        if (jsonObject != null) {
                            // The delete reply is parsed as the full AllAddressByPin list and
                            // delivered with finish type 10, so the UI can refresh without a
                            // separate list request.
                            AllAddressByPin allAddressByPin = JDJSON.parseObject(jsonObject.toString(), AllAddressByPin.class);
                            ArrayList<AddressGlobal> data = allAddressByPin.getData();
                            // handleAddressListDes(true, ...) processes the list before delivery.
                            // Its result replaces data only when it is a non-null ArrayList;
                            // otherwise, e.g. if it returns null, the list as parsed is kept.
                            List<AddressGlobal> inAddressGlobals = AddressUtils.handleAddressListDes(true, data);
                            if (inAddressGlobals != null && inAddressGlobals instanceof ArrayList) {
                                data = (ArrayList<AddressGlobal>) inAddressGlobals;
                            }
                            allAddressByPin.setData(data);
                            uiListener.onFinish(10, allAddressByPin);

                        }
                    }
                }
            };
            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            // 接口名称
            settings.setFunctionId("calcOrder_address_deleteUsualAddress");
            settings.putJsonParam("addressId", "" + obj.id);
            settings.setEffect(1);
            settings.setUseFastJsonParser(true);
            settings.setListener(onCommonListener);
            settings.setNotifyUser(false);
            mHttpGroup.add(settings);
        }
    }

    /**
     * 获取用户地址
     */
    public void httpGetAddressByPin(final NewCurrentOrderData currentOrder, final EditOrderAddressListListener uiListener) {
        // Entry with both ints defaulted to 0; the finish type 0 is later mapped to 11 by
        // getHttpListener.
        httpGetAddressByPin(currentOrder, uiListener, 0);
    }

    /**
     * @param finishType   回调类型
     */
    public void httpGetAddressByPin(NewCurrentOrderData currentOrder, EditOrderAddressListListener uiListener, int finishType) {
        // Forwards with dateType 0; getHttpTaskListener uses this overload to pass 12.
        httpGetAddressByPin(currentOrder, uiListener, finishType, 0);
    }

    /**
     * The int here comes before the listener and is the dateType, not the finishType as in the
     * overload above; the finishType defaults to 0.
     */
    public void httpGetAddressByPin(final NewCurrentOrderData currentOrder, int dateType, final EditOrderAddressListListener uiListener) {
        httpGetAddressByPin(currentOrder, uiListener, 0, dateType);
    }

    /**
     * 获取用户地址
     *
     * @param finishType   回调类型
     */
    public void httpGetAddressByPin(final NewCurrentOrderData currentOrder, final EditOrderAddressListListener uiListener, int finishType, int dateType) {
        // All httpGetAddressByPin overloads end here. The request takes no body parameters, and
        // the reply handling comes from getHttpListener with the given finishType.
        final OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
        settings.setFunctionId("calcOrder_address_getUsualAddress");
        settings.setEffect(1);
        // If the gateway queue cancels this request, the cancel is forwarded to onQueueCancel so
        // the UI can leave its loading state without an onEnd.
        settings.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (isExist(uiListener)) {
                    uiListener.onQueueCancel();
                }
            }
        });
        settings.setUseFastJsonParser(true);
        HttpTaskListener httpListener = getHttpListener(uiListener, finishType);
        settings.setListener(httpListener);
        settings.setNotifyUser(false);
        mHttpGroup.add(settings);
    }


    /**
     * 获取用户常用地址
     */
    public static void queryAllUsualAddress(IMyActivity activity, HttpGroup.OnCommonListener onCommonListener, JDGetWayQueueTools.OnQueueCancelListener cancelListener) {
        // Static variant of the same getUsualAddress request for callers without a controller. The
        // caller supplies both listeners, so no parsing, status or finish-type mapping happens
        // here. A null activity or a null async pool means no request and no callback.
        if (activity != null) {
            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId("calcOrder_address_getUsualAddress");
            settings.setEffect(1);
            settings.setOnQueueCancelListener(cancelListener);
            settings.setUseFastJsonParser(true);
            settings.setListener(onCommonListener);
            settings.setNotifyUser(false);
            HttpGroup httpGroup = activity.getHttpGroupaAsynPool();
            if (httpGroup != null) {
                httpGroup.add(settings);
            }
        }
    }

    /**
     * Status sequence matches the delete listener: 1 on ready, 3 on error, 2 at the end. The
     * parsed list is delivered with finishType, or 11 when finishType is 0. For example,
     * httpGetAddressByPin(order, listener) delivers 11, while the set-default reload delivers 12.
     */
    private com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpTaskListener getHttpListener(final EditOrderAddressListListener uiListener, final int finishType) {
        return new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams settingParams) {
                if (isExist(uiListener)) {
                    uiListener.onStatus(1);
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (isExist(uiListener)) {
                    uiListener.onStatus(3);
                }
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (isExist(uiListener)) {
                    uiListener.onStatus(2);
                }
                if (httpResponse != null) {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    // A missing body yields a null entity, so no onFinish follows the status 2
                    // already sent.
                    AllAddressByPin allAddressByPin = jsonObject == null ? null : JDJSON.parseObject(jsonObject.toString(), AllAddressByPin.class);
                    if (allAddressByPin != null) {
                        ArrayList<AddressGlobal> data = allAddressByPin.getData();
                        List<AddressGlobal> inAddressGlobals = AddressUtils.handleAddressListDes(true, data);
                        if (inAddressGlobals != null && inAddressGlobals instanceof ArrayList) {
                            data = (ArrayList<AddressGlobal>) inAddressGlobals;
                        }
                        allAddressByPin.setData(data);

                        if (uiListener != null) {
                            int curType = finishType == 0 ? 11 : finishType;
                            uiListener.onFinish(curType, allAddressByPin);
                        }
                    }
                }
            }
        };
    }

    /**
     * curBusiness is the gateway function id, and action selects how the reply is parsed in
     * handleHttpResponseData. The client fields are put into the caller's own param object, so it
     * holds them after the call. The debug log prints param before they are added. Network errors
     * and an empty onReady produce no callback.
     */
    public static void httpSaveAddress(IMyActivity mMyActivity, final String curBusiness, JSONObject param, final String action,
                                       final HttpSaveAddressListener uIListener) {
        if (OKLog.D) {
            OKLog.d("Temp", "funcID" + curBusiness);
            OKLog.d("Temp", "param" + param);
        }

        if (mMyActivity != null) {
            final OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId(curBusiness);
            settings.setEffect(1);
            // Only the getAreaByHigher function id gets error dialog type 2; every other id keeps
            // the setting's default.
            if ("calcOrder_address_getAreaByHigher".equals(curBusiness)) {
                settings.setAlertErrorDialogType(2);
            }
            if (param != null) {
                try {
                    param.put("apolloId", OpenApiHelper.getIClientInfo().getApolloId());
                    param.put("apolloSecret", OpenApiHelper.getIClientInfo().getApolloSecret());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A null param is passed through as is, so the request carries whatever
            // OrderQueueHttpSetting sends for null parameters.
            settings.setJsonParams(param);
            settings.setUseFastJsonParser(true);
            settings.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpSettingParams params) {

                }

                @Override
                public void onError(HttpError error) {

                }

                @Override
                public void onEnd(HttpResponse response) {
                    handleHttpResponseData(response, action, uIListener);
                }
            });
            settings.setNotifyUser(false);
            HttpGroup httpGroup = mMyActivity.getHttpGroupaAsynPool();
            if (httpGroup != null) {
                httpGroup.add(settings);
            }
        }
    }

    /**
     * Same request setup as the overload above, including adding the client fields to param, but
     * the caller's OnCommonListener receives the raw reply.
     */
    public static void httpSaveAddress(IMyActivity mMyActivity, final String curBusiness, JSONObject param, final String action, final HttpGroup.OnCommonListener
                                               commonListener) {

        if (OKLog.D) {
            OKLog.d("Temp", "funcID" + curBusiness);
            OKLog.d("Temp", "param" + param);
        }


        if (mMyActivity != null) {
            final OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            settings.setFunctionId(curBusiness);
            settings.setEffect(1);
            if ("calcOrder_address_getAreaByHigher".equals(curBusiness)) {
                settings.setAlertErrorDialogType(2);
            }
            if (param != null) {
                try {
                    param.put("apolloId", OpenApiHelper.getIClientInfo().getApolloId());
                    param.put("apolloSecret", OpenApiHelper.getIClientInfo().getApolloSecret());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            settings.setJsonParams(param);
            settings.setUseFastJsonParser(true);
            settings.setListener(commonListener);
            settings.setNotifyUser(false);
            HttpGroup httpGroup = mMyActivity.getHttpGroupaAsynPool();
            if (httpGroup != null) {
                httpGroup.add(settings);
            }
        }
    }

    /**
     * Returns at once when the response or the listener is null.
     */
    private static void handleHttpResponseData(HttpResponse response, String action, HttpSaveAddressListener uiListener) {
        if (response == null || uiListener == null) {
            return;
        }

        // The whole parse sits inside the try, so a null body or a mapping failure is caught,
        // printed only in debug builds, and produces no callback.
        JDJSONObject result = response.getFastJsonObject();
        try {
            // The action must match one of these two strings exactly, spelling included. Any other
            // action, such as a region lookup, is parsed by neither branch and never reaches the
            // listener.
            if ("calcOrder_address_addUsualAdress".equals(action)) {
                AddAddressAllInfo info = JDJSON.parseObject(result.toString(), AddAddressAllInfo.class);
                if (info != null) {
                    uiListener.onFinished(true, info);
                }
            } else if ("calcOrder_address_updateUsualAddress".equals(action)) {
                UpdateAddressAllInfo info = JDJSON.parseObject(result.toString(), UpdateAddressAllInfo.class);
                if (info != null) {
                    uiListener.onFinished(true, info);
                }
            }
        } catch (Exception e) {
            if (OKLog.D)
                e.printStackTrace();
        }

    }


    /**
     * 根据经纬度匹配最近的地址
     */
    public void httpCoordinateToRegion(final HttpCoordinateToRegionListener uiListener, ToAddressBody toAddressBody) {
        // A timeout of 0 keeps the setting's default connect timeout.
        httpCoordinateToRegion(uiListener, toAddressBody, 0);
    }

    public void httpCoordinateToRegion(final HttpCoordinateToRegionListener uiListener, final ToAddressBody toAddressBody, int timeoutValue) {
        OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
        settings.setFunctionId("coordinateToRegion");
        settings.setEffect(1);
        settings.setNotifyUser(false);
        // Only a positive value overrides the connect timeout; 0 or a negative value leaves the
        // default.
        if (timeoutValue > 0) {
            settings.setConnectTimeout(timeoutValue);
        }
        // With a null body the request still goes out, carrying no coordinates or address hints.
        if (toAddressBody != null) {
            settings.putJsonParam("longitude", toAddressBody.longitude);
            settings.putJsonParam("latitude", toAddressBody.latitude);
            settings.putJsonParam("coord_type", toAddressBody.coord_type);
            AddressParamer addressParamer = toAddressBody.getAddressParamer();
            if (addressParamer != null) {
                // The five text hints are sent only when the body has an AddressParamer. The same
                // object's shortAddress and title are reused when the reply is handled.
                settings.putJsonParam("shortAddress", addressParamer.getShortAddress());
                settings.putJsonParam("title", addressParamer.getTitle());
                settings.putJsonParam("provinceName", addressParamer.getProvinceName());
                settings.putJsonParam("cityName", addressParamer.getCityName());
                settings.putJsonParam("areaName", addressParamer.getAreaName());
            }
        }
        settings.setUseFastJsonParser(true);
        settings.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // toAddressBody is captured so the handler can rebuild the detail text from the
                // request's own hints.
                handleCoordinateToRegionHttpResponseData(httpResponse, uiListener, toAddressBody);
            }

            @Override
            public void onError(HttpError httpError) {
                if (uiListener != null) {
                    uiListener.onError(httpError);
                }
            }
        });
        mHttpGroup.add(settings);
    }

    /**
     * Maps the reply to CoordinateToRegion and, when the request had address hints, overwrites the
     * returned address's detail before delivery. A null response, listener or body ends with no
     * callback.
     */
    private void handleCoordinateToRegionHttpResponseData(HttpResponse response, HttpCoordinateToRegionListener
            uiListener, ToAddressBody toAddressBody) {
        if (response == null || uiListener == null) {
            return;
        }

        JDJSONObject result = response.getFastJsonObject();

        CoordinateToRegion coordinateToRegionallData = result == null ? null : JDJSON.parseObject(result.toString(), CoordinateToRegion.class);
        if (coordinateToRegionallData != null) {
            if (toAddressBody != null && coordinateToRegionallData.getAddress() != null) {
                AddressParamer addressParamer = toAddressBody.getAddressParamer();
                if (addressParamer != null) {
                    // The two hints are joined with no separator, e.g. "Main Road 5" + "Tower A"
                    // gives "Main Road 5Tower A". Java concatenation renders a null part as
                    // "null".
                    coordinateToRegionallData.getAddress().addressDetail = addressParamer.getShortAddress() + addressParamer.getTitle();
                }
            }
            uiListener.onFinished(true, coordinateToRegionallData);
        }
    }


    /**
     * 更新自提点
     */
    public void httpUpdateSelfPickSite(AddressGlobal obj, String responseId, final EditOrderSelfAddressListener uiListener) {
        // A null address is ignored. The body nests Name and Mobile under "OrderStr" and sends the
        // parsed responseId as "transferJson".
        if (obj != null) {
            HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpSettingParams settingParams) {

                }

                @Override
                public void onError(HttpError httpError) {
                    if (uiListener != null) {
                        uiListener.onError();
                    }
                }

                @Override
                public void onEnd(HttpResponse httpResponse) {
                    // Delivers onFinish(flag, message): the flag comes first here, the reverse of
                    // the order used in getHttpTaskListener. A missing "Flag" is read as false.
                    if (httpResponse != null && uiListener != null && httpResponse.getFastJsonObject() != null) {
                        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                        String message = jsonObject.optString("Message");
                        boolean flag = jsonObject.optBoolean("Flag");
                        uiListener.onFinish(flag, message);
                    }
                }
            };
            OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
            JSONObject object = new JSONObject();
            try {
                // Name and Mobile are sent as stored on the object, without the getEncryptDesStr
                // step used in buildParams.
                object.put("Name", obj.name);
                object.put("Mobile", obj.mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            settings.setFunctionId("updateSelfPickSite");
            settings.putJsonParam("OrderStr", object);
            try {
                // responseId must be a JSON object string. If parsing fails, the exception is
                // printed and the request is sent without "transferJson".
                settings.putJsonParam("transferJson", new JSONObject(responseId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            settings.setEffect(1);
            settings.setUseFastJsonParser(true);
            settings.setListener(onCommonListener);
            settings.setNotifyUser(false);
            mHttpGroup.add(settings);
        }
    }

    /**
     * 获取当前自提点的SKU信息
     */
    public void httpGetSelfProductList(List<Long> skuId, String responseId, final SelfAddressProductListener uiListener) {
        // The listener is called only when the reply contains a "skuList" array, which is mapped
        // to a list of SelfAddressProductInfo; network failures go to onError.
        HttpGroup.OnCommonListener onCommonListener = new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onError(HttpError httpError) {
                if (uiListener != null) {
                    uiListener.onError();
                }
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (httpResponse != null && uiListener != null && httpResponse.getFastJsonObject() != null) {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    JDJSONArray array = jsonObject.optJSONArray("skuList");
                    if (array != null) {
                        List<SelfAddressProductInfo> lists = JDJSON.parseArray(array.toString(), SelfAddressProductInfo.class);
                        uiListener.onFinish(lists);
                    }
                }
            }
        };
        OrderQueueHttpSetting settings = new OrderQueueHttpSetting();
        settings.setFunctionId("getVoListByParam");
        // The SKU id list is wrapped in an org.json JSONArray so it is sent as a JSON array under
        // "skuIds".
        settings.putJsonParam("skuIds", new JSONArray(skuId));
        try {
            // Same handling as in httpUpdateSelfPickSite: an unparsable responseId is printed and
            // the request goes out without "transferJson".
            settings.putJsonParam("transferJson", new JSONObject(responseId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        settings.setEffect(1);
        settings.setUseFastJsonParser(true);
        settings.setListener(onCommonListener);
        settings.setNotifyUser(false);
        mHttpGroup.add(settings);
    }

}
