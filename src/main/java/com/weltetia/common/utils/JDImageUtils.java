/*
 * Loads images by url into image views with Glide. The listener form asks for a full-size bitmap
 * future, waits for it on a cached thread pool, and posts the outcome to the main thread. A weak
 * map keeps each view's latest future, so a newer request cancels the older one and a stale result
 * or failure is ignored.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shows the image of a url in a view through the image loader (Glide).
 */
public class JDImageUtils {
    private static final ExecutorService WAITERS = Executors.newCachedThreadPool();
    private static final Map<ImageView, Future<Bitmap>> CURRENT =
            Collections.synchronizedMap(new WeakHashMap<ImageView, Future<Bitmap>>());

    public static void displayImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** The placeholder (when given) shows until the image comes; the listener hears when it can't be loaded. */
    public static void displayImage(final String url, final ImageView view, Drawable placeholder,
                                    final JDSimpleImageLoadingListener listener) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        final Future<Bitmap> load = Glide.with(view.getContext()).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // For example, a reused row asked for url A and then url B cancels A's load, and only B
        // can be shown.
        Future<Bitmap> previous = CURRENT.put(view, load);
        if (previous != null) {
            previous.cancel(true);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WAITERS.execute(() -> {
            try {
                final Bitmap bitmap = load.get();
                main.post(() -> {
                    // This is checked again on the main thread, since a newer request may have
                    // replaced this load while it waited.
                    if (CURRENT.get(view) == load) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    // A superseded load that was cancelled also fails here, but the identity check
                    // keeps the listener silent for it.
                    if (listener != null && CURRENT.get(view) == load) {
                        listener.onLoadingFailed(url, view, new JDFailReason(e));
                    }
                });
            }
        });
    }
}
