/*
 * Fetches one device location in the background and keeps it for later reads. A lazily created
 * singleton holds the system location service. updateLocation picks an enabled provider, then
 * starts a worker thread with its own looper and registers a listener there. The first fix is
 * stored, the timeout timer is cancelled and the looper is quit. If no fix comes, a one-minute
 * timer removes the listener and quits the looper instead. The location, provider and timer fields
 * are shared between the caller, the worker thread and the timer thread.
 */
package com.selroza.tools;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils {

    private static final String TAGTEST = "HTTPDNS_TEST";

    /**
     * Single shared instance, created by newInstance with double-checked locking on lock.
     */
    private static LocationUtils instance;

    private static final Object lock = new Object();

    private LocationManager locationManager = null;

    private String provider = null;

    private Context mContext = null;

    private Location location = null;

    /**
     * Holds the one-minute timeout; nulled once it fires or a fix arrives, and recreated by
     * timeoutLocationManager on the next request.
     */
    private Timer timerUpdate = new Timer();

    private LocationUtils(Context context) {
        mContext = context;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored once the instance
     * exists.
     */
    public static LocationUtils newInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    public Location updateLocation() {
        JDJRLog.i(TAGTEST, "updateLocation");
        try {
            // Null when the system returned no location service; no thread is started then.
            if (locationManager == null) {
                return null;
            }

            getProvider();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (provider != null) {
                        JDJRLog.i(TAGTEST, "provider =" + provider);
                        // Gives the worker thread a looper so the listener's callbacks are
                        // delivered on it and Looper.loop can block below.
                        Looper.prepare();
                        LocationListener mLocationListener = new LocationListener() {

                            @Override
                            public void onLocationChanged(Location mLocation) {
                                if (locationManager != null) {
                                    JDJRLog.i(TAGTEST, "removeUpdate");
                                    // One fix is enough, so the listener unregisters itself at
                                    // once.
                                    locationManager.removeUpdates(this);
                                }

                                if (timerUpdate != null) {
                                    timerUpdate.cancel();
                                    timerUpdate.purge();
                                    timerUpdate = null;
                                }

                                // Stored for getLocation and for the return value of later
                                // updateLocation calls.
                                location = mLocation;
                                // 取消当前线程中的looper的阻塞
                                if (Looper.myLooper() != null) {
                                    // Ends the Looper.loop call below so the worker thread can
                                    // finish.
                                    Looper.myLooper().quit();
                                }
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

                        try {
                            // Zero minimum time and distance ask for updates as soon as the
                            // provider has them; without location permission the thread ends here,
                            // before any timeout is armed.
                            locationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.myLooper());
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Armed after registering, so a provider that never reports still frees
                        // the thread after 60 seconds.
                        timeoutLocationManager(locationManager, mLocationListener, Looper.myLooper());
                        // 开始在当前线程阻塞等待looper的运行
                        Looper.loop();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the value stored before the thread started; the fix from this call is read later
        // through getLocation.
        return location;

    }

    public Location getLocation() {
        return location;
    }

    private void getProvider() {

        // These criteria are used only in the last branch, when neither the network nor the GPS
        // provider is enabled.
        Criteria mLocCriteria = new Criteria();
        mLocCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        mLocCriteria.setAltitudeRequired(false);
        mLocCriteria.setBearingRequired(false);
        mLocCriteria.setCostAllowed(true);
        mLocCriteria.setPowerRequirement(Criteria.POWER_LOW);
        // Only enabled providers are listed; network is preferred over GPS.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if( locationManager != null ){
            // Can be null, in which case the worker thread in updateLocation does nothing.
            String bestProvider = locationManager.getBestProvider(mLocCriteria,  true);
            provider = bestProvider;
        }
    }

    private void timeoutLocationManager(final LocationManager manager, final LocationListener listener,
                                        final Looper looper) {
        // A fix or an earlier timeout leaves the field null, so a fresh timer is made here.
        if (timerUpdate == null) {
            timerUpdate = new Timer();
        }
        if (manager != null && listener != null && looper != null && timerUpdate != null) {
            timerUpdate.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        manager.removeUpdates(listener);
                        // Quits the worker's loop only if that thread is still running.
                        if (looper.getThread().isAlive()) {
                            // 取消当前线程中的looper的阻塞
                            looper.quit();
                        }

                        // A cancelled Timer cannot be scheduled again, so it is dropped and the
                        // next request creates a new one.
                        timerUpdate.cancel();
                        timerUpdate.purge();
                        timerUpdate = null;
                    }catch (Exception e){}
                }
            }, 1000 * 60);
        }
    }

}
