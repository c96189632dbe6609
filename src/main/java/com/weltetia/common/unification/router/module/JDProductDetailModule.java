/*
 * Router module for product detail that gives both show overloads the same rule: a null context or
 * null params reports error 703, and anything else reports completion.
 */
package com.weltetia.common.unification.router.module;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterUtil;
import com.weltetia.common.unification.router.builder.RouterEntry;

import org.json.JSONObject;

public class JDProductDetailModule extends AbsJDModule {
    private static final String TAG = JDProductDetailModule.class.getSimpleName();

    /**
     * This overload takes its listener from the RouterEntry, and routerEntry itself is
     * dereferenced, so it must not be null.
     */
    @Override
    public void show(Context context, JDJSONObject params, RouterEntry routerEntry) {
        if (context == null || params == null) {
            if (routerEntry.callBackListener != null) {
                JDRouterUtil.callBackError(routerEntry.callBackListener, 703);
            }
            return;
        }

        // Only the null checks above run before completion is reported; params are not read.
        if (routerEntry.callBackListener != null) {
            routerEntry.callBackListener.onComplete();
        }
    }

    /**
     * Same checks as the overload above, with the listener passed directly; extra is not
     * consulted.
     */
    @Override
    public void show(Context context, JSONObject params, Bundle extra, CallBackListener callBackListener) {
        if (context == null || params == null) {
            if (callBackListener != null) {
                JDRouterUtil.callBackError(callBackListener, 703);
            }
            return;
        }

        if (callBackListener != null) {
            callBackListener.onComplete();
        }
    }
}
