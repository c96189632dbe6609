/*
 * Reads the battery level, status, health and voltage once per readBattery call through a single
 * shared instance. readBattery registers a receiver for ACTION_BATTERY_CHANGED and spins until
 * onReceive fires or a second passes. It then unregisters, and the getters return whatever the
 * last delivery stored, which is 0 before any delivery.
 */
package logo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池相关的获取
 */
public class BatteryState {

    private int level;
    private int scale;
    private int status;
    private int health;
    private int voltage;

    private BroadcastReceiver receiver;
    /**
     * received is volatile because onReceive writes it on the receiver's thread while
     * readBattery's loop polls it.
     */
    private volatile boolean received = false;

    private BatteryState() {

    }

    static class InstanceHolder {
        final static BatteryState instance = new BatteryState();
    }

    void readBattery(Context context){
        // A non-null receiver means a read is already underway, so an overlapping call returns at
        // once without waiting for data.
        if (this.receiver != null) {
            return;
        }
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                BatteryState.this.level = -1;
                // level becomes a percentage. For example, raw 45 with scale 50 gives 4500 / 50 =
                // 90. A missing level or a non-positive scale leaves -1.
                if (level >= 0 && scale > 0) {
                    BatteryState.this.level = (level * 100) / scale;
                }
                received = true;
            }
        };
        received = false;
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);

        // 等待广播结果，最多等待1秒
        long startTime = System.currentTimeMillis();
        // The loop ends when onReceive sets received, or when it forces received after more than
        // 1000 ms. On timeout, the fields keep their earlier values.
        while (true) {
            if (received) {
                break;
            }
            long takeTime = System.currentTimeMillis() - startTime;
            if (takeTime > 1000L) {
                received = true;
            }
        }

        AppLog.info("BatteryState", "scale = " + scale + ",status = " + status + ",health = " + health + "，voltage = " + voltage + ",level = " + level);
        // Unregistering and clearing receiver lets the next readBattery call register again.
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public int getHealth() {
        return health;
    }

    public int getVoltage() {
        return voltage;
    }

    static BatteryState getInstance() {
        return InstanceHolder.instance;
    }
}
