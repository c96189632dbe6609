/*
 * Drives MissionWebviewActivity through its JavaScript bridge, AppFunctionModel. Bridge message
 * type 11 starts an ACTION_PICK; the picked JPEG is uploaded to diqinGw.upload, and the returned
 * URL goes to fetchPhotoCallBack together with the message's index. Message type 13 waits for a
 * GPS fix and hands its coordinates to fetchGpsCallBack. Each test starts a fresh BackendStandIn
 * in setUp and stops it in tearDown. open builds the page from the intent that
 * MissionWebviewActivity.start emits, so both tests share the real launch path.
 */
package com.nordarex.qipei.mission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.H5JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task page asks for an album photo (uploaded, its address handed back) and for the position. */
@RunWith(RobolectricTestRunner.class)
public class MissionWebviewActivityTest {
    /**
     * Holds the photo file written by the album test, and JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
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
     * Both fields are set by open and are only meaningful after it has run.
     */
    private MissionWebviewActivity activity;
    private ShadowWebView web;

    /**
     * Launching from a plain caller Activity means the page is built from the real start intent
     * carrying the AppToH5Bean. The assertion confirms that the bean's URL was loaded into the
     * WebView.
     */
    private void open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl("https://task.shop.example/visit.html");
        MissionWebviewActivity.start(caller, bean);
        activity = Robolectric.buildActivity(MissionWebviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        web = shadowOf((WebView) activity.getWebView().getView());
        assertEquals("https://task.shop.example/visit.html", web.getLastLoadedUrl());
    }

    @Test
    public void anAlbumPhotoIsUploadedAndItsAddressGoesBackToThePage() throws Exception {
        // The upload answer is registered before the page opens, so it is ready whenever the
        // upload request arrives.
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"data\":{\"url\":\"https://img.example/jfs/t1/9.jpg\"}}");
        // Read and write storage are both granted up front, so the album path does not stop to
        // request permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();

        ((H5JsBridge) web.getJavascriptInterface("AppFunctionModel")).postMessage("{\"functionType\":\"11\",\"index\":2,\"data\":{}}");
        // The bridge message must have started an activity for result. Its intent is kept so the
        // result below is delivered against that same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 40 by 30 JPEG at quality 90 is written, so the upload carries actual image bytes.
        File photo = folder.newFile("shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload and the callback finish asynchronously, so the test polls until some
        // JavaScript has been evaluated on the WebView.
        com.nordarex.qipei.h5.WebViewActivityTest.await(() -> web.getLastEvaluatedJavascript() != null);

        // The URL arrives JSON-escaped, with each slash written as backslash-slash inside double
        // quotes. The index 2 from the message comes back as the quoted string '2'.
        assertEquals("javascript:fetchPhotoCallBack(\"https:\\/\\/img.example\\/jfs\\/t1\\/9.jpg\",'2')", web.getLastEvaluatedJavascript());
        // The upload body must contain a multipart part named data.
        assertTrue(backend.last("diqinGw.upload").bodyText().contains("name=\"data\""));
    }

    @Test
    public void theFirstFixGoesBackToThePage() throws Exception {
        // Fine-location permission and an enabled GPS provider are both set before the page opens,
        // so the location request can start listening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();

        ((H5JsBridge) web.getJavascriptInterface("AppFunctionModel")).postMessage("{\"functionType\":\"13\"}");
        // The fix is simulated only after the type 13 message, so it is the first one the page's
        // listener sees. Its time is set to now.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        com.nordarex.qipei.h5.WebViewActivityTest.await(() -> web.getLastEvaluatedJavascript() != null);

        // Only the shape of the script is checked: lot comes first, then lat, both as unsigned
        // decimals. The failure message shows the actual script.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().matches("javascript:fetchGpsCallBack\\(\\{\"lot\":[0-9.]+,\"lat\":[0-9.]+.*"));
    }
}
