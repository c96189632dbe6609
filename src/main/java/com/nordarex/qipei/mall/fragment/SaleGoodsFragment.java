/*
 * Shows a searchable, paged list of sale goods loaded through a presenter that reports back via
 * the listener methods. Search, the refresh-layout callbacks and the first load call loadGoods
 * with the shared pageIndex, where page 1 replaces the list and later pages append. Tapping a row
 * asks the host activity to add that item to its cart, and reloading from page 1 also refreshes
 * the cart. The host must be a SaleGoodsListActivity, since both calls cast to it.
 */
package com.nordarex.qipei.mall.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.mall.SaleGoodsListActivity;
import com.nordarex.qipei.mall.contract.SaleGoodsListView;
import com.nordarex.qipei.mall.adapter.SaleProductListAdapter;
import com.nordarex.qipei.mall.bean.SaleGoodsListModel;
import com.nordarex.qipei.mall.presenter.SaleGoodsPresenter;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.List;

public class SaleGoodsFragment extends BaseFragment implements SaleGoodsListView.Listener {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private EditCancelView searchView;
    private LinearLayout noDataLayout;
    private TextView noDataTips;
    private ImageView noDataImage;
    private SaleProductListAdapter goodsAdapter;
    private List<SaleGoodsListModel.ListBean> goodsList;

    private SaleGoodsPresenter goodsPresenter;
    /**
     * Next page to request; reset to 1 for a fresh list and raised after each successful result.
     */
    private int pageIndex = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_product_list;
    }

    @Override
    protected void initView() {
        goodsList = new ArrayList<>();
        // The adapter shares goodsList, so list changes show after notifyDataSetChanged.
        goodsAdapter = new SaleProductListAdapter(activity, goodsList);
        // The row's SKU id and serial code go to the host activity's cart.
        goodsAdapter.setItemClickListener(new SaleProductListAdapter.SaleItemListener() {
            @Override
            public void onItemClick(int position) {
                ((SaleGoodsListActivity) activity).addToCart(goodsList.get(position).getSkuId(),goodsList.get(position).getSerialCode());
            }
        });

        searchView = (EditCancelView) mainView.findViewById(R.id.editcancel_view);
        searchView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String key) {
                pageIndex = 1;
                loadGoods(true);
            }
        });

        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(goodsAdapter);

        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Reloads from page 1 and also refreshes the host's cart, while b only fetches the
                // next page.
                pageIndex = 1;
                loadGoods(false);
                ((SaleGoodsListActivity)activity).refreshCart();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadGoods(false);
            }
        });

        noDataLayout = (LinearLayout) mainView.findViewById(R.id.no_data);
        noDataImage = (ImageView) mainView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) mainView.findViewById(R.id.nodata_tips);
        // The shared layout's filter button is hidden here.
        findViewById(R.id.filter_button).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        pageIndex = 1;
        // The presenter is created here, just before the first request, since loadGoods calls it.
        goodsPresenter = new SaleGoodsPresenter(activity, this);
        loadGoods(true);
    }

    @Override
    public void refreshData() {

    }

    private void loadGoods(boolean loading) {
        String name = searchView.getContent();
        // Sends the search text, an empty second argument, the page number, a fixed page size of
        // 10 and the loading flag.
        goodsPresenter.querySaleGoods(name,"",pageIndex,10,loading);
    }

    @Override
    public void showSaleGoods(SaleGoodsListModel model) {
        // The page-1 check runs before pageIndex is raised, so a fresh load replaces the rows and
        // later loads append.
        if (1 == pageIndex) {
            goodsList.clear();
        }
        if (model.getList() != null) {
            goodsList.addAll(model.getList());
            // The image base URL is updated only when the result carries a list.
            goodsAdapter.setImageBaseUrl(model.getPreUrl());
        }
        goodsAdapter.notifyDataSetChanged();
        // Raised even when the list is null, so the next request asks for the following page.
        pageIndex++;

        updateListState();
    }

    @Override
    public void showSaleGoodsError(String error) {
        // On error pageIndex stays as it is, so the next load retries the same page.
        noDataTips.setText(error);
        updateListState();
    }

    public void updateListState(){
        // The empty layout appears only when no rows are held, so an error after earlier pages
        // keeps the list on screen.
        if (goodsList.size() < 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.mipmap.icon_search_no_data);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.f();
        refreshLayout.g();
    }
}
