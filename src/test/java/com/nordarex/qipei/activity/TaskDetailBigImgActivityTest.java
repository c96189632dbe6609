/*
 * Checks that TaskDetailBigImgActivity opens on the requested photo and keeps its position counter
 * in step with the pager. The viewer is launched through its static start method from a plain
 * activity, and the test builds it from the intent recorded there. No network is involved here.
 * The test calls AppHost.install directly, and the image paths are used only to count pages.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer opens on the tapped photo and counts the pages as they turn. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailBigImgActivityTest {
    @Test
    public void opensOnTheTappedPhotoAndCountsPages() {
        AppHost.install();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes three paths and the two int arguments 1 and 1. The assertions that follow show
        // the pager opening at item 1.
        TaskDetailBigImgActivity.start(list, new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png")), 1, 1);
        TaskDetailBigImgActivity activity = Robolectric.buildActivity(TaskDetailBigImgActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView counter = activity.findViewById(R.id.task_img_position_tv);
        ViewPager pager = activity.findViewById(R.id.task_bigimg_vp);

        assertEquals(1, pager.getCurrentItem());
        // The counter reads the position plus one over the number of paths: item 1 of 3 shows 2/3.
        assertEquals("2/3", counter.getText().toString());
        // Turning to item 2 must update the counter to 3/3 at once, without waiting on the looper.
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }
}
