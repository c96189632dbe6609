/*
 * Checks the shop-particulars page against a primed answer for wjmerchantapp.shop.queryShopInfo.
 * With a successful answer, the name and phone fields fill in and the request carries the shop id
 * set through LoginHelper. When success is false, the answer's msg is shown as a toast. Each test
 * builds the page directly, with no launching activity.
 */
package com.nordarex.qipei.activity;

import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/** The developer launcher's shop particulars: the shop's fields, or the refusal's message. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // The shop id is set before any page is built. The first test expects it back in the
        // request as the data object's shopId.
        LoginHelper.setShopId("S9");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theShopsParticularsShow() throws Exception {
        backend.answer("wjmerchantapp.shop.queryShopInfo", "{\"success\":true,\"msg\":\"\",\"data\":{\"shopName\":\"大兴汽配城店\","
                + "\"address\":\"北京市大兴区1号\",\"contact\":\"王店长\",\"phone\":\"010-12345678\"}}");
        ShopInfoActivity page = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_shop_info_name);
        // Wait for any text in the name field before comparing it with the answer's shopName.
        Looping.await(() -> name.getText().length() > 0);

        assertEquals("大兴汽配城店", name.getText().toString());
        assertEquals("010-12345678", ((TextView) page.findViewById(R.id.tv_shop_info_phone)).getText().toString());
        assertEquals("{\"shopId\":\"S9\"}", backend.last("wjmerchantapp.shop.queryShopInfo").param("data"));
    }

    @Test
    public void aRefusedAnswerShowsItsMessage() throws Exception {
        backend.answer("wjmerchantapp.shop.queryShopInfo", "{\"success\":false,\"msg\":\"门店不存在\"}");
        Robolectric.buildActivity(ShopInfoActivity.class).setup();
        // The toast follows the backend call, so it is waited for rather than read straight after
        // setup.
        Looping.await(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
    }
}
