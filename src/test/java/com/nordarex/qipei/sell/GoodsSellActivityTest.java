package com.nordarex.qipei.sell;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commission goods: the server's goods are listed, and a row opens its item page with its commission. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSellActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRowOpensItsItemPage() throws Exception {
        // the tree blanks the list's function id
        backend.answer("", "{\"code\":0,\"msg\":\"\",\"data\":{\"skuMap\":{\"1\":[{\"skuId\":\"100\",\"skuName\":\"Filter\",\"jdPrice\":\"30\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSellActivity.class).putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        GoodsSellActivity activity = Robolectric.buildActivity(GoodsSellActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.goods_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        tap(list.getChildAt(0).findViewById(R.id.goods_sell_layout));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isCps", false));
        assertEquals("https://item.jd.com/100.html", ((AppToH5Bean) opened.getSerializableExtra("data")).getUrl());
    }
}
