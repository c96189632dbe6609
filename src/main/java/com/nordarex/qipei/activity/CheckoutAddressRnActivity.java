/*
 * Opens the checkout address page in the RN container and passes it all of this activity's extras
 * plus a fixed id.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;

/**
 * The checkout's address list, an RN page of the app's bundle; the caller's type goes to the page with the
 * other extras.
 */
public class CheckoutAddressRnActivity extends BaseRnActivity {

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, CheckoutAddressRnActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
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
        // Copies the extras so the intent's own bundle is untouched. With no extras an empty
        // bundle is used, and a caller's own id extra is overwritten below.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putString("id", "checkoutAddress");
        return RnBundleHelper.buildParams(bundle);
    }
}
