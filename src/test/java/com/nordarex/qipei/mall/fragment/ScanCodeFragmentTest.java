/*
 * Robolectric tests of the scan tab inside SaleGoodsListActivity, which is opened the way the app
 * opens it through openHall. A code, either typed into the input dialog or decoded from a QR image
 * pushed into the camera's preview callback, goes to universalScanCode and then
 * querySpotProductList. One match is added to the cart and sets the badge, while several matches
 * bring up a ListDialog. After each read the scanner rests one second, and the tests idle the main
 * looper past that rest before feeding the frame again. frame and field are public static so other
 * tests can build preview frames and reach private fields.
 */
package com.nordarex.qipei.mall.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obsarix.bdcodehelper.widget.ListDialog;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.h5.WebViewActivityTest;
import com.nordarex.qipei.mall.SaleGoodsListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The sales hall's scan tab: a typed or scanned serial code that matches one spot item puts it in the cart. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeFragmentTest {
    /**
     * Started per test. answerOneMatchForSN1 or each test registers the answers it needs.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // Camera permission is granted before any hall opens, so the scan view starts its camera.
        // The refusal test takes it back with denyPermissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The server finds one goods for the code SN1, and adding it makes the cart hold 3. */
    private void answerOneMatchForSN1() {
        // The codeType "goods" answer sends the code to the spot-product search that follows.
        backend.answer("qm.universalScanCode", "{\"success\":true,\"code\":0,\"data\":{\"codeType\":\"goods\"}}");
        // totalCount 1 with a single item is the case that goes straight to the cart.
        backend.answer("oa.querySpotProductList", "{\"success\":true,\"code\":0,\"data\":{\"totalCount\":1,\"list\":[{\"skuId\":\"55\",\"serialCode\":\"SN1\"}]}}");
        // The cart badge shows skutotalNum from the add-cart answer, here "3".
        backend.answer("oa.addCart", "{\"success\":true,\"code\":0,\"data\":{\"cart\":{\"skutotalNum\":3}}}");
    }

    @Test
    public void aTypedCodeWithOneMatchGoesToTheCart() throws Exception {
        answerOneMatchForSN1();
        SaleGoodsListActivity hall = openHall();

        ArrayList<View> entry = new ArrayList<>();
        // The entry is found by its text inside camera_view, so this depends on the label staying
        // "输入编码".
        hall.findViewById(R.id.camera_view).findViewsWithText(entry, "输入编码", View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("SN1");
        // The positive button sends the typed text as the searchKey of the first request.
        dialog.findViewById(R.id.positiveButton).performClick();
        TextView badge = hall.findViewById(R.id.tv_cart_num);
        // contentEquals compares the badge's CharSequence directly, without turning it into a
        // String on every poll.
        WebViewActivityTest.await(() -> "3".contentEquals(badge.getText()));

        assertEquals("3", badge.getText().toString());
        // One code feeds three requests: searchKey in the scan, upcCode in the search, and
        // serialCode, together with the match's skuId, in the add-cart.
        assertEquals("SN1", new JSONObject(backend.last("qm.universalScanCode").param("data")).getString("searchKey"));
        assertEquals("SN1", new JSONObject(backend.last("oa.querySpotProductList").param("data")).getString("upcCode"));
        JSONObject added = new JSONObject(backend.last("oa.addCart").param("data"));
        assertEquals("55", added.getString("skuId"));
        assertEquals("SN1", added.getString("serialCode"));
    }

    @Test
    public void aScannedCodeWithOneMatchGoesToTheCartAndScanningGoesOn() throws Exception {
        answerOneMatchForSN1();
        SaleGoodsListActivity hall = openHall();
        // The camera sits three private fields deep, and field() reads each level by reflection.
        Camera camera = (Camera) field(field(field(hall.findViewById(R.id.camera_view), "cameraPreview"), "cameraManager"), "camera");
        byte[] frame = frame(camera, "SN1");
        // The shadow camera delivers the frame to the registered preview callback just as a real
        // preview would.
        shadowOf(camera).invokePreviewCallback(frame);
        TextView badge = hall.findViewById(R.id.tv_cart_num);
        WebViewActivityTest.await(() -> "3".contentEquals(badge.getText()));
        // A progress view still showing after the cart update would mean the loading state was
        // never cleared.
        assertFalse("the progress is still shown", hall.isLoading());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scanner's one-second rest
        WebViewActivityTest.await(() -> {
            // Each poll feeds a new frame, so a frame that arrives before the scanner is ready
            // again does not stop the wait. It ends once a second scan request has been sent.
            shadowOf(camera).invokePreviewCallback(frame);
            return backend.requests("qm.universalScanCode").size() == 2;
        });
        assertEquals("the scanner reads the next code", 2, backend.requests("qm.universalScanCode").size());
    }

    @Test
    public void closingTheListOfSeveralMatchesLetsTheScannerGoOn() throws Exception {
        backend.answer("qm.universalScanCode", "{\"success\":true,\"code\":0,\"data\":{\"codeType\":\"goods\"}}");
        // totalCount 2 leads to a list to choose from instead of an add-cart, so no addCart answer
        // is needed.
        backend.answer("oa.querySpotProductList", "{\"success\":true,\"code\":0,\"data\":{\"totalCount\":2,\"list\":["
                + "{\"skuId\":\"55\",\"serialCode\":\"SN1\"},{\"skuId\":\"56\",\"serialCode\":\"SN2\"}]}}");
        SaleGoodsListActivity hall = openHall();
        Camera camera = (Camera) field(field(field(hall.findViewById(R.id.camera_view), "cameraPreview"), "cameraManager"), "camera");
        // Encodes "SN", the partial code that the two listed items share in their serial codes.
        byte[] frame = frame(camera, "SN");
        shadowOf(camera).invokePreviewCallback(frame);
        WebViewActivityTest.await(() -> ShadowDialog.getLatestDialog() instanceof ListDialog);
        // Dismissing the list without choosing must still let scanning go on, which the second
        // scan request below proves.
        ShadowDialog.getLatestDialog().dismiss(); // the user closes 扫码结果列表

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scanner's one-second rest
        WebViewActivityTest.await(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return backend.requests("qm.universalScanCode").size() == 2;
        });
        assertEquals("the scanner reads the next code", 2, backend.requests("qm.universalScanCode").size());
    }

    /** Refused for good, the system denies each request at once, and its return resumes the hall. */
    @Test
    public void aCameraRefusedForGoodIsAskedForOnlyOnce() {
        // Denied, and with no rationale to show, so the system would refuse any further request
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SaleGoodsListActivity.start(caller);
        // Built from the intent that start() sent, so the hall receives the same extras as when
        // the app opens it.
        ActivityController<SaleGoodsListActivity> controller = Robolectric.buildActivity(SaleGoodsListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        SaleGoodsListActivity hall = controller.get();
        int asked = 0;
        // Four rounds of request, refusal and pause/resume. Each resume gives the hall another
        // chance to ask, but a count above 1 fails the test.
        for (int i = 0; i < 4; i++) {
            ShadowActivity.IntentForResult started;
            // Drains every activity started for result this round, counting only the permission
            // requests among them.
            while ((started = shadowOf(hall).getNextStartedActivityForResult()) != null) {
                asked += PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()) ? 1 : 0;
            }
            Intent denied = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
            // Sends the refusal to the hall through Activity's private
            // dispatchRequestPermissionsResult with request code 100, the same way a real system
            // answer is delivered.
            ReflectionHelpers.callInstanceMethod(Activity.class, hall, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, 100), ReflectionHelpers.ClassParameter.from(Intent.class, denied));
            controller.pause().resume();
        }

        assertEquals("camera requests", 1, asked);
    }

    /** The sales hall as the app opens it. */
    private static SaleGoodsListActivity openHall() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SaleGoodsListActivity.start(caller);
        // Only the hall is returned. The caller activity is needed only to produce the start
        // intent.
        return Robolectric.buildActivity(SaleGoodsListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** A preview frame of the camera's size with a QR code of the text in its corner. */
    public static byte[] frame(Camera camera, String text) throws Exception {
        // Uses the camera's actual preview size, so the buffer length matches what the decoder
        // expects for the frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is a square with the preview height as its side, so it only fits if the
        // width is at least the height. Otherwise its rows would wrap into the next line.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 layout: a full-size luma plane followed by the chroma at half that size. A 640 by
        // 480 preview, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Starts with every byte at 0xff, so everything outside the code reads as white.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Writes only into the luma plane, at the top-left corner. A dark module becomes 0
                // and a light one 0xff, at row y times width plus x.
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        return frame;
    }

    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class of the object, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
