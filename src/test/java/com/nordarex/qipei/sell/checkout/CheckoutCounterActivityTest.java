/*
 * Drives CheckoutCounterActivity from an intent carrying ORDER_ID and VERIFY_AMOUNT. setUp answers
 * the token, the check, the QR code and the payment status, so by default a new counter shows a
 * code and is paid at once. Individual tests override single replies to cover a failed code
 * refresh and a cash payment. Toasts, view visibility and the request log are the observed
 * results.
 */
package com.nordarex.qipei.sell.checkout;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendStandIn;

import static com.nordarex.qipei.Looping.tap;
import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checkout counter shows the order's pay code, polls the payment, and on success goes on to the order list. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutCounterActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
        // setUp sets these four replies for every test. The QR reply gives a codeUrl and a
        // limitTime of 60. The status reply has result 1, which the first test treats as paid.
        backend.answer("getEncryptToken", "{\"code\":0,\"data\":{\"token\":\"t\"}}");
        backend.answer("CHECK_JPASS", "{\"success\":true,\"code\":0,\"data\":{}}");
        backend.answer("GET_POLYMRIAZE_PAY_QRCODE", "{\"success\":true,\"code\":0,\"data\":{\"codeUrl\":\"https://pay.example/q\",\"limitTime\":60}}");
        backend.answer("GET_JPASS_STATUS", "{\"success\":true,\"code\":0,\"data\":{\"result\":1}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPaidCodeEndsInTheOrderList() throws Exception {
        // ORDER_ID is a long and VERIFY_AMOUNT a double. The counter reads both when it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutCounterActivity.class)
                .putExtra("ORDER_ID", 7001L).putExtra("VERIFY_AMOUNT", 40.0);
        CheckoutCounterActivity activity = Robolectric.buildActivity(CheckoutCounterActivity.class, intent).setup().get();
        // This await comes from StockNewActivityTest. It waits until the latest toast is the
        // pay-success text, meaning the status poll has reported a payment.
        await(() -> activity.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_code_pay_code_iv).getVisibility());
        // The QR code request body must carry the order id 7001 from the intent.
        assertEquals("7001", new JSONObject(backend.last("GET_POLYMRIAZE_PAY_QRCODE").param("body")).getString("orderId"));
        assertEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // Moving main-looper time forward by 3 seconds runs delayed work. After that the counter
        // must have started the order list activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SellOrderRNActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedCodeRefreshTakesTheOldCodeAway() throws Exception {
        // A status result of 2 replaces the default 1. The test expects the payment not to finish,
        // so the scan-code line stays up.
        backend.answer("GET_JPASS_STATUS", "{\"success\":true,\"code\":0,\"data\":{\"result\":2}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutCounterActivity.class)
                .putExtra("ORDER_ID", 7003L).putExtra("VERIFY_AMOUNT", 40.0);
        CheckoutCounterActivity activity = Robolectric.buildActivity(CheckoutCounterActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.scan_code_line_rl).getVisibility() == View.VISIBLE);

        // Every code request after this point fails with msg "code failed".
        backend.answer("GET_POLYMRIAZE_PAY_QRCODE", "{\"success\":false,\"code\":1,\"msg\":\"code failed\"}");
        // Switching to the other pay line and back to scan code sends a second code request, which
        // gets the failing reply.
        tap(activity.findViewById(R.id.other_pay_line_rl));
        tap(activity.findViewById(R.id.scan_code_line_rl));
        // Waits for both code requests and the failure toast. The old code's line and body must
        // then be hidden.
        await(() -> backend.requests("GET_POLYMRIAZE_PAY_QRCODE").size() == 2 && "code failed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("code failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_code_line_rl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_code_body).getVisibility());
    }

    @Test
    public void aCashPaymentSendsTheAmountAsTyped() throws Exception {
        // Only a cash payment in this test reaches payConfirm.
        backend.answer("payConfirm", "{\"success\":true,\"code\":0,\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutCounterActivity.class)
                .putExtra("ORDER_ID", 7002L).putExtra("VERIFY_AMOUNT", 12.3);
        CheckoutCounterActivity activity = Robolectric.buildActivity(CheckoutCounterActivity.class, intent).setup().get();
        // Opens the other pay line, picks cash, and confirms.
        tap(activity.findViewById(R.id.other_pay_line_rl));
        tap(activity.findViewById(R.id.other_pay_cash_btn));
        tap(activity.findViewById(R.id.other_pay_done_tv));
        await(() -> backend.last("payConfirm") != null);

        String body = backend.last("payConfirm").param("body");
        // VERIFY_AMOUNT 12.3 must be sent as 12.3 for both amounts. The trailing comma pins where
        // the number ends, so 12.30 or 12.300000000000001 fails the check.
        assertTrue(body, body.contains("\"payAmount\":12.3,") && body.contains("\"orderAmount\":12.3,"));
    }
}
