/*
 * Stand-in for the Baidu map and POI search SDK (com.baidu.mapapi), which no registry serves and which needs
 * Baidu's servers. Without Baidu's search server a city search finds nothing: the listener is told, on
 * the main thread, of a result without POIs.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener resultListener) {
        listener = resultListener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        main.post(() -> target.onGetPoiResult(new PoiResult(null)));
        return true;
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
