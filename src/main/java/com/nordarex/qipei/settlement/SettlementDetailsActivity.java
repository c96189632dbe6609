/*
 * Shows one settlement statement in a React Native page. start puts the statement's id into the
 * launching intent, and getReactParams copies every extra of that intent into the page parameters.
 * getReactPackage gives the page one native module, RNInterfaceCenter, tied to this activity and
 * its handler. The bundle name and the module name are the same string.
 */
package com.nordarex.qipei.settlement;

import android.content.Context;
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
import com.nordarex.qipei.settlement.bean.SettlementInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A settlement statement's detail RN page.
 */
public class SettlementDetailsActivity extends BaseRnActivity {

    /**
     * Created along with the activity on the main thread, so it posts to the main looper. The same
     * handler goes to every RNInterfaceCenter this activity creates.
     */
    private final Handler handler = new Handler();

    /** Opens the statement's page: its id goes to the page's parameters with the other extras. */
    public static void start(Context context, SettlementInfoBean infoBean) {
        Intent intent = new Intent(context, SettlementDetailsActivity.class);
        intent.putExtra("settlementId", infoBean.getSettlementId());
        context.startActivity(intent);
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
        // The extras are copied into a new bundle, so adding the id key leaves the intent
        // unchanged. With no extras, the parameters hold only that key.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString("id", "settlementDetail");
        return RnBundleHelper.buildParams(bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new RNInterfaceCenter(reactContext, SettlementDetailsActivity.this, handler));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        };
    }
}
