/*
 * Shows a tabbed product-search screen whose tabs come from the menu model given to setMenuModel.
 * Only entries of type 3 or 4 with one of two url values become tabs: one value adds a commission
 * product tab, the other a sale goods tab. setMenuModel must run before initData, which reads the
 * model once, builds the tabs and shows the first. Switching tabs hides the old child fragment and
 * adds or shows the new one, and refreshData forwards to the selected child.
 */
package com.nordarex.qipei.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.widget.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsFragment extends BaseFragment {

    private SlidingTabView tabView;
    private List<String> titles;
    private List<Fragment> fragments;
    private String parentId;
    private UserRoleMenuModel menuModel;

    public static SearchGoodsFragment newInstance(String parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected void initView() {
        tabView = (SlidingTabView) mainView.findViewById(R.id.ly_tabs);
        tabView.setShouldExpand(true);
        tabView.setLineSizeByText(true);
        tabView.setTextSize(CommonUtils.dp2pxReversed(13.0F, activity));
        tabView.setOnTabChangeListner(new SlidingTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int oldIndex, int newIndex) {
                switchTab(oldIndex, newIndex);
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            parentId = getArguments().getString("parentId");
        }

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // menuModel is read only here, so a model set after initData does not change the tabs.
        initTabs(menuModel);
    }

    @Override
    public void refreshData() {
        if (tabView != null && fragments != null) {
            int selecteTab = tabView.getSelecteTab();
            // Guards against a selected index past the list, such as when no tabs were built and
            // showNoData was shown.
            if(selecteTab < fragments.size()) {
                ((BaseFragment) fragments.get(selecteTab)).refreshData();
            }
        }
    }

    public void setMenuModel(UserRoleMenuModel menuModel) {
        this.menuModel = menuModel;
    }

    private void initTabs(UserRoleMenuModel menuModel) {
        if (menuModel != null && menuModel.getData() != null) {
            for (UserRoleMenuModel.DataBean dataBean : menuModel.getData()) {
                if (3 == dataBean.getType() || 4 == dataBean.getType()) {
                    if("10101".equals(dataBean.getUrl())) {
                        // Title and fragment are added together, so one tab index picks matching
                        // entries in both lists.
                        titles.add(dataBean.getName());
                        SaleCommissionProductFragment fragment = new SaleCommissionProductFragment();
                        fragments.add(fragment);
                    } else if("10102".equals(dataBean.getUrl())) {
                        titles.add(dataBean.getName());

                        SaleGoodsFragment fragment = new SaleGoodsFragment();
                        fragments.add(fragment);
                    }
                }
            }
        }

        if(fragments.size() == 0 || titles.size() == 0) {
            showNoData();
        } else {
            // With one tab the bar is hidden and the single fragment fills the container.
            if(titles.size() > 1) {
                tabView.setTabs(titles, 0);
                tabView.setVisibility(View.VISIBLE);
            } else {
                tabView.setVisibility(View.GONE);
            }

            tabView.setSelecteTab(0);
            // Equal indexes take the replace branch of switchTab, which puts the first fragment
            // into the container.
            switchTab(0, 0);
        }
    }

    private void switchTab(int oldIndex, int newIndex) {
        if(fragments != null && fragments.size() > newIndex) {
            FragmentManager fm = getChildFragmentManager();
            // Same index means the first display: replace swaps out whatever the container holds.
            if (oldIndex == newIndex) {
                fm.beginTransaction().replace(R.id.fragment_container, fragments.get(newIndex)).commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment oldFragment = fragments.get(oldIndex);
                Fragment newFragment = fragments.get(newIndex);
                // A child is added only on its first visit and only shown later, so its views and
                // state survive switching; commitAllowingStateLoss lets the switch commit even
                // after state was saved, at the cost of that change not being restored.
                if (!fragments.get(newIndex).isAdded()) {
                    transaction.hide(oldFragment).add(R.id.fragment_container, newFragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();
                }
            }
        }
    }
}
