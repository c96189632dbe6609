/*
 * Checks that ImageActivity, started from StaffCardRecordActivity, skips null entries and pages
 * over the remaining photos. Deletions go back to the form in the del list of the result, as
 * indexes in the form's own list, with null slots counted. The last argument of start picks the
 * first shown photo by its place among the non-null photos, and the back button ends the pager
 * with that result.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.StaffCardRecordActivity;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The photo pager: empty slots are skipped, and a deleted photo goes back as its index in the form's list. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    @Test
    public void deletesTheShownPhotoAndReturnsItsFormIndex() {
        AppHost.install();
        StaffCardRecordActivity form = Robolectric.buildActivity(StaffCardRecordActivity.class).setup().get();
        // The null in slot 1 makes pager and form indexes differ: a, b and c sit at form indexes
        // 0, 2 and 3, but on pager pages 0, 1 and 2.
        ArrayList<ImageBean> photos = new ArrayList<>(Arrays.asList(new ImageBean("", "http://img.test/a.png", null), null,
                new ImageBean("", "http://img.test/b.png", null), new ImageBean("", "http://img.test/c.png", null)));
        // Starts on pager position 1, which is b. 7 is the request code checked at the end.
        ImageActivity.start(form, photos, 7, true, 1);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, started.intent).setup().get();
        TextView page = activity.findViewById(R.id.page_num);
        // There are three pages because the null is dropped, and position 1 is shown as page 2.
        assertEquals("2/3", page.getText().toString());

        activity.findViewById(R.id.text_del).performClick();
        activity.findViewById(R.id.back).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        // b was deleted, so the result holds its form index 2, not its pager index 1.
        assertEquals(Arrays.asList("2"), result.getStringArrayListExtra("del"));
        assertEquals(7, started.requestCode);
    }

    @Test
    public void twoPhotosDeletedInARowGoBackAsTheirOwnFormIndexesAndLeaveOneDot() {
        AppHost.install();
        StaffCardRecordActivity form = Robolectric.buildActivity(StaffCardRecordActivity.class).setup().get();
        ArrayList<ImageBean> photos = new ArrayList<>(Arrays.asList(new ImageBean("", "http://img.test/a.png", null), null,
                new ImageBean("", "http://img.test/b.png", null), new ImageBean("", "http://img.test/c.png", null)));
        ImageActivity.start(form, photos, 7, true, 1);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).setup().get();

        activity.findViewById(R.id.text_del).performClick(); // b, then c slides into its place
        activity.findViewById(R.id.text_del).performClick();
        // One indicator dot is left, for a, the only remaining photo.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_inditicator)).getChildCount());
        activity.findViewById(R.id.back).performClick();

        // Each deletion keeps its own form index: b is 2 and c is 3, even though c sat at b's
        // pager position when it was deleted.
        assertEquals(Arrays.asList("2", "3"), shadowOf(activity).getResultIntent().getStringArrayListExtra("del"));
    }
}
