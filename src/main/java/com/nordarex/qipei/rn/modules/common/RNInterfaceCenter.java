/*
 * Dispatches page calls to RnApi by reflection. Each call is posted to the handler given at
 * construction, so callNative returns at once, and the lookup and the RnApi method run on that
 * handler's thread. The target must be a public method taking exactly a HashMap and a Callback.
 * One RnApi instance, built from the given context, serves every call.
 */
package com.nordarex.qipei.rn.modules.common;

import android.content.Context;
import android.os.Handler;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The native module the app's React Native pages call the app through: a page names an RnApi method and hands
 * its parameters and a callback; the method runs on the page's handler.
 */
public class RNInterfaceCenter extends ReactContextBaseJavaModule {

    private final RnApi rnApi;
    private final Handler handler;

    public RNInterfaceCenter(ReactApplicationContext reactContext, Context context, Handler handler) {
        super(reactContext);
        this.rnApi = new RnApi(context);
        this.handler = handler;
    }

    @Override
    public String getName() {
        return "RNInterfaceCenter";
    }

    /**
     * Calls RnApi's method of that name; a name RnApi lacks is answered with code -1.
     */
    public void callNative(final String methodName, final HashMap<String, Object> params, final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Method method;
                try {
                    // getMethod finds only public methods, inherited ones included, whose
                    // parameter types are exactly these two; other overloads are not matched.
                    method = RnApi.class.getMethod(methodName, HashMap.class, Callback.class);
                } catch (NoSuchMethodException e) {
                    // Without a callback, an unknown name is dropped silently.
                    if (callback != null) {
                        ModuleUtils.callbackRn(callback, ModuleUtils.encasementParams(-1, "no native method", methodName, null));
                    }
                    return;
                }
                try {
                    method.invoke(rnApi, params, callback);
                } catch (IllegalAccessException e) {
                    // Failures are rethrown on the handler's thread, and the callback gets no
                    // answer; an exception thrown by the RnApi method is unwrapped from
                    // InvocationTargetException so that its own cause surfaces.
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        });
    }
}
