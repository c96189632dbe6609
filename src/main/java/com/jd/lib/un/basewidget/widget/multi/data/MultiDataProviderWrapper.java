/*
 * Puts a read-through cache in front of another provider: a query first looks in the shared
 * MultiDataCache, and only on a miss asks the wrapped provider, storing its answer before passing
 * it on. Without a receiver nothing happens and the provider is not called; without a wrapped
 * provider the receiver gets null at once.
 */
package com.jd.lib.un.basewidget.widget.multi.data;

import com.jd.lib.un.basewidget.widget.multi.cache.MultiDataCache;

import java.util.List;

/**
 * 数据提供者包装类
 */
public class MultiDataProviderWrapper implements IMultiDataProvider {
    private IMultiDataProvider provider = null;
    /**
     * Read again inside the callback, so turning caching off while a query is pending also keeps
     * that answer out of the cache.
     */
    private volatile boolean isUseCache = true;//是否使用缓存

    /**
     * 创建数据提供者包装类
     */
    public MultiDataProviderWrapper(IMultiDataProvider provider) {
        this.provider = provider;
    }

    public void setUseCache(boolean isUseCache) {
        this.isUseCache = isUseCache;
    }

    /**
     * 查询数据
     *
     * @param level    ：父级索引
     * @param data     ：父级名称
     * @param receiver ：数据接收
     */
    @Override
    public void queryData(final int level, final String data, final MultiDataReceiver receiver) {
        if (receiver != null) {
            if (provider == null) {
                receiver.onFinish(null);
            } else {
                List<String> dataList = null;
                if (isUseCache) {
                    //只有使用缓存时才读取缓存
                    dataList = MultiDataCache.getInstance().getCache(level, data);
                }
                // A null answer is never stored, so a key whose provider returns null goes back to
                // the provider on every query.
                if (dataList == null) {
                    //没有找到则重新取数据
                    provider.queryData(level, data, new MultiDataReceiver() {
                        @Override
                        public void onFinish(List<String> multiDataList) {
                            if (isUseCache) {
                                MultiDataCache.getInstance().addCache(level, data, multiDataList);
                            }
                            receiver.onFinish(multiDataList);
                        }
                    });
                } else {
                    receiver.onFinish(dataList);
                }
            }
        }
    }

    /**
     * 回收
     */
    public void release() {
        // Clears the singleton cache, dropping lists cached through every wrapper, not only this
        // one.
        MultiDataCache.getInstance().release();
    }
}
