/*
 * Shows a paged, searchable two-column grid of shops fetched from the server, with pull-to-refresh
 * and load-more. Every fetch goes through loadData. It sends the current page, a fixed page size
 * of 10, a constant indicator key and the search box text, then puts the returned shops into the
 * shops list that backs the adapter. The page field is shared state. Search, cancel and refresh
 * reset it to 1 so the next result clears the list, load-more keeps it, and each result that
 * carries a list advances it by one.
 */
package com.nordarex.qipei.statistic.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.VedioListAdapter;
import com.nordarex.qipei.statistic.bean.VedioListModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * 统计 - 视频监控 - 店铺列表
 * 视频监控 - 店铺列表 fragment
 */
public class VedioListFragment extends BaseFragment {



    private EditCancelView searchView;
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter at construction and only changed in place through clear and addAll,
     * never reassigned, so the adapter and the fragment keep working on the same instance.
     */
    private List<VedioListModel.ShopListBean.ListBean> shops;
    private VedioListAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout noDataLayout,searchLayout;
    private ImageView noDataImage;
    private TextView noDataTips;
    /**
     * page is the next page to request and starts at 1, while pageSize is sent unchanged on every
     * request. Example: after the first result with items, page becomes 2, so the next load-more
     * asks for page 2.
     */
    private int page=1,pageSize=10;

    public static VedioListFragment newInstance() {
        VedioListFragment fragmen = new VedioListFragment();
        return fragmen;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView() {
        shops=new ArrayList<>();
        adapter=new VedioListAdapter(activity,shops);

        searchLayout=mainView.findViewById(R.id.ly_search);
        searchView = mainView.findViewById(R.id.editcancel_view);
        searchView.setBackgroundResource(R.color.transparent_background);
        searchView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String s) {
                // A new search restarts at page 1 so handleResult drops the old results instead of
                // appending to them, and this load shows the loading indicator.
                page=1;
                loadData(true);
            }
        });
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {
                // Clearing the search box also restarts from page 1 and reloads with the now-empty
                // keyword.
                page=1;
                loadData(true);
            }

            @Override
            public void afterTextChanged(String s) {
            }

            @Override
            public void onTextChanged(String s) {

            }
        });

        recyclerView = mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        // The first argument 2 matches the GridLayoutManager span count, and 16dp is converted to
        // pixels for both spacing arguments.
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(2, CommonUtils.dp2px(activity,16.0F), CommonUtils.dp2px(activity,16.0F)));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 without the loading indicator, and the
                // refresh header is stopped later in onComplete.
                page=1;
                loadData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current page, which the previous result already advanced
                // past the last loaded page.
                loadData(false);
            }
        });

        noDataLayout = (LinearLayout) mainView.findViewById(R.id.no_data);
        noDataImage = (ImageView) mainView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) mainView.findViewById(R.id.nodata_tips);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    public void refreshData() {

    }

    private void loadData(boolean showLoading) {
        // The keyword is read from the search view on every request, so refresh and load-more keep
        // the active filter.
        String keyword=searchView.getContent();

        RetailApiService apiService=ServiceFactory.create(RetailApiService.class);
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page+"");
        map.put("pageSize",pageSize+"");
        map.put("indicatorKey","camera_shop_list");

        map.put("shopName",keyword);
        // The parameters are serialized to JSON and sent along with the method string. The
        // response goes through ResponseTransformer and LoadingTransformer and is bound to the
        // fragment lifecycle, so callbacks stop once the fragment is gone.
        apiService.getVedioList("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<VedioListModel>())
                .compose(new LoadingTransformer<VedioListModel>(activity,true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<VedioListModel>(activity,this,showLoading,true) {

                    @Override
                    public void onSuccess(VedioListModel model) {
                        handleResult(model);
                    }

                    public void handleResult(VedioListModel model) {
                        // A null model or a missing shop_list is reported with the network-error
                        // tip, and the shops list is left untouched in that case.
                        if(model!=null&&model.getShop_list()!=null){
                            // The server controls the search bar: only the exact string "1" shows
                            // it, and any other value, null included, hides it.
                            if("1".equals(model.getShowSearch())){
                                searchLayout.setVisibility(View.VISIBLE);
                            }else{
                                searchLayout.setVisibility(View.GONE);
                            }
                            // page equal to 1 means a fresh search or refresh, so earlier results
                            // are dropped before the new page is added.
                            if(page==1){
                                shops.clear();
                            }

                            // page advances only when a list arrives, so a null list leaves page
                            // unchanged and the next load-more asks for the same page again.
                            if(model.getShop_list().getList()!=null){
                                shops.addAll(model.getShop_list().getList());
                                adapter.notifyDataSetChanged();
                                page++;
                            }else{
                                // Only the tip text changes here, and the empty-state layout
                                // itself is toggled in onComplete from shops.size().
                                noDataTips.setText(getResources().getString(R.string.no_data));
                            }
                        }else{
                            noDataTips.setText(getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // On failure the tip is set and then onComplete is called, so the empty
                        // state is recalculated and the refresh and load-more spinners stop, the
                        // same steps that end a successful load.
                        noDataTips.setText(getResources().getString(R.string.net_error_try_later));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The empty state depends only on the accumulated list, not on the last
                        // response, so a failed load-more after earlier results still shows the
                        // list.
                        if(shops.size()<1){
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            noDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        // Both finish calls run no matter whether the load came from refresh,
                        // load-more, a search or the first load.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }
}
