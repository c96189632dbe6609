/*
 * Binds a single cart row through CartPurchaseAdapter and reads the row's count field, its add and
 * reduce buttons and its price text. The bind helper wraps the item JSON in a cartInfo body and
 * parses it with Gson into CartPurchaseModel. It then hands the items to the adapter and binds
 * position 0 into a new view holder, so each test checks how one item is displayed.
 */
package com.nordarex.qipei.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CartPurchaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older purchase cart's rows: the quantity stays within the purchase limit, and the price falls back to the list price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class CartPurchaseAdapterTest {

    /**
     * Each call builds its own activity and adapter, so tests share no rows; view type 0 is passed
     * to onCreateViewHolder.
     */
    private RecyclerView.ViewHolder bind(String item) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CartPurchaseModel model = new Gson().fromJson("{\"cartInfo\":{\"itemBean\":[" + item + "]}}", CartPurchaseModel.class);
        CartPurchaseAdapter adapter = new CartPurchaseAdapter(activity);
        // The second argument is an image base address; no image is asserted.
        adapter.setItems(model.getCartInfo().getItemBean(), "https://img.example/");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void countOverTheLimitShowsTheLimitAndAddIsOff() {
        // skuNum 5 is above finalLimit 3, so the shown count is cut to 3. Add is off at the limit,
        // and reduce stays on since 3 is above 1.
        RecyclerView.ViewHolder holder = bind("{\"sku\":\"1\",\"skuNum\":5,\"finalLimit\":3,\"itemStatus\":1,\"finalPrice\":\"12.5\"}");

        assertEquals("3", ((EditText) holder.itemView.findViewById(R.id.cart_item_goods_count)).getText().toString());
        assertFalse(holder.itemView.findViewById(R.id.cart_item_add_count).isEnabled());
        assertTrue(holder.itemView.findViewById(R.id.cart_item_reduce_count).isEnabled());
        // finalPrice 12.5 is shown with a currency sign and two decimals.
        assertEquals("¥12.50", ((TextView) holder.itemView.findViewById(R.id.cart_item_money)).getText().toString());
    }

    @Test
    public void rowWithoutFinalPriceShowsTheListPrice() {
        // No finalPrice is given, so the list price jdPrc 9 is used and shown as 9.00; a count of
        // 1 is the lowest, so reduce is off.
        RecyclerView.ViewHolder holder = bind("{\"sku\":\"1\",\"skuNum\":1,\"finalLimit\":3,\"itemStatus\":1,\"jdPrc\":\"9\"}");

        assertEquals("1", ((EditText) holder.itemView.findViewById(R.id.cart_item_goods_count)).getText().toString());
        assertFalse(holder.itemView.findViewById(R.id.cart_item_reduce_count).isEnabled());
        assertEquals("¥9.00", ((TextView) holder.itemView.findViewById(R.id.cart_item_money)).getText().toString());
    }
}
