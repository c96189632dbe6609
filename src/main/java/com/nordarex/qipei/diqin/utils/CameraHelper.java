/*
 * Builds image-capture intents that make the camera write its full-size photo into a freshly
 * created image file instead of handing back a thumbnail.
 */
package com.nordarex.qipei.diqin.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.brimero.library.utils.ImageFileUtils;

import java.io.File;

/**
 * Camera helpers of the visit forms.
 */
public class CameraHelper {
    /** The request code under which the visit forms read the camera's result. */
    public static final int REQUEST_TAKE_PHOTO = 258;

    /** Opens the camera on a new image file and returns that file; the photo arrives under REQUEST_TAKE_PHOTO. */
    public static File createPhotoFile(Activity activity) {
        // The file is created first so its URI can go into EXTRA_OUTPUT; the caller keeps the
        // returned file to read once the result arrives.
        File file = ImageFileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtils.getUri(activity, file));
        // Without the write grant the camera app could not write into the content URI it was
        // given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        return file;
    }

    /** The camera's intent for a photo written to a new image file. */
    public static Intent createTakePhotoIntent(Activity activity, int photoGroup) {
        File file = ImageFileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtils.getUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
