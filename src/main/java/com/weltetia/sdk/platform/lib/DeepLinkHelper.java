package com.weltetia.sdk.platform.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens a platform screen by its deep-link host: the screen is the app's activity that takes platform://HOST.
 */
public class DeepLinkHelper {
    private static final String TAG = "DeepLinkHelper";
    public static final String SCHEME = "platform";

    /** Starts the screen of that host with the bundle as extras; false when no screen takes the host. */
    public static boolean startActivityDirect(Context context, String host, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + host));
        // Limits matching to this app, so another app that declares the same scheme can't take the
        // intent.
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no screen for " + host);
            return false;
        }
    }
}
