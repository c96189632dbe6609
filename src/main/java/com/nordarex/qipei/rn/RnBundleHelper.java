/*
 * Two static helpers for React Native pages. buildParams copies a page's properties and adds the
 * signed-in user's pin. reportClick turns a page's click map into a click report and sends it with
 * the application's common reporting info.
 */
package com.nordarex.qipei.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The launch properties of the app's React Native pages and the click reports the pages send.
 */
public class RnBundleHelper {

    /**
     * The page's own properties, with the pin of the user the page acts for.
     */
    public static Bundle buildParams(Bundle bundle) {
        // Copying leaves the caller's bundle unchanged; any existing "pin" entry in the copy is
        // overwritten.
        Bundle params = new Bundle(bundle);
        params.putString("pin", LoginHelper.getUserPin());
        return params;
    }

    /**
     * A page's click: eventId and pageId name it, the other entries go with it as its parameters.
     */
    public static void reportClick(Context context, HashMap map) {
        // A map whose eventId is an empty string is dropped here; a missing eventId passes, since
        // String.valueOf turns null into the text "null".
        if (map == null || TextUtils.isEmpty(String.valueOf(map.get("eventId")))) {
            return;
        }
        ClickInterfaceParam clickParam = new ClickInterfaceParam();
        clickParam.event_id = String.valueOf(map.get("eventId"));
        // pageId stays null when it is absent, unlike eventId.
        clickParam.page_id = map.get("pageId") == null ? null : String.valueOf(map.get("pageId"));
        String pin = LoginHelper.getUserPin();
        // A missing pin is sent as an empty string.
        clickParam.pin = !TextUtils.isEmpty(pin) ? pin : "";
        HashMap<String, String> values = new HashMap<>();
        // Every other entry is copied with its key and value turned to strings; for example,
        // {eventId: e1, pageId: p1, sku: 12} gives the map {sku: "12"}.
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (!"eventId".equals(e.getKey()) && !"pageId".equals(e.getKey())) {
                values.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        clickParam.map = values;
        JDMaInterface.sendClickData(context, XstoreApp.getApplication().getMaInitCommonInfo(), clickParam);
    }
}
