/*
 * Returns the default time zone's ID, or "" after logging the message if none is available or an
 * exception occurs.
 */
package com.selroza.risk.device.identity;

import com.selroza.risk.util.biometric.Logger;

import java.util.TimeZone;

public class TimeZoneInfo {

	//时区
	public static String getTimeZoneId() {
		try {
			TimeZone tz = TimeZone.getDefault();
			if(tz != null) {
				return tz.getID();
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}

		return "";
	}
}
