package com.weltetia.common.unification.router.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.weltetia.common.unification.router.CallBackListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JDCartModuleTest {

    /** The cart module opens platform://shoppingcart with the located sku, a link a screen of the app takes. */
    @Test
    public void opensTheCartScreenWithTheLocatedSku() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // Only the JSON's locationSkuId and the listener matter to this test. The third argument
        // is null.
        new JDCartModule().show(page, new JSONObject("{\"locationSkuId\":\"100\"}"), null, new CallBackListener() {
            public void onComplete() {
                heard.add("complete");
            }

            public void onError(int errorCode) {
                heard.add("error " + errorCode);
            }
        });

        // Robolectric records started intents instead of launching them, and this line reads the
        // one that show started.
        Intent cart = shadowOf(page).getNextStartedActivity();
        assertEquals("platform://shoppingcart", cart.getDataString());
        assertEquals("100", cart.getStringExtra("locationSkuId"));
        // resolveActivity with the default-only flag proves a declared activity accepts the link,
        // not merely that an intent was sent.
        assertNotNull(page.getPackageManager().resolveActivity(cart, PackageManager.MATCH_DEFAULT_ONLY));
        // Exactly one complete entry and no error entries.
        assertEquals("[complete]", heard.toString());
    }
}
