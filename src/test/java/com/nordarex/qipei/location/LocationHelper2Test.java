/*
 * Checks LocationHelper2's single-fix behaviour against Robolectric's ShadowLocationManager. With
 * fine location granted and GPS enabled, startLocation returns 0 and registers for updates. The
 * test then pushes two GPS fixes and drains the main looper after each one. Only the first fix
 * reaches onLocationSuccess, with its latitude and longitude, and afterwards no update listener
 * remains registered.
 */
package com.nordarex.qipei.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.nordarex.qipei.map.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visit asks for one GPS fix: the first good fix reaches the callback, then updates stop. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelper2Test {

    @Test
    public void firstFixReachesCallbackAndStopsUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting fine location and enabling GPS sets up the conditions in which startLocation
        // registers for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        final List<LocationBean> fixes = new ArrayList<>();
        int error = LocationHelper2.getInstance(app).startLocation(new LocationHelper2.LocationCallback() {
            @Override
            public void onLocationSuccess(LocationBean locationBean) {
                fixes.add(locationBean);
            }

            @Override
            public void onLocationFailure(boolean isCancel) {
            }
        });
        // startLocation returns 0 when the request has started; any other value fails here.
        assertEquals(0, error);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix carries the current time, and the second fix copies it.
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second fix copies the first but moves its latitude to 30.0, so a second delivery
        // would show up as a distinct entry.
        Location second = new Location(fix);
        second.setLatitude(30.0);
        shadow.simulateLocation(second);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A single entry means the second fix was not delivered.
        assertEquals(1, fixes.size());
        // The 1e-6 tolerance absorbs floating-point differences between Location and LocationBean.
        assertEquals(31.23, fixes.get(0).getLat(), 1e-6);
        assertEquals(121.47, fixes.get(0).getLng(), 1e-6);
        assertTrue(shadow.getLocationUpdateListeners().isEmpty());
    }
}
