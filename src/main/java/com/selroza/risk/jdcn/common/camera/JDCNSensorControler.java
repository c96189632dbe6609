/*
 * Listens to the accelerometer between onStart and onStop and tracks whether the phone is moving.
 * Only the change from moving to still calls the focus listener, once each time.
 */
package com.selroza.risk.jdcn.common.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Asks the camera to focus again when the phone has moved and come to rest: watches the
 * accelerometer while the screen is started.
 */
public class JDCNSensorControler implements SensorEventListener {

    public interface CameraFocusListener {
        void onFocus();
    }

    private static final float MOVE_THRESHOLD = 1.5f;

    private final SensorManager sensorManager;
    private CameraFocusListener focusListener;
    /**
     * The previous reading; it is null right after onStart, so the first event only stores a
     * value.
     */
    private float[] last;
    private boolean moving;

    public JDCNSensorControler(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        this.focusListener = listener;
    }

    public void onStart() {
        last = null;
        moving = false;
        // Without a sensor manager or an accelerometer nothing is registered, and focus is never
        // requested.
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Copied because the system may reuse the event and its values array.
        float[] values = event.values.clone();
        if (last != null) {
            // Sums the change on the three axes: going from (0, 9.8, 0) to (1, 9.0, 0.5) gives 1 +
            // 0.8 + 0.5 = 2.3, which is above 1.5, so the phone counts as moving.
            float change = Math.abs(values[0] - last[0]) + Math.abs(values[1] - last[1]) + Math.abs(values[2] - last[2]);
            if (change > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving) {
                moving = false;
                if (focusListener != null) {
                    focusListener.onFocus();
                }
            }
        }
        last = values;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
