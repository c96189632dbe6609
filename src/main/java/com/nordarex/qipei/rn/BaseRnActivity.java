/*
 * Subclasses supply the bundle name, the module name and the launch properties, which
 * getReactEntity wraps together. Registration runs in onPostCreate, after BaseActivity's creation
 * has set the layout and initView has found pageView, so the id can be written into the view. Both
 * maps keep insertion order and are filled once per creation. A later module or manager with the
 * same name replaces the earlier one.
 */
package com.nordarex.qipei.rn;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A screen showing one page of the shared React Native bundle. Once the screen's onCreate has run, its package's
 * native modules and view managers are built and registered by name, and the page named by the launch
 * properties' "id" is shown (the JavaScript engine is a stand-in, so the page shows its id).
 */
public abstract class BaseRnActivity extends BaseActivity {

    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private TextView pageView;

    public abstract String getBundleName();

    public abstract String getModuleName();

    public abstract Bundle getReactParams();

    /**
     * Returns null by default, which skips all registration, so getNativeModule then always
     * answers null.
     */
    public ReactPackage getReactPackage() {
        return null;
    }

    /**
     * Built anew on each call from the three abstract getters.
     */
    public JDReactModuleEntity getReactEntity() {
        return new JDReactModuleEntity(getBundleName(), getModuleName(), getReactParams());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_rn;
    }

    @Override
    protected void initView() {
        pageView = (TextView) findViewById(R.id.rn_page);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        JDReactModuleEntity entity = getReactEntity();
        ReactPackage reactPackage = getReactPackage();
        if (reactPackage != null) {
            // One context wraps this activity and is shared by every module and view manager the
            // package creates.
            ReactApplicationContext reactContext = new ReactApplicationContext(this);
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                nativeModules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
        Bundle params = entity.getParams();
        // Null launch properties or a missing id leave the page text empty.
        pageView.setText(params == null ? null : params.getString("id"));
    }

    /**
     * The native module a page reaches under that name, null when the screen registers none.
     */
    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }
}
