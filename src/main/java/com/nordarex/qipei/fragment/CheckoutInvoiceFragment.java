/*
 * Hosts a React Native screen loaded from the "JDReactWanjia" bundle. It supplies the native
 * modules and view managers that the bundle uses. It also passes launch options built from the
 * order channel, SKU, shop and department values held by LoginHelper. The handler created in
 * onCreate is passed to RNInterfaceCenter, so module creation relies on onCreate having run first.
 */
package com.nordarex.qipei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.rn.BaseRnFragment;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.FileModule;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.reactnativeautoheightwebview.AutoHeightWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativelineargradient.LinearGradientManager;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.reactnativeviewshot.RNViewShotModule;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.List;

public class CheckoutInvoiceFragment extends BaseRnFragment {

    /**
     * Created in onCreate on the main thread, so it posts to the main looper. It is shared with
     * RNInterfaceCenter.
     */
    private Handler handler;


    public static CheckoutInvoiceFragment newInstance() {
        return new CheckoutInvoiceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }


    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public String getBundleName() {
        return "JDReactWanjia";
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new JDReactNativeToastModule(reactApplicationContext));
        modules.add(new RNViewShotModule(reactApplicationContext));
        modules.add(new RNI18nModule(reactApplicationContext));
        modules.add(new FileModule(reactApplicationContext));
        modules.add(new RandomBytesModule(reactApplicationContext));
        modules.add(new RNCWebViewModule(reactApplicationContext));
        modules.add(new JDReactNativeNetworkModule(reactApplicationContext, new JDNetworkListener(true)));
        modules.add(new RNInterfaceCenter(reactApplicationContext, getActivity(), handler));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        List<ViewManager> modules = new ArrayList<>();
        modules.add(new RNCWebViewManager());
        modules.add(new LinearGradientManager());
        modules.add(new AutoHeightWebViewManager());
        return modules;

    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        int biz_type = LoginHelper.getOrderChannel();

        // 渠道类型为 1 时不传 skuId
        if (1 != biz_type) {
            // Concatenating with "" turns the SKU value into its string form before the emptiness
            // check.
            String sku_id = "" + LoginHelper.getSkuId();
            if (!TextUtils.isEmpty(sku_id)) {
                bundle.putString("skuId", sku_id);
            }
        }
        bundle.putInt("type", biz_type);
        bundle.putString("shopId", LoginHelper.getShopId());
        // The department number is sent as a String, not an int.
        bundle.putString("departNo", String.valueOf(LoginHelper.getDepartNo()));
        bundle.putString("id", "apolloReceipt");
        // The assembled values are passed through RnBundleHelper.buildParams before being returned as
        // launch options.
        return RnBundleHelper.buildParams(bundle);
    }

    @Override
    public Context getAppContext() {
        return XstoreApp.getApplication();
    }
}
