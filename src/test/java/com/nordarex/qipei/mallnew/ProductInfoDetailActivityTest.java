/*
 * Opens an own product's detail page the way a list row would, then checks the fetched fields on
 * screen. The row's bean is stored with JsonBeanUtils under a fresh key, and only that key travels
 * in the intent as data_key. The page must fetch the detail for skuId 88 and fill its views from
 * the answer. The test waits for the stock text to fill before reading the other fields.
 */
package com.nordarex.qipei.mallnew;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;
import com.nordarex.qipei.utils.JsonBeanUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An own product's page: the list row's product is fetched and its name, stock and attributes shown. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoDetailActivityTest {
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
    public void theOwnProductsDetailIsShown() throws Exception {
        // Its function id is blank in the tree, so the request's key is empty.
        backend.answer("", "{\"code\":0,\"data\":{\"selfPurchaseSkuVO\":{\"skuName\":\"自有机油\",\"amount\":7,\"sellPrice\":30,"
                + "\"brandName\":\"壳牌\"},\"selfPurchaseSkuExtend\":{\"color\":\"黄\",\"size\":{\"length\":1,\"width\":2,\"height\":3}}}}");
        // The key is created and the bean stored under it before the activity starts, so the bean
        // is in place when the page is created.
        String key = JsonBeanUtils.createKey();
        JsonBeanUtils.putBean(key, new Gson().fromJson("{\"skuId\":88,\"skuName\":\"自有机油\",\"sellPrice\":30}", OwnGoodsModel.DataListBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoDetailActivity.class).putExtra("data_key", key);
        ProductInfoDetailActivity page = Robolectric.buildActivity(ProductInfoDetailActivity.class, intent).setup().get();
        TextView stock = page.findViewById(R.id.product_info_detail_stock_tv);
        // Stock stays empty until the answer is shown, so its text is the signal that the detail
        // has arrived.
        Looping.await(() -> stock.getText().length() > 0);

        // The request body must carry the row's skuId 88.
        assertTrue(backend.last("").param("body").contains("88"));
        assertTrue(((TextView) page.findViewById(R.id.product_info_detail_name_tv)).getText().toString().endsWith("自有机油"));
        // 7 is the answer's amount, while the code field below shows the row's skuId 88.
        assertEquals("7", stock.getText().toString());
        assertEquals("88", ((TextView) page.findViewById(R.id.product_info_detail_code_tv)).getText().toString());
        assertEquals("壳牌", ((TextView) page.findViewById(R.id.product_brand_tv)).getText().toString());
        // The stock block must be visible for this product.
        assertEquals(View.VISIBLE, page.findViewById(R.id.product_info_detail_stock_layout).getVisibility());
    }
}
