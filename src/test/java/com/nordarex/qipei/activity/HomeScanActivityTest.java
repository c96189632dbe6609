/*
 * Exercises HomeScanActivity's decode handling three ways: through the gallery picker, through the
 * album permission path, and by calling handleDecode directly, with a local backend answering the
 * qrcode/view lookup. Each test starts the scanner from a plain Activity with camera and storage
 * permissions granted. It reads the opened page from the AppToH5Bean extra of the next started
 * activity. Native graphics mode lets the test draw and compress a real QR bitmap, which the
 * gallery path must then decode from the file.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.h5.WebViewActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home scan: a QR code from the gallery or the camera opens the page it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScanActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private HomeScanActivity scan;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeScanActivity.start(home);
        // Builds the scanner from the intent that HomeScanActivity.start recorded, so the scanner
        // gets the same extras as a real launch.
        scan = Robolectric.buildActivity(HomeScanActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Asserts that the next started activity is WebViewActivity and returns the URL from its
     * serializable "data" extra. The intent is removed from the queue, so a second call sees the
     * start after it.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return ((AppToH5Bean) next.getSerializableExtra("data")).getUrl();
    }

    @Test
    public void aGalleryQrLinkOpensThePage() throws Exception {
        // Encodes the URL into a 300x300 matrix and paints each cell as a black or white pixel. It
        // then writes the bitmap as a lossless PNG, which the picker result points to.
        BitMatrix qr = new QRCodeWriter().encode("https://m.shop.example/act/9", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = folder.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The right navigation text is the album button; with storage granted it launches an
        // ACTION_GET_CONTENT picker for a result.
        scan.findViewById(R.id.navigation_right_text).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the PNG's file URI as the picked image, so the activity decodes it, opens its
        // link and finishes.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals("https://m.shop.example/act/9", opened(scan));
        assertTrue(scan.isFinishing());
    }

    /** Without the storage permission the album button asks for it; once granted it opens the album. */
    @Test
    public void theAlbumAsksForItsPermissionFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scan.findViewById(R.id.navigation_right_text).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // While storage stays denied, the request goes out as the system permission intent rather
        // than the picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(scan).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.install();
        scan.findViewById(R.id.navigation_right_text).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(scan).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aChannelCodeIsLookedUpAndItsLinkOpened() throws Exception {
        // An empty JSON body is enough here, because the test only checks the parameters the
        // lookup sent.
        backend.answer("qrcode/view", "{}");
        // The decoded text is a JSON object with type 0 and a url. The scanner opens that url and
        // separately reports the id to qrcode/view.
        scan.handleDecode(new com.google.zxing.Result("{\"channel\":\"store\",\"id\":12,\"type\":0,\"url\":\"https://m.shop.example/c/12\"}",
                null, null, BarcodeFormat.QR_CODE), null, 1f);

        assertEquals("https://m.shop.example/c/12", opened(scan));
        // The lookup arrives at the backend asynchronously, so the test waits until a request has
        // been recorded before reading its id.
        WebViewActivityTest.await(() -> !backend.requests("qrcode/view").isEmpty());
        assertEquals("12", backend.last("qrcode/view").param("id"));
    }

    @Test
    public void aShareLinkWithoutAGoodsIdIsToldAsUnreadableAndTheScannerStays() {
        // A share link with no goods id gives the unreadable-code toast and leaves the scanner
        // open for another try.
        scan.handleDecode(new com.google.zxing.Result("https://m.shop.example/share/shareGoods", null, null, BarcodeFormat.QR_CODE), null, 1f);

        assertEquals("识别不到您的二维码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aChannelGoodsCodeWithoutASkuIdIsToldAsUnreadableAndTheScannerStays() {
        backend.answer("qrcode/view", "{}");
        // Type 1 with an empty skuId takes the goods branch and fails it the same way: a toast,
        // and no page is opened.
        scan.handleDecode(new com.google.zxing.Result("{\"channel\":\"store\",\"id\":12,\"type\":1,\"skuId\":\"\",\"skuType\":0}",
                null, null, BarcodeFormat.QR_CODE), null, 1f);

        assertEquals("识别不到您的二维码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
