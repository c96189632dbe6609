package com.selroza.uploadfile.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UploaderEngineTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The file goes up as the body; a reply whose signature does not verify is a server error, its content unread. */
    @Test
    public void uploadSendsTheFileAndRefusesAnUnsignedReply() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
        backend.answer("up/file", String.join("", Collections.nCopies(344, "A")) + "{\"respcode\":\"0\",\"respmsg\":\"ok\"}");
        CompletableFuture<UploaderObserver.RetState> result = new CompletableFuture<>();
        new UploaderEngine(RuntimeEnvironment.getApplication()).upload(file.getPath(), "https://upload.example/up/file", result::complete);
        assertEquals(UploaderObserver.State.SERVER_ERROR, result.get(10, TimeUnit.SECONDS).state);
        assertArrayEquals("file-content".getBytes(StandardCharsets.UTF_8), backend.last("up/file").body);
    }
}
