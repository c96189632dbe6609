/*
 * Tests the rebate page's rnRakeBackShareSkus call. It takes a JSON string of chosen SKUs, asks
 * daily_transfer for their short links and starts a share screen whose ShareInfo carries the text.
 * With several SKUs, the name, coupon price and link of each come from the daily_transfer answer.
 * With one SKU, the prices come from the passed SKU and only the link comes from the answer. A
 * failed answer shows a toast instead.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.weltetia.share.entity.ShareInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.BackendStandIn;

import static com.nordarex.qipei.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commission rebate page (RN "rakeBack") shares the chosen SKUs: their short links come from daily_transfer. */
@RunWith(RobolectricTestRunner.class)
public class FanyongFragmentTest {
    private BackendStandIn backend;
    private MainNewActivity main;
    private RNInterfaceCenter center;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The app config must be served before MainNewActivity is built, since answer returns the
        // backend and the chain registers it first.
        backend = new BackendStandIn().start().answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[6]}}");
        main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        FanyongFragment page = FanyongFragment.newInstance();
        // commitNow adds the fragment right away, so its native module exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        center = (RNInterfaceCenter) page.getNativeModule("RNInterfaceCenter");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Calls the native method as the page would and waits until an activity has started. Peeking
     * leaves that intent in place so the following get can return it.
     */
    private Intent share(String skus) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("skus", skus);
        center.callNative("rnRakeBackShareSkus", params, null);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void twoSkusAreSharedAsOneTextOfTheirShortLinks() throws Exception {
        backend.answer("daily_transfer", "{\"code\":0,\"msg\":\"\",\"data\":{\"skuList\":["
                + "{\"skuName\":\"刹车片\",\"jdPrice\":\"88\",\"couponPrice\":80,\"shortUrl\":\"https://u.example/a\",\"imgUrl\":\"a.jpg\"},"
                + "{\"skuName\":\"机油\",\"jdPrice\":\"50\",\"couponPrice\":0,\"shortUrl\":\"https://u.example/b\",\"imgUrl\":\"b.jpg\"}]}}");
        Intent sheet = share("[{\"skuId\":\"1001\",\"skuName\":\"刹车片\"},{\"skuId\":\"1002\",\"skuName\":\"机油\"}]");

        // The request's "body" form field lists the chosen SKU ids.
        assertTrue(backend.last("daily_transfer").form.get("body").contains("1001"));
        String text = ((ShareInfo) sheet.getParcelableExtra("shareInfo")).getWxcontent();
        // The prices here come from the daily_transfer answer, because the passed SKUs carry only
        // ids and names.
        assertTrue(text, text.contains("【星辰】刹车片") && text.contains("券后价:¥80") && text.contains("抢购链接:https://u.example/a"));
        // The second SKU's coupon price of 0 produces no coupon line, though its link is still
        // included.
        assertTrue(text, text.contains("抢购链接:https://u.example/b") && !text.contains("券后价:¥0"));
        // Action 6 is the value the started share screen receives.
        assertEquals(6, sheet.getIntExtra("action", 0));
    }

    @Test
    public void oneSkuIsSharedWithItsPriceAndShortLink() throws Exception {
        // The answer carries only a short link, so the prices asserted below must come from the
        // passed SKU.
        backend.answer("daily_transfer", "{\"code\":0,\"msg\":\"\",\"data\":{\"skuList\":[{\"shortUrl\":\"https://u.example/a\"}]}}");
        Intent sheet = share("[{\"skuId\":\"1001\",\"skuName\":\"刹车片\",\"jdPrice\":88.0,\"hasCoupon\":1,\"couponPrice\":80.0,\"skuType\":1}]");

        ShareInfo info = sheet.getParcelableExtra("shareInfo");
        assertEquals("https://u.example/a", info.getUrl());
        // The passed prices are doubles, hence 88.0 and 80.0. The coupon line appears because
        // hasCoupon is 1.
        assertEquals("星辰价:¥88.0\n券后价:¥80.0", info.getWxcontent());
        assertEquals("刹车片", info.getTitle());
    }

    @Test
    public void aFailedShortLinkRequestSaysSo() throws Exception {
        // A non-zero code fails the request, and the failure message is shown as a toast.
        backend.answer("daily_transfer", "{\"code\":1,\"msg\":\"忙\"}");
        HashMap<String, Object> params = new HashMap<>();
        params.put("skus", "[{\"skuId\":\"1001\"},{\"skuId\":\"1002\"}]");
        center.callNative("rnRakeBackShareSkus", params, null);
        await(() -> "短链接数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("短链接数据获取失败", ShadowToast.getTextOfLatestToast());
    }
}
