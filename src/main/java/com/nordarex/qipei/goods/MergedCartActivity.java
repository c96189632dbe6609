/*
 * Hosts the merged cart as a React Native page and opens the payment page in the in-app browser
 * when a pay url comes back. getReactParams copies the intent extras, tags them with the id
 * mergedCart and passes them through RnBundleHelper.buildParams. getReactPackage registers
 * RNInterfaceCenter with this activity and the handler, and the bundle and module names select
 * what React Native runs.
 */
package com.nordarex.qipei.goods;

import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The merged cart's RN page; the page's pay call hands its pay url back through handleBundle.
 */
public class MergedCartActivity extends BaseRnActivity {

    private final Handler handler = new Handler();

    /** Opens the pay url the page hands back (RnApi.jumpToPay) in the in-app browser. */
    public void handleBundle(Bundle bundle) {
        // A null bundle, or one without payUrl, does nothing, so the cart page stays as it is and
        // no error is shown.
        String payUrl = bundle == null ? null : bundle.getString("payUrl");
        if (payUrl != null) {
            // The url is wrapped in an AppToH5Bean because WebViewActivity.startPlain takes that
            // bean. Only the url field is filled.
            AppToH5Bean h5Bean = new AppToH5Bean();
            h5Bean.setUrl(payUrl);
            WebViewActivity.startPlain(this, h5Bean);
        }
    }

    @Override
    public String getBundleName() {
        return "JDReactWanjia";
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public Bundle getReactParams() {
        // Same copy-then-tag steps as the goods detail page. The id key overwrites any id in the
        // caller's extras, so the page always receives mergedCart.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString("id", "mergedCart");
        return RnBundleHelper.buildParams(bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new RNInterfaceCenter(reactContext, MergedCartActivity.this, handler));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        };
    }
}
