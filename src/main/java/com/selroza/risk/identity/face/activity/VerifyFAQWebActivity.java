/*
 * Opens a bare WebView screen on the url passed through the intent.
 */
package com.selroza.risk.identity.face.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The face check's help page: shows the url it is given.
 */
public class VerifyFAQWebActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static void intentTo(Context context, String url) {
        Intent intent = new Intent(context, VerifyFAQWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links open inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
