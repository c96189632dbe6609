/*
 * Builds a paged screen of fragments with a tab bar from the title-to-fragment map that a subclass
 * returns. The map is walked once, so titles and pages share its iteration order; a LinkedHashMap
 * keeps insertion order. A single fragment hides the tab bar. Otherwise each tab gets a custom
 * view whose text is marked selected, and a listener keeps the pager, currentIndex and those marks
 * in step.
 */
package com.nordarex.qipei.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTabIndicatorAvtivity extends BaseActivity {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Page shown first; set it before initView to open on another tab. It is updated whenever a
     * tab is selected.
     */
    public int currentIndex = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_layout_task_statistics;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        Map<String, Fragment> fragmentMap = getTabFragments();
        for (Map.Entry<String, Fragment> entry : fragmentMap.entrySet()) {
            titles.add(entry.getKey());
            fragments.add(entry.getValue());
        }

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) findViewById(R.id.apply_pager);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching among up to
        // five tabs keeps their fragments' views.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(currentIndex);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.apply_tab);
        if (fragments.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // setupWithViewPager builds the tabs from the adapter, so the custom views are
            // attached after it.
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < myFragmentPagerAdapter.getCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.apply_tab_common);
                    View customView = tab.getCustomView();
                    if (null != customView) {
                        // Only the starting tab is marked here; later marks come from the
                        // listener.
                        if (currentIndex == i) {
                            customView.findViewById(R.id.tab_item_text).setSelected(true);
                        }
                        TextView textView = ((TextView) customView.findViewById(R.id.tab_item_text));
                        // Titles match tabs because both lists were filled in the same pass over
                        // the map.
                        textView.setText(titles.get(i));
                    }
                }
            }
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    int i = tab.getPosition();
                    // Moves the pager and currentIndex to the tab that was picked.
                    viewPager.setCurrentItem(i);
                    currentIndex = i;
                    if (null != customView) {
                        customView.findViewById(R.id.tab_item_text).setSelected(true);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (null != customView) {
                        customView.findViewById(R.id.tab_item_text).setSelected(false);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    public abstract Map<String, Fragment> getTabFragments();
}
