/*
 * Hosts a React Native coupon list screen for a product detail page. getReactPackage supplies the
 * native modules and view managers the script can call. getReactEntity names the bundle and passes
 * login and product data as launch parameters. onCreate only prepares the Handler that
 * RNInterfaceCenter receives.
 */
package com.nordarex.qipei.joinfloor.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativelineargradient.LinearGradientManager;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailCouponListActivity extends BaseRnActivity {

    /**
     * Used both as the bundle name and, as the same literal, as the module name.
     */
    private static final String MODULE_BUNDLE_NAME = "JDReactWanjia";
    private Handler mHandler;

    /**
     * A plain start with no extras; every parameter comes from LoginHelper when the React entity
     * is built.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, GoodsDetailCouponListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the field is already set if the base class builds the
        // React package during its own onCreate.
        mHandler = new Handler();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new ReactPackage() {

            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new JDReactNativeToastModule(reactContext));
                modules.add(new WJNetworkModule(reactContext));
                modules.add(new RandomBytesModule(reactContext));
                modules.add(new RNI18nModule(reactContext));
                modules.add(new RNCWebViewModule(reactContext));
                modules.add(new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(false)));
                // RNInterfaceCenter gets this activity and the Handler created in onCreate.
                modules.add(new RNInterfaceCenter(reactContext, GoodsDetailCouponListActivity.this, mHandler));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                List<ViewManager> managers = new ArrayList<>();
                managers.add(new RNCWebViewManager());
                managers.add(new LinearGradientManager());
                return managers;
            }
        };
    }

    @Override
    public JDReactModuleEntity getReactEntity() {
        Bundle params = new Bundle();
        long skuId = LoginHelper.getSkuId();
        // The skuId key is added only for a positive id, so a zero or negative id leaves it out
        // rather than sending that value.
        if (0 < skuId) {
            params.putLong("skuId", skuId);
        }
        // Fixed identifiers; subId detailPage sets this screen apart from the settlement screen,
        // which sends checkPage.
        params.putString("id", "apolloCoupon");
        params.putString("subId", "detailPage");
        params.putString("userPin", LoginHelper.getUserPin());
        params.putString("shopId", LoginHelper.getShopId());
        return new JDReactModuleEntity(MODULE_BUNDLE_NAME, "JDReactWanjia", RnBundleHelper.buildParams(params));
    }

    @Override
    public String getBundleName() {
        return MODULE_BUNDLE_NAME;
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public Bundle getReactParams() {
        return null;
    }

    /**
     * Closes the screen without setting a result. The name is an overload and does not replace
     * Activity.setResult(int).
     */
    public void setResult(){
        this.finish();
    }

}
