/*
 * Wraps the page's report listener as a React Native native module and keeps it for the module's
 * life.
 */
package com.weltetia.common.jdreactFramework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.weltetia.common.jdreactFramework.listener.NativeMtaReportListener;

/**
 * The host's report module: the page's report events go to the listener the page registers it with.
 */
public class JDReactNativeMtaReportModule extends ReactContextBaseJavaModule {

    private final NativeMtaReportListener listener;

    public JDReactNativeMtaReportModule(ReactApplicationContext reactContext, NativeMtaReportListener listener) {
        super(reactContext);
        this.listener = listener;
    }

    @Override
    public String getName() {
        // React Native exposes the module to JavaScript under this exact string, so renaming it
        // breaks the scripts' lookups.
        return "JDReactNativeMtaReportModule";
    }
}
