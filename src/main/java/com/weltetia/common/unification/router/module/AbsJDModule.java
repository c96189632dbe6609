/*
 * Base for router modules: subclasses implement the JDJSONObject-and-RouterEntry show, while the
 * JSONObject-and-Bundle show defaults to nothing.
 */
package com.weltetia.common.unification.router.module;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.builder.RouterEntry;

import org.json.JSONObject;

public abstract class AbsJDModule implements IJDModule {
    /**
     * The default body never calls the listener, so a caller gets neither completion nor error
     * unless a subclass overrides it.
     */
    @Override
    public void show(Context context, JSONObject params, Bundle extra, CallBackListener callBackListener) {

    }


    public abstract void show(Context context, JDJSONObject params, RouterEntry routerEntry);
}
