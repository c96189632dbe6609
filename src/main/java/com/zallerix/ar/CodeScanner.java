/*
 * Receives camera preview frames and decodes at most one at a time. The ready flag admits a frame
 * and stays cleared until decoding ends without text. Found text is posted to a main-thread
 * Handler that calls the result listener, and ready stays false until resume. Below SDK 16, frames
 * go to the Qr ImageScanner on a new single-thread executor; otherwise a DecodeTask runs the ZXing
 * reader through decodeCallback.
 */
package com.zallerix.ar;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zallerix.ar.Qr.Image;
import com.zallerix.ar.Qr.ImageScanner;
import com.zallerix.ar.Qr.Symbol;
import com.zallerix.ar.decode.DecodeHints;
import com.zallerix.ar.decode.DecodeTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.Executors;

class CodeScanner implements Camera.PreviewCallback {

	/**
	 * Written by the camera callback, by both decode paths, and by pause and resume.
	 */
	private boolean ready = true;
	private Image image;
	private ScanResultListener resultListener;
	private Handler handler;
	protected DecodeTask decodeTask;
	private Runnable scanTask = new Runnable() {
		@Override
		public void run() {
			ImageScanner scanner = new ImageScanner();
			scanner.setConfig(0, 256, 3);
			scanner.setConfig(0, 257, 3);
			// Reads the image field, which onPreviewFrame sets before submitting this task.
			int result = scanner.scanImage(image);
			String data = null;
			if (result != 0) {
				// When several symbols are found, the data of the last one is kept.
				for (Symbol sym : scanner.getResults()) {
					data = sym.getData();
				}
			}
			if (!TextUtils.isEmpty(data)) {
				Message message = handler.obtainMessage();
				message.obj = data;
				message.sendToTarget();
			} else {
				// Nothing was decoded, so the next preview frame is accepted.
				ready = true;
			}
		}
	};

	DecodeTask.DecodeCallback decodeCallback = new DecodeTask.DecodeCallback() {
		@Override
		public String decode(byte[] data, int width, int height, boolean fullScan) {
			Result result = null;
			try {
                // Uses the whole frame as the crop, unrotated, with the width and height supplied
                // by the caller.
                PlanarYUVLuminanceSource source =
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                                width, height, false);
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
				result = reader.decodeWithState(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Reset in finally so the reader carries no state from this frame into the next
				// decode.
				reader.reset();
			}
			return result != null ? result.getText() : null;
		}
	};

	private MultiFormatReader reader = new MultiFormatReader();

	CodeScanner() {
		reader.setHints(DecodeHints.HINTS);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Runs on the main looper, so the listener is called on the UI thread; a result
				// that arrives while no listener is set is dropped.
				if (resultListener != null)
					resultListener.onResult((String) msg.obj);
			}
		};
	}

	void setResultListener(ScanResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public void pause() {
		ready = false;
		// Also stops the current DecodeTask and forgets it.
		cancelDecode();
	}

	public void resume() {
		ready = true;
	}

	@Override
	public void onPreviewFrame(byte[] data, final Camera camera) {
		if (ready) {
			// Cleared before decoding starts, so frames that arrive in the meantime are skipped.
			ready = false;
			Log.i("scan", "-------onPreviewFrame---------:" + android.os.Build.VERSION.SDK_INT);
			if (Build.VERSION.SDK_INT < 16) {
				int w = CameraManager.previewWidth;
				int h = CameraManager.previewHeight;
				image = new Image(w, h, "Y800");
				image.setData(data);
				Executors.newSingleThreadExecutor().execute(scanTask);
			} else {
				decodeFrame(data, camera);
			}
		}
	}

	private void decodeFrame(byte[] data, Camera camera) {
		// Any previous task is stopped before the new one replaces it.
		cancelDecode();
		decodeTask = new DecodeTask(camera, data, decodeCallback) {
			@Override
			protected void onPostExecute(Object o) {
				showResult((String) o);
			}

			protected void showResult(String text) {
				if (!TextUtils.isEmpty(text)) {
					Message message = handler.obtainMessage();
					message.obj = text;
					message.sendToTarget();
				} else {
					// Empty text frees the scanner for the next frame, while found text leaves
					// ready false until resume.
					ready = true;
				}
			}
		}.start();
	}

	protected void cancelDecode() {
		if (decodeTask != null) {
			decodeTask.stop();
			decodeTask = null;
		}
	}
}
