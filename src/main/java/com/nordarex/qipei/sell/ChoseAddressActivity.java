/*
 * Hosts a React Native address picker and returns the chosen address to the calling activity as an
 * activity result. A caller starts it with launchForResult, passing the current address as a
 * serializable extra. onCreate copies that extra into the static addressData field, and
 * getReactParams flattens it into JSON for the script alongside a fixed screen id. getReactPackage
 * registers the native modules and view managers for the script. The screen ends through
 * cancelSelection with RESULT_CANCELED, or through finishWithAddress, which returns the picked
 * address under the same extra key with RESULT_OK.
 */
package com.nordarex.qipei.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.modules.common.FileModule;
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
import com.nordarex.qipei.sell.bean.AddressDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 地址选择activity，以activity-result形式返回选中的地址对象
 */
public class ChoseAddressActivity extends BaseRnActivity {

    /**
     * Created in onCreate on the main thread, so it is bound to that thread's looper; it is handed
     * to RNInterfaceCenter when native modules are built.
     */
    private Handler handler;

    public static void launchForResult(Activity activity, int requestCode, AddressDataBean data){
        Intent intent = new Intent(activity, ChoseAddressActivity.class);
        intent.putExtra("KEY_ADDRESS_DATA", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static, so it outlives a single instance: a launch without the extra keeps whatever address
     * an earlier launch stored.
     */
    public static AddressDataBean addressData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("KEY_ADDRESS_DATA")) {
            addressData = (AddressDataBean) getIntent().getSerializableExtra("KEY_ADDRESS_DATA");
        }
        // The address is read before the base onCreate runs, so it is already set if the base
        // class asks for getReactParams during creation.
        super.onCreate(savedInstanceState);
        handler = new Handler();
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
    public ReactPackage getReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> nativeModules = new ArrayList<>();
                nativeModules.add(new JDReactNativeToastModule(reactContext));
                nativeModules.add(new RNViewShotModule(reactContext));
                nativeModules.add(new RNI18nModule(reactContext));
                nativeModules.add(new FileModule(reactContext));
                nativeModules.add(new RandomBytesModule(reactContext));
                nativeModules.add(new RNCWebViewModule(reactContext));
                // The only module constructed with this activity instance and the Handler.
                nativeModules.add(new RNInterfaceCenter(reactContext, ChoseAddressActivity.this, handler));
                nativeModules.add(new WJNetworkModule(reactContext));
                return nativeModules;
            }

            @Override
            public List<ViewManager> createViewManagers(
                    ReactApplicationContext reactContext) {
                List<ViewManager> viewManagers = new ArrayList<>();
                viewManagers.add(new RNCWebViewManager());
                viewManagers.add(new LinearGradientManager());
                viewManagers.add(new AutoHeightWebViewManager());
                return viewManagers;
            }
        };
    }

    /**
     * Always returns a Bundle with id set to addressSelect; addrIds is added only when an address
     * is known, as Gson JSON of the hierarchy names and ids under province, city, country and
     * optionally street keys.
     */
    @Override
    public Bundle getReactParams() {
        HashMap map = null;
        if (addressData != null) {
            map = new HashMap<>();
            map.put("provinceName", addressData.getHierarchy1Name());
            map.put("provinceId", addressData.getHierarchy1ID());
            map.put("cityName", addressData.getHierarchy2Name());
            map.put("cityId", addressData.getHierarchy2ID());
            map.put("countryName", addressData.getHierarchy3Name());
            map.put("countryId", addressData.getHierarchy3ID());
            // Street keys are written only when the fourth-level id is non-null and its name
            // non-empty; for example, an id with an empty name leaves just the six province, city
            // and country entries.
            if (addressData.getHierarchy4ID() != null && !TextUtils.isEmpty(addressData.getHierarchy4Name())) {
                map.put("streetName", addressData.getHierarchy4Name());
                map.put("streetId", addressData.getHierarchy4ID());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", "addressSelect");
        if (map != null) {
            bundle.putString("addrIds", GsonUtils.toJson(map));
        }
        return bundle;
    }

    public void cancelSelection() {
        // No result Intent is set, so the caller receives RESULT_CANCELED with null data.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void finishWithAddress(AddressDataBean addressDataBean) {
        Intent intent = new Intent();
        // Uses the same KEY_ADDRESS_DATA key that launchForResult uses, so the caller reads the
        // result under the key it used to pass one in.
        intent.putExtra("KEY_ADDRESS_DATA", addressDataBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showToast(String message) {
        MessageUtils.showToast(this, message);
    }
}
