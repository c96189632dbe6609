/*
 * A process-wide entry point to one BaiduLocationProvider built on the application context,
 * reached through getInstance. Start, stop, search, release and listener calls are forwarded to
 * the provider. Manual mode, stored in the provider, gates stopping and destroying: while it is
 * on, stopAutoLocating and destroyClient do nothing, so repeated locating keeps running. The
 * forced variants clear manual mode first so that the stop or release goes through. The locating
 * flag records whether start or search was last requested and is cleared only by an actual stop.
 */
package com.nordarex.qipei.map;

import android.content.Context;
import android.location.LocationManager;

import com.nordarex.qipei.base.XstoreApp;

public class LocationHelper2 {

    private static final Object locationLock = new Object();
    private static final Object providerLock = new Object();
    private static Context appContext;
    /**
     * This field is static yet assigned in the constructor, so every new LocationHelper2 replaces
     * the provider that all instances use.
     */
    private static LocationProvider provider;
    private static LocationHelper2 instance = null;
    private boolean locating = false;

    public LocationHelper2() {
        super();
        appContext = XstoreApp.getApplication();
        provider = new BaiduLocationProvider(appContext);
        provider.setScanSpan(20 * 1000);//设置定位时间间隔
    }

    public static synchronized LocationHelper2 getInstance() {
        if (instance == null) {
            instance = new LocationHelper2();
        }
        return instance;
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        locating = true;
        // Stopping first makes start apply a freshly built option, including the current
        // manual-mode interval.
        provider.stop();
        provider.start();
    }

    /**
     * 停止定位
     *
     * @param isForce 是否强制停止
     */
    public void stopLocating(boolean isForce) {
        // Clearing manual mode here is what lets stopAutoLocating actually stop.
        if (isForce) {
            setManualMode(false);
        }
        // 非手动模式，直接停止
        stopAutoLocating();
    }

    /**
     * 停止自动定位
     */
    public void stopAutoLocating() {
        // 非手动模式，直接停止
        if (!isManualMode()) {
            locating = false;
            provider.stop();
        }
    }

    /**
     * 重启定位
     */
    public void restartLocating() {
        // Manual mode survives a restart: if it was on, the forced stop clears it, it is then set
        // back to on, and start uses the repeating interval again.
        boolean origin = isManualMode();
        stopLocating(true);
        setManualMode(origin);
        startLocating();
    }

    public void searchPoi(String keyword) {
        // A keyword search also marks the helper as locating, even though it does not start the
        // location client.
        locating = true;
        provider.search(keyword);
    }

    /**
     * 释放定位
     *
     * @param isForce 是否强制
     */
    public void releaseLocator(boolean isForce) {
        if (isForce) {
            setManualMode(false);
        }
        destroyClient();
    }

    /**
     * 释放定位
     */
    public void destroyClient() {
        // 非手动模式，直接停止
        if (!isManualMode()) {
            // Destroying is skipped in manual mode, just as stopping is.
            provider.destroy();
        }
    }

    /**
     * 设置定位监听
     *
     * @param listener 定位监听
     */
    public void setLocationListener(LocationListener2 listener) {
        provider.setLocationListener(listener);
    }

    /**
     * 设置Poi监听
     *
     * @param listener Poi监听
     */
    public void setPoiListener(PoiListener listener) {
        provider.setPoiListener(listener);
    }

    public boolean isLocating() {
        return locating;
    }

    public boolean isManualMode() {
        return provider.isManualMode();
    }

    public void setManualMode(boolean manualMode) {
        provider.setManualMode(manualMode);
    }

    /**
     * 设置搜索的城市
     *
     * @param city 城市名称
     */
    public void setSearchCity(String city) {
        provider.setSearchCity(city);
    }

    /**
     * 定位服务（GPS或网络）是否开启
     *
     * @param appContext 上下文
     * @return 任一定位服务开启时返回true
     */
    public static boolean isLocationEnabled(Context appContext) {
        // The result is false for a null context and for any exception; otherwise it is true when
        // either the GPS or the network provider is enabled.
        if (appContext == null) {
            return false;
        }
        try {
            LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGpsEnabled && !isNetworkEnabled) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
