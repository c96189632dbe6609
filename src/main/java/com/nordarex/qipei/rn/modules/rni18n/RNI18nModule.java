/*
 * Registers a native module with the bridge; the only thing this class adds to the base module is
 * the name JavaScript looks it up by.
 */
package com.nordarex.qipei.rn.modules.rni18n;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * react-native-i18n's native module, registered under its name.
 */
public class RNI18nModule extends ReactContextBaseJavaModule {

    public RNI18nModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string.
        return "RNI18n";
    }
}
