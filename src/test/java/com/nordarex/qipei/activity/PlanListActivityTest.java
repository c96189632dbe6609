/*
 * Starts the store purchase screen with a store bean that Gson parses from JSON and that is passed
 * in the intent as shopListBean. The order and shop-info endpoints are answered, then the test
 * checks the header, the account manager and the order list. The store's id 77 from the bean must
 * come back as shopId in the order request.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.PlanListDataBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A store's purchases: the store's header, its orders and its account manager, asked for by store id. */
@RunWith(RobolectricTestRunner.class)
public class PlanListActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper on each pass.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheStoresOrdersAndManager() throws Exception {
        backend.answer("gc/getShopOrder", "{\"status\":200,\"data\":{\"totalPage\":1,\"data\":[{\"ordId\":\"9001\",\"name\":\"Brake pads\"}]}}");
        backend.answer("gc/getShopInfo", "{\"status\":200,\"data\":{\"customerManager\":\"Zhou\"}}");
        // Gson builds the bean from JSON, so only storeId, name and tgmv are set.
        PlanListDataBean.DataBean.ShopListBean shop = new Gson().fromJson(
                "{\"storeId\":77,\"name\":\"East Parts\",\"tgmv\":\"3500\"}", PlanListDataBean.DataBean.ShopListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanListActivity.class).putExtra("shopListBean", shop);
        PlanListActivity activity = Robolectric.buildActivity(PlanListActivity.class, intent).setup().get();
        TextView manager = activity.findViewById(R.id.mannger_view);
        RecyclerView orders = activity.findViewById(R.id.order_recycler_view);
        // Waits for the manager and the orders together because they come from two separate
        // requests.
        await(() -> manager.getText().toString().contains("Zhou") && orders.getAdapter().getItemCount() > 0);

        // The header and manager views prefix the values with their own labels.
        assertEquals("门店名称: East Parts", ((TextView) activity.findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("上任客户经理: Zhou", manager.getText().toString());
        assertEquals(1, orders.getAdapter().getItemCount());
        // This request sends its JSON as the body rather than a data parameter; the numeric
        // storeId 77 goes out as shopId and getString reads it back in text form.
        assertEquals("77", new JSONObject(backend.last("gc/getShopOrder").bodyText()).getString("shopId"));
    }
}
