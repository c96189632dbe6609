/*
 * Starts the activity under test and checks that its first launch is an image capture whose output
 * is a content URI from the app's file provider. It then feeds back a successful capture and
 * checks that the activity finishes with RESULT_OK and an image path naming that same file.
 */
package com.brimero.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SamsungCameraActivityTest {

    /** The camera app gets a shared uri for a new photo file, and its path comes back when the shot is taken. */
    @Test
    public void photoPathReturnedAfterCapture() {
        SamsungCameraActivity activity = Robolectric.buildActivity(SamsungCameraActivity.class).setup().get();
        // setup() runs the lifecycle through resume, so the capture must already have been started
        // by then; otherwise this returns null and the next line fails.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.nordarex.qipei.fileprovider", output.getAuthority());

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        String path = shadowOf(activity).getResultIntent().getStringExtra("image_path");
        // Only the URI's last segment is compared, as the ending of the returned path.
        assertTrue(path, path.endsWith(output.getLastPathSegment()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
