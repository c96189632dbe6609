/*
 * Checks the brand picker in one pass. Two brands parsed with GsonUtils are passed to
 * GoodsBrandActivity.launch from a plain Activity. The intent that call queued is replayed to
 * build the picker, and its list is laid out so rows exist. Tapping the second brand's name must
 * leave that brand, value 12, in the result intent under GOODS_BRAND_BEANS.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.obsarix.bdcodehelper.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The filter's 全部品牌 list: brands under their letters, and the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class GoodsBrandActivityTest {

    @Test
    public void aTappedBrandIsHandedBack() {
        AppHost.install();
        // AppHost.install runs first here, before any activity is built.
        ArrayList<GoodsBrandListBean.GoodsBrandBean> brands = GsonUtils.fromJson("{\"data\":[{\"label\":\"博世\",\"value\":11,"
                + "\"letters\":\"B\"},{\"label\":\"美孚\",\"value\":12,\"letters\":\"M\"}]}", GoodsBrandListBean.class).getData();
        Activity filter = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsBrandActivity.launch(filter, brands, 1);
        Intent intent = shadowOf(filter).getNextStartedActivity();
        // The picker is built from the exact intent launch queued, so the brand list arrives as
        // the screen would receive it.
        GoodsBrandActivity activity = Robolectric.buildActivity(GoodsBrandActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.brand_recycler);
        // measure(0, 0) is UNSPECIFIED, and the explicit 1000x2000 layout is what makes the
        // RecyclerView create its rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Each of the two brands has its own letter, so row 1 is the second brand with its own M
        // tag.
        assertEquals("M", ((TextView) rows.getChildAt(1).findViewById(R.id.tag)).getText().toString());
        TextView name = rows.getChildAt(1).findViewById(R.id.name);
        assertEquals("美孚", name.getText().toString());
        name.performClick();
        // The picked brand comes back as a Serializable extra and keeps its value of 12.
        GoodsBrandListBean.GoodsBrandBean result = (GoodsBrandListBean.GoodsBrandBean)
                shadowOf(activity).getResultIntent().getSerializableExtra("GOODS_BRAND_BEANS");
        assertEquals(12, result.getValue());
    }
}
