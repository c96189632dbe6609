/*
 * Builds the home screen from separate asynchronous answers that HomePresenter sends back to this
 * fragment's callbacks. refreshData asks for the banner images, the floor images and the goods
 * tabs. Each floor answer then asks for goods once per floor, and those answers fill the normal or
 * discount row. The pull-to-refresh layout hands pulls and load-more to whichever child tab is
 * visible, and finishes the layout itself only when no tab shows. The static fields are shared by
 * every instance; onResume consumes refreshTag to trigger one reload.
 */
package com.nordarex.qipei.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DailyRushedAdapter;
import com.nordarex.qipei.adapter.HomeActivityAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener;
import com.nordarex.qipei.mallnew.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the banners (upper images of the area), the activity floors (lower images; a floor of
 * activity type 1 or 2 brings its normal or discount goods), and the home goods tabs (/manySkuAct tabs
 * of the area), one goods list each, under a pull-to-refresh layout that the lists finish. A cart change
 * elsewhere (refreshTag) reloads the tabs when the home tab shows again.
 */
public class HomeNewFragment extends BaseFragment implements GoodsLoadListener.HomeDataCallback {

    /** Links compared with banner and menu links; the app's own pages are not in the tree. */
    public static String homeUrl = "";
    public static String defaultUrl = "";
    public static String INVITE_URL = "";
    /** Area filter and city code of the goods lists. */
    public static String homeFilter = "";
    /**
     * Sent as the area argument of every presenter call here, so an empty value goes out
     * unchanged.
     */
    public static String cityCode = "";
    /** Set when the cart changes, so the home tabs reload. */
    public static String refreshTag = "";

    public SmartRefreshLayout refreshLayout;
    /** The refresh layout the goods lists finish (refresh, load more, no more data). */
    public j parentListener;

    private ViewPager viewPager;
    private HomePresenter homePresenter;
    /**
     * The pager adapter reads this list in getItem, getPageTitle and getCount, so it is refilled
     * in place rather than replaced.
     */
    private final List<HomeDataTabBean.DataBean> tabs = new ArrayList<>();
    private Banner banner;
    private RecyclerView floorList;
    private RecyclerView normalGoodsList;
    private RecyclerView discountGoodsList;
    private HomeActivityAdapter floorAdapter;
    private DailyRushedAdapter normalGoodsAdapter;
    private DailyRushedAdapter discountGoodsAdapter;
    /**
     * The adapters get these same list objects in initView, and every answer clears and refills
     * them in place, so both sides always see one list.
     */
    private final ArrayList<HomeUpImageListModel.DataBean.IndexImageRespsBean> floors = new ArrayList<>();
    private final ArrayList<HomeDataModelBean.DataBean.GoodsListBean> normalGoods = new ArrayList<>();
    private final ArrayList<HomeDataModelBean.DataBean.GoodsListBean> discountGoods = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        // Both fields name the same layout object; it is assigned here in initView, before
        // refreshData can create any tab.
        parentListener = refreshLayout;
        // As the search results do: a pull reloads the shown goods tab (and the banners and floors above it), the
        // end of the list loads its next page; the tab's answer ends the pull.
        refreshLayout.a(new e() {
            @Override
            public void onLoadMore(@NonNull j layout) {
                // Only the tab on screen loads its next page; the other tabs keep their lists.
                Fragment tab = shownTab();
                if (tab instanceof HomeCommodityFragment) {
                    ((HomeCommodityFragment) tab).loadGoods(true);
                } else if (tab instanceof HomeShopFragment) {
                    ((HomeShopFragment) tab).loadGoodsPage(true);
                } else {
                    // Reached when no child fragment is visible yet, for example before
                    // onTabsLoaded has given the pager an adapter; nothing else would answer this
                    // load, so the layout is called directly.
                    refreshLayout.c();
                }
            }

            @Override
            public void onRefresh(@NonNull j layout) {
                homePresenter.loadUpImages(false, "1", cityCode);
                homePresenter.loadDownImages(false, "1", cityCode);
                // Unlike refreshData, a pull does not ask for the tab list again; only the visible
                // tab reloads its goods.
                Fragment tab = shownTab();
                if (tab instanceof HomeCommodityFragment) {
                    ((HomeCommodityFragment) tab).loadGoods(false);
                } else if (tab instanceof HomeShopFragment) {
                    ((HomeShopFragment) tab).loadCurrentTab(false);
                } else {
                    // Same fallback as in onLoadMore, for a pull made while no tab shows.
                    refreshLayout.b();
                }
            }
        });
        // The tab strip takes its titles from the pager adapter's getPageTitle once onTabsLoaded
        // sets one.
        viewPager = findViewById(R.id.home_view_pager);
        ((TabLayout) findViewById(R.id.home_tab_layout)).setupWithViewPager(viewPager);
        banner = findViewById(R.id.home_banner);
        banner.a(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // Banner items are the image beans passed in onUpImagesLoaded, so each path is
                // cast back to that type; an item with an empty url is left unloaded.
                String url = ((HomeUpImageListModel.DataBean.IndexImageRespsBean) path).getImageUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader2.loadRoundedUrl(context, url, (ImageView) imageView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
                }
            }
        });
        floorList = findViewById(R.id.home_floor_list);
        floorList.setLayoutManager(new LinearLayoutManager(activity));
        floorAdapter = new HomeActivityAdapter(activity, floors);
        floorAdapter.setListener(new HomeActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a floor asks again for its goods, this time with the loading flag on;
                // loadFloorGoods ignores floors of any other type.
                loadFloorGoods(floors.get(position), true);
            }
        });
        floorList.setAdapter(floorAdapter);
        normalGoodsList = findViewById(R.id.home_normal_goods);
        normalGoodsAdapter = goodsRow(normalGoodsList, normalGoods);
        discountGoodsList = findViewById(R.id.home_discount_goods);
        discountGoodsAdapter = goodsRow(discountGoodsList, discountGoods);
    }

    /** The goods tab the pager shows (the one it made visible to the user). */
    private Fragment shownTab() {
        // FragmentStatePagerAdapter gives a true user-visible hint only to its current page, so
        // the first match is the page on screen; null entries are skipped, and null is returned
        // while no page exists.
        for (Fragment tab : getChildFragmentManager().getFragments()) {
            if (tab != null && tab.getUserVisibleHint()) {
                return tab;
            }
        }
        return null;
    }

    /** A row of floor goods; a purchase goods opens its product page. */
    private DailyRushedAdapter goodsRow(RecyclerView list, final ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {
        // Goods scroll sideways in a single row.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        DailyRushedAdapter adapter = new DailyRushedAdapter(activity, goodsList);
        adapter.setOnItemClickListener(new DailyRushedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeDataModelBean.DataBean.GoodsListBean goods = goodsList.get(position);
                // Only purchasable goods with a sku open a page, and the sku must be a decimal
                // number because Long.valueOf parses it.
                if (goods.isIfPurchase() && !TextUtils.isEmpty(goods.getSku())) {
                    ProductDetailsJump.jump(activity, Long.valueOf(goods.getSku()));
                }
            }
        });
        list.setAdapter(adapter);
        return adapter;
    }

    /** A floor of activity type 1 or 2 holds normal or discount goods; type 3 is the goods tabs below. */
    private void loadFloorGoods(HomeUpImageListModel.DataBean.IndexImageRespsBean floor, boolean showLoading) {
        // Comparing against the literal keeps a null type from throwing; any type other than "1"
        // or "2" sends nothing.
        if ("1".equals(floor.getActivityType()) || "2".equals(floor.getActivityType())) {
            homePresenter.loadHomeData(showLoading, 0, floor.getActivityType(), cityCode, "");
        }
    }

    @Override
    protected void initData() {
        homePresenter = new HomePresenter(activity, this);
    }

    /** Runs when the home tab shows (BaseFragment's lazy load): one request of each part. */
    @Override
    public void refreshData() {
        homePresenter.loadUpImages(false, "1", cityCode);
        homePresenter.loadDownImages(false, "1", cityCode);
        homePresenter.loadTabs(cityCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshTag is cleared before the reload, so one cart change causes exactly one reload;
        // the presenter check skips a resume that happens before initData has made it.
        if (!TextUtils.isEmpty(refreshTag) && homePresenter != null) {
            refreshTag = "";
            refreshData();
        }
    }

    public void onGoodsScrollIdle() {
    }

    public void onGoodsScrollSettling() {
    }

    @Override
    public void onTabsLoaded(HomeDataTabBean bean) {
        // bean.getData() must not be null, or addAll throws. A new adapter is set on every load,
        // so the pager rebuilds all pages from the refilled list.
        tabs.clear();
        tabs.addAll(bean.getData());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // As the search results do: activity tabs (category id below "0") list the activity's
                // goods, category tabs the goods of their categories.
                if (tabs.get(position).getWjCategoryId().compareTo("0") < 0) {
                    // The test compares strings, not numbers: "-5" sorts before "0" because '-'
                    // comes before '0', and an empty id sorts before it too, so both open an
                    // activity tab. "0", "05" and "12" all compare at or above "0" and become
                    // category tabs. A null id throws.
                    return HomeCommodityFragment.newInstance(tabs.get(position));
                }
                // Category tabs also receive their position in the pager.
                return HomeShopFragment.newInstance(tabs.get(position), position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getCategoryName();
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
    }

    @Override
    public void onLoadFailed(String msg) {
        // A failed load calls the layout the same way onRefresh does when no tab is showing.
        refreshLayout.b();
    }

    @Override
    public void onUpImagesLoaded(HomeUpImageListModel model) {
        // model.getData() is assumed non-null here, and likewise in the other image and goods
        // callbacks.
        List<HomeUpImageListModel.DataBean.IndexImageRespsBean> images = model.getData().getIndexImageResps();
        // A null or empty image list hides the banner, but the list is still handed to it.
        banner.setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
        banner.a(images);
    }

    @Override
    public void onDownImagesLoaded(HomeUpImageListModel model) {
        // Clearing first means an answer without images removes the old floors and hides the list.
        floors.clear();
        if (model.getData().getIndexImageResps() != null) {
            floors.addAll(model.getData().getIndexImageResps());
        }
        floorList.setVisibility(floors.isEmpty() ? View.GONE : View.VISIBLE);
        floorAdapter.updateData(floorList, floors);
        // Every floor asks for goods without the loading flag. Two floors of type "1" both fill
        // the single normal row, and showGoods clears the row each time, so the answer that
        // arrives last is the one shown.
        for (HomeUpImageListModel.DataBean.IndexImageRespsBean floor : floors) {
            loadFloorGoods(floor, false);
        }
    }

    @Override
    public void onNormalGoodsLoaded(HomeDataModelBean model) {
        // Normal and discount answers share one filling routine; only the target row and list
        // differ.
        showGoods(normalGoodsList, normalGoodsAdapter, normalGoods, model);
    }

    @Override
    public void onDiscountGoodsLoaded(HomeDataModelBean model) {
        showGoods(discountGoodsList, discountGoodsAdapter, discountGoods, model);
    }

    private void showGoods(RecyclerView list, DailyRushedAdapter adapter,
                           ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList, HomeDataModelBean model) {
        // Clearing first means a null goods list empties the row and hides it instead of leaving
        // old goods.
        goodsList.clear();
        if (model.getData().getGoodsList() != null) {
            goodsList.addAll(model.getData().getGoodsList());
        }
        list.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.updateData(list, goodsList);
    }

    @Override
    public void onGroupGoodsLoaded(HomeDataModelBean model) {
    }

    @Override
    public void onHomeDataFailed(String msg) {
    }

    @Override
    public void onBackImgLoaded(HomeBackImgBean bean) {
    }

    @Override
    public void onMainTabsLoaded(MainTabBean bean) {
    }

    @Override
    public void onCoopenDisplayLoaded(CoopenDisPlayBean bean) {
    }

    @Override
    public void onCoopenDisplayFailed(String msg) {
    }

    @Override
    public void onUrlDataLoaded(UrlDataBean bean) {
    }
}
