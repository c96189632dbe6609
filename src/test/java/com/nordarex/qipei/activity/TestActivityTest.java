/*
 * Checks that each button on TestActivity starts the screen it belongs to. The test clicks the
 * buttons in sequence and reads the next started intent from the launcher's shadow after each
 * click. Each read takes the intent it returns, so the next check sees only the intent from the
 * following click. No backend is started; only AppHost.install is called.
 */
package com.nordarex.qipei.activity;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.qumei.activities.QmStockActivity;
import com.nordarex.qipei.statistic.StatisticPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The developer launcher: its buttons open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void itsButtonsOpenTheirScreens() {
        AppHost.install();
        TestActivity launcher = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The statistic_page button should start StatisticPageActivity, btn_qumei should start
        // QmStockActivity, and btn_old_main should start MainNewActivity.
        launcher.findViewById(R.id.statistic_page).performClick();
        assertEquals(StatisticPageActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.btn_qumei).performClick();
        assertEquals(QmStockActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.btn_old_main).performClick();
        assertEquals(MainNewActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
