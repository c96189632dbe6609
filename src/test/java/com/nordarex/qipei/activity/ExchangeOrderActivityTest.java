package com.nordarex.qipei.activity;

import android.widget.EditText;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeeming a gift: receiver, phone and the picked area are sent once confirmed, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        backend.answer("shop_area_list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"areaId\":1,\"areaName\":\"北京\"}]}");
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
        // the area picker hands back the chosen levels on the bus
        EventBus.getDefault().post(new ArrayList<>(Arrays.asList(new AddressAreaListBean.DataBean(1, "北京"), new AddressAreaListBean.DataBean(2, "东城区"))));
        order.findViewById(R.id.change_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TopGrossingActivityTest.await(order::isFinishing);

        assertTrue(order.isFinishing());
        assertEquals("兑换礼品成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.last("exchangeGoods/exchange").bodyText());
        assertEquals(31, sent.getInt("goodsId"));
        assertEquals("北京东城区长安街1号", sent.getString("recAddr"));
        assertEquals("王五", sent.getString("recName"));
    }
}
