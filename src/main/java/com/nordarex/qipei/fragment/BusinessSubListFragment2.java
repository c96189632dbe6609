/*
 * Shows a two-column video grid that owns its own pull-to-refresh layout, paging through the
 * presenter with a running page counter. newInstance stores a list id under "mId", so loads go
 * through loadVideoListByRange. Refresh resets the counter to 1 and replaces the list, while
 * load-more appends the next page. Like events from EventBus mark the matching video as liked.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PlayVideoActivity;
import com.nordarex.qipei.adapter.BusinessVideoAdapter2;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;
import com.nordarex.qipei.bean.NewBusinessTopProductDataBean;
import com.nordarex.qipei.presenter.BusinessVideoPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class BusinessSubListFragment2 extends BaseFragment {

    /**
     * Public, and set from the layout in initView. The presenter callbacks check it for null
     * before calling it.
     */
    public SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BusinessVideoAdapter2 adapter;
    private BusinessVideoPresenter presenter;

    /**
     * Shared with the adapter when it is created, and read by position in the click handler.
     */
    private ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos = new ArrayList<>();
    private NewBusinessTopProductDataBean.DataBean.VlistBean category;
    /**
     * Next page to request. Refresh sets it to 1, and each non-empty response increments it.
     */
    private int page = 1;
    private int pageSize = 10;
    private int listId;

    /**
     * mId is stored under "mId" and picks the page id. A value of 3 gives one id and every other
     * value the other.
     */
    public static BusinessSubListFragment2 newInstance(int mId) {
        Bundle args = new Bundle();
        BusinessSubListFragment2 fragment = new BusinessSubListFragment2();
        args.putInt("mId",mId);
        if (mId == 3) {
            fragment.PAGE_ID="hyt_1597626657605|8";
        } else {
            fragment.PAGE_ID="hyt_1597626657605|9";
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void initPresenter() {
        if (presenter == null) {
            presenter = new BusinessVideoPresenter(activity, new BusinessVideoPresenter.BusinessVideoView() {

                @Override
                public void showVideoList(BusinessVideoListDataBean returnData) {
                    // A null or empty batch leaves the list and counter as they were, so the next
                    // load repeats the same page.
                    if (returnData.getData() != null && returnData.getData().getData() != null && returnData.getData().getData().size() != 0) {
                        if (page == 1) {
                            videos.clear();
                            videos.addAll(returnData.getData().getData());
                            // Page 1 hands the adapter the whole list. Later pages pass only the
                            // newly received batch to appendData, after adding it to videos as
                            // well.
                            adapter.setVideos(videos);
                        } else {
                            videos.addAll(returnData.getData().getData());
                            adapter.appendData(recyclerView, returnData.getData().getData());
                        }
                        page++;
                    }
                    if (refreshLayout != null)
                        refreshLayout.b();

                    if (refreshLayout != null)
                        refreshLayout.c();
                }

                @Override
                public void showError(String errorMessage) {

                    // On error the counter stays put, so the next pull asks for the same page.
                    if (refreshLayout != null)
                        refreshLayout.g(false);

                    if (refreshLayout != null)
                        refreshLayout.h(false);
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_business_sub_list;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.play_recycle_view);
        // newInstance puts no "dataBean", so for those instances category is null and loadData
        // only sends the range request.
        category = (NewBusinessTopProductDataBean.DataBean.VlistBean) getArguments().getSerializable("dataBean");
        listId = getArguments().getInt("mId", -1);
        
        // Unlike BusinessSubListFragment, this fragment finds and configures its own refresh
        // layout rather than relying on a parent's.
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(2,
                CommonUtils.dp2px(activity, 10.0F), CommonUtils.dp2px(activity, 0.0F)));
        adapter = new BusinessVideoAdapter2(activity, videos);
        recyclerView.setAdapter(adapter);


        adapter.setListener(new BusinessVideoAdapter2.OnVideo2ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayVideoActivity.startFromBusinessVideo(activity,videos.get(position));
            }
        });

        // Refresh sets page to 1 first, so its response takes the replace path. Load-more keeps
        // the counter, so its response is appended.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }


    /**
     * Delivered on the main thread. It sets isLike to 1 on the first video with the event's id,
     * resets the adapter, and stops. When no id matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusinessVideoListDataBean.DataBeanX.DataBean event) {

        for (int i = 0; i < videos.size(); i++){
            if (videos.get(i).getId() == event.getId()){
                videos.get(i).setIsLike(1);
                adapter.setVideos(videos);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

        // Initial load with the counter at 1.
        loadData();
    }

    @Override
    public void refreshData() {

    }

    /**
     * Requests the current counter page. Callers that need a reload from the start set page to 1
     * first, as onRefresh does.
     */
    public void loadData() {

        initPresenter();

        if (category != null)
            presenter.loadVideoList(1, category.getId(), page, pageSize);

        if(listId!=-1)
            presenter.loadVideoListByRange(listId,page,pageSize);
    }

}
