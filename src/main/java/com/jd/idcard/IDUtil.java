/*
 * Builds the Bundle returned to the scan's caller, adding the card data only on request.
 */
package com.jd.idcard;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The scan's result for its caller, and where the card images are saved when the caller asks for
 * them (ResultBridge.outputPath).
 */
public class IDUtil {

    public static String file_f;
    public static String file_b;

    /**
     * status 1: both sides read. The card data goes in "data" only when the caller wants it in plain
     * text.
     */
    public static Bundle getCallbackJson(Context context, JSONObject data, int status, boolean needPlaintext) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        // Without needPlaintext, or with null data, the Bundle holds only the status.
        if (needPlaintext && data != null) {
            bundle.putString("data", data.toString());
        }
        return bundle;
    }
}
