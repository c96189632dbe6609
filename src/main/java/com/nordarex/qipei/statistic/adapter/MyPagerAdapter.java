/*
 * Pages a fixed list of prebuilt views in a ViewPager, with titles that can be set later.
 * instantiateItem adds the view for a position to the container and returns that same view as the
 * page key. isViewFromObject then matches the key by identity, and destroyItem removes it.
 */
package com.nordarex.qipei.statistic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<String> titles;
    private List<View> views;

    public MyPagerAdapter(List<View> vs) {
        this.views = vs;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages.
        return views != null && views.size() > 0 ? views.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles ["A","B"], position 2 falls through to PagerAdapter's default title, which
        // is null.
        return titles != null && titles.size() > position ? titles.get(position) : super.getPageTitle(position);
    }

    public void setTitles(List<String> ts) {
        this.titles = ts;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so setTitles leads to all pages being rebuilt.
        return PagerAdapter.POSITION_NONE;
    }

}
