/*
 * Hosts a React Native page that shows one prototype's details. launchDetail puts the SKU id in
 * the "PROTO_SKU_ID" extra, and onCreate copies it into skuId and creates the Handler before
 * super.onCreate. getReactPackage registers the native modules and view managers for the JS side
 * and hands the Handler and this activity to RNInterfaceCenter. getReactEntity builds the launch
 * parameters (skuId, a fixed "goodsDetail" id and the shop id) for the module named by
 * getBundleName and getModuleName.
 */
package com.nordarex.qipei.purchase.prototype.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.purchase.prototype.bean.PrototypeInfoBean;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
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
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.listener.NativeMtaReportListener;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeMtaReportModule;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrototypeDetailActivity extends BaseRnActivity {

    /**
     * Static, so a bean stored here belongs to the class and is shared by every instance of this
     * activity.
     */
    private static PrototypeInfoBean infoBean;
    private Handler handler;
    private String skuId;

    /**
     * 启动样机详情页
     */
    public static void launchDetail(Activity activity, String skuId) {
        Intent intent = new Intent(activity, PrototypeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PROTO_SKU_ID", skuId);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The SKU string from the launch extra takes precedence. getReactEntity falls back to
        // infoBean only when skuId stays null, which also happens when the extra is absent.
        if (getIntent() != null) {
            skuId = getIntent().getStringExtra("PROTO_SKU_ID");
        } else if (getIntent().getExtras() != null){
            infoBean = (PrototypeInfoBean) getIntent().getExtras().get("PROTO_INFO_BEAN");
        }
        // Both fields are assigned before super.onCreate so they are already in place if the base
        // class calls getReactPackage or getReactEntity during creation. Handler() binds to the
        // looper of the calling thread, which here is the main thread.
        handler = new Handler();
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
                modules.add(new RNCWebViewModule(reactContext));
                modules.add(new RNI18nModule(reactContext));
                modules.add(new RandomBytesModule(reactContext));
                modules.add(new RNViewShotModule(reactContext));
                modules.add(new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(true)));
                // RNInterfaceCenter gets this activity and the main-thread handler, so calls from
                // JS that need the screen or the UI thread go through them.
                modules.add(new RNInterfaceCenter(reactContext, PrototypeDetailActivity.this, handler));
                // Of the report callbacks, only sendClickDataWithJsonParam does anything: it
                // forwards the map to RnBundleHelper.reportClick with the application context.
                // Every other report is dropped.
                modules.add(new JDReactNativeMtaReportModule(reactContext, new NativeMtaReportListener() {
                    @Override
                    public void sendPvData(HashMap hashMap) {

                    }

                    @Override
                    public void sendExposureData(HashMap hashMap) {

                    }

                    @Override
                    public void sendExposureDataWithJsonParam(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickData(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickDataWithJsonParam(HashMap hashMap) {
                        RnBundleHelper.reportClick(PrototypeDetailActivity.this.getApplicationContext(), hashMap);
                    }

                    @Override
                    public void sendCommonData(HashMap hashMap) {

                    }

                    @Override
                    public void sendCommonDataWithExt(HashMap hashMap) {

                    }

                    @Override
                    public void sendVirtualOrderData(HashMap hashMap) {

                    }

                    @Override
                    public void savePageInfoWithSKU(HashMap hashMap) {

                    }
                }));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // Registers the native view components the JS bundle can render: an auto-height
                // web view, a web view and a linear gradient.
                List<ViewManager> managers = new ArrayList<>();
                managers.add(new AutoHeightWebViewManager());
                managers.add(new RNCWebViewManager());
                managers.add(new LinearGradientManager());
                return managers;
            }
        };
    }


    @Override
    public JDReactModuleEntity getReactEntity() {
        Bundle bundle = new Bundle();
        // Example: with skuId null and an infoBean whose getSkuId returns 100012345, the bundle
        // gets skuId "100012345". If both are null, no skuId key is written at all.
        if (skuId != null) {
            bundle.putString("skuId", skuId);
        } else if (infoBean != null) {
            long goodsId = infoBean.getSkuId();
            LogUtils2.logDebug("asdf", "=====skuId==" + goodsId);
            String goodsIdStr = Long.toString(goodsId);
            bundle.putString("skuId", goodsIdStr);
        }
        bundle.putString("id", "goodsDetail");
        // The shop id is read from the login state every time the entity is built, not once at
        // launch.
        String shopId = LoginHelper.getShopId();

        bundle.putString("shopId", shopId);
        LogUtils2.logDebug("asdf", "==========进入RN样机详情页");
        LogUtils2.logDebug("asdf", "========mskuId:" + skuId);


        // RnBundleHelper.buildParams turns the bundle into the entity's parameters. Both name
        // arguments match the string returned by getBundleName and getModuleName.
        return new JDReactModuleEntity("JDReactWanjia","JDReactWanjia", RnBundleHelper.buildParams(bundle));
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
        // Supplies no params here; skuId, id and shopId are put only into the entity from
        // getReactEntity.
        return null;
    }

}
