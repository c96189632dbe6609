/*
 * Loads staff performance once, when initData runs, and shows it in two parts: a KPI grid fed
 * through kpiAdapter and a ranking list backed by rankItems. initView creates both adapters and
 * the rankItems list, and the success callback writes into them. The request always sends kpiId
 * "2" and dateType "0" along with the indicatorKey from the arguments. refreshData is empty, so
 * the data is never reloaded after the first request.
 */
package com.nordarex.qipei.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.KpiListAdapter;
import com.nordarex.qipei.statistic.adapter.StaffPerformanceAdapter;
import com.nordarex.qipei.statistic.bean.StaffPerformanceModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.calendar.custome.GridViewWithScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 员工绩效
 */

public class StaffPerformanceFragment extends BaseFragment {

    private LinearLayout rankLayout;
    private GridViewWithScroll gridView;
    private KpiListAdapter kpiAdapter;
    private RecyclerView recyclerView;
    private StaffPerformanceAdapter performanceAdapter;
    /**
     * The same list instance is given to performanceAdapter. It is cleared and refilled in place
     * and then notified, never replaced, so the adapter always sees the current rows.
     */
    private List<StaffPerformanceModel.TableListBean.ListBean> rankItems;

    /**
     * Read from the "indicatorKey" argument; if the bundle lacks that key, Bundle.getString yields
     * null and null is sent.
     */
    private String indicatorKey = "";

    public static StaffPerformanceFragment newInstance(String indicatorKey) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        StaffPerformanceFragment fragment = new StaffPerformanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_staff_performance;
    }

    @Override
    protected void initView() {
        rankLayout = (LinearLayout) mainView.findViewById(R.id.staff_performance_rank_layout);
        gridView = (GridViewWithScroll) mainView.findViewById(R.id.staff_performance_gv);
        kpiAdapter = new KpiListAdapter(activity);
        gridView.setAdapter(kpiAdapter);

        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        rankItems = new ArrayList<>();
        performanceAdapter = new StaffPerformanceAdapter(activity, rankItems);
        recyclerView.setAdapter(performanceAdapter);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
        }
        // This is the only load; refreshData does not repeat it.
        loadPerformance();
    }

    @Override
    public void refreshData() {

    }

    private void loadPerformance() {
        RetailApiService api = ServiceFactory.create(RetailApiService.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("indicatorKey", indicatorKey);
        // Only indicatorKey varies between instances; kpiId and dateType are fixed here.
        params.put("kpiId", "2");
        params.put("dateType", "0");
        api.getStaffPerformance("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<StaffPerformanceModel>())
                .compose(new LoadingTransformer<StaffPerformanceModel>(activity, true))
                .compose(this.<StaffPerformanceModel>bindToLifecycle())
                .subscribe(new RequestObserver<StaffPerformanceModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(StaffPerformanceModel staffPerformanceModel) {
                        // A null model skips every update, leaving the grid and the ranking
                        // section as they were.
                        if (staffPerformanceModel != null) {
                            // The grid changes only when kpi_list has entries. adjustColumns gets
                            // the grid view right after setData has given the adapter the new
                            // list.
                            if (staffPerformanceModel.getKpi_list() != null && staffPerformanceModel.getKpi_list().size() > 0) {
                                kpiAdapter.setData(staffPerformanceModel.getKpi_list());
                                kpiAdapter.adjustColumns(gridView);
                            }
                            if (staffPerformanceModel.getTable_list() != null && staffPerformanceModel.getTable_list().size() > 0) {
                                rankLayout.setVisibility(View.VISIBLE);
                                rankItems.clear();
                                // Only the first table entry's rows are shown; any further entries
                                // are ignored. Clearing first makes the new rows replace the old
                                // ones rather than append.
                                rankItems.addAll(staffPerformanceModel.getTable_list().get(0).getList());
                                performanceAdapter.notifyDataSetChanged();
                            } else {
                                // A missing or empty table_list hides the whole ranking section,
                                // while the grid above stays as it is.
                                rankLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failures are only printed; the views keep their previous state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Calling super keeps RequestObserver's own completion handling.
                        super.onComplete();
                        if (rankItems.size() > 0) {
                        }
                    }
                });
    }


}
