/*
 * Builds the purchase cart adapter from a cart parsed with Gson and turned into rows by
 * PurchaseCarServerBean, then checks how a bound row prints tier prices and which skus the adapter
 * reports as checked for settlement. No network or backend is involved; each test builds its own
 * activity only to give the adapter a context.
 */
package com.nordarex.qipei.purchasecar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.R;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The purchase cart's rows: tier prices and the checked skus the cart settles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class PurchaseCarAdapterTest {
    /**
     * Sku 1 has two price tiers, 1 to 9 at 10 and 10 or more at 8. Sku 2 is unchecked and sku 3 is
     * checked, so the checked set is 1 and 3.
     */
    private static final String CART = "{\"cartInfo\":{\"items\":["
            + "{\"sku\":1,\"skuName\":\"Filter\",\"skuNum\":2,\"checked\":true,\"finalPrice\":10,\"stockStatus\":1,"
            + "\"ladderPriceList\":[{\"needNum\":1,\"maxNeedNum\":9,\"fixedPrice\":10},{\"needNum\":10,\"fixedPrice\":8}]},"
            + "{\"sku\":2,\"skuName\":\"Belt\",\"skuNum\":1,\"checked\":false,\"finalPrice\":5,\"stockStatus\":1},"
            + "{\"sku\":3,\"skuName\":\"Oil\",\"skuNum\":1,\"checked\":true,\"finalPrice\":7,\"stockStatus\":1}]}}";

    /**
     * The same conversion path the cart screen uses turns the parsed bean into display rows before
     * they are handed to updateData.
     */
    private PurchaseCarAdapter adapter(Activity activity) {
        List<PurchaseCarListBean> rows = PurchaseCarServerBean.transformToPurchaseCarListBeans(
                new Gson().fromJson(CART, PurchaseCarServerBean.class));
        PurchaseCarAdapter adapter = new PurchaseCarAdapter(activity);
        adapter.updateData(null, rows, "https://img.example/");
        return adapter;
    }

    @Test
    public void rowShowsItsTierPrices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseCarAdapter adapter = adapter(activity);
        // The holder is created against a bare FrameLayout parent and bound at position 0, which
        // is the sku 1 row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        TextView ladder = holder.itemView.findViewById(R.id.tv_ladder_price_content);
        // A tier with maxNeedNum prints as a range (1-9件¥10); a tier without one prints as 及以上
        // (10件及以上¥8); the two are joined with a full-width comma.
        assertEquals("1-9件¥10，10件及以上¥8", ladder.getText().toString());
    }

    @Test
    public void checkedSkusAreJoinedForSettlement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only checked skus are kept and joined with an underscore: 1 and 3 give 1_3, while
        // unchecked sku 2 is left out.
        assertEquals("1_3", adapter(activity).getCheckedSkuIds());
    }
}
