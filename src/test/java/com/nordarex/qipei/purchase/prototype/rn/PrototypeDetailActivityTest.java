/*
 * Sends bridge message type 15 with a skuId from a WebViewActivity page and checks that it opens
 * PrototypeDetailActivity for that SKU. The shop id is stored through LoginHelper beforehand. The
 * detail page's React entity params must carry both the SKU from the message and that shop id. Its
 * rn_page view must show the page name goodsDetail.
 */
package com.nordarex.qipei.purchase.prototype.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.H5JsBridge;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The prototype list page (H5 message 15) opens the RN prototype detail page for the SKU and shop. */
@RunWith(RobolectricTestRunner.class)
public class PrototypeDetailActivityTest {

    @Test
    public void theListsMessageOpensTheDetailPageOfThatSku() {
        AppHost.install();
        // Set before any page opens. The detail params must later carry this shop id, 77.
        LoginHelper.setShopId("77");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl("https://m.shop.example/prototype.html");
        // startPlain launches the H5 page from the caller, and the WebViewActivity is then built
        // from the intent it started.
        WebViewActivity.startPlain(caller, bean);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        H5JsBridge bridge = (H5JsBridge) shadowOf((WebView) web.getWebView().getView()).getJavascriptInterface("AppFunctionModel");

        // Type 15 carries skuId 1001 in its data object. The next activity must be started
        // synchronously by the bridge, since the test reads it straight away.
        bridge.postMessage("{\"functionType\":\"15\",\"data\":{\"skuId\":\"1001\"}}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(PrototypeDetailActivity.class.getName(), next.getComponent().getClassName());
        PrototypeDetailActivity detail = Robolectric.buildActivity(PrototypeDetailActivity.class, next).setup().get();

        assertEquals("goodsDetail", ((TextView) detail.findViewById(R.id.rn_page)).getText().toString());
        // The params bundle of the React entity is where the message's SKU and the stored shop id
        // must both end up.
        Bundle params = detail.getReactEntity().getParams();
        assertEquals("1001", params.getString("skuId"));
        assertEquals("77", params.getString("shopId"));
    }
}
