/*
 * Fetches statistics for the overview screens from one data-board gateway method and hands the
 * result to the OverviewView given at construction. Each load method builds a HashMap of string
 * parameters and serializes it with JsonUtils. It calls a RetailApiService endpoint and chains the
 * response, loading and activity-lifecycle transformers before subscribing a RequestObserver. On
 * success, if any data section is non-empty, the view is flushed and then shown. Empty data and
 * failures both end in view.track(), the empty-page path.
 */
package com.nordarex.qipei.statistic.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.bean.OverviewModel;
import com.nordarex.qipei.statistic.bean.SecondaryClassifyModel;
import com.nordarex.qipei.statistic.bean.UnitPriceLv2Model;
import com.nordarex.qipei.statistic.contract.SecondaryClassifyContract;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

/**
 * Holds no per-request state, so overlapping loads are not cancelled against each other, and each
 * one that completes calls the view on its own.
 */
public class OverviewPresenter {

    /**
     * The activity is used as the loading host, as the lifecycle source and as both context
     * arguments of every RequestObserver.
     */
    private BaseActivity activity;
    private SecondaryClassifyContract.OverviewView view;

    public OverviewPresenter(BaseActivity activity, SecondaryClassifyContract.OverviewView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Loads the level-1 overview of one KPI (KPI list, trend line, first-level category rates): the
     * level-1 versions of the keys in loadKpiOverview; dateType "-1" selects the live "today" ones.
     */
    public void loadOverview(String kpiId, final String dateType) {
        HashMap<String, String> param = new HashMap<>();
        // For live data the date type itself is not sent; the live case is carried only by the
        // online indicator keys. TextUtils.equals is null-safe, so a null dateType takes the else
        // branch and puts null under dateType.
        if (TextUtils.equals(dateType, "-1")) {
            // indicatorKey is one comma-separated string naming three keys (KPI, trend, rate), not
            // a list.
            param.put("indicatorKey", "data_overview_online_kpi_cate_kpi_lvl1,data_overview_online_trend_cate_kpi_lvl1,data_overview_online_rate_cate_kpi_lvl1");
        } else {
            param.put("indicatorKey", "data_overview_kpi_cate_lvl1,data_overview_trend_cate_lvl1,data_overview_rate_cate_lvl1");
            param.put("dateType", dateType);
        }
        param.put("kpiId", kpiId);

        ServiceFactory.create(RetailApiService.class)
                .getOverview("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<OverviewModel>())
                .compose(new LoadingTransformer<OverviewModel>(activity))
                .compose(activity.<OverviewModel>bindToLifecycle())
                .subscribe(new RequestObserver<OverviewModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(OverviewModel model) {
                        // The page is shown when at least one of the three sections has data, so a
                        // response with only bar info still goes to showOverview with whatever the
                        // other getters return. A null model, or all three sections empty, goes to
                        // track().
                        if (model != null && StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getLine_list(), model.getBar_info())) {
                            // flush() is always called before showOverview on the data path and
                            // never on the empty path.
                            view.flush();
                            // 显示正常页面
                            view.showOverview(model.getStatisticsTime(), model.getLine_list(), model.getKpi_list(), model.getBar_info(), dateType);
                        } else {
                            // 显示空页面
                            view.track();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed request ends in the same track() call as an empty response, so
                        // the view cannot tell an error from no data.
                        e.printStackTrace();
                        // 显示空页面
                        view.track();
                    }
                });
    }

    /**
     * Level-2 drill-down of one KPI under a first-level category: same flow as loadOverview, but
     * with level-2 indicator keys and the node type and category added. The category id is sent
     * twice, as drillId and as firstCategoryId, in both date branches.
     */
    public void loadKpiOverview(String kpiId, String nodeSo, String firstCategoryId, final String dateType) {
        HashMap<String, String> param = new HashMap<>();

        // 如果是今日, 需要额外设置特殊传值key
        if (TextUtils.equals(dateType, "-1")) {
            param.put("indicatorKey", "data_overview_online_kpi_cate_kpi_lvl2,data_overview_online_trend_cate_kpi_lvl2,data_overview_online_rate_cate_kpi_lvl2");
        } else {
            param.put("indicatorKey", "data_overview_kpi_cate_lvl2,data_overview_trend_cate_lvl2,data_overview_rate_cate_lvl2");
            // dateType is sent only when it is not "-1".
            param.put("dateType", dateType);
        }
        param.put("kpiId", kpiId);
        param.put("wjSoType", nodeSo);
        param.put("drillId", firstCategoryId);
        param.put("firstCategoryId", firstCategoryId);

        // Order of the composes matters: ResponseTransformer unwraps the result first,
        // LoadingTransformer shows the loading state while the request runs, and bindToLifecycle
        // ties the request to the activity's lifecycle.
        ServiceFactory.create(RetailApiService.class)
                .getSecondaryClassify("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<SecondaryClassifyModel>())
                .compose(new LoadingTransformer<SecondaryClassifyModel>(activity))
                .compose(activity.<SecondaryClassifyModel>bindToLifecycle())
                .subscribe(new RequestObserver<SecondaryClassifyModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(SecondaryClassifyModel model) {
                        // onSuccess delegates to handleModel, which applies the same
                        // any-section-non-empty rule as loadOverview and passes the captured
                        // dateType through to the view.
                        handleModel(model);
                    }

                    public void handleModel(SecondaryClassifyModel model) {
                        if (StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getLine_list(), model.getBar_info())) {
                            view.flush();
                            // 显示正常页面
                            view.showOverview(model.getStatisticsTime(), model.getLine_list(), model.getKpi_list(), model.getBar_info(), dateType);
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

    /**
     * Goods-detail variant that reuses the SecondaryClassifyModel endpoint and the overview view.
     * The parameters depend on the branch: live "-1" sends firstCategoryId but no date fields,
     * while any other dateType sends dateType, dateValue and year but no firstCategoryId. drillId
     * carries the category in both cases.
     */
    public void loadGoodsDetail(String kpiId, String nodeSo, String firstCategoryId, String dateType, String dateValue, String year) {
        HashMap<String, String> param = new HashMap<>();

        // 如果是今日, 需要额外设置特殊传值key, 表格vo中vo中不需要传日期和年相关信息
        if (TextUtils.equals(dateType, "-1")) {
            param.put("indicatorKey", "good_det_online_kpi_cate_lvl2,good_det_online_trend_cate_lvl2,good_det_online_rate_cate_lvl2");
            param.put("firstCategoryId", firstCategoryId);
        } else {
            param.put("indicatorKey", "good_det_kpi_cate_lvl2,good_det_trend_cate_lvl2,good_det_rate_cate_lvl2");
            param.put("dateType", dateType);
            param.put("dateValue", dateValue);
            param.put("year", year);
        }
        param.put("kpiId", kpiId);
        param.put("wjSoType", nodeSo);
        param.put("drillId", firstCategoryId);

        ServiceFactory.create(RetailApiService.class)
                .getSecondaryClassify("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<SecondaryClassifyModel>())
                .compose(new LoadingTransformer<SecondaryClassifyModel>(activity))
                .compose(activity.<SecondaryClassifyModel>bindToLifecycle())
                .subscribe(new RequestObserver<SecondaryClassifyModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(SecondaryClassifyModel model) {
                        // handleModel is a plain method on the anonymous observer, reached only
                        // through onSuccess; dateType is read inside it, so the parameter must
                        // stay effectively final.
                        handleModel(model);
                    }

                    public void handleModel(SecondaryClassifyModel model) {
                        if (StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getLine_list(), model.getBar_info())) {
                            view.flush();
                            // 显示正常页面
                            view.showOverview(model.getStatisticsTime(), model.getLine_list(), model.getKpi_list(), model.getBar_info(), dateType);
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

    /**
     * Level-2 unit-price summary for one category. Unlike the other loads there is no live "-1"
     * branch and no kpiId: dateType is always sent as given, with two indicator keys (sum and
     * rate).
     */
    public void loadUnitPriceSummary(String nodeSo, String firstCategoryId, final String dateType) {
        HashMap<String, String> param = new HashMap<>();

        param.put("indicatorKey", "data_overview_sum_cate_samt_lvl2,data_overview_rate_cate_samt_lvl2");
        param.put("dateType", dateType);
        param.put("wjSoType", nodeSo);
        param.put("drillId", firstCategoryId);

        ServiceFactory.create(RetailApiService.class)
                .getUnitPriceLv2("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<UnitPriceLv2Model>())
                .compose(new LoadingTransformer<UnitPriceLv2Model>(activity))
                .compose(activity.<UnitPriceLv2Model>bindToLifecycle())
                .subscribe(new RequestObserver<UnitPriceLv2Model>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(UnitPriceLv2Model model) {
                        handleModel(model);
                    }

                    public void handleModel(UnitPriceLv2Model model) {
                        // Only the KPI list and bar info are checked, because this model supplies
                        // no trend line.
                        if (StatisticFormatUtils.anyNotEmpty(model.getKpi_list(), model.getBar_info())) {
                            view.flush();
                            // 显示正常页面
                            view.showOverview(model.getStatisticsTime(), null, model.getKpi_list(), model.getBar_info(), dateType);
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
