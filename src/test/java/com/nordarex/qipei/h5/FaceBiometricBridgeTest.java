/*
 * Drives the FaceBiometricBridge object that WebViewActivity exposes on its web view under the
 * JavaScript name IvepNative, calling its methods directly as page script would. setUp opens a
 * WebViewActivity the way the app does: it calls startPlain on a bare Activity, rebuilds the
 * recorded intent as a real activity, and pulls the bridge out of the shadow web view. One test
 * checks that the device check posts a body to the given URL and passes the reply back into the
 * page as a javascript: URL. The other checks that the face check launches
 * IdentityLauncherActivity with the page's token.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.selroza.risk.identity.verify.activity.IdentityLauncherActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** window.IvepNative: the page's face check and device-risk check. */
@RunWith(RobolectricTestRunner.class)
public class FaceBiometricBridgeTest {
    private BackendStandIn backend;
    private WebViewActivity activity;
    private FaceBiometricBridge bridge;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl("https://m.shop.example/verify.html");
        WebViewActivity.startPlain(caller, bean);
        // getNextStartedActivity pops the intent that startPlain recorded on the caller, so the
        // activity is built with exactly the extras the app would pass. A second call would return
        // null.
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The cast throws ClassCastException if another object is bound to IvepNative, so setUp
        // also checks which class the name is bound to.
        bridge = (FaceBiometricBridge) web().getJavascriptInterface("IvepNative");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private org.robolectric.shadows.ShadowWebView web() {
        return shadowOf((WebView) activity.getWebView().getView());
    }

    @Test
    public void theDeviceCheckPostsTheDeviceAndHandsTheReplyToThePage() throws Exception {
        backend.answer("risk/device", "{\"level\":1}");
        // The second argument is empty here; no other value for it is covered.
        bridge.callBiological(backend.url() + "/risk/device", "");
        // The reply arrives asynchronously. await drains the main looper until a
        // javascript:iapDevice URL is loaded or about five seconds pass; after that, the
        // assertions below report any timeout.
        WebViewActivityTest.await(() -> web().getLastLoadedUrl().startsWith("javascript:iapDevice"));

        // The backend body {"level":1} appears verbatim as the argument of iapDeviceCallback.
        assertEquals("javascript:iapDeviceCallback({\"level\":1})", web().getLastLoadedUrl());
        // The posted body must be JSON with an eid key; its value is not checked.
        assertTrue(new JSONObject(backend.last("risk/device").bodyText()).has("eid"));
    }

    @Test
    public void theFaceCheckOpensTheVerifierWithThePagesToken() {
        bridge.callFaceVerify("tok-7", "");

        // The verifier is started from the browser activity itself, not from the caller.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentityLauncherActivity.class.getName(), next.getComponent().getClassName());
        // The first argument of callFaceVerify travels unchanged as the string extra verifyToken.
        assertEquals("tok-7", next.getStringExtra("verifyToken"));
    }
}
