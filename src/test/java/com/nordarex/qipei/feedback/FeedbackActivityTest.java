/*
 * Tests the feedback web page under Robolectric. Each test launches FeedbackActivity through
 * FeedbackLauncher from a host activity, then drives the WebView client directly with bridge URLs
 * of the form ":/?params={...}". It reads back, through the Robolectric shadow, the last
 * JavaScript the page evaluated. One test covers the user-info call, the image-pick call and its
 * upload; the other covers params that are not valid JSON.
 */
package com.nordarex.qipei.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.FragmentHost;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback page: it asks the app for the user, and photos the user picks are uploaded and handed to the page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Backend server started for each test and stopped in tearDown.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The WebView here wraps a platform android.webkit.WebView returned by getView. Casting to it
     * lets the Robolectric shadow report the last evaluated script, which is null while none has
     * run.
     */
    private static String lastJs(WebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageGetsTheUserAndTheUploadedPhotos() throws Exception {
        // The upload answer carries an http URL, while the final assertion expects the page to
        // receive it as https.
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://img.example/a.png\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackLauncher.launch(caller, "http://127.0.0.1/feedback.html");
        Intent started = shadowOf(caller).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.feedback_title), ((TextView) activity.findViewById(R.id.navigation_title_tv)).getText().toString());

        WebView web = activity.getWebView();
        // A true result means the client claimed the bridge URL instead of loading it; des
        // USERINFO asks for the user, and callback names the JavaScript function that receives the
        // answer.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, ":/?params={\"des\":\"USERINFO\",\"callback\":\"onUser\"}"));
        FragmentHost.await(() -> lastJs(web) != null);
        // The answer arrives as a javascript: URL that calls onUser with a quoted JSON object.
        assertTrue(lastJs(web), lastJs(web).startsWith("javascript:onUser('{"));

        // A real 40x40 PNG is written to the cache directory, so the path handed back from the
        // picker points at a decodable file to upload.
        File photo = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // IMAGEINFO with functionType 17 asks for photos; index 3 becomes the picker's maxCount,
        // and onImages is the callback for the uploaded URLs.
        web.getWebViewClient().shouldOverrideUrlLoading(web,
                ":/?params={\"des\":\"IMAGEINFO\",\"params\":{\"functionType\":\"17\",\"data\":{\"index\":3,\"callback\":\"onImages\"}}}");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("maxCount", 0));
        // Sending RESULT_OK with the file path acts as the user's pick, and the page then uploads
        // that file to the backend.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        FragmentHost.await(() -> lastJs(web).contains("onImages"));
        // A one-element JSON array holding the uploaded URL, with its scheme changed to https.
        assertEquals("javascript:onImages('[\"https://img.example/a.png\"]')", lastJs(web));
    }

    @Test
    public void aCallWhoseParamsAreNoJsonIsTakenAndDoesNothing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackLauncher.launch(caller, "http://127.0.0.1/feedback.html");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = activity.getWebView();

        // The params JSON lacks its closing brace, so it cannot be parsed: the call is still
        // claimed (true), and no script is evaluated.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, ":/?params={\"des\":\"USERINFO\""));
        assertEquals(null, lastJs(web));
    }
}
