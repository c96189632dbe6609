/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which needs Baidu's
 * servers. The client takes its fixes from the device's location service (LocationManager, GPS or
 * network): start() hands the last known fix and then each new one to the listeners, once or every scan span.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption locationOption) {
        option = locationOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        try {
            Location last = null;
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider)) {
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                    locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0,
                            deviceListener, Looper.getMainLooper());
                }
            }
            if (last != null) {
                deliver(last);
            }
        } catch (SecurityException e) {
            stop();
        }
    }

    public void stop() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(deviceListener);
        }
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        // Only a span of 0 gives one fix here; 1 to 999 becomes a repeating 1000 ms span, while
        // the Baidu SDK makes any span under 1000 a single fix.
        if (option.scanSpan == 0) {
            stop();
        }
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
