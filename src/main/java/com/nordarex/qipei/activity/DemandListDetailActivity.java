/*
 * Turns one demand, passed whole in the launching Intent, into a flat list of DemandListDetailBean
 * rows for DemandListDetailAdapter. Rows built with 1 carry a label and a value. If the demand has
 * pictures, a row built with 2 heads them, followed by one row built with 3 per picture.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DemandListDetailAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DemandListBean;
import com.nordarex.qipei.bean.DemandListDetailBean;

import java.util.ArrayList;

/**
 * 需求详情: 需求追踪列表中一条需求的各项内容和图片
 */
public class DemandListDetailActivity extends BaseActivity {

    private static final String DEMAND = "demand";
    /**
     * Indexed by the demand's status code in initData, so the order here must match the codes 0, 1
     * and 2.
     */
    private static final String[] STATES = {"待处理", "受理中", "已完成"};

    public static void start(Context context, DemandListBean.DataBeanX.DataBean demand) {
        context.startActivity(new Intent(context, DemandListDetailActivity.class).putExtra(DEMAND, demand));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_demand_list_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("需求详情");
    }

    @Override
    protected void initData() {
        // Reads back the demand that start stored under the DEMAND key.
        DemandListBean.DataBeanX.DataBean demand = (DemandListBean.DataBeanX.DataBean) getIntent().getSerializableExtra(DEMAND);
        ArrayList<DemandListDetailBean> details = new ArrayList<>();
        details.add(new DemandListDetailBean(1, "需求号", demand.getCode()));
        details.add(new DemandListDetailBean(1, "商品", demand.getProductName()));
        details.add(new DemandListDetailBean(1, "品牌", demand.getBrand()));
        details.add(new DemandListDetailBean(1, "型号", demand.getModel()));
        details.add(new DemandListDetailBean(1, "数量", demand.getNum()));
        details.add(new DemandListDetailBean(1, "价格", demand.getPrice()));
        // Both ends of the expected period are joined by " 至 " into a single value row.
        details.add(new DemandListDetailBean(1, "期望时间", demand.getExpectBegintime() + " 至 " + demand.getExpectEndtime()));
        int status = demand.getStatus();
        // Status 1 gives 受理中. Values like -1 or 3 give an empty value rather than an index error.
        details.add(new DemandListDetailBean(1, "状态", status >= 0 && status < STATES.length ? STATES[status] : ""));
        details.add(new DemandListDetailBean(1, "提交时间", demand.getCreateTime()));
        details.add(new DemandListDetailBean(1, "备注", demand.getRemarks()));
        // The picture header and rows are added only when the pics string is non-empty. A demand
        // without pictures ends at the 备注 row.
        if (!TextUtils.isEmpty(demand.getPics())) {
            details.add(new DemandListDetailBean(2, "图片", null));
            // Pictures come as one comma-separated string, so "a.jpg,b.jpg" yields two picture
            // rows after the header.
            for (String pic : demand.getPics().split(",")) {
                details.add(new DemandListDetailBean(3, null, pic));
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.demand_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DemandListDetailAdapter(this, details));
    }
}
