/*
 * Hosts a React Native screen inside a fragment through BaseRnFragment overrides. The overrides
 * give "JDReactWanjia" as both the module and the bundle name, and list the native modules and
 * view managers registered for the screen. Launch options pass the shop, department and a fixed
 * "rakeBack" ID to the script. The handler made in onCreate is passed to RNInterfaceCenter, so
 * createNativeModules must run after onCreate.
 */
package com.nordarex.qipei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.rn.BaseRnFragment;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.FileModule;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.reactnativeautoheightwebview.AutoHeightWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativelineargradient.LinearGradientManager;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.reactnativeviewshot.RNViewShotModule;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.List;

public class FanyongFragment extends BaseRnFragment {

    private Handler handler;

    public static FanyongFragment newInstance(){
        return new FanyongFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler is bound to the looper of the thread that runs onCreate, which
        // is the main thread.
        handler = new Handler();
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public String getBundleName() {
        return "JDReactWanjia";
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list is built on each call, so every React context gets its own module instances.
        List<NativeModule> nativeModules = new ArrayList<>();
        nativeModules.add(new JDReactNativeToastModule(reactContext));
        nativeModules.add(new RNViewShotModule(reactContext));
        nativeModules.add(new RNI18nModule(reactContext));
        nativeModules.add(new FileModule(reactContext));

        nativeModules.add(new RandomBytesModule(reactContext));
        nativeModules.add(new RNCWebViewModule(reactContext));
        //使用jdRn的网络框架
        nativeModules.add(new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(true)));

        // RNInterfaceCenter is given the host activity and the handler from onCreate; if called
        // before the fragment is attached, getActivity() returns null.
        nativeModules.add(new RNInterfaceCenter(reactContext, getActivity(), handler));
        return nativeModules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // These view managers supply the native WebView, linear-gradient and auto-height WebView
        // components that the script can render.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new RNCWebViewManager());
        viewManagers.add(new LinearGradientManager());
        viewManagers.add(new AutoHeightWebViewManager());
        return viewManagers;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle initialProperties = new Bundle();
        initialProperties.putString("shopId", LoginHelper.getShopId());
        // departNo is turned into a string with String.valueOf so that every launch option is a
        // string.
        initialProperties.putString("departNo", String.valueOf(LoginHelper.getDepartNo()));
        initialProperties.putString("id", "rakeBack");
        // RnBundleHelper.buildParams prepares the raw properties before they are returned to the
        // base class.
        return RnBundleHelper.buildParams(initialProperties);
    }

    @Override
    public Context getAppContext() {
        // The application context is returned instead of the activity, so it stays valid whatever
        // the fragment's lifecycle.
        return XstoreApp.getApplication();
    }
}
