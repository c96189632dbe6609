package com.selroza.risk.biometric.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BiometricManagerTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A web page's device-risk request: the device data goes to the page's url, the reply to its callback. */
    @Test
    public void biometricForJsPostsTheDeviceDataAndHandsTheReplyToTheCallback() throws Exception {
        backend.answer("risk/device", "{\"riskLevel\":\"low\"}");
        AtomicReference<JSONObject> result = new AtomicReference<>();
        int[] code = {-1};
        BiometricManager.getInstance().biometricForJS(RuntimeEnvironment.getApplication(),
                "https://risk.example/risk/device", "pin-1", (requestCode, jsonObject) -> {
                    code[0] = requestCode;
                    result.set(jsonObject);
                });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        assertEquals(BiometricManager.CODE_SUCCESS, code[0]);
        assertEquals("low", result.get().getString("riskLevel"));
        JSONObject sent = new JSONObject(backend.last("risk/device").bodyText());
        assertEquals("pin-1", sent.getString("pin"));
        assertEquals(android.os.Build.MODEL, sent.getString("model"));
    }
}
