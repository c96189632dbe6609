/*
 * Lists the shops for one indicator key and project in a single request. initView sets up the
 * RecyclerView. initData reads both arguments, binds the adapter to shopList and calls loadShops,
 * whose response goes to handleShops. onComplete then shows or hides the base no-data view
 * depending on whether shopList is empty.
 */
package com.nordarex.qipei.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.ChooseShopAdapter;
import com.nordarex.qipei.statistic.bean.ChooseShopModel;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择门店
 */
public class ChooseShopFragment extends BaseFragment implements View.OnClickListener
{

    private RecyclerView recyclerView;
    private List<ChooseShopModel.KpiListBean> shopList;
    private ChooseShopAdapter adapter;

    private int pageNum = 1;
    private int pageSize = 10;
    private String indicatorKey = "";
    private String projectId = "";

    public static ChooseShopFragment newInstance(String indicatorKey, String projectId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("indicatorKey", indicatorKey);
        bundle.putString("projectId", projectId);
        ChooseShopFragment fragment = new ChooseShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int setLayoutId()
    {
        return R.layout.layout_recyclerview;
    }

    @Override protected void initView()
    {
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override protected void initData()
    {
        if (getArguments() != null)
        {
            indicatorKey = getArguments().getString("indicatorKey");
            projectId = getArguments().getString("projectId");
        }
        // The adapter keeps this list, so handleShops fills it in place and then notifies the
        // adapter.
        shopList = new ArrayList<>();
        adapter = new ChooseShopAdapter(activity, shopList);
        recyclerView.setAdapter(adapter);

        // Runs only after the adapter is attached, because handleShops notifies it.
        loadShops();
    }

    @Override public void refreshData()
    {

    }

    @Override public void onClick(View view)
    {
        switch (view.getId())
        {
        }
    }

    public void loadShops()
    {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("indicatorKey", indicatorKey);
        paramsMaps.put("projectId", projectId);
        paramsMaps.put("shopName", "");
        apiService.getChooseShop("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(paramsMaps).toString()).compose(new ResponseTransformer<ChooseShopModel>()).compose(new LoadingTransformer<ChooseShopModel>(activity, true)).compose(this.bindToLifecycle()).subscribe(new RequestObserver<ChooseShopModel>(activity, this, true, true)
        {
            @Override public void onSuccess(ChooseShopModel chooseShopModel)
            {
                handleShops(chooseShopModel);
            }

            @Override public void onFail(Throwable e)
            {
                // Failure is only logged; this override does not call onComplete itself.
                e.printStackTrace();
            }

            @Override public void onComplete()
            {
                super.onComplete();
                // The decision rests on the whole list, so an empty response leaves shops from an
                // earlier load visible.
                if (shopList.size() < 1)
                {
                    showNoData();
                }
                else
                {
                    hideNoData();
                }
            }
        });
    }

    /**
     * Replaces the list only when the response holds at least one shop; a null model, a null list
     * or an empty list leaves the current shops untouched. The adapter's position is set to -1
     * before notifying, so the previous index does not carry over to the new list.
     */
    public void handleShops(ChooseShopModel chooseShopModel)
    {
        if (chooseShopModel != null && chooseShopModel.getKpi_list() != null && chooseShopModel.getKpi_list().size() > 0)
        {
            shopList.clear();
            shopList.addAll(chooseShopModel.getKpi_list());
            adapter.selectPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }
}
