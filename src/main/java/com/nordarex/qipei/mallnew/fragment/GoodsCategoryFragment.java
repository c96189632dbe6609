/*
 * Drives a three-level category picker for the goods filter, with level recording which list is
 * shown. Picking an item at level 1 or 2 stores its id and name in filterBean, raises level and
 * asks CategoryPresenter for its children. showSubCategories then fills the list for the new
 * level. Picking at level 3 stores the third category, returns to the first level and delivers the
 * filter to a CategoryFilterListener or the host activity. The back icon steps one level up, or at
 * level 1 closes the host's drawer.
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
import android.widget.ImageView;

import com.obsarix.bdcodehelper.fragment.BoreBaseFragment;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.GoodsFilterActivity;
import com.nordarex.qipei.mallnew.GoodsFilterNewActivity;
import com.nordarex.qipei.mallnew.adapter.GoodsCategoryAdapter;
import com.nordarex.qipei.mallnew.bean.CategoryTreeNode;
import com.nordarex.qipei.mallnew.bean.GoodsCategoryModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.CategoryContract;
import com.nordarex.qipei.mallnew.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
/**
 * 商品分类
 */
public class GoodsCategoryFragment extends BoreBaseFragment implements
        View.OnClickListener, CategoryContract.CategoryView {

    private ImageView backIcon;
    private RecyclerView recyclerView;

    protected GoodsFilterBean filterBean;
    protected List<CategoryTreeNode> firstLevel;
    protected List<CategoryTreeNode> secondLevel;
    protected List<CategoryTreeNode> thirdLevel;

    protected View rootView;
    protected Activity hostActivity;

    private GoodsCategoryAdapter categoryAdapter;
    private CategoryPresenter presenter;
    /**
     * Current depth, from 1 to 3; raised before each sub-category request so that the reply is
     * matched to the right list.
     */
    private int level;

    private CategoryFilterListener filterListener;

    public static GoodsCategoryFragment newInstance(GoodsFilterBean filterBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", filterBean);
        final GoodsCategoryFragment fragment = new GoodsCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // The filter comes from the "data" argument; without it filterBean stays null until
            // initLists creates a default.
            filterBean = (GoodsFilterBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_goods_category, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An activity given through setActivity wins over the attached one.
        hostActivity = (hostActivity == null ? getActivity() : hostActivity);
        initViews();
        // initViews must run first, since initLists attaches the adapter to recyclerView.
        initLists();
    }

    public void setActivity(Activity activity) {
        this.hostActivity = activity;
    }

    protected void initViews() {
        backIcon = (ImageView) rootView.findViewById(R.id.imv_back);
        backIcon.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    protected void initLists() {
        // Each time the view is created, the picker restarts at the top level with three empty
        // lists.
        level = 1;
        firstLevel = new ArrayList<>();
        secondLevel = new ArrayList<>();
        thirdLevel = new ArrayList<>();

        categoryAdapter = new GoodsCategoryAdapter(hostActivity);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (1 == level) {
                    // Positions past the current level's list are ignored, for example a tap after
                    // level was raised but before the next list arrived.
                    if (firstLevel.size() > position) {
                        filterBean.setFirstCategoryId(firstLevel.get(position).getId() + "");
                        filterBean.setFirstCategoryName(firstLevel.get(position).getName());

                        // ++level passes the new level 2 and leaves it set, so showSubCategories
                        // files the reply under secondLevel.
                        presenter.loadSubCategories(firstLevel.get(position).getId() + "", ++level, filterBean.getSourceType());
                    }
                } else if (2 == level) {
                    if (secondLevel.size() > position) {
                        filterBean.setSecondCategoryId(secondLevel.get(position).getId() + "");
                        filterBean.setSecondCategoryName(secondLevel.get(position).getName());

                        presenter.loadSubCategories(secondLevel.get(position).getId() + "", ++level, filterBean.getSourceType());
                    }
                } else if (3 == level) {
                    if (thirdLevel.size() > position) {
                        filterBean.setThirdCategoryId(thirdLevel.get(position).getId() + "");
                        filterBean.setThirdCategoryName(thirdLevel.get(position).getName());

                        // The first-level list is shown again and level reset before delivery, so
                        // the picker is ready for a new choice; the first and second ids remain in
                        // filterBean.
                        categoryAdapter.a(firstLevel);
                        level = 1;
                        deliverFilter(filterBean);
                    }
                }
            }
        });
        recyclerView.setAdapter(categoryAdapter);

        // Without arguments a default filter with source type "1" is used.
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
            filterBean.setSourceType("1");
        }
        loadCategories(filterBean);
    }

    public void loadCategories(GoodsFilterBean filterBean) {
        this.filterBean = filterBean;

        // The presenter is created once and reused, so this can be called again to reload the top
        // level for a new filter.
        if (presenter == null) {
            presenter = new CategoryPresenter(hostActivity, this);
        }
        presenter.loadCategories(filterBean.getSourceType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                handleBack();
                break;
            default:
                break;
        }
    }

    private void handleBack() {
        // Going back at level 2 or 3 redisplays the parent list kept in memory, with no new
        // request; ids already written to filterBean are kept.
        if (1 == level) {
            if (getActivity() != null) {
                // Hosts other than the two filter activities are left as they are.
                if (getActivity() instanceof GoodsFilterActivity) {
                    ((GoodsFilterActivity) getActivity()).closeDrawer();
                } else if (getActivity() instanceof GoodsFilterNewActivity) {
                    ((GoodsFilterNewActivity) getActivity()).closeDrawer();
                }
            }
        } else if (2 == level) {
            categoryAdapter.a(firstLevel);
            --level;
        } else if (3 == level) {
            categoryAdapter.a(secondLevel);
            --level;
        }
    }

    @Override
    public void showCategories(GoodsCategoryModel result) {
        // A null result or category list keeps the current first level and shows a no-data toast.
        if (result != null && result.getCates() != null) {
            firstLevel.clear();
            firstLevel.addAll(result.getCates());
            categoryAdapter.a(firstLevel);
        } else {
            com.jd.rx_net_login_lib.utils.ToastUtils.show(hostActivity, hostActivity.getResources().getString(R.string.no_data));
        }
    }

    @Override
    public void showError(String error) {
        com.jd.rx_net_login_lib.utils.ToastUtils.show(hostActivity, error);
    }

    @Override
    public void showSubCategories(GoodsCategoryModel result) {
        // The target list is chosen by the current level; a reply arriving while level is 1 is
        // dropped.
        if (2 == level) {
            secondLevel.clear();
            secondLevel.addAll(result.getCates());
            categoryAdapter.a(secondLevel);
        } else if (3 == level) {
            thirdLevel.clear();
            thirdLevel.addAll(result.getCates());
            categoryAdapter.a(thirdLevel);
        }
    }

    @Override
    public void showSubError(String error) {
        com.jd.rx_net_login_lib.utils.ToastUtils.show(hostActivity, error);
    }

    public void deliverFilter(GoodsFilterBean filterBean) {
        // A listener takes priority. Otherwise the host's type picks
        // GoodsFilterActivity.onCategorySelected or GoodsFilterNewActivity.onFilterChanged, and
        // any other host receives nothing.
        if (filterListener == null) {
            if (getActivity() instanceof GoodsFilterActivity) {
                ((GoodsFilterActivity) getActivity()).onCategorySelected(filterBean);
            } else if (getActivity() instanceof GoodsFilterNewActivity) {
                ((GoodsFilterNewActivity) getActivity()).onFilterChanged(filterBean);
            }
        } else {
            filterListener.onFilterChanged(filterBean);
        }
    }

    public void setFilterListener(CategoryFilterListener l) {
        this.filterListener = l;
    }

    public interface CategoryFilterListener {
        void onFilterChanged(GoodsFilterBean filterBean);
    }
}
