/*
 * Stand-in for React Native (com.facebook.react): the context the host gives the modules of a screen.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {

    public ReactApplicationContext(Context context) {
        // With no application context the given one is kept; React Native passes
        // getApplicationContext() on as it is.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
