/*
 * Sample React Native screen started through a static helper, which supplies no bundle or module
 * name (both null) to its base activity.
 */
package com.nordarex.qipei.rn.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordarex.qipei.rn.BaseRnActivity;

public class RNSampleActivity extends BaseRnActivity {
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,RNSampleActivity.class));
    }

    @Override
    public String getBundleName() {
        return null;
    }

    @Override
    public Bundle getReactParams() {
        // A fresh empty Bundle, never null, is returned.
        return new Bundle();
    }

    @Override
    public String getModuleName() {
        return null;
    }
}
