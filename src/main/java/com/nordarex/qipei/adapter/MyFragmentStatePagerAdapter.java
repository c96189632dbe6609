/*
 * Backs a ViewPager with fragments that the state adapter can destroy and recreate. updateData
 * swaps both lists at once and forces every page to rebuild. Titles come from the titles list by
 * index and fall back to the superclass title when there is none.
 */
package com.nordarex.qipei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter{
    private List<Fragment> fragments;

    private List<String> titles;

    public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence title = null;

        if(titles != null && titles.size()>position) {
            title = titles.get(position);
        } else {
            title = super.getPageTitle(position);
        }

        return title;
    }

    @Override
    public Fragment getItem(int i) {
        // An index at or past the end yields null instead of throwing.
        if(i >= fragments.size()) {
            return null;
        }
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object)   {
        // POSITION_NONE tells the ViewPager that every existing page is gone after
        // notifyDataSetChanged, so updateData rebuilds all pages from the new list instead of
        // keeping the old fragments.
        return POSITION_NONE;
    }

    public void updateData(List<String> titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        // The titles and fragments are replaced together so that the count and titles stay in step
        // before the refresh.
        notifyDataSetChanged();
    }
}
