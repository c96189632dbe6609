/*
 * Declares two listener interfaces for sale orders: SaleOrderContract receives update and submit
 * replies, each tagged with serialNum so a reply can be matched to its order, and SaleOrderView
 * receives step, check, completion, error and price-difference events.
 */
package com.nordarex.qipei.callback;

import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.bean.SaleOrderCheckVo;
import com.nordarex.qipei.bean.SaleSubmitOrderBean;
import com.nordarex.qipei.bean.SaleUpdateOrderBean;
import com.nordarex.qipei.widget.settlement.InvoiceAndPaymentCard;

public interface SaleOrderCallback {
    interface SaleOrderContract {
        /**
         * curReq is a String here but an int in onOrderChecked and onDifferenceSettled, so a value
         * must be converted to pass between them.
         */
        void onUpdateOrderSuccess(int serialNum, int position, String curReq, int channelType, SaleUpdateOrderBean saleUpdateOrderBean);

        void onUpdateOrderResult(int serialNum, int position, String orderRemark, int payMode, String resultCode, String resultMess);

        /**
         * Passes the InvoiceAndPaymentCard widget itself, with userName and cityId, next to the
         * reply bean.
         */
        void onSubmitOrderSuccess(int serialNum, InvoiceAndPaymentCard invoiceAndPaymentCard, String userName, int cityId, SaleSubmitOrderBean saleSubmitOrderBean);
    }

    interface SaleOrderView {
        void onStepChanged(int index);

        /**
         * 某张单子校验完毕
         * @param childPosition childPosition
         * @param saleOrderCheckVo vo
         * @param curReq 验价请求
         */
        void onOrderChecked (SaleOrderCheckVo saleOrderCheckVo,int childPosition,int curReq);
        /**
         * 所有单子校验完毕
         */
        void onCheckComplete ();

        void onError(String msg  );

        /**
         * 异价销售付款项的购车差价付款信息
         * @param differencePricePurchaseSettlementBean differencePricePurchaseSettlementBean
         * @param childPosition childPosition
         * @param curReq curReq
         */
        void onDifferenceSettled(DifferencePricePurchaseSettlementBean differencePricePurchaseSettlementBean, int childPosition, int curReq);
    }
}
