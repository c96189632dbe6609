package com.nordarex.qipei.map;

import java.util.List;

/**
 * Callbacks for POI results from fixes or keyword search; an empty search reports an error
 * instead.
 */
public interface PoiListener {

    /**
     * 找到位置
     * @param poiInfoBeans 搜索结果
     */
    void onPoiFound(List<PoiInfoBean> poiInfoBeans);

    /**
     * 未找到位置
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    void onPoiError(int code, String errorMsg);

}
