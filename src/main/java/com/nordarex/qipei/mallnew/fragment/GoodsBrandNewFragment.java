/*
 * Shows a brand list for the goods filter. The filter bean arrives in the "data" argument,
 * BrandListPresenter loads brands for it, and the results come back through showBrands or
 * showError. Tapping a brand writes its id and name into the same filter bean and hands it on. It
 * goes to a BrandFilterListener when one is set, otherwise to the hosting GoodsFilterActivity.
 * setActivity only takes effect when called before the view is created.
 */
package com.nordarex.qipei.mallnew.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarix.bdcodehelper.fragment.BoreBaseFragment;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.GoodsFilterActivity;
import com.nordarex.qipei.mallnew.adapter.GoodsBrandNewAdapter;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.BrandContract;
import com.nordarex.qipei.mallnew.presenter.BrandListPresenter;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
/**
 * 品牌列表
 */
public class GoodsBrandNewFragment extends BoreBaseFragment implements
        View.OnClickListener, BrandContract.BrandListLoaderView {

    private RecyclerView recyclerView;

    protected GoodsFilterBean filterBean;
    protected List<GoodsBrandModel.BrandListBean> brands;

    protected View rootView;
    /**
     * Host used for the adapter, presenter and toasts; set through setActivity, otherwise taken
     * from getActivity() when the view is created.
     */
    protected Activity hostActivity;

    private GoodsBrandNewAdapter brandAdapter;
    private BrandListPresenter presenter;

    private BrandFilterListener filterListener;

    public static GoodsBrandNewFragment newInstance(GoodsFilterBean filterBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", filterBean);
        final GoodsBrandNewFragment fragment = new GoodsBrandNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read again in onCreateView; with no arguments both reads leave filterBean unchanged.
            filterBean = (GoodsFilterBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            filterBean = (GoodsFilterBean) getArguments().getSerializable("data");
        }
        rootView = inflater.inflate(R.layout.layout_goods_brand, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An activity given through setActivity takes precedence over the attached one.
        hostActivity = (hostActivity == null ? getActivity() : hostActivity);
        initRecyclerView();

        // Must follow initRecyclerView, because initBrandData attaches its adapter to
        // recyclerView.
        initBrandData();
    }

    public void setActivity(Activity brandActivity) {
        this.hostActivity = brandActivity;
    }

    protected void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    protected void initBrandData() {
        brands = new ArrayList<>();
        brandAdapter = new GoodsBrandNewAdapter(hostActivity);
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes brands, the list last filled in showBrands; the numeric id
                // is turned into a string with + "".
                filterBean.setBrandId(brands.get(position).getId() + "");
                filterBean.setBrandName(brands.get(position).getName());
                applyFilter(filterBean);
            }
        });
        recyclerView.setAdapter(brandAdapter);

        // Without arguments a default filter with source type "1" is created, so that the
        // presenter and the click handler both have a bean.
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
            filterBean.setSourceType("1");
        }
        presenter = new BrandListPresenter(hostActivity, this);
        presenter.loadBrandsByCategory(filterBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        // Assumes any attached host is a GoodsFilterActivity.
        if (getActivity() != null) {
            ((GoodsFilterActivity) getActivity()).closeDrawer();
        }
    }

    @Override
    public void showBrands(GoodsBrandModel result) {
        // A null result or brand list keeps the previous brands and only shows a no-data toast.
        if (result != null && result.getBrandList() != null) {
            brands.clear();
            brands.addAll(result.getBrandList());
            brandAdapter.a(brands);
        } else {
            com.jd.rx_net_login_lib.utils.ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.no_data));
        }
    }

    @Override
    public void showError(String error) {
        com.jd.rx_net_login_lib.utils.ToastUtils.show(hostActivity, error);
    }

    public void applyFilter(GoodsFilterBean filterBean) {
        // A listener set through setFilterListener takes priority; otherwise the host must be a
        // GoodsFilterActivity.
        if (filterListener == null) {
            ((GoodsFilterActivity)getActivity()).onCategorySelected(filterBean);
        } else {
            filterListener.onFilterChanged(filterBean);
        }
    }

    public void setFilterListener(BrandFilterListener l) {
        this.filterListener = l;
    }

    public interface BrandFilterListener {
        void onFilterChanged(GoodsFilterBean filterBean);
    }
}
