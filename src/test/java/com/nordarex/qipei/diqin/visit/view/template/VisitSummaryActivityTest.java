/*
 * Exercises the common visit summary page in four modes: read-only display, camera upload, album
 * upload and draft keeping. Every test starts the page through its start helper and builds the
 * Intent that helper queued on the application. The fourth start argument is false for the
 * read-only pages and true for the editable ones, and the eighth is true only in the album test.
 * Results arrive asynchronously, so the local await pumps the main looper until a condition holds.
 * Backend replies are registered per test, and process-wide state is reset afterwards.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brimero.library.bean.ImageFolderBean;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.diqin.DeviceFix;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A submitted visit summary opened read-only: the record's notes, its web photos and the visit times. */
@RunWith(RobolectricTestRunner.class)
public class VisitSummaryActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        VisitClosedStoreActivityTest.forgetProcessState();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, which is
     * about five seconds in all. It returns quietly when time runs out, so the assertions that
     * follow are what report a failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheSubmittedRecord() throws Exception {
        // The reply lists one web URL and one local path; the grid count asserted below is 1.
        backend.answer("diqin_visit_sumy_view", "{\"code\":0,\"msg\":\"\",\"data\":{\"imgDesc\":\"Front door\","
                + "\"problemDesc\":\"Shelf empty\",\"imgList\":[\"http://img.test/a.png\",\"/sdcard/b.png\"],"
                + "\"startTime\":\"2026-03-01 09:00:00\",\"endTime\":\"2026-03-01 09:30:00\"}}");
        VisitSummaryActivity.start(RuntimeEnvironment.getApplication(), 8L, 21L, false, 5L, 1, 0, false, false, 0);
        VisitSummaryActivity activity = Robolectric.buildActivity(VisitSummaryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView notes = activity.findViewById(R.id.tv_problem_describe_1);
        // The page is read only once the notes show the reply's imgDesc.
        await(() -> "Front door".contentEquals(notes.getText()));

        assertEquals("Front door", notes.getText().toString());
        assertEquals("Shelf empty", ((TextView) activity.findViewById(R.id.tv_problem_describe_2)).getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_photo_feedback_1)).getAdapter().getCount());
        // tv_check_out shows the reply's endTime unchanged.
        assertEquals("2026-03-01 09:30:00", ((TextView) activity.findViewById(R.id.tv_check_out)).getText().toString());
        JSONObject sent = new JSONObject(backend.last("diqin_visit_sumy_view").param("body"));
        // The request names the record by the 5L and the shop by the 21L passed to start.
        assertEquals(5, sent.getInt("visitRecordId"));
        assertEquals(21, sent.getInt("storeId"));
    }

    /** The camera's photo (written to the file the camera was handed) is uploaded; the summary is sent and the visit left. */
    @Test
    public void aCameraPhotoGoesUpAndTheSentSummaryLeavesTheStore() throws Exception {
        // This upload URL is what must later appear in the saved body.
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://img.test/door.jpg\"}}");
        backend.answer("diqin_visit_sumy_save", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        backend.answer("diqin_visit_sumy_check", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        Application app = RuntimeEnvironment.getApplication();
        DeviceFix.enable();
        // With the camera permission already granted, the photo tap leads to the capture Intent
        // checked below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        VisitSummaryActivity.start(app, 8L, 21L, true, 5L, 1, 0, false, false, 0);
        VisitSummaryActivity activity = Robolectric.buildActivity(VisitSummaryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The fix is given after setup, once the page is open, and before any photo or commit tap.
        DeviceFix.give(39.9, 116.4);
        GridView photos = activity.findViewById(R.id.gv_photo_feedback_1);
        // Before any photo is taken the grid holds one cell; after the upload it holds two.
        photos.performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is never run. The test itself writes an 8x8 JPEG at quality 90 to the URI the
        // page passed as EXTRA_OUTPUT, then returns RESULT_OK with no data Intent, so the page has
        // to read the photo from that URI.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Waits for the uploaded photo to join the grid.
        await(() -> photos.getAdapter().getCount() == 2);
        ((EditText) activity.findViewById(R.id.ev_problem_describe_1)).setText("门头整洁");
        Thread.sleep(1100); // the app drops a tap within a second of the photo tap
        activity.findViewById(R.id.btn_summary_commit).performClick();
        await(activity::isFinishing);

        assertEquals("离店成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("diqin_visit_sumy_save").param("body").contains("//img.test/door.jpg"));
        // Exactly one check-in is sent when the store is left.
        assertEquals(1, backend.requests("diqin_visit_sumy_check").size());
    }

    /** With the album on, the photo cell opens the picker; the photo picked there is uploaded into the summary. */
    @Test
    public void anAlbumPhotoGoesUp() throws Exception {
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://img.test/shelf.jpg\"}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The eighth argument is true here, which makes the photo cell open the picker instead of
        // the camera.
        VisitSummaryActivity.start(app, 8L, 21L, true, 5L, 1, 0, true, false, 0);
        VisitSummaryActivity activity = Robolectric.buildActivity(VisitSummaryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        GridView photos = activity.findViewById(R.id.gv_photo_feedback_1);
        photos.performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The tap started SelectPhotoActivity for a result rather than a capture Intent.
        assertEquals(SelectPhotoActivity.class.getName(), album.intent.getComponent().getClassName());
        // A real JPEG file is written, because the picker's result hands the page only the file
        // path.
        File shelf = File.createTempFile("shelf", ".jpg");
        try (OutputStream out = new FileOutputStream(shelf)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageFolderBean picked = new ImageFolderBean();
        picked.setPath(shelf.getPath());
        ArrayList<ImageFolderBean> list = new ArrayList<>();
        list.add(picked);
        // The picked files are returned as an ArrayList under the extra named list.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("list", list));
        await(() -> photos.getAdapter().getCount() == 2);

        assertEquals(2, photos.getAdapter().getCount());
        // One picked photo leads to exactly one upload.
        assertEquals(1, backend.requests("diqinGw.upload").size());
    }

    /** A read-only page under an editable one of the same shop leaves the draft typed there when it is left. */
    @Test
    public void aReadOnlyPageLeavesTheDraftOfAnEditablePage() throws Exception {
        // Two pages for the same shop 21 share the draft key 21_common_visit. The read-only page
        // is set up and paused first. The editable page is then typed into and paused, which
        // stores the draft. Finally the read-only page resumes and pauses again, and the draft
        // must still be there afterwards.
        Application app = RuntimeEnvironment.getApplication();
        VisitSummaryActivity.start(app, 8L, 21L, false, 5L, 1, 0, false, false, 0);
        ActivityController<VisitSummaryActivity> readOnly = Robolectric.buildActivity(VisitSummaryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().pause();
        VisitSummaryActivity.start(app, 8L, 21L, true, 5L, 1, 0, false, false, 0);
        ActivityController<VisitSummaryActivity> editable = Robolectric.buildActivity(VisitSummaryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ((EditText) editable.get().findViewById(R.id.ev_problem_describe_1)).setText("门头整洁");
        editable.pause();
        readOnly.resume().pause();

        // The assertion message is the stored draft itself, so a failure shows what was actually
        // saved.
        String draft = SharedPreferencesUtil.getSharedPreferencesUtil(app).getString("21_common_visit", null);
        assertTrue(draft, draft != null && draft.contains("门头整洁"));
    }
}
