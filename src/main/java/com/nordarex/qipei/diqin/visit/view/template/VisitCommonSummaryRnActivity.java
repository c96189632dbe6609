/*
 * Opens a React Native screen that shows a visit summary for the plan, store, visit record and
 * source type given by the caller. start packs those four values into intent extras, and onCreate
 * copies them into fields before the base class's onCreate runs. getReactPackage lists the native
 * modules the script bundle can call, and getBundleName and getModuleName choose the bundle and
 * the component inside it. getReactParams turns the stored fields, plus today's date, into the
 * component's initial props through RnBundleHelper.buildParams.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obsarix.bdcodehelper.util.DateUtils2;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.weltetia.common.jdreactFramework.listener.NativeMtaReportListener;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeMtaReportModule;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitCommonSummaryRnActivity extends BaseRnActivity {

    /**
     * Filled from the launching intent in onCreate; an extra that is absent leaves its field at
     * the Java default of 0.
     */
    private long  planId;
    private long  storeId;
    private long  visitRecordId;
    private int   visitSourceType;
    /**
     * Created with the no-argument constructor in onCreate, so it posts to the looper of the
     * thread that runs onCreate; it is shared with RNInterfaceCenter.
     */
    private Handler  handler;
    /**
     * Reassigned each time createNativeModules runs, so it refers to the instance registered most
     * recently.
     */
    private RNInterfaceCenter rnInterfaceCenter;

    /**
     * The OrderId argument is stored under the "visitRecordId" key, which is the key onCreate and
     * getReactParams use.
     */
    public static void start(Activity context, long planId, long storeId, long OrderId,int visitSourceType){
        Intent intent=new Intent(context,VisitCommonSummaryRnActivity.class);
        intent.putExtra("planId",planId);
        intent.putExtra("storeId",storeId);
        intent.putExtra("visitRecordId",OrderId);
        intent.putExtra("visitSourceType",visitSourceType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created first so it is already non-null for anything the base class does during its own
        // onCreate, including building modules that take this handler.
        handler = new Handler();
        if (getIntent().hasExtra("planId")){
            planId = getIntent().getLongExtra("planId",0);
        }
        if (getIntent().hasExtra("storeId")){
            storeId = getIntent().getLongExtra("storeId",0);
        }
        if (getIntent().hasExtra("visitRecordId")){
            visitRecordId = getIntent().getLongExtra("visitRecordId",0);
        }
        if (getIntent().hasExtra("visitSourceType")){
            visitSourceType = getIntent().getIntExtra("visitSourceType",0);
        }
        // The base onCreate is called last, after every field it might need has been read from the
        // intent.
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
                List<NativeModule> modules = new ArrayList<>();
                // The same instance is kept in the field and registered as a module, so the
                // activity and the script share one object.
                rnInterfaceCenter = new RNInterfaceCenter(reactApplicationContext, VisitCommonSummaryRnActivity.this, handler);
                modules.add(new JDReactNativeToastModule(reactApplicationContext));
                modules.add(new WJNetworkModule(reactApplicationContext));
                modules.add(new RNI18nModule(reactApplicationContext));
                modules.add(new RandomBytesModule(reactApplicationContext));
                modules.add(new JDReactNativeNetworkModule(reactApplicationContext,new JDNetworkListener(true)));
                modules.add(rnInterfaceCenter);
                // Of the listener callbacks, only sendClickDataWithJsonParam has a body; it passes
                // the map to RnBundleHelper.reportClick.
                modules.add(new JDReactNativeMtaReportModule(reactApplicationContext, new NativeMtaReportListener() {
                    @Override
                    public void sendCommonData(HashMap hashMap) {

                    }

                    @Override
                    public void sendCommonDataWithExt(HashMap hashMap) {

                    }

                    @Override
                    public void sendPvData(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickData(HashMap hashMap) {

                    }

                    @Override
                    public void sendVirtualOrderData(HashMap hashMap) {

                    }

                    @Override
                    public void savePageInfoWithSKU(HashMap hashMap) {

                    }

                    @Override
                    public void sendExposureData(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickDataWithJsonParam(HashMap hashMap) {
                        // Uses the application context, so the report call holds no reference to
                        // this activity.
                        RnBundleHelper.reportClick(getApplicationContext(), hashMap);
                    }

                    @Override
                    public void sendExposureDataWithJsonParam(HashMap hashMap) {

                    }
                }));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
                // No custom native views are registered; the screen uses only the views React
                // Native provides.
                return new ArrayList<>();
            }
        };
    }

    @Override
    public String getBundleName() {
        // The bundle name and the module name are the same string.
        return "JDReactWanjia";
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public Bundle getReactParams() {
        Bundle initProps = new Bundle();
        initProps.putString("","universalTemplateDetail");
        // The visit date comes from the clock each time getReactParams runs, not from the intent;
        // it is formatted by DateUtils2.formatShortDateWeek.
        initProps.putString("visitDate", DateUtils2.formatShortDateWeek(System.currentTimeMillis()));
        initProps.putLong("storeId",storeId);
        initProps.putLong("visitRecordId",visitRecordId);
        initProps.putLong("planId",planId);
        initProps.putInt("visitSourceType",visitSourceType);
        // The raw bundle is passed through RnBundleHelper.buildParams, and its result is what the
        // component receives.
        return RnBundleHelper.buildParams(initProps);
    }
}
