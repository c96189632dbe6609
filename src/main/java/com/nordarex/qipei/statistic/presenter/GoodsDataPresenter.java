/*
 * Builds the request for the goods-data board and sends it through the shared network chain, with
 * a loading indicator bound to the activity lifecycle. It reports back to one listener. A usable
 * answer calls flush and then showData; an empty answer or a failure calls track instead, so the
 * listener treats track as the empty state.
 */
package com.nordarex.qipei.statistic.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.bean.GoodsDataModel;
import com.nordarex.qipei.statistic.contract.GoodsDataCallbacks;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class GoodsDataPresenter {

    private BaseActivity activity;
    private GoodsDataCallbacks.DataLoadListener view;

    public GoodsDataPresenter(BaseActivity activity, GoodsDataCallbacks.DataLoadListener view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Loads the goods data (KPI list and index cards) of sales or purchases (nodeSo as wjSoType).
     * dateType "-1" is today: the online keys, and no date or year. The index keys are the
     * prefixes of the card types the page reads (good_index_*, online_good_index_*).
     */
    public void loadGoodsData(String dateType, String dateValue, String year, String nodeSo) {
        HashMap<String, String> param = new HashMap<>();
        if (TextUtils.equals(dateType, "-1")) {
            param.put("indicatorKey", "online_good_kpi,online_good_index");
        } else {
            param.put("indicatorKey", "good_kpi,good_index");
            param.put("dateType", dateType);
            param.put("dateValue", dateValue);
            param.put("year", year);
        }
        // Sent in both branches, so the same call serves sales and purchases.
        param.put("wjSoType", nodeSo);

        ServiceFactory.create(RetailApiService.class)
                .getGoodsData("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<GoodsDataModel>())
                .compose(new LoadingTransformer<GoodsDataModel>(activity))
                .compose(activity.<GoodsDataModel>bindToLifecycle())
                .subscribe(new RequestObserver<GoodsDataModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(GoodsDataModel model) {
                        // Usable means non-null with at least one of the KPI list or the index
                        // list non-empty; an answer with KPIs but no index cards still shows the
                        // page.
                        if (model != null && StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getIndex_list())) {
                            // flush runs before showData, so the listener can clear the previous
                            // state before new data is drawn.
                            view.flush();
                            // 显示正常页面
                            view.showData(model);
                        } else {
                            // 显示空页面
                            view.track();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failure ends the same way as an empty answer; the printed stack trace is
                        // the only record of the error.
                        e.printStackTrace();
                        // 显示空页面
                        view.track();
                    }
                });
    }
}
