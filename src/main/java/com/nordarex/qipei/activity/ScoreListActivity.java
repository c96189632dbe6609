/*
 * Shows the user's point records as a paged list, with a total score and a percentile line above
 * it. initView sets up the refresh layout with pull-down refresh off, the list adapter and the
 * header text views, and initData loads the first page. loadScoreList asks for currentPage with
 * pageSize items, and on success applyScoreList appends the rows and fills in the headers.
 * onComplete, which the failure path also runs, switches between the list and the empty view.
 * currentPage is shared between the refresh callbacks, which move it, and the failure handler,
 * which moves it back.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ScoreListAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ScoreListModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 我的积分
 */

public class ScoreListActivity extends BaseActivity {

    //排行榜
    private TextView rankText;

    //列表
    private ListView listView;
    private ScoreListAdapter adapter;

    //无数据view
    private View noDataView, scoreTopLayout;

    //下拉刷新
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Pages are numbered from 1; each request asks for 10 rows.
     */
    private int currentPage = 1, pageSize = 10;


    //积分
    private TextView totalScoreText;


    public static void start(Context context) {
        context.startActivity(new Intent(context, ScoreListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("我的积分");

        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_score_list;
    }


    @Override
    protected void initView() {
        scoreTopLayout = findViewById(R.id.ScoreTopLayout);
        noDataView = findViewById(R.id.no_data);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Starts over: back to page 1, existing rows cleared, then reloaded, so rows from
                // the old pages are not kept.
                currentPage = 1;
                adapter.clearItems();
                loadScoreList();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before loading; a failed request rolls it back, so the
                // next load asks for the same page again.
                currentPage += 1;
                loadScoreList();
            }
        });

        listView = (ListView) findViewById(R.id.scoreListView);

        adapter = new ScoreListAdapter(this);
        listView.setAdapter(adapter);

        rankText = (TextView) findViewById(R.id.scoreListTopScore);

        totalScoreText = (TextView) findViewById(R.id.scoreListTotalScore);

    }


    @Override
    protected void initData() {
        loadScoreList();
    }

    private void loadScoreList() {
        RetailApiService api = ServiceFactory.create(RetailApiService.class);

        // The page and page size are sent as one JSON string next to a fixed method name.
        HashMap<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("page", this.currentPage);
        paramsMap.put("pageSize", this.pageSize);
        // The response is unwrapped, a loading indicator is shown while the request runs, and the
        // call is tied to the activity lifecycle.
        api.getScoreList("diqinGw.report.myNewScoreList", JsonUtils.toJson(paramsMap).toString())
                .compose(new ResponseTransformer<ScoreListModel>())
                .compose(new LoadingTransformer<>(this,
                        true, true))
                .compose(this.bindToLifecycle())
                .subscribe(new RequestObserver<ScoreListModel>(ScoreListActivity.this,
                        this, true, true, true) {
                    @Override
                    public void onSuccess(ScoreListModel scoreListModel) {
                        applyScoreList(scoreListModel);
                    }

                    @Override
                    public void onFail(Throwable exception) {
                        // Example: a failed request for page 3 sets currentPage back to 2, while a
                        // failed first page stays at 1.
                        if (currentPage > 1) {
                            currentPage -= 1;
                        }
                        // Called by hand so the empty-view check and the end of the refresh
                        // animations also happen after a failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // With no rows at all, the empty view replaces the whole refresh layout.
                        if (adapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }

    private void applyScoreList(ScoreListModel model) {
        // A null or unsuccessful model leaves the rows and headers as they were.
        if (model != null && model.isSuccess()) {

            ScoreListModel.ScoreListItem scoreListItem = model.getScoreList();
            if (scoreListItem != null) {
                List<ScoreListModel.ScoreListRow> scoreList = scoreListItem.getRows();
                // Rows are appended, not replaced; only the callback that resets the page clears
                // them first.
                adapter.addItems(scoreList);
            }

            String totalScore = model.getTotalScore();
            // An empty or missing total is shown as "0".
            totalScore = TextUtils.isEmpty(totalScore) ? "0" : totalScore;
            totalScoreText.setText(totalScore);


            String rate = model.getRate();
            rate = TextUtils.isEmpty(rate) ? "0" : rate;
            // Example: a rate of "85" shows "恭喜，您已经打败全国85%的用户"; an empty rate shows 0%.
            rankText.setText("恭喜，您已经打败全国" + rate + "%的用户");
        }
    }

}
