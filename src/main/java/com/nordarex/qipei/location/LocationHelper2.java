/*
 * Gets a GCJ-02 position from the Tencent location SDK and hands it to a caller's
 * LocationCallback. A lazily created singleton keeps the first Context it is given. startLocation
 * builds a fresh listener through setupListener and registers it for updates every 10000 ms. It
 * reports only a failed registration through onLocationFailure. The listener passes the first
 * successful non-null location on as a LocationBean and then unregisters itself; failed fixes and
 * status changes are only logged, so updates keep arriving until a good fix.
 */
package com.nordarex.qipei.location;

import android.content.Context;
import android.util.Log;

import com.nordarex.qipei.map.LocationBean;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationHelper2 {

    //定位
    private static LocationHelper2 instance;
    /**
     * Replaced on each startLocation call, so only the most recent listener is reachable through
     * this field.
     */
    private TencentLocationListener locationListener;
    private TencentLocationManager locationManager;

    private Context context;

    private LocationHelper2(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static LocationHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper2(context);
        }
        return instance;
    }

    /**
     * Fetches the manager again on every call and returns the SDK's registration code, which is 0
     * when updates started. For any other code the callback gets onLocationFailure(true) at once.
     */
    public int startLocation(final LocationCallback locationCallback) {

        locationManager = TencentLocationManager.getInstance(context);

        //设置坐标系为 gcj-02
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        // Must run before requestLocationUpdates because the listener field is what gets
        // registered. Each listener removes itself after its first good fix.
        setupListener(locationCallback);

        TencentLocationRequest request = TencentLocationRequest.create().setInterval(10000)
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);

        int error = locationManager.requestLocationUpdates(request, locationListener);
        if (error == 0) {
            Log.i("TencentMapLocation", "开启定位成功");
        } else {
            Log.i("TencentMapLocation", "开启定位失败" + error);
            locationCallback.onLocationFailure(true);
        }

        return error;
    }


    private void setupListener(final LocationCallback locationCallback) {
        locationListener = new TencentLocationListener() {


            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
                // Only an ERROR_OK result with a non-null location reaches the callback. Every
                // other outcome is only logged: onLocationFailure is not called, and the listener
                // stays registered for the next update.
                if (errorCode == TencentLocation.ERROR_OK) {


                    if (tencentLocation != null) {
                        double lat = tencentLocation.getLatitude();
                        double lng = tencentLocation.getLongitude();

                        LocationBean locationBean = new LocationBean();
                        locationBean.setLat(lat);
                        locationBean.setLng(lng);
                        locationBean.setAddress(tencentLocation.getAddress());

                        // The callback runs before removeUpdates. removeUpdates is given this
                        // listener object, not the field, so it unregisters the listener that
                        // produced the fix even if a later startLocation has replaced the field.
                        locationCallback.onLocationSuccess(locationBean);
                        Log.i("TencentMapLocation", "======onSuccess==tencent== lat=" + lat + "===lng==" + lng);

                        //停止定位
                        locationManager.removeUpdates(this);
                    } else {
                        Log.i("TencentMapLocation", "===tencentLocation is null=");
                    }
                } else {
                    if (TencentLocation.ERROR_NETWORK == errorCode) {
                        Log.i("TencentMapLocation", "网络问题");
                    } else if (2 == errorCode) {
                        Log.i("TencentMapLocation", "GPS, Wi-Fi 或基站错误,请检查是否授予权限");
                    } else if (4 == errorCode) {
                        Log.i("TencentMapLocation", "无法将WGS84坐标转换成GCJ-02坐标");
                    }
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

                if ("GPS".equals(name)) {
                    switch (status) {
                        case 0:
                            Log.i("TencentMapLocation", "GPS关闭");
                            break;
                        case 1:
                            Log.i("TencentMapLocation", "GPS已打开");
                            break;
                        case 3:
                            Log.i("TencentMapLocation", "GPS可用");
                            break;
                        case 4:
                            Log.i("TencentMapLocation", "GPS不可用");
                            break;
                        default:
                            break;
                    }
                } else if ("WI_FI".equals(name) || "wifi".equals(name)) {
                    switch (status) {
                        case 0:
                            Log.i("TencentMapLocation", "wifi开关关闭");
                            break;
                        case 1:
                            Log.i("TencentMapLocation", "wifi开关打开");
                            break;
                        case 2:
                            Log.i("TencentMapLocation", "wifi权限被禁止");
                            break;
                        case 5:
                            Log.i("TencentMapLocation", "位置信息开关关闭");
                            break;
                        default:
                            break;
                    }
                } else if ("cell".equals(name)) {
                    switch (status) {
                        case 2:
                            Log.i("TencentMapLocation", "定位权限被禁止");
                            break;
                        default:
                            break;
                    }
                }
            }
        };

    }


    private void stopLocation() {
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Implemented by callers of startLocation. onLocationFailure is invoked only from
     * startLocation, with true, when registration returns a nonzero code.
     */
    public interface LocationCallback {

        void onLocationSuccess(LocationBean locationBean);

        void onLocationFailure(boolean isCancel);

    }
}
