/*
 * Holds one static LruCache of bitmaps, created when the class loads and shared by the whole
 * process.
 */
package com.weltetia.jdsdk.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app-wide cache of decoded images, emptied when memory runs short.
 */
public class GlobalImageCache {
    /**
     * The budget is one eighth of the heap limit, in bytes. For example, a 256 MB heap limit gives
     * 32 MB. sizeOf returns byte counts, so the two use the same unit.
     */
    private static final BitmapCache LRU_BITMAP_CACHE = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));

    /** Bitmaps by key, sized by their bytes. */
    public static class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        public void clean() {
            evictAll();
        }
    }

    public static BitmapCache getLruBitmapCache() {
        return LRU_BITMAP_CACHE;
    }
}
