/*
 * Shows one shop's purchase orders, ten per page, with pull-to-refresh and load-more, above a
 * header with the shop name, three-month purchase amount and account manager. The shop bean
 * arrives as the "shopListBean" extra. initData fills the header and starts the first order page
 * and the plan request. loadOrders creates the presenter on first use and is called before each
 * presenter request, so presenter is never null there. The pageNo and totalPages fields are shared
 * between the refresh listener and the presenter callbacks.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.PlanListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.bean.ShopOrderDataBean;
import com.nordarex.qipei.bean.ShopPlanInfoDataBean;
import com.nordarex.qipei.presenter.ShopOrderPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class PlanListActivity extends BaseActivity {

    private PlanListDataBean.DataBean.ShopListBean shopBean;

    private RecyclerView orderRecyclerView;
    public  SmartRefreshLayout refreshLayout;
    private ShopOrderPresenter presenter;
    private ArrayList<ShopOrderDataBean.DataBeanX.DataBean> orders = new ArrayList<>();
    private PlanListAdapter adapter;

    private TextView priceView;
    private TextView shopNameView;
    private TextView managerView;
    private ImageView noDataIcon;
    /**
     * pageNo is the page most recently requested, starting at 1. totalPages is updated from each
     * order response.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPages;

    private void loadOrders() {
        if (presenter == null) {
            presenter = new ShopOrderPresenter(this, new ShopOrderPresenter.ShopOrderView() {
                @Override
                public void showError(String msg) {

                }

                @Override
                public void showMessage(String msg) {
                    // Any message from the presenter is treated as no data: the list is hidden and
                    // both refresh and load-more indicators are stopped. A failed load-more gives
                    // its page back so the next attempt requests it again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    noDataIcon.setVisibility(View.VISIBLE);
                    orderRecyclerView.setVisibility(View.GONE);
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void showShopOrders(ShopOrderDataBean allOrders) {
                    // Page 1 replaces the list and later pages append. For example, a first page
                    // of 10 with totalPages 3, then page 2, gives 20 orders shown.
                    if (pageNo == 1) {
                        orders.clear();
                    }
                    totalPages = allOrders.getData().getTotalPage();
                    orders.addAll(allOrders.getData().getData());
                    adapter.setOrders(orders);
                    if (orders.size() < 1) {
                        noDataIcon.setVisibility(View.VISIBLE);
                        orderRecyclerView.setVisibility(View.GONE);
                    } else {
                        noDataIcon.setVisibility(View.GONE);
                        orderRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                }

                @Override
                public void showShopPlan(ShopPlanInfoDataBean shopPlanModel) {
                    // The manager label comes from the separate shop-plan request, so it can
                    // appear before or after the orders.
                    managerView.setText("上任客户经理: " + shopPlanModel.getData().getCustomerManager());
                }
            });
        }
    }

    public static void start(Context context, PlanListDataBean.DataBean.ShopListBean shopListBean) {
        Intent starter = new Intent(context, PlanListActivity.class);
        starter.putExtra("shopListBean", shopListBean);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_plan_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("采购详情");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        orderRecyclerView = (RecyclerView) findViewById(R.id.order_recycler_view);
        priceView = (TextView) findViewById(R.id.price_order_view);
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        managerView = (TextView) findViewById(R.id.mannger_view);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanListAdapter(this, orders);
        orderRecyclerView.setAdapter(adapter);
        // 刷新布局配置
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        //监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The page is advanced before the check. With totalPages 2 and pageNo 2, pageNo
                // becomes 3, which is over the total, so no request is made.
                pageNo ++;
                if (pageNo > totalPages) {
                    if (PlanListActivity.this.refreshLayout != null) {
                        PlanListActivity.this.refreshLayout.c();
                        PlanListActivity.this.refreshLayout.b();
                    }
                } else {
                    loadOrders();
                    presenter.loadShopOrders(pageNo, pageSize, shopBean.getStoreId() + "");
                }


            }
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showShopOrders clear the old list before adding the
                // fresh results.
                pageNo = 1;
                loadOrders();
                presenter.loadShopOrders(pageNo, pageSize, shopBean.getStoreId() + "");
            }

        });
    }

    @Override
    protected void initData() {
        // The bean must be present; its name and amount fill the header, and its store id, turned
        // into a string, keys both requests.
        shopBean = (PlanListDataBean.DataBean.ShopListBean) getIntent().getSerializableExtra("shopListBean");
        shopNameView.setText("门店名称: " + shopBean.getName());
        priceView.setText("近3月采购金额(元) :¥" + shopBean.getTgmv());
        loadOrders();
        presenter.loadShopOrders(pageNo, pageSize, shopBean.getStoreId() + "");
        loadOrders();
        presenter.loadShopPlan(shopBean.getStoreId() + "");
    }
}
