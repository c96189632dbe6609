/*
 * Works in two stages. onCreateView builds a centered text view from getLaunchOptions, without
 * touching the modules. Later, onActivityCreated makes one context from getAppContext and fills
 * the two maps from the subclass's factories. getNativeModule therefore answers null until that
 * second stage has run. Unlike the activity, a subclass must always supply non-null module and
 * view manager lists, since the loops iterate them directly.
 */
package com.nordarex.qipei.rn;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tab showing one page of the shared React Native bundle, as BaseRnActivity does for a screen: once the
 * fragment is created its native modules and view managers are built and registered by name, and the page
 * named by the launch options' "id" is shown (the JavaScript engine is a stand-in, so the page shows its id).
 */
public abstract class BaseRnFragment extends Fragment {

    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();

    public abstract String getModuleName();

    public abstract String getBundleName();

    public abstract List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext);

    public abstract List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext);

    public abstract Bundle getLaunchOptions();

    public abstract Context getAppContext();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView pageView = new TextView(inflater.getContext());
        pageView.setGravity(Gravity.CENTER);
        Bundle options = getLaunchOptions();
        // A null options bundle or a missing id shows empty text.
        pageView.setText(options == null ? null : options.getString("id"));
        return pageView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context wraps what getAppContext returns rather than the fragment's activity, and a
        // new one is made each time this runs.
        ReactApplicationContext reactContext = new ReactApplicationContext(getAppContext());
        // The maps are not cleared first, so running this again replaces entries by name and keeps
        // any that are no longer returned.
        for (NativeModule module : createNativeModules(reactContext)) {
            nativeModules.put(module.getName(), module);
        }
        for (ViewManager manager : createViewManagers(reactContext)) {
            viewManagers.put(manager.getName(), manager);
        }
    }

    /**
     * The native module a page reaches under that name, null when the tab registers none.
     */
    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }
}
