/*
 * Registers a native module with the React Native bridge; its getName result is the only thing
 * this class adds to the base module.
 */
package com.nordarex.qipei.rn.modules.common;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The app's network module of its React Native pages, registered under its name.
 */
public class WJNetworkModule extends ReactContextBaseJavaModule {

    public WJNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this exact string, so the two sides must change together.
        return "WJNetworkModule";
    }
}
