/*
 * Opens MAddressListActivity through its own start helper while the backend answers with two
 * addresses and accepts updates. Once the adapter holds both rows, it lays the screen out and
 * works the second row's edit and set-default actions.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AddressListDateBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My addresses: every address shows with its actions; 编辑 opens it in the form, 设为默认 sends it as the default. */
@RunWith(RobolectricTestRunner.class)
public class MAddressListActivityTest {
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

    @Test
    public void theAddressesShowWithTheirActions() throws Exception {
        // Only the first entry is marked as the default; the test works on the second, non-default
        // row with id 6.
        backend.answer("get_shop_address_list", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":1,\"dataList\":["
                + "{\"id\":5,\"contact\":\"张三\",\"fullAddress\":\"北京朝阳区\",\"defaultAddress\":1},{\"id\":6,\"contact\":\"李四\",\"fullAddress\":\"上海浦东\"}]}}");
        backend.answer("shop_market_address_update", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"code\":0,\"msg\":\"\"}}");
        // A blank activity serves as the caller, so the intent built by start() can be captured
        // and used to build the list screen with the same extras.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MAddressListActivity.start(caller);
        MAddressListActivity addresses = Robolectric.buildActivity(MAddressListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = addresses.findViewById(R.id.address_recycler_view);
        TopGrossingActivityTest.await(() -> rows.getAdapter().getItemCount() == 2);
        View decor = addresses.getWindow().getDecorView();
        // The RecyclerView creates its row views only during layout, so without an exact 480 by
        // 1600 measure and layout, getChildAt would find no rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);

        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("李四", ((TextView) second.findViewById(R.id.name_view)).getText().toString());
        assertEquals("编辑", ((TextView) second.findViewById(R.id.edittext_view)).getText().toString());
        second.findViewById(R.id.edittext_view).performClick();
        // 编辑 opens EditAddressActviity with the row's bean under dataListBean, so the id read back
        // is 6.
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        assertEquals(EditAddressActviity.class.getName(), edit.getComponent().getClassName());
        assertEquals(6, ((AddressListDateBean.DataListBean) edit.getSerializableExtra("dataListBean")).getId());

        // 设为默认 sends an update request; the test waits for it and then checks that the JSON body
        // carries 6, the second row's id.
        second.findViewById(R.id.set_def).performClick();
        TopGrossingActivityTest.await(() -> backend.last("shop_market_address_update") != null);
        assertEquals(6, new JSONObject(backend.last("shop_market_address_update").param("body")).getInt(""));
    }
}
