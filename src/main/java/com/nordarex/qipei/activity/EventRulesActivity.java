/*
 * Shows event rules: a title and body taken from the first introduce entry, plus two lists, copy
 * writings and tips, each in its own RecyclerView. If the caller passes a RulesContentDataBean,
 * initData shows it directly. Otherwise loadRules creates a RulesPresenter, whose callback applies
 * the loaded data with the same steps. The two lists are owned by this activity and passed to the
 * adapters, and new items are appended to them.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.EventRulesAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.RulesContentDataBean;
import com.nordarex.qipei.presenter.RulesPresenter;

import java.util.ArrayList;

public class EventRulesActivity extends BaseActivity {


    private RecyclerView secondRecyclerView;
    private RecyclerView recyclerView;
    private TextView contentView;
    private TextView titleView;
    private EventRulesAdapter copyWritingAdapter;
    private EventRulesAdapter tipsAdapter;
    /**
     * These lists are handed to the adapters at creation and again through setData after each
     * append.
     */
    private ArrayList<Object> copyWritings = new ArrayList<>();
    private ArrayList<Object> tips = new ArrayList<>();
    private RulesPresenter presenter;
    private RulesContentDataBean rulesData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_event_rules;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        rulesData = (RulesContentDataBean) getIntent().getSerializableExtra("inviteContentDataBean");

        contentView= (TextView) findViewById(R.id.content_views);
        titleView= (TextView) findViewById(R.id.title_view);

        recyclerView = findViewById(R.id.recycle_view);
        secondRecyclerView = findViewById(R.id.recycle_view2);
        // Both managers turn off vertical scrolling, so neither list scrolls on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        secondRecyclerView.setLayoutManager(manager2);
        copyWritingAdapter = new EventRulesAdapter(this, copyWritings);
        tipsAdapter = new EventRulesAdapter(this, tips);
        recyclerView.setAdapter(copyWritingAdapter);
        secondRecyclerView.setAdapter(tipsAdapter);
    }
    /**
     * Only creates the presenter and its callback, once; it does not start a request.
     */
    private void loadRules(){
        if(presenter==null)
            presenter=new RulesPresenter(this, new RulesPresenter.RulesView() {
                @Override
                public void onRulesLoaded(RulesContentDataBean entity) {
                    // Only the first introduce entry is shown; a null or empty list leaves the
                    // title and body as the layout set them.
                    if(entity.getData()!=null&&entity.getData().getIntroduce()!=null&&entity.getData().getIntroduce().size()!=0){
                        RulesContentDataBean.DataBean.IntroduceBean introduceBean=entity.getData().getIntroduce().get(0);
                        titleView.setText(introduceBean.getTitle());
                        contentView.setText(introduceBean.getContent());
                    }
                    // Missing data or lists are skipped, and each
                    // call appends to the lists already held.
                    if(entity.getData()!=null&&entity.getData().getCopyWritings()!=null)
                        copyWritings.addAll(entity.getData().getCopyWritings());
                    // setData runs even when nothing was appended, so the adapter always gets the
                    // current list.
                    copyWritingAdapter.setData(copyWritings);
                    if(entity.getData()!=null&&entity.getData().getTips()!=null)
                        tips.addAll(entity.getData().getTips());
                    tipsAdapter.setData(tips);
                }

                @Override
                public void onRulesError(String message) {

                }
            });
    }

    @Override
    protected void initData() {
        // A bean passed in the intent is shown without any request.
        if(rulesData!=null){
            if(rulesData.getData()!=null&&rulesData.getData().getIntroduce()!=null&&rulesData.getData().getIntroduce().size()!=0){
                RulesContentDataBean.DataBean.IntroduceBean introduceBean=rulesData.getData().getIntroduce().get(0);
                titleView.setText(introduceBean.getTitle());
                contentView.setText(introduceBean.getContent());
            }

            if(rulesData.getData()!=null&&rulesData.getData().getCopyWritings()!=null)
                copyWritings.addAll(rulesData.getData().getCopyWritings());
            copyWritingAdapter.setData(copyWritings);
            if(rulesData.getData()!=null&&rulesData.getData().getTips()!=null)
                tips.addAll(rulesData.getData().getTips());
            tipsAdapter.setData(tips);
        }else {
            // loadRules only creates the presenter, so it must run before presenter.loadRules or
            // presenter is still null.
            loadRules();
            presenter.loadRules();
        }
    }
    /**
     * Passes the rules bean under the key initView reads; it may be null, which makes initData
     * load the rules instead.
     */
    public static void  start(Activity activity,RulesContentDataBean rulesContentDataBean){
        Intent intent=new Intent(activity,EventRulesActivity.class);
        intent.putExtra("inviteContentDataBean",rulesContentDataBean);
        activity.startActivity(intent);
    }
}
