/*
 * Gathers device identifiers for the risk module: Android ID, IMEI, the EID from EidManager and an
 * OAID. The singleton instance is needed only for getDeviceID; getInstance asks EidManager for the
 * EID once, under a lock, before creating the instance, so the EID is initialised before the first
 * instance call. setDeviceID writes the primary or secondary ID chosen by number, and getOAID
 * reports through a callback rather than a return value.
 */
package com.selroza.risk.biometric.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selroza.risk.device.identity.EidStore;
import com.selroza.risk.device.identity.SecureSettings;
import com.selroza.risk.util.httputil.LorasHttpCallback;

/**
 * 设备基本信息收集
 *
 */
public class BaseInfoService {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile BaseInfoService mInstance;

    private BaseInfoService() {

    }

    public static String getAndroidID(Context context) {
        if (context != null) {
            return SecureSettings.getAndroidId(context);
        }

        return "";
    }

    public static String getIMEI(Context context) {
        String str = "";
        // The IMEI is read only below API level 29 and only when READ_PHONE_STATE is granted;
        // otherwise the result is "". Unlike getAndroidID, a null context is not checked here.
        if (Build.VERSION.SDK_INT < 29) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    str = EidStore.getImei(context);
                }
            }
        }
        return str;
    }

    public static BaseInfoService getInstance(Context context) {
        if(mInstance == null) {
            synchronized (BaseInfoService.class) {
                if(mInstance == null) {
                    // 先初始化eid
                    com.selroza.risk.eid.core.EidManager.getInstance().getEid(context);
                    mInstance = new BaseInfoService();
                }
            }
        }
        return mInstance;
    }

    public String getDeviceID(Context context) {
        String eidInfo = "";
        try {
            // Any exception is swallowed and "" is returned.
            eidInfo = com.selroza.risk.eid.core.EidManager.getInstance().getEid(context);
        } catch (Exception e) {
        }
        return eidInfo;
    }

    public static boolean setDeviceID(Context context, int i, String str) {
        boolean z = false;
        // Slot 1 is primary and slot 2 is secondary; any other value returns false without writing
        // anything.
        switch (i) {
            case 1:
                z = com.selroza.risk.eid.core.EidManager.getInstance().setPrimaryDeviceId(context, str);
                break;
            case 2:
                z = com.selroza.risk.eid.core.EidManager.getInstance().setSecondaryDeviceId(context, str);
                break;
            default:
                break;
        }
        return z;
    }

    public static void getOAID(Context context, LorasHttpCallback response) {
        try {
            JdcnOaidManager jdcnOaidManager = JdcnOaidManager.getInstance();
            String result = jdcnOaidManager.getOaid(context);
            response.onSuccess(result);
        } catch ( Exception exception ) {
            // If onSuccess itself throws, this failure callback also runs after it.
            response.onFailInCurentThread(902, "ERR0R_FAIL_ERROR_PARAM" );
        }
    }

}
