/*
 * Builds and delivers the map that native code answers a page with.
 */
package com.nordarex.qipei.rn.modules.common;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

/**
 * Answers to the app's React Native pages: a result map of code, msg, errorDesc and data, handed to the
 * page's callback.
 */
public class ModuleUtils {

    /**
     * Always puts code, msg and errorDesc, even when the strings are null, but leaves data out
     * entirely when it is null; for example, (-1, "no native method", "foo", null) gives only the
     * three fixed keys.
     */
    public static WritableMap encasementParams(int code, String message, String result, String data) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", code);
        map.putString("msg", message);
        map.putString("errorDesc", result);
        if (data != null) {
            map.putString("data", data);
        }
        return map;
    }

    /**
     * Invokes the callback once with the map; a null callback is not checked here, so callers test
     * for it first, as RNInterfaceCenter does.
     */
    public static void callbackRn(Callback callback, WritableMap result) {
        callback.invoke(result);
    }
}
