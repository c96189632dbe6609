/*
 * Builds CatagoryFilterDialog on a bare Activity with a limit of 1. Its callback copies the name
 * of each confirmed item into confirmed. The test loads two category items parsed by Gson and
 * drives the picks through the click helper. The second pick must be refused with the max-count
 * toast, and the confirm button must hand on only the first pick. The Config runs this test with
 * NetApplication as the application.
 */
package com.nordarex.qipei.frequentlist.filterpopwindow;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.R;
import com.nordarex.qipei.frequentlist.bean.CatagoryListBean;
import com.nordarex.qipei.frequentlist.bean.FilterItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The frequent goods' category filter: picks stop at the dialog's limit, and the confirmed picks are handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class CatagoryFilterDialogTest {
    /**
     * Collects the names passed to onConfirm, in order, so the assertion can compare them with a
     * plain list.
     */
    private final List<String> confirmed = new ArrayList<>();

    @Test
    public void pickOverTheLimitIsRefusedAndConfirmHandsOnThePicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, 1, is the pick limit that the second click goes over.
        CatagoryFilterDialog dialog = new CatagoryFilterDialog(activity, 1, new CatagoryFilterDialog.FilterCallback() {
            @Override
            public void onReset() {
            }

            @Override
            public void onConfirm(List<FilterItemBean> result) {
                for (FilterItemBean item : result) {
                    confirmed.add(item.getName());
                }
            }
        });
        // Gson fills CatagoryItem objects from id/label pairs. The label is what later comes back
        // as the FilterItemBean's name.
        dialog.loadItems(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"1\",\"label\":\"Filters\"},{\"id\":\"2\",\"label\":\"Belts\"}]", CatagoryListBean.CatagoryItem[].class)));
        RecyclerView list = dialog.getContentView().findViewById(R.id.filter_content);

        click(list, 0);
        click(list, 1);
        // The over-limit pick raises the select_max_count toast.
        assertEquals(activity.getString(R.string.select_max_count), ShadowToast.getTextOfLatestToast());

        dialog.getContentView().findViewById(R.id.right_btn).performClick();
        // Only the first label is handed on, so the refused pick left nothing in the selection.
        assertEquals(Arrays.asList("Filters"), confirmed);
    }

    @SuppressWarnings("unchecked")
    private void click(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }
}
