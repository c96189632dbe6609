/*
 * Shows a paged list of articles of one category, picked by the int "type" extra, in a
 * RecyclerView inside a TwinklingRefreshLayout. The refresh listener and the presenter callbacks
 * share pageNum, totalPage and dataList: page 1 replaces the list and later pages append to it.
 * Tapping a row records its position, asks ArticlePresenter for that article and opens its detail
 * page in WebViewActivity. When the article response arrives, the recorded row is marked read. The
 * presenter is created lazily, and each path calls initPresenter before using it.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.FwsListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.FwsArticleGetByIdDataBean;
import com.nordarex.qipei.bean.FwsListDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.presenter.ArticlePresenter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

/**
 * 服务商通知列表
 */
public class FwsListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private FwsListAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The adapter gets this same list instance, and every load calls setData with it, so clearing
     * and appending here is what the adapter shows.
     */
    private ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> dataList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Taken from the last successful response, so it stays 0 until the first page arrives.
     */
    private int totalPage;

    private TextView titleView;
    private int type;

    private ArticlePresenter presenter;
    /**
     * Holds -1 until a row is tapped; onArticleLoaded indexes dataList with it.
     */
    private int clickedPosition = -1;
    /**
     * Passes the category as the "type" extra, which initView reads back with -1 as its default.
     */
    public static void start(Context context, int type){
        Intent intent = new Intent(context, FwsListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Makes a single presenter on the first call and reuses it after that, so any caller can
     * safely call this before a request.
     */
    private void initPresenter(){
        if (presenter == null){
            presenter = new ArticlePresenter(this, new ArticlePresenter.ArticleView() {
                @Override
                public void onListLoaded(FwsListDataBean bean) {
                    // If the response has no inner data, the list and totalPage stay as they were,
                    // but the layout calls below still run.
                    if(bean.getData() != null && bean.getData().getData() != null){
                        // A load with pageNum 1 replaces the rows; for example, a load of page 3
                        // appends up to pageSize rows after the 20 already held.
                        if (pageNum == 1){
                            dataList.clear();
                        }
                        totalPage = bean.getData().getData().getTotalPage();
                        dataList.addAll(bean.getData().getData().getData());
                        adapter.setData(dataList);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                }

                @Override
                public void onListError(String message) {
                    // A failed load-more gives its page back so the next pull asks for it again.
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                }

                @Override
                public void onArticleLoaded(FwsArticleGetByIdDataBean bean) {
                    // Uses the position stored at response time, so a second tap before this reply
                    // arrives marks the later row.
                    dataList.get(clickedPosition).setIsRead(1);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onArticleError(String message) {

                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fws_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hideNavigationBar();

        // A missing extra gives -1, which falls into the final title branch.
        type = getIntent().getIntExtra("type", -1);

        recyclerView = findViewById(R.id.message_recycler_view);
        titleView = findViewById(R.id.title_view_tv);

        // Only 0 and 1 have their own titles; every other value, -1 included, gets the third
        // title.
        if (type == 0) {
            titleView.setText("合作流程");
        } else if (type == 1) {
            titleView.setText("产品知识");
        } else {
            titleView.setText("政策通知");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.message_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout layout) {
                // Resets to the first page so the response clears the old rows before adding new
                // ones.
                pageNum = 1;
                initPresenter();
                presenter.loadArticleList(pageNum, pageSize, type);
            }

            @Override
            public void b(TwinklingRefreshLayout layout) {
                // With totalPage 3 and pageNum 3, the page becomes 4, which exceeds 3, so no
                // request is sent.
                pageNum = pageNum + 1;
                if (pageNum > totalPage) {
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                    return;
                }

                initPresenter();
                presenter.loadArticleList(pageNum, pageSize, type);

            }
        });

        adapter = new FwsListAdapter(dataList, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FwsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FwsListActivity.this.clickedPosition = position;
                dataList.get(position).getId();
                initPresenter();
                // The numeric id is turned into a String for the presenter.
                presenter.loadArticle(dataList.get(position).getId() + "");
                // The detail URL carries the same id, and the share button is off unless the URL
                // itself says otherwise.
                openWebView("https://portal.example/ServiceDetails?Serviceid=" + dataList.get(position).getId(), false);
            }
        });
    }

    @Override
    protected void initData() {
        initPresenter();
        presenter.loadArticleList(pageNum, pageSize, type);
    }

    /**
     * The share button follows the argument unless a sharetype marker in the URL overrides it.
     */
    private void openWebView(String url, boolean isShowStatusButton) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(isShowStatusButton);
        // The marker is matched together with a leading "?", so it is only found when it is the
        // first query parameter.
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }

        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        WebViewActivity.startIfHttpUrl(this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
