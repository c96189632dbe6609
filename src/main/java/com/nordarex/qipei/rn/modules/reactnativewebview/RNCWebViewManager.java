/*
 * Gives a native view manager the component name JavaScript renders it under.
 */
package com.nordarex.qipei.rn.modules.reactnativewebview;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/**
 * react-native-webview's view, registered under its name.
 */
public class RNCWebViewManager extends ViewManager<View, Object> {

    @Override
    public String getName() {
        // Matches the module's name; view managers and modules are looked up separately.
        return "RNCWebView";
    }
}
