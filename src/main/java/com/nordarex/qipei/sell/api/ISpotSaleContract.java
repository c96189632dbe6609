package com.nordarex.qipei.sell.api;

import com.nordarex.qipei.sell.bean.PolymerizePayBean;

import java.math.BigDecimal;

/**
 * @Description: 现货销售收银台的页面与接口约定
 */
public interface ISpotSaleContract {

    interface PayView {
        void getPayConfirmSuccess(boolean isSuccess);

        void getPayConfirmFailed(String message);

        void getShowJPassFlag(boolean isShowJPassFlag);

        void pollJPassPayStatus(int payStatus);

        void polymerizePaySuccessStatus(PolymerizePayBean payResultBean);

        void polymerizePayFailStatus(String msg);
    }

    interface ChekoutPresenter {
        void getShowJPassPayFlag();

        void getPayStatus(String orderId, int orderType);

        void getPayConfirm(long merchantId, BigDecimal amount, int payTerminal, int scanType);

        void getPolymerizePayQrCode(String amount, String orderNo);
    }
}
