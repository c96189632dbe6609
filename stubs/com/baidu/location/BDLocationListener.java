/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which needs Baidu's
 * servers. Told of each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
