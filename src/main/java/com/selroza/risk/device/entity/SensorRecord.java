/*
 * A sample is kept as a timestamp plus one flat array of 21 floats, three per sensor in a fixed
 * order, and the shared list holds samples until DataUploader sends them. Producers add to the
 * list and DataUploader removes what it sent, so access from several threads goes through the
 * synchronized wrapper.
 */
package com.selroza.risk.device.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One sample of the device's motion sensors (x, y, z of each) taken by SensorCollector, kept in the
 * shared list until it is uploaded.
 */
public class SensorRecord {

    /**
     * A synchronized wrapper makes single calls thread-safe, but iterating it still needs a lock
     * on the list itself.
     */
    public static final List<SensorRecord> records = Collections.synchronizedList(new ArrayList<SensorRecord>());

    private final long timestamp;
    /**
     * Index 3*k+i holds axis i of sensor k in constructor order: accelerometer 0 to 2, linear
     * acceleration 3 to 5, and so on up to magnetic field 18 to 20.
     */
    private final float[] values;

    public SensorRecord(long timestamp,
                        float accelerometerX, float accelerometerY, float accelerometerZ,
                        float linearAccelerationX, float linearAccelerationY, float linearAccelerationZ,
                        float orientationX, float orientationY, float orientationZ,
                        float gyroscopeX, float gyroscopeY, float gyroscopeZ,
                        float gravityX, float gravityY, float gravityZ,
                        float pressureX, float pressureY, float pressureZ,
                        float magneticFieldX, float magneticFieldY, float magneticFieldZ) {
        this.timestamp = timestamp;
        this.values = new float[]{accelerometerX, accelerometerY, accelerometerZ,
                linearAccelerationX, linearAccelerationY, linearAccelerationZ,
                orientationX, orientationY, orientationZ,
                gyroscopeX, gyroscopeY, gyroscopeZ,
                gravityX, gravityY, gravityZ,
                pressureX, pressureY, pressureZ,
                magneticFieldX, magneticFieldY, magneticFieldZ};
    }

    /** {"t": time, "v": [the 21 values in constructor order]} */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("t", timestamp);
        JSONArray array = new JSONArray();
        for (float value : values) {
            // The float is widened to double, so 0.1f is written as 0.10000000149011612; Android's
            // put(double) throws on NaN or infinity, which DataUploader catches, leaving the whole
            // batch in the list.
            array.put((double) value);
        }
        json.put("v", array);
        return json;
    }
}
