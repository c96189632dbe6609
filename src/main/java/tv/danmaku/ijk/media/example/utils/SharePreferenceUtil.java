/*
 * Wraps one private SharedPreferences file in a lazily created singleton that reads, writes,
 * checks and removes string values.
 */
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private static SharePreferenceUtil sharePreferences;
    private static final String SP_FILE_NAME = "media_jdma_sharePref";
    private SharedPreferences share;
    /**
     * A null context leaves share null. Every method then falls back: getString returns the
     * default, hasKey returns false, and writes and removals do nothing.
     */
    private SharePreferenceUtil(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            share = appContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Only the context from the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static SharePreferenceUtil getInstance(Context context) {
        if (sharePreferences == null) {
            synchronized (SharePreferenceUtil.class) {
                if (sharePreferences == null) {
                    sharePreferences = new SharePreferenceUtil(context);
                }
            }
        }
        return sharePreferences;
    }

    /**
     * 获取String
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值
     */
    public String getString(String key, String defaultValue) {
        if (share != null) {
            return share.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 是否有对应键的值
     * @param key 键
     * @return true 有该键对应的值，false 没有该键对应的值
     */
    public boolean hasKey(String key) {
        return share != null && share.contains(key);
    }

    /**
     * 存储字符串
     * @param key 键
     * @param value 值
     */
    public void putString(String key, String value) {
        if (share != null) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background, so a getString right after sees the new value.
            share.edit().putString(key, value).apply();
        }
    }

    /**
     * 移除对应键存储的值
     * @param key 键
     */
    public void remove(String key) {
        if (share != null) {
            share.edit().remove(key).apply();
        }
    }
}
