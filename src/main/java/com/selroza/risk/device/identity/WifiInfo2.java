/*
 * Reads the BSSID of the Wi-Fi access point the device is currently connected to, using the
 * WifiManager obtained from the application context.
 */
package com.selroza.risk.device.identity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfo2 {
	
	public static String getBssid(Context context)
	{
		// Stays "" for a null context, a missing manager or connection info, or a swallowed
		// exception. A null from getBSSID is passed through.
		String bssid = "";
		if(context != null) {
			try {
				if (context.getApplicationContext() != null) {
					WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					
					if (wifiManager != null) {
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (wifiInfo != null) {
							bssid = wifiInfo.getBSSID();
						}
					}
				}

			} catch (Exception e) {
			}
		}
		return bssid;
	}
	
}
