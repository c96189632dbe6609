/*
 * Shows a searchable, paged list of commission products fetched from a remote service. Search, the
 * two refresh-layout callbacks and the first load all go through loadProducts, and they share
 * pageIndex. Setting pageIndex to 1 before a call makes the result replace the list; otherwise the
 * result is appended. The observer adds results, moves pageIndex on by one and switches between
 * the list and an empty-state layout. An eye toggle shows or hides commission amounts in the
 * adapter.
 */
package com.nordarex.qipei.mall.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.mall.adapter.CommissionProductListAdapter;
import com.nordarex.qipei.mall.bean.CommissionProductListModel;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaleCommissionProductFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private EditCancelView searchView;
    private ImageView visibleToggle;
    private LinearLayout noDataLayout;
    private TextView noDataTips;
    private ImageView noDataImage;

    private CommissionProductListAdapter productAdapter;
    private List<CommissionProductListModel.ProductListBean.PageListBean> productList;
    /**
     * Next page to request; set to 1 for a fresh list and raised after each non-null result.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_commission_product_list_sale;
    }

    @Override
    protected void initView() {
        searchView = (EditCancelView) mainView.findViewById(R.id.editcancel_view);
        searchView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String key) {
                // A new search starts over from page 1 with the loading indicator on.
                pageIndex = 1;
                loadProducts(true);
            }
        });
        visibleToggle = (ImageView) mainView.findViewById(R.id.imv_tip_visible);
        // Starts selected, matching the adapter's commission display turned on below.
        visibleToggle.setSelected(true);
        visibleToggle.setOnClickListener(this);

        productList = new ArrayList<>();
        // The adapter holds this same list instance, so changes to productList show after
        // notifyDataSetChanged.
        productAdapter = new CommissionProductListAdapter(activity, productList);
        productAdapter.setShowCommission(true);
        productAdapter.setShowQrCode(true);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(productAdapter);

        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // This callback reloads from page 1, while b asks for the current pageIndex, which
                // is the page after the last one loaded.
                pageIndex = 1;
                loadProducts(false);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadProducts(false);
            }
        });

        noDataLayout = (LinearLayout) mainView.findViewById(R.id.no_data);
        noDataImage = (ImageView) mainView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) mainView.findViewById(R.id.nodata_tips);

    }

    @Override
    protected void initData() {
        pageIndex = 1;
        loadProducts(true);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_tip_visible:
                // The toggle's selected state mirrors whether commission amounts are shown.
                if (visibleToggle.isSelected()) {
                    visibleToggle.setSelected(false);
                    productAdapter.setShowCommission(false);
                } else {
                    visibleToggle.setSelected(true);
                    productAdapter.setShowCommission(true);
                }
                break;
        }
    }

    /**
     * Sends the search text, page number, page size and a fixed sort key as JSON to the
     * "wjproduct" service. The loading flag is passed to the observer; refresh callbacks pass
     * false.
     */
    private void loadProducts(boolean loading) {
        String name = searchView.getContent();
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class, "wjproduct");
        HashMap<String, String> maps = new HashMap<>(4);
        maps.put("skuName", name);
        maps.put("index", pageIndex + "");
        maps.put("pageSize", pageSize + "");
        maps.put("sort", "prodSource");

        // The response is unwrapped, wrapped with the loading transformer, bound to the fragment's
        // lifecycle and handed to the observer below.
        apiService.getCommissionProductList("wjproduct.commission.product.list", JsonUtils.toJson(maps).toString())
                .compose(new ResponseTransformer<CommissionProductListModel>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<CommissionProductListModel>(activity,this,loading,true){
                    @Override
                    public void onSuccess(CommissionProductListModel result) {
                        onModelLoaded(result);
                    }

                    public void onModelLoaded(CommissionProductListModel model) {
                        if (model != null) {
                            // Page 1 replaces the list and later pages append. After the first
                            // load pageIndex is 2, so the next b request fetches index 2.
                            if (1 == pageIndex) {
                                productList.clear();
                            }
                            // A missing product list or page list adds nothing, but the page
                            // counter still moves on.
                            if (model.getProductList() != null && model.getProductList().getPageList() != null) {
                                productList.addAll(model.getProductList().getPageList());
                            }
                            // Detail and image base URLs are taken from each response, so the
                            // latest page's prefixes apply to every row.
                            productAdapter.setDetailBaseUrl(model.getJdItemPrefix());
                            productAdapter.setImageBaseUrl(model.getImgPathPrefix());
                            productAdapter.notifyDataSetChanged();
                            pageIndex++;
                        } else {
                            // A null model leaves the list and pageIndex unchanged and only sets
                            // the error tip.
                            noDataTips.setText(getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        noDataTips.setText(getResources().getString(R.string.net_error_try_later));
                        // Called by hand so a failure also updates the empty state and the refresh
                        // layout.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // The empty layout is shown whenever the list has no rows, both after an
                        // empty result and after a failure.
                        if (productList.size() < 1) {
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
                });
    }
}
