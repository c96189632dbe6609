/*
 * Takes a photo with the system camera into a file under ImageFileUtils.imageDir and returns a
 * path to the caller as "image_path". On Android 7.0 (N) and later the capture path is returned at
 * once. On earlier versions the photo goes through the system crop action into a second file,
 * ImageFileUtils.compressImage is called on the capture path, and the crop file's path is
 * returned. Request code 5000 marks the capture result and 6000 the crop result. Both paths go
 * into the saved state so a recreated activity continues without relaunching the camera.
 */
package com.brimero.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.brimero.library.util.FileSizeUtils;
import com.brimero.library.utils.ImageFileUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.File;

public class SamsungCameraActivity extends Activity {
	/**
	 * Static references to this instance and the application context, set on every onCreate after
	 * any state restore.
	 */
	static Activity currentActivity;
	private static Context appContext;
	private String imagePath;//照片路径
	private File imageFile;//裁剪后的图片
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartUpTrace.recordActivityOnCreateStart("com.brimero.library.SamsungCameraActivity");
		super.onCreate(savedInstanceState);
		// Non-null state means the system recreated the activity; the saved capture and crop paths
		// are restored instead of starting a new capture.
		if (savedInstanceState != null) {
			// 从savedInstanceState中恢复拍照图片路径imagePath
			imagePath = savedInstanceState.getString("ImageFilePath");
			String cropFilePath = savedInstanceState.getString("CropFilePath");
			if (cropFilePath != null) {
				imageFile = new File(cropFilePath);
			}
			// 记录拍照图片路径
			Log.i("savedInstanceState", imagePath);
			if (new File("ImageFilePath").exists()) {
				Intent intent = new Intent();
				intent.putExtra("image_path", imagePath);
				setResult(RESULT_OK, intent);
				Log.i("savedInstanceState", "图片拍摄成功");

				this.finish();
			} else {
				Log.i("savedInstanceState", "图片拍摄失败");
			}
		}

		currentActivity = this;
		appContext = this.getApplicationContext();

		// 开启相机
		if (savedInstanceState == null) {
			prepareImageFile();
		}

	}
	public void prepareImageFile() {
		// The path is fixed before launch so the camera writes to a known file, passed as a Uri
		// through EXTRA_OUTPUT.
		imagePath = ImageFileUtils.imageDir + "/" + ImageFileUtils.createFileName();
		launchCamera(new File(imagePath));

	}
	private void launchCamera(File imageFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtils.getUri(getApplicationContext(), imageFile));
		startActivityForResult(intent, 5000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {


		// 判断是否拍摄成功图片
		if (resultCode == Activity.RESULT_OK) {

			// On N or later a capture result finishes directly with the capture path; no crop is
			// done.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
				if (5000 == requestCode) {
					Intent intent = new Intent();
					intent.putExtra("image_path",imagePath);
					setResult(RESULT_OK,intent);
					finish();
				}
			}else{
				// 小于7.0,先裁剪图片
				if (5000 == requestCode) {
					// Below N the capture is sent to crop, whose result returns with request code
					// 6000.
					cropImage(ImageFileUtils.getUri(getApplicationContext(),new File(imagePath)));
					Log.e("size:","size:"+FileSizeUtils.getSize(imagePath,2));
				} else if (6000 == requestCode) {
					ImageFileUtils.compressImage(imagePath);
					Log.e("size:","size:"+FileSizeUtils.getSize(imageFile.getPath(),2));
					Intent intent = new Intent();
					intent.putExtra("image_path",imageFile.getPath());
					setResult(RESULT_OK,intent);
					finish();
				}
			}


		} else {
			// Any non-OK result, from camera or crop, finishes without calling setResult, so the
			// caller sees RESULT_CANCELED.
			super.onActivityResult(requestCode, resultCode, data);
			finish();
		}
	}

	// 自定义系统裁剪
	public void cropImage(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		// Asks for a 1:1, 150x150 JPEG written to imageFile rather than returned in the intent;
		// imageFile is created only when none exists, so a path restored from saved state is
		// reused.
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);

		cropIntent.putExtra("outputX", 150);
		cropIntent.putExtra("outputY", 150);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("noFaceDetection", true);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		if (imageFile == null) {
			imageFile = ImageFileUtils.createImageFile();
		}
		cropIntent.putExtra("output", ImageFileUtils.getUri(getApplicationContext(), imageFile));
		startActivityForResult(cropIntent,6000);
	}


	@Override
	protected void onDestroy() {
		// 清理
		if (imageFile != null) {
			imageFile = null;
		}

		super.onDestroy();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Appending "" stores the text "null" when no path was set, so the restored value is never
		// null.
		outState.putString("ImageFilePath", imagePath + "");
		if (imageFile != null) {
			outState.putString("CropFilePath", imageFile.getPath());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

}
