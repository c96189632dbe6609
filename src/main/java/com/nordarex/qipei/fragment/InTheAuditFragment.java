/*
 * Lists settlement applications for one audit state in a list that supports pull-to-refresh and
 * load-more, and opens a web page for items in state 0. Every load goes through loadSettledList
 * with the state, pageNum and a page size of 10. onResume and pull-to-refresh reset pageNum to 1,
 * while load-more raises it before the request. onSettledListLoaded clears dataList on page 1 and
 * appends non-empty pages, and onSettledListFailed steps pageNum back.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.InTheAuditAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.InTheAuditDataBean;
import com.nordarex.qipei.bean.SettledHeaderBean;
import com.nordarex.qipei.bean.SettledListBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.presenter.SettledPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * 入驻审核状态列表
 */
public class InTheAuditFragment extends BaseFragment {

    /**
     * Read from the arguments in initView. Its state is sent with every list request and is also
     * passed to the adapter.
     */
    private InTheAuditDataBean auditData;
    private RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    private InTheAuditAdapter auditAdapter;
    private SettledPresenter auditPresenter;



    /**
     * Page of the most recent request, set before that request goes out.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Shared with the adapter from construction on. A page-1 response clears it, and later pages
     * append to it.
     */
    private ArrayList<SettledListBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    /**
     * Creates the presenter only once and reuses it on later calls, so its callbacks always act on
     * this fragment's dataList and pageNum.
     */
    private void initAuditPresenter(){
        if(auditPresenter==null){
            auditPresenter = new SettledPresenter(activity, new SettledPresenter.SettledCallback() {
                @Override
                public void onSettledHeaderLoaded(SettledHeaderBean data) {
                }

                @Override
                public void onSettledHeaderFailed(String errMsg) {

                }

                @Override
                public void onSettledListFailed(String errMsg) {
                    // Takes back the increment from onLoadMore; for example, a failed page 3 sets
                    // pageNum back to 2. Page 1 is never lowered.
                    if(pageNum>1){
                        pageNum -= 1;
                    }
                    if(refreshLayout!=null){
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                }

                @Override
                public void onSettledListLoaded(SettledListBean data) {
                    // A page-1 response replaces the list: the list is cleared and the adapter is
                    // told before any new rows are added, so rows from before a refresh don't
                    // remain.
                    if(pageNum==1){
                        dataList.clear();
                        auditAdapter.notifyDataSetChanged();
                    }
                    // An empty page adds nothing and leaves pageNum where it is.
                    if(data.getData().getData()!=null&&data.getData().getData().size()!=0){
                        dataList.addAll(data.getData().getData());
                        auditAdapter.setItems(dataList);

                    }
                    // The no-data view depends on the whole list, so an empty later page keeps the
                    // earlier rows on screen.
                    if (dataList.size() < 1) {
                        showNoData(R.mipmap.no_data_icon);
                    } else {
                        hideNoData();
                    }

                    if(refreshLayout!=null){
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }
            });
        }
    }



    public static InTheAuditFragment newInstance(InTheAuditDataBean inTheAuditDataBean){
        Bundle args = new Bundle();
        InTheAuditFragment fragment = new InTheAuditFragment();
        args.putSerializable("inTheAuditDataBean",inTheAuditDataBean);
        fragment.setArguments(args);
        // Picks the page id from the number: 2, 0 and 1 each get their own id, and any other value
        // gets the last one.
        if(inTheAuditDataBean.getNumber()==2){
            fragment.PAGE_ID = "sxInAuditYBH";
        }else if(inTheAuditDataBean.getNumber()==0){
            fragment.PAGE_ID = "sxInAuditDCL";
        }else if(inTheAuditDataBean.getNumber()==1){
            fragment.PAGE_ID = "sxInAuditDSH";
        }else{
            fragment.PAGE_ID = "sxInAuditYTG";
        }
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_in_the_audit;
    }

    @Override
    protected void initView() {
        auditData = (InTheAuditDataBean) getArguments().getSerializable("inTheAuditDataBean");

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);

        // The adapter receives dataList and the state once; setItems later passes that same list.
        auditAdapter = new InTheAuditAdapter(activity,dataList,auditData.getState());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(auditAdapter);

        // 刷新布局设置
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is incremented before the request and is rolled back on failure, so
                // a failed load-more retries that page on the next attempt.
                pageNum += 1;
                initAuditPresenter();
                auditPresenter.loadSettledList(auditData.getState(),pageNum,pageSize);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                initAuditPresenter();
                auditPresenter.loadSettledList(auditData.getState(),pageNum,pageSize);
            }
        });

    }

    @Override
    protected void initData() {
        auditAdapter.setOnStateClickListener(new InTheAuditAdapter.OnStateClickListener() {
            @Override
            public void onStateClick(int position) {
                // Only applications in state 0 open the web page; taps in any other state do
                // nothing.
                if(auditData.getState()==0){
                    // 店铺ID与pin后追加一位随机数字
                    Random r=new Random();
                    // nextInt(9) gives a digit from 0 to 8, which is appended as text. For
                    // example, store id 1234 with k = 5 gives "12345", and the pin gets the same
                    // digit.
                    int k=r.nextInt(9);
                    SettledListBean.DataBeanX.DataBean dataBean = dataList.get(position);
                    String shopId = String.valueOf(dataBean.getStoreId())+k;;
                    String pin = dataBean.getUserpin()+k;
                    openWebPage("https://portal.shop.example/?shopId=" + shopId + "&pin=" + pin + "#/Information",false,true);
                }

            }
        });
    }

    /**
     * isRefresh sets the share button, isTomm sets the setTongTianTa flag, and refresh is always
     * off. A url that contains one of the two sharetype markers overrides the share button, and
     * the no-share marker is checked first.
     */
    private void openWebPage(String url, boolean isRefresh,boolean isTomm) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(isRefresh);
        appToH5Bean.setTongTianTa(isTomm);
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list is replaced each time the fragment
        // resumes.
        pageNum=1;
        initAuditPresenter();
        auditPresenter.loadSettledList(auditData.getState(),pageNum,pageSize);
    }
}
