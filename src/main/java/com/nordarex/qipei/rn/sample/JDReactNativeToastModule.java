/*
 * Registers a native module with the bridge; the only thing this class adds to the base module is
 * the name JavaScript looks it up by.
 */
package com.nordarex.qipei.rn.sample;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The toast module of the app's React Native pages, registered under its name.
 */
public class JDReactNativeToastModule extends ReactContextBaseJavaModule {

    public JDReactNativeToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The JavaScript side looks the module up by this exact string, so renaming it breaks
        // callers.
        return "JDReactNativeToastModule";
    }
}
