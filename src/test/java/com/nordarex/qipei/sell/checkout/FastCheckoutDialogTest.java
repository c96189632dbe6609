/*
 * Shows FastCheckoutDialog on a bare Activity and drives its price field directly: each setText is
 * read back, which checks the reformatting the dialog applies as the text changes, and a click on
 * confirm checks that the listener fires.
 */
package com.nordarex.qipei.sell.checkout;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick checkout: the amount is kept as a yuan sum with at most two decimals, and confirm reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class FastCheckoutDialogTest {

    @Test
    public void theAmountIsFormattedAndConfirmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the call, since a local it captures must be
        // effectively final.
        boolean[] confirmed = {false};
        FastCheckoutDialog dialog = FastCheckoutDialog.newInstance().setConfirmListener(() -> confirmed[0] = true);
        dialog.show(activity.getFragmentManager(), null);
        // Idling the main looper runs the fragment transaction that show() queued, so getView()
        // returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        EditText price = root.findViewById(R.id.input_price_et);

        // Worked cases: 5 gains a leading ¥; ¥1.239 is cut, not rounded, to ¥1.23; ¥05 loses its
        // leading zero and becomes ¥5.
        price.setText("5");
        assertEquals("¥5", price.getText().toString());
        price.setText("¥1.239");
        assertEquals("¥1.23", price.getText().toString());
        price.setText("¥05");
        assertEquals("¥5", price.getText().toString());

        root.findViewById(R.id.confirm_tv).performClick();
        assertTrue(confirmed[0]);
    }
}
