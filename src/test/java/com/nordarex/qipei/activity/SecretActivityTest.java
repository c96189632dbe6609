/*
 * Covers both buttons of the consent screen. Agree writes isFirstTime as false, starts
 * MainNewActivity and finishes. Disagree finishes without starting anything. No network is
 * involved, so each click is checked right after it is made.
 */
package com.nordarex.qipei.activity;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy consent: agreeing ends the first launch and opens the main screen; disagreeing only closes. */
@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    @Test
    public void agreeingOpensTheMainScreen() {
        SecretActivity consent = Robolectric.buildActivity(SecretActivity.class).setup().get();
        consent.findViewById(R.id.btn_agree).performClick();

        // The default passed here is true, so reading false proves the flag was written.
        assertFalse(PreferenceUtil.getBoolean("isFirstTime", true));
        assertEquals(MainNewActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void disagreeingOnlyCloses() {
        SecretActivity consent = Robolectric.buildActivity(SecretActivity.class).setup().get();
        consent.findViewById(R.id.btn_disagree).performClick();

        assertTrue(consent.isFinishing());
        // Null means no activity was started at all.
        assertNull(shadowOf(consent).getNextStartedActivity());
    }
}
