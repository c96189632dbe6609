package com.nordarex.qipei.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.nordarex.qipei.map.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A visit's GPS fix: the helper hands the device's position to its caller once and stops. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelper2Test {

    @Test
    public void aFixOfTheDeviceReachesTheCallerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final List<LocationBean> fixes = new ArrayList<>();
        LocationHelper2.getInstance(app).startLocation(new LocationHelper2.LocationCallback() {
            public void onLocationSuccess(LocationBean locationBean) {
                fixes.add(locationBean);
            }

            public void onLocationFailure(boolean isCancel) {
            }
        });
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (double lat : new double[] {39.9, 40.1}) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(116.4);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, fixes.size());
        assertEquals(39.9, fixes.get(0).getLat(), 1e-9);
        assertEquals(116.4, fixes.get(0).getLng(), 1e-9);
    }
}
