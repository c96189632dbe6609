/*
 * Checks that a string looks like an eleven-digit mobile number and opens the dialler pre-filled
 * with a number.
 */
package com.obsarix.bdcodehelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone numbers: check one, and open the dialler with one.
 */
public class PhoneUtils {

    /** a mainland mobile number: 11 digits starting with 1 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phone) {
        // Whitespace around the number is trimmed first, so " 13800000000 " passes, while
        // "1380000000" (ten digits) or "23800000000" do not.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        // The dial action only fills in the number, so no call permission is needed; the number is
        // not checked here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
