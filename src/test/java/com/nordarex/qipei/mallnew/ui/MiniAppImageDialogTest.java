/*
 * Robolectric tests of the save button on MiniAppImageDialog. With write-storage permission
 * granted, a tap leaves a success toast, closes the dialog and broadcasts a media-scan intent for
 * a non-empty file under DCIM/Camera. Without the permission, the same tap only records a request
 * for WRITE_EXTERNAL_STORAGE. Both tests build a plain host Activity and open the dialog through
 * show before looking up any view.
 */
package com.nordarex.qipei.mallnew.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-program image shows full screen; save writes it to the gallery once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppImageDialogTest {

    /**
     * Builds the dialog with the false flag and a fixed image address, then shows it.
     * Looping.layout then runs on the window's decor view so that btn_save is laid out before a
     * test taps it.
     */
    private MiniAppImageDialog show(Activity activity) {
        MiniAppImageDialog dialog = new MiniAppImageDialog(activity, false, "https://img.example/mini.png");
        dialog.show();
        Looping.layout(dialog.getWindow().getDecorView());
        return dialog;
    }

    @Test
    public void savingPutsTheImageInTheGalleryAndCloses() throws Exception {
        AppHost.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Permission is granted on the application shadow before the dialog exists, so the save
        // path finds it already held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The DCIM/Camera folder is created ahead of time in the emulated external storage,
        // because the final assertion expects the saved file inside it.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        MiniAppImageDialog dialog = show(activity);

        Looping.tap(dialog.findViewById(R.id.btn_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Only the most recent broadcast must be the media-scan request. The path of its data URI
        // names the written file, which must contain bytes.
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        File saved = new File(sent.get(sent.size() - 1).getData().getPath());
        assertTrue(saved.getPath().contains("/DCIM/Camera/") && saved.length() > 0);
    }

    @Test
    public void withoutStoragePermissionSaveOnlyAsksForIt() throws Exception {
        AppHost.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniAppImageDialog dialog = show(activity);

        // No permission was granted in this test, so the tap must leave the dialog open and show
        // no toast. The first permission in the last request must be WRITE_EXTERNAL_STORAGE.
        Looping.tap(dialog.findViewById(R.id.btn_save));
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
