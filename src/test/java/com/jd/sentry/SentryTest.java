/*
 * Starts the monitor through SentryTestSupport and checks three things: initialisation fetched the
 * rule with a signed POST carrying the app id, the reporter is initialised, and the rule switched
 * on the five strategies, block detection among them.
 */
package com.jd.sentry;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SentryTest {

    @Test
    public void initializeFetchesTheRuleAndAppliesItToTheFiveStrategies() throws Exception {
        BackendStandIn backend = SentryTestSupport.start();

        BackendStandIn.Request rule = backend.requests("getRule").get(0);
        assertEquals("POST", rule.method);
        // Only presence is checked; the signature's value is not.
        assertFalse(rule.form.get("sign").isEmpty());
        assertEquals("YOUR_SENTRY_APP_ID", SentryTestSupport.payload(rule).getString("appId"));
        assertTrue(JdReporter.getInstance().isInitialized());
        SentryConfig config = Sentry.getSentryConfig();
        assertTrue(config.isEnableBlockDetect());
        assertTrue(config.isEnableNetworkInstrument());
        assertTrue(config.isEnableWebViewInstrument());
        assertTrue(config.isEnableActivityInstrument());
        assertTrue(config.isEnableStartUpTime());
        // The threshold comes from the param string of strategy 2 in RULE.
        assertEquals(100, config.getBlockContext().getThreshold());
        assertNotNull(config.getNetWorkContext());
    }
}
