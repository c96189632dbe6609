/*
 * Registers a native module with the bridge; the only thing this class adds to the base module is
 * the name JavaScript looks it up by.
 */
package com.nordarex.qipei.rn.modules.reactnativerandombytes;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * react-native-randombytes' native module, registered under its name.
 */
public class RandomBytesModule extends ReactContextBaseJavaModule {

    public RandomBytesModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The JavaScript side looks the module up by this exact string.
        return "RNRandomBytes";
    }
}
