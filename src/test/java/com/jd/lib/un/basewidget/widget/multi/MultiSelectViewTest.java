/*
 * Tests the multi-level picker with providers that answer synchronously from lists in the test.
 * Each answer fills the recycler list, and the click helper lays that list out and taps an item by
 * its text. The picker then queries the next level with the tapped value. A provider that returns
 * an empty list ends the picking with the chosen path, and a null answer counts as a failed load
 * that tryLoadAgain repeats.
 */
package com.jd.lib.un.basewidget.widget.multi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.basewidget.widget.multi.data.IMultiDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectViewTest {

    /** Picking a province, then a city, ends with the chosen path when the provider has no deeper level. */
    @Test
    public void pickTwoLevelsFinishesWithPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiSelectView view = new MultiSelectView(activity);
        activity.setContentView(view);
        final List<String> queries = new ArrayList<>();
        final List<String> finished = new ArrayList<>();
        view.setProvider(new IMultiDataProvider() {
            @Override
            public void queryData(int level, String data, MultiDataReceiver receiver) {
                queries.add(level + ":" + data);
                // A null data is the first query, and Shanxi has cities; any other value, here
                // Datong, gets an empty list, which ends the picking.
                if (data == null) {
                    receiver.onFinish(Arrays.asList("Hebei", "Shanxi"));
                } else if (data.equals("Shanxi")) {
                    receiver.onFinish(Arrays.asList("Taiyuan", "Datong"));
                } else {
                    receiver.onFinish(Collections.<String>emptyList());
                }
            }
        });
        view.setStateListener(new MultiSelectView.IMultiStateListener() {
            public void onMultiLoadingStart() {
            }

            public void onMultiFinish(List<String> selectedDatas) {
                finished.addAll(selectedDatas);
            }

            public void onMultiFail() {
            }
        });
        view.show();
        click(view, "Shanxi");
        click(view, "Datong");

        // The tapped province is queried with level 0 and the tapped city with level 1, as printed
        // here.
        assertEquals("[0:null, 0:Shanxi, 1:Datong]", queries.toString());
        assertEquals("[Shanxi, Datong]", finished.toString());
    }

    /** A failed first load is loaded again by tryLoadAgain, also after the retry fails once more. */
    @Test
    public void failedLoadIsRetried() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiSelectView view = new MultiSelectView(activity);
        activity.setContentView(view);
        final List<String> queries = new ArrayList<>();
        view.setProvider(new IMultiDataProvider() {
            @Override
            public void queryData(int level, String data, MultiDataReceiver receiver) {
                queries.add(level + ":" + data);
                // queries.size() is read after the add, so calls one and two get null and call
                // three gets the provinces: show and the first retry fail, and the second retry
                // loads.
                receiver.onFinish(queries.size() < 3 ? null : Arrays.asList("Hebei", "Shanxi"));
            }
        });
        view.show();
        view.tryLoadAgain();
        view.tryLoadAgain();

        assertEquals("[0:null, 0:null, 0:null]", queries.toString());
        // This tap passes only if the third load filled the list.
        click(view, "Shanxi");
    }

    private static void click(MultiSelectView view, String text) {
        // Posted adapter updates run first. Measuring with spec 0 (UNSPECIFIED) and laying out at
        // 480x800 then makes the list create its child views.
        ShadowLooper.idleMainLooper();
        RecyclerView list = view.findViewById(R.id.multi_recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.content_tv);
            if (text.equals(item.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Only children created inside the 800 px layout are searched, so an item below that
        // height is reported as missing.
        throw new AssertionError("no item " + text);
    }
}
