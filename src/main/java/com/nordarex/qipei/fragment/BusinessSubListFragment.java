/*
 * Shows one category's videos in a two-column grid, paging through them with a running page
 * counter. The parent BusinessSubFragment creates it with a VlistBean and drives reloads by
 * calling loadPage from its own refresh layout. Each showVideoList result either replaces the list
 * (page 1) or appends to it, advances the counter, and then calls back into the parent's refresh
 * layout. Like events received over EventBus mark the matching video as liked.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PlayVideoActivity;
import com.nordarex.qipei.adapter.BusinessVideoAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;
import com.nordarex.qipei.bean.NewBusinessTopProductDataBean;
import com.nordarex.qipei.presenter.BusinessVideoPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class BusinessSubListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private BusinessVideoAdapter adapter;
    private BusinessVideoPresenter presenter;

    /**
     * The same list instance is given to the adapter, and the click handler reads from it by
     * position. Every response is merged into it.
     */
    private ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos = new ArrayList<>();
    private NewBusinessTopProductDataBean.DataBean.VlistBean category;
    /**
     * Next page to request. It starts at 1, is set back to 1 by loadPage(1), and goes up by one
     * after each non-empty response.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Read from the "mId" argument. newInstance does not store one, so an instance made there gets
     * -1 and only the category request is sent.
     */
    private int listId;

    /**
     * Stores the category as a Serializable under "dataBean", which initView reads back.
     */
    public static BusinessSubListFragment newInstance(NewBusinessTopProductDataBean.DataBean.VlistBean category) {
        Bundle args = new Bundle();
        BusinessSubListFragment fragment = new BusinessSubListFragment();
        args.putSerializable("dataBean", category);
        fragment.setArguments(args);
        return fragment;
    }

    public void initPresenter() {
        if (presenter == null) {
            presenter = new BusinessVideoPresenter(activity, new BusinessVideoPresenter.BusinessVideoView() {

                @Override
                public void showVideoList(BusinessVideoListDataBean returnData) {
                    // A null or empty batch leaves both videos and page unchanged, so the next
                    // load asks for the same page again.
                    if (returnData.getData() != null && returnData.getData().getData() != null && returnData.getData().getData().size() != 0) {
                        // Example: the first load requests page 1, replaces the list, and sets
                        // page to 2. A load-more then requests page 2, appends it, and sets page
                        // to 3.
                        if (page == 1) {
                            videos.clear();
                            videos.addAll(returnData.getData().getData());
                            adapter.setVideos(videos);
                        } else {
                            videos.addAll(returnData.getData().getData());
                            adapter.refreshData(recyclerView, videos);
                        }
                        page++;
                    }
                    // The cast requires the parent fragment to be a BusinessSubFragment. Its
                    // refresh layout is called here after every successful response, whether or
                    // not any data came back.
                    if (((BusinessSubFragment)getParentFragment()).refreshLayout != null)
                        ((BusinessSubFragment)getParentFragment()).refreshLayout.b();

                    if (((BusinessSubFragment)getParentFragment()).refreshLayout != null)
                        ((BusinessSubFragment)getParentFragment()).refreshLayout.c();
                }

                @Override
                public void showError(String errorMessage) {

                    // On error the page counter is unchanged, so a retry requests the same page.
                    if (((BusinessSubFragment)getParentFragment()).refreshLayout != null)
                        ((BusinessSubFragment)getParentFragment()).refreshLayout.g(false);

                    if (((BusinessSubFragment)getParentFragment()).refreshLayout != null)
                        ((BusinessSubFragment)getParentFragment()).refreshLayout.h(false);
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_business_sub_lists;
    }

    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroy. The instance receives like
        // events only between those two points.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.play_recycle_view);
        category = (NewBusinessTopProductDataBean.DataBean.VlistBean) getArguments().getSerializable("dataBean");
        listId = getArguments().getInt("mId", -1);
        

        // Two-column grid with 10dp spacing, passed through dp2px.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(2,
                CommonUtils.dp2px(activity, 10.0F), CommonUtils.dp2px(activity, 0.0F)));
        adapter = new BusinessVideoAdapter(activity, videos);
        recyclerView.setAdapter(adapter);


        adapter.setListener(new BusinessVideoAdapter.OnVideoItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayVideoActivity.startFromBusinessVideo(activity,videos.get(position));
            }
        });
    }


    /**
     * Runs on the main thread. It marks the first video whose id equals the event's id as liked
     * and resets the adapter with the list. It stops at that first match. When no id matches,
     * nothing changes.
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
        
        // The counter is 1 at creation, so the first load fetches page 1 and replaces the list.
        loadPage(page);
    }

    @Override
    public void refreshData() {

    }

    /**
     * Only the value 1 is honoured, by resetting the counter. Any other value requests the current
     * counter page. When both a category and a list id are present, both requests are sent with
     * the same page.
     */
    public void loadPage(int new_page) {
        if (new_page == 1)
            page = new_page;
        
        initPresenter();
        
        if (category != null)
            presenter.loadVideoList(1, category.getId(), page, pageSize);
        
        if(listId!=-1)
            presenter.loadVideoListByRange(listId,page,pageSize);
    }

}
