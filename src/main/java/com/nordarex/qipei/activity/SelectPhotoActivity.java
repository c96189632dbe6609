package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;

import com.brimero.library.ImageSelectActivity;

/**
 * The app's photo picker: the library's image grid, started for a result. The picked photos come
 * back as the "list" extra (ImageFolderBean items).
 */
public class SelectPhotoActivity extends ImageSelectActivity {

    public static void start(Activity activity, boolean single, int requestCode) {
        startWithMaxCount(activity, single, 9, requestCode);
    }

    /**
     * Pick up to limit photos; the library's grid has no camera cell, so showCamera changes nothing.
     */
    public static void startWithLimit(Activity activity, int limit, boolean showCamera, int requestCode) {
        startWithMaxCount(activity, false, limit, requestCode);
    }

    /**
     * Pick up to limit photos, several at once when multiSelect is true; showCamera changes nothing, as above.
     */
    public static void startWithLimitAndSelect(Activity activity, int limit, boolean showCamera, int requestCode, boolean multiSelect) {
        startWithMaxCount(activity, !multiSelect, limit, requestCode);
    }

    public static void startWithMaxCount(Activity activity, boolean single, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
