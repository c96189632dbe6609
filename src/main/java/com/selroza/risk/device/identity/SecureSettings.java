/*
 * Reads the Android ID and a headset state. Below API 28, getAndroidId first tries two reflective
 * routes into hidden Settings internals, each for the caller's user id from
 * UserHandle.getUserId(myUid). It then falls back to the public Settings.Secure.ANDROID_ID lookup
 * whenever the result is still empty. A failure in getAndroidId sets bit 1 in the shared
 * DeviceFlags.flags; the reflective helpers print the exception and return "".
 */
package com.selroza.risk.device.identity;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.selroza.risk.device.entity.DeviceFlags;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

/**
 * Android系统安全信息
 */
public class SecureSettings {
        
    /**
     * 获取Android Id
     *
     * @param context
     * @return Android Id
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // A null context returns "" before any lookup, so the failure flag is not set.
            if (context == null) {
                return androidId;
            }
            // On API 28 and above the reflective routes are skipped entirely and only the public
            // lookup below runs.
            if (Build.VERSION.SDK_INT < 28) {
                androidId = getSettingFromGlobalOrLock(context, "android_id");
                if (androidId.equals("")) {
                    androidId = getSettingForUser(context, "android_id");
                }
            }
            if (androidId.equals("")) {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // Bit 1 (value 2) marks the Android ID read as failed; whatever value was reached
            // before the exception is still returned.
            DeviceFlags.flags |= 1 << 1;
        }
        return androidId;
    }

    /**
     * Picks a lookup route from the hidden MOVED_TO_* sets. A name in MOVED_TO_GLOBAL is read
     * through a global getStringForUser. A name in MOVED_TO_LOCK_SETTINGS is read through the
     * lock_settings binder service when the caller is not the system uid. Everything else is read
     * through the Settings.Secure name-value cache.
     */
    private static String getSettingFromGlobalOrLock(Context context, String name) {
        String value = "";
        ContentResolver cr = context.getContentResolver();
        try {
            Class<?> otherClass = Class.forName("android.os.UserHandle");
            Method mGSF = otherClass.getDeclaredMethod("getUserId", int.class);
            mGSF.setAccessible(true);
            int userId = (Integer) mGSF.invoke(null, android.os.Process.myUid());
            // Each set starts empty, so if its reflective read fails below, contains() is false
            // and that route is skipped.
            HashSet<String> MOVED_TO_SECURE = new HashSet<>();
            HashSet<String> MOVED_TO_LOCK_SETTINGS = new HashSet<>();
            HashSet<String> MOVED_TO_GLOBAL = new HashSet<>();
            try {
                Class cSecure = Class.forName("android.provider.Settings$Global");
                Field mFieldMOVED_TO_SECURE = cSecure.getDeclaredField("MOVED_TO_SECURE");
                mFieldMOVED_TO_SECURE.setAccessible(true);
                Object valueObj = mFieldMOVED_TO_SECURE.get(cSecure);
                MOVED_TO_SECURE = ((HashSet<String>) valueObj);
            } catch (Exception e) {
            }
            try {
                Class cSecure = Class.forName("android.provider.Settings$Secure");
                Field mFieldMOVED_TO_LOCK_SETTINGS = cSecure.getDeclaredField("MOVED_TO_LOCK_SETTINGS");
                mFieldMOVED_TO_LOCK_SETTINGS.setAccessible(true);
                Object valueObj = mFieldMOVED_TO_LOCK_SETTINGS.get(cSecure);
                MOVED_TO_LOCK_SETTINGS = ((HashSet<String>) valueObj);
            } catch (Exception e) {
            }
            try {
                Class cSecure = Class.forName("android.provider.Settings$Secure");
                Field mFieldMOVED_TO_GLOBAL = cSecure.getDeclaredField("MOVED_TO_GLOBAL");
                mFieldMOVED_TO_GLOBAL.setAccessible(true);
                Object valueObj = mFieldMOVED_TO_GLOBAL.get(cSecure);
                MOVED_TO_GLOBAL = ((HashSet<String>) valueObj);
            } catch (Exception e) {
            }

            // A name listed in MOVED_TO_SECURE skips both special routes and goes straight to the
            // Secure cache lookup.
            if (!MOVED_TO_SECURE.contains(name)) {
                if (MOVED_TO_GLOBAL.contains(name)) {
                    Class<?> cGlobal = Class.forName("android.provider.Global");
                    Method mGetSetting = cGlobal.getDeclaredMethod("getStringForUser", new Class[]{
                            ContentResolver.class, String.class, int.class});
                    mGetSetting.setAccessible(true);
                    return (String) mGetSetting.invoke(null, new Object[]{cr, name, Integer.valueOf(userId)});
                } else if (MOVED_TO_LOCK_SETTINGS.contains(name)) {
                    Class<?> cSSM = Class.forName("android.os.ServiceManager");
                    Method mGetService = cSSM.getDeclaredMethod("getService");
                    mGetService.setAccessible(true);
                    IBinder iBinder = (IBinder) mGetService.invoke(null, "lock_settings");
                    Class<?> cILS = Class.forName("com.android.internal.widget.ILockSettings$Stub");
                    Method mAsInterface = cILS.getDeclaredMethod("asInterface", IBinder.class);
                    mAsInterface.setAccessible(true);
                    Object localLockSettings = mAsInterface.invoke(null, iBinder);
                    // The lock-settings route is taken only when the binder interface was obtained
                    // and this process is not running as the system uid; otherwise control falls
                    // through to the cache lookup.
                    boolean callerSystem = android.os.Process.myUid() == android.os.Process.SYSTEM_UID;
                    if ((MOVED_TO_LOCK_SETTINGS.contains(name)) && (localLockSettings != null) && (!callerSystem)) {
                        Class cls = localLockSettings.getClass();
                        Method mGetString = cls.getDeclaredMethod("getString", new Class[]{String.class, String.class, int.class});
                        return (String) mGetString.invoke(name, new Object[]{"0", Integer.valueOf(userId)});
                    }
                }
            }

            Class cSecure = Class.forName("android.provider.Settings$Secure");
            Field mFieldCACHE = cSecure.getDeclaredField("sNameValueCache");
            mFieldCACHE.setAccessible(true);
            // The static cache field is read with a null receiver; the instance then provides a
            // per-user getStringForUser.
            Object nameValueCache = mFieldCACHE.get(null);
            Class cls = nameValueCache.getClass();
            Method mGetString = cls.getDeclaredMethod("getStringForUser", new Class[]{
                    ContentResolver.class, String.class, int.class});
            value = (String) mGetString.invoke(nameValueCache, new Object[]{cr, name, Integer.valueOf(userId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Calls the hidden static Settings.Secure.getStringForUser for the caller's user id, returning
     * "" if any reflective step throws.
     */
    private static String getSettingForUser(Context context, String name) {
        String value = "";
        try {
            Class<?> otherClass = Class.forName("android.os.UserHandle");
            Method mGSF = otherClass.getDeclaredMethod("getUserId", int.class);
            mGSF.setAccessible(true);
            int userId = (Integer) mGSF.invoke(null, android.os.Process.myUid());
            Class<?> cSecure = Class.forName("android.provider.Settings$Secure");
            Method mGetString = cSecure.getDeclaredMethod("getStringForUser", new Class[]{
                    ContentResolver.class, String.class, int.class});
            mGetString.setAccessible(true);
            value = (String) mGetString.invoke(null, context.getContentResolver(), name, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // 耳机是否插入
    public static boolean isHeadsetConnected() {
        // Reads the headset switch state from sysfs. A nonzero integer means connected; a missing
        // file, non-numeric text or any other error gives false.
        boolean isConnected = false;
        FileReader reader = null;
        try {
            reader = new FileReader("/sys/class/switch/h2w/state");
            char[] buffer = new char[1024];
            // Reads at most 1024 chars. On an empty file read returns -1, the String constructor
            // then throws, and the result stays false.
            int size = reader.read(buffer, 0, buffer.length);
            String state = new String(buffer, 0, size).trim();
            isConnected = Integer.valueOf(state) != 0;
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        } finally {
            try {
                // The reader is null when opening the file failed, so it is closed only if it was
                // opened.
                if(reader != null) {
                    reader.close();
                }
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
        return isConnected;
    }

}
