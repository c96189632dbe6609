/*
 * Shows the current shop's demands, loaded through DemandListPresenter. Tapping a row opens
 * DemandListDetailActivity with that demand. The 提交需求 button opens DemandSubmitActivity for a
 * result. A RESULT_OK from the submit screen reruns initData, which requests the list again from
 * page 1 and replaces it in onDemandListSuccess.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DemandListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DemandListBean;
import com.nordarex.qipei.presenter.DemandListPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 需求追踪: 门店提交的需求列表
 */
public class DemandThroughTrainActivity extends BaseActivity implements DemandListPresenter.DemandListView {

    /**
     * Only the first page of this size is requested, on open and after each successful submit.
     */
    private static final int PAGE_SIZE = 20;
    /** 全部状态 */
    private static final int STATUS_ALL = -1;
    /**
     * Request code that ties the submit screen's result back to onActivityResult.
     */
    private static final int SUBMIT_DEMAND = 1;

    private DemandListAdapter adapter;
    private final ArrayList<DemandListBean.DataBeanX.DataBean> demands = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, DemandThroughTrainActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_demand_through_train;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.demand_track_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.demand_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DemandListAdapter(this, demands);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DemandListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes demands directly. This matches the adapter's rows because the
                // list only changes in onDemandListSuccess, just before notifyDataSetChanged.
                DemandListDetailActivity.start(DemandThroughTrainActivity.this, demands.get(position));
            }
        });
        setNavigationRightButton("提交需求", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemandSubmitActivity.startForResult(DemandThroughTrainActivity.this, SUBMIT_DEMAND);
            }
        });
    }

    @Override
    protected void initData() {
        String shopId = LoginHelper.getShopId();
        // The stored shop id is a string. An empty or null id becomes 0; otherwise it must parse
        // as an int, so "105" gives 105. A fresh presenter is created on every call.
        new DemandListPresenter(this, this).loadDemandList(1, PAGE_SIZE,
                TextUtils.isEmpty(shopId) ? 0 : Integer.parseInt(shopId), STATUS_ALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提交了新的需求: 重新加载列表
        if (requestCode == SUBMIT_DEMAND && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void showToast(String message) {
        MessageUtils.showToast(this, message);
    }

    @Override
    public void onDemandListSuccess(DemandListBean bean) {
        // Replaces the list rather than appending to it, so a reload after a submit does not
        // duplicate rows.
        demands.clear();
        if (bean.getData() != null && bean.getData().getData() != null) {
            demands.addAll(bean.getData().getData());
        }
        adapter.notifyDataSetChanged();
        // An empty result, including missing data, shows the no-data view instead of a blank list.
        if (demands.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }
}
