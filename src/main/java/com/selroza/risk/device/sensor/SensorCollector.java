/*
 * Samples device motion and environment sensors and uploads them. One listener copies each
 * sensor's latest reading into public static arrays. startCollecting registers the listener, then
 * a Timer snapshots those arrays into SensorRecord.records every period milliseconds until the
 * record count reaches duration / period. On the next tick after that, it cancels itself,
 * unregisters the sensors and calls DataUploader.upload. Because the arrays and the record list
 * are static, every instance writes to and reads from the same data.
 */
package com.selroza.risk.device.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selroza.risk.biometric.upload.DataUploader;
import com.selroza.risk.device.entity.SensorRecord;
import com.selroza.risk.util.httputil.RequestIdUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorCollector {

    public static AtomicBoolean running = new AtomicBoolean(false);

    //加速度
    public static float[] accelerometer = new float[3];

    //加速度（不包含重力）
    public static float[] linearAcceleration = new float[3];

    //方向
    public static float[] orientation = new float[3];

    //陀螺仪
    public static float[] gyroscope = new float[3];

    //重力
    public static float[] gravity = new float[3];

    //压力
    public static float[] pressure = new float[3];

    //磁场
    public static float[] magneticField = new float[3];

    //传感器采样频率，默认为game
    private int sensorDelay = SensorManager.SENSOR_DELAY_GAME;

    private Context context;
    private Timer timer;

    /**
     * Only the latest value of each sensor is kept, overwriting the previous one. The timer
     * samples whatever was stored most recently, so values can repeat or be skipped between ticks.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    accelerometer[0] = event.values[0];
                    accelerometer[1] = event.values[1];
                    accelerometer[2] = event.values[2];
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    //加速度（不包含重力）
                    linearAcceleration[0] = event.values[0];
                    linearAcceleration[1] = event.values[1];
                    linearAcceleration[2] = event.values[2];
                    break;
                case Sensor.TYPE_ORIENTATION:
                    //方向
                    orientation[0] = event.values[0];
                    orientation[1] = event.values[1];
                    orientation[2] = event.values[2];
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    gyroscope[0] = event.values[0];
                    gyroscope[1] = event.values[1];
                    gyroscope[2] = event.values[2];
                    break;
                case Sensor.TYPE_GRAVITY:
                    gravity[0] = event.values[0];
                    gravity[1] = event.values[1];
                    gravity[2] = event.values[2];
                    break;
                case Sensor.TYPE_PRESSURE:
                    // Pressure reports a single value, so only index 0 is written. Indexes 1 and 2
                    // stay 0 and are still put into each record.
                    pressure[0] = event.values[0];
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magneticField[0] = event.values[0];
                    magneticField[1] = event.values[1];
                    magneticField[2] = event.values[2];
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * The application context is kept so that this long-lived object does not hold an Activity. A
     * null context turns every later method into a no-op.
     */
    public SensorCollector(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 注册传感器
     */
    private void registerSensors() {
        if (context == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        //加速度
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }

        //加速度（不包含重力）
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }

        //方向
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }

        //陀螺仪
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }

        //重力
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }

        //压力
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }

        //磁场
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
        }
    }

    /**
     * 卸载所有传感器
     */
    public void unregisterSensors(){
        if (context == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * 开启sensor收集，开启多久由duration决定，多久收集一次数据由period决定
     * @param appId 接入方应用id
     * @param businessId 业务场景id
     * @param period 多久收集一次
     * @param duration 总共收集duration时间
     */
    public void startCollecting(String appId, String businessId, int period, int duration) {
        if (context == null) {
            return;
        }
        final String _appId = appId;
        final String _businessId = businessId;
        final int _period = period;
        final int _duration = duration;
        // The start time in milliseconds serves as the record id that is passed to the upload.
        final String finalDeviceInfoRecordId = String.valueOf(System.currentTimeMillis());

        registerSensors();
        //延迟200ms开始，每period毫秒采集一次，采满后发送数据
        final Timer _timer = new Timer();
        timer = _timer;
        _timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try{
                    // The count check reads the shared static list, so records already in it from
                    // earlier runs count toward this run's cap.
                    if (SensorRecord.records.size() < _duration / _period) {
                        SensorRecord record = new SensorRecord(
                                System.currentTimeMillis(),
                                accelerometer[0], accelerometer[1], accelerometer[2],
                                linearAcceleration[0], linearAcceleration[1], linearAcceleration[2],
                                orientation[0], orientation[1], orientation[2],
                                gyroscope[0], gyroscope[1], gyroscope[2],
                                gravity[0], gravity[1], gravity[2],
                                pressure[0], pressure[1], pressure[2],
                                magneticField[0], magneticField[1], magneticField[2]);
                        SensorRecord.records.add(record);
                    } else {
                        //卸载定时器
                        if (timer != null) {
                            _timer.cancel();
                        }
                        //卸载所有传感器
                        unregisterSensors();
                        //发送数据
                        DataUploader.upload(context, _appId, _businessId, RequestIdUtil.getRequestId(), finalDeviceInfoRecordId);
                    }
                }catch (Throwable e) {}
            }
        }, 200, period);
    }

}
