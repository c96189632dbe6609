/*
 * Hosts the React Native order list. getReactParams tells the bundle which page to open and for
 * which shop and depart number, and getReactPackage registers the native modules the page can
 * call. The interface-center module gets this activity and a Handler made in onCreate.
 * handleBundle turns a payment request from the page into a checkout started for a result.
 */
package com.nordarex.qipei.sell.order;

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
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewManager;
import com.nordarex.qipei.rn.modules.reactnativewebview.RNCWebViewModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.checkout.CheckoutCounterActivity;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售订单 rn: 订单列表; 页面发起支付时(RnApi)转到收银台
 */
public class SellOrderRNActivity extends BaseRnActivity {

    /**
     * Request code of the checkout launch; a result handler must match this value.
     */
    private static final int CHECKOUT_REQUEST_CODE = 1001;

    /**
     * Made with the no-argument constructor in onCreate, so it is bound to the main thread's
     * looper and work posted through it runs there.
     */
    private Handler handler;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SellOrderRNActivity.class));
    }

    @Override
    public String getBundleName() {
        // Bundle and module share one name; the page inside them is picked by the id param, not
        // here.
        return "JDReactWanjia";
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public Bundle getReactParams() {
        Bundle bundle = new Bundle();
        // The shop and depart numbers are read from the logged-in session each time the params are
        // built.
        bundle.putString("id", "sellOrderList");
        bundle.putString("shopId", LoginHelper.getShopId());
        bundle.putString("departNo", LoginHelper.getDepartNo());
        return RnBundleHelper.buildParams(bundle);
    }

    /**
     * 订单页要支付: 带订单号、金额和商品进收银台
     */
    @SuppressWarnings("unchecked")
    public void handleBundle(Bundle bundle) {
        // orderId is read as a long and orderAmount as a float; a missing key gives 0 for either,
        // and a missing goodList gives null. The cast is unchecked, so a list of another element
        // type fails only when an element is read.
        CheckoutCounterActivity.startCheckoutForResult(this, bundle.getLong("orderId"), bundle.getFloat("orderAmount"), true,
                (List<JPassPayGoodsInfoBean>) bundle.getSerializable("goodList"), CHECKOUT_REQUEST_CODE);
    }

    @Override
    public ReactPackage getReactPackage() {
        // Built fresh on each call, and every module is tied to the given ReactApplicationContext.
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new JDReactNativeToastModule(reactContext));
                modules.add(new WJNetworkModule(reactContext));
                modules.add(new RNCWebViewModule(reactContext));
                modules.add(new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(true)));
                // Receives this activity and the handler so that a page call can reach native
                // code, such as handleBundle for payment.
                modules.add(new RNInterfaceCenter(reactContext, SellOrderRNActivity.this, handler));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                List<ViewManager> managers = new ArrayList<>();
                // The web-view manager pairs with the web-view module added above.
                managers.add(new RNCWebViewManager());
                return managers;
            }
        };
    }
}
