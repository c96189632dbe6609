/*
 * Wraps the sensor service in two ways. register feeds live motion readings to a SensorListener
 * until unregister is called, and getSensorData lists every sensor once. Without a sensor service,
 * both do nothing: register is skipped and the list comes back empty.
 */
package logo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the motion sensors for SensorInfo: each accelerometer, gyroscope and magnetic-field
 * reading goes to the listener as "x,y,z".
 */
public class AppFunctionBridge {
    private final SensorManager sensorManager;
    /**
     * Kept so that unregister can remove the same listener object that register added.
     */
    private SensorEventListener eventListener;

    public interface SensorListener {
        void onAccelerometer(String result);

        void onGyroscope(String result);

        void onMagnetic(String result);
    }

    public AppFunctionBridge(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * One SensorEventListener is registered for all three sensor types, which is why
     * onSensorChanged has to dispatch on the sensor type.
     */
    public void register(final SensorListener listener) {
        if (sensorManager == null) {
            return;
        }
        eventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The first three values are joined with commas, for example "0.12,9.81,0.30", and
                // the same format is used for all three sensor types.
                String result = event.values[0] + "," + event.values[1] + "," + event.values[2];
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        listener.onAccelerometer(result);
                        break;
                    case Sensor.TYPE_GYROSCOPE:
                        listener.onGyroscope(result);
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        listener.onMagnetic(result);
                        break;
                    // Other sensor types never reach here through register, since only the three
                    // listed types are registered.
                    default:
                        break;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // A device that lacks one of these sensors simply gets no readings of that type, and the
        // other types still register.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                // SENSOR_DELAY_NORMAL is the slowest standard rate.
                sensorManager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void unregister() {
        // Does nothing when register was never called or there was no sensor service.
        if (sensorManager != null && eventListener != null) {
            sensorManager.unregisterListener(eventListener);
        }
    }

    /**
     * Every sensor of the device: name, vendor, type and version.
     */
    public List<Map> getSensorData() {
        List<Map> list = new ArrayList<Map>();
        if (sensorManager == null) {
            return list;
        }
        // TYPE_ALL lists every sensor, including types the listener above ignores.
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", sensor.getName());
            map.put("vendor", sensor.getVendor());
            // The type is stored as the int sensor type constant, boxed, not as a name.
            map.put("type", sensor.getType());
            map.put("version", sensor.getVersion());
            list.add(map);
        }
        return list;
    }
}
