/*
 * Contract for a view that can show or hide its placeholder for empty data.
 */
package com.nordarex.qipei.base;

/**
 * 数据缺省拦接口
 */
public interface NoDataView {

    void showNoData();

    void hideNoData();

}
