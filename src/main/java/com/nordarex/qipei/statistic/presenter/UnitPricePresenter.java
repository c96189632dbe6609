/*
 * Loads the first-level unit-price summary for a node type and date type and passes it to the
 * UnitPriceView. The request follows the same chain as the overview presenters: parameters
 * serialized to JSON and sent to the data-board gateway method, then the response, loading and
 * lifecycle transformers and a RequestObserver. The view is flushed and given the whole model when
 * its KPI list or bar list has data. Otherwise, or on failure, track() shows the empty page.
 */
package com.nordarex.qipei.statistic.presenter;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.contract.UnitPriceContract;
import com.nordarex.qipei.statistic.bean.UnitPriceModel;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class UnitPricePresenter {

    private UnitPriceContract.UnitPriceView view;
    private BaseActivity activity;

    public UnitPricePresenter(BaseActivity activity, UnitPriceContract.UnitPriceView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Sends only the two level-1 indicator keys, dateType and wjSoType. There is no kpiId or drill
     * id and no live key switch, so "-1" is forwarded unchanged.
     */
    public void loadSummary(String nodeSo, final String dateType) {
        HashMap<String, String> param = new HashMap<>();
        param.put("indicatorKey", "data_overview_sum_cate_samt_lvl1,data_overview_rate_cate_samt_lvl1");
        param.put("dateType", dateType);
        param.put("wjSoType", nodeSo);

        ServiceFactory.create(RetailApiService.class)
                .getUnitPrice("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<UnitPriceModel>())
                .compose(new LoadingTransformer<UnitPriceModel>(activity))
                .compose(activity.<UnitPriceModel>bindToLifecycle())
                .subscribe(new RequestObserver<UnitPriceModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(UnitPriceModel model) {
                        handleModel(model);
                    }

                    public void handleModel(UnitPriceModel model) {
                        // Here the bar data is read from getBar_list, not getBar_info as in the
                        // level-2 models; either list being non-empty is enough to show the page.
                        if (StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getBar_list())) {
                            view.flush();
                            // 显示正常页面
                            view.showUnitPrice(model);
                        } else {
                            // 显示空页面
                            view.track();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // 显示空页面
                        view.track();
                    }
                });
    }
}
