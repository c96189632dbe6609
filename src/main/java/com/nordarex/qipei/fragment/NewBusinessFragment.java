/*
 * Shows a four-tab screen: a pager holding four child pages, with four clickable header layouts
 * above it. Clicking a header selects its page and restyles the titles, subtitles and indicator
 * lines to match. initView looks up the views, fills tabTitles in a fixed order, builds the pages
 * and adapter, and attaches the click listener. onClick passes the header id to switchTab, which
 * reads tabTitles by position and the indicator fields, so initView must run before any tab
 * switch.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.PlayTypeBarBean;
import com.nordarex.qipei.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewBusinessFragment extends BaseFragment implements View.OnClickListener {

    private MainViewPager viewPager;

    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Created only once, while null, so if initView runs again the same pages and adapter are
     * reused.
     */
    private List<Fragment> fragments;
    // Tab titles at 0-3, their subtitles at 4-7
    private final ArrayList<TextView> tabTitles = new ArrayList<>();

    private RelativeLayout layoutOne, layoutTwo, layoutThree, layoutFour;
    /**
     * There are only three indicator lines for four tabs; switchTab shows indicatorThree for both
     * the third and the fourth tab.
     */
    private ImageView indicatorOne, indicatorTwo, indicatorThree;

    public static NewBusinessFragment newInstance() {
        Bundle args = new Bundle();
        NewBusinessFragment fragment = new NewBusinessFragment();
        fragment.PAGE_ID = "hyt_businessCircle";
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {

        return R.layout.fragment_new_business;
    }

    @Override
    protected void initView() {
        activity.setTransparentBar();
        layoutOne = (RelativeLayout) findViewById(R.id.layout_one);
        indicatorOne = (ImageView) findViewById(R.id.line1);
        indicatorTwo = (ImageView) findViewById(R.id.line2);
        indicatorThree = (ImageView) findViewById(R.id.line3);
        layoutTwo = (RelativeLayout) findViewById(R.id.layout_two);
        layoutThree = (RelativeLayout) findViewById(R.id.layout_three);
        layoutFour = (RelativeLayout) findViewById(R.id.layout_four);
        viewPager=(MainViewPager)findViewById(R.id.viewpager);
        TextView tv1_1 = (TextView) findViewById(R.id.title_1);
        TextView tv1_2 = (TextView) findViewById(R.id.title_2);
        TextView tv2_1 = (TextView) findViewById(R.id.title_3);
        TextView tv2_2 = (TextView) findViewById(R.id.title_4);
        TextView tv3_1 = (TextView) findViewById(R.id.sub_title_1);
        TextView tv3_2 = (TextView) findViewById(R.id.sub_title_2);
        TextView tv3_3 = (TextView) findViewById(R.id.sub_title_3);
        TextView tv3_4 = (TextView) findViewById(R.id.sub_title_4);

        // The list is a field that outlives the view, so it is emptied before each refill; without
        // this, positions 0-7 would still point at the views from an earlier layout.
        tabTitles.clear();
        tabTitles.add(tv1_1);
        tabTitles.add(tv1_2);
        tabTitles.add(tv2_1);
        tabTitles.add(tv2_2);
        tabTitles.add(tv3_1);
        tabTitles.add(tv3_2);
        tabTitles.add(tv3_3);
        tabTitles.add(tv3_4);

        // Starts with the first title bold, matching page 0, which the pager shows first; its
        // colour comes only from the layout until switchTab runs.
        tabTitles.get(0).getPaint().setFakeBoldText(true);
        if (fragments == null) {
            fragments = new ArrayList<>();
            // The second page gets a type bean with id 0 and a fixed type name.
            PlayTypeBarBean.DataBean dataBean = new PlayTypeBarBean.DataBean();
            dataBean.setId(0);
            dataBean.setTypeName("全部");

            fragments.add(0, BusinessSubFragment.newInstance(1));
            fragments.add(1, PlayFragment.newInstance(dataBean));
            fragments.add(2, BusinessSubListFragment2.newInstance(3));
            fragments.add(3, BusinessSubListFragment2.newInstance(4));

            // Uses the child fragment manager, so the pages are nested inside this fragment.
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        }
        viewPager.setCanScroll(false);
        // With four pages, a limit of 4 covers the other three pages from any position, so
        // ViewPager keeps each page once it has been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View view) {
        // Each of the four header ids is passed unchanged to switchTab; any other id does nothing.
        switch (view.getId()) {
            case R.id.layout_one:
                switchTab(R.id.layout_one);
                break;
            case R.id.layout_two:
                switchTab(R.id.layout_two);
                break;
            case R.id.layout_three:
                switchTab(R.id.layout_three);
                break;
            case R.id.layout_four:
                switchTab(R.id.layout_four);
                break;
            default:
                break;
        }
    }

    /**
     * First resets all eight text views to the normal colour and non-bold. It then highlights
     * title i and subtitle i+4 for tab i, moves the pager to page i and shows one indicator. For
     * example, layout_three selects page 2, makes title 2 bold, colours subtitle 6 and shows
     * indicatorThree. Subtitles are coloured but never made bold. An unknown id leaves every text
     * in the normal colour and the page unchanged.
     */
    public void switchTab(int tabId) {
        for (int i = 0; i < tabTitles.size(); i++) {
            tabTitles.get(i).setTextColor(getResources().getColor(R.color.text_gray_66666));
            tabTitles.get(i).getPaint().setFakeBoldText(false);
        }
        switch (tabId) {
            case R.id.layout_one:
                viewPager.setCurrentItem(0);
                tabTitles.get(0).setTextColor(getResources().getColor(R.color.user_title_color));
                tabTitles.get(0).getPaint().setFakeBoldText(true);
                indicatorOne.setVisibility(View.VISIBLE);
                indicatorThree.setVisibility(View.INVISIBLE);
                indicatorTwo.setVisibility(View.INVISIBLE);
                tabTitles.get(4).setTextColor(getResources().getColor(R.color.user_title_color));
                break;
            case R.id.layout_two:
                viewPager.setCurrentItem(1);
                tabTitles.get(1).setTextColor(getResources().getColor(R.color.user_title_color));
                tabTitles.get(1).getPaint().setFakeBoldText(true);
                tabTitles.get(5).setTextColor(getResources().getColor(R.color.user_title_color));
                indicatorOne.setVisibility(View.INVISIBLE);
                indicatorThree.setVisibility(View.INVISIBLE);
                indicatorTwo.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_three:
                indicatorOne.setVisibility(View.INVISIBLE);
                indicatorTwo.setVisibility(View.INVISIBLE);
                indicatorThree.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(2);
                tabTitles.get(2).getPaint().setFakeBoldText(true);
                tabTitles.get(2).setTextColor(getResources().getColor(R.color.user_title_color));
                tabTitles.get(6).setTextColor(getResources().getColor(R.color.user_title_color));
                break;
            // The fourth tab shows indicatorThree, the same line as the third tab.
            case R.id.layout_four:
                viewPager.setCurrentItem(3);
                indicatorOne.setVisibility(View.INVISIBLE);
                indicatorTwo.setVisibility(View.INVISIBLE);
                indicatorThree.setVisibility(View.VISIBLE);

                tabTitles.get(3).setTextColor(getResources().getColor(R.color.user_title_color));
                tabTitles.get(3).getPaint().setFakeBoldText(true);
                tabTitles.get(7).setTextColor(getResources().getColor(R.color.user_title_color));
                break;
            default:
                break;
        }

    }
}
