/*
 * Forwards verification requests from a web page to two native engines and sends each engine's
 * result back to the page. Both results are sent by loading a javascript: URL into the hosting
 * WebViewActivity's web view. That URL calls a fixed page-side function, ivepCallback or
 * iapDeviceCallback. Both callbacks cast the stored context, so the bridge must be constructed
 * with a WebViewActivity.
 */
package com.nordarex.qipei.h5;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.utils.LoginHelper;
import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.biometric.core.JSCallback;
import com.selroza.risk.identity.verify.IdentityVerityCallback;
import com.selroza.risk.identity.verify.IdentityVerityEngine;

import org.json.JSONObject;

public class FaceBiometricBridge {
    private Context context;
    public FaceBiometricBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void callFaceVerify(String url,String data){
        LogUtils2.logInfo("人脸识别",url);
        // The data argument is never read. The engine gets the context, a null second argument and
        // the url, and only cdata from its result reaches the page. cdata is placed into the
        // script text as is, so it must already be a valid JavaScript expression.
        IdentityVerityEngine.getInstance().checkIdentityVerity(context, null, url, new IdentityVerityCallback() {
            @Override
            public void onVerifyResult(int code, String custData, String errorMsg, Bundle ext, String cdata) {
                ((WebViewActivity)context).getWebView().loadUrl("javascript:ivepCallback(" + cdata + ")");
            }
        });
    }

    @JavascriptInterface
    public void callBiological(String url,String data){
        // The user pin comes from LoginHelper at call time. The JSONObject result is inserted
        // through its toString, so the page receives it as an object literal.
        BiometricManager.getInstance().biometricForJS(context, url, LoginHelper.getUserPin(), new JSCallback() {
            @Override
            public void onFinish(int requestCode, JSONObject jsonObject) {
                ((WebViewActivity)context).getWebView().loadUrl("javascript:iapDeviceCallback(" + jsonObject + ")");
            }
        });
    }
}
