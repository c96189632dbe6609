package com.selroza.mobilecert;

import static org.junit.Assert.assertEquals;

import com.selroza.securehttp.JDJRResultMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MobileCertVCodeProcessorTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The OTP request for a pin goes to the certificate server; its vcode reply is success. */
    @Test
    public void sendVcodeApplyReportsSuccessForAVcodeReply() throws Exception {
        backend.answer("cert", "{\"issuccess\":true,\"action\":\"vcode\"}");
        CompletableFuture<JDJRResultMessage> result = new CompletableFuture<>();
        new MobileCertVCodeProcessor(RuntimeEnvironment.getApplication(), "pin-1").sendVcodeApply(result::complete);
        assertEquals("00000", result.get(10, TimeUnit.SECONDS).getErrorCode());
        JSONObject sent = new JSONObject(backend.last("cert").bodyText());
        assertEquals("pin-1", sent.getString("jdpin"));
        assertEquals("00001", sent.getString("type"));
    }
}
