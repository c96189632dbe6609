/*
 * A SoftReference that also stores a tag string; the referent is held softly, so the collector may
 * clear it when memory runs low.
 */
package com.weltetia.sdk.lib.compact.tools;

import java.lang.ref.SoftReference;

/**
 * A soft reference with a tag naming what it holds.
 */
public class CompactSoftReference<T> extends SoftReference<T> {
    private String tag;

    public CompactSoftReference(T referent) {
        super(referent);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
