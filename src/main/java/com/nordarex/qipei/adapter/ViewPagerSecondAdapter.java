/*
 * Serves fragment pages from a list that updateFragments copies into the adapter, and titles the
 * first two tabs by purchaseFirst. When purchaseFirst is true, page 0 is the purchase tab and page
 * 1 the commission tab; false swaps the two.
 */
package com.nordarex.qipei.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerSecondAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private boolean purchaseFirst = true;


    public ViewPagerSecondAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void updateFragments(List<Fragment> fragments, boolean purchaseFirst) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        // The flag changes only the titles; the caller must order the fragments to match it.
        this.purchaseFirst = purchaseFirst;
        notifyDataSetChanged();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = null;
        // Positions other than 0 and 1 fall through and get a null title.
        switch (position) {
            case 0: {
                pageTitle = purchaseFirst == true ? "采购商品" : "佣金商品";
                break;
            }
            case 1: {
                pageTitle = purchaseFirst == true ? "佣金商品" : "采购商品";
                break;
            }
        }
        return pageTitle;
    }
}
