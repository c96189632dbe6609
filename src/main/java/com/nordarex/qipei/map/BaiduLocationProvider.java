/*
 * Implements LocationProvider on top of the Baidu location SDK and POI search. start applies a
 * fresh option from buildOption and registers locationListener2. Each fix is turned into a
 * LocationBean, stored as the shared last location and passed to locationListener; the fix's
 * nearby POIs go to poiListener. search runs a keyword search within a city, and poiSearchListener
 * converts its results into PoiInfoBeans. destroy stops the client and unregisters its listener,
 * and releases the PoiSearch, which search creates again when next needed.
 */
package com.nordarex.qipei.map;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.LogUtils2;
public class BaiduLocationProvider extends LocationProvider {

    /**
     * Created once in init and kept after destroy, so a later start reuses the same client and
     * registers its listener again.
     */
    private LocationClient locationClient = null;

    public BaiduLocationProvider(Context context) {
        init(context);
    }

    @Override
    protected void init(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
    }

    @Override
    protected boolean start() {
        if (locationClient != null) {
            // The option is rebuilt on every start, so a change to manual mode only takes effect
            // at the next start.
            locationClient.setLocOption(buildOption());
            locationClient.registerLocationListener(locationListener2);
            locationClient.start();
            return true;
        }
        return false;
    }

    @Override
    protected void stop() {
        // The isStarted check makes stop a no-op on a client that was never started or is already
        // stopped.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    protected void search(String keyword) {
        // An empty or null keyword returns without calling any listener.
        if (!TextUtils.isEmpty(keyword)) {
            if(poiSearch == null){
                poiSearch = PoiSearch.newInstance();
            }
            // The results listener is reattached on every search, including after destroy has
            // released the previous PoiSearch.
            poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
            String city ="";
            // Falls back to the last fix's city; with no fix yet, the search reports no results.
            if(TextUtils.isEmpty(getSearchCity())) {
                if (getLastLocation() == null) {
                    if (poiListener != null) {
                        poiListener.onPoiError(-1, "搜索无结果");
                    }
                    return;
                }
                city = getLastLocation().getCity();
            }else{
                city = getSearchCity();
            }
            // pageNum(0) selects the first result page, not a page size.
            poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(0));
        }
    }

    @Override
    protected void destroy() {
        if (locationClient != null) {
            // The client is stopped and unregistered but not nulled, so start still works after
            // destroy.
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener2);
        }

        if(poiSearch != null){
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    /**
     * 设置LocationClientOption
     *
     * @return LocationClientOption
     */
    public LocationClientOption buildOption() {
        // Builds a high-accuracy request in bd09ll coordinates that asks for address, location
        // description and nearby POIs. The repeat interval depends on manual mode.
        LocationClientOption option = new LocationClientOption();

        //定位模式：高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //定位方式 坐标系
        //可选，设置定位默认返回的坐标系类型。（可选，默认gcj02，设置返回的定位结果坐标系）
        //可选值：
        //GCJ02：国测局坐标；
        //BD09ll：百度经纬度坐标；
        //BD09：百度墨卡托坐标
        option.setCoorType("bd09ll");
        //定位间隔
        if (isManualMode()) {
            // In manual mode, fixes repeat every LoginHelper.getLocationInterval() seconds,
            // converted to milliseconds (30 becomes 30000); a product above Integer.MAX_VALUE is
            // capped at it. Outside manual mode, each start yields a single fix.
            int scanSpan = (LoginHelper.getLocationInterval() * 1000L) > Integer.MAX_VALUE
                    ? Integer.MAX_VALUE : (int) LoginHelper.getLocationInterval() * 1000;
            option.setScanSpan(scanSpan);
                /*可选，设置发起定位请求的间隔，int类型，单位ms
                如果设置为0，则代表单次定位，即仅定位一次，默认为0
                如果设置非0，需设置1000ms以上才有效*/
        } else {
            option.setScanSpan(0);
        }
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        //可选，默认false，设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        option.setLocationNotify(false);
        //可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置定位时是否需要海拔信息，默认不需要
        option.setIsNeedAltitude(false);
        return option;
    }

    private PoiSearch poiSearch;

    private BDLocationListener locationListener2 = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LocationBean locationBean = new LocationBean();
                locationBean.setName(location.getBuildingName());
                locationBean.setAddress(location.getAddrStr());
                locationBean.setLat(location.getLatitude());
                locationBean.setLng(location.getLongitude());
                locationBean.setProvince(location.getProvince());
                locationBean.setCity(location.getCity());
                locationBean.setCityCode(location.getCityCode());
                locationBean.setDistrict(location.getDistrict());
                //地址名称：某某大街
                locationBean.setStreet(location.getStreet());

                // The last location is static and shared, and search falls back to its city when
                // no search city is set.
                setLastLocation(locationBean);

                if (locationListener != null) {
                    locationListener.onLocationChanged(locationBean);
                }

                if (poiListener != null) {
                    List<PoiInfoBean> data = new ArrayList<>();
                    // A fix without a POI list reports an empty list.
                    for (Poi poi : location.getPoiList() == null ? new ArrayList<Poi>() : location.getPoiList()) {
                        PoiInfoBean poiInfoBean = new PoiInfoBean();
                        poiInfoBean.setName(poi.getName());
                        // Only the name comes from each POI; every entry gets the address and
                        // coordinates of the fix itself.
                        poiInfoBean.setAddress(location.getAddrStr());
                        poiInfoBean.setLat(location.getLatitude());
                        poiInfoBean.setLng(location.getLongitude());
                        data.add(poiInfoBean);
                    }
                    poiListener.onPoiFound(data);
                }
            } else {
                // A null fix reports an error to locationListener only; poiListener gets no call,
                // and the previous last location is kept.
                if (locationListener != null) {
                    locationListener.onLocationError(-1, "搜索无结果");
                }
            }
        }
    };


    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result, a null list and an empty list all end in onPoiError(-1, ...) and
            // nothing else.
            if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() <= 0) {
                if (poiListener != null) {
                    poiListener.onPoiError(-1, "搜索无结果");
                }
                return;
            }

            List<PoiInfoBean> data = new ArrayList<>();
            for (PoiInfo poi : poiResult.getAllPoi()) {
                PoiInfoBean poiInfoBean = new PoiInfoBean();
                poiInfoBean.setName(poi.name);
                poiInfoBean.setAddress(poi.address);
                // Coordinates come from each POI's own location, unlike the fix-based list, which
                // reuses the fix's position.
                poiInfoBean.setLat(poi.location.latitude);
                poiInfoBean.setLng(poi.location.longitude);
                data.add(poiInfoBean);
            }

            if (poiListener != null) {
                poiListener.onPoiFound(data);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            //获取Place详情页检索结果
            LogUtils2.logInfo("pos", "detailResult:" + poiDetailResult.toString());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            LogUtils2.logInfo("pos", "detail:" + poiIndoorResult.toString());
        }
    };
}
