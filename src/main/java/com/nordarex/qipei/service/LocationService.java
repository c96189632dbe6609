package com.nordarex.qipei.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nordarex.qipei.map.LocationHelper2;

/**
 * Keeps the app locating while a user is signed in: started by the location job, stopped at
 * logout, through the app's location helper.
 */
public class LocationService extends Service {

    public static void startLocationService(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    public static void stopLocation(Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationHelper2.getInstance().startLocating();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationHelper2.getInstance().stopLocating(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
