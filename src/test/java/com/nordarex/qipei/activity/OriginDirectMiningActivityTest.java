/*
 * Loads the factory source screen with three chained answers: the source list, one source's
 * product page and one brand's goods. The test checks that ids pass down the chain, so source id 3
 * is sent when asking for products and brand id 8 from the product answer is sent when asking for
 * goods. It uses SearchActivityTest's await helper.
 */
package com.nordarex.qipei.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;

/** Factory sources: a source's tab shows its introduction and its first brand's goods. */
@RunWith(RobolectricTestRunner.class)
public class OriginDirectMiningActivityTest {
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
    public void aSourceShowsItsBrandsGoods() throws Exception {
        // A single source with id 3, so its tab is the one loaded without any click.
        backend.answer("Source/queryList", "{\"status\":200,\"data\":[{\"id\":3,\"name\":\"华东\"}]}");
        backend.answer("Source/queryProductList", "{\"status\":200,\"data\":{\"introduce\":\"厂家直供\",\"brandResps\":[{\"id\":8,\"name\":\"博世\"}]}}");
        backend.answer("Source/queryGoodsList", "{\"status\":200,\"data\":{\"totalPage\":1,\"data\":[{\"sku\":\"100\",\"goodsName\":\"雨刷\",\"stationPrice\":\"30\",\"ifPurchase\":true}]}}");
        OriginDirectMiningActivity activity = Robolectric.buildActivity(OriginDirectMiningActivity.class).setup().get();
        await(() -> {
            // The goods list is looked up inside the condition because it may not exist until the
            // source's page has been built.
            RecyclerView goods = activity.findViewById(R.id.home_goods_list);
            return goods != null && goods.getAdapter().getItemCount() == 1;
        });

        // The introduce text from the product answer fills the title view.
        assertEquals("厂家直供", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.home_goods_list)).getAdapter().getItemCount());
        assertEquals("3", backend.last("Source/queryProductList").param("id"));
        assertEquals("8", backend.last("Source/queryGoodsList").param("id"));
    }
}
