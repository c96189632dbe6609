/*
 * Ties a native view manager to the component name JavaScript uses to render it.
 */
package com.nordarex.qipei.rn.modules.reactnativelineargradient;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/**
 * react-native-linear-gradient's view, registered under its name.
 */
public class LinearGradientManager extends ViewManager<View, Object> {

    @Override
    public String getName() {
        // Renaming this breaks every JavaScript use of the component.
        return "BVLinearGradient";
    }
}
