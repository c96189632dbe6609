/*
 * Pairs the card-pay scan screen with its presenter: JPassPayScanActivity calls goJPassPay and
 * gets the outcome through getJPassPayResponse, where it treats null as failure.
 */
package com.nordarex.qipei.sell.api;

import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.bean.JPassPayStatusBean;

import java.util.ArrayList;

/**
 * @Description: 京卡扫码支付的页面与接口约定
 */
public interface ISpotSaleJPassContract {

    interface JPassPayScanView {
        void getJPassPayResponse(JPassPayStatusBean result);
    }

    interface JPassScanPresenter {
        void goJPassPay(String orderId, Double orderAmount, String cardNum, int paySource, int payTerminal, int payChannel, int scanType, ArrayList<JPassPayGoodsInfoBean> goodsInfoList);
    }
}
