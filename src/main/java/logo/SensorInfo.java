/*
 * Collects accelerometer, gyroscope and magnetic readings through AppFunctionBridge. Construction
 * registers listeners and blocks up to two seconds for all three, and a task posted for ten
 * seconds later unregisters and clears the instance. The readings live in static fields, so they
 * outlast that reset.
 */
package logo;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class SensorInfo {

	private static SensorInfo instance;
	private AppFunctionBridge collector;
	private static String accelerometer = "";
	private static String gyroscope = "";
	private static String magnetic = "";

	/**
	 * skip true always builds a new instance, registering a new collector and posting another
	 * cleanup even when one exists.
	 */
	public static synchronized SensorInfo getInstance(Context context, boolean skip) {
		if (skip || instance == null) {
			instance = new SensorInfo(context);
		}
		return instance;
	}

	private SensorInfo(Context context) {
		initSensors(context);
	}

	private void initSensors(Context context) {
		if (collector == null) {
			collector = new AppFunctionBridge(context);
			BackgroundWorker.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The cleanup holds the class lock, as getSensorData does, so readers see
					// either a live collector or null.
					synchronized (SensorInfo.class) {
						collector.unregister();
						collector = null;
						instance = null;
					}
				}
			}, 10000);
		} else {
			return;
		}
		collector.register(new AppFunctionBridge.SensorListener() {
			@Override
			public void onAccelerometer(String result) {
				accelerometer = result;
			}

			@Override
			public void onGyroscope(String result) {
				gyroscope = result;
			}

			@Override
			public void onMagnetic(String result) {
				magnetic = result;
			}
		});
		// Spins on the calling thread until all three readings are non-empty or 2000 ms pass.
		// Values kept from an earlier instance already count as present.
		long start = System.currentTimeMillis();
		while ((TextUtils.isEmpty(accelerometer) || TextUtils.isEmpty(gyroscope) || TextUtils.isEmpty(magnetic)) && (System.currentTimeMillis() - start) < 2000) {
		}
		AppLog.debug("SensorInfoWrapper", "accelerometer=" + accelerometer + ",gyroscope=" + gyroscope + ",magnetic=" + magnetic);
	}

	/**
	 * Only valid while collector is set, which means within 10 seconds of creation; after that it
	 * gives null.
	 */
	public List<Map> getSensorData() {
		synchronized (SensorInfo.class) {
			return collector == null ? null : collector.getSensorData();
		}
	}

	/**
	 * Returns "" until the first accelerometer callback, and afterwards the most recent value from
	 * any instance.
	 */
	public String getAccelerometer() {
		return accelerometer;
	}

	public String getGyroscope() {
		return gyroscope;
	}

	public String getMagnetic() {
		return magnetic;
	}
}
