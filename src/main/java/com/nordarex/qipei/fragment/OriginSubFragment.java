/*
 * Shows one brand's goods in a two-column grid and pages through them when the parent
 * OriginMiningFragment asks. loadGoods restarts at page 1 for type 1, stops once past totalPage,
 * and otherwise asks the presenter for pageIndex with pageSize. The presenter's showOriginGoods
 * callback replaces the list on page 1 or appends to it, advances pageIndex and then calls the
 * parent's refreshLayout. A tap on an item opens either a native product detail screen or a web
 * page, depending on the item's purchase and commission flags.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.OriginDirectTopAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.OriginGoodsListDataBean;
import com.nordarex.qipei.bean.SourceProductDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.presenter.SourceProductPresenter;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * Must be hosted as a child of OriginMiningFragment, because loadGoods and the presenter callback
 * cast getParentFragment() to that class.
 */
public class OriginSubFragment extends BaseFragment {


    public RecyclerView recyclerView;
    private OriginDirectTopAdapter adapter;

    private SourceProductPresenter presenter;

    private ArrayList<OriginGoodsListDataBean.DataBeanX.DataBean> goodsList = new ArrayList<>();

    /**
     * Holds the brand id from newInstance and is sent as the first argument of loadOriginGoods.
     */
    private int categoryId;
    /**
     * The next page to request; a value of 1 tells the callback that the coming response replaces
     * the list.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until a page with items arrives.
     */
    private int totalPage;

    private void initPresenter() {
        if (presenter == null) {
            presenter = new SourceProductPresenter(activity, new SourceProductPresenter.SourceProductView() {
                @Override
                public void showSourceProduct(SourceProductDataBean bean) {
                }

                @Override
                public void showMessage(String message) {
                }

                @Override
                public void showError(String message) {
                }

                @Override
                public void showOriginGoods(OriginGoodsListDataBean bean) {
                    // pageIndex advances only after a response, so a value of 1 here means this
                    // response answers a refresh and the old items must be cleared first.
                    if (pageIndex == 1) {
                        goodsList.clear();
                        totalPage = 0;
                        adapter.setItems(goodsList);
                    }
                    if (bean != null && bean.getData().getData() != null && bean.getData().getData().size() != 0) {
                        goodsList.addAll(bean.getData().getData());
                        // The adapter is updated again when the page has items; an empty first page
                        // leaves the adapter showing the cleared list.
                        adapter.setItems(goodsList);
                        totalPage = bean.getData().getTotalPage();
                    }
                    // Advances even on an empty page. After an empty first page pageIndex is 2 and
                    // totalPage is 0, so the next load-more makes no request.
                    pageIndex++;
                    if (((OriginMiningFragment) getParentFragment()).refreshLayout != null) {
                        ((OriginMiningFragment) getParentFragment()).refreshLayout.b();
                        ((OriginMiningFragment) getParentFragment()).refreshLayout.c();
                    }
                }
            });
        }
    }

    public static OriginSubFragment newInstance(final int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        OriginSubFragment fragment = new OriginSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_origin_sub;
    }

    /**
     * Worked example: with totalPage 3, pageIndex is 4 after three pages; a load-more then sees 4
     * != 1 and 4 > 3, so it only calls the parent's indicator methods. Type 1 always makes a
     * request, since pageIndex 1 passes the check.
     */
    public void loadGoods(int type) {
        // 1-下拉刷新，2-加载更多
        if (type == 1) {
            pageIndex = 1;
        }
        if (pageIndex != 1 && pageIndex > totalPage) {
            if (((OriginMiningFragment) getParentFragment()).refreshLayout != null) {
                ((OriginMiningFragment) getParentFragment()).refreshLayout.b();
                ((OriginMiningFragment) getParentFragment()).refreshLayout.c();
            }
        } else {
            // The presenter is created here on first use because initData does not create it.
            if (presenter == null) {
                initPresenter();
            }
            presenter.loadOriginGoods(categoryId, pageIndex, pageSize);
        }
    }

    @Override
    protected void initView() {
        categoryId = getArguments().getInt("id", -1);
        recyclerView = mainView.findViewById(R.id.home_goods_list);
        // The adapter is built over the same goodsList instance that the callback later clears,
        // fills and passes to setItems.
        adapter = new OriginDirectTopAdapter(activity, goodsList);
        // Two columns, matching the span count of 2 given to the item decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(2, CommonUtils.dp2px(activity, 10.0F), CommonUtils.dp2px(activity, 0.0F)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OriginDirectTopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes goodsList directly. The purchase flag is checked before the
                // commission flag, and items with neither flag do nothing.
                OriginGoodsListDataBean.DataBeanX.DataBean bean = goodsList.get(pos);
                if (bean.isIfPurchase()) {
                    if (bean.getSku() != null && !bean.getSku().equals("")) {
                        // The sku must be a decimal number here; Long.valueOf throws on anything
                        // else.
                        long skuId = Long.valueOf(bean.getSku());
                        // 跳转商品详情
                        Bundle mBundle = new Bundle();
                        mBundle.putLong("id", skuId);
                        mBundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(activity, skuId);
                    }
                } else if(bean.isIfCommission()) {
                    if (bean.getSku() != null && !bean.getSku().equals("")) {
                        // Commission items open a product web page whose address is built from the
                        // sku, with a share button and a goods model for sharing.
                        String url = "https://item.shop.example/" + bean.getSku() + ".html";
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(url);
                        appToH5Bean.setShowShareBtn(true);//显示小分享
                        CommissionGoodsModel.PageListBean model = new CommissionGoodsModel.PageListBean();
                        model.setSkuid(bean.getSku());
                        model.setImagePath(bean.getImageUrl());
                        model.setName(bean.getGoodsName());
                        model.setPrice(Double.valueOf(bean.getStationPrice()));
                        appToH5Bean.setListBean(model);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        // SINGLE_TOP with CLEAR_TOP reuses a WebViewActivity already in the task
                        // and clears the activities above it instead of stacking a new copy.
                        WebViewActivity.startIfHttpUrl(activity,
                                appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshData() {
        // Requests page 1 through loadGoods, so the list is replaced when the response arrives.
        loadGoods(1);
    }
}
