/*
 * Opens the goods detail screen as a React Native page. start packs skuType and skuId into the
 * intent. getReactParams copies all intent extras, adds an id of goodsDetail and passes the result
 * through RnBundleHelper.buildParams. The bundle and module names select what React Native runs,
 * and getReactPackage registers one native module, RNInterfaceCenter, which is given this activity
 * and the shared handler.
 */
package com.nordarex.qipei.goods;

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
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A goods detail RN page, opened with the goods' sku type and id.
 */
public class GoodsDetailRNActivity extends BaseRnActivity {

    /**
     * Bound to the thread that constructs the activity and handed to RNInterfaceCenter, so the
     * module can post work back to that thread.
     */
    private final Handler handler = new Handler();

    public static void start(Activity activity, int skuType, String skuId) {
        Intent intent = new Intent(activity, GoodsDetailRNActivity.class);
        intent.putExtra("skuType", skuType);
        intent.putExtra("skuId", skuId);
        activity.startActivity(intent);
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
        // Copying the extras leaves the intent itself unchanged. With no extras, the page gets
        // only the id. putString replaces any "id" the caller put in the extras, so that key
        // always reads goodsDetail.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString("id", "goodsDetail");
        return RnBundleHelper.buildParams(bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new RNInterfaceCenter(reactContext, GoodsDetailRNActivity.this, handler));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // No custom views are exported; the page reaches native code only through the
                // module above.
                return Collections.emptyList();
            }
        };
    }
}
