/*
 * Shows PickerPopup with three items bound to a fresh TextView and drags its PickerScrollView up
 * by half its height. Confirming must dismiss the pop-up and write the item that the drag moved
 * to. The wheel is given an explicit layout so that touch positions map to rows.
 */
package com.nordarex.qipei.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The picker pop-up starts on the first item; dragging the wheel up a row and confirming writes the next item into the field. */
@RunWith(RobolectricTestRunner.class)
public class PickerPopupTest {

    @Test
    public void dragAndConfirmFillsField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView field = new TextView(activity);
        // The field starts empty, and confirming fills it with the selected item.
        new PickerPopup(new String[]{"1F", "2F", "3F"}, field, activity, R.layout.popupwindow).show();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        PickerScrollView wheel = popup.getContentView().findViewById(R.id.scrollView);
        // A 400 by 200 layout gives the wheel a size, and the touches below are placed in it at
        // its horizontal centre.
        wheel.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100 and moves to y 50, which is 50 pixels up. The test expects
        // this to select the next item, "2F", even though no ACTION_UP is sent.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 50, 0));
        popup.getContentView().findViewById(R.id.button_confirm).performClick();

        assertFalse(popup.isShowing());
        assertEquals("2F", field.getText().toString());
    }
}
