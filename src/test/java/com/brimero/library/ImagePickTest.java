/*
 * Exercises the image picker under Robolectric against a fake media store that holds three photo
 * paths. Each test opens a picker activity, waits for its grid to fill, clicks check boxes or
 * photos, and reads the result intent. The first test also carries its selection through the
 * preview activity and back. ImageStore is reached through a single instance, so its selection is
 * cleared before every test to keep one test's picks out of the next.
 */
package com.brimero.library;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.store.ImageStore;
import com.nordarex.qipei.activity.SelectPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    /** The device's gallery: three photos in the media store. */
    @Before
    public void setUp() {
        ImageStore.getInstance().clearSelection();
        // Every query under the media authority returns the same three rows, in a, b, c order,
        // whatever the URI, projection, selection or sort. The tests rely on grid positions 0, 1
        // and 2 matching those paths.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
                cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
                cursor.addRow(new Object[]{"/sdcard/DCIM/c.jpg"});
                return cursor;
            }

            // The remaining abstract methods return null or zero and take no part in the tests.
            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /**
     * Polls up to 200 times, each time sleeping 10 ms and then draining the main looper, so that
     * loading done off the main thread can deliver its results. It stops as soon as the grid has a
     * child, and it returns the grid even if it is still empty after about 2 s.
     */
    private static RecyclerView grid(Activity picker) throws InterruptedException {
        RecyclerView grid = picker.findViewById(R.id.lv_photo_folder);
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return grid;
    }

    /** Pick one image in the grid, pick another in its preview, and get both back in order. */
    @Test
    public void pickInGridAndPreviewReturnsBoth() throws Exception {
        // A maxCount of 2 leaves room for both picks.
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent().putExtra("maxCount", 2)).setup().get();
        RecyclerView grid = grid(select);
        // Child 2 is c.jpg and is checked first. Clicking the photo of child 0 (a.jpg), rather
        // than its check box, opens the preview.
        grid.getChildAt(2).findViewById(R.id.tv_check).performClick();
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();

        // The preview is built from the intent the grid activity asked to start, because
        // Robolectric does not launch it.
        Intent previewIntent = shadowOf(select).getNextStartedActivity();
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, previewIntent).setup().get();
        // Checking in the preview adds a.jpg as the second pick. Going back and draining the
        // looper lets the grid activity see it.
        preview.findViewById(R.id.rl_check).performClick();
        preview.onBackPressed();
        ShadowLooper.idleMainLooper();

        select.findViewById(R.id.tv_photo_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        List<?> list = (List<?>) shadowOf(select).getResultIntent().getSerializableExtra("list");
        // The result order follows the pick order: c.jpg from the grid first, then a.jpg from the
        // preview.
        assertEquals("/sdcard/DCIM/c.jpg", ((ImageFolderBean) list.get(0)).getPath());
        assertEquals("/sdcard/DCIM/a.jpg", ((ImageFolderBean) list.get(1)).getPath());
        assertEquals(2, list.size());
    }

    /** The app's picker, opened for a clock-in photo, hands the picked photo back as the path the clock-in reads. */
    @Test
    public void theClockInsPickComesBackAsItsPath() throws Exception {
        Activity clockIn = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker is started for a result from a plain activity in the clock-in's place. It is
        // then built from the intent captured from that start.
        SelectPhotoActivity.startWithLimitAndSelect(clockIn, 1, true, 101, true);
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class,
                shadowOf(clockIn).getNextStartedActivityForResult().intent).setup().get();
        // Child 1 is b.jpg.
        grid(picker).getChildAt(1).findViewById(R.id.tv_check).performClick();
        picker.findViewById(R.id.tv_photo_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Unlike the library picker's list extra, this picker returns a single path string.
        assertEquals("/sdcard/DCIM/b.jpg", shadowOf(picker).getResultIntent().getStringExtra("path"));
    }
}
