/*
 * Shows, in a list, the statistic entries the server returns for this user. initData asks the data
 * board for a fixed set of index keys and fills the list given to StatisticPageAdapter. The
 * no-data view is shown when nothing comes back or the request fails. The title comes from the
 * intent and falls back to a default.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.adapter.StatisticPageAdapter;
import com.nordarex.qipei.statistic.bean.StatisticPageModel;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计首页：业务数据（自营和sop）的入口列表，每项的类型决定图标、名称和点击打开的页面
 */
public class StatisticPageActivity extends BaseActivity {

    /**
     * 首页各入口的指标key, 即StatisticPageAdapter所认的类型, 服务端按用户返回其可见的入口
     */
    private static final String INDEX_KEYS = "index_saler_self,index_saler,index_good,index_overview,"
            + "152353780726512_1,152324341861612_0,152474783675412_0";

    private RecyclerView recyclerView;
    private List<StatisticPageModel.IndexListBean> indexList;
    private StatisticPageAdapter adapter;

    /**
     * A null or empty title falls back to the default in initView.
     */
    public static void start(Activity context, String title) {
        Intent intent = new Intent(context, StatisticPageActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Opens the page with the default title.
     */
    public static void start(Activity context) {
        start(context, null);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setNavigationTitle(TextUtils.isEmpty(title) ? "统计" : title);
        setNavigationBarBg(R.color.white);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This list object is handed to the adapter once, and afterwards it is only cleared and
        // refilled, never replaced.
        indexList = new ArrayList<>();
        adapter = new StatisticPageAdapter(this, indexList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Only the indicator keys are sent, with no shop id.
        params.put("indicatorKey", INDEX_KEYS);
        // Binding to the lifecycle keeps the answer from reaching the activity after it is
        // destroyed.
        ServiceFactory.create(RetailApiService.class)
                .getStatisticPage("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<StatisticPageModel>())
                .compose(new LoadingTransformer<StatisticPageModel>(this, true))
                .compose(this.<StatisticPageModel>bindToLifecycle())
                .subscribe(new RequestObserver<StatisticPageModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(StatisticPageModel model) {
                        // Clearing first means a repeated load replaces the entries rather than
                        // appending to them. A null model or list leaves the page empty and shows
                        // the no-data view.
                        indexList.clear();
                        if (model != null && model.getIndex_list() != null) {
                            indexList.addAll(model.getIndex_list());
                        }
                        adapter.notifyDataSetChanged();
                        if (indexList.isEmpty()) {
                            showNoData();
                        } else {
                            hideNoData();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure, the list keeps what it had and the no-data view is shown.
                        e.printStackTrace();
                        showNoData();
                    }
                });
    }
}
