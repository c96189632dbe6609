/*
 * Paged medal-change history in a plain ListView, where each change becomes one text row of
 * reason, count and time. Pulling down reloads page 1 and reaching the end asks for page + 1. Both
 * go through load, which records the requested page so that showInvitePointList knows whether to
 * replace the rows or append to them.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.InvitePointListDataBean;
import com.nordarex.qipei.presenter.InvitePointListPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 勋章明细: 勋章的每次变动(原因, 枚数, 时间), 按页载入; 下拉重新载入, 到底载入下一页, 不满一页即最后一页
 */
public class InvitePointListActivity extends BaseActivity implements InvitePointListPresenter.InvitePointListView {

    private static final int PAGE_SIZE = 20;

    private InvitePointListPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private ArrayAdapter<String> adapter;
    /**
     * The last page that loaded successfully. It starts at 0 and only advances in
     * showInvitePointList, so a failed load-more asks for the same page again next time.
     */
    private int page;
    /**
     * The page of the request in flight, read when its answer arrives.
     */
    private int loadingPage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvitePointListActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_point_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("勋章明细");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.point_list_view)).setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.a(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(1);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new InvitePointListPresenter(this, this);
        load(1);
    }

    private void load(int pageNo) {
        loadingPage = pageNo;
        presenter.loadInvitePointList(pageNo, PAGE_SIZE);
    }

    @Override
    public void showInvitePointList(InvitePointListDataBean model) {
        ArrayList<InvitePointListDataBean.DataBeanX.DataBean> changes = model.getData() == null || model.getData().getData() == null
                ? new ArrayList<InvitePointListDataBean.DataBeanX.DataBean>() : model.getData().getData();
        // Page 1 means a first load or a pull-down, so the old rows are cleared before the new
        // ones are added.
        if (loadingPage == 1) {
            adapter.clear();
        }
        for (InvitePointListDataBean.DataBeanX.DataBean change : changes) {
            // A change titled "邀请" with 2 medals becomes "邀请  2枚" followed by its time on a second
            // line.
            adapter.add(change.getTitle() + "  " + change.getModalNum() + "枚\n" + change.getCreateTime());
        }
        page = loadingPage;
        // Passes whether a full page arrived. For example, 20 rows on page 1 pass true, while 7
        // rows on page 2 pass false.
        refreshLayout.b(changes.size() >= PAGE_SIZE);
        refreshLayout.b();
        refreshLayout.c();
    }

    @Override
    public void showError(String error) {
        MessageUtils.showToast(this, error);
        // page is left unchanged here, so it still matches the rows on screen.
        refreshLayout.b();
        refreshLayout.c();
    }
}
