/*
 * Lists the shops the user invited, grouped by audit status. initData asks GroupByAuditPresenter
 * for the groups, and onGroupByAuditLoaded hands them to InviteMoreAdapter. A failure shows the
 * message as a toast and leaves the list as it was.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.InviteMoreAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.GroupByAuditDataBean;
import com.nordarex.qipei.presenter.GroupByAuditPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 我邀请的门店(查看更多): 邀请的门店按审核状态分组, 每组列出门店及其审核进度
 */
public class InviteMoreActivity extends BaseActivity implements GroupByAuditPresenter.GroupByAuditCallback {

    private InviteMoreAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteMoreActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_more;
    }

    @Override
    protected void initView() {
        setNavigationTitle("我邀请的门店");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.invite_more_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no groups so the list can be attached before the answer arrives;
        // setGroups fills it later.
        adapter = new InviteMoreAdapter(this, new ArrayList<GroupByAuditDataBean.DataBeanX.DataBean>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new GroupByAuditPresenter(this, this).loadGroupByAudit();
    }

    @Override
    public void onGroupByAuditLoaded(GroupByAuditDataBean data) {
        // Both the outer and the inner data must be present; otherwise the list keeps its current
        // groups.
        if (data.getData() != null && data.getData().getData() != null) {
            adapter.setGroups(data.getData().getData());
        }
    }

    @Override
    public void onGroupByAuditFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
