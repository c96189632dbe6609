/*
 * Drives ScanCodeForResultActivity and the older ScanCodeActivity as screens started for a result,
 * and checks the code each one returns. Camera tests fire surfaceCreated on the preview's fake
 * holder so the camera opens, and read the Camera out of the manager by reflection. They then feed
 * it a preview frame built by ScanCodeFragmentTest's frame helper until the screen finishes. Other
 * tests cover the typed-code input, reopening the camera after a later grant, and how often the
 * old screen asks for a camera refused for good.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ScanParamsBean;
import com.nordarex.qipei.h5.WebViewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import static com.nordarex.qipei.mall.fragment.ScanCodeFragmentTest.field;
import static com.nordarex.qipei.mall.fragment.ScanCodeFragmentTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screens hand back the code they read from the camera, or the code the user types. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeForResultActivityTest {
    private ScanCodeForResultActivity scan;

    @Before
    public void setUp() {
        AppHost.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanParamsBean bean = new ScanParamsBean();
        bean.setActivityTitle("扫码入库");
        // Launches through start with request code 7 and a ScanParamsBean whose title the
        // typed-code test reads back. The scanner is built from the recorded intent.
        ScanCodeForResultActivity.start(caller, 7, bean);
        scan = Robolectric.buildActivity(ScanCodeForResultActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void aCodeInTheCameraFrameIsReturned() throws Exception {
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        // No real surface is created under Robolectric, so each registered callback is told one
        // was created. The camera field read next is filled once this has run.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = scan.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan.getCameraManager());
        // The frame is sent again on every poll until the screen finishes, so the test does not
        // rely on any single preview callback being decoded.
        byte[] frame = frame(camera, "6901234567892");
        WebViewActivityTest.await(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return scan.isFinishing();
        });

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("6901234567892", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aTypedCodeIsReturnedAndABlankOneRefused() {
        assertEquals("扫码入库", ((android.widget.TextView) scan.findViewById(R.id.navigation_title_tv)).getText().toString());
        scan.findViewById(R.id.input_code_btn_ll).performClick();
        EditText input = scan.findViewById(R.id.scan_code_input_et);
        // Two spaces count as blank: the entry is refused with a toast and no result is set yet.
        input.setText("  ");
        scan.findViewById(R.id.scan_code_input_confirm).performClick();
        assertEquals("请输入有效条码", ShadowToast.getTextOfLatestToast());

        input.setText("SN-778");
        scan.findViewById(R.id.scan_code_input_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SN-778", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theCameraOpensAgainWhenTheUserComesBackAfterGrantingIt() {
        // Builds the screen with the camera denied, then grants it before calling
        // onRequestPermissionsResult with request code 1. A full pause-to-resume cycle follows,
        // and the surface callbacks are fired again so the reopened camera can be checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanCodeForResultActivity> screen = Robolectric.buildActivity(ScanCodeForResultActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        screen.pause().stop().restart().start().resume();
        SurfaceView preview = screen.get().findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        assertTrue(screen.get().getCameraManager().isOpen());
    }

    @Test
    public void theOldScanScreenHandsACodeInTheCameraFrameBackToItsCaller() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeActivity.start(caller, 0);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ScanCodeActivity old = Robolectric.buildActivity(ScanCodeActivity.class, started.intent).setup().get();
        // The old screen keeps its camera three fields deep: camera_view, then cameraPreview, then
        // cameraManager, then camera. They are read with ScanCodeFragmentTest.field.
        Camera camera = (Camera) field(field(field(old.findViewById(R.id.camera_view), "cameraPreview"), "cameraManager"), "camera");
        byte[] frame = frame(camera, "6901234567892");
        WebViewActivityTest.await(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return old.isFinishing();
        });

        // The caller's request code 0 comes back unchanged, and the old screen returns the digits
        // under the code extra rather than result.
        assertEquals(0, started.requestCode);
        assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
        assertEquals("6901234567892", shadowOf(old).getResultIntent().getStringExtra("code"));
    }

    /** Refused for good, the system denies each request at once; its answer and return come back to the screen. */
    @Test
    public void theOldScanScreenAsksForACameraRefusedForGoodOnlyOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeActivity.start(caller, 0);
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        ScanCodeActivity old = controller.get();
        int asked = 0;
        // Runs four rounds. Each round drains the started activities and counts permission-request
        // intents among them, answers request 100 with a denial, then pauses and resumes so the
        // screen gets a chance to ask again.
        for (int i = 0; i < 4; i++) {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(old).getNextStartedActivityForResult()) != null) {
                asked += PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()) ? 1 : 0;
            }
            Intent denied = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
            // dispatchRequestPermissionsResult is the Activity method a system permission answer
            // goes through. Calling it by reflection delivers the denial as if the dialog had
            // returned it.
            ReflectionHelpers.callInstanceMethod(Activity.class, old, "dispatchRequestPermissionsResult",
                    ReflectionHelpers.ClassParameter.from(int.class, 100), ReflectionHelpers.ClassParameter.from(Intent.class, denied));
            controller.pause().resume();
        }

        // Only the first round may ask; the later denials and resumes must not start another
        // request.
        assertEquals("camera requests", 1, asked);
    }
}
