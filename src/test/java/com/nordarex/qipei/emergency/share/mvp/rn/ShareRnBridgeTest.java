/*
 * Checks that ShareRnBridge.checkShopOpened turns on LoginHelper's mini-app flag when the
 * shop_has_onlineshop answer carries a true result. A BackendStandIn is started before each test
 * and stopped after it.
 */
package com.nordarex.qipei.emergency.share.mvp.rn;

import android.app.Activity;

import com.nordarex.qipei.utils.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertTrue;

/** The shop's online-shop check sets whether the mini-program share is offered. */
@RunWith(RobolectricTestRunner.class)
public class ShareRnBridgeTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aShopWithAnOnlineShopOffersTheMiniProgram() throws Exception {
        backend.answer("shop_has_onlineshop", "{\"code\":0,\"msg\":\"\",\"data\":{\"result\":true}}");
        // Clearing the flag first means the assertion can pass only if the check set it, not
        // because another test left it on.
        LoginHelper.setShowMiniApp(false);
        ShareRnBridge.checkShopOpened(Robolectric.buildActivity(Activity.class).setup().get());
        // The check answers asynchronously, so the test waits on the flag before asserting it.
        await(LoginHelper::isShowMiniApp);
        assertTrue(LoginHelper.isShowMiniApp());
    }
}
