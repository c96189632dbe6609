/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation:TencentLocationSdk-openplatform). The served
 * 7.2.8 aar does not load on a JVM: its TencentLocationManager fails bytecode verification ("Expecting a
 * stackmap frame"), and its fixes need Tencent's servers. The manager takes its fixes from the device's location service (LocationManager, GPS or
 * network): a request hands the last known fix and then each new one to the listener, with the address and province
 * the device's Geocoder gives for it (the city code comes from Tencent's servers and is empty here).
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> requests = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The coordinate type is ignored here, so fixes keep the device's own coordinates, while the
     * library converts them to GCJ-02 when asked.
     */
    public void setCoordinateType(int coordinateType) {
    }

    /** Returns 0 when the request started, 1 when the device has no location service or permission. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (locationManager == null) {
            return 1;
        }
        removeUpdates(listener);
        LocationListener deviceListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(context, location), TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider.toUpperCase(), 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider.toUpperCase(), 0, "disabled");
            }
        };
        requests.put(listener, deviceListener);
        try {
            Location last = null;
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider)) {
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                    locationManager.requestLocationUpdates(provider, request.interval, 0, deviceListener,
                            Looper.getMainLooper());
                }
            }
            if (last != null) {
                deviceListener.onLocationChanged(last);
            }
            return 0;
        } catch (SecurityException e) {
            removeUpdates(listener);
            return 1;
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener deviceListener = requests.remove(listener);
        if (deviceListener != null) {
            locationManager.removeUpdates(deviceListener);
        }
    }

    private static final class Fix implements TencentLocation {

        private final Location location;
        private Address place;

        Fix(Context context, Location location) {
            this.location = location;
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                place = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException e) {
                place = null;
            }
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getAddress() {
            return place == null || place.getMaxAddressLineIndex() < 0 ? "" : place.getAddressLine(0);
        }

        @Override
        public String getCityCode() {
            return "";
        }

        @Override
        public String getProvince() {
            return place == null || place.getAdminArea() == null ? "" : place.getAdminArea();
        }

        @Override
        public String getProvider() {
            return location.getProvider();
        }
    }
}
