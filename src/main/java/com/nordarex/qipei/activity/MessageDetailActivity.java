/*
 * Hosts a React Native page that shows one message. The launcher passes msgId as an extra,
 * onCreate reads it into a field, and getReactEntity packs it with the current shop id and a fixed
 * id of "1002" into the parameters for the "JDReactWanjia" bundle and module. getReactPackage
 * supplies the native modules and view managers that the page can call. Of the analytics
 * callbacks, only click reports with JSON parameters are forwarded, to RnBundleHelper.reportClick;
 * the others do nothing.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativelineargradient.LinearGradientManager;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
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

/***
 * 消息详情页面
 */
public class MessageDetailActivity extends BaseRnActivity {

    public long msgId;

    public static void startActivity(Activity activity, Long msgId) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        // Passing a Long selects the Serializable overload of putExtra; getLongExtra still reads
        // it back as a long, and a null id comes back as the default 0.
        intent.putExtra("msgId", msgId);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 获取 msgId
        msgId = getIntent().getLongExtra("msgId", 0);
        // msgId is assigned before super.onCreate, so it is already set if the base class asks for
        // the entity during its own onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

                List<NativeModule> moduleList = new ArrayList<>();
                moduleList.add(new JDReactNativeToastModule(reactContext));// toast
                moduleList.add(new WJNetworkModule(reactContext));
                moduleList.add(new RNI18nModule(reactContext));
                moduleList.add(new RNCWebViewModule(reactContext));
                moduleList.add(new RandomBytesModule(reactContext));

                JDReactNativeNetworkModule networkModule = new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(true));
                moduleList.add(networkModule);

                // The report module calls back into this listener; only sendClickDataWithJsonParam
                // has a body, so every other report type is dropped here.
                JDReactNativeMtaReportModule mtaReportModule = new JDReactNativeMtaReportModule(reactContext, new NativeMtaReportListener() {
                    @Override
                    public void sendPvData(HashMap mMap) {

                    }

                    @Override
                    public void sendCommonData(HashMap mMap) {

                    }

                    @Override
                    public void sendCommonDataWithExt(HashMap mMap) {

                    }

                    @Override
                    public void sendClickData(HashMap mMap) {

                    }

                    @Override
                    public void sendClickDataWithJsonParam(HashMap params) {
                        RnBundleHelper.reportClick(
                                MessageDetailActivity.this.getApplicationContext(),
                                params
                        );
                    }

                    @Override
                    public void sendExposureData(HashMap mMap) {

                    }

                    @Override
                    public void sendExposureDataWithJsonParam(HashMap params) {

                    }

                    @Override
                    public void sendVirtualOrderData(HashMap map) {

                    }

                    @Override
                    public void savePageInfoWithSKU(HashMap map) {

                    }
                });
                moduleList.add(mtaReportModule);

                return moduleList;
            }


            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

                List<ViewManager> viewManagerList = new ArrayList<>();
                // These provide the native views; RNCWebViewManager is paired with the
                // RNCWebViewModule registered among the modules above.
                viewManagerList.add(new LinearGradientManager());
                viewManagerList.add(new RNCWebViewManager());
                return viewManagerList;

            }
        };
    }

    @Override
    public JDReactModuleEntity getReactEntity() {
        Bundle bundle = new Bundle();
        bundle.putLong("msgId", msgId);
        // shopId is read from LoginHelper each time the entity is built, so it reflects the
        // signed-in shop at that moment.
        bundle.putString("shopId", LoginHelper.getShopId());
        bundle.putString("id", "1002");
        // The same name serves as both bundle name and module name, here and in getBundleName and
        // getModuleName.
        return new JDReactModuleEntity(
                "JDReactWanjia",
                "JDReactWanjia",
                RnBundleHelper.buildParams(bundle)
        );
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
        // Parameters for the page are built in getReactEntity, and this method returns none.
        return null;
    }

}
