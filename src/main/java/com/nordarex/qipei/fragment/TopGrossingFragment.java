/*
 * Loads one ranking's goods page by page through RankPresenter, using the rank id given in the
 * arguments. loadData sets pageNo (back to 1, or one page further) before each request, and
 * onRankError steps it back so the failed page is asked for again. refreshData loads only while
 * the list is empty. Both success and failure finish the refresh layout of the hosting
 * TopGrossingActivity, and only when that activity hosts this fragment.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.TopGrossingActivity;
import com.nordarex.qipei.adapter.TopGrossingAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.RankDataBean;
import com.nordarex.qipei.bean.RankListDataBean;
import com.nordarex.qipei.presenter.RankPresenter;

import java.util.ArrayList;

/**
 * 排行榜的一个分类：分页加载该榜单的商品；刷新与加载更多由页面的刷新布局转来
 */
public class TopGrossingFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    private int rankId;
    /**
     * Page of the request in flight or the last one asked for; page 1 answers replace the list.
     */
    private int pageNo = 1;
    private ArrayList<RankListDataBean.DataBeanX.DataBean> goodsList = new ArrayList<>();
    private TopGrossingAdapter adapter;
    private RankPresenter presenter;

    public static TopGrossingFragment newInstance(RankDataBean.DataBean bean) {
        TopGrossingFragment fragment = new TopGrossingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankId", bean.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_top_grossing;
    }

    @Override
    protected void initView() {
        // Bundle.getInt gives 0 when the key is missing.
        rankId = getArguments().getInt("rankId");
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(R.id.top_grossing_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TopGrossingAdapter(activity, goodsList);
        adapter.setItemClickListener(new TopGrossingAdapter.TopGrossingItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty sku opens nothing; any other sku must parse as a decimal long.
                String sku = goodsList.get(position).getSku();
                if (!TextUtils.isEmpty(sku)) {
                    ProductDetailsJump.jump(activity, Long.valueOf(sku));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new RankPresenter(activity, new RankPresenter.RankView() {
            @Override
            public void onRankDataLoaded(RankDataBean data) {
            }

            @Override
            public void onRankListLoaded(RankListDataBean data) {
                // A page 1 answer replaces the list; later pages are appended to it.
                if (pageNo == 1) {
                    goodsList.clear();
                }
                if (data.getData() != null && data.getData().getData() != null) {
                    goodsList.addAll(data.getData().getData());
                }
                adapter.updateData(goodsList);
                finishRefresh();
            }

            @Override
            public void onRankError(String msg) {
                // If page 3 fails, pageNo goes back to 2, so the next load-more asks for page 3
                // again; page 1 stays 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                finishRefresh();
            }
        });
    }

    @Override
    public void refreshData() {
        // Loads only once while the list is empty; coming back to a tab that already has goods
        // sends nothing.
        if (goodsList.isEmpty()) {
            loadData(true, 1);
        }
    }

    /**
     * @param type 1 刷新（从第一页起），0 加载下一页
     */
    public void loadData(boolean isLoading, int type) {
        // With pageNo at 2, a type of 0 asks for page 3; type 1 always asks for page 1, and any
        // value other than 1 means the next page.
        pageNo = type == 1 ? 1 : pageNo + 1;
        presenter.getRankList(isLoading, rankId, pageNo, PAGE_SIZE);
    }

    private void finishRefresh() {
        // Both finish calls run, so whichever of refresh or load-more is active gets ended; with
        // another host activity, nothing happens.
        if (activity instanceof TopGrossingActivity && ((TopGrossingActivity) activity).refreshLayout != null) {
            ((TopGrossingActivity) activity).refreshLayout.finishRefresh();
            ((TopGrossingActivity) activity).refreshLayout.finishLoadMore();
        }
    }
}
