/*
 * Loads one list chosen by type id through PlayPresenter, PAGE_SIZE items at a time, and the
 * presenter answers through the show methods. page holds the next page to request: a refresh
 * resets it to 1, and only a non-empty answer advances it. Like and view taps store the tapped row
 * in pendingPosition, and that row's counters go up locally when the answer arrives. The pull
 * layout is finished after every list answer, whether it succeeds or fails.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.PlayFragmentAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.PlayLikeBean;
import com.nordarex.qipei.bean.PlayListBean;
import com.nordarex.qipei.bean.PlayLookBean;
import com.nordarex.qipei.bean.PlayTypeBarBean;
import com.nordarex.qipei.presenter.PlayPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * The 'play well' list of one type (the type's id picks the list; 0 is all): paged cards with
 * like, share and view.
 */
public class PlayFragment extends BaseFragment implements PlayPresenter.PlayView {

    private static final int PAGE_SIZE = 10;

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private PlayFragmentAdapter adapter;
    private PlayPresenter presenter;
    private final ArrayList<PlayListBean.DataBeanX.DataBean> items = new ArrayList<>();
    private PlayTypeBarBean.DataBean type;
    /**
     * Next page to request; while it is 1, the next answer replaces the whole list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Stays -1 until a like or view tap; each tap overwrites it, and the answer updates whichever
     * row it holds at that moment.
     */
    private int pendingPosition = -1;

    public static PlayFragment newInstance(PlayTypeBarBean.DataBean type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        PlayFragment fragment = new PlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_play;
    }

    @Override
    protected void initView() {
        // With no type in the arguments, type stays null and loadPage sends 0.
        type = (PlayTypeBarBean.DataBean) getArguments().getSerializable("type");
        recyclerView = (RecyclerView) findViewById(R.id.play_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlayFragmentAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PlayFragmentAdapter.PlayItemClickListener() {
            @Override
            public void onShareClick(int position) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Only the title text is shared, through the system chooser with no heading.
                intent.putExtra(Intent.EXTRA_TEXT, items.get(position).getTitle());
                startActivity(Intent.createChooser(intent, null));
            }

            @Override
            public void onLikeClick(int position) {
                // An item already liked sends no request.
                if (items.get(position).getIsLike() == 1) {
                    return;
                }
                pendingPosition = position;
                presenter.likePlay(items.get(position).getId());
            }

            @Override
            public void onTopClick(int position) {
                pendingPosition = position;
                presenter.loadPlayLook(items.get(position).getId());
            }
        });
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // page is reset before the request, so the answer clears the old list.
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadPage();
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new PlayPresenter(activity, this);
        loadPage();
    }

    @Override
    public void refreshData() {
    }

    private void loadPage() {
        // The first argument is true only for page 1 and false for every later page.
        presenter.loadPlayList(page == 1, type == null ? 0 : type.getId(), page, PAGE_SIZE);
    }

    /**
     * Both layout calls run after every list answer, success or failure, so the layout is ended
     * whichever action started it.
     */
    private void finishRefresh() {
        refreshLayout.f();
        refreshLayout.g();
    }

    @Override
    public void showTypeBar(PlayTypeBarBean data) {
    }

    @Override
    public void showPlayList(PlayListBean data) {
        // page is read before it is advanced. A refresh sets page to 1; an answer of 10 items
        // clears the list, adds the 10 and moves page to 2, so the next load-more asks for page 2.
        if (page == 1) {
            items.clear();
        }
        // An empty or missing answer leaves page unchanged, so the next load-more asks for the
        // same page again.
        if (data.getData() != null && data.getData().getData() != null && !data.getData().getData().isEmpty()) {
            items.addAll(data.getData().getData());
            page++;
        }
        adapter.refresh(recyclerView, items);
        finishRefresh();
        // The no-data view depends on the whole list, not on this page: an empty later page keeps
        // the earlier rows visible.
        if (items.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void showLikeResult(PlayLikeBean data) {
        // The bounds check covers a list that changed or shrank between the tap and the answer.
        if (pendingPosition >= 0 && pendingPosition < items.size()) {
            PlayListBean.DataBeanX.DataBean item = items.get(pendingPosition);
            // The row is updated locally, without reloading: a like count of 7 becomes 8 and the
            // row redraws.
            item.setIsLike(1);
            item.setLikeNum(item.getLikeNum() + 1);
            adapter.notifyItemChanged(pendingPosition);
        }
    }

    @Override
    public void showPlayLook(PlayLookBean data) {
        if (pendingPosition >= 0 && pendingPosition < items.size()) {
            PlayListBean.DataBeanX.DataBean item = items.get(pendingPosition);
            item.setViewNum(item.getViewNum() + 1);
            adapter.notifyItemChanged(pendingPosition);
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showListError(String msg) {
        // A list failure only finishes the layout; page keeps its value, so a retry asks for the
        // same page.
        finishRefresh();
    }

    @Override
    public void showLikeError(String msg) {
        MessageUtils.showToast(activity, msg);
    }

    @Override
    public void showLookError(String msg) {
    }
}
