/*
 * Gives the visit template screens four shared services. setLocationCallback keeps a callback and
 * starts a location fix, and requestLocation starts another for the same callback. The commit
 * button is disabled while the form is sent and after success, and enabled again after a failure;
 * all of this is skipped if no button was set. The camera path runs checkCameraPermission, then
 * onPermissionGranted (at once or after the dialog), then startCamera, which keeps the target file
 * across activity recreation and hands it to onImageReady. An album pick with request code 1 also
 * ends in onImageReady, with the first picked path.
 */
package com.nordarex.qipei.diqin.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;

import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.utils.ImageFileUtils;
import com.nordarex.qipei.location.LocationHelper2;

import java.io.File;
import java.util.List;

/**
 * Base of the visit template screens (summary, closed store, plan detail): the location fix the
 * form is submitted with, the commit button's state, the camera permission and the camera's photo or the album's pick.
 */
public abstract class DQBaseTemplateActivity extends DQBaseActivity {
    /**
     * Separate request codes let the permission and activity callbacks below tell the camera's
     * answers apart. They must differ from REQUEST_PICK_PHOTO and from any codes the subclasses
     * use.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x701;
    private static final int REQUEST_TAKE_PHOTO = 0x702;
    /** The request code the summary screens start the album (SelectPhotoActivity) with. */
    private static final int REQUEST_PICK_PHOTO = 1;

    private LocationHelper2.LocationCallback locationCallback;
    private Button commitButton;
    /**
     * Path of the file the camera writes to. It is set before the camera starts and saved in the
     * instance state, so it survives the activity being destroyed while the camera is in front.
     */
    private String photoPath;

    /** Called with the photo's file path once it is taken (or picked). */
    public abstract void onImageReady(String filePath);

    /** Called when the camera may be used. */
    public abstract void onPermissionGranted();

    /** Keeps the callback that receives the fixes and asks for the first one. */
    protected void setLocationCallback(LocationHelper2.LocationCallback callback) {
        locationCallback = callback;
        // Starts the first fix at once, so a subclass calls this only when it is ready to receive
        // the callback.
        requestLocation();
    }

    /** Asks for a new fix for the kept callback. */
    protected void requestLocation() {
        // Does nothing until setLocationCallback has been called.
        if (locationCallback != null) {
            LocationHelper2.getInstance(this).startLocation(locationCallback);
        }
    }

    protected void setCommitButton(Button button) {
        commitButton = button;
    }

    /** The form is being sent: no second tap. */
    public void showCommitting() {
        // All three button methods do nothing if setCommitButton was never called.
        if (commitButton != null) {
            commitButton.setEnabled(false);
        }
    }

    /** Sending failed: the form can be sent again. */
    public void enableCommit() {
        if (commitButton != null) {
            commitButton.setEnabled(true);
        }
    }

    /** The form is sent. */
    public void showCommitted() {
        // Leaves the same disabled state as showCommitting, and only enableCommit turns the button
        // back on, so after success the form cannot be sent again.
        if (commitButton != null) {
            commitButton.setEnabled(false);
        }
    }

    protected void checkCameraPermission() {
        // If the permission is already granted, onPermissionGranted runs synchronously inside this
        // call.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled, and only a grant calls back. A denial, or an empty
        // result when the dialog is cancelled, leads to no call at all.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }
    }

    /** Starts the camera; the photo's file, named by the intent's output, goes to onImageReady. */
    protected void startCamera(Intent intent) {
        // The caller must have put EXTRA_OUTPUT into the intent. Without it photoPath becomes
        // null, and onImageReady later receives null.
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the output is the file provider's uri of a file in the photo folder: the file's own path is read back
        photoPath = output == null ? null : new File(ImageFileUtils.imageDir, output.getLastPathSegment()).getPath();
        // The path is kept before the camera starts, so it is already saved if the activity is
        // recreated meanwhile. For example, an output uri whose last segment is IMG_1.jpg gives
        // the path imageDir/IMG_1.jpg.
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending path under the key photoPath; a null path is stored as null.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current value if the key is missing. This runs after onStart and before
        // onActivityResult, so a recreated activity still knows the camera's file when the result
        // arrives.
        photoPath = savedInstanceState.getString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, and photoPath is not cleared, so the next
        // startCamera overwrites it.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            onImageReady(photoPath);
        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            List<ImageFolderBean> picked = (List<ImageFolderBean>) data.getSerializableExtra("list");
            if (picked != null && !picked.isEmpty()) {
                // Only the first picked image reaches onImageReady, and an empty or missing list
                // gives no callback.
                onImageReady(picked.get(0).getPath());
            }
        }
    }
}
