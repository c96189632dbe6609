/*
 * Reports whether the device has a network connection and what kind it is, and gathers SIM and
 * carrier details through the system connectivity and telephony services. getNetStatus first asks
 * isNetworkAvailable. If that succeeds, it classifies the link with getNetworkType, reads the
 * active network's extra info and builds a NetStatus. ConnectivityHelper wraps every service
 * lookup so that failures come back as null instead of exceptions. The detected type is also kept
 * in the static networkType, and SIM details are cached once in a static SimInfo shared by all
 * NetStatus objects.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jd.lib.arvrlib.simplevideoplayer.LoggerHolder;

/**
 * Utility class to check device's availability of network connection.
 */
public class NetUtils2
{
	/**
	 * Last type found by getNetStatus: 1 for wifi, 2 for mobile, 0 for none. It is written only
	 * when a network is available, so after the connection is lost it keeps the previous value.
	 */
	public static int networkType = 0;

	public static boolean enabled = true;

	/**
	 * Carrier and SIM details read once from TelephonyManager. networkTypeCode holds the raw
	 * telephony type number as text, and networkTypeName holds its label from getNetworkTypeName.
	 */
	public static class SimInfo
	{
		public Integer simState; //SIMCARD状态
		public String operatorName; //运营商名称
		public String operatorCode; //运营商代码
		public String networkTypeCode;//网络类型
		public String networkTypeName;//网络类型
	}

	/**
	 * Net status.
	 */
	public static class NetStatus
	{
		/**
		 * Uses the same 1/2/0 encoding as getNetworkType. It stays 0 when the no-argument
		 * constructor is used, which getNetStatus does when no network is available.
		 */
		private int networkType = 0;
		private String extraInfo;//APN
		/**
		 * Static, so one SIM snapshot serves every NetStatus for the life of the process.
		 */
		private static SimInfo simInfo;

		private Context context;

		public NetStatus()
		{
		}

		/**
		 * Loads the SIM cache on first use, so building the first NetStatus needs a usable
		 * context.
		 */
		public NetStatus(int networkType, String extraInfo, Context context)
		{
			this.networkType = networkType;
			this.extraInfo = extraInfo;
			this.context = context;
			loadSimInfo(context);
		}

		/**
		 * Maps the telephony network type codes 1 to 10 noted beside each case to a display label.
		 * Any other code falls to UNKNOWN.
		 */
		@SuppressLint("NewApi")
		public String getNetworkTypeName(int networkType)
		{
			String typeName;
			switch (networkType)
			{
				case 1: //TelephonyManager.NETWORK_TYPE_GPRS:
					typeName = "";
					break;
				case 2: //TelephonyManager.NETWORK_TYPE_EDGE:
					typeName = "EDGE";
					break;
				case 3: //TelephonyManager.NETWORK_TYPE_UMTS:
					typeName = "UMTS";
					break;
				case 4: //TelephonyManager.NETWORK_TYPE_CDMA:
					typeName = "";
					break;
				case 5: //TelephonyManager.NETWORK_TYPE_EVDO_0:
					typeName = "";
					break;
				case 6: //TelephonyManager.NETWORK_TYPE_EVDO_A:
					typeName = "";
					break;
				case 7: //TelephonyManager.NETWORK_TYPE_1xRTT:
					typeName = "";
					break;
				case 8: //TelephonyManager.NETWORK_TYPE_HSDPA:
					typeName = "";
					break;
				case 9: //TelephonyManager.NETWORK_TYPE_HSUPA:
					typeName = "HSUPA";
					break;
				case 10: //TelephonyManager.NETWORK_TYPE_HSPA:
					typeName = "HSPA";
					break;
				default:
					typeName = "UNKNOWN";
			}
			return typeName;
		}

		private synchronized void loadSimInfo(Context context)
		{
			// Filled only once: after the first call the null check skips all work, even if no
			// TelephonyManager was found, in which case the cache stays an empty SimInfo for good.
			if (simInfo == null)
			{
				simInfo = new SimInfo();
				TelephonyManager manager = ConnectivityHelper.getTelephonyManager(context);
				if (manager != null)
				{
					try
					{
						simInfo = new SimInfo();
						simInfo.simState = manager.getSimState();
						simInfo.operatorName = manager.getNetworkOperatorName();
						simInfo.operatorCode = manager.getNetworkOperator();
						int networkType = manager.getNetworkType();
						simInfo.networkTypeCode = "" + networkType;
						simInfo.networkTypeName = getNetworkTypeName(networkType);

					}
					catch (Throwable t)
					{
						// On a Throwable, the fields already read stay set and the rest stay null.
						t.printStackTrace();
					}
				}

			}
		}
	}

	public static class ConnectivityHelper
	{
		/**
		 * A failed lookup, including one on a null context, is printed and yields null instead of
		 * throwing.
		 */
		public static ConnectivityManager getConnectivityManager(Context context)
		{
			ConnectivityManager connectivityManager;
			try
			{
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			}
			catch (Exception e)
			{
				connectivityManager = null;
				e.printStackTrace();
			}
			return connectivityManager;
		}

		public static TelephonyManager getTelephonyManager(Context context)
		{
			TelephonyManager telephonyManager;
			try
			{
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			}
			catch (Exception e)
			{
				telephonyManager = null;
				e.printStackTrace();
			}
			return telephonyManager;
		}

		/**
		 * A null manager or any exception gives null, so callers must null-check the result.
		 */
		public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityManager)
		{
			NetworkInfo activeNetworkInfo = null;
			if (connectivityManager != null)
			{
				try
				{
					activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return activeNetworkInfo;
		}

		/**
		 * Looks up the info for one connection type, such as TYPE_WIFI, with the same
		 * null-on-failure rule.
		 */
		public static NetworkInfo getNetworkInfo(ConnectivityManager connectivityManager, int networkType)
		{
			NetworkInfo networkInfo = null;
			if (connectivityManager != null)
			{
				try
				{
					networkInfo = connectivityManager.getNetworkInfo(networkType);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return networkInfo;
		}
	}

	/**
	 * To get current network status.To judge if the network is available.
	 *
	 * @param context context
	 * @return network status
	 */
	public static NetStatus getNetStatus(Context context)
	{
		// Default result when offline: networkType 0 and no extra info, and the SIM cache is not
		// touched.
		NetStatus netStatus = new NetStatus();
		if (isNetworkAvailable(context))
		{
			ConnectivityManager connectivityManager = ConnectivityHelper.getConnectivityManager(context);
			// Assigns the outer static field, so NetUtils2.networkType tracks the last online
			// check.
			networkType = getNetworkType(connectivityManager);
			String extraInfo = getExtraInfo(ConnectivityHelper.getActiveNetworkInfo(connectivityManager));
			netStatus = new NetStatus(networkType, extraInfo, context);
		}
		return netStatus;
	}

	/**
	 * Judge if network is available.
	 *
	 * @param context context
	 * @return true if network is available, else false
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		// Any Throwable, including one from the logger, leaves the result false.
		boolean result = false;
		try{
			ConnectivityManager connectivityManager = ConnectivityHelper.getConnectivityManager(context);
			if (LoggerHolder.getLogger() != null)
			{
				LoggerHolder.getLogger().loggerD("NetUtils", " isNetworkAvailable -->> connectivityManager " + connectivityManager);
			}
			if (connectivityManager != null)
			{
				NetworkInfo networkInfo = ConnectivityHelper.getActiveNetworkInfo(connectivityManager);
				// Connecting counts as available, matching getNetworkType, which also accepts
				// CONNECTING.
				result = networkInfo != null && networkInfo.isConnectedOrConnecting();
				if (LoggerHolder.getLogger() != null)
				{
					LoggerHolder.getLogger().loggerD("NetUtils", " isNetworkAvailable -->> result " + result);
				}
			}
		}catch (Throwable e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * get the network type: 1 for wifi, 2 for mobile, 0 for none
	 */
	public static int getNetworkType(ConnectivityManager connectivityManager)
	{
		NetworkInfo mobileNetworkInfo = ConnectivityHelper.getNetworkInfo(connectivityManager, ConnectivityManager.TYPE_MOBILE);
		int mobileNetworkType = 0;
		if (mobileNetworkInfo != null)
		{
			mobileNetworkType = (mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED || mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTING) ? 2 : mobileNetworkType;
		}

		NetworkInfo wifiNetworkInfo = ConnectivityHelper.getNetworkInfo(connectivityManager, ConnectivityManager.TYPE_WIFI);
		int wifiNetWorkType = 0;
		if (wifiNetworkInfo != null)
		{
			wifiNetWorkType = (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED || wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTING) ? 1 : wifiNetWorkType;
		}
		// Wifi wins over mobile: with wifi CONNECTING and mobile CONNECTED the result is 1. A null
		// manager makes both lookups null and gives 0.
		return wifiNetWorkType == 1 ? 1 : (mobileNetworkType == 2 ? 2 : 0);
	}

	/**
	 * The extra info.
	 *
	 * @param networkInfo networkInfo
	 * @return network extra info
	 */
	public static String getExtraInfo(NetworkInfo networkInfo)
	{
		// A missing NetworkInfo yields an empty string instead of null.
		return networkInfo != null ? networkInfo.getExtraInfo() : "";
	}

	/**
	 * Is mobile network.
	 *
	 * @return true is mobile network, else false
	 */
	public static boolean isMobileNetwork(Context context)
	{
		// Runs a full getNetStatus, so it also refreshes the static networkType and may load the
		// SIM cache. It reads the NetStatus instance field, not the static one.
		return NetUtils2.getNetStatus(context).networkType == 2;
	}

	private static String UNKNOWN = "";

}
