/*
 * Requests a location fix through LocationHelper2 each time the service is started and stores any
 * fix it gets in LocationProvider. The two static helpers start and stop the service with an
 * explicit intent, and nothing binds to it.
 */
package com.nordarex.qipei.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nordarex.qipei.location.LocationHelper2;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.map.LocationProvider;

/**
 * Takes a location fix while the user is signed in (started by LocationJobService, stopped at logout) and keeps
 * it as the last known location.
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
        LocationHelper2.getInstance(getApplicationContext()).startLocation(new LocationHelper2.LocationCallback() {
            @Override
            public void onLocationSuccess(LocationBean locationBean) {
                LocationProvider.setLastLocation(locationBean);
            }

            @Override
            public void onLocationFailure(boolean isCancel) {
            }
        });
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
