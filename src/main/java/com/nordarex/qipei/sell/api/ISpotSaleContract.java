/*
 * Groups the callback interfaces the spot-sale screens implement and the request methods their
 * presenters expose. SpotSaleHomePresenter and SpotSaleFastSearchPresenter cast their BaseActivity
 * to a view interface and call it on success or failure. The statusCode argument they pass is the
 * gateway function id from SpotSaleApiUrl, not an HTTP code, and their error text is always empty.
 * An activity handed to a presenter must implement the matching view interface, or the cast throws
 * at run time.
 */
package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.sell.bean.DiscountCouponListBean;
import com.nordarex.qipei.sell.bean.FastSearchGoodsListBean;
import com.nordarex.qipei.sell.bean.PolymerizePayBean;
import com.nordarex.qipei.sell.bean.SettleResponseBean;
import com.nordarex.qipei.sell.bean.ShoppingGuideListBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.sell.bean.SpotSalePageDataBean;
import com.nordarex.qipei.sell.bean.SpotSaleVerifyMoneyBean;
import com.nordarex.qipei.sell.bean.SpotScanGoodsListBean;

import java.math.BigDecimal;

/**
 * @Description: 现货销售（购物车、扫码、快速查找、收银台）的页面与接口约定
 */
public interface ISpotSaleContract {

    /**
     * Callbacks for pay confirmation, the card entry flag, each polled card pay status, and the
     * aggregated QR payment result.
     */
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

        /**
         * Takes the amount as a BigDecimal, while getPolymerizePayQrCode takes its amount as a
         * String.
         */
        void getPayConfirm(long merchantId, BigDecimal amount, int payTerminal, int scanType);

        void getPolymerizePayQrCode(String amount, String orderNo);
    }

    interface View {
        void loadSuccess(String statusCode, SpotSaleAddedGoodsListBean result);

        void loadFail(String statusCode, String errorInfo);

        void goPaySuccess(SettleResponseBean response);

        void goPayFail(String statusCode, String errorInfo);
    }

    /**
     * Implemented by the activity given to SpotSaleHomePresenter. That presenter calls
     * getVerifyMoneySuccess only when the response has a non-null real pay fee, and
     * getVerifyMonetyFailed otherwise.
     */
    interface HomeView {
        void loadGuideSuccess(String statusCode, ShoppingGuideListBean result);

        void loadGuideFail(String statusCode, String errorInfo);

        void loadCouponSuccess(String statusCode, DiscountCouponListBean result);

        void loadCouponFail(String errorCode, String errorInfo);

        void getVerifyMoneySuccess(String statusCode, SpotSaleVerifyMoneyBean response);

        void getVerifyMonetyFailed(String code, String errorInfo);
    }

    interface OperateView {
        void operateGoodsSuccess(String statusCode, SpotSaleAddedGoodsListBean result, String option, String serialCode);

        void operateGoodsFail(String errorCode, String errorInfo);

        void clearCartSuccess(String statusCode, BaseData_New result);

        void clearCartFail(String errorCode, String errorInfo);
    }

    interface ScanView {
        void scanGoodsSuccess(String statusCode, SpotScanGoodsListBean result);

        void scanGoodsFail(String statusCode, String errorInfo);
    }

    /**
     * SpotSaleFastSearchPresenter casts its activity to this interface. errorCode then holds the
     * searchGoods function id, and errorInfo is always empty.
     */
    interface FastSearchView {
        void searchGoodsSuccess(String statusCode, FastSearchGoodsListBean result);

        void searchGoodsFail(String errorCode, String errorInfo);
    }

    interface Presenter {
        void operateGoods(int goodsNum, long goodsId, String serialCode, String option, boolean isShowLoading, int deliverWay);

        void clearCart();
    }

    interface SpotSalePresenter {
        void getAddedGoodsListData(boolean showLoading);

        void goToPay(SpotSalePageDataBean pageDataBean);
    }

    interface SpotSaleScanPresenter {
        /**
         * The barcode is typed as a long, so only numeric codes that fit in a long can go through
         * this signature.
         */
        void getScanGoods(long barCode);
    }
}
