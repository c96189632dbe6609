/*
 * Hosts a React Native coupon picker for the settlement page and returns the chosen coupon ids to
 * the caller. startActivity copies the preselected ids and the coupon list, both as strings, into
 * the Intent and starts the screen for a result. getReactParams turns those strings into bundle
 * values for the script. closeActivity is the exit path that sets the result and finishes. The
 * React package lists the same modules and view managers as the product detail coupon screen.
 */
package com.nordarex.qipei.joinfloor.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nordarex.qipei.joinfloor.entity.CouponInfo;
import com.nordarex.qipei.joinfloor.entity.CouponListVo;
import com.nordarex.qipei.rn.BaseRnActivity;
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
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class SettlementCouponListActivity extends BaseRnActivity {

    private static final String MODULE_BUNDLE_NAME ="JDReactWanjia";
    private Handler mHandler;
    /**
     * Result code sent back on every close, whether or not coupons were chosen.
     */
    private static final int FRESH_APOLLO_RESULT_DATA =4;
    private static final String REQUEST_CODE ="requestCode";
    /**
     * Result extra: 1 when ids are returned, 0 when none were chosen.
     */
    private static final String COUPON_SELECT_TYPE="couponOpType";
    /**
     * Key used in the launch Bundle, the Intent and the result; in the result it holds the ids
     * joined by commas.
     */
    private static final String SELECT_COUPON_IDS = "couponIds";
    private static final String SELECT_COUPON_LIST = "couponListVo";
    private static final int APOLLO_REQUEST_CODE = 1101;

    /**
     * requestCode is stored as an extra and also passed to startActivityForResult. A null params
     * Bundle starts the screen with no coupon data, and each string is copied only when present.
     */
    public static void startActivity(Activity activity,int requestCode, Bundle params) {
        Intent intent = new Intent(activity, SettlementCouponListActivity.class);
        intent.putExtra(REQUEST_CODE,requestCode);

        if (params != null) {
            String skuIds = params.getString(SELECT_COUPON_IDS);
            if(skuIds != null){
                intent.putExtra(SELECT_COUPON_IDS,skuIds);
            }

            String couponListVo = params.getString(SELECT_COUPON_LIST);
            if(couponListVo != null){
                intent.putExtra(SELECT_COUPON_LIST,couponListVo);
            }

        }

        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it is set if the base class builds the React package
        // during onCreate.
        mHandler = new Handler();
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
                modules.add(new RandomBytesModule(reactContext));
                modules.add(new RNI18nModule(reactContext));
                modules.add(new RNCWebViewModule(reactContext));
                modules.add(new JDReactNativeNetworkModule(reactContext, new JDNetworkListener(false)));
                // RNInterfaceCenter gets this activity and the Handler created in onCreate.
                modules.add(new RNInterfaceCenter(reactContext, SettlementCouponListActivity.this, mHandler));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                List<ViewManager> managers = new ArrayList<>();
                managers.add(new RNCWebViewManager());
                managers.add(new LinearGradientManager());
                return managers;
            }
        };
    }

    @Override
    public String getBundleName() {
        return MODULE_BUNDLE_NAME;
    }

    /**
     * The module name and the bundle name are the same string.
     */
    @Override
    public String getModuleName() {
        return MODULE_BUNDLE_NAME;
    }

    @Override
    public Bundle getReactParams() {
        Bundle params = new Bundle();
        //解析优惠券id
        String skuIds = getIntent().getStringExtra(SELECT_COUPON_IDS);
        // The ids extra must be a JSON array of strings: ["11","22"] becomes the list 11, 22. A
        // parse error is only logged and keeps the ids read before it. The key is left out when no
        // id was read.
        if(skuIds != null){
            ArrayList<String> ids = new ArrayList<>();
            try {
                JSONArray idArray = new JSONArray(skuIds);
                if(idArray != null && idArray.length() > 0){
                    for(int index=0;index< idArray.length(); index++){
                        String id = idArray.getString(index);
                        if(id != null){
                            ids.add(id);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(ids != null && ids.size() > 0){
                params.putStringArrayList("couponIds",ids);
            }
        }

        //解析优惠券列表

        String couponList = getIntent().getStringExtra(SELECT_COUPON_LIST);
        if(couponList != null && couponList.length() > 0){
            // The first and last characters are dropped before parsing, so the extra must carry
            // the CouponListVo JSON wrapped by one character on each side.
            CouponListVo couponListVo = GsonUtils.fromJson(couponList.substring(1, couponList.length() - 1), CouponListVo.class);
            if(couponListVo != null){
                Bundle coupon = new Bundle();
                List<CouponInfo> availableCoupons = couponListVo.getAvailableCoupons();
                List<CouponInfo> unAvailableCoupons = couponListVo.getUnavailableCoupons();
                if(availableCoupons != null && availableCoupons.size() >0 ){
                    // Each coupon is serialised again into its own JSON string, so the script
                    // receives a list of JSON texts, not nested bundles.
                    ArrayList<String> cc = new ArrayList<>();
                    for(CouponInfo couponInfo : availableCoupons){
                        cc.add(GsonUtils.toJson(couponInfo));
                    }
                    coupon.putSerializable("availableCoupons",cc);
                }
                if(unAvailableCoupons != null && unAvailableCoupons.size() >0 ){
                    ArrayList<String> cc = new ArrayList<>();
                    for(CouponInfo couponInfo : unAvailableCoupons){
                        cc.add(GsonUtils.toJson(couponInfo));
                    }
                    coupon.putSerializable("unavailableCoupons",cc);
                }
                // Added whenever the list parsed, even if both lists were empty; in that case the
                // nested bundle has no keys.
                params.putBundle("couponList",coupon);

            }
        }
        // Fixed identifiers; subId checkPage marks the settlement variant.
        params.putString("id", "apolloCoupon");
        params.putString("subId", "checkPage");
        params.putString("userPin", LoginHelper.getUserPin());
        params.putString("shopId", LoginHelper.getShopId());
        return params;

    }

    /**
     * 关闭选券界面，并返回选中的优惠券id
     **/
    public void closeActivity(List<String> couponIds){

        // Ids are joined with commas, so [a, b, c] gives "a,b,c" with couponOpType 1. A null or
        // empty list sends couponOpType 0 and no ids. Either way the result code is 4 and the
        // screen finishes.
        if(couponIds != null && couponIds.size()>0){
            StringBuilder sb = new StringBuilder();
            int size = couponIds.size();
            for(String couponId :couponIds){
                sb.append(couponId);
                if(couponIds.indexOf(couponId)!=size-1){
                    sb.append(",");
                }

            }
            Intent intent =new Intent();
            intent.putExtra(SELECT_COUPON_IDS,sb.toString());
            intent.putExtra(COUPON_SELECT_TYPE,1);
            this.setResult(FRESH_APOLLO_RESULT_DATA,intent);

        }else{
            Intent intent =new Intent();
            intent.putExtra(COUPON_SELECT_TYPE,0);
            this.setResult(FRESH_APOLLO_RESULT_DATA,intent);
        }

        this.finish();


    }

}
