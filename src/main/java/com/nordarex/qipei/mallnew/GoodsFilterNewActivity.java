/*
 * Runs the goods filter screen: it takes a GoodsFilterBean from the "data" extra, lets the user
 * pick a goods source tab, a category in a right-side drawer that hosts GoodsCategoryFragment, and
 * a brand from a three-column grid, then hands the edited bean back as the "data" extra of a
 * RESULT_OK result. The filterBean field is the shared state; tab clicks, onFilterChanged and the
 * clear button replace it with a new object instead of editing it. Brands come from
 * BrandListLoader, which reports back through showBrands or showError. Those calls refill
 * brandList, the same list the adapter displays.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.adapter.GoodsBrandAdapter;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.BrandContract;
import com.nordarex.qipei.mallnew.presenter.BrandListLoader;
import com.nordarex.qipei.mallnew.fragment.GoodsCategoryFragment;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 商品列表 筛选 界面
 * </pre>
 */
public class GoodsFilterNewActivity extends AppCompatActivity implements View.OnClickListener, BrandContract.BrandListLoaderView {

    // 筛选 内容布局
    private LinearLayout filterContentLayout;
    /**
     * Assigned in applyMenuPadding rather than initViews, where it gets a top padding equal to the
     * status bar height.
     */
    private RelativeLayout rightMenuLayout;

    // 空白区域，点击 关闭 界面
    private View blankLayout;
    // 抽屉 布局
    private DrawerLayout drawerLayout;

    // 来源标签
    private TextView allTab;
    /**
     * Its selected state mirrors goodsSource 1, as purchaseTab's mirrors 2 and allTab's mirrors 0;
     * onClick reads these flags to ignore re-clicks.
     */
    private TextView jdTab;
    private TextView purchaseTab;

    // 分类入口
    private RelativeLayout categoryEntrance;
    // 品牌入口
    private RelativeLayout brandEntrance;

    // 已选分类布局
    private LinearLayout selectedCategoryLayout;
    // 已选分类名称文本
    private TextView selectedCategoryText;

    // 清空 按钮
    private Button clearButton;
    // 完成 按钮
    private Button finishButton;

    /**
     * Created in initData, so it is null until then; every brand load result returns through
     * showBrands or showError.
     */
    private BrandListLoader presenter;
    private GoodsBrandAdapter brandAdapter;
    private RecyclerView brandRecyclerView;
    /**
     * The starting empty bean is only a default, replaced in initData by the caller's extra; this
     * object is what finishWithFilter and clearFilter return.
     */
    private GoodsFilterBean filterBean = new GoodsFilterBean();
    /**
     * This exact instance is given to the adapter in initViews, so it is only ever cleared and
     * refilled, never reassigned, or the grid would stop seeing updates.
     */
    private List<GoodsBrandModel.BrandListBean> brandList = new ArrayList<>();

    /**
     * Built once from the incoming filter; the source tabs later ask it to reload categories for
     * the reset filter.
     */
    private GoodsCategoryFragment categoryFragment;


    /**
     * 启动 筛选界面，并等待返回结果
     *
     * @param context     发起的Activity
     * @param query       当前的筛选条件
     * @param requestCode 请求码
     */
    public static void start(Activity context, GoodsFilterBean query, int requestCode) {
        // The "data" key must match the key initData reads and the key used for the returned
        // result.
        Intent intent = new Intent(context, GoodsFilterNewActivity.class);
        intent.putExtra("data", query);
        // The caller receives the edited filter in its onActivityResult under this requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filter_new);
        // Order matters: initData uses brandAdapter from initViews, and updateFilterState needs
        // both the views and the filter loaded by initData.
        initViews();
        initData();
        updateFilterState();
    }

    /*
     * 初始化 View
     */
    protected void initViews() {
        // Wraps brandList directly, so the adapter's positions index into that list.
        brandAdapter = new GoodsBrandAdapter(this, brandList);

        blankLayout = this.findViewById(R.id.ly_blank);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        allTab = (TextView) this.findViewById(R.id.tv_all);
        jdTab = (TextView) this.findViewById(R.id.tv_jd);
        purchaseTab = (TextView) this.findViewById(R.id.tv_purchase);
        categoryEntrance = (RelativeLayout) this.findViewById(R.id.rl_category_entrance);
        selectedCategoryLayout = (LinearLayout) findViewById(R.id.ll_selected_category);
        selectedCategoryText = (TextView) findViewById(R.id.tv_selected_category);
        brandEntrance = (RelativeLayout) this.findViewById(R.id.rl_brand_entrance);

        clearButton = (Button) this.findViewById(R.id.btn_clear);
        finishButton = (Button) this.findViewById(R.id.btn_finish);

        // 初始化 品牌列表
        brandRecyclerView = (RecyclerView) findViewById(R.id.recycleview_brand);
        // Three columns, matching the span count of 3 given to the spacing decoration, with 12dp
        // and 13dp gaps.
        brandRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        brandRecyclerView.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 12.0f), CommonUtils.dp2px(this, 13.0f)));
        brandRecyclerView.setAdapter(brandAdapter);

        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap only moves the adapter's selection; filterBean keeps its old brand until
                // the finish button copies the selection into it.
                brandAdapter.setSelectedPosition(position);
            }
        });


        blankLayout.setOnClickListener(this);

        categoryEntrance.setOnClickListener(this);
        brandEntrance.setOnClickListener(this);

        allTab.setOnClickListener(this);
        jdTab.setOnClickListener(this);
        purchaseTab.setOnClickListener(this);

        clearButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        applyMenuPadding();
        initStatusBar();

    }

    private void applyMenuPadding() {
        // Pushes the drawer menu content down by the status bar height so it starts below the bar.
        int statusBarHeight = StatusBarHelper.getStatusBarHeight((Context) this);
        rightMenuLayout = (RelativeLayout) findViewById(R.id.menu_layout_right);
        rightMenuLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 初始化statusBar
     */
    protected void initStatusBar() {
        // Only on KitKat and later is the filter content padded by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //修补statusbar的布局
            int statusBarHeight = StatusBarHelper.getStatusBarHeight((Context) this);
            filterContentLayout = (LinearLayout) findViewById(R.id.ly_filter_content);
            filterContentLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        com.gyf.barlibrary.d.a(this)
                .b("#000000")
                .a("#F8F7FA")
                .a(true, 1.0f)
                .a();
    }

    /*
     * 初始化数据
     */
    protected void initData() {
        if (getIntent() != null) {
            // Replaces the default bean with the caller's filter.
            filterBean = (GoodsFilterBean) getIntent().getSerializableExtra("data");
        }
        presenter = new BrandListLoader(this, this);
        // Brands are requested only when both the first- and second-level category ids are set.
        if (!TextUtils.isEmpty(filterBean.getFirstCategoryId()) && !TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
            presenter.loadBrandsByCategory(filterBean);
        }
        // 初始化 选择的品牌
        if (!TextUtils.isEmpty(filterBean.getBrandId())) {
            // Preselects by id before any brands arrive; showBrands applies the id again once the
            // list is loaded.
            brandAdapter.setSelectedId(filterBean.getBrandId());
        }
        if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName())) {
        }

        // The null check keeps a single fragment instance for this activity object.
        if (categoryFragment == null) {
            categoryFragment = GoodsCategoryFragment.newInstance(filterBean);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, categoryFragment);
        fragmentTransaction.commit();
    }

    /**
     * 更新 筛选界面的 状态
     */
    private void updateFilterState() {

        // Refreshes the source tabs and the category label from whatever filterBean currently
        // holds.
        if (filterBean != null) {
            // 根据 选择的 商品来源 设置 对应的 选中状态
            updateSourceTabs();
            updateCategoryLabel();
        }
    }

    /**
     * 更新 商品来源 的 选中状态
     */
    private void updateSourceTabs() {
        // Any source value other than 0, 1 or 2 leaves all three tabs in their current state.
        switch (filterBean.getGoodsSource()) {
            case 0:
                // 不限
                allTab.setSelected(true);
                jdTab.setSelected(false);
                purchaseTab.setSelected(false);
                break;
            case 1:
                // 京东自营
                allTab.setSelected(false);
                jdTab.setSelected(true);
                purchaseTab.setSelected(false);
                break;
            case 2:
                // 采购中心
                allTab.setSelected(false);
                jdTab.setSelected(false);
                purchaseTab.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the most specific category name set: third, else second, else first. Example: first
     * "A", second "B", third empty gives "B"; all three empty hides the layout.
     */
    private void updateCategoryLabel() {
        String selectedCategoryName = "";
        if (!TextUtils.isEmpty(filterBean.getThirdCategoryName())) {
            selectedCategoryName = filterBean.getThirdCategoryName();
        } else if (!TextUtils.isEmpty(filterBean.getSecondCategoryName())) {
            selectedCategoryName = filterBean.getSecondCategoryName();
        } else {
            selectedCategoryName = filterBean.getFirstCategoryName();
        }
        if (!TextUtils.isEmpty(selectedCategoryName)) {
            selectedCategoryLayout.setVisibility(View.VISIBLE);
            selectedCategoryText.setText(selectedCategoryName);
            selectedCategoryText.setSelected(true);
        } else {
            selectedCategoryLayout.setVisibility(View.GONE);
            selectedCategoryText.setText("");
            selectedCategoryText.setSelected(false);
        }
    }

    /**
     * A non-null filter replaces the current one, refreshes the label and reloads brands; the
     * drawer is closed even when null is passed.
     */
    public void onFilterChanged(GoodsFilterBean newFilterBean) {
        if (newFilterBean != null) {
            this.filterBean = newFilterBean;
            updateCategoryLabel();
            // Unlike initData, this load runs without checking that the category ids are set.
            presenter.loadBrandsByCategory(filterBean);
        }
        closeDrawerIfOpen();
    }

    /**
     * Public wrapper that drops the boolean of closeDrawerIfOpen.
     */
    public void closeDrawer() {
        closeDrawerIfOpen();
    }

    @Override
    public void showBrands(GoodsBrandModel brandModel) {
        // An empty or null result clears the previous brand list and selection before returning.
        if (brandModel == null || brandModel.getBrandList() == null || brandModel.getBrandList().size() <= 0) {
            clearBrandSelection();
            brandAdapter.notifyDataSetChanged();
            return;
        }
        // Clearing and refilling keeps the list instance the adapter holds.
        brandList.clear();
        brandList.addAll(brandModel.getBrandList());
        // Positions change with a new list, so the selection is matched again by the saved brand
        // id; without one, -1 means no brand is picked.
        if (!TextUtils.isEmpty(filterBean.getBrandId())) {
            brandAdapter.setSelectedId(filterBean.getBrandId());
        } else {
            brandAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Empties the brand grid's data and drops the selection without notifying the adapter.
     */
    private void clearBrandSelection() {
        brandList.clear();
        brandAdapter.setSelectedPosition(-1);
    }

    @Override
    public void showError(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_blank:
            case R.id.tv_close:
                finish();
                break;
            case R.id.rl_category_entrance:
                openCategoryDrawer();
                break;
            case R.id.tv_all:
                // Re-clicking the active tab does nothing. Otherwise the whole filter resets to
                // the new source: for example, with source 1 and a category set, tapping the
                // purchase tab gives source 2, hides the category label, reloads the fragment's
                // categories and empties the brand list.
                if (!allTab.isSelected()) {
                    resetFilterWithSource(0);
                    updateFilterState();
                    categoryFragment.loadCategories(filterBean);
                    clearBrandSelection();
                }
                break;
            case R.id.tv_jd:
                if (!jdTab.isSelected()) {
                    resetFilterWithSource(1);
                    updateFilterState();
                    categoryFragment.loadCategories(filterBean);
                    clearBrandSelection();
                }
                break;
            case R.id.tv_purchase:
                if (!purchaseTab.isSelected()) {
                    resetFilterWithSource(2);
                    updateFilterState();
                    categoryFragment.loadCategories(filterBean);
                    clearBrandSelection();
                }
                break;
            case R.id.btn_finish:
                finishWithFilter();
                break;
            case R.id.btn_clear:
                clearFilter();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the screen, without setting
        // a result.
        if (!closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }

    private void openCategoryDrawer() {
        // Opening and closing both use Gravity.RIGHT, so the drawer must be the right-side one in
        // the layout.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    private boolean closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存当前筛选条件，并返回查询界面
     */
    private void finishWithFilter() {
        // The selection is used only if it lies within 0 to size-1; for example, with 5 brands a
        // position of 5 or -1 blanks the brand id instead.
        if (-1 < brandAdapter.getSelectedPosition() && brandList.size() > brandAdapter.getSelectedPosition()) {
            filterBean.setBrandId(brandAdapter.getSelectedId());
            filterBean.setBrandName(brandAdapter.getBrandAt(brandAdapter.getSelectedPosition()).getName());
        } else {
            filterBean.setBrandId("");
        }
        Intent intent = new Intent();
        intent.putExtra("data", filterBean);
        // The caller gets the possibly edited filter under "data" with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 清空当前筛选条件
     */
    private void clearFilter() {
        // Clearing also returns RESULT_OK, carrying a fresh filter with source 0, so the caller
        // gets a reset filter rather than a cancel.
        resetFilterWithSource(0);
        Intent intent = new Intent();
        intent.putExtra("data", filterBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void resetFilterWithSource(int source) {
        // A new bean drops every category and brand field; only sourceType "1" and the chosen
        // source are set.
        filterBean = new GoodsFilterBean();
        filterBean.setSourceType("1");
        filterBean.setGoodsSource(source);
    }

}
