/*
 * Extends the library's image picker with two optional behaviours chosen by intent extras.
 * showCamera reveals a camera button whose shot is returned at once. withPath gives the confirm
 * button an action that returns the selection from ImageStore. The static starters differ only in
 * the single, maxCount and showCamera values they put in the intent built by intent().
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimero.library.ImageSelectActivity;
import com.brimero.library.SamsungCameraActivity;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.store.ImageStore;
import com.nordarex.qipei.R;

import java.util.ArrayList;

/**
 * The app's photo picker: the library's image grid, started for a result. The picked photos come
 * back as the "list" extra (ImageFolderBean items); with showCamera it also offers the camera, and
 * a photo taken with it comes back as the "path" extra. Started through startWithLimitAndSelect,
 * the first picked photo also comes back as "path", the one photo the clock-in screens read.
 */
public class SelectPhotoActivity extends ImageSelectActivity {

    /**
     * Request code for the camera screen; onActivityResult uses it to tell camera results from
     * those the base picker handles.
     */
    private static final int CAMERA_REQUEST_CODE = 12;

    /**
     * Caps the pick at 9 photos, without the camera.
     */
    public static void start(Activity activity, boolean single, int requestCode) {
        startWithMaxCount(activity, single, 9, requestCode);
    }

    /**
     * Pick up to limit photos, or take one with the camera when showCamera is true.
     */
    public static void startWithLimit(Activity activity, int limit, boolean showCamera, int requestCode) {
        activity.startActivityForResult(intent(activity, false, limit, showCamera), requestCode);
    }

    /**
     * Pick up to limit photos, several at once when multiSelect is true; showCamera as above.
     * The first picked photo comes back as "path" too.
     */
    public static void startWithLimitAndSelect(Activity activity, int limit, boolean showCamera, int requestCode, boolean multiSelect) {
        // single is the inverse of multiSelect, so passing multiSelect false gives a one-photo
        // pick.
        activity.startActivityForResult(intent(activity, !multiSelect, limit, showCamera).putExtra("withPath", true), requestCode);
    }

    public static void startWithMaxCount(Activity activity, boolean single, int maxCount, int requestCode) {
        activity.startActivityForResult(intent(activity, single, maxCount, false), requestCode);
    }

    private static Intent intent(Activity activity, boolean single, int maxCount, boolean showCamera) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("showCamera", showCamera);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("showCamera", false)) {
            View camera = findViewById(R.id.tv_photo_camera);
            camera.setVisibility(View.VISIBLE);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(SelectPhotoActivity.this, SamsungCameraActivity.class), CAMERA_REQUEST_CODE);
                }
            });
        }
        // Setting a new listener on tv_photo_ok replaces any listener already on it, so with
        // withPath the result is built here.
        if (getIntent().getBooleanExtra("withPath", false)) {
            findViewById(R.id.tv_photo_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the current selection out of the shared ImageStore before returning
                    // it.
                    ArrayList<ImageFolderBean> picked = new ArrayList<>(ImageStore.getInstance().getSelectedImages());
                    Intent intent = new Intent().putExtra("list", picked);
                    // With nothing selected, the result still carries an empty "list" but no
                    // "path".
                    if (!picked.isEmpty()) {
                        intent.putExtra("path", picked.get(0).getPath());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled shot, or a result with no data, leaves the picker open. A taken photo
            // finishes it with only "path" set, from the camera's "image_path", and no "list".
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, new Intent().putExtra("path", data.getStringExtra("image_path")));
                finish();
            }
            return;
        }
        // Every other request code is handed to the base picker.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
