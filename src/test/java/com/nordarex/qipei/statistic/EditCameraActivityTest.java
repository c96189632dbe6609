/*
 * Opens EditCameraActivity through its static start and drives its popups, which it finds as the
 * application's latest PopupWindow. The floor picker is set to index 3 and confirmed, which fills
 * the floor text. Commit opens a reason popup, and confirming that closes it and shows a new popup
 * with the submit result.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.PickerScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a camera: the floor picker fills the floor, a commit asks for a reason and then shows the result. */
@RunWith(RobolectricTestRunner.class)
public class EditCameraActivityTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    /**
     * Popups are tracked by the application's shadow, so each call returns whichever popup was
     * shown last; it must be called after the action that opens the one wanted.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pickAFloorThenCommitWithAReason() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EditCameraActivity.start(caller);
        EditCameraActivity activity = Robolectric.buildActivity(EditCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.constraintLayout_floor).performClick();
        View picker = latestPopup().getContentView();
        ((PickerScrollView) picker.findViewById(R.id.scrollView)).setSelected(3);
        picker.findViewById(R.id.button_confirm).performClick();
        assertEquals("2F", ((TextView) activity.findViewById(R.id.textView_floor)).getText().toString());

        activity.findViewById(R.id.button_commit).performClick();
        PopupWindow reasons = latestPopup();
        assertTrue(reasons.isShowing());
        reasons.getContentView().findViewById(R.id.textView_confirm).performClick();
        // The reason popup is dismissed, and a different popup, the result, is now the latest one
        // and is showing.
        assertTrue(!reasons.isShowing() && latestPopup() != reasons && latestPopup().isShowing());
        // The message is read from the first child of the result popup's content; here it is 提交失败.
        assertEquals("提交失败", ((TextView) ((android.view.ViewGroup) latestPopup().getContentView()).getChildAt(0)).getText().toString());
    }
}
