/*
 * Shows a paged list of shops filtered by a status string passed to newInstance. initData only
 * reads the status, and requests start from refreshData or the refresh layout's listener, each of
 * which calls loadShops with the current pageIndex. showShops clears the list for page 1 and
 * appends rows for later pages. After success or failure, onComplete shows or hides the empty view
 * based on the list size.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ShopListAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.ShopInfoBean;
import com.nordarex.qipei.bean.ShopModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<ShopInfoBean> shops;
    private ShopListAdapter shopAdapter;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Default used until initData reads the argument; loadShops sends whatever value is set at
     * call time.
     */
    private String status = "0";
    private int pageIndex = 1;
    private int pageSize = 10;

    public ShopFragment() {

    }

    public static ShopFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView() {
        shops = new ArrayList<ShopInfoBean>();
        shopAdapter = new ShopListAdapter(getActivity(), shops);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(shopAdapter);
        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadShops();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // The index is raised before the request and not rolled back on failure or on an
                // empty page, so the next call asks for the page after it.
                pageIndex ++;
                loadShops();
            }
        });
    }

    @Override
    protected void initData() {
        status = getArguments().getString("status");
    }

    @Override
    public void refreshData() {
        pageIndex = 1;
        loadShops();
    }

    private void loadShops() {
        RetailApiService upLoadService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, Object> map = new HashMap<>();
        // Every value is sent as a string, e.g. pageIndex "2" and pageSize "10".
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("status", status);
        upLoadService.getShop("diqinGw.queryNewShopList", JsonUtils.toJson(map).toString()).
                compose(new ResponseTransformer<>()).compose(new LoadingTransformer<>(activity, true)).
                compose(bindToLifecycle()).subscribe(new RequestObserver<ShopModel>(activity, activity, true, true) {
            @Override
            public void onSuccess(ShopModel response) {
                showShops(response);
            }

            @Override
            public void onFail(Throwable e) {
                e.printStackTrace();
                // Calls onComplete by hand so that a failure also updates the empty view and the
                // refresh layout.
                onComplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (shops.size() < 1) {
                    showNoData();
                } else {
                    hideNoData();
                }
                refreshLayout.f();
                refreshLayout.g();
            }
        });
    }

    private void showShops(ShopModel shopModel){
        // A response with no page or no rows changes nothing, so an empty first page keeps rows
        // from an earlier load. For example, page 1 with 10 rows clears the list and shows 10, and
        // page 2 with 10 more shows 20.
        if (shopModel != null && shopModel.getPage() != null
                && shopModel.getPage().getRows() != null
                && shopModel.getPage().getRows().size() > 0) {
            if (pageIndex == 1) {
                shops.clear();
            }
            shops.addAll(shopModel.getPage().getRows());
            shopAdapter.notifyDataSetChanged();
        }
    }
}
