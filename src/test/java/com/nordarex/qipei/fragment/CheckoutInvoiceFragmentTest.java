/*
 * Follows the checkout's invoice page from open to close. OpenSettlementJump starts
 * CheckoutInvoiceActivity for a result. The hosted CheckoutInvoiceFragment builds its launch
 * options from LoginHelper's order channel, sku and shop id. A closeCheckoutInvoiceActivity call
 * through the page's RNInterfaceCenter module finishes the activity with RESULT_OK.
 */
package com.nordarex.qipei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CheckoutInvoiceActivity;
import com.nordarex.qipei.aura.settlement.OpenSettlementJump;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checkout's invoice page (RN): opened from the checkout with the shop's sku, it closes with a result when the page submits. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutInvoiceFragmentTest {

    @Test
    public void opensFromTheCheckoutAndClosesWithAResult() {
        AppHost.install();
        // These static values must be set before the jump, because the fragment reads them when it
        // builds its launch options.
        LoginHelper.setOrderChannel(2);
        LoginHelper.setSkuId(100L);
        LoginHelper.setShopId("S1");
        CompactBaseActivity checkout = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        new OpenSettlementJump().settlementJumptoInvoice(checkout, new Bundle());
        ShadowActivity.IntentForResult open = shadowOf(checkout).getNextStartedActivityForResult();
        // The checkout waits for this request code to receive the invoice page's result.
        assertEquals(1101, open.requestCode);

        CheckoutInvoiceActivity invoice = Robolectric.buildActivity(CheckoutInvoiceActivity.class, open.intent).setup().get();
        CheckoutInvoiceFragment page = (CheckoutInvoiceFragment) invoice.getSupportFragmentManager().findFragmentById(R.id.checkout_invoice_container);
        // The fragment's view shows the name of the page it hosts.
        assertEquals("apolloReceipt", ((TextView) page.getView()).getText().toString());
        Bundle options = page.getLaunchOptions();
        // The sku id, set as the long 100L, reaches the options as the string "100". The order
        // channel becomes the int "type".
        assertEquals("100", options.getString("skuId"));
        assertEquals(2, options.getInt("type"));
        assertEquals("S1", options.getString("shopId"));

        ((RNInterfaceCenter) page.getNativeModule("RNInterfaceCenter")).callNative("closeCheckoutInvoiceActivity", new HashMap<>(), null);
        // Idling runs any work posted to the main thread, so the finish and the result are in
        // place before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invoice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
    }
}
