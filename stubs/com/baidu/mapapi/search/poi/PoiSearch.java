/*
 * Stand-in for the Baidu map and POI search SDK (com.baidu.mapapi), which no registry serves and which needs
 * Baidu's servers. A city search asks the place server for real: GET place/v2/search?query=&region=&page_num=
 * on the server's host, which the network layer's host setting (qipei.backend, NetConfig.rewrite) points at the
 * backend stand-in. The answer's results ({"results":[{"name","address","location":{"lat","lng"}}]}) become
 * the result's POIs; an answer without places, or a failed request, is a result without POIs. The listener is
 * told on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.jd.rx_net_login_lib.net.NetConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    static final String PLACE_SERVER = "https://api.map.baidu.com/place/v2/search";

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
        final String url = Uri.parse(NetConfig.rewrite(PLACE_SERVER)).buildUpon()
                .appendQueryParameter("query", option.keyword == null ? "" : option.keyword)
                .appendQueryParameter("region", option.city == null ? "" : option.city)
                .appendQueryParameter("page_num", String.valueOf(option.pageNum))
                .build().toString();
        new Thread(() -> {
            final List<PoiInfo> pois = search(url);
            main.post(() -> {
                if (listener == target) {
                    target.onGetPoiResult(new PoiResult(pois));
                }
            });
        }, "PoiSearch").start();
        return true;
    }

    private static List<PoiInfo> search(String url) {
        List<PoiInfo> pois = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                JSONArray results = new JSONObject(out.toString(StandardCharsets.UTF_8.name())).optJSONArray("results");
                for (int i = 0; results != null && i < results.length(); i++) {
                    JSONObject place = results.getJSONObject(i);
                    JSONObject location = place.optJSONObject("location");
                    PoiInfo poi = new PoiInfo();
                    poi.name = place.optString("name");
                    poi.address = place.optString("address");
                    poi.location = new LatLng(location == null ? 0 : location.optDouble("lat"),
                            location == null ? 0 : location.optDouble("lng"));
                    pois.add(poi);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // A failed request or unreadable answer ends as an empty list here, whereas the Baidu
            // SDK's result carries an error code that tells a failure apart from a search with no
            // places.
            pois.clear();
        }
        return pois;
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
