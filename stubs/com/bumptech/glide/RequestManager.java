/*
 * Stand-in for Glide 3 (com.github.bumptech.glide): starts a load of a model (a URL, a file path or a resource
 * id); a(model) is load(model) in a ProGuard-shrunk build.
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DrawableTypeRequest load(Object model) {
        return new DrawableTypeRequest(context, model);
    }

    public DrawableTypeRequest a(Object model) {
        return load(model);
    }
}
