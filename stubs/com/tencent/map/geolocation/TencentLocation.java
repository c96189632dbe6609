/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation:TencentLocationSdk-openplatform). The served
 * 7.2.8 aar does not load on a JVM: its TencentLocationManager fails bytecode verification ("Expecting a
 * stackmap frame"), and its fixes need Tencent's servers. A fix.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getCityCode();

    String getProvince();

    String getProvider();
}
