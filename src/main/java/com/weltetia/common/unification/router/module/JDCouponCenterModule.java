/*
 * Router module for the coupon center. show only checks the context and reports error 703 or
 * completion through JDRouterUtil. obtainBundle can merge the JSON params into a Bundle as
 * strings.
 */
package com.weltetia.common.unification.router.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class JDCouponCenterModule implements IJDModule {
    @Override
    public void show(Context context, JSONObject params, Bundle extra, CallBackListener callBackListener) {
        if (context == null) {
            JDRouterUtil.callBackError(callBackListener, 703);
        } else {
            JDRouterUtil.callBackComplete(callBackListener);
        }
    }
    /**
     * Writes each non-empty value of params into extra itself when extra is given, so the caller's
     * Bundle changes. A new Bundle is made only when extra is null and some value is non-empty;
     * otherwise extra comes back as it was, possibly null.
     */
    private Bundle obtainBundle(JSONObject params, Bundle extra) {
        Bundle bundle = extra;
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // optString renders non-string values as text, so the number 5 is stored as
                    // "5".
                    String value = params.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putString(key, value);
                    }
                }
            }
        }
        return bundle;
    }
}
