/*
 * Lets the host app supply the application Context the libraries use.
 */
package com.weltetia.sdk.platform.lib.openapi;

import android.content.Context;

/**
 * The application the platform libraries work in.
 */
public interface IApplicationContext {
    Context getApplicationContext();
}
