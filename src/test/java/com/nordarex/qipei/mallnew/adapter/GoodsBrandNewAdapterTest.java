/*
 * Builds a GoodsBrandNewAdapter on a plain activity's RecyclerView and fills it with two brands
 * parsed by Gson. The list is laid out at a fixed 480 by 800 so real rows exist. The test reads
 * the second row's name and clicks that row, expecting the kit's OnItemClickListener to receive
 * position 1.
 */
package com.nordarex.qipei.mallnew.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;
import com.obsarix.bdcodehelper.adapter.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A brand list on the kit's recycler adapter shows its rows and hands a tapped row's position to its listener. */
@RunWith(RobolectricTestRunner.class)
public class GoodsBrandNewAdapterTest {

    @Test
    public void rowsShowTheBrandsAndATapReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson parses the two-brand JSON into the model; the second entry is the one checked.
        GoodsBrandModel model = new Gson().fromJson(
                "{\"brandList\":[{\"id\":\"7\",\"name\":\"Bosch\"},{\"id\":\"9\",\"name\":\"Mann\"}]}", GoodsBrandModel.class);
        GoodsBrandNewAdapter adapter = new GoodsBrandNewAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list is made the activity's content view, so it is attached to a window before it is
        // measured.
        activity.setContentView(list);
        adapter.a(model.getBrandList());
        // Exact measure specs and a layout of 480 by 800 give the list a concrete size in which to
        // create both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Collects every position the listener receives; the listener is set after layout and must
        // still get the tap.
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tapped.add(position);
            }
        });
        // Child 1 is the second brand, so clicking it must report position 1.
        View second = list.getChildAt(1);
        assertEquals("Mann", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        second.performClick();
        assertEquals(1, (int) tapped.get(0));
    }
}
