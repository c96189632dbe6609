/*
 * Lists the store clock-in log page by page. initData, a pull-down refresh and a search all load
 * page 1, while a load-more asks for the next page; the shared records list is cleared only when
 * page 1 arrives. The presenter is made once, on the first load, and every later load reuses it
 * with the current keyword and pageNum.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.PunchCardAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClockInStorsLogBean;
import com.nordarex.qipei.presenter.ClockInLogPresenter;
import com.nordarex.qipei.widget.EditCancelView;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.e;

import java.util.ArrayList;

/**
 * The store clock-in log of the shop side (opened from ShopCardActivity): pages of ClockInLogPresenter's log,
 * searched by store name, one day label per day as on the staff log.
 */
public class CardRecordActivity extends BaseActivity {

    private ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> records = new ArrayList<>();
    private PunchCardAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EditCancelView editCancelView;
    private ClockInLogPresenter presenter;
    /**
     * Counts from 1 and stays in step with what is shown, because a failed load steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Sent with every load, including refreshes and load-mores, until the next search changes it.
     */
    private String keyword = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, CardRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_record;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PunchCardAdapter(this, records);
        recyclerView.setAdapter(adapter);
        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is stored before the emptiness check, so an empty search still
                // clears the keyword that later refreshes and pages use.
                keyword = editCancelView.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    MessageUtils.showToast(CardRecordActivity.this, "请输入要搜索的门店名称");
                    // Returning true marks the action as handled, so the default editor handling
                    // is skipped.
                    return true;
                }
                // Other editor actions store the keyword without loading. Returning false lets the
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    loadLog();
                }
                return false;
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onRefresh restarts at page 1 and onLoadMore moves on one page; showError steps the page
        // back if that page fails.
        refreshLayout.a(new e() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.a.j layout) {
                pageNum = 1;
                loadLog();
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.a.j layout) {
                pageNum++;
                loadLog();
            }
        });
    }

    @Override
    protected void initData() {
        pageNum = 1;
        loadLog();
    }

    private void loadLog() {
        if (presenter == null) {
            presenter = new ClockInLogPresenter(this, new ClockInLogPresenter.ClockInLogView() {
                @Override
                public void showLog(ClockInStorsLogBean data) {
                    if (data.getData() != null && data.getData().getData() != null) {
                        // Only page 1 replaces the list; later pages append, so pages of 10 give
                        // 10 rows and then 20.
                        if (pageNum == 1) {
                            records.clear();
                        }
                        records.addAll(data.getData().getData());
                        // Walks the whole list each time so labels stay right where pages join. A
                        // record gets a label only when its dt differs from the one before, made
                        // by putting a line break in place of the first dash, so A-B-C shows A
                        // above B-C.
                        for (int i = 0; i < records.size(); i++) {
                            String dt = records.get(i).getDt();
                            if (dt != null && (i == 0 || !dt.equals(records.get(i - 1).getDt()))) {
                                records.get(i).setText(dt.replaceFirst("-", "\n"));
                            }
                        }
                        adapter.setData(records);
                    }
                    // Called on every response, with or without data, just as in showError.
                    refreshLayout.b();
                    refreshLayout.c();
                }

                @Override
                public void showError(String msg) {
                    // Rolls back a failed load-more: if page 3 fails, pageNum goes back to 2 and
                    // the next load-more asks for 3 again. Page 1 never drops below 1.
                    if (pageNum > 1)
                        pageNum--;
                    refreshLayout.b();
                    refreshLayout.c();
                }
            });
        }
        presenter.loadClockInLog("", keyword, pageNum, pageSize);
    }
}
