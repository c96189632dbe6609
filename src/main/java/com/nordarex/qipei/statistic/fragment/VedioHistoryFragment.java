/*
 * Shows a shop's video history as two vertical lists, dates and the recordings for the selected
 * date, plus a no-data panel. showHistory loads a model, resets both selections to the first entry
 * and starts the first recording; a date click swaps the recordings shown; a play tap records the
 * playing date and item and hands its URL to the host activity. The two selection indexes are the
 * state shared by these paths, and initView must run before showHistory because it builds the
 * adapters and views.
 */
package com.nordarex.qipei.statistic.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.ShopVedioDetailActivity;
import com.nordarex.qipei.statistic.adapter.VedioHistoryAdapter;
import com.nordarex.qipei.statistic.adapter.VedioHistoryDateAdapter;
import com.nordarex.qipei.statistic.bean.VedioHistoryModel;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
/**
 * @Description：历史视频片段
 */

public class VedioHistoryFragment extends BaseFragment {

    private RecyclerView dateRecycler;
    private RecyclerView historyRecycler;
    private LinearLayout noDataLayout;

    private VedioHistoryAdapter historyAdapter;
    private VedioHistoryDateAdapter dateAdapter;

    private List<VedioHistoryModel.HistoryListBean> historyList;

    /**
     * Date and recording of the last played item, kept so its highlight can return when that date
     * is reselected.
     */
    private int selectedDateIndex = 0;
    private int selectedItemIndex = 0;

    private String filter;

    public static VedioHistoryFragment newInstance() {
        return new VedioHistoryFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vedio_history;
    }

    @Override
    protected void initView() {
        historyList = new ArrayList<>();
        dateAdapter = new VedioHistoryDateAdapter(activity, historyList);
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Highlight only on the date that holds the playing item: after playing item 2 of
                // date 0, clicking date 1 sets -1 (no highlight), and clicking date 0 again
                // restores item 2.
                if (position != selectedDateIndex) {
                    historyAdapter.setSelectedPosition(-1);
                } else {
                    historyAdapter.setSelectedPosition(selectedItemIndex);
                }
                showDateItems(position);
                dateAdapter.setSelectedPosition(position);
            }
        });
        dateRecycler = (RecyclerView) mainView.findViewById(R.id.recycleview_date);
        dateRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dateRecycler.setAdapter(dateAdapter);

        // Assigned after the date listener above that uses it; that works because the listener
        // only runs on a click, after initView returns.
        historyAdapter = new VedioHistoryAdapter(activity);

        historyRecycler = (RecyclerView) mainView.findViewById(R.id.recycleview);
        historyRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        historyRecycler.setAdapter(historyAdapter);

        historyAdapter.setOnPlayListener(new VedioHistoryAdapter.OnPlayListener() {
            @Override
            public void onPlay(int position, String url) {
                // Remembers which date and item are playing before passing the URL to the host,
                // which must be a ShopVedioDetailActivity or the cast throws ClassCastException.
                selectedDateIndex = dateAdapter.getSelectedPosition();
                selectedItemIndex = position;
                historyAdapter.setSelectedPosition(selectedItemIndex);
                ((ShopVedioDetailActivity)activity).showSourceError(false, url);
            }
        });

        noDataLayout = (LinearLayout) mainView.findViewById(R.id.ly_no_data);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshData() {

    }

    public void showHistory(VedioHistoryModel vedioHistoryModel) {
        // An empty history shows the no-data panel and leaves the previous list and selection
        // untouched.
        if(vedioHistoryModel.getHistory_list().size() < 1){
            showNoData();
        } else {
            hideNoData();
            if (historyList == null) {
                historyList = vedioHistoryModel.getHistory_list();
            } else {
                historyList.clear();
                historyList.addAll(vedioHistoryModel.getHistory_list());
            }
            if (historyList.size() > 0) {
                // Each load starts from the first date and its first recording, which also starts
                // playing if that date has any.
                selectedDateIndex = 0;
                selectedItemIndex = 0;
                dateAdapter.setSelectedPosition(selectedDateIndex);
                historyAdapter.setSelectedPosition(selectedItemIndex);
                showDateItems(0);
                if(historyList.get(0).getList().size() > 0){
                    ((ShopVedioDetailActivity)activity).showSourceError(false, historyList.get(0).getList().get(0).getUrl());
                }
            }
        }
    }

    public void setFilter(String filter){
        this.filter = filter;
    }

    private void showDateItems(int position){
        // Positions past the end are ignored; a date with an empty list shows the no-data panel
        // instead of the recordings.
        if(historyList.size() > position){
            List<VedioHistoryModel.HistoryListBean.ListBean> items = historyList.get(position).getList();
            if (historyList.get(position).getList() != null && historyList.get(position).getList().size() < 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                historyRecycler.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                historyRecycler.setVisibility(View.VISIBLE);
                historyAdapter.a(items);
            }
        }
    }
}
