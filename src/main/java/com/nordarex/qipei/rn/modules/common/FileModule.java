/*
 * A native module with no methods of its own; pages find it under the name that getName returns,
 * so that string must stay unchanged for them to reach it.
 */
package com.nordarex.qipei.rn.modules.common;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The file module of the app's React Native pages, registered under its name.
 */
public class FileModule extends ReactContextBaseJavaModule {

    public FileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FileModule";
    }
}
