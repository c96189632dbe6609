/*
 * Shows the user's exchange records in a paged list with pull-to-refresh and load-more. Pages
 * start at 1 with 10 records each, and all requests share one lazily created
 * ExchangeRecordPresenter. The page field is changed before each request, and the callback uses it
 * to decide whether to replace or append, or, on error, to step it back.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ExchangeRecordAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.InviteExchangeRecordDataBean;
import com.nordarex.qipei.presenter.ExchangeRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ExchangeRecordActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ExchangeRecordPresenter presenter;
    private  ExchangeRecordAdapter adapter;
    /**
     * Page count from the latest response; load-more stops once page goes past it.
     */
    private int totalPage;
    private  ArrayList<InviteExchangeRecordDataBean.DataBeanX.DataBean>records=new ArrayList<>();
    /**
     * One-based number of the page last requested.
     */
    private  int page=1;
    private  int pageSize=10;
    private void ensurePresenter(){
        if(presenter==null){
            presenter=new ExchangeRecordPresenter(this, new ExchangeRecordPresenter.ExchangeRecordCallback() {
                @Override
                public void onRecordsLoaded(InviteExchangeRecordDataBean entity) {
                    // A response with no data leaves the list and totalPage unchanged.
                    if(entity.getData()!=null&&entity.getData().getData()!=null){
                        // A first-page response replaces the list, so refresh does not duplicate
                        // records.
                        if(page==1) records.clear();
                        totalPage=entity.getData().getTotalPage();
                        records.addAll(entity.getData().getData());
                        adapter.setData(records);
                    }
                    refreshLayout.b();
                    refreshLayout.c();
                }

                @Override
                public void onRecordsError(String message) {
                    // Undoes the load-more increment so the next load-more asks for the same page
                    // again; page 1 is never lowered.
                    if(page>1) page--;
                    refreshLayout.b();
                    refreshLayout.c();
                }
            });
        }
    }
    public static void start(Activity activity){
        Intent intent=new Intent(activity,ExchangeRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        activity.startActivity(intent);
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initView() {
        PAGE_ID="sxFissionExchangeList";
        recyclerView=  findViewById(R.id.recycle_view);
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0f);
        refreshLayout.d(true);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter=new ExchangeRecordAdapter(this,records);
        recyclerView.setAdapter(adapter);
        refreshLayout.a(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // For example, with totalPage 3 and page 3 loaded, the next load-more sets page to
                // 4, which exceeds 3, so no request is made.
                page++;
                if(page>totalPage) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
                 else{
                    ensurePresenter();
                    presenter.loadRecords(page,pageSize);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over at page 1, and the callback then clears the old records.
                page=1;
                ensurePresenter();
                presenter.loadRecords(page,pageSize);
            }
        });
    }


    @Override
    protected void initData() {
        ensurePresenter();
        // The first load asks for page 1 with 10 records per page.
        presenter.loadRecords(page,pageSize);

    }
}
