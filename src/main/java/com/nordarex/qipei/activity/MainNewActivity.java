/*
 * Builds the app's main screen once MainNewPresenter answers. initData first forwards any deep
 * link to the browser, then fires five requests, and the presenter calls back into the TabCallback
 * methods below. showTabs rebuilds the fragment list, the title list and the bottom bar together,
 * so index i in each always means the same tab, and the pager adapter reads the fragment list
 * live. The floating picture's visibility is shared between onFloatingWindow and the page listener
 * through floatingShown. The coupon step ends through endCouponStep, reached either from
 * hideCoupon or when the coupon dialog closes.
 */
package com.nordarex.qipei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.adapter.HomeActivityAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.BottomTabListBean;
import com.nordarex.qipei.bean.DisPlayDataBean;
import com.nordarex.qipei.bean.HomePageFloatingWinBean;
import com.nordarex.qipei.bean.HomePagePopWinBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.fragment.HomeNewFragment;
import com.nordarex.qipei.fragment.MessageListFragment;
import com.nordarex.qipei.fragment.NewBusinessFragment;
import com.nordarex.qipei.fragment.NewClassFragment;
import com.nordarex.qipei.fragment.NewMeFragment;
import com.nordarex.qipei.fragment.PurchaseCartFragment;
import com.nordarex.qipei.fragment.UserMenusFragment;
import com.nordarex.qipei.fragment.WjAppConfigCpinFragment;
import com.nordarex.qipei.fragment.WjAppConfigFragment;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.presenter.MainNewPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.obsarix.bdcodehelper.util.DialogUtils;
import com.obsarix.bdcodehelper.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader2;

/**
 * The main screen: the bottom tabs the server configures (wj_app_config, by tab code) in a pager,
 * and what MainNewPresenter hands over: the home pop-up, the floating window, the up images and the
 * coupon dialog. A deep link handed on
 * by the splash ("interNetString") opens in the in-app browser, which reads its product out of it.
 * <p>
 * Tab codes: 0 home, 1 category (links of type 7 switch to the second tab for a category), 3 the
 * purchase cart ("采购车", its own tabs from shoppingCartShow), 4 me (its message icon from messageShow);
 * 2, 5 and 6 are taken as business circle, messages and work menus.
 */
public class MainNewActivity extends BaseActivity implements MainNewPresenter.TabCallback {

    /**
     * Indexed by tab code, so the order must match the cases in newTab: code 3 reads 采购车 and code
     * 6 reads 工作台.
     */
    private static final String[] TAB_TITLES = {"首页", "分类", "生意圈", "采购车", "我的", "消息", "工作台"};

    /** Title of the tab the user has just switched to; the cart tab reloads once when it is "采购车". */
    public static String selectedTabKey = "";

    /**
     * Static, so it outlives this activity and holds for the whole process; the shown code only
     * ever sets it to true, in endCouponStep.
     */
    private static boolean coupleLeadShown = false;

    public ViewPager viewPager;
    private LinearLayout bottomBar;
    /**
     * Fragments, titles and bottom bar children are appended together in addTab, so one position
     * indexes all three alike.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private MainNewPresenter presenter;
    /**
     * Set once a floating picture has loaded; the page listener reads it so the picture comes back
     * when the user returns to the first tab.
     */
    private boolean floatingShown;

    public static void start3(Context context) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    public static void startWithDisplayData(Context context, DisPlayDataBean displayData) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("disPlayDataBean", displayData);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        // The main screen is the task's root: the start, login and label screens below it are gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Whether the main screen's coupon step is over, so the tabs may start their own guides. */
    public static boolean isCoupleLeadShown() {
        return coupleLeadShown;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        viewPager = findViewById(R.id.view_pager);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        // the floating picture is the home page's: it shows while the first tab does
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                findViewById(R.id.iv_floating).setVisibility(position == 0 && floatingShown ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // Set only when the splash hands on a link; the browser opens on top, and the code below
        // still runs, so the tabs load underneath it.
        String interNetString = getIntent().getStringExtra("interNetString");
        if (interNetString != null) {
            AppToH5Bean bean = new AppToH5Bean();
            bean.setUrl(interNetString);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("data", bean);
            intent.putExtra("interNetString", interNetString);
            startActivity(intent);
        }
        // The presenter reports back to this activity through TabCallback; each of the five
        // requests answers through one of the callback methods below.
        presenter = new MainNewPresenter(this, this);
        presenter.getConfigTabList();
        presenter.getHomepagePopupWindow();
        presenter.queryCoupon();
        presenter.getTenantInfo();
        presenter.getHomepageFloatingWindow();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setBottomBarHidden(boolean hidden) {
        bottomBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTabs(BottomTabListBean tabBeans) {
        // Starting from empty lists makes a repeated call rebuild the tabs instead of appending a
        // second set.
        fragments.clear();
        titles.clear();
        bottomBar.removeAllViews();
        if (tabBeans.getBottomNavShow() != null) {
            for (Integer code : tabBeans.getBottomNavShow()) {
                // A null code is skipped, and newTab returns null for any code outside 0 to 6, so
                // TAB_TITLES is only indexed in range. Example: bottomNavShow [0, 3, 9, 4] gives
                // pages 首页, 采购车, 我的 at positions 0, 1, 2, and the 9 is dropped.
                Fragment fragment = code == null ? null : newTab(code, tabBeans);
                if (fragment != null) {
                    addTab(TAB_TITLES[code], fragment);
                }
            }
        }
        // Keeps every tab alive off screen; for example, 5 tabs give a limit of 5. Math.max keeps
        // the limit at 1 when no tab is built, since ViewPager does not accept a limit below 1.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        // A new adapter is set on each call; getItem and getCount read the fields live, which is
        // why the lists are cleared and refilled rather than replaced.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /** The fragment of a tab code; null for a code the app has no tab for. */
    private Fragment newTab(int code, BottomTabListBean tabBeans) {
        switch (code) {
            case 0:
                return new HomeNewFragment();
            case 1:
                return new NewClassFragment();
            case 2:
                return NewBusinessFragment.newInstance();
            case 3:
                return PurchaseCartFragment.newInstance(tabBeans.getShoppingCartShow());
            case 4:
                return meTab(tabBeans.getMessageShow());
            case 5:
                return MessageListFragment.newInstance();
            case 6:
                return new UserMenusFragment();
            default:
                return null;
        }
    }

    /** 我的: a channel partner's (cpin or agent) profile page, else the new-style or the old-style shop page. */
    private Fragment meTab(int messageShow) {
        // The order of the checks matters: a cpin or agent user gets the partner page whatever the
        // style flag says.
        if (LoginHelper.isCpinOrAgent()) {
            return new WjAppConfigCpinFragment();
        }
        if (LoginHelper.isAppStyle()) {
            return NewMeFragment.newInstance(messageShow);
        }
        WjAppConfigFragment fragment = new WjAppConfigFragment();
        Bundle args = new Bundle();
        // The old-style page takes messageShow as its "type" argument, while the new style takes
        // it through newInstance.
        args.putInt("type", messageShow);
        fragment.setArguments(args);
        return fragment;
    }

    private void addTab(String title, Fragment fragment) {
        // Captured before the add, so it is the index this tab gets in all three lists; for
        // example, the third tab added captures 2.
        final int position = fragments.size();
        fragments.add(fragment);
        titles.add(title);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        // Width 0 with weight 1 splits the bar evenly, so four tabs each take a quarter.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is stored before the page switch, so anything the switch sets off
                // already reads the new tab.
                selectedTabKey = titles.get(position);
                viewPager.setCurrentItem(position);
            }
        });
        bottomBar.addView(tab);
    }

    /** The activity's picture as a dialog: a tap opens its link, and the pop-up is marked read once shown. */
    @Override
    public void showPopWin(final HomePagePopWinBean popWinBean) {
        // There is nothing to show without a picture, and a dialog is not shown on a finishing
        // activity since its window would be going away.
        if (popWinBean == null || TextUtils.isEmpty(popWinBean.getImageUrl()) || isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_home_pop_win);
        ImageView image = dialog.findViewById(R.id.pop_win_image);
        ImageLoader2.loadUrl(this, image, popWinBean.getImageUrl(), R.drawable.placeholderid, R.drawable.placeholderid);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every tap of the picture; the link is followed only when it
                // is present.
                dialog.dismiss();
                if (!TextUtils.isEmpty(popWinBean.getLinkUrl())) {
                    MsgConstans.toH5Interface(popWinBean.getLinkUrl(), MainNewActivity.this);
                }
            }
        });
        dialog.findViewById(R.id.pop_win_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Marked read right after showing, whether or not the user taps it.
        presenter.setPopWinRead(popWinBean.getActivityId());
    }

    /** The floating picture over the home page; a tap opens its link. */
    public void onFloatingWindow(final HomePageFloatingWinBean floatingWinBean) {
        // With no picture, floatingShown stays false, so the page listener keeps the picture
        // hidden.
        if (TextUtils.isEmpty(floatingWinBean.getImageUrl())) {
            return;
        }
        ImageView floating = findViewById(R.id.iv_floating);
        ImageLoader2.loadUrl(this, floating, floatingWinBean.getImageUrl(), R.drawable.placeholderid, R.drawable.placeholderid);
        floatingShown = true;
        // The page listener only fires on a change, so the first visibility is set here from the
        // current page.
        floating.setVisibility(viewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(floatingWinBean.getLinkUrl())) {
                    MsgConstans.toH5Interface(floatingWinBean.getLinkUrl(), MainNewActivity.this);
                }
            }
        });
    }

    /** The activity pictures above the bottom bar; they carry no link, so a tap puts them away. */
    @Override
    public void showUpImages(HomeUpImageListModel upBeans) {
        // A null or empty list returns early and leaves the picture list untouched.
        if (upBeans.getData().getIndexImageResps() == null || upBeans.getData().getIndexImageResps().isEmpty()) {
            return;
        }
        final RecyclerView images = findViewById(R.id.rv_up_images);
        HomeActivityAdapter adapter = new HomeActivityAdapter(this, upBeans.getData().getIndexImageResps());
        adapter.setListener(new HomeActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any tap hides the whole list, not just the tapped picture.
                images.setVisibility(View.GONE);
            }
        });
        images.setLayoutManager(new LinearLayoutManager(this));
        images.setAdapter(adapter);
        images.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errMsg) {
        ToastUtils.show(this, errMsg);
    }

    @Override
    public void hideCoupon() {
        // No coupons to receive: the step ends at once, with no dialog.
        endCouponStep();
    }

    /** The coupon step is over: the tabs may start their guides, and 我的 hears the event that shows its guide. */
    private void endCouponStep() {
        coupleLeadShown = true;
        // Posted on every call, so each instance of this screen that ends its coupon step posts
        // again even when coupleLeadShown is already true.
        org.greenrobot.eventbus.EventBus.getDefault().post("");
    }

    /** There are coupons to receive: the dialog leads to the coupon page; the coupon step ends when it closes. */
    @Override
    public void showCoupon() {
        CustomDialog dialog = DialogUtils.showActivityConfirmDialog(this, getString(R.string.main_coupon_title),
                getString(R.string.main_coupon_go), getString(R.string.main_coupon_content),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons dismiss the dialog, so the dismiss listener below ends the
                        // coupon step on every way out, back press included.
                        dialog.dismiss();
                        MsgConstans.jump(MainNewActivity.this, "coupons");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                endCouponStep();
            }
        });
    }
}
