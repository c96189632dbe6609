/*
 * Typed read/write helper over a private SharedPreferences file, "jspush_data" unless another file
 * name is given. The runtime type of the default value (on read) or of the value (on write)
 * decides which typed getter or putter is used. It also keeps the push service class name, which
 * PushMessageUtil reads to address its broadcasts explicitly.
 */
package com.jd.push.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSPUtil {
    /**
     * SharedPreferences文件名
     */
    private static final String FILE_NAME = "jspush_data";
    /**
     * volatile keeps the double-checked lazy creation in getInstance correct across threads.
     */
    private static volatile PushSPUtil pushSPUtil;

    /**
     * 通知开关标记的键
     */
    public static final String NOTIFICATION_FLAG = "notification_flag";

    /**
     * 获取instance对象
     */
    public static PushSPUtil getInstance() {
        if (pushSPUtil == null) {
            synchronized (PushSPUtil.class) {
                if (pushSPUtil == null) {
                    pushSPUtil = new PushSPUtil();
                }
            }
        }
        return pushSPUtil;
    }

    /**
     * 获取保存Object的值。 * @param key
     *
     * @return Object
     */
    public Object get(Context context, String key, Object defaultObject) {
        return get(context, FILE_NAME, key, defaultObject);
    }

    /**
     * The default's type picks the getter, so a String default reads with getString; if the stored
     * value has a different type, SharedPreferences throws ClassCastException. A null default, or
     * one of any other type, returns "".
     */
    public Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return "";
    }

    public String getPushService(Context context){
        // The String default means a saved value comes back as a String and a missing one as "",
        // so callers get "" when nothing is saved.
        if(get(context, Constants.JSP_INTENT_SERVICE, "") instanceof String){
            return (String) get(context, Constants.JSP_INTENT_SERVICE, "");
        }else{
            return "";
        }
    }


    /**
     * 保存Object的值。 * @param key
     */
    public void put(Context context, String key, Object object) {
        put(context, FILE_NAME, key, object);
    }

    /**
     * 保存Object的值。 * @param key
     */
    public void put(Context context, String fileName, String key, Object object) {
        // Changes are staged on an editor and applied once at the end.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString text, so reading them back needs a String
            // default; a null object throws NullPointerException here.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        editor.apply();
    }

    public void putPushService(Context context, String intentClass){
        put(context, Constants.JSP_INTENT_SERVICE, intentClass);
    }


    /**
     * Holds the preference key under which putPushService saves the class name and getPushService
     * reads it.
     */
    interface Constants {
        String JSP_INTENT_SERVICE = "jsp_intentService";
    }
}
