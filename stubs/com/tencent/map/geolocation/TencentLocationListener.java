/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation:TencentLocationSdk-openplatform). The served
 * 7.2.8 aar does not load on a JVM: its TencentLocationManager fails bytecode verification ("Expecting a
 * stackmap frame"), and its fixes need Tencent's servers. Told of each fix, and of provider changes.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
