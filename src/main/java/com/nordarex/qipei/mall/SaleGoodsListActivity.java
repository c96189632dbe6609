/*
 * Hosts a product sales screen with two tabs, a scan page and a search page, along with a cart
 * badge and a cart entry button. initView wires the back, cart and tab-change handlers. initData
 * builds both fragments, puts the first one in the container, and loads a menu whose result is
 * handed to the search fragment. Tab switches swap the fragments inside one container with hide
 * and show, so both instances stay alive. Moving to the search tab adds a watermark and moving to
 * the scan tab removes it. The activity is also the cart callback: refreshCart and addToCart go
 * through StockPresenter, and the results update the badge through setCartCount.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.CartKuCunModel;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.mall.contract.CartView;
import com.nordarex.qipei.mall.fragment.ScanCodeFragment;
import com.nordarex.qipei.mall.fragment.SearchGoodsFragment;
import com.nordarex.qipei.mall.presenter.StockPresenter;
import com.nordarex.qipei.presenter.MenuPresenter;
import com.nordarex.qipei.widget.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售商品列表页
 */
public class SaleGoodsListActivity extends BaseActivity implements CartView.CartCallback {

    private SlidingTabView tabsView;

    private FrameLayout cartLayout;

    private TextView cartCountText;
    private ImageView backButton;

    /**
     * Kept as fields so that onBackPressed can reach the scan page and onMenuLoaded can reach the
     * search page.
     */
    private ScanCodeFragment scanFragment;
    private SearchGoodsFragment searchFragment;

    /**
     * Index 0 holds the scan fragment and index 1 the search fragment, which matches the tab
     * titles and the indices checked in onTabChanged and onResume.
     */
    private List<Fragment> fragments;

    /**
     * Passes an empty parent id, which loadMenu treats the same as a missing one, so the fixed
     * menu code is used.
     */
    public static void start(Activity activity) {
        start(activity, "");
    }

    /**
     * 启动方法
     *
     * @param activity Activity
     * @param parentId 父菜单id
     */
    public static void start(Activity activity, String parentId) {
        Intent intent = new Intent(activity, SaleGoodsListActivity.class);
        intent.putExtra("parentId", parentId);
        activity.startActivity(intent);
    }

    /**
     * Menu parent id from the launch intent; when it is null or empty, loadMenu uses the fixed
     * menu code.
     */
    private String parentId;

    // 购物车presenter
    private StockPresenter cartPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        hideNavigationBar();
        // initView runs after super.onCreate, and its findViewById calls need the content view to
        // be in place by then.
        initView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sales_list;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.imv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cartCountText = findViewById(R.id.tv_cart_num);
        cartLayout = findViewById(R.id.ly_cart);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartKuCunActivity.start(SaleGoodsListActivity.this);
            }
        });

        tabsView = findViewById(R.id.tabsview);
        tabsView.setShouldExpand(true);
        tabsView.setLineSizeByText(true);
        tabsView.setTextSize(CommonUtils.dp2pxReversed(18.0F, this));

        // Index 1 (search) gains the watermark and index 0 (scan) loses it. For example, going
        // from scan to search first switches the fragment and then adds the watermark.
        tabsView.setOnTabChangeListner(new SlidingTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int lastIndex, int currentIndex) {
                switchTab(lastIndex, currentIndex);
                if(currentIndex == 1) {
                    addWatermark();
                } else if(currentIndex == 0) {
                    removeWatermark();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if(getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
        }

        // This activity is the CartCallback, so cart results come back to showCartList,
        // showCartListError and showAddedCart.
        cartPresenter = new StockPresenter(this, this);

        // The search page is created with an empty argument string.
        scanFragment = new ScanCodeFragment();
        searchFragment = SearchGoodsFragment.newInstance("");
        fragments = new ArrayList<>();
        fragments.add(scanFragment);
        fragments.add(searchFragment);

        List<String> titles = new ArrayList<>();
        titles.add("扫码");
        titles.add("搜索");

        // The tab strip selects tab 0, and switchTab(0, 0) puts the scan page in the container:
        // because the indices are equal, switchTab uses replace, which is how the first fragment
        // gets placed.
        tabsView.setTabs(titles, 0);
        switchTab(0, 0);

        // The menu is requested after searchFragment exists, because onMenuLoaded passes the
        // result straight to it.
        loadMenu();
    }

    @Override
    public void onBackPressed() {
        // The visible scan page first gets a chance to close its result dialog. When it returns
        // true the back press is consumed; otherwise the activity handles back normally.
        if (scanFragment.isVisible() && scanFragment.dismissResultDialog()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 切换回选择时，需要刷新
        if (tabsView != null && fragments != null) {
            // The bounds check skips any selected index beyond the list, and the cast requires
            // every entry in fragments to be a BaseFragment.
            int selecteTab = tabsView.getSelecteTab();
            if (selecteTab < fragments.size()) {
                ((BaseFragment) fragments.get(selecteTab)).refreshData();
            }
        }
        // The badge is re-queried on every resume, so changes made on the cart screen show up on
        // return.
        refreshCart();
    }

    /**
     * Equal indices use replace, which clears whatever the container held. Different indices hide
     * the previous fragment and then either add the new one on its first visit or show it again.
     * For example, going from 0 to 1 the first time adds search and hides scan, and going from 1
     * to 0 later hides search and shows scan. An index that is not below the list size does
     * nothing. commitAllowingStateLoss lets the commit run even after state has been saved, and in
     * that case the change can be lost on restore.
     */
    private void switchTab(int lastIndex, int currentIndex) {
        if (fragments != null && fragments.size() > currentIndex) {
            FragmentManager fm = getSupportFragmentManager();
            if (lastIndex == currentIndex) {
                fm.beginTransaction()
                        .replace(R.id.fragment_container, fragments.get(currentIndex))
                        .commitAllowingStateLoss();
            } else {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment lastFragment = fragments.get(lastIndex);
                Fragment currentFragment = fragments.get(currentIndex);
                if (!fragments.get(currentIndex).isAdded()) {
                    ft.hide(lastFragment)
                            .add(R.id.fragment_container, currentFragment)
                            .commitAllowingStateLoss();
                } else {
                    ft.hide(lastFragment)
                            .show(currentFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
    }

    private void loadMenu() {
        if(!TextUtils.isEmpty(parentId)) {
            // The same choice between parent id and fixed code as on the order screens, with
            // setLoading(false) set on the presenter first; both branches end in onMenuLoaded.
            MenuPresenter.create(this).setLoading(false).loadUserRoleMenu(parentId, new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel model) {
                    onMenuLoaded(model);
                }
            });
        } else {
            MenuPresenter.create(this).setLoading(false).loadMenuByCode("1010", new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel model) {
                    onMenuLoaded(model);
                }
            });
        }
    }

    private void onMenuLoaded(UserRoleMenuModel model) {
        searchFragment.setMenuModel(model);
    }

    public void refreshCart() {
        // Called from onResume as well as by any other caller of this public method.
        cartPresenter.queryStock();
    }

    public void addToCart(String storeNo, String skuId) {
        // The store number and SKU id are forwarded unchanged to the presenter.
        cartPresenter.addStock(storeNo, skuId);
    }

    /**
     * 设置购物车红点
     */
    public void setCartCount(int cartCount) {
        // Zero or negative counts hide the badge; for example, 0 hides it, 5 shows "5" and 120
        // shows "99+".
        if (cartCount < 1) {
            cartCountText.setVisibility(View.GONE);
            return;
        }

        if (cartCount > 99) {
            cartCountText.setText("99+");
        } else {
            cartCountText.setText(cartCount + "");
        }

        cartCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCartList(CartKuCunModel model) {
        // A missing model or a missing cart counts as empty, so the badge is hidden.
        if(model == null || model.getCart() == null) {
            setCartCount(0);
        } else {
            setCartCount(model.getCart().getSkutotalNum());
        }
    }

    @Override
    public void showCartListError(String message) {
        // A failed query also hides the badge instead of leaving the previous count on screen.
        setCartCount(0);
    }

    @Override
    public void showAddedCart(CartKuCunModel model) {
        // After an add, the badge shows the cart's new total SKU count.
        setCartCount(model.getCart().getSkutotalNum());
    }

    @Override
    public void showAddCartError(String message) {
        // An add failure shows the presenter's message as a toast and leaves the badge unchanged.
        MessageUtils.showToast(this, message);
    }

}
