/*
 * Three entry points each build a parameter map for one kind of third-level detail and hand it to
 * load, which sends the request and routes the result to the view. They differ only in
 * indicatorKey and in which date fields are sent; wjSoType and drillId go with every request, and
 * kpiId with the two KPI requests. A non-empty table list calls flush then showDetails; anything
 * else, including failure, calls track.
 */
package com.nordarex.qipei.statistic.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.bean.ScaleDetailsModel;
import com.nordarex.qipei.statistic.contract.ScaleDetailsContract;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

/**
 * Loads the detail tables one level below the drill-down page: its keys are the drill-down page's
 * lvl2 keys at lvl3.
 */
public class ScaleDetailsPresenter {

    private BaseActivity activity;
    private ScaleDetailsContract.ScaleDetailsView view;

    public ScaleDetailsPresenter(BaseActivity activity, ScaleDetailsContract.ScaleDetailsView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The unit-price breakdown of one second-level category; unit price has no "today".
     */
    public void loadDrillDetail(String nodeSo, String drillId, String dateType) {
        HashMap<String, String> param = new HashMap<>();
        param.put("indicatorKey", "data_overview_rate_cate_samt_lvl3");
        // dateType is sent as given with no "-1" branch, so a today value reaches the server
        // unchanged with this key.
        param.put("dateType", dateType);
        param.put("wjSoType", nodeSo);
        param.put("drillId", drillId);
        load(param);
    }

    /**
     * The share breakdown of one KPI in one second-level category; dateType "-1" is today.
     */
    public void loadKpiDetail(String kpiId, String nodeSo, String drillId, String dateType) {
        HashMap<String, String> param = new HashMap<>();
        // Today switches to the online key and omits dateType entirely; other values send dateType
        // but never dateValue or year.
        if (TextUtils.equals(dateType, "-1")) {
            param.put("indicatorKey", "data_overview_online_rate_cate_kpi_lvl3");
        } else {
            param.put("indicatorKey", "data_overview_rate_cate_lvl3");
            param.put("dateType", dateType);
        }
        param.put("kpiId", kpiId);
        param.put("wjSoType", nodeSo);
        param.put("drillId", drillId);
        load(param);
    }

    /**
     * The third-level category and brand tables of one category on a date; dateType "-1" is
     * today, sent without date and year. The keys are the table types the adapter shows.
     */
    public void loadKpiDetailByDate(String kpiId, String nodeSo, String drillId, String dateType, String dateValue, String year) {
        HashMap<String, String> param = new HashMap<>();
        // Unlike loadKpiDetail, the non-today branch here also sends dateValue and year.
        if (TextUtils.equals(dateType, "-1")) {
            param.put("indicatorKey", "good_det_online_cate_lvl3,good_det_online_brand");
        } else {
            param.put("indicatorKey", "good_det_cate_lvl3,good_det_brand");
            param.put("dateType", dateType);
            param.put("dateValue", dateValue);
            param.put("year", year);
        }
        param.put("kpiId", kpiId);
        param.put("wjSoType", nodeSo);
        param.put("drillId", drillId);
        load(param);
    }

    /**
     * Shared by all three loaders, so every detail request gets the same response check, loading
     * indicator, lifecycle binding and empty-state handling.
     */
    private void load(HashMap<String, String> param) {
        ServiceFactory.create(RetailApiService.class)
                .getScaleDetails("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<ScaleDetailsModel>())
                .compose(new LoadingTransformer<ScaleDetailsModel>(activity))
                .compose(activity.<ScaleDetailsModel>bindToLifecycle())
                .subscribe(new RequestObserver<ScaleDetailsModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(ScaleDetailsModel model) {
                        // Only the table list decides: a model whose table list is null or empty
                        // is handled like a failure and shows the empty page.
                        if (model != null && StatisticFormatUtils.isNotEmpty(model.getTable_list())) {
                            view.flush();
                            // 显示正常页面
                            view.showDetails(model);
                        } else {
                            // 显示空页面
                            view.track();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Same outcome as an empty answer.
                        e.printStackTrace();
                        // 显示空页面
                        view.track();
                    }
                });
    }
}
