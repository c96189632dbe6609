/*
 * Receives each report event from the page as a raw HashMap, with one method per kind of event:
 * clicks, page views, exposures, common data, virtual orders and page info with a product.
 */
package com.weltetia.common.jdreactFramework.listener;

import java.util.HashMap;

/**
 * The page's handler of the report events its React Native page sends.
 */
public interface NativeMtaReportListener {

    void sendClickData(HashMap map);

    void sendCommonData(HashMap map);

    void sendCommonDataWithExt(HashMap map);

    void sendPvData(HashMap map);

    void sendVirtualOrderData(HashMap map);

    void savePageInfoWithSKU(HashMap map);

    void sendExposureData(HashMap map);

    void sendClickDataWithJsonParam(HashMap map);

    void sendExposureDataWithJsonParam(HashMap map);
}
