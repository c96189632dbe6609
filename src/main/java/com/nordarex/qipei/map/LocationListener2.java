package com.nordarex.qipei.map;

/**
 * Callbacks for location fixes; errors use code -1 in the Baidu provider.
 */
public interface LocationListener2 {

    /**
     * 定位成功
     * @param locationBean
     */
    void onLocationChanged(LocationBean locationBean);

    /**
     * 定位失败
     * @param code
     * @param errorMsg
     */
    void onLocationError(int code, String errorMsg);

}
