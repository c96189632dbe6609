/*
 * Makes location usable on the Robolectric device for the visit screens. enable grants both
 * location permissions and turns the GPS provider on; give builds a GPS fix, pushes it through the
 * shadow LocationManager and drains the main looper. Tests call enable in setup and give once a
 * screen is open.
 */
package com.nordarex.qipei.diqin;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The device's location for the visit screens: location allowed and on, and a GPS fix handed to the listeners. */
public final class DeviceFix {

    private DeviceFix() {
    }

    public static void enable() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public static void give(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Without this the fix time would stay at 0; stamping it with the current time keeps the
        // fix recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper runs the listener callbacks posted by simulateLocation before
        // give returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
