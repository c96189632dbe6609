/*
 * Drives the gift exchange form from start to finish against a local BackendStandIn. The form is
 * started for a gift parsed from JSON and filled in, the area is chosen through four rounds of
 * SelectAddressActivity, and the confirm dialog sends the exchange request. The area handler
 * answers each level with exactly one entry, so every round of the picker has a single row to tap.
 * The test then checks that the screen closed, that the success toast appeared, and that the
 * request body carries the gift id, the receiver name and an address built from the four area
 * names plus the street detail.
 */
package com.nordarex.qipei.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeeming a gift: receiver, phone and the area picked level by level are sent once confirmed, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // every level lists an area, the street level too
        backend.handle("shop_area_list", r -> {
            String[] names = {"北京", "北京市", "东城区", "东华门街道"};
            // The requested level is read from the JSON in the body parameter and indexes the
            // names array, so only levels 0 through 3 can be answered.
            int level = Integer.parseInt(new Gson().fromJson(r.param("body"), java.util.Map.class).get("level").toString());
            // Each answer holds one area whose id is the level plus one; for level 2 that is id 3
            // with the third name.
            return BackendStandIn.Response.json("{\"code\":0,\"msg\":\"\",\"data\":[{\"areaId\":" + (level + 1)
                    + ",\"areaName\":\"" + names[level] + "\"}]}");
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aConfirmedExchangeSendsTheReceiverAndCloses() throws Exception {
        backend.answer("exchangeGoods/exchange", "{\"status\":200}");
        InviteGetGoodsListDataBean.DataBean.ListGoodsBean gift = new Gson().fromJson("{\"id\":31,\"name\":\"保温杯\"}",
                InviteGetGoodsListDataBean.DataBean.ListGoodsBean.class);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ExchangeOrderActivity.start(caller, gift);
        ExchangeOrderActivity order = Robolectric.buildActivity(ExchangeOrderActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) order.findViewById(R.id.name_Views)).setText("王五");
        ((EditText) order.findViewById(R.id.phone_view)).setText("13800138000");
        ((EditText) order.findViewById(R.id.detail_address)).setText("长安街1号");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        order.findViewById(R.id.address_layout_select_view).performClick();
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        // Each pass waits until the first row shows this level's expected name, which means the
        // next level's answer has been bound; tapping earlier would select the previous level's
        // row again.
        for (String name : new String[]{"北京", "北京市", "东城区", "东华门街道"}) {
            RecyclerView list = picker.findViewById(R.id.select_address_list);
            TopGrossingActivityTest.await(() -> list.findViewHolderForAdapterPosition(0) != null && name.equals(
                    ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_address_name)).getText().toString()));
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        // After the fourth pick, the picker is expected to finish on its own, with no back press.
        TopGrossingActivityTest.await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        order.findViewById(R.id.change_btn).performClick();
        // The confirm dialog is the latest dialog shown, and the exchange request is only sent
        // from its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TopGrossingActivityTest.await(order::isFinishing);

        assertTrue(order.isFinishing());
        // screens of earlier tests still hear the picker's EventBus posts, so their toasts may come later
        assertTrue(ShadowToast.showedToast("兑换礼品成功"));
        JSONObject sent = new JSONObject(backend.last("exchangeGoods/exchange").bodyText());
        assertEquals(31, sent.getInt("goodsId"));
        // recAddr is the four area names joined with no separator, followed by the detail address
        // typed into the form.
        assertEquals("北京北京市东城区东华门街道长安街1号", sent.getString("recAddr"));
        assertEquals("王五", sent.getString("recName"));
    }
}
