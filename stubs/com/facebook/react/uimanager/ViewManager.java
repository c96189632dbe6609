/*
 * Stand-in for React Native (com.facebook.react): a native view JavaScript may place, registered with the host
 * under its name.
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();
}
