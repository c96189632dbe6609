/*
 * Lists purchasable goods in tabbed pages, where the set of tabs comes from a menu fetched for the
 * user, and shows the cart's item count on a cart icon. initData reads parentId and title, creates
 * the CartPresenter and loads the menu. onRoleMenusLoaded turns the matching menu entries into
 * fragments and titles, then builds the pager or shows the empty state. onResume refreshes the
 * visible page and asks the presenter for the cart; the results come back through the CarCallback
 * methods, which feed updateCartBadge.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.mall.contract.CarView;
import com.nordarex.qipei.mallnew.fragment.CommissionGoodsFragment;
import com.nordarex.qipei.mallnew.fragment.PurchaseGoodsFragment;
import com.nordarex.qipei.mall.presenter.CartPresenter;
import com.nordarex.qipei.presenter.MenuPresenter;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购商品列表
 */
public class PurGoodsListActivity extends BaseActivity implements View.OnClickListener, CarView.CarCallback {

    private ImageView backImage;

    private PagerSlidingTabStrip tabsStrip;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Stays index-aligned with titles because onRoleMenusLoaded always adds one title and one
     * fragment together.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private TextView titleView;
    private CartPresenter presenter;

    private String parentId;

    public static void start(Activity context) {
        // Empty parentId and title make loadRoleMenus use the fixed menu code and keep the title
        // from the layout.
        start(context, "", "");
    }

    public static void start(Activity context, String parentId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, PurGoodsListActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tab_viewpager;
    }

    @Override
    protected void initView() {
        setGrayDarkStatusbar();
        View nbView = LayoutInflater.from(this).inflate(R.layout.header_purchase_list, null);
        setNavigationBar(nbView);

        backImage = findViewById(R.id.imv_back);
        backImage.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);

        cartLayout = findViewById(R.id.ly_cart);
        cartLayout.setOnClickListener(this);

        cartNumView = findViewById(R.id.tv_cart_num);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            // An empty title leaves the header text from the layout in place.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // The activity is passed as the callback, so cart results arrive in
        // queryCarInfoSuccess/Fail and addToCartSuccess/Fail.
        presenter = new CartPresenter(this, this);
        loadRoleMenus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前显示的fragment刷新数据
        if (fragments != null
                && viewPager != null
                && fragments.size() > viewPager.getCurrentItem()) {
            ((BaseFragment) fragments.get(viewPager.getCurrentItem()))
                    .refreshData();
        }

        // Each resume reloads the cart count, so it is current after returning from the cart
        // screen.
        refreshCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void refreshCart() {
        presenter.queryCart();
    }

    public void searchProducts(String skuCode) {
        // Adds the given code to the cart with quantity 1; the new count arrives in
        // addToCartSuccess.
        presenter.addToCart(skuCode, 1);
    }

    private void loadRoleMenus() {
        // With a parentId the menu is loaded for that parent, otherwise by the fixed code "1009";
        // both callbacks lead to onRoleMenusLoaded.
        if (!TextUtils.isEmpty(parentId)) {
            MenuPresenter.create(this)
                    .setLoading(false)
                    .loadUserRoleMenu(parentId, new MenuPresenter.MenuCallback() {
                        @Override
                        public void showMenu(UserRoleMenuModel data) {
                            onRoleMenusLoaded(data);
                        }
                    });
        } else {
            MenuPresenter.create(this)
                    .setLoading(false)
                    .loadMenuByCode("1009", new MenuPresenter.MenuCallback() {
                        @Override
                        public void showMenu(UserRoleMenuModel data) {
                            onRoleMenusLoaded(data);
                        }
                    });
        }
    }

    private void onRoleMenusLoaded(UserRoleMenuModel data) {
        if (data != null && data.getData() != null) {
            for (UserRoleMenuModel.DataBean dataBean : data.getData()) {
                // Only entries of type 3 or 4 whose url is "10091" or "10092" become tabs, in the
                // order the menu lists them. Every matching entry adds one tab, so a repeated
                // entry gives a repeated tab, and other entries are ignored.
                switch (dataBean.getType()) {
                    case 3:
                    case 4:
                        if ("10091".equals(dataBean.getUrl())) {
                            titles.add(dataBean.getName());
                            CommissionGoodsFragment commitFragment = new CommissionGoodsFragment();
                            fragments.add(commitFragment);
                        } else if ("10092".equals(dataBean.getUrl())) {
                            titles.add(dataBean.getName());
                            PurchaseGoodsFragment newFragment = PurchaseGoodsFragment.newInstance();
                            fragments.add(newFragment);
                        }
                        break;
                }
            }
        }

        // A null menu, or one with no matching entries, leaves no pages and shows the empty state
        // instead of the pager.
        if (fragments.size() == 0) {
            showNoData("");
        } else {
            setupViewPager();
        }
    }

    private void setupViewPager() {
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        // The pager and tab strip are looked up here rather than in initView, so they stay null
        // while no pages exist.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabsStrip.setShouldExpand(true);
        tabsStrip.setLineSizeByText(true);
        tabsStrip.setTextSize(CommonUtils.dp2pxReversed(14, this));
        tabsStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14, this));
        tabsStrip.setViewPager(viewPager);
        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // 只有一个的情况下，取消tab
        if (fragments.size() == 1) {
            tabsStrip.setVisibility(View.GONE);
        } else if (fragments.size() > 1) {
            tabsStrip.setVisibility(View.VISIBLE);
        }
    }

    private FrameLayout cartLayout;
    private TextView cartNumView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;

            case R.id.ly_cart:
                CartPurchaseActivity.start(this);
                break;
        }
    }

    @Override
    public void queryCarInfoSuccess(CartPurchaseModel data) {
        if (data != null && data.getCartInfo() != null) {
            // The badge shows the total given by getAllSkuNum; missing cart data or a failed query
            // resets it to 0, which hides the badge.
            int allNum = data.getCartInfo().getAllSkuNum();
            updateCartBadge(allNum);
        } else {
            updateCartBadge(0);
        }
    }

    @Override
    public void queryCarInfoFail(String msg) {
        updateCartBadge(0);
    }

    @Override
    public void addToCartSuccess(CartPurchaseModel data) {
        if (data != null && data.getCartInfo() != null) {
            int allNum = data.getCartInfo().getAllSkuNum();
            updateCartBadge(allNum);
        } else {
            updateCartBadge(0);
        }
    }

    @Override
    public void addToCartFail(String msg) {
        // Shows the message as given by the presenter; the badge keeps its last value.
        MessageUtils.showToast(this, msg);
    }

    /**
     * 更新购物车角标
     */
    public void updateCartBadge(int num) {
        // A count below 1 hides the badge; 1 to 99 is shown as the number, for example 42 shows
        // "42", and anything above 99, such as 150, shows "99+".
        if (num < 1) {
            cartNumView.setVisibility(View.GONE);
        } else {
            if (num > 99) {
                cartNumView.setText("99+");
            } else {
                cartNumView.setText("" + num);
            }
            cartNumView.setVisibility(View.VISIBLE);
        }
    }
}
