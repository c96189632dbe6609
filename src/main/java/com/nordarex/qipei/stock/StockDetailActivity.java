/*
 * Shows one stock item's details and its stock flow records, taken from the bean passed in the
 * DETAIL_DATA extra. initView reads the extra before it builds the pager, so the four
 * StockFlowListFragment pages (flowType 0 to 3, titled all, inbound, outbound and adjustment)
 * receive the item's SKU number and type. initData then fills in the detail views. As the outer
 * StockScrollView scrolls past the detail section, the tab strip moves from its own container into
 * a second one and back again. After each scroll or tab change the activity rechecks whether the
 * scroll view is at its bottom and sets the scroll view's intercept flag from that.
 */
package com.nordarex.qipei.stock;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.stock.bean.StockDetailBean;
import com.nordarex.qipei.stock.fragment.StockFlowListFragment;
import com.nordarex.qipei.stock.view.StockScrollView;
import com.nordarex.qipei.stock.view.StockViewPager;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
public class StockDetailActivity extends BaseActivity implements StockFlowListFragment.FlowListListener, ClickUtils.ClickCallback {

    private StockScrollView scrollView;
    /**
     * The height of this layout is the scroll offset at which the tab strip moves out of
     * stockTabLayout.
     */
    private LinearLayout detailLayout;
    /**
     * Normal parent of the tab strip while the detail section is still in view.
     */
    private RelativeLayout stockTabLayout;
    /**
     * Alternate parent the tab strip is moved into once the scroll offset passes the detail
     * section.
     */
    private RelativeLayout tabTempLayout;

    // 商品详情部分

    private ImageView goodsImage; // 商品图片
    private TextView goodsTag; // 商品tag
    private TextView goodsTitle; // 商品标题
    private TextView salePrice; // 销售价
    private TextView middlePrice; // 平均入库价格
    private TextView goodsCode; // 商品编码
    private TextView shapeCode; // 商品条形码
    private TextView totalStock; // 总库存
    private TextView expectStock; // 被占库存
    private TextView usableStock; // 可用库存

    private RelativeLayout protoLayout; // 原型布局
    private TextView protoNum; // 原型数
    private TextView isBunchGoods; // 是否是一物一码商品
    private TextView checkBunchCode; // 查看一物一码数据按钮

    /**
     * Set only by parseIntent when the extra is present. setupViewPager and onClick skip their
     * work when it is null, while bindDetail and addSerialViews require it.
     */
    private StockDetailBean detailBean;

    // 流水部分

    private PagerSlidingTabStrip tabStrip;
    private StockViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Position flags recomputed by updateScrollIntercept: atBottom decides the intercept setting,
     * and atTop is only logged.
     */
    private boolean atBottom;
    private boolean atTop;
    private boolean tabStuck = false; // "流水" tab标题是否 "吸顶" 到了顶部

    @Override
    protected int setLayoutId() {
        return R.layout.activity_stock_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("库存明细");
        showNavigationBar();

        scrollView = (StockScrollView) findViewById(R.id.ss_stock_scroll);
        detailLayout = (LinearLayout) findViewById(R.id.ll_stock_detail_layout);

        stockTabLayout = (RelativeLayout) findViewById(R.id.stock_tab_layout);
        tabTempLayout = (RelativeLayout) findViewById(R.id.tab_temp_layout);

        goodsImage = (ImageView) findViewById(R.id.iv_goods_image);
        goodsTag = (TextView) findViewById(R.id.tv_goods_tag);
        goodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        salePrice = (TextView) findViewById(R.id.tv_sale_price);
        middlePrice = (TextView) findViewById(R.id.tv_middle_price);
        goodsCode = (TextView) findViewById(R.id.tv_goods_code);
        shapeCode = (TextView) findViewById(R.id.tv_shape_code);
        totalStock = (TextView) findViewById(R.id.tv_total_stock);
        expectStock = (TextView) findViewById(R.id.tv_expect_stock);
        usableStock = (TextView) findViewById(R.id.tv_usable_stock);

        protoLayout = (RelativeLayout) findViewById(R.id.ll_proto_layout);
        protoNum = (TextView) findViewById(R.id.tv_proto_num);
        isBunchGoods = (TextView) findViewById(R.id.tv_is_bunch_goods);
        checkBunchCode = (TextView) findViewById(R.id.tv_check_bunch_code);

        ClickUtils.setOnClick(protoLayout, this);
        ClickUtils.setOnClick(checkBunchCode, this);

        // parseIntent must run before setupViewPager, because the pages get their SKU info only if
        // detailBean is already set.
        parseIntent();
        setupViewPager();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("DETAIL_DATA")) {
            detailBean = (StockDetailBean) intent.getSerializableExtra("DETAIL_DATA");
        }
    }

    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        titles.add("  全部  ");
        titles.add("入库单");
        titles.add("出库单");
        titles.add("调整单");

        viewPager = (StockViewPager) findViewById(R.id.stock_viewpager);

        // Each page gets its flowType argument and its own pager index, matching the title at the
        // same position, and each reports tab selection back to this activity.
        Bundle bundle0 = new Bundle();
        bundle0.putInt("flowType", 0);
        StockFlowListFragment fragment0 = new StockFlowListFragment();
        fragment0.bindViewPager(viewPager, 0);
        fragment0.setArguments(bundle0);
        fragment0.setFlowListListener(this);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("flowType", 1);
        StockFlowListFragment fragment1 = new StockFlowListFragment();
        fragment1.bindViewPager(viewPager, 1);
        fragment1.setArguments(bundle1);
        fragment1.setFlowListListener(this);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("flowType", 2);
        StockFlowListFragment fragment2 = new StockFlowListFragment();
        fragment2.bindViewPager(viewPager, 2);
        fragment2.setArguments(bundle2);
        fragment2.setFlowListListener(this);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("flowType", 3);
        StockFlowListFragment fragment3 = new StockFlowListFragment();
        fragment3.bindViewPager(viewPager, 3);
        fragment3.setArguments(bundle3);
        fragment3.setFlowListListener(this);

        // Without detail data the pages are created with no SKU info.
        if (detailBean != null) {
            fragment0.setSkuInfo(detailBean.getSkuNum(), detailBean.getSkuType());
            fragment1.setSkuInfo(detailBean.getSkuNum(), detailBean.getSkuType());
            fragment2.setSkuInfo(detailBean.getSkuNum(), detailBean.getSkuType());
            fragment3.setSkuInfo(detailBean.getSkuNum(), detailBean.getSkuType());
        }

        fragments = new ArrayList<>();
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.stock_tab_view);
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextBold(true);
        tabStrip.setUnderlineColorResource(R.color.calendar_divider);
        tabStrip.setUnderlineHeight(1);
        tabStrip.setTextColorResource(R.color.text_grey_dark);
        tabStrip.setSelectTabTextColorResource(R.color.app_blue);
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14.0F, this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.app_blue);
        tabStrip.setIndicatorHeight(CommonUtils.dp2px(this, 3.0F));
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab selection updates both the standard current item and the custom pager's
                // current page, which onFlowTabSelected also sets.
                viewPager.setCurrentItem(position);
                viewPager.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollView.setScrollChangedListener(new StockScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(StockScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The strict comparisons and parent checks mean the strip moves only when y
                // crosses the detail height and is never added to a container it already sits in.
                // At y exactly equal to the height it stays where it is. Removing it from the old
                // parent first is required because addView rejects a view that already has a
                // parent. Example: with a 500px detail section, scrolling to 501 moves the strip
                // to tabTempLayout, and scrolling back to 499 returns it.
                int detailHeight = detailLayout.getHeight();
                if (y > detailHeight && tabStrip.getParent() == stockTabLayout) {
                    // 吸顶了
                    stockTabLayout.removeView(tabStrip);
                    tabTempLayout.addView(tabStrip);
                    tabStuck = true;
                    LogUtils2.logDebug("asdf", "吸顶了");
                } else if (y < detailHeight && tabStrip.getParent() == tabTempLayout) {
                    tabTempLayout.removeView(tabStrip);
                    stockTabLayout.addView(tabStrip);
                    tabStuck = false;
                }

                // Rechecked on every scroll event, after any move of the strip.
                updateScrollIntercept();
            }
        });
    }

    private void updateScrollIntercept() {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone. Either
        // way, nothing runs once the activity is going away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !isFinishing() && !isDestroyed() : !isFinishing()) {
            if (scrollView != null) {
                if (scrollView.getScrollY() == 0) {
                    atTop = true;
                    atBottom = false;
                } else if (scrollView.getScrollY() + scrollView.getHeight() - scrollView.getPaddingTop()
                        - scrollView.getPaddingBottom() >= scrollView.getChildAt(0).getHeight()) {
                    atBottom = true;
                    atTop = false;
                } else {
                    atTop = false;
                    atBottom = false;
                }

                if (atTop) {
                    LogUtils2.logDebug("asdf", "滑动到顶部");
                } else {
                    LogUtils2.logDebug("asdf", "滑动未到顶部");
                }

                // Intercept is turned off only at the bottom and left on everywhere else,
                // including at the top.
                if (atBottom) {
                    LogUtils2.logDebug("asdf", "滑动到底部");
                    scrollView.setIntercept(false);
                } else {
                    LogUtils2.logDebug("asdf", "滑动未到底部");
                    scrollView.setIntercept(true);
                }
            }
        }
    }

    @Override
    public void onFlowTabSelected(int position) {
        viewPager.setCurrentPage(position);

        // The check runs 200 ms later instead of right away, so it reads the scroll view's size
        // and offset after the page change has taken effect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateScrollIntercept();
            }
        }, 200);
    }

    private void bindDetail() {
        // The image URL is a fixed base followed by the bean's image path.
        ImageLoader2.loadUrlDefault(this, goodsImage, "https://img30.images.example/vip/" + detailBean.getSkuImg());
        // SKU type 2 shows the tag and adds leading blank characters to the title, while other
        // types hide the tag and show the bare name.
        if (detailBean.getSkuType() == 2) {
            goodsTag.setVisibility(View.VISIBLE);
            goodsTitle.setText("　　 " + detailBean.getSkuName());
        } else {
            goodsTag.setVisibility(View.GONE);
            goodsTitle.setText(detailBean.getSkuName());
        }

        expectStock.setText(detailBean.getLockQty());
        salePrice.setText("¥" + detailBean.getSellPrice());
        middlePrice.setText("¥" + detailBean.getAvgPrice());
        usableStock.setText(detailBean.getUseableQty());
        totalStock.setText(detailBean.getStockQty());

        goodsCode.setText(detailBean.getSkuNum());
        shapeCode.setText(detailBean.getBarcode());
        protoNum.setText(detailBean.getPrototypeCount());
        // A value of 1 marks a one-item-one-code product: it shows "yes" plus the selected check
        // button. Any other value shows "no" and hides the button.
        isBunchGoods.setText(detailBean.getSerialIsNot() == 1 ? "是" : "否");

        if (detailBean.getSerialIsNot() == 1) {
            checkBunchCode.setSelected(true);
            checkBunchCode.setVisibility(View.VISIBLE);
        } else {
            checkBunchCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Requires detailBean to have been set by parseIntent during initView.
        bindDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_proto_layout: {
                // Without detail data, a tap on the prototype row does nothing.
                if (detailBean != null) {
                    StockProtoActivity.start(this, detailBean.getSkuNum(), detailBean.getSkuType());
                }
            }
            break;
            case R.id.tv_check_bunch_code: {
                showBunchCodeDialog();
            }
            break;
        }
    }

    private void showBunchCodeDialog() {
        View bottomView = View.inflate(this, R.layout.dialog_bunch_code_detail_bottom, null);
        // DialogUtils builds the bottom sheet from the inflated view, and the serial rows and the
        // close handler are attached to that same view afterwards.
        final BottomSheetDialog bottomSheetDialog = DialogUtils.createBottomSheet(this, bottomView);

        ImageView closeButton = bottomView.findViewById(R.id.iv_close_btn);

        LinearLayout tableLayout = bottomView.findViewById(R.id.ll_list_layout);
        addSerialViews(tableLayout);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    private void addSerialViews(LinearLayout tableLayout) {
        // One row per serial code, in list order, so an empty list leaves the table empty. The
        // list must not be null.
        ArrayList<String> serialList = detailBean.getSerialList();
        for (int i = 0; i < serialList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.text_grey_dark));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setPadding(0, CommonUtils.dp2px(this, 8.0F), 0, CommonUtils.dp2px(this, 8.0F));
            // Each row's text comes from StatisticFormatUtils, built from the serial value with
            // the bunch_code string resource and the dark grey color.
            textView.setText(StatisticFormatUtils.buildBoldColoredText(this, serialList.get(i), R.string.bunch_code, R.color.text_grey_dark));
            tableLayout.addView(textView);
        }
    }

    /**
     * Launcher that matches parseIntent: the bean travels as a Serializable extra under the
     * DETAIL_DATA key.
     */
    public static void start(Activity activity, StockDetailBean bean) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        intent.putExtra("DETAIL_DATA", bean);
        activity.startActivity(intent);
    }
}
