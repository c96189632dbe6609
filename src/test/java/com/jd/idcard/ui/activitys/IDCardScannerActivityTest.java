/*
 * Runs the ID card scanner activity against a local OCR backend and a shadow back camera. The scan
 * test opens the preview surface by hand, then feeds one striped frame to onPreviewFrame while
 * advancing the main looper until the activity finishes. It checks that side 1 and then side 2
 * were posted, and that the result page was started with the token from the backend's answer. The
 * second test uses the result page alone: back on a failed result opens the guide with the same
 * params.
 */
package com.jd.idcard.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.jd.idcard.R;
import com.jd.idcard.entity.IDCardParams;
import com.selroza.risk.jdcn.common.camera.JDCNCameraSurfaceView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class IDCardScannerActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown for every test.
     */
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        app = RuntimeEnvironment.getApplication();
        // Grants the camera permission and registers camera 0 as back-facing; Camera.open(0) in
        // the scan test depends on that entry.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A card in the frame (contrast in the middle), as the camera fills its buffer. */
    private static byte[] cardFrame(int width, int height) {
        // Same NV21 layout as a preview buffer: width*height luma bytes, then half as many chroma
        // bytes left at zero. Luma goes by row (i / width) in 40-row bands: rows 0 to 19 get 210
        // and rows 20 to 39 get 70, then the pattern repeats.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            nv21[i] = (byte) ((i / width) % 40 < 20 ? 210 : 70);
        }
        return nv21;
    }

    /** Front then back are read by the OCR server; the scan ends on the result page with the reading's token. */
    @Test
    public void scanReadsFrontThenBackAndShowsTheResultPage() throws Exception {
        // Every ocr/frame call gets this answer; its content tok-1 is what the result page's
        // returnData must carry as token.
        backend.answer("ocr/frame", "{\"code\":0,\"verifyId\":\"v-1\",\"data\":{\"content\":\"tok-1\",\"detail\":{\"name\":\"张三\"}}}");
        IDCardParams params = new IDCardParams.Builder().setBusinessId("b-1").setOcrCheckType(1)
                .setRetryCount(1).setShowResultPage(true).build();
        ActivityController<IDCardScannerActivity> controller = Robolectric.buildActivity(IDCardScannerActivity.class,
                new Intent(app, IDCardScannerActivity.class).putExtra("init_params", params)).setup();
        IDCardScannerActivity scanner = controller.get();
        JDCNCameraSurfaceView preview = scanner.findViewById(R.id.camera_preview);
        // Called directly so the preview's surface callback runs inside the test.
        preview.surfaceCreated(preview.getHolder());
        // The frame is sized from the preview size the camera reports, so its length matches what
        // a real preview buffer would hold.
        Camera.Size size = Camera.open(0).getParameters().getPreviewSize();
        byte[] frame = cardFrame(size.width, size.height);
        scanner.previewBufferCreated(frame);

        // At most 300 rounds, each feeding one frame, sleeping 20 ms and moving the main looper
        // clock 100 ms; the loop stops as soon as the activity is finishing.
        for (int i = 0; i < 300 && !scanner.isFinishing(); i++) {
            scanner.onPreviewFrame(frame, null);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(scanner.isFinishing());
        // Exactly two OCR calls are expected: cardSide 1 first, then 2.
        assertEquals(2, backend.requests("ocr/frame").size());
        assertEquals(1, new JSONObject(backend.requests("ocr/frame").get(0).bodyText()).getInt("cardSide"));
        assertEquals(2, new JSONObject(backend.requests("ocr/frame").get(1).bodyText()).getInt("cardSide"));

        // The scanner is taken through pause, stop and destroy before the started activities are
        // read.
        controller.pause().stop().destroy();
        Intent resultPage = shadowOf(app).getNextStartedActivity();
        assertNotNull(resultPage);
        assertEquals(IDResultPageActivity.class.getName(), resultPage.getComponent().getClassName());
        assertEquals("tok-1", new JSONObject(resultPage.getStringExtra("returnData")).getString("token"));
        IDResultPageActivity page = Robolectric.buildActivity(IDResultPageActivity.class, resultPage).setup().get();
        assertEquals(app.getString(R.string.idresultpage_succ_tip), ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
    }

    /** Back on a failed result page with the guide on opens the guide with the scan's params. */
    @Test
    public void backOnTheResultPageOpensTheGuideWithTheScansParams() throws Exception {
        IDCardParams params = new IDCardParams.Builder().setBusinessId("b-1").setShowGuidePage(true).build();
        IDResultPageActivity page = Robolectric.buildActivity(IDResultPageActivity.class,
                new Intent(app, IDResultPageActivity.class).putExtra("result", false).putExtra("init_params", params)).setup().get();
        page.onBackPressed();

        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(IDGuidePageActivity.class.getName(), guide.getComponent().getClassName());
        // The guide receives the params back as a Serializable extra, and the business id must
        // survive the hand-over.
        assertEquals("b-1", ((IDCardParams) guide.getSerializableExtra("init_params")).getBusinessId());
    }
}
