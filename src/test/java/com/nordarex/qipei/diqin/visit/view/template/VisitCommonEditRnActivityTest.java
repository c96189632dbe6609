/*
 * Opens VisitCommonEditRnActivity, checks its page name, then drives its album photo path.
 * bindCallback with 1 starts the album for a result, and a real PNG written to a temporary folder
 * is returned in the path extra. The activity then uploads the file through diqinGw.upload and
 * hands the answer's URL to the callback. Camera and storage permissions are granted up front.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common visit template (RN): its page opens, and a photo picked from the album is uploaded and its URL handed back. */
@RunWith(RobolectricTestRunner.class)
public class VisitCommonEditRnActivityTest {
    /**
     * TemporaryFolder deletes the photo file after each test.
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

    @Test
    public void uploadsAnAlbumPhotoForThePage() throws Exception {
        // The url in this answer is what the callback must receive.
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"data\":{\"url\":\"http://img.example/p/1.png\"}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VisitCommonEditRnActivity.start(host, 8L, 21L, 5L, 1, 0, 31.2, 121.5, "1 Main St", 0, 1, 0);
        VisitCommonEditRnActivity activity = Robolectric.buildActivity(VisitCommonEditRnActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("universalTemplateSubmit", ((TextView) activity.findViewById(R.id.rn_page)).getText().toString());

        List<Object> answers = new ArrayList<>();
        // The callback collects its first argument. bindCallback starts the album, so the started
        // intent is read right after it.
        activity.bindCallback(null, 1, args -> answers.add(args[0]));
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = folder.newFile("shop.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real, decodable 40 by 40 PNG, so any code that reads the file as an image gets
            // actual pixels.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer is the file path in the path extra, delivered as a successful result.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Polls up to 500 rounds of 10 ms while the upload runs; if no answer arrives, the size
        // check below fails.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, answers.size());
        // The answer's string form only has to contain the URL; the message prints the whole
        // answer on failure.
        assertTrue(answers.get(0).toString(), answers.get(0).toString().contains("img.example/p/1.png"));
    }
}
