/*
 * Callbacks through which the plugin framework asks for replacement pages; each Intent method
 * takes the intent being opened and returns the one to use instead.
 */
package com.weltetia.aura.wrapper.listener;

import android.content.Intent;

/**
 * Told by the plugin framework when a page's bundle or class is missing; null answers mean no replacement page.
 */
public interface AuraPageCallback {
    String getProvidedBundleNotFoundPageName();

    Intent getClassNotFoundPage(Intent intent);

    Intent isRedirectToLoadingDexPage(Intent intent);
}
