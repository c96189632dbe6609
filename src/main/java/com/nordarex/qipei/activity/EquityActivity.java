/*
 * Shows a swipeable set of member right levels, one EquityFragment page per entry in the list
 * passed through start(), with a custom tab and a row of dot indicators for each entry. initView
 * reads the extras, finds the views, wires the tab and page listeners and builds the dots.
 * initData then builds the pages and tabs and jumps to the requested page. Tabs, pages and dots
 * share one index, taken from dataList order, so the three stay in step only while they are built
 * from the same list.
 */
package com.nordarex.qipei.activity;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MemberRightLevelBean;
import com.nordarex.qipei.fragment.EquityFragment;
import com.nordarex.qipei.live.view.SuperViewPager;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class EquityActivity extends BaseActivity  implements View.OnClickListener{


    private ImageView backButton;

    private TabLayout tabLayout;

    private SuperViewPager viewPager;

    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Page index read from the "pos" extra (default 0); it is applied in initData only after the
     * pager has its adapter.
     */
    private int initialPosition;

    /**
     * Holds one small dot view per page; createIndicators fills it and onPageSelected recolors it.
     */
    private LinearLayout indexLayout;
    @Override
    protected boolean shouldAddWaterMark() {
        return false;
    }
    /**
     * Runs its body only while fragments is null, so a second call does nothing. It builds one
     * EquityFragment per entry, in the same order as the tabs added below.
     */
    public void initTabs(){
        if(fragments==null) {
            fragments = new ArrayList();
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataList.size(); i++) {
                fragments.add(EquityFragment.newInstance(dataList.get(i)));
            }
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // A limit equal to the page count keeps every page's fragment alive instead of
            // recreating pages that scroll out of range.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager links pager and tabs and fills default tabs; removing those at
            // once lets the loop below add custom tabs, which are matched to pages by position.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.removeAllTabs();
            for (int i = 0; i < dataList.size(); i++) {
                MemberRightLevelBean.DataBean dataBean=dataList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
                // The custom view is set only after addTab, and the bean is kept as the tab's tag.
                tab.setCustomView(createTabView(dataBean));
                tab.setTag(dataBean);
            }
                // Styling run from the selection listener during addTab finds no custom view yet,
                // so the first tab is styled as selected here directly.
                int defaultIndex = 0;
                TabLayout.Tab defaultTab = defaultIndex == 0 ? tabLayout.getTabAt(0) : null;
                updateTabState(defaultTab, true);
        }
    }
    /**
     * Inflates one tab view with no parent. The icon is loaded only when the entry has a non-empty
     * URL; otherwise the image view keeps its layout default.
     */
    private View createTabView(MemberRightLevelBean.DataBean itemBean) {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_equity_tab_layout, null);
        ImageView icon= (ImageView) v.findViewById(R.id.icon_view);
        if(!TextUtils.isEmpty(itemBean.getIcon())){
            ImageLoader2.loadRoundedUrl(this,itemBean.getIcon(),icon,0,0,0);
        }
        TextView text = (TextView) v.findViewById(R.id.title_view);
        text.setText(itemBean.getName());
        return v;
    }
    /**
     * Selected tabs show the index view and a white title; unselected ones hide it with INVISIBLE,
     * which keeps its space so the tab does not change size, and use a dark title. Tabs without a
     * custom view are left alone.
     */
    private void updateTabState(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabView = (TextView) customView.findViewById(R.id.title_view);
            View v = customView.findViewById(R.id.index_view);
            if (isSelected) {
                v.setVisibility(View.VISIBLE);
                tabView.setTextColor(getResources().getColor(R.color.white));
            } else {
                v.setVisibility(View.INVISIBLE);
                tabView.setTextColor(getResources().getColor(R.color.color_302C2C));

            }
        }
    }

    /**
     * Filled once from the intent in initView; its size sets the number of pages, tabs and dots.
     */
    private ArrayList<MemberRightLevelBean.DataBean> dataList=new ArrayList<>();
    private ArrayList<Fragment> fragments;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_equity;
    }

    @Override
    protected void initView() {
        // The extra must be the ArrayList put in by start(); the cast is unchecked.
        ArrayList<MemberRightLevelBean.DataBean> extraList = (ArrayList<MemberRightLevelBean.DataBean>) getIntent().getSerializableExtra("datas");
        initialPosition =getIntent().getIntExtra("pos",0);
        dataList.addAll(extraList);

        PAGE_ID = "sxMemberTaskIntroduce";
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        indexLayout = (LinearLayout) findViewById(R.id.index_layout);
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        // Converts a 10dp gap between pages into pixels for the current screen density.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Builds the dots from the same count as the pages, so dot i stands for page i.
        createIndicators(dataList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to the unselected drawable, then marks only the dot at the new
                // position.
                for (int i = 0; i < indexLayout.getChildCount(); i++) {
                    indexLayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.index_bg_t));
                    if (i == position)
                        indexLayout.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.index_bg));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
         // Pages must exist before setCurrentItem; for example, pos 2 with three entries opens the
         // third page, and onPageSelected then moves the dot to index 2.
         initTabs();
         viewPager.setCurrentItem(initialPosition);



    }
    /**
     * Packs the list and start index into the intent, along with two boolean flags.
     */
    public static void start(Context context, ArrayList<MemberRightLevelBean.DataBean> dataBean,int pos){
        Intent intent=new Intent(context,EquityActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("datas",dataBean);
        intent.putExtra("pos",pos);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Builds count square 7dp views with a 10dp right margin, marking only the first as selected;
     * a count of 0 leaves the row empty.
     */
    private void createIndicators(int count) {
        indexLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(this, 7), CommonUtils.dp2px(this, 7));
            View view = LayoutInflater.from(this).inflate(R.layout.layout, null);
            if (i == 0)
                view.setBackground(getResources().getDrawable(R.drawable.index_bg));
            else
                view.setBackground(getResources().getDrawable(R.drawable.index_bg_t));
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            view.setLayoutParams(layoutParams);
            indexLayout.addView(view);
        }
    }
}
