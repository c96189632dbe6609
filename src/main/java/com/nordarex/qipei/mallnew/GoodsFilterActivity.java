/*
 * Filter screen for a goods list. It reads a GoodsFilterBean from the "data" extra and lets the
 * user set a price range, pick a category in a drawer that hosts GoodsCategoryFragment, and pick a
 * brand from a three-column grid. Confirm sends the edited bean back under the same "data" key
 * with RESULT_OK. Brands are loaded through BrandListLoader when a category is known or chosen and
 * come back in showBrands, which refills brandList. The filter field is the working copy: it is
 * replaced when a category is chosen, and confirmFilter writes the goods source, brand and prices
 * into it just before returning it.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.DecimalInputFilter;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.adapter.GoodsBrandAdapter;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.BrandContract;
import com.nordarex.qipei.mallnew.fragment.GoodsCategoryFragment;
import com.nordarex.qipei.mallnew.presenter.BrandListLoader;
import com.nordarex.qipei.utils.ClickUtils;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsFilterActivity extends AppCompatActivity implements View.OnClickListener, BrandContract.BrandListLoaderView {

    private DrawerLayout drawerLayout;
    private View blankView;
    private TextView closeButton;
    private TextView titleText;
    private EditText minPriceInput;
    private EditText maxPriceInput;
    private LinearLayout categoryLayout;
    private TextView categoryText;
    private LinearLayout brandLayout;
    private TextView brandText;
    private Button clearButton;
    private Button finishButton;
    private LinearLayout filterContent;
    private TextView jdSelectText;
    private RecyclerView brandRecycler;
    private GoodsBrandAdapter brandAdapter;
    private RelativeLayout rightMenuLayout;
    /**
     * Replaced by the intent's bean in initFilterData and again by each bean passed to
     * onCategorySelected.
     */
    private GoodsFilterBean filter = new GoodsFilterBean();
    private BrandListLoader filterPresenter;
    /**
     * The list given to the adapter in initViews. showBrands refills it, and confirmFilter checks
     * the selected position against its size.
     */
    private List<GoodsBrandModel.BrandListBean> brandList = new ArrayList<>();
    /**
     * Flipped on each tap of its text view and read only in confirmFilter.
     */
    private volatile boolean jdSelected = false;

    /**
     * The caller receives the edited bean in onActivityResult under requestCode.
     */
    public static void start(Activity context, GoodsFilterBean goodsFilterBean, int requestCode) {
        Intent intent = new Intent(context, GoodsFilterActivity.class);
        intent.putExtra("data", goodsFilterBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filter);
        // Views are found first because initStatusBar pads filterContent and initFilterData writes
        // to brandText and brandAdapter.
        initViews();
        initStatusBar();
        initFilterData();
    }

    protected void initStatusBar() {
        // From API 19 the content is padded down by the status bar height, so it starts below the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            filterContent.setPadding(0, StatusBarHelper.getStatusBarHeight((Context) this), 0, 0);
        }
        ImmersionBar.with(this)
                .b("#000000").a("#F8F7FA").a(true, 1f)
                .a();
    }

    protected void initViews() {
        brandAdapter = new GoodsBrandAdapter(this, brandList);

        blankView = findViewById(R.id.ly_blank);
        drawerLayout = findViewById(R.id.drawer_layout);
        filterContent = findViewById(R.id.ly_filter_content);
        closeButton = findViewById(R.id.tv_close);
        titleText = findViewById(R.id.tv_title);
        // Both price fields share this one-element filter array.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DecimalInputFilter();
        minPriceInput = findViewById(R.id.edt_price_min);
        minPriceInput.setFilters(filters);
        maxPriceInput = findViewById(R.id.edt_price_max);
        maxPriceInput.setFilters(filters);
        categoryLayout = findViewById(R.id.ly_category);
        categoryText = findViewById(R.id.tv_category);
        brandLayout = findViewById(R.id.ly_brand);
        brandText = findViewById(R.id.tv_brand);
        clearButton = findViewById(R.id.btn_clear);
        finishButton = findViewById(R.id.btn_finish);
        jdSelectText = findViewById(R.id.tv_jd_select);

        brandRecycler = findViewById(R.id.recycleview_brand);
        // 设置布局管理器
        brandRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        brandRecycler.addItemDecoration(new SpacesGridItemDecoration(3,
                CommonUtils.dp2px(this, 12), CommonUtils.dp2px(this, 13)));
        // 设置适配器
        brandRecycler.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap only marks the brand and shows its name. The filter itself is updated in
                // confirmFilter.
                brandAdapter.setSelectedPosition(position);
                brandText.setText(brandAdapter.getBrandAt(position).getName());
            }
        });

        ClickUtils.setOnClick(blankView, this);
        ClickUtils.setOnClick(closeButton, this);
        ClickUtils.setOnClick(categoryLayout, this);
        ClickUtils.setOnClick(brandLayout, this);
        ClickUtils.setOnClick(clearButton, this);
        ClickUtils.setOnClick(finishButton, this);
        ClickUtils.setOnClick(jdSelectText, this);

        initRightMenu();
    }

    protected void initFilterData() {
        if (getIntent() != null) {
            filter = (GoodsFilterBean) getIntent().getSerializableExtra("data");
        }
        filterPresenter = new BrandListLoader(this, this);
        // Brands are loaded at start only when both the first and the second category ID are set.
        if (!TextUtils.isEmpty(filter.getFirstCategoryId()) && !TextUtils.isEmpty(filter.getSecondCategoryId())) {
            filterPresenter.loadBrandsByCategory(filter);
        }
        if (!TextUtils.isEmpty(filter.getBrandId())) {
            // The brand ID is selected before any list arrives, and showBrands selects it again
            // once the list is loaded.
            brandAdapter.setSelectedId(filter.getBrandId());
            brandText.setText(filter.getBrandName());
        }
        if (!TextUtils.isEmpty(filter.getFirstCategoryName()) && !TextUtils.isEmpty(filter.getSecondCategoryName())) {
            categoryText.setText(filter.getFirstCategoryName() + "/" + filter.getSecondCategoryName());
        }

        // 创建要添加的Fragement的对象
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        // The category fragment gets the incoming filter so it can start from that selection.
        transaction.replace(R.id.fragment_container, GoodsCategoryFragment.newInstance(filter));
        transaction.commit();
    }

    private void initRightMenu() {
        rightMenuLayout = findViewById(R.id.menu_layout_right);
        rightMenuLayout.setPadding(0, StatusBarHelper.getStatusBarHeight((Context) this), 0, 0);
    }

    /**
     * The bean from the category picker becomes the working filter. Its third category name is
     * shown, brands for it are reloaded, and the drawer closes if it is open.
     */
    public void onCategorySelected(GoodsFilterBean goodsFilterBean) {
        categoryText.setText(goodsFilterBean.getThirdCategoryName());
        this.filter = goodsFilterBean;
        filterPresenter.loadBrandsByCategory(filter);
        closeDrawerIfOpen();
    }

    /**
     * A public way to close the drawer that ignores whether it was open.
     */
    public void closeDrawer() {
        closeDrawerIfOpen();
    }

    @Override
    public void showBrands(GoodsBrandModel brandModel) {
        // An empty brand response clears the old list and selection. The previously chosen brand
        // ID is selected again when a new list arrives.
        if (brandModel != null &&
                brandModel.getBrandList() != null &&
                brandModel.getBrandList().size() > 0) {
            brandList.clear();
            brandList.addAll(brandModel.getBrandList());

            // A filter with no brand ID gets position -1, which confirmFilter treats as no brand.
            if (!TextUtils.isEmpty(filter.getBrandId())) {
                brandAdapter.setSelectedId(filter.getBrandId());
            } else {
                brandAdapter.setSelectedPosition(-1);
            }

        } else {
            brandList.clear();
            brandAdapter.setSelectedPosition(-1);
            brandText.setText("");
        }
    }

    @Override
    public void showError(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        // The blank area and the close button finish without setResult, so the caller gets
        // RESULT_CANCELED and keeps its filter.
        switch (v.getId()) {
            case R.id.ly_blank:
            case R.id.tv_close:
                finish();
                break;
            case R.id.btn_clear:
                clearFilter();
                break;
            case R.id.btn_finish:
                confirmFilter();
                break;
            case R.id.tv_jd_select:
                // The view's selected state and the field are both flipped from the old value, so
                // they stay equal.
                jdSelectText.setSelected(!jdSelected);
                jdSelected = !jdSelected;
                MessageUtils.showToast(this, "测试一把");
                break;
            case R.id.ly_category:
                openDrawer();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when no drawer is open.
        if (!closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }

    private void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Returns true only if the right drawer was open and has been told to close.
     */
    private boolean closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        return false;
    }

    /**
     * Nothing is returned while the price range is invalid. Note that jdSelected sets goods
     * source to 1 here; otherwise goods source is reset to the default of a new filter.
     */
    private void confirmFilter() {
        if (validatePriceRange(minPriceInput, maxPriceInput)) {
            LogUtils2.logDebug("isJDSelected:", String.valueOf(jdSelected));
            if (jdSelected)
                filter.setGoodsSource(1);
            else
                filter.setGoodsSource(new GoodsFilterBean().getGoodsSource());
            // A brand is used only if its position is inside brandList: with 5 brands, position 4
            // is used and -1 or 5 clears the brand ID.
            if (-1 < brandAdapter.getSelectedPosition()
                    && brandList.size() > brandAdapter.getSelectedPosition()) {
                filter.setBrandId(brandAdapter.getSelectedId());
                filter.setBrandName(brandAdapter.getBrandAt(brandAdapter.getSelectedPosition()).getName());
            } else {
                filter.setBrandId("");
            }
            Intent intent = new Intent();
            intent.putExtra("data", filter);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns a new default bean with RESULT_OK so the caller resets every condition.
     */
    private void clearFilter() {
        Intent intent = new Intent();
        intent.putExtra("data", new GoodsFilterBean());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 判断价格区间是否合法
     */
    private boolean validatePriceRange(@NonNull EditText minEdit, @NonNull EditText maxEdit) {
        // Empty or unparsable text makes parseDouble throw, and the catch leaves that price at 0.
        double minPrice = 0d;
        double maxPrice = 0d;
        String minPriceText = minEdit.getText().toString().trim();
        String maxPriceText = maxEdit.getText().toString().trim();
        LogUtils2.logDebug("asdf", "minPriceText-maxPriceText:" + minPriceText + "-" + maxPriceText);
        try {
            minPrice = Double.parseDouble(minPriceText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            maxPrice = Double.parseDouble(maxPriceText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils2.logDebug("asdf", "minPrice-maxPrice:" + minPrice + "-" + maxPrice);
        // Both prices at 0 (empty, "0" or unparsable) are accepted and stored as 0 and 0, before
        // the order check below.
        if (minPrice == maxPrice && minPrice == 0d) {
            if (filter == null) {
                filter = new GoodsFilterBean();
            }
            filter.setFloorPrice(minPrice);
            filter.setHighPrice(maxPrice);
            LogUtils2.logDebug("asdf", "minPrice == maxPrice && minPrice == 0d");
            return true;
        }
        // An empty maximum leaves the range open above the minimum.
        if (!TextUtils.isEmpty(maxPriceText) && maxPrice <= minPrice) {
            MessageUtils.showToast(this, "最高价需大于最低价");
            LogUtils2.logDebug("asdf", "======最高价需大于最低价=====");
            return false;
        }
        if (filter == null) {
            filter = new GoodsFilterBean();
        }
        filter.setFloorPrice(minPrice);
        filter.setHighPrice(maxPrice);
        LogUtils2.logDebug("asdf", "======return true=====");
        return true;
    }
}
