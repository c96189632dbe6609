/*
 * Gives a native view manager the component name under which JavaScript renders it.
 */
package com.nordarex.qipei.rn.modules.reactnativeautoheightwebview;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/**
 * react-native-autoheight-webview's view, registered under its name.
 */
public class AutoHeightWebViewManager extends ViewManager<View, Object> {

    @Override
    public String getName() {
        // The JavaScript component must ask for this exact string.
        return "RCTAutoHeightWebView";
    }
}
