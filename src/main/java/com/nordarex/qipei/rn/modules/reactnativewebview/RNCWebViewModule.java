/*
 * Registers a native module with the bridge; the only thing this class adds to the base module is
 * the name JavaScript looks it up by.
 */
package com.nordarex.qipei.rn.modules.reactnativewebview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * react-native-webview's native module, registered under its name.
 */
public class RNCWebViewModule extends ReactContextBaseJavaModule {

    public RNCWebViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Same string as the view manager's name; the module and view registries are separate, so
        // both can use it.
        return "RNCWebView";
    }
}
