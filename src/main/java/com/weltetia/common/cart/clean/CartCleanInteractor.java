/*
 * Builds three cart requests and queues them on the activity's asynchronous HTTP pool through
 * send, which points each at the host configured as "cart_host" and asks for the fast JSON parser.
 * Query and removal use ClearListener, which turns the reply into a BaseEvent on the default
 * EventBus: the given success type with a Bundle holding the parsed response and the isShowToast
 * flag, or the error type when the reply has no JSON object or the request fails. The follow
 * request hands its reply to the caller's listener instead.
 */
package com.weltetia.common.cart.clean;

import android.os.Bundle;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.cart.clean.entity.CartClearDetail;
import com.weltetia.common.cart.clean.entity.CartClearResponse;
import com.weltetia.common.cart.clean.entity.CartClearSku;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The cart-clean requests: the lines offered for cleaning (cartClearQuery), removing chosen lines
 * (cartClearRemove, answered with the lines left) and following products (cartBatchFollow). The first two
 * report on the event bus as BaseEvents carrying the answer under "cartClearResponse".
 */
public class CartCleanInteractor {

    public void requestCartClear(IMyActivity myActivity, ViewGroup loadingView) {
        // The query sends an empty body and never asks for a toast.
        send(myActivity, "cartClearQuery", new JSONObject(), new ClearListener("cart_clear_update_success", "cart_clear_update_erro", false));
    }

    public void deleteProducts(IMyActivity myActivity, ArrayList<CartClearDetail> details, ViewGroup loadingView, boolean isShowToast) {
        JSONObject body = new JSONObject();
        try {
            JSONArray lines = new JSONArray();
            // Each line carries its group id and item type; only product lines (CartClearSku) add
            // skuId, so a non-product line is sent with groupId and itemType alone.
            for (CartClearDetail detail : details) {
                JSONObject line = new JSONObject().put("groupId", detail.groupId).put("itemType", detail.itemType);
                if (detail instanceof CartClearSku) {
                    line.put("skuId", ((CartClearSku) detail).skuId);
                }
                lines.put(line);
            }
            body.put("details", lines);
        } catch (JSONException e) {
            // Rethrown unchecked so callers need not declare JSONException.
            throw new IllegalArgumentException(e);
        }
        send(myActivity, "cartClearRemove", body, new ClearListener("cart_clear_delete_success", "cart_clear_delete_erro", isShowToast));
    }

    public void batchFavotite(IMyActivity myActivity, JSONArray productIds, ViewGroup loadingView, HttpGroup.CustomOnAllListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("productIds", productIds);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(myActivity, "cartBatchFollow", body, listener);
    }

    private static void send(IMyActivity myActivity, String functionId, JSONObject body, HttpGroup.HttpTaskListener listener) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(functionId);
        // All three requests go to the same configured host and differ only by function id and
        // body.
        httpSetting.setHost(OpenApiHelper.getIHostConfig().getHost("cart_host"));
        httpSetting.setJsonParams(body);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(listener);
        // The pool runs the request asynchronously, so the method returns before any reply and
        // results arrive only through the listener.
        myActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /** Posts the success event with the answer, or the failure event. */
    private static class ClearListener implements HttpGroup.OnAllListener {
        private final String successType;
        private final String errorType;
        private final boolean isShowToast;

        ClearListener(String successType, String errorType, boolean isShowToast) {
            this.successType = successType;
            this.errorType = errorType;
            this.isShowToast = isShowToast;
        }

        /**
         * Start and progress are ignored; only the end and the error produce events.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int progress, int total) {
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JDJSONObject json = httpResponse.getFastJsonObject();
            // A reply without a parsed JSON object is reported exactly like a network error.
            if (json == null) {
                EventBus.getDefault().post(new BaseEvent(errorType));
                return;
            }
            Bundle bundle = new Bundle();
            // Stored as a Parcelable under "cartClearResponse", which subscribers read back from
            // the event's bundle.
            bundle.putParcelable("cartClearResponse", new CartClearResponse(json));
            bundle.putBoolean("isShowToast", isShowToast);
            BaseEvent event = new BaseEvent(successType);
            event.setBundle(bundle);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onError(HttpError httpError) {
            EventBus.getDefault().post(new BaseEvent(errorType));
        }
    }
}
