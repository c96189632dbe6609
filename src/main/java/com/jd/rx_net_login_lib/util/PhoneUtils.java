/*
 * Validates and dials phone numbers.
 */
package com.jd.rx_net_login_lib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

/** Phone numbers: check a mainland mobile number, dial one. */
public class PhoneUtils {
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more; leading and trailing spaces are trimmed
     * before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /** Opens the dialer with the number. */
    public static void call(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
