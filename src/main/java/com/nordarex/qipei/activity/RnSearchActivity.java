/*
 * Hosts a React Native search page and acts on what the page hands back. The launchers put a
 * channel id, and for the result variant a request code, into the intent. onCreate reads these
 * extras and creates a handler before calling the base onCreate. getReactEntity then passes the
 * channel id to the script as "from", together with a fixed page id. getReactPackage registers the
 * native modules and view managers the page can use, and gives this activity and the handler to
 * RNInterfaceCenter. handleResultBundle either opens the goods list or hands the bundle back to
 * the caller, depending on its "from" value, and then finishes.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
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
import com.weltetia.common.jdreactFramework.listener.NativeMtaReportListener;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeMtaReportModule;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**搜索页
 *  from:
 *       + homepage 首页
 *       + goodlist 商品列表页
 */
public class RnSearchActivity extends BaseRnActivity {

    /**
     * Read from the CHANNEL_ID extra in onCreate and sent to the script as "from"; it stays null
     * when the intent has no such extra.
     */
    private String channelId = null;
    private int requestCode = 0;
    private boolean fromNewList = false;

    /**
     * Opens the search page with the fixed channel "homepage" using plain startActivity, so no
     * result goes back to the caller.
     */
    public static void startFromHomepage(Activity activity) {
        Intent intent = new Intent(activity, RnSearchActivity.class);
        intent.putExtra("CHANNEL_ID", "homepage");
        activity.startActivity(intent);
    }

    /**
     * The request code is stored as an extra and also passed to startActivityForResult, so the
     * caller gets it back in onActivityResult.
     */
    public static void startForResult(Activity activity, int requestCode, String channelId, boolean fromNewList) {
        Intent intent = new Intent(activity, RnSearchActivity.class);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("fromNewList", fromNewList);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * A null bundle or a missing "from" changes nothing and the page stays open. With "homepage",
     * the "keyWords" string becomes the filter keyword for a new goods list. With "goodlist",
     * every key in the bundle is copied into a RESULT_OK intent for the caller.
     */
    public void handleResultBundle(Bundle bundle){
        if(bundle != null){
            String from = bundle.getString("from");
            if(from != null) {
                if ("homepage".equals(from)) {
                    GoodsFilterBean filterBean = new GoodsFilterBean();
                    filterBean.setKeyword(bundle.getString("keyWords"));
                    GoodsListActivity.launch(this, filterBean);
                } else if ("goodlist".equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
                // Runs for any non-null "from", so an unknown value closes the page without
                // opening anything or setting a result.
                finish();
            }
        }
    }

    /**
     * With id 2, a click is reported only when eventKey is non-null. Any other id reports the
     * click even when eventKey is null, putting null into the property map. Each report carries
     * the current user pin from LoginHelper.
     */
    public void sendSearchClick(int id, String eventKey) {

        if (2 == id) {
            if (null != eventKey) {
                HashMap<String, String> prop4MTA = new HashMap<>();
                prop4MTA.put("keyWord", eventKey);
                sendClick("hyt__1595314472329|1", LoginHelper.getUserPin(), prop4MTA);
            }
        } else {
            HashMap<String, String> prop4MTA = new HashMap<>();
            prop4MTA.put("keyWord", eventKey);
            sendClick("hyt__1595314472329|1", LoginHelper.getUserPin(), prop4MTA);
        }
    }
    /**
     * Created in onCreate before the base setup and handed to RNInterfaceCenter.
     */
    private Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page id, the intent extras and the handler are set before super.onCreate, so they
        // are already in place if the base class builds the React package or entity during its own
        // onCreate.
        PAGE_ID = "keysword";
        if (getIntent() != null) {
            channelId = getIntent().getStringExtra("CHANNEL_ID");
            // requestCode is read only when the extra is present; otherwise it keeps its default
            // of 0.
            if(getIntent().hasExtra("REQUEST_CODE")) {
                requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);
            }else if(getIntent().hasExtra("fromNewList")){
                fromNewList = getIntent().getBooleanExtra("fromNewList", false);
            }
        }
        handler = new Handler();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactPackage getReactPackage() {
        // A new package is built on every call; every module gets the same React context.
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
                List<NativeModule> list = new ArrayList<>();
                list.add(new JDReactNativeToastModule(reactApplicationContext));
                list.add(new WJNetworkModule(reactApplicationContext));
                list.add(new RNI18nModule(reactApplicationContext));
                list.add(new RNCWebViewModule(reactApplicationContext));
                list.add(new RandomBytesModule(reactApplicationContext));
                list.add(new JDReactNativeNetworkModule(reactApplicationContext, new JDNetworkListener(true)));
                list.add(new RNInterfaceCenter(reactApplicationContext, RnSearchActivity.this, handler));
                // Of all the report callbacks, only sendClickDataWithJsonParam does any work;
                // every other callback drops its data.
                list.add(new JDReactNativeMtaReportModule(reactApplicationContext, new NativeMtaReportListener() {
                    @Override
                    public void sendPvData(HashMap hashMap) {
                    }

                    @Override
                    public void sendExposureData(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickData(HashMap hashMap) {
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

                    @Override
                    public void sendExposureDataWithJsonParam(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickDataWithJsonParam(HashMap hashMap) {
                        // Forwards the map from the script to RnBundleHelper together with the
                        // application context.
                        RnBundleHelper.reportClick(getApplicationContext(), hashMap);
                    }
                }));
                return list;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
                // Native views the page can render: a linear gradient view and a web view.
                List<ViewManager> list = new ArrayList<>();
                list.add(new LinearGradientManager());
                list.add(new RNCWebViewManager());
                return list;
            }
        };
    }

    @Override
    public JDReactModuleEntity getReactEntity() {
        // The launch parameters carry the page id "homeSearchPage" and the channel id; from
        // startFromHomepage the "from" value is "homepage".
        Bundle bundle = new Bundle();
        bundle.putString("id", "homeSearchPage");
        bundle.putString("from", channelId);
        return new JDReactModuleEntity("JDReactWanjia", "JDReactWanjia", RnBundleHelper.buildParams(bundle));
    }

    @Override
    public String getBundleName() {
        // Returns null, like getModuleName and getReactParams; the module name and its parameters
        // are given in the entity from getReactEntity.
        return null;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public Bundle getReactParams() {
        return null;
    }

}
