/*
 * Calls ImageUploader.uploadImage against a local BackendStandIn that answers "diqinGw.upload",
 * and records each callback as a string in results. upload() writes a small file, starts the
 * upload and idles the main looper until a callback arrives, which lets main-thread callbacks run.
 * The tests check the multipart body, the change of the returned URL to https, and the fixed
 * failure text.
 */
package com.nordarex.qipei.upload;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ImageUploader posts a photo to the retail gateway's diqinGw.upload and hands back its URL. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;
    /**
     * onSuccess2 adds "url " plus the URL and onFailure adds "failure " plus the message. Each
     * test reads only the first entry.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Writes the seven bytes of "PNGDATA" to a temporary shop.png and then uploads it. The wait
     * loop matches StockNewActivityTest.await: up to 500 rounds of 10 ms, with no failure on
     * timeout.
     */
    private void upload() throws Exception {
        File photo = folder.newFile("shop.png");
        Files.write(photo.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        ImageUploader.uploadImage(photo.getPath(), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                results.add("url " + url);
            }

            @Override
            public void onFailure(String msg) {
                results.add("failure " + msg);
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void photoIsPostedAndItsUrlComesBackOnHttps() throws Exception {
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"data\":{\"url\":\"http://img.example/p/1.png\"}}");
        upload();

        // The http URL in the answer comes back with the https scheme, and the rest is unchanged.
        assertEquals("url https://img.example/p/1.png", results.get(0));
        BackendStandIn.Request request = backend.last("diqinGw.upload");
        String body = request.bodyText();
        // The multipart body must name its part "data" and carry both the file name and the file's
        // bytes.
        assertTrue(body.contains("name=\"data\""));
        assertTrue(body.contains("shop.png"));
        assertTrue(body.contains("PNGDATA"));
    }

    @Test
    public void refusedUploadReportsTheFailure() throws Exception {
        backend.answer("diqinGw.upload", "{\"success\":false,\"code\":5,\"msg\":\"too large\"}");
        upload();

        // The callback gets a fixed failure text, not the server's msg "too large".
        assertEquals("failure 图片上传失败", results.get(0));
    }

    @Test
    public void aUrlWithAPortKeepsItsPortAndPath() throws Exception {
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"data\":{\"url\":\"http://img.example:8080/p/1.png\"}}");
        upload();

        // Only the scheme changes: port 8080 and the path "/p/1.png" survive the rewrite.
        assertEquals("url https://img.example:8080/p/1.png", results.get(0));
    }
}
