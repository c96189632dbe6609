/*
 * Shows one shop's data for a single indicator: a row of KPIs, a two-column grid, a line chart and
 * a statistics time. initData reads the indicator key and shop id from the arguments that
 * newInstance stores. With arguments it calls loadData, which requests the sale chart with
 * dateType fixed at "1" and sends a success to showData. With no arguments, or when the request
 * fails or returns a null model, the no-data state is shown instead.
 */
package com.nordarex.qipei.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.StatisticIndexListModelAdapter;
import com.nordarex.qipei.statistic.adapter.StatisticKpiModelAdapter;
import com.nordarex.qipei.statistic.bean.IndexListBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.SaleChartModel;
import com.nordarex.qipei.widget.chart.lineChart.KpiAndLineChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺指标数据页
 */
public class ShopPageFragment extends BaseFragment {

    /**
     * View references that initView looks up in fragment_shop_page; showData fills them once a
     * response arrives.
     */
    private TextView timeText;
    private RecyclerView kpiRecycler;
    private RecyclerView gridRecycler;
    private KpiAndLineChartView lineChart;
    private TextView nameText;

    /**
     * 指标key
     */
    private String indicatorKey = "";
    /**
     * Optional: when empty or null, loadData leaves shopId out of the request instead of sending
     * an empty value.
     */
    private String shopId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop_page;
    }

    /**
     * @param indicatorKey 指标key
     * @param shopId       店铺id
     */
    public static ShopPageFragment newInstance(String indicatorKey, String shopId) {
        // These keys must match the ones initData reads back with getArguments().getString.
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        args.putString("shopId", shopId);
        ShopPageFragment fragment = new ShopPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        timeText = (TextView) mainView.findViewById(R.id.tv_statistic_time);
        kpiRecycler = (RecyclerView) mainView.findViewById(R.id.recycleview);
        kpiRecycler = (RecyclerView) mainView.findViewById(R.id.recycleview);
        nameText = (TextView) mainView.findViewById(R.id.tv_name);
        gridRecycler = (RecyclerView) mainView.findViewById(R.id.recycleview_grid);
        lineChart = (KpiAndLineChartView) mainView.findViewById(R.id.line_chart);
    }

    @Override
    protected void initData() {
        // A request is made only when arguments exist; otherwise the page goes straight to its
        // no-data state.
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
            shopId = getArguments().getString("shopId");
            loadData();
        } else {
            showNoData();
        }
    }

    @Override
    public void refreshData() {

    }

    private void loadData() {
        RetailApiService request = ServiceFactory.create(RetailApiService.class);
        // The parameters travel as one JSON string, the second argument of getSaleChart.
        HashMap<String, String> param = new HashMap<>();
        param.put("indicatorKey", indicatorKey);
        param.put("dateType", "1");
        if (!TextUtils.isEmpty(shopId)) {
            param.put("shopId", shopId);
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the observer's
        // callbacks below lead either to showData or to the no-data state.
        request.getSaleChart("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<SaleChartModel>(activity, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<SaleChartModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(SaleChartModel model) {
                        showData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // A failure only logs and switches to the no-data state, so stale content
                        // from an earlier load is hidden rather than left partly updated.
                        throwable.printStackTrace();
                        showNoData();
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showData(SaleChartModel model) {
        // A null model is treated the same as a failed request.
        if (model == null) {
            showNoData();
        } else {
            hideNoData();
            List<KpiListBean> kpiList = new ArrayList<>();
            List<IndexListBean.ListBean> list = new ArrayList<>();
            timeText.setText("统计时间:" + model.getStatisticsTime());
            // A null getKpi_list() leaves kpiList empty.
            if (model.getKpi_list() != null) {
                kpiList.addAll(model.getKpi_list());
            }

            // Only the first index_list entry is used: its title goes into nameText and its rows
            // go into the two-column grid.
            if (model.getIndex_list() != null && model.getIndex_list().size() > 0) {
                nameText.setText(model.getIndex_list().get(0).getTitle());
                list.addAll(model.getIndex_list().get(0).getList());
            }

            // Column rule: 1 KPI gives a horizontal list, 2 give a two-column grid, and 3 or more
            // give a three-column grid, so 5 KPIs lay out as rows of 3 and 2; with 0 KPIs the
            // recycler keeps whatever layout and adapter it already had.
            if (kpiList.size() > 0) {
                if (kpiList.size() == 1) {
                    kpiRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                } else if (kpiList.size() == 2) {
                    kpiRecycler.setLayoutManager(new GridLayoutManager(activity, kpiList.size()));
                } else {
                    kpiRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
                }

                kpiRecycler.setAdapter(new StatisticKpiModelAdapter(activity, kpiList));
            }
            if (list.size() > 0) {
                gridRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
                gridRecycler.setAdapter(new StatisticIndexListModelAdapter(activity, list));
            }
            // The chart is shown only when line_list has at least one entry and is hidden
            // otherwise, so an empty response leaves no stale chart on screen.
            if (model.getLine_list() != null && model.getLine_list().size() > 0) {
                lineChart.setLineData(model.getLine_list(), true);
                lineChart.setVisibility(View.VISIBLE);
            } else {
                lineChart.setVisibility(View.GONE);
            }
        }
    }
}
