/*
 * Stand-in for the Baidu map and POI search SDK (com.baidu.mapapi), which no registry serves and which needs
 * Baidu's servers. An indoor POI search's result.
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
