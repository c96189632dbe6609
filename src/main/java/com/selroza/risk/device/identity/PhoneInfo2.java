/*
 * Gathers telephony data for a device profile: network type, device ID, SIM operator name,
 * subscriber ID and its first three characters, and, with both location permissions, the serving
 * cell's identifiers. The device ID comes from getDeviceId, which for one package name defers to
 * StatisticsReportUtil and otherwise to resolveDeviceId. On SDK below 28, resolveDeviceId tries
 * six reader methods in a fixed order and keeps the first result that passes a Luhn or MEID check.
 * It then falls back to TelephonyManager.getDeviceId and caches the result in a static field. The
 * readers share the static failCount, which resolveDeviceId reads and resets under the class lock.
 */
package com.selroza.risk.device.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.selroza.risk.device.entity.DeviceFlags;
import com.selroza.risk.device.entity.TelephonyInfo;
import com.weltetia.common.utils.StatisticsReportUtil;

import java.lang.reflect.Method;

public class PhoneInfo2 {
	/**
	 * Each of the six readers increments this when its outer block throws. resolveDeviceId treats
	 * a value of 6 as every reader having failed, then resets it to 0.
	 */
	public static int failCount=0;
	
	/**
	 * Empty means not yet resolved. An empty result is stored here too, so the next call runs the
	 * resolution again.
	 */
	private static String cachedDeviceId = "";
		
	/**
	 * Never returns null. Fields stay unset when the context or TelephonyManager is null or a
	 * permission is missing. If any step throws, the outer catch discards the exception and
	 * returns the object filled so far.
	 */
	public static TelephonyInfo collectTelephonyInfo(Context context)
	{
		TelephonyInfo telephonyInfo = new TelephonyInfo();
		if (context != null) {
			
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				if (telephonyManager != null) {
					int networkType = telephonyManager.getNetworkType();
					// On the first call this may run the whole resolution chain; later calls
					// return the cached value.
					String deviceId = getDeviceId(context);

					String networkOperatorName = telephonyManager
							.getSimOperatorName();

					telephonyInfo.setNetworkType(networkType);
					telephonyInfo.setDeviceId(deviceId);
					telephonyInfo.setSimOperatorName(networkOperatorName);

					PackageManager pm = context.getPackageManager();

					// 获得subscriberId
					if (pm != null
							&& pm.checkPermission(
									android.Manifest.permission.READ_PHONE_STATE,
									context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
						String subscriberId = telephonyManager
								.getSubscriberId();
						telephonyInfo.setSubscriberId(subscriberId);
						// For example, a subscriber ID of "310260000000000" gives the prefix
						// "310". Shorter or null values leave the prefix unset.
						if (subscriberId != null && subscriberId.length() >= 3) {
							telephonyInfo.setImsiPrefix(subscriberId.substring(0, 3));
						}
						// 读取基站信息需要粗略和精确定位权限
						int coarse = pm
								.checkPermission(
										android.Manifest.permission.ACCESS_COARSE_LOCATION,
										context.getPackageName());
						int fine = pm
								.checkPermission(
										android.Manifest.permission.ACCESS_FINE_LOCATION,
										context.getPackageName());

						// The cell lookup needs a non-empty subscriber ID and both coarse and fine
						// location permission.
						if (subscriberId != null
								&& !TextUtils.equals("", subscriberId)
								&& (coarse == PackageManager.PERMISSION_GRANTED && fine == PackageManager.PERMISSION_GRANTED)) {
							CellLocation cellLocation = telephonyManager
									.getCellLocation();
							if (cellLocation != null) {
								// The CDMA cast is tried first. A ClassCastException leaves this
								// variable null, and that null is what sends control to the GSM
								// branch.
								CdmaCellLocation cdmaCellLocation = null;
								try {
									cdmaCellLocation = (CdmaCellLocation) cellLocation;
									fillCdmaInfo(telephonyInfo,
											cdmaCellLocation, telephonyManager);

								} catch (ClassCastException e) {
								}
								// If both casts fail, no cell fields are set and the method still
								// returns normally.
								if (cdmaCellLocation == null) {
									try {
										GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
										fillGsmInfo(telephonyInfo,
												gsmCellLocation, telephonyManager);
									} catch (ClassCastException e) {
									}

								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		return telephonyInfo;
	}
	
	/**
	 * Makes a raw synchronous binder call (flags 0). It writes the interface token, then the
	 * argument only when it is non-empty, which matches the no-argument form of getDeviceId.
	 * readException rethrows any exception the remote side reported, and then one string is read
	 * from the reply.
	 */
	private static String transactString(String argument, IBinder binder, String descriptor, int code)
			throws RemoteException {
		String result = "";
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(descriptor);
			if (!TextUtils.isEmpty(argument)) {
				_data.writeString(argument);
			}
			binder.transact(code, _data, _reply, 0);
			_reply.readException();
			result = _reply.readString();
		} finally {
			// Both parcels go back to the pool in finally, so they are released even when transact
			// or readException throws.
			_reply.recycle();
			_data.recycle();
		}
		return result;
	}

	/**
	 * Maps base station ID to cellId, network ID to lac and system ID to mnc, and takes mcc from
	 * the first three characters of the network operator. If the operator string is shorter than
	 * three characters, substring throws after the first three fields are set, and
	 * collectTelephonyInfo's catch stops collection there.
	 */
	private static void fillCdmaInfo(TelephonyInfo telephonyInfo,
			CdmaCellLocation cdmaCellLocation,
			TelephonyManager telephonyManager) {
		if (cdmaCellLocation != null) {
			telephonyInfo.setCellId(cdmaCellLocation.getBaseStationId());

			telephonyInfo.setLac(cdmaCellLocation.getNetworkId());

			telephonyInfo.setMnc(String.valueOf(cdmaCellLocation.getSystemId()));

			telephonyInfo.setMcc(telephonyManager.getNetworkOperator().substring(0,
					3));
			telephonyInfo.setCellType("cdma");
		}
	}

	private static void fillGsmInfo(TelephonyInfo telephonyInfo,
			GsmCellLocation gsmCellLocation, TelephonyManager telephonyManager) {
		if (gsmCellLocation != null) {
			telephonyInfo.setCellId(gsmCellLocation.getCid());

			telephonyInfo.setLac(gsmCellLocation.getLac());

			// For an operator of "310260", this yields mnc "26" (characters 3 to 4) and mcc "310".
			telephonyInfo.setMnc(telephonyManager.getNetworkOperator().substring(3,
					5));

			telephonyInfo.setMcc(telephonyManager.getNetworkOperator().substring(0,
					3));
			telephonyInfo.setCellType("gsm");
		}
	}

	/**
	 * The IMEI check is tried first and the MEID check only if it fails. A null input gives false,
	 * because both checks catch the NullPointerException.
	 */
	private static boolean isValidDeviceId(String imei) {
		boolean isLuhnVaild = false;
		isLuhnVaild = isLuhnValid(imei);
		if (!isLuhnVaild) {
			isLuhnVaild = isValidMeid(imei);
		}
		return isLuhnVaild;
	}

	/**
	 * Returns null when READ_PHONE_STATE is not granted or a manager is null. The context must be
	 * non-null, since it is dereferenced before any check.
	 */
	public static String getSubscriberId(Context context) {
		PackageManager packageManager = context.getPackageManager();
		TelephonyManager telephonyManager = (TelephonyManager) context
			    .getSystemService(Context.TELEPHONY_SERVICE);
		if (packageManager != null
				&& telephonyManager != null
				&& packageManager
						.checkPermission(
								android.Manifest.permission.READ_PHONE_STATE,
								context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			return telephonyManager.getSubscriberId();
		}
		return null;
	}
	
	private static boolean isLuhnValid(String imei) {

		boolean r = false;
		try {
			// A 17-character value is cut to its first 15 characters. Any length other than 15
			// after that gives false.
			if (imei.length() == 17) {
				imei = imei.substring(0, 15);
			}
			if (imei.length() == 15) {
				String extCode = imei.substring(14, 15);
				String realCode = imei.substring(0, 14);
				// 将实际值转为int列表
				char[] array = realCode.toCharArray();
				// 校验码计算 奇数位和 + 偶数位*2的个位数和十位数之和
				int sum = 0;
				int m = 0;
				int n = 0;
				// The index advances twice per pass, so the even index goes to m and the odd index
				// is doubled into n. Subtracting 9 from a two-digit n equals summing its digits
				// (e.g. 14 becomes 5). Any non-digit throws NumberFormatException, which is caught
				// and gives false.
				for (int i = 0; i < array.length; i++) {
					m = Integer.parseInt(String.valueOf(array[i++]));
					n = Integer.parseInt(String.valueOf(array[i])) * 2; // 偶数位*2
					if (n >= 10) { // 两位数的进行拆分相加
						n = n - 9;
					}
					sum += m + n;
				}
				// Worked example, 490154203237518: the pair sums are 13, 2, 13, 2, 7, 8 and 7, for
				// a total of 52. 52 % 10 is 2, and 10 - 2 = 8, which matches the last digit.
				sum = sum % 10;
				if (sum != 0) {
					sum = 10 - sum; // 等于0时，chkCode(extCode)也等于0
				}
				String chkCode = (sum + "").trim();
				if (chkCode.equals(extCode)) {
					r = true;
				}
			}
		} catch (Throwable e) {
		}
		return r;
	}
	/**
	 * For one specific package name, the ID is read through StatisticsReportUtil and the local
	 * resolution chain is skipped.
	 */
	public static String getDeviceId(Context context) {
		if (TextUtils.equals("com.weltetia.app.mall", context.getPackageName())) {
			return StatisticsReportUtil.readDeviceId();
		}
		return resolveDeviceId(context);
	}
	/**
	 * MEID校验
	 */
	private static boolean isValidMeid(String imei) {
		// The input is uppercased, so lowercase hex is accepted. At length 16 or 17, the first two
		// characters are dropped. A 15-character value is checked with a base-16 Luhn: even
		// indexes are added, and odd indexes are doubled with their high and low hex digits
		// summed. For example, F doubled is 0x1E and adds 14 + 1 = 15. imei is then reassigned to
		// the 14-character data part.
		boolean isLunhValid = false;
		try {
			imei = imei.toUpperCase();
			if (imei.length() == 16 || imei.length() == 17) {
				imei = imei.substring(2, imei.length());
			}
			if (imei.length() == 15) {
				String extCode = imei.substring(14, 15);
				String realCode = imei.substring(0, 14);
				imei = realCode;
				int sum = 0;
				for (int i = 0; i < realCode.length(); i++) {
					String hexStr = realCode.substring(i, i + 1);
					int intTemp = Integer.parseInt(hexStr, 16);
					if (i % 2 == 0) {
						sum += intTemp;
					} else {
						sum += intTemp * 2 % 16 + intTemp * 2 / 16;
					}
				}
				int value = 0;
				// The check digit is the complement to a multiple of 16. For example, a sum of 37
				// gives 37 % 16 = 5, so the 15th character must be B (11).
				if (sum % 16 != 0) {
					value = 16 - sum % 16;
				}
				int intCode = Integer.parseInt(extCode, 16);
				if (intCode == value) {
					isLunhValid = true;
				} else {
					isLunhValid = false;
				}
			}
			// Reached both for a 14-character input and for the data part left by the 15-character
			// branch. A value starting with A, F or 9 is set to true here whatever the check-digit
			// result was.
			if (imei.length() == 14) {
				if (imei.startsWith("A") || imei.startsWith("F")
						|| imei.startsWith("9")) {
					isLunhValid = true;
				}
			}
		} catch (Throwable e) {
		}

		return isLunhValid;
	}
	
	// 通过phone服务的Binder直接读取设备ID
		public static String getDeviceIdViaBinder(Context context) {
			// Gets the "phone" binder through the hidden ServiceManager.getService and wraps it
			// with ITelephony$Stub.asInterface. The proxy is only used to find which getDeviceId
			// signature exists and to supply, through CommandExecutor, the descriptor and code for
			// transactString. When only the String overload exists, the no-argument lookup throws
			// NoSuchMethodException into the outer catch. failCount then rises even though result
			// already holds the value.
			String result = "";
			try {

				Class<?> clzServiceManager = Class
						.forName("android.os.ServiceManager");
				Method methodGetService = clzServiceManager.getDeclaredMethod(
						"getService", new Class[] { String.class });
				methodGetService.setAccessible(true);
				IBinder phoneBinder = (IBinder) methodGetService.invoke(null,
						new Object[] { "phone" });

				Class<?> phoneCls = Class
						.forName("com.android.internal.telephony.ITelephony$Stub");
				Method asinterface = phoneCls.getDeclaredMethod("asInterface",
						new Class[] { IBinder.class });
				asinterface.setAccessible(true);
				Object phoneInstance = asinterface.invoke(null,
						new Object[] { phoneBinder });
				// Failures of the package-name overload are ignored, so the no-argument attempt
				// still runs.
				try {
					Method methodGetDeviceId = phoneInstance.getClass()
							.getDeclaredMethod("getDeviceId",
									new Class[] { String.class });
					if (methodGetDeviceId != null) {

						result = transactString(
								context.getPackageName(),
								phoneBinder,
								CommandExecutor.getInterfaceDescriptor(

								phoneInstance),
								CommandExecutor.readIntField(phoneInstance,
										"TRANSACTION_getDeviceId"));
					}
				} catch (Exception err) {
				}
				Method methodGetDeviceId = phoneInstance.getClass()
						.getDeclaredMethod("getDeviceId", new Class[] {});
				if (methodGetDeviceId != null) {
					result = transactString(
							"",
							phoneBinder,
							CommandExecutor.getInterfaceDescriptor(

							phoneInstance),
							CommandExecutor.readIntField(phoneInstance,
									"TRANSACTION_getDeviceId"));
				}
			} catch (Throwable e) {
				failCount++;
			}
			return result;
		}

		// 通过反射调用phone服务读取设备ID
		public static String getDeviceIdViaReflection(Context context) {
			// The lookup is the same as in getDeviceIdViaBinder, but getDeviceId is invoked on the
			// proxy by reflection. The method returns at the first success, so failCount only
			// rises when both attempts end in an exception. It returns "" on failure.
			try {

				Class<?> clzServiceManager = Class
						.forName("android.os.ServiceManager");
				Method methodGetService = clzServiceManager.getDeclaredMethod(
						"getService", new Class[] { String.class });
				methodGetService.setAccessible(true);
				IBinder phoneBinder = (IBinder) methodGetService.invoke(null,
						new Object[] { "phone" });

				Class<?> phoneCls = Class
						.forName("com.android.internal.telephony.ITelephony$Stub");
				Method asinterface = phoneCls.getDeclaredMethod("asInterface",
						new Class[] { IBinder.class });
				asinterface.setAccessible(true);
				Object phoneInstance = asinterface.invoke(null,
						new Object[] { phoneBinder });
				try {
					Method methodGetDeviceId = phoneInstance.getClass()
							.getDeclaredMethod("getDeviceId",
									new Class[] { String.class });
					if (methodGetDeviceId != null) {
						return (String) methodGetDeviceId.invoke(phoneInstance,
								new Object[] { context.getPackageName() });
					}
				} catch (Exception err) {
				}
				Method methodGetDeviceId = phoneInstance.getClass()
						.getDeclaredMethod("getDeviceId", new Class[] {});
				if (methodGetDeviceId != null) {
					return (String) methodGetDeviceId
							.invoke(phoneInstance);
				}
			} catch (Throwable e) {
				failCount++;
			}
			return "";
		}

		// 通过TelephonyManager的ITelephony读取设备ID
		public static String getDeviceIdViaTelephonyManager(Context context) {
			// Reaches the ITelephony object through TelephonyManager's private getITelephony. If
			// that class does not declare asBinder, the lookup throws and the reader fails before
			// any getDeviceId attempt.
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				Method getITelephony = TelephonyManager.class
						.getDeclaredMethod("getITelephony");
				getITelephony.setAccessible(true);
				Object imeiService = getITelephony.invoke(telManager,
						new Object[] {});
				Method getBinder = imeiService.getClass().getDeclaredMethod(
						"asBinder");
				getBinder.setAccessible(true);
				try {
					Method methodGetDeviceId = imeiService.getClass()
							.getDeclaredMethod("getDeviceId",
									new Class[] { String.class });
					if (methodGetDeviceId != null) {
						return (String) methodGetDeviceId.invoke(imeiService,
								new Object[] { context.getPackageName() });
					}
				} catch (Exception err) {
				}
				Method methodGetDeviceId = imeiService.getClass()
						.getDeclaredMethod("getDeviceId", new Class[] {});
				if (methodGetDeviceId != null) {
					return (String) methodGetDeviceId.invoke(imeiService);
				}
			} catch (Throwable e) {
				failCount++;
			}
			return "";
		}

		// 通过iphonesubinfo服务的Binder直接读取设备ID
		public static String getDeviceIdViaSubInfoBinder(Context context) {
			// Same raw-parcel approach as getDeviceIdViaBinder, applied to the "iphonesubinfo"
			// service and the IPhoneSubInfo$Stub proxy. The same failCount behaviour applies when
			// only the String overload exists.
			String result = "";
			try {

				Class<?> clzServiceManager = Class
						.forName("android.os.ServiceManager");
				Method methodGetService = clzServiceManager.getDeclaredMethod(
						"getService", new Class[] { String.class });
				methodGetService.setAccessible(true);
				IBinder phoneBinder = (IBinder) methodGetService.invoke(null,
						new Object[] { "iphonesubinfo" });

				Class<?> phoneCls = Class
						.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
				Method asinterface = phoneCls.getDeclaredMethod("asInterface",
						new Class[] { IBinder.class });
				asinterface.setAccessible(true);
				Object phoneInstance = asinterface.invoke(null,
						new Object[] { phoneBinder });
				try {
					Method methodGetDeviceId = phoneInstance.getClass()
							.getDeclaredMethod("getDeviceId",
									new Class[] { String.class });
					if (methodGetDeviceId != null) {

						result = transactString(
								context.getPackageName(),
								phoneBinder,
								CommandExecutor.getInterfaceDescriptor(

								phoneInstance),
								CommandExecutor.readIntField(phoneInstance,
										"TRANSACTION_getDeviceId"));
					}
				} catch (Exception err) {
				}
				Method methodGetDeviceId = phoneInstance.getClass()
						.getDeclaredMethod("getDeviceId", new Class[] {});
				if (methodGetDeviceId != null) {
					// 读取数据
					result = transactString(
							"",
							phoneBinder,
							CommandExecutor.getInterfaceDescriptor(

							phoneInstance),
							CommandExecutor.readIntField(phoneInstance,
									"TRANSACTION_getDeviceId"));
				}
			} catch (Throwable e) {
				failCount++;
			}
			return result;
		}

		// 通过反射调用iphonesubinfo服务读取设备ID
		public static String getDeviceIdViaSubInfoReflection(Context context) {

			// Reflective getDeviceId on the "iphonesubinfo" proxy, in the same shape as
			// getDeviceIdViaReflection.
			try {

				Class<?> clzServiceManager = Class
						.forName("android.os.ServiceManager");
				Method methodGetService = clzServiceManager.getDeclaredMethod(
						"getService", new Class[] { String.class });
				methodGetService.setAccessible(true);
				IBinder phoneBinder = (IBinder) methodGetService.invoke(null,
						new Object[] { "iphonesubinfo" });

				Class<?> phoneCls = Class
						.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
				Method asinterface = phoneCls.getDeclaredMethod("asInterface",
						new Class[] { IBinder.class });
				asinterface.setAccessible(true);
				Object phoneInstance = asinterface.invoke(null,
						new Object[] { phoneBinder });
				try {
					Method methodGetDeviceId = phoneInstance.getClass()
							.getDeclaredMethod("getDeviceId",
									new Class[] { String.class });
					if (methodGetDeviceId != null) {
						return (String) methodGetDeviceId.invoke(phoneInstance,
								new Object[] { context.getPackageName() });
					}
				} catch (Exception err) {
				}
				Method methodGetDeviceId = phoneInstance.getClass()
						.getDeclaredMethod("getDeviceId", new Class[] {});
				if (methodGetDeviceId != null) {
					return (String) methodGetDeviceId
							.invoke(phoneInstance);
				}
			} catch (Throwable e) {
				failCount++;
			}
			return "";
		}

		// 通过TelephonyManager的SubscriberInfo读取设备ID
		public static String getDeviceIdViaSubscriberInfo(Context context) {
			// Gets the subscriber-info object through TelephonyManager's private
			// getSubscriberInfo, then tries the package-name overload of getDeviceId before the
			// no-argument one.
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				Method getSubscriberInfo = TelephonyManager.class
						.getDeclaredMethod("getSubscriberInfo");
				getSubscriberInfo.setAccessible(true);
				Object phoneService = getSubscriberInfo.invoke(telManager,
						new Object[] {});
				try {
					Method methodGetDeviceId = phoneService.getClass()
							.getDeclaredMethod("getDeviceId",
									new Class[] { String.class });
					if (methodGetDeviceId != null) {

						return (String) methodGetDeviceId.invoke(phoneService,
								new Object[] { context.getPackageName() });
					}
				} catch (Exception err) {
				}
				Method methodGetDeviceId = phoneService.getClass()
						.getDeclaredMethod("getDeviceId", new Class[] {});
				if (methodGetDeviceId != null) {

					return (String) methodGetDeviceId.invoke(phoneService);
				}
			} catch (Throwable e) {
				failCount++;
			}
			return "";
		}
		
	/**
	 * 依次尝试各种方式读取设备ID，均无效时回退到TelephonyManager.getDeviceId()，结果会被缓存
	 */
	private static String resolveDeviceId(Context context) {
		String imei = "";
		if (context != null) {
			try {
				// Checked once without the lock and again inside it, so a caller that waited on
				// the lock reuses a value stored by the caller before it.
				if (TextUtils.isEmpty(cachedDeviceId)) {
					PackageManager pm = context.getPackageManager();
					// 获得设备id的条件
					if (pm != null
							&& pm.checkPermission(
									android.Manifest.permission.READ_PHONE_STATE,
									context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
						synchronized (PhoneInfo2.class) {
							if (TextUtils.isEmpty(cachedDeviceId)) {
								// On SDK 28 and above all six readers are skipped. imei stays
								// empty and only TelephonyManager.getDeviceId below is tried.
								if (Build.VERSION.SDK_INT < 28) {
									imei = getDeviceIdViaBinder(context);
									if (!isValidDeviceId(imei)) {
										imei = getDeviceIdViaSubInfoBinder(context) ;
										if (!isValidDeviceId(imei)) {
											imei = getDeviceIdViaReflection(context);
											if (!isValidDeviceId(imei)) {
												imei = getDeviceIdViaSubInfoReflection(context);
												if (!isValidDeviceId(imei)) {
													imei = getDeviceIdViaTelephonyManager(context);
													if (!isValidDeviceId(imei)) {
														imei = getDeviceIdViaSubscriberInfo(context);
														if (!isValidDeviceId(imei)) {
															imei = "";
														}
													}
												}
											}
										}
									}
								}
								// 六种方式全部抛出异常时记录标志
								if (failCount == 6) {
									// Sets bit 0 of the shared DeviceFlags.errorFlags. The chain
									// stops at the first valid ID, so a count of 6 means all six
									// readers ran.
									DeviceFlags.errorFlags |= 1;
								}
								// Reset before the next resolution so counts from separate runs do
								// not add up.
								failCount = 0;
								// The fallback runs when every reader failed or gave an invalid
								// ID. Its result is not validated, and a null becomes "".
								if (TextUtils.isEmpty(imei)) {
									TelephonyManager telephonyManager = (TelephonyManager) context
											.getSystemService(Context.TELEPHONY_SERVICE);
									if (telephonyManager != null) {
										imei = telephonyManager.getDeviceId();
										if (imei == null) {
											imei = "";
										}
									}
								}
								cachedDeviceId = imei;
							}
						}
					}
				}
			} catch (Throwable e) {
			}
		}
		// Returns the cache rather than the local result. Without permission, or after a swallowed
		// exception, the caller gets whatever was cached, possibly "".
		return cachedDeviceId;

	}
}
