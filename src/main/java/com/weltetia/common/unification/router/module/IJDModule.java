/*
 * Implemented by classes that the router finds by name and instantiates without arguments; extra
 * is an empty Bundle when JDRouterConfig routes the call.
 */
package com.weltetia.common.unification.router.module;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.unification.router.CallBackListener;

import org.json.JSONObject;

/**
 * A router module: shows its page for the parameters it is routed with.
 */
public interface IJDModule {
    void show(Context context, JSONObject params, Bundle extra, CallBackListener callBackListener);
}
