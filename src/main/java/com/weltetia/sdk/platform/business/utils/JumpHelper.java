/*
 * Routes a floor's link by its scheme. A platform link becomes a direct screen start, with every
 * query parameter copied in as a string extra. Any other link goes to the system as a view intent.
 * When no screen can take the link, the failure is logged and never thrown.
 */
package com.weltetia.sdk.platform.business.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.sdk.platform.lib.DeepLinkHelper;

/**
 * Opens what a floor links to: a platform screen (platform://HOST?params) through DeepLinkHelper, with the link's
 * parameters as extras, or a web page.
 */
public class JumpHelper {
    private static final String TAG = "JumpHelper";

    /** Nothing to open without a link or a jump type. */
    public static void jump(Context context, String url, int jumpType) {
        // Every positive jumpType is handled the same here; only the scheme picks the route.
        if (TextUtils.isEmpty(url) || jumpType <= 0) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (DeepLinkHelper.SCHEME.equals(uri.getScheme())) {
            Bundle bundle = new Bundle();
            for (String name : uri.getQueryParameterNames()) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
            DeepLinkHelper.startActivityDirect(context, uri.getHost(), bundle);
        } else {
            gotoMWithUrl(context, url);
        }
    }

    /** Opens the web page of the url. */
    public static void gotoMWithUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting from a context that isn't an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no screen for " + url);
        }
    }
}
