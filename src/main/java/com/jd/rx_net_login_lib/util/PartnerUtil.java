/*
 * Reads the channel from the app's own manifest meta-data through the PackageManager.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The app's distribution channel: the manifest's "partner" meta-data, or "" when it has none. */
public class PartnerUtil {

    public static String getPartner(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application has none; a numeric value comes back as a
            // number, which String.valueOf turns into text.
            Object partner = info.metaData == null ? null : info.metaData.get("partner");
            return partner == null ? "" : String.valueOf(partner);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
