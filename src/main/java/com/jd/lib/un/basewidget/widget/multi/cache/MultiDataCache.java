/*
 * Keeps one process-wide LRU map from a level and parent value to the child list loaded for it.
 * All operations are synchronized on the single instance and build the same key, so an entry for
 * (1, "A") is stored, removed and read under "1@A@MultiDataCache".
 */
package com.jd.lib.un.basewidget.widget.multi.cache;

import android.util.LruCache;

import java.util.List;

/**
 * 多分类数据缓存
 */
public class MultiDataCache {
    private static final MultiDataCache INSTANCE = new MultiDataCache();
    private LruCache<String, List<String>> lruCache;

    public static MultiDataCache getInstance() {
        return INSTANCE;
    }

    private MultiDataCache() {
        // LruCache's default sizeOf counts each entry as 1, so this bound caps how many lists are
        // held, not how many bytes they use.
        final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        lruCache = new LruCache<>(maxSize);
    }

    /**
     * 回收缓存
     */
    public synchronized void release() {
        lruCache.evictAll();
    }

    /**
     * 增加缓存
     */
    public synchronized void addCache(int level, String parentData, List<String> dataList) {
        // LruCache.put throws on a null value, so a null list is simply not stored.
        if (dataList != null) {
            final String cacheKey = level + "@" + parentData + "@MultiDataCache";
            lruCache.put(cacheKey, dataList);
        }
    }

    /**
     * 去除缓存
     */
    public synchronized void removeCache(int level, String parentDta) {
        final String cacheKey = level + "@" + parentDta + "@MultiDataCache";
        lruCache.remove(cacheKey);
    }

    /**
     * 获取缓存数据
     */
    public synchronized List<String> getCache(int level, String parentData) {
        final String cacheKey = level + "@" + parentData + "@MultiDataCache";
        return lruCache.get(cacheKey);
    }
}
