/*
 * Hosts the React Native bundle that shows the potential-customer list and lets the script place
 * phone calls. getReactParams hands the screen id, shop, department and stored caller number to
 * the JS side. getReactPackage registers the toast, network, i18n and random-bytes modules plus an
 * RNInterfaceCenter built with this activity and its Handler. dial stores the number and runs a
 * permission check that either calls at once, requests the phone permissions with request code 1,
 * or shows a refusal toast. onRequestPermissionsResult feeds the answer back into that same check.
 */
package com.nordarex.qipei.qianke;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PhoneUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.utils.HeaderMaskHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.util.ArrayList;
import java.util.List;

public class QiankeRnActivity extends BaseRnActivity {

	/**
	 * Recreated each time the package builds its native modules. It gets this activity and the
	 * handler field as they are at that moment.
	 */
	private RNInterfaceCenter rnCenter;
	private Handler handler;
	/**
	 * Number saved by dial so the check can dial it again after the permission dialog returns.
	 */
	private String callNumber;
	/**
	 * Once true, a failed check shows the refusal toast instead of asking again; a successful call
	 * resets it to false.
	 */
	private boolean permissionRefused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeaderMaskHelper.setHeaderMask(this, R.drawable.bg_header_mask);
		handler = new Handler();
	}

	@Override
	public ReactPackage getReactPackage() {
		return new ReactPackage() {
			@Override
			public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
				List<NativeModule> modules = new ArrayList<>();
				rnCenter = new RNInterfaceCenter(reactContext, QiankeRnActivity.this, handler);
				modules.add(new JDReactNativeToastModule(reactContext));
				modules.add(new WJNetworkModule(reactContext));
				modules.add(new RNI18nModule(reactContext));
				modules.add(new RandomBytesModule(reactContext));
				modules.add(new JDReactNativeNetworkModule(
						reactContext, new JDNetworkListener(true)
				));
				modules.add(rnCenter);
				return modules;
			}

			@Override
			public List<ViewManager> createViewManagers(
					ReactApplicationContext reactContext) {
				return new ArrayList<>();
			}
		};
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
		Bundle bundle = new Bundle();
		bundle.putString("id", "potentialCustomerList");
		bundle.putString("shopId", LoginHelper.getShopId()); // 店铺id
		bundle.putString("departNo", LoginHelper.getDepartNo()); // 部门编号
		bundle.putString("callerNum", PreferenceUtil.getString("qianke_phone_Num")); // 手机号码
		return bundle;
	}

	public void dial(String number, Callback callback) {
		this.callNumber = number;
		checkPermissionAndCall();
	}

	public void checkPermissionAndCall() {
		// Both permissions must be granted. If either is missing, both are requested together
		// under request code 1.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS)
				== PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
						== PackageManager.PERMISSION_GRANTED) {
			PhoneUtils.callPhone(this, callNumber);
			permissionRefused = false;
		} else {
			if (permissionRefused) {
				MessageUtils.showToast(this,
						getString(R.string.refused_request_call_phone_permission));
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE}, 1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1:
				// Android delivers an empty result array when the request is interrupted; handling
				// then ends with no toast and no call.
				if (grantResults.length == 0) {
					break;
				}
				// Only the first result is checked, and that entry belongs to
				// PROCESS_OUTGOING_CALLS, the first permission requested.
				if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					MessageUtils.showToast(this, getString(R.string.refused_request_call_phone_permission));
				} else {
					// The flag is set before the re-check. If the grant was partial and a
					// permission is still missing, the re-check toasts instead of opening the
					// dialog again, so the request cannot loop.
					permissionRefused = true;
					checkPermissionAndCall();
				}
				break;
		}
	}
}
