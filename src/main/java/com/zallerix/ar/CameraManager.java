/*
 * Owns the legacy android.hardware.Camera for the scanner. open acquires the default camera and
 * configures it through CameraConfig. startPreview binds a surface and a frame callback and
 * records the preview size in static fields, while stopPreview, close and requestAutoFocus drive
 * or tear down the camera. open must come before the preview calls, and every method does nothing
 * while no camera is held. Only open and close are synchronized.
 */
package com.zallerix.ar;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager {

	/**
	 * Static and shared by every instance; written on each startPreview and read by CodeScanner to
	 * size frames on older SDKs.
	 */
	public static int previewWidth;
	public static int previewHeight;

	private final CameraConfig configManager;
	private Camera camera;

	public CameraManager(Context context) {
		this.configManager = new CameraConfig(context);
	}

	public synchronized void open() throws Exception {
		// Calling open twice keeps the camera already held and skips the setup.
		if (this.camera == null) {
			this.camera = Camera.open();
			if (camera == null) {
				throw new IOException("The camera is occupied.");
			}
			configManager.setup(this.camera);

			Camera.Parameters parameters = this.camera.getParameters();
			// The current parameters are flattened to a string before the settings are applied, so
			// they can be restored if the driver rejects the new ones.
			String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
			try {
				configManager.applySettings(this.camera, false);
			} catch (RuntimeException re) {
				// Reset:
				if (parametersFlattened != null) {
					// Restores the saved parameters, then retries applySettings with its second
					// argument set to true. A second failure is only printed, and the camera stays
					// open.
					parameters = this.camera.getParameters();
					parameters.unflatten(parametersFlattened);
					try {
						this.camera.setParameters(parameters);
						configManager.applySettings(this.camera, true);
					} catch (RuntimeException re2) {
						re2.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public synchronized void close() {
		if (camera != null) {
			// Autofocus and the preview callback are detached before release. The field is then
			// nulled so that a later open can acquire the camera again.
			camera.cancelAutoFocus();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}


	public void startPreview(SurfaceHolder mHolder,Camera.PreviewCallback cb) throws IOException {
		if (camera != null) {
			camera.setPreviewDisplay(mHolder);
			configManager.applySettings(camera, true);
			camera.setPreviewCallback(cb);
			// Read after applySettings, so the recorded size is the one actually configured;
			// CodeScanner relies on these values.
			previewWidth = camera.getParameters().getPreviewSize().width;
			previewHeight = camera.getParameters().getPreviewSize().height;
			camera.startPreview();
		}
	}

	/**
	 * Stops the preview and detaches the display.
	 */
	public void stopPreview() {
		if (this.camera != null) {
			// Both steps swallow their exceptions, so teardown continues even when no preview was
			// running.
			try {
				this.camera.stopPreview();
			} catch (Exception re) {
			}
			try {
				this.camera.setPreviewDisplay(null);
			} catch (IOException e) {
			}

		}
	}

	public void requestAutoFocus(Camera.AutoFocusCallback autoFocusCallback) {
		try {
			if (camera != null) {
				try {
					camera.autoFocus(autoFocusCallback);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the flash ends in the requested mode, whether it was already set or was
	 * switched here. Returns false when there is no camera, no parameters, no supported flash
	 * modes, or the wanted mode is not supported.
	 */
	public boolean setFlashLight(boolean enabled) {
		boolean ret = false;
		if (this.camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters != null) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (flashModes != null && flashModes.size() != 0) {
					String flashMode = parameters.getFlashMode(); 
					if (enabled) { 
						if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
							ret = true;
						} else {
							if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) { 
								parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
								 camera.setParameters(parameters);
								ret = true;
							}
						}
					} else {
						if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
							ret = true;
						} else {
							if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
								parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								camera.setParameters(parameters);
								ret = true;
							}
						}
					}
				}
			}
		}
		return ret;
	}
}
