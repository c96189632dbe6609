/*
 * Wraps the page's network listener as a React Native native module bound to the given application
 * context.
 */
package com.weltetia.common.jdreactFramework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.weltetia.common.jdreactFramework.listener.NativeNetworkListener;

/**
 * The host's network module, registered under its name with the page's network listener.
 */
public class JDReactNativeNetworkModule extends ReactContextBaseJavaModule {

    private final NativeNetworkListener listener;

    public JDReactNativeNetworkModule(ReactApplicationContext reactContext, NativeNetworkListener listener) {
        super(reactContext);
        this.listener = listener;
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this string, so it must match the name the scripts use.
        return "JDReactNativeNetworkModule";
    }
}
