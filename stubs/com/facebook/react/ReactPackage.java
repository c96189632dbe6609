/*
 * Stand-in for React Native (com.facebook.react, the >= 0.47 shape): the JavaScript engine is a host and is not
 * rebuilt here. A package hands the host the native modules and view managers a screen registers.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
