/*
 * Stand-in for the Baidu map and POI search SDK (com.baidu.mapapi), which no registry serves and which needs
 * Baidu's servers. A search for a keyword in a city.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String cityName) {
        city = cityName;
        return this;
    }

    public PoiCitySearchOption keyword(String key) {
        keyword = key;
        return this;
    }

    public PoiCitySearchOption pageNum(int page) {
        pageNum = page;
        return this;
    }
}
