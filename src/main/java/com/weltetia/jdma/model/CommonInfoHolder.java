/*
 * Builds, on each init, the JSON object of app and device fields that HttpSender places under
 * "common" in every payload. Until init runs it is an empty object.
 */
package com.weltetia.jdma.model;

import android.content.Context;
import android.os.Build;

import com.weltetia.jdma.minterface.MaInitCommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every report carries: the app, its version and channel, the device.
 */
public class CommonInfoHolder {
    private static final CommonInfoHolder INSTANCE = new CommonInfoHolder();
    /**
     * Replaced as a whole after it is built, so a concurrent send sees either the old or the new
     * object, complete.
     */
    private volatile JSONObject common = new JSONObject();

    public static CommonInfoHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MaInitCommonInfo info) {
        JSONObject object = new JSONObject();
        try {
            // A null string field leaves its key out, since JSONObject.put with a null value
            // removes the mapping.
            object.put("site_id", info.site_id);
            object.put("app_device", info.app_device);
            object.put("appv", info.appv);
            object.put("appc", info.appc);
            object.put("build", info.build);
            object.put("channel", info.channel);
            object.put("guid", info.guid);
            object.put("pkg", context.getPackageName());
            object.put("os", "android");
            object.put("osv", Build.VERSION.RELEASE);
            object.put("model", Build.MODEL);
            object.put("brand", Build.BRAND);
        } catch (JSONException ignored) {
        }
        common = object;
    }

    public JSONObject getCommon() {
        return common;
    }
}
