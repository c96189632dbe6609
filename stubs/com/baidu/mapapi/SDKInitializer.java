/*
 * Stand-in for the Baidu map and POI search SDK (com.baidu.mapapi), which no registry serves and which needs
 * Baidu's servers. initialize has nothing to set up here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
