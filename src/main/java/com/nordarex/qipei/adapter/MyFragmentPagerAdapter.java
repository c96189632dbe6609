/*
 * Supplies a ViewPager with a list of fragments and optional page titles. The titles can be set
 * after construction. A page takes its title from the titles list by index and falls back to the
 * superclass title when there is none. The fragments list is kept by reference, so getItem and
 * getCount read whatever that list currently holds.
 */
package com.nordarex.qipei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence title = null;

        // A title is used only when the list is non-null and long enough. For example, with 2
        // titles, position 2 falls back to the PagerAdapter default, which is null.
        if(titles != null && titles.size()>position) {
            title = titles.get(position);
        } else {
            title = super.getPageTitle(position);
        }

        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    public void setTitles(List<String> titles) {

        this.titles = titles;
        // Notifying makes the pager refresh, so attached views read the new titles.
        notifyDataSetChanged();
    }
}
