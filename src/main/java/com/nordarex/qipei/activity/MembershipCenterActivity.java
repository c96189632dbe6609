/*
 * Runs the membership center screen: a pager of member levels, a grid of member rights and a list
 * of growth tasks. Each is filled by a MemberPresenter callback that refills a list field read by
 * the matching adapter or by BannerPagerAdapter. initView wires the views and adapters, then
 * creates the presenter and starts four loads; pull-to-refresh repeats three of them but not the
 * level-change check. When that check reports any completed flag, MemberPupActivity is started
 * with its data. Tapping a locked right opens EquityActivity, and tapping an unlocked right goes
 * through handleRightJump, which routes by jump type to web pages, goods lists or other targets.
 */
package com.nordarex.qipei.activity;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.o;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MembershipCenterClassAdapter;
import com.nordarex.qipei.adapter.MembershipCenterGrowthTaskAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.MemberIsPupUpDateBean;
import com.nordarex.qipei.bean.MemberLevelBean;
import com.nordarex.qipei.bean.MemberRightLevelBean;
import com.nordarex.qipei.bean.MemberTaskListBean;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.fragment.HomeNewFragment;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.MemberPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class MembershipCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //状态、任务布局
    private SmartRefreshLayout refreshLayout;
    //会员等级栏
    private ViewPager viewPager;
    //右上角规则
    private TextView rightView;
    //会员权益
    private RecyclerView classRecyclerView;
    //成长任务
    private RecyclerView growthTaskRecyclerView;
    //会员权益全部按钮
    private TextView equityView;
    //成长任务全部按钮
    private TextView taskRulesView;
    //会员权益适配器
    private MembershipCenterClassAdapter classAdapter;
    //成长任务适配器
    private MembershipCenterGrowthTaskAdapter growthTaskAdapter;
    //后退
    private ImageView backView;

    /**
     * Created only in initPresenter, which initView calls before any load, so the refresh listener
     * always finds it set.
     */
    private MemberPresenter presenter;


    //会员数据
    private ArrayList<MemberLevelBean.DataBean.ListBean> levelList = new ArrayList<>();
    //会员权益数据
    private ArrayList<MemberRightLevelBean.DataBean> rightsList = new ArrayList<>();
    //成长任务数据
    private ArrayList<MemberTaskListBean.DataBean> taskList = new ArrayList<>();

    /**
     * Builds the presenter only when none exists, so a second call keeps the first instance and
     * its callbacks. Each data callback clears its list before copying, so a refresh replaces the
     * items rather than appending, and null data leaves the list empty.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new MemberPresenter(this, new MemberPresenter.MemberView() {
                //轮播图数据回调
                @Override
                public void showMemberLevel(MemberLevelBean bean) {
                    levelList.clear();
                    if (bean.getData() != null) {
                        // Null data only skips the copy. The current page below is likewise
                        // set only when data exists.
                        levelList.addAll(bean.getData().getList());
                    }
                    // A new pager adapter is set on every level load, so the pager reads the
                    // refilled levelList from the start.
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(MembershipCenterActivity.this);
                    viewPager.setAdapter(bannerPagerAdapter);
                    if (bean.getData() != null) {
                        // curr is one-based: a curr of 3 selects page index 2.
                        viewPager.setCurrentItem(bean.getData().getCurr() - 1);
                    }

                    // The success and error callbacks of the three refreshed loads all end with
                    // this same call on refreshLayout.
                    refreshLayout.b();
                }

                @Override
                public void showError(String error) {
                    refreshLayout.b();
                }

                //权益数据回调
                @Override
                public void showMemberRights(MemberRightLevelBean bean) {
                    rightsList.clear();
                    // When data is null the list is still cleared, but the adapter is not given it
                    // again.
                    if (bean.getData() != null) {
                        rightsList.addAll(bean.getData());
                        classAdapter.setItems(rightsList);
                    }
                    refreshLayout.b();
                }

                @Override
                public void showRightsError(String error) {
                    refreshLayout.b();
                }

                //任务列表数据回调
                @Override
                public void showTaskList(MemberTaskListBean bean) {
                    taskList.clear();
                    if (bean.getData() != null) {
                        taskList.addAll(bean.getData());
                        growthTaskAdapter.setItems(taskList);
                    }
                    refreshLayout.b();
                }

                @Override
                public void showTaskError(String error) {
                    refreshLayout.b();
                }

                @Override
                public void showPopupUpdate(MemberIsPupUpDateBean bean) {
                    // The popup opens when at least one of the five flags is 1; for example,
                    // cateLevelIsUpdate 1 alone is enough. Null data or all-zero flags start
                    // nothing, and the click event is sent only when the popup starts.
                    if (bean.getData() != null) {
                        MemberIsPupUpDateBean.DataBean dataBean = bean.getData();
                        int levelIsUpdate = dataBean.getLevelIsUpdate();
                        //是否完成登录任务 0：没有 1：完成
                        int loginLevelIsUpdate = dataBean.getLoginLevelIsUpdate();
                        //是否完成采购品牌任务 0：没有 1：完成
                        int brandLevelIsUpdate = dataBean.getBrandLevelIsUpdate();
                        //是否完成采购金额任务 0：没有 1：完成
                        int purchaseLevelIsUpdate = dataBean.getPurchaseLevelIsUpdate();
                        //是否完成采购分类任务 0：没有 1：完成
                        int cateLevelIsUpdate = dataBean.getCateLevelIsUpdate();
                        if (levelIsUpdate == 1 || loginLevelIsUpdate == 1 || brandLevelIsUpdate == 1 || purchaseLevelIsUpdate == 1 || cateLevelIsUpdate == 1) {
                            MemberPupActivity.start(MembershipCenterActivity.this,
                                    dataBean);
                            sendClick("sx_1619056595433|1");
                        }
                    }
                }

                // Errors from the level-change check are ignored and leave the screen unchanged.
                @Override
                public void showPopupError(String error) {

                }
            });
        }
    }


    @Override
    protected boolean shouldAddWaterMark() {
        return false;
    }

    /**
     * Unlike openWebPage, this always turns on the tongtianta flag and a right-hand button titled
     * 邀请记录. The share button stays off unless the url contains ?sharetype=jdsxyesshare. Only the
     * substrings with a leading question mark are matched, so a url carrying
     * &sharetype=jdsxyesshare keeps the button off.
     */
    private void openH5(String url) {

        AppToH5Bean toH5Bean = new AppToH5Bean();
        toH5Bean.setUrl(url);
        toH5Bean.setRefresh(false);
        toH5Bean.setShowShareBtn(false);
        toH5Bean.setTongTianTa(true);
        toH5Bean.setRight(true);
        toH5Bean.setRightStr("邀请记录");
        if (url.contains("?sharetype=jdsxnoshare")) {
            toH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            toH5Bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(this, toH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public void handleRightJump(MemberRightLevelBean.DataBean dataBean) {
        // A null jump type is treated as unknown. Unknown types
        // fall to the upgrade toast.
        String type = dataBean.getJumpType();
        switch (type == null ? "" : type) {
            // Type 1 does nothing for a null or empty link. The home url opens through openH5, a
            // link containing BestsellerList opens TopGrossingActivity, and any other link goes to
            // openWebPage with sharing and tongtianta off unless the url's sharetype marker turns
            // sharing on.
            case "1":   //h5
                if (dataBean.getLinkUrl() != null && !dataBean.getLinkUrl().equals("")) {
                    if (dataBean.getLinkUrl().equals(HomeNewFragment.homeUrl)) {
                        openH5(HomeNewFragment.homeUrl);
                    } else if (dataBean.getLinkUrl().contains("BestsellerList")) {
                        TopGrossingActivity.launch(this);
                    } else {
                        openWebPage(dataBean.getLinkUrl(), false, false);
                    }
                }
                break;
            // Type 2 reads up to three category ids separated by | or by commas, so 10|20,30 sets
            // first 10, second 20 and third 30, and further parts are ignored. split drops
            // trailing empty parts, so 10,, sets only the first id. An empty link opens nothing.
            case "2":
                GoodsFilterBean filter = new GoodsFilterBean();
                if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                    String linkUrl = dataBean.getLinkUrl();
                    String s = linkUrl.replace("|", ",");
                    String[] split = s.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if(i == 0){
                            filter.setFirstCategoryId(split[0]);
                        }
                        if(i == 1){
                            filter.setSecondCategoryId(split[1]);
                        }
                        if(i == 2){
                            filter.setThirdCategoryId(split[2]);
                        }
                    }
                    filter.setHide(false);
                    GoodsListActivity.launch(this,filter);
                }
                break;
            // Types 3, 4 and 7 are recognised but do nothing, so they don't reach the upgrade
            // toast.
            case "3":
            case "7":
                break;
            case "4":
                break;
            case "5":
                // Type 5 passes any non-null link to MsgConstans.jump, including an empty one.
                if (dataBean.getLinkUrl() != null) {
                    MsgConstans.jump(this, dataBean.getLinkUrl());
                }
                break;
            case "6":
                // Type 6 hands only a non-empty link to o.a.
                if (dataBean.getLinkUrl() != null && !dataBean.getLinkUrl().equals("")) {
                    o.a(this, dataBean.getLinkUrl());
                }
                break;
            default:
                MessageUtils.showToast(this, "请升级最新版本谢谢");
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_membership_center;
    }

    @Override
    protected void initView() {
        // Sets the page id field inherited from BaseActivity before any views are bound.
        PAGE_ID = "sxMemberGrowth";
        hideNavigationBar();
        equityView = findViewById(R.id.equity_view);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        viewPager = findViewById(R.id.viewPager);
        rightView = findViewById(R.id.right_view_tv);
        rightView.setOnClickListener(this);

        backView = findViewById(R.id.iv_back);
        taskRulesView = findViewById(R.id.task_rules_view);

        equityView.setOnClickListener(this);
        taskRulesView.setOnClickListener(this);
        backView.setOnClickListener(this);


        classRecyclerView = findViewById(R.id.class_recyclerView);
        // Rights are shown four per row in a grid that doesn't scroll on its own.
        classRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        classAdapter = new MembershipCenterClassAdapter(this, rightsList);
        classRecyclerView.setAdapter(classAdapter);
        classAdapter.setListener(new MembershipCenterClassAdapter.ClassClickListener() {
            @Override
            public void onItemClick(int position) {
                MemberRightLevelBean.DataBean dataBean = rightsList.get(position);
                // An unlock value of 0 opens EquityActivity at the tapped index with the whole
                // list and sends the click event. Any other value goes through handleRightJump.
                int level = dataBean.getIsUnlock();
                if (level == 0) {   //点击当前未解锁，弹回权益首页
                    EquityActivity.start(MembershipCenterActivity.this, rightsList, position);
                    sendClick("sx_1619056479685|1");
                } else {//点击解锁后继续跳转
                    handleRightJump(dataBean);
                }
            }
        });


        growthTaskRecyclerView = findViewById(R.id.growth_task_recycler_view);
        growthTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        growthTaskAdapter = new MembershipCenterGrowthTaskAdapter(this, taskList);
        growthTaskRecyclerView.setAdapter(growthTaskAdapter);

        viewPager = findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one alive. The 10dp gap between pages
        // is converted to pixels for the screen density.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        viewPager.addOnPageChangeListener(this);

        growthTaskAdapter.setListener(new MembershipCenterGrowthTaskAdapter.TaskClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens TaskRulesActivity at the tapped task's index with the full task list.
                TaskRulesActivity.start(MembershipCenterActivity.this, position, taskList);
            }
        });

        // Order matters: the adapters above must exist before the callbacks call setItems on them,
        // and initPresenter must run before the first load.
        initPresenter();
        presenter.loadMemberLevel();
        presenter.loadMemberRights();
        presenter.loadTaskList();
        presenter.loadPopupUpdate();

        refreshLayout.e(true);
        refreshLayout.b(false);
        refreshLayout.c(true);

        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        // Load-more does nothing. A pull refresh repeats the level, rights and task loads but not
        // loadPopupUpdate, so the level-change popup can only come from the first load.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadMemberLevel();
                presenter.loadMemberRights();
                presenter.loadTaskList();
            }
        });

    }

    @Override
    protected void initData() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MembershipCenterActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Every button first checks ClickUtils.isFastClick, so a quick repeated tap is dropped.
        switch (view.getId()) {
            case R.id.iv_back:
                if (!ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.right_view_tv:
                if (!ClickUtils.isFastClick()) {
                    openWebPage("https://membership.example/MembershipRules", false, false);
                }
                break;
            case R.id.equity_view:
                if (!ClickUtils.isFastClick()) {
                    // Opens EquityActivity at index 0 only once rights have loaded; with an empty
                    // list the tap does nothing and sends no click event.
                    if(rightsList.size()!=0){
                        sendClick("sx_1619056479685|1");
                        EquityActivity.start(this, rightsList, 0);
                    }
                }
                break;
            case R.id.task_rules_view:
                if (!ClickUtils.isFastClick()) {
                    sendClick("sx_1619056543299|1");
                    // Unlike the rights button, this one opens even when the task list is still
                    // empty.
                    TaskRulesActivity.start(this, 0, taskList);
                }
                break;

        }
    }
    /**
     * Starts from the flags passed in, then a sharetype marker in the url overrides showShareBtn.
     * For example, a url with ?sharetype=jdsxyesshare shows the share button even when false was
     * passed.
     */
    private void openWebPage(String url, boolean showShareBtn, boolean tongTianTa) {

        AppToH5Bean toH5Bean = new AppToH5Bean();
        toH5Bean.setUrl(url);
        toH5Bean.setRefresh(false);
        toH5Bean.setShowShareBtn(showShareBtn);
        toH5Bean.setTongTianTa(tongTianTa);
        if (url.contains("?sharetype=jdsxnoshare")) {
            toH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            toH5Bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(this, toH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    //滑动未结束时不断调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * An inner class, so getCount and instantiateItem read levelList directly; showMemberLevel
     * sets a fresh instance after each refill.
     */
    class BannerPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public BannerPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return levelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns and
            // destroyItem removes.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = inflater.inflate(R.layout.member_banner_layout, container, false);
            MemberLevelBean.DataBean.ListBean listBean = levelList.get(position);

            ImageView bgView = contentView.findViewById(R.id.banner_bg_view);
            ImageView iconView = contentView.findViewById(R.id.banner_icon_view);
            TextView levleView = contentView.findViewById(R.id.levle_view);
            TextView fragmentView = contentView.findViewById(R.id.fragment_view);
            TextView descView = contentView.findViewById(R.id.desc_view);
            TextView stateView = contentView.findViewById(R.id.state_view);
            TextView fragView = contentView.findViewById(R.id.frag_view);
            ProgressBar progressBar = contentView.findViewById(R.id.progress_exam);
            ImageView fragImageView = contentView.findViewById(R.id.fragment_image_view);

            // Every page starts from the same default, with fragment progress visible and the
            // state label hidden; the last-page branch and the status switch below then hide
            // parts.
            fragView.setVisibility(View.VISIBLE);
            fragImageView.setVisibility(View.VISIBLE);
            fragmentView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.INVISIBLE);
            // The last level uses white text and hides the fragment count, icon and progress bar
            // whatever its status.
            if (position == levelList.size() - 1) {

                levleView.setTextColor(getResources().getColor(R.color.white));
                descView.setTextColor(getResources().getColor(R.color.white));
                fragmentView.setTextColor(getResources().getColor(R.color.white));
                fragView.setTextColor(getResources().getColor(R.color.white));

                fragView.setVisibility(View.INVISIBLE);
                fragImageView.setVisibility(View.INVISIBLE);
                fragmentView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);

            } else {
                levleView.setTextColor(getResources().getColor(R.color.c_666666));
                descView.setTextColor(getResources().getColor(R.color.c_666666));
                fragmentView.setTextColor(getResources().getColor(R.color.c_666666));
                fragView.setTextColor(getResources().getColor(R.color.c_666666));
            }
            //背景图
            if (!TextUtils.isEmpty(listBean.getBgimg())) {
                ImageLoader2.loadRoundedUrl(MembershipCenterActivity.this, listBean.getBgimg(), bgView, 0, 0, 5);
            }
            //碎片图标
            if (!TextUtils.isEmpty(listBean.getSpimg())) {
                ImageLoader2.loadRoundedUrl(MembershipCenterActivity.this, listBean.getSpimg(), fragImageView, 0, 0, 5);
            }
            //图标
            if (!TextUtils.isEmpty(listBean.getImg())) {
                ImageLoader2.loadRoundedUrl(MembershipCenterActivity.this, listBean.getImg(), iconView, 0, 0, 5);
            }
            //等级
            levleView.setText(listBean.getEname() + "  " + listBean.getName());
            //碎片

            fragmentView.setText(listBean.getYwc_frag() + "/" + listBean.getTotal_frag());
            //进度条
            progressBar.setProgress((int) (((float) listBean.getYwc_frag() / listBean.getTotal_frag()) * 100));
            //描述
            descView.setText(listBean.getDesc());
            //状态
            String status = "未解锁";
            // Status 0 or any unknown value keeps 未解锁 with the label hidden. Status 1 hides the
            // fragment progress. Status 2 is the only case that makes the state label visible,
            // showing 当前状态.
            switch (listBean.getStatus()) {
                case 0:
                    status = "未解锁";
                    break;
                case 1:
                    fragView.setVisibility(View.INVISIBLE);
                    fragImageView.setVisibility(View.INVISIBLE);
                    fragmentView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);

                    status = "已解锁";
                    break;
                case 2:
                    status = "当前状态";
                    stateView.setVisibility(View.VISIBLE);
                    break;
            }

            stateView.setText(status);

            // The page is added to the container before it is returned, because the view itself is
            // the key object that isViewFromObject compares.
            container.addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
