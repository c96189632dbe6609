/*
 * Hosts the coupon list as a React Native screen. The bundle and module names pick the script, and
 * getReactParams passes it the page id plus the shop id and department number read from
 * LoginHelper. getReactPackage supplies the native modules and view managers the script can call.
 * The Handler created in onCreate is handed to RNInterfaceCenter, along with this activity, when
 * the modules are built.
 */
package com.nordarex.qipei.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.R;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.FileModule;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativeautoheightwebview.AutoHeightWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativelineargradient.LinearGradientManager;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.reactnativeviewshot.RNViewShotModule;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.utils.HeaderMaskHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.listener.NativeMtaReportListener;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeMtaReportModule;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券 rn
 */
public class MyCouponRnActivity extends BaseRnActivity{

    /**
     * Created in onCreate and passed to RNInterfaceCenter when native modules are built; as a Java
     * field it is null until onCreate assigns it.
     */
    private Handler handler;

    /**
     * Uses a plain intent with no extras, because the shop and department values are read from
     * LoginHelper when the params are built.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, MyCouponRnActivity.class);
        activity.startActivity(i);
    }

    /**
     * Returns the same name as getModuleName, so the bundle loaded and the module started carry
     * one identifier.
     */
    @Override
    public String getBundleName() {
        return "JDReactWanjia";
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity has finished its own setup before the
        // header mask is applied.
        HeaderMaskHelper.setHeaderMask(this, R.drawable.bg_header_mask);
        handler = new Handler();
    }

    @Override
    public Bundle getReactParams() {
        Bundle bundle = new Bundle();
        // The id value tells the script which screen to open inside the shared bundle, here the
        // coupon list.
        bundle.putString("id", "myCouponList");
        //门店id
        bundle.putString("shopId", LoginHelper.getShopId());
        //部门编号(商业公司)
        bundle.putString("departNo", LoginHelper.getDepartNo());
        // RnBundleHelper.buildParams wraps the raw values into the Bundle that the base activity
        // hands to the script.
        Bundle b = RnBundleHelper.buildParams(bundle);
        return b;
    }

    @Override
    public ReactPackage getReactPackage() {
        // The anonymous package builds new module and view manager instances on each call to its
        // create methods.
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();

                modules.add(new JDReactNativeToastModule(reactContext));
                modules.add(new WJNetworkModule(reactContext));
                modules.add(new RNViewShotModule(reactContext));
                modules.add(new RNI18nModule(reactContext));
                modules.add(new FileModule(reactContext));
                modules.add(new RandomBytesModule(reactContext));
                modules.add(new RNCWebViewModule(reactContext));
                // The network module gets its own JDNetworkListener, created with the flag set to
                // true.
                modules.add(new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(true)));
                // Receives this activity and the shared handler, so calls coming from the script
                // can act on this screen.
                modules.add(new RNInterfaceCenter(reactContext, MyCouponRnActivity.this, handler));
                // Of all the report callbacks, only sendClickDataWithJsonParam forwards anything,
                // so every other report from the script is dropped here.
                modules.add(new JDReactNativeMtaReportModule(reactContext, new NativeMtaReportListener() {
                    @Override
                    public void sendClickData(HashMap map) {

                    }

                    @Override
                    public void sendCommonData(HashMap map) {

                    }

                    @Override
                    public void sendCommonDataWithExt(HashMap map) {

                    }

                    @Override
                    public void sendPvData(HashMap map) {

                    }

                    @Override
                    public void sendVirtualOrderData(HashMap map) {

                    }

                    @Override
                    public void savePageInfoWithSKU(HashMap map) {

                    }

                    @Override
                    public void sendExposureData(HashMap map) {

                    }

                    @Override
                    public void sendClickDataWithJsonParam(HashMap map) {
                        // Forwards the click map with the application context rather than the
                        // activity.
                        RnBundleHelper.reportClick(getApplicationContext(), map);
                    }

                    @Override
                    public void sendExposureDataWithJsonParam(HashMap map) {
                    }
                }));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // Registers the web view, gradient and auto-height web view managers so the script
                // can render those components.
                List<ViewManager> manaList = new ArrayList<>();
                manaList.add(new RNCWebViewManager());
                manaList.add(new LinearGradientManager());
                AutoHeightWebViewManager auto = new AutoHeightWebViewManager();
                manaList.add(auto);
                return manaList;
            }
        };
    }

}
