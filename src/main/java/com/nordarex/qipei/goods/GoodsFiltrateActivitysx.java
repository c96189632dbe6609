/*
 * Runs a full-screen goods filter sheet: it reads a GoodsFilterBean from the launching Intent,
 * lets the user set purchase type, source, tags, a three-level category chain, a brand and a price
 * range, and returns the edited bean under the same "data" key with RESULT_OK. initData reads the
 * bean, and restoreFilterState paints every control from it and requests the current category
 * level. The presenter answers through onCategoriesLoaded, onBrandsLoaded and onTagsLoaded, and a
 * category click goes through selectCategory, which writes ids into the bean, clears deeper levels
 * and requests the next level or the brands. filterBean and currentLevel are the shared state most
 * methods read or replace, and submitFilter validates prices and category completeness before
 * returning.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.goods.adapter.FilterTagListAdapter;
import com.nordarex.qipei.goods.adapter.GoodsCategoryNewAdapter;
import com.nordarex.qipei.goods.adapter.GoodsTrademarkNewAdapter;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.bean.TagListBean;
import com.nordarex.qipei.goods.bean.TagStatusBean;
import com.nordarex.qipei.goods.contract.GoodsCallbacks;
import com.nordarex.qipei.goods.contract.GoodsFiltratePresenter;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.obsarix.bdcodehelper.util.KeyboardUtils;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FiltrateCallback so the GoodsFiltratePresenter built with this activity reports tag,
 * category and brand results back here. onClick serves every view registered through
 * ClickUtils.setOnClick.
 */
public class GoodsFiltrateActivitysx extends BaseActivity implements View.OnClickListener, GoodsCallbacks.FiltrateCallback {

    // 顶部标签
    private TextView purchaseTab;
    /**
     * Pairs with purchaseTab: updatePurchaseTab selects purchaseTab for type 1 and this tab for
     * type 2.
     */
    private TextView commissionTab;
    /**
     * The three source tabs stand for source values 1, 4 and 5 in updateSourceTab, and each branch
     * there selects exactly one of them.
     */
    private TextView ziyingTab;
    private TextView popTab;
    private TextView zhuangongTab;

    /**
     * Three-column tag grid whose rows come from tagStatusList.
     */
    private RecyclerView tagRecyclerView;

    // 分类等级
    private TextView firstLevelView;
    /**
     * Each level view shows the chosen label or a placeholder; its selected state marks which
     * level the category grid is currently listing.
     */
    private TextView secondLevelView;
    private TextView thirdLevelView;

    /**
     * While one of these fields has focus its text starts with "¥", and priceWatcher keeps that
     * prefix and limits the digits.
     */
    private EditText minPriceEdit;
    private EditText maxPriceEdit;

    private Button clearButton;
    private Button finishButton;

    /**
     * Grid for the categories of currentLevel, refilled in onCategoriesLoaded.
     */
    private RecyclerView categoryRecycler;
    private GoodsCategoryNewAdapter categoryAdapter;
    private FilterTagListAdapter tagAdapter;

    /**
     * Grid for the brands of the chosen third-level category, filled in onBrandsLoaded.
     */
    private RecyclerView brandRecycler;
    private GoodsTrademarkNewAdapter brandAdapter;

    /**
     * Scrolled to the bottom after a pick at the third level.
     */
    private ScrollView scrollView;
    /**
     * Hidden while the soft keyboard is shown and shown again when it hides.
     */
    private LinearLayout selectBottomLine;

    private GoodsFiltratePresenter filterPresenter;

    /**
     * One watcher is shared by both price fields; it acts only on focusedPriceEdit.
     */
    private TextWatcher priceWatcher;
    /**
     * Set by the focus listeners and cleared on focus loss; while it is null the watcher does
     * nothing, so setText on a field without focus passes through unchanged.
     */
    private EditText focusedPriceEdit;
    /**
     * Receives a top padding equal to the status bar height in initImmersionBar.
     */
    private LinearLayout filterContentLayout;

    /**
     * Full brand list from the last onBrandsLoaded; it is handed to GoodsBrandActivity and
     * searched again when that screen returns a brand.
     */
    private ArrayList<GoodsBrandListBean.GoodsBrandBean>   brandList   = new ArrayList<>();
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categoryList = new ArrayList<>();

    /**
     * One entry per tag with its selection flag; null until onTagsLoaded first runs.
     */
    private List<TagStatusBean> tagStatusList;

    /**
     * Working filter: replaced by the Intent extra in initData and by a fresh bean in
     * resetFilterWith, changed by most handlers, and returned by submitFilter.
     */
    private GoodsFilterBean filterBean = new GoodsFilterBean();

    private View blankLayout;
    /**
     * Spacer whose height follows the soft keyboard so the price fields stay reachable.
     */
    private TextView areaZoneView;

    /**
     * Posts cursor moves so they run after the current event has been handled.
     */
    private Handler handler = new Handler();

    /**
     * Starts the sheet for a result; the returned Intent carries the edited bean under the same
     * "data" key.
     */
    public static void launch(Activity activity, GoodsFilterBean defaultFilterBean, int requestCode) {
        Intent intent = new Intent(activity, GoodsFiltrateActivitysx.class);
        intent.putExtra("data", defaultFilterBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Category level 1 to 3 that the grid shows; a category click and onCategoriesLoaded both act
     * on this level.
     */
    private int currentLevel = 1;
    /**
     * Taken from the incoming bean so that resetFilterWith can carry it into each fresh bean.
     */
    private String keyword = "";

    private boolean hasPendingChange = false;

    private float defaultPrice = 0;

    private final int debounceDelayMs = 300;

    // 生命周期：加载布局、初始化视图与数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because restoreFilterState writes into the views and
        // adapters that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filtratesx);
        initView();
        initData();
    }

    // 生命周期：返回当前页面根布局ID
    @Override
    protected int setLayoutId() {
        // Same layout as the one set in onCreate.
        return R.layout.activity_goods_filtratesx;
    }

    // 初始化视图：绑定控件，设置点击与适配器
    @Override
    protected void initView() {
        PAGE_ID = "product_list";
        blankLayout = findViewById(R.id.ly_blank);
        selectBottomLine = findViewById(R.id.select_bottom_line);
        areaZoneView = findViewById(R.id.area_zone);
        scrollView = findViewById(R.id.scrollview_view);
        purchaseTab = findViewById(R.id.tv_goods_purchase);
        ClickUtils.setOnClick(purchaseTab, this);
        commissionTab = findViewById(R.id.tv_goods_commission);
        ClickUtils.setOnClick(commissionTab, this);
        ziyingTab = findViewById(R.id.tv_goods_ziying);
        ClickUtils.setOnClick(ziyingTab, this);
        popTab = findViewById(R.id.tv_goods_pop);
        ClickUtils.setOnClick(popTab, this);
        zhuangongTab = findViewById(R.id.tv_goods_zhuangong);
        ClickUtils.setOnClick(zhuangongTab, this);
        firstLevelView = findViewById(R.id.tv_category_first_level);
        ClickUtils.setOnClick(firstLevelView, this);
        secondLevelView = findViewById(R.id.tv_category_second_level);
        ClickUtils.setOnClick(secondLevelView, this);
        thirdLevelView = findViewById(R.id.tv_category_third_level);
        ClickUtils.setOnClick(thirdLevelView, this);
        categoryRecycler = findViewById(R.id.rv_category);
        minPriceEdit = findViewById(R.id.min_price);
        ClickUtils.setOnClick(minPriceEdit, this);
        maxPriceEdit = findViewById(R.id.max_price);
        ClickUtils.setOnClick(maxPriceEdit, this);
        clearButton = findViewById(R.id.btn_clear);
        finishButton = findViewById(R.id.btn_finish);
        brandRecycler = findViewById(R.id.rv_brand);
        tagRecyclerView = findViewById(R.id.tags_line_1);
        // The tag adapter exists from here on; onTagsLoaded builds a new one only if this is still
        // null.
        tagAdapter = new FilterTagListAdapter(GoodsFiltrateActivitysx.this);
        tagRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setClickListener(new FilterTagListAdapter.FilterTagClickListener() {
            @Override
            public void onItemClick(int position) {

                // Passing null tag ids means only the toggle of the clicked position runs.
                selectTagItems(position, null);
            }
        });
        // A tap on the blank area finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        ClickUtils.setOnClick(blankLayout, this);
        ClickUtils.setOnClick(purchaseTab, this);
        ClickUtils.setOnClick(commissionTab, this);
        ClickUtils.setOnClick(clearButton, this);
        ClickUtils.setOnClick(finishButton, this);
        ClickUtils.setOnClick(firstLevelView, this);
        ClickUtils.setOnClick(secondLevelView, this);
        ClickUtils.setOnClick(thirdLevelView, this);
        // Both adapters must exist before initData, because restoreFilterState uses them to
        // preselect a category and brand.
        setupCategoryList();
        setupBrandList();
        initImmersionBar();
        // priceWatcher is null until this call, so it has to run before either
        // addTextChangedListener.
        createPriceWatcher();
        minPriceEdit.addTextChangedListener(priceWatcher);
        // On focus the field becomes focusedPriceEdit and an empty field gets the "¥" prefix; on
        // focus loss a lone "¥" is removed.
        minPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    sendClick("w_1574318198694|15");
                    focusedPriceEdit = minPriceEdit;
                    if(TextUtils.isEmpty(focusedPriceEdit.getText().toString().trim()))
                    {
                        focusedPriceEdit.setText("¥");
                        // Posting defers putting the cursor after the "¥" until the focus event
                        // has finished.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                focusedPriceEdit.setSelection(1);
                            }
                        });

                    }
                }else{
                    // Cleared before the setText("") below, so the watcher ignores that change
                    // instead of putting the "¥" back.
                    focusedPriceEdit = null;
                    if ("¥".equals(minPriceEdit.getText().toString().trim()))
                    {
                        minPriceEdit.setText("");
                    }
                }
            }
        });
        maxPriceEdit.addTextChangedListener(priceWatcher);
        // Same handling as the minimum field, for the maximum price.
        maxPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    sendClick("w_1574318198694|16");
                    focusedPriceEdit = maxPriceEdit;
                    if(TextUtils.isEmpty(focusedPriceEdit.getText().toString().trim()))
                    {
                        focusedPriceEdit.setText("¥");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                focusedPriceEdit.setSelection(1);
                            }
                        });
                    }
                }else{
                    focusedPriceEdit = null;
                    if ("¥".equals(maxPriceEdit.getText().toString().trim()))
                    {
                        maxPriceEdit.setText("");
                    }
                }
            }
        });

    }

    // 初始化数据：创建Presenter、加载标签与分类并恢复筛选项
    @Override
    protected void initData() {
        // The presenter must exist before loadTags and before restoreFilterState requests
        // categories, since both skip or rebuild around a null presenter.
        filterPresenter =new GoodsFiltratePresenter(this);
        loadTags();

        if(getIntent() != null) {
            // getSerializableExtra returns null when the caller passed no "data" extra, which
            // leads to the reset branch below.
            filterBean = (GoodsFilterBean) getIntent().getSerializableExtra("data");
        }
        if (filterBean != null){
            keyword = filterBean.getKeyword();
        }else{
            // keyword is still empty here, so the fresh bean has purchase type 0, source 0 and no
            // tags or keyword.
            resetFilterWith(0,0,null);
        }
        restoreFilterState();
        setupSoftKeyboardListener();
    }

    private void setupCategoryList() {
        categoryAdapter = new GoodsCategoryNewAdapter(this);
        // Vertical scrolling is turned off so that scrolling is left to the enclosing ScrollView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        categoryRecycler.setLayoutManager(gridLayoutManager);
        // Three columns with spacings of 12 dp and 13 dp, converted to pixels.
        categoryRecycler.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 12.0F), CommonUtils.dp2px(this, 13.0F)));
        categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.setClickListener(new GoodsCategoryNewAdapter.GoodsCategoryClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selection is set first so getSelectedLabel and getCategory below read the
                // clicked item.
                categoryAdapter.setSelectedPosition(position);
                if (1 == currentLevel) {
                } else if (2 == currentLevel) {
                } else if (3 == currentLevel) {
                    // Only a third-level pick scrolls the page to the bottom.
                    if(scrollView != null) {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }
                LogUtils2.logDebug("asdf", "点击" + categoryAdapter.getSelectedLabel());
                // selectCategory writes the pick into the field of filterBean that matches
                // currentLevel.
                selectCategory(categoryAdapter.getCategory(position));
            }
        });
    }
    // 软键盘监听：根据键盘显隐调整 UI
    private void setupSoftKeyboardListener() {
        KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.KeyboardListener()
                {
                    @Override
                    public void onKeyboardShow(int keyboardHeight) {
                        //键盘弹起相关操作;
                        areaZoneView.setVisibility(View.VISIBLE);
                        // The spacer is 50 units taller than the reported keyboard height, so a
                        // height of 700 gives 750.
                        areaZoneView.getLayoutParams().height = keyboardHeight + 50;
                        selectBottomLine.setVisibility(View.GONE);
                    }
                    @Override
                    public void onKeyboardHide(int i) {
                        //键盘隐藏相关操作;
                        areaZoneView.setVisibility(View.GONE);
                        selectBottomLine.setVisibility(View.VISIBLE);
                    }
                });
    }
    // 状态栏初始化：向筛选内容容器添加状态栏高度作为内边距
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar padding is added only from API 19 (KitKat) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight((Context) this);
            filterContentLayout = (LinearLayout) findViewById(R.id.ly_filter_content);
            if (filterContentLayout != null) {
                filterContentLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        ImmersionBar.with(this)
                .b("#000000")
                .a("#F8F7FA")
                .a(true, 1.0f)
                .a();
        ImmersionBar.with(this).b(true).c();
    }

    // 构造价格输入监听器：按当前获焦输入框执行格式与位数校验
    private void createPriceWatcher() {
        // Each setText below calls onTextChanged again with the new text, while the outer call
        // goes on with its own local s.
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (focusedPriceEdit != null) {
                    // An emptied field gets "¥" back, and s is set to the same value so the checks
                    // below see the prefix.
                    if(TextUtils.isEmpty(s.toString().trim()))
                    {
                        s = "¥";
                        focusedPriceEdit.setText("¥");
                        focusedPriceEdit.setSelection(focusedPriceEdit.getText().length());
                    }
                    if (s.toString().contains(".")) {
                        // Counts the characters after the dot and keeps two: "¥12.345" has length
                        // 7 with the dot at 3, 7-1-3=3 is over 2, so it becomes "¥12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2 + 1);
                            focusedPriceEdit.setText(s);
                            focusedPriceEdit.setSelection(s.length());
                        }
                    }
                    // Looks at everything after the first character: "¥." becomes "¥0." with the
                    // cursor after the dot.
                    if(".".equals(s.toString().trim().substring(1))){
                        s = "¥0.";
                        focusedPriceEdit.setText("¥0.");
                        focusedPriceEdit.setSelection(3);
                    }
                    // After "¥0" only a dot may follow: "¥05" is cut back to "¥0" with the cursor
                    // at 2.
                    if(s.toString().startsWith("¥0"))
                    {
                        if (s.toString().trim().length() > 2)
                        {
                            if(!".".equals(s.toString().substring(2,3)))
                            {
                                focusedPriceEdit.setText(s.subSequence(0, 2));
                                focusedPriceEdit.setSelection(2);
                            }
                        }
                    }
                    // Without a dot the text stays at 8 characters, "¥" plus 7 digits:
                    // "¥123456789" becomes "¥1234567".
                    if(s.toString().trim().length() > 8 && !s.toString().trim().contains("."))
                    {
                        s = s.toString().subSequence(0,8);
                        focusedPriceEdit.setText(s);
                        focusedPriceEdit.setSelection(s.length());
                    }
                    if(s.toString().trim().contains("."))
                    {
                        // A dot after index 8 means more than 8 characters before it; the
                        // character just before the cursor is removed. Typing 8 into "¥1234567.5"
                        // gives "¥12345678.5", and the new 8 is dropped.
                        if(s.toString().indexOf(".") > 8)
                        {
                            // The cursor position is read before setText so the removed character
                            // and the new cursor both come from it.
                            int selectionEnd = focusedPriceEdit.getSelectionEnd();
                            s = s.toString().subSequence(0, selectionEnd -1) +  s.toString().subSequence(selectionEnd , s.length()).toString();
                            focusedPriceEdit.setText(s);
                            focusedPriceEdit.setSelection(selectionEnd - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Maps each registered view id to its action; ids with no branch do nothing.
        int id = view.getId();
        if (id == R.id.ly_blank) {
            finish();
        } else if (id == R.id.tv_category_first_level) {
            sendClick("w_1574318198694|11");
            // Each level button reloads that level; loadCategoryLevel refuses levels 2 and 3 until
            // the parent id exists.
            loadCategoryLevel(1);
        } else if (id == R.id.tv_category_second_level) {
            sendClick("w_1574318198694|12");
            loadCategoryLevel(2);
        } else if (id == R.id.tv_category_third_level) {
            sendClick("w_1574318198694|13");
            loadCategoryLevel(3);
        } else if (id == R.id.btn_clear) {
            sendClick("w_1574318198694|17");
            resetFilter();
        } else if (id == R.id.btn_finish) {
            sendClick("w_1574318198694|18");
            submitFilter();
        } else if (id == R.id.tv_goods_purchase) {
            // A tab that is already selected ignores the tap, so a second tap neither deselects it
            // nor sends another click event.
            if (!purchaseTab.isSelected()) {
                sendClick("w_1574318198694|10");
                updatePurchaseTab(1);
            }
        } else if (id == R.id.tv_goods_commission) {
            if (!commissionTab.isSelected()) {
                sendClick("w_1574318198694|9");
                updatePurchaseTab(2);
            }
        }
        else if (id == R.id.tv_goods_ziying) {
            if (!ziyingTab.isSelected()) {
                // Source tabs pass 1, 4 and 5 to updateSourceTab.
                updateSourceTab(1);
            }
        } else if (id == R.id.tv_goods_pop) {
            if (!popTab.isSelected()) {
                updateSourceTab(4);
            }
        } else if (id == R.id.tv_goods_zhuangong) {
            if (!zhuangongTab.isSelected()) {
                updateSourceTab(5);
            }
        }

    }

    /**
     * Rebuilds every control from filterBean. The deepest category level whose names are all
     * present decides currentLevel and the preselected category, and prices of 0 show as empty
     * fields.
     */
    private void restoreFilterState() {

        if(filterBean != null) {
            updatePurchaseTab(filterBean.getPurchaseType());
            // The exclusive flag takes priority over prodSource: tab 5 is shown, and
            // updateSourceTab(5) stores prodSource 0.
            if (filterBean.isExclusive()) {
                updateSourceTab(5);
            } else {
                updateSourceTab(filterBean.getProdSource());
            }

            // All three names present: the third level is current and its brand list is also
            // requested.
            if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName()) && !TextUtils.isEmpty(filterBean.getThirdCategoryName())) {

                firstLevelView.setText(filterBean.getFirstCategoryName());
                secondLevelView.setText(filterBean.getSecondCategoryName());
                thirdLevelView.setText(filterBean.getThirdCategoryName());
                thirdLevelView.setSelected(true);
                currentLevel = 3;
                if(categoryAdapter != null) {
                    // Category ids are stored as strings and must be numeric here, otherwise
                    // Integer.parseInt throws NumberFormatException.
                    categoryAdapter.setSelectedValue(Integer.parseInt(filterBean.getThirdCategoryId()));
                }
                if(!TextUtils.isEmpty(filterBean.getBrandId())) {
                    if(brandAdapter != null) {
                        // The brand is preselected before the brands are requested so that
                        // onBrandsLoaded can check whether it is among the first 14 shown.
                        brandAdapter.setSelectedValue(Integer.parseInt(filterBean.getBrandId()));
                    }
                }
                loadBrandsForCategory();
            } else if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName()) && TextUtils.isEmpty(filterBean.getThirdCategoryName())) {
                firstLevelView.setText(filterBean.getFirstCategoryName());
                secondLevelView.setText(filterBean.getSecondCategoryName());
                secondLevelView.setSelected(true);
                currentLevel = 2;
                if(categoryAdapter != null) {
                    categoryAdapter.setSelectedValue(Integer.parseInt(filterBean.getSecondCategoryId()));
                }
            } else if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && TextUtils.isEmpty(filterBean.getSecondCategoryName())) {
                firstLevelView.setText(filterBean.getFirstCategoryName());
                firstLevelView.setSelected(true);
                currentLevel = 1;
                if(categoryAdapter != null) {
                    categoryAdapter.setSelectedValue(Integer.parseInt(filterBean.getFirstCategoryId()));
                }
            } else{
                // No first-level name: all labels, selections and both grids are cleared and the
                // sheet starts again at level 1.
                firstLevelView.setText("");
                secondLevelView.setText("");
                thirdLevelView.setText("");
                firstLevelView.setSelected(false);
                secondLevelView.setSelected(false);
                thirdLevelView.setSelected(false);
                if(categoryAdapter != null) {
                    categoryAdapter.clear();
                    categoryAdapter.notifyDataSetChanged();
                }
                if(brandAdapter != null) {
                    brandAdapter.clearBrands();
                    brandAdapter.notifyDataSetChanged();
                }
                currentLevel = 1;
            }
            // Requests the list for the resolved level with the parent id taken from filterBean.
            loadCategoryLevel(currentLevel);
            // A price of 0 means no limit and leaves the field empty; any other value is shown
            // with the "¥" prefix.
            if (filterBean.getFloorPrice() != 0) {
                minPriceEdit.setText("¥" + PriceUtils.formatPrice(filterBean.getFloorPrice()));
            }else{
                minPriceEdit.setText("");
            }
            if (filterBean.getHighPrice() != 0) {
                maxPriceEdit.setText("¥" + PriceUtils.formatPrice(filterBean.getHighPrice()));
            }else{
                maxPriceEdit.setText("");
            }
        }

    }

    private void updateSourceTab(int source) {
        if(filterBean != null) {
            // Source 5 is stored as prodSource 0 together with exclusive=true, so the bean carries
            // that tab as a flag rather than as a source value.
            if(5 == source) {
                filterBean.setProdSource(0);
            }else{
                filterBean.setProdSource(source);
            }
        }
        // Values without a case, such as 2 or 3, are still stored above but leave the tabs and the
        // exclusive flag unchanged.
        switch (source) {
            case 1: {
                ziyingTab.setSelected(true);
                popTab.setSelected(false);
                zhuangongTab.setSelected(false);
                filterBean.setExclusive(false);
                break;
            }
            case 4: {
                popTab.setSelected(true);
                ziyingTab.setSelected(false);
                zhuangongTab.setSelected(false);
                filterBean.setExclusive(false);
                break;
            }
            case 5: {
                zhuangongTab.setSelected(true);
                popTab.setSelected(false);
                ziyingTab.setSelected(false);
                filterBean.setExclusive(true);
                break;
            }
            case 0:{
                ziyingTab.setSelected(false);
                popTab.setSelected(false);
                zhuangongTab.setSelected(false);
                filterBean.setExclusive(false);
                break;
            }
        }
    }

    // 更新采购/代销选项
    private void updatePurchaseTab(int type) {
        if(filterBean != null) {
            filterBean.setPurchaseType(type);
        }
        // Type 0 clears both tabs; other values without a case are stored but change no tab.
        switch (type) {
            case 1: {
                purchaseTab.setSelected(true);
                commissionTab.setSelected(false);
                break;
            }
            case 2: {
                purchaseTab.setSelected(false);
                commissionTab.setSelected(true);
                break;
            }
            case 0: {
                purchaseTab.setSelected(false);
                commissionTab.setSelected(false);
                break;
            }
        }
    }

    // 加载筛选标签列表
    private void loadTags() {
        if (filterPresenter == null) {
            filterPresenter = new GoodsFiltratePresenter(this);
        }
        // The answer arrives in onTagsLoaded.
        filterPresenter.loadTagList();
    }
    // 切换某个标签项的选中状态，或按给定标签ID批量选中
    private void selectTagItems(int position, List<Integer> tagIds) {
        // Toggles the tag at position and pushes the list back to the adapter; a position of -1,
        // as used by onTagsLoaded, skips this step.
        if(tagStatusList != null && position >= 0 && position < tagStatusList.size()) {
            TagStatusBean tagStatusBean = tagStatusList.get(position);
            tagStatusList.get(position).setSelected(!tagStatusBean.isSelected());
            tagAdapter.setData(tagStatusList);
        }
        // Marks every tag whose String value equals one of the given ids; this step only selects
        // and never deselects.
        if(tagIds != null && tagIds.size() > 0) {
            if (tagStatusList != null && tagStatusList.size() > 0) {
                for (Integer tagValue : tagIds) {
                    for (int i = 0; i < tagStatusList.size(); i++) {
                        if (String.valueOf(tagValue).equals(tagStatusList.get(i).getValue())) {
                            tagStatusList.get(i).setSelected(true);
                        }
                    }
                }
                tagAdapter.setData(tagStatusList);
            }
        }
    }

    // 加载指定层级的分类列表
    private void loadCategoryLevel(int level) {
        // Level 1 has no parent. Levels 2 and 3 need the parent id from filterBean, and without it
        // a toast is shown and currentLevel stays as it was.
        if (filterPresenter != null) {
            String parentId = null;
            if(filterBean != null) {
                if (level == 1) {
                    currentLevel = 1;
                    parentId = null;
                } else if (level == 2 ) {
                    if(TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                        MessageUtils.showToast(this, "请先选择一级分类");
                        return;
                    }
                    currentLevel = 2;
                    parentId = filterBean.getFirstCategoryId();
                } else if (level == 3){
                    if(TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                        MessageUtils.showToast(this, "请先选择二级分类");
                        return;
                    }
                    currentLevel = 3;
                    parentId = filterBean.getSecondCategoryId();
                }
            }
            // Any other level, or a null filterBean, is requested with a null parent; the result
            // comes back in onCategoriesLoaded or onCategoriesFailed.
            filterPresenter.loadCategoryList(level, parentId);
        }
    }

    // 根据当前分类加载品牌列表
    private void loadBrandsForCategory() {
        if (filterPresenter != null) {
            if(filterBean != null) {
                // Brands are requested only when all three category ids are present.
                if(TextUtils.isEmpty(filterBean.getFirstCategoryId()) || TextUtils.isEmpty(filterBean.getSecondCategoryId()) || TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                    return;
                }
                filterPresenter.loadBrandList(filterBean.getFirstCategoryId(), filterBean.getSecondCategoryId(), filterBean.getThirdCategoryId());
            }
        }
    }
    // 价格范围校验：填写了最高价时需大于最低价（两者都为0时直接通过）
    private boolean validatePriceRange() {
        // Strips the "¥" from both fields and parses them, treating a parse failure as 0. Both at
        // 0 clears both prices; otherwise a given maximum must be above the minimum. Example:
        // "¥10" and "¥5" shows a toast and returns false.
        boolean valid = true;
        String minPriceStr = "";
        String maxPriceStr = "";
        String price1 = minPriceEdit.getText().toString().trim();
        String price2 = maxPriceEdit.getText().toString().trim();
        LogUtils2.logDebug("asdf", "minPriceText-maxPriceText:" + price1 + "-" + price2);
        if(!TextUtils.isEmpty(price1)) {
            // Drops a leading "¥" character. A field containing only "¥" yields an empty string,
            // which fails to parse, so its price stays 0.
            minPriceStr = price1.startsWith("¥") ? price1.substring(1, price1.length()) : price1;
        }
        if(!TextUtils.isEmpty(price2)) {
            maxPriceStr = price2.startsWith("¥") ? price2.substring(1, price2.length()) : price2;
        }
        LogUtils2.logDebug("asdf", "minPriceStr-maxPriceStr:" + minPriceStr + "-" + maxPriceStr);
        double minPrice = 0;
        double maxPrice = 0;
        try {
            minPrice = Double.parseDouble(minPriceStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            maxPrice = Double.parseDouble(maxPriceStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        LogUtils2.logDebug("asdf", "minPrice-maxPrice:" + minPrice + "-" + maxPrice);
        // No price in either field: both are stored as 0 and the range is accepted.
        if(minPrice == maxPrice && minPrice == 0d) {
            if(filterBean == null) {
                filterBean = new GoodsFilterBean();
            }
            filterBean.setFloorPrice(minPrice);
            filterBean.setHighPrice(maxPrice);
            LogUtils2.logDebug("asdf", "minPrice == maxPrice && minPrice == 0d");
            return true;
        }
        if(filterBean == null) {
            filterBean = new GoodsFilterBean();
        }
        // The check uses the string, so a maximum of "¥0" with a minimum of 5 still counts as
        // given and is rejected, while a lone "¥" counts as no maximum.
        if (!TextUtils.isEmpty(maxPriceStr)) {
            if (maxPrice <= minPrice) {
                MessageUtils.showToast(this, "最高价需大于最低价");
                LogUtils2.logDebug("asdf", "======最高价需大于最低价=====");
                return false;
            }else {
                filterBean.setHighPrice(maxPrice);
            }
        } else {
            filterBean.setHighPrice(0);
        }
        // The floor price is written even when no maximum was given. The high price is cleared to 0
        // in that case.
        filterBean.setFloorPrice(minPrice);
        LogUtils2.logDebug("asdf", "======return true=====");
        return valid;
    }
    // 回调：分类加载成功，更新适配器并回写选中项信息
    @Override
    public void onCategoriesLoaded(String tag, GoodsCategoryListBean categoryListBean) {
        // Replaces the grid contents. The selection is set before setCategories to the id saved in
        // filterBean for currentLevel, or -1 when none is saved.
        if(categoryListBean != null) {
            categoryList = categoryListBean.getData();
            if(categoryAdapter != null && categoryRecycler != null) {
                categoryAdapter.clear();
                int id = -1;
                if (currentLevel == 1) {
                    if (filterBean != null) {
                        if (!TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                            // Saved ids must be numeric, otherwise Integer.valueOf throws
                            // NumberFormatException.
                            id = Integer.valueOf(filterBean.getFirstCategoryId());
                        }
                    }
                } else if (currentLevel == 2) {
                    if (filterBean != null) {
                        if (!TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                            id = Integer.valueOf(filterBean.getSecondCategoryId());
                        }
                    }
                } else if (currentLevel == 3) {
                    if (filterBean != null) {
                        if (!TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                            id = Integer.valueOf(filterBean.getThirdCategoryId());
                        }
                    }
                }
                categoryAdapter.setSelectedValue(id);
                categoryAdapter.setCategories(categoryRecycler, categoryList);
            }
            // With a null category, selectCategory only updates the highlight and placeholder of
            // the level tabs, leaving filterBean and the brand grid untouched.
            selectCategory(null);
        }
    }
    // 回调：分类加载失败，提示错误信息
    @Override
    public void onCategoriesFailed(String tag, String errorMsg) {
        MessageUtils.showToast(this,errorMsg);
    }
    // 回调：品牌加载成功，更新品牌适配器并处理全部品牌选项
    @Override
    public void onBrandsLoaded(String tag, GoodsBrandListBean brandListBean) {
        if (brandListBean != null) {
            brandList = brandListBean.getData();
            if(brandAdapter != null && brandRecycler != null) {
                List<GoodsBrandListBean.GoodsBrandBean> brands = new ArrayList<>();
                // More than 15 brands: the first 14 are shown plus an "全部品牌" entry with value
                // -100. Example: with 20 brands and the 17th selected, no match is found by i=13,
                // so the selection moves to -100.
                if(brandList != null && brandList.size() > 15) {
                    GoodsBrandListBean.GoodsBrandBean allBrand = new GoodsBrandListBean.GoodsBrandBean();
                    int key = brandAdapter.getSelectedValue();
                    for (int i = 0; i < 14; i++) {
                        brands.add(brandList.get(i));
                    }
                    if (key != -1) {
                        for (int i = 0; i < brands.size(); i++) {
                            if (key == brands.get(i).getValue()) {
                                break;
                            }
                            if(i == brands.size() - 1){
                                brandAdapter.setSelectedValue(-100);
                            }
                        }
                    }
                    allBrand.setLabel("全部品牌");
                    allBrand.setValue(-100);
                    brands.add(allBrand);
                }else{
                    // With 15 or fewer brands the whole list is shown.
                    brands = brandList;
                }
                brandAdapter.setBrands(brandRecycler, brands);
            }
        }
    }
    // 回调：品牌加载失败，提示错误信息
    @Override
    public void onBrandsFailed(String tag, String errorMsg) {
        MessageUtils.showToast(this, errorMsg);
    }

    @Override
    public void onTagsLoaded(TagListBean tagListBean) {
        // Rebuilds tagStatusList with every tag unselected, then selects the tag ids saved in
        // filterBean again; a null result hides the tag grid.
        if (tagListBean != null) {
            List<TagListBean.TagBean> tagBeans = tagListBean.getData();
            if( tagBeans != null && tagBeans.size() > 0) {
                if(tagStatusList == null) {
                    tagStatusList = new ArrayList<>();
                }
                if(tagStatusList.size() > 0) {
                    tagStatusList.clear();
                }
                for (TagListBean.TagBean tagBean : tagBeans) {
                    TagStatusBean tagStatusBean = new TagStatusBean();
                    tagStatusBean.setLabel(tagBean.getLabel());
                    tagStatusBean.setValue(tagBean.getValue());
                    tagStatusBean.setSelected(false);
                    tagStatusList.add(tagStatusBean);
                }
                if(tagAdapter == null) {
                    tagAdapter = new FilterTagListAdapter(GoodsFiltrateActivitysx.this);
                }
                tagAdapter.setData(tagStatusList);
                if(filterBean.getTagIds() != null && filterBean.getTagIds().size() > 0) {
                    selectTagItems(-1, filterBean.getTagIds());
                }
            }
        }else{
            tagRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Price validation runs first and writes both prices into filterBean. A first-level category
     * then requires the second and third, and a third-level category requires a brand, before the
     * selected tags are collected and the bean is returned.
     */
    private void submitFilter() {
        //最低价格为0时，最高价格可以大于等于最低价格，最低价格不为0时，最高价格必须大于最低价格
        boolean isValid = validatePriceRange();
        if (isValid) {
            if(!TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                if(TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                    MessageUtils.showToast(this, "请选择二级分类");
                    return;
                }
                if(TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                    MessageUtils.showToast(this, "请选择三级分类");
                    return;
                }
            }
            // The brand check shows a toast and returns nothing; only the else branch sets a
            // result and finishes.
            if (!TextUtils.isEmpty(filterBean.getThirdCategoryId()) && TextUtils.isEmpty(filterBean.getBrandId())) {
                MessageUtils.showToast(this, "请选择品牌");
            } else {
                List<Integer> tagIds = new ArrayList<>();
                if(tagStatusList != null && tagStatusList.size() > 0) {
                    for (TagStatusBean tagStatusBean : tagStatusList) {
                        if (tagStatusBean.isSelected()) {
                            // Tag values must be numeric strings, otherwise Integer.parseInt
                            // throws NumberFormatException.
                            tagIds.add(Integer.parseInt(tagStatusBean.getValue()));
                        }
                    }
                }
                filterBean.setTagIds(tagIds);
                Intent data = new Intent();
                data.putExtra("data", filterBean);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void resetFilter() {
        // Builds a fresh bean that keeps only the keyword and deselects all tags, then repaints
        // every control from it.
        resetFilterWith(0,0,null);
        restoreFilterState();
    }
    // 选择某个分类，更新分类等级显示并请求下一级数据
    private void selectCategory(GoodsCategoryListBean.GoodsCategoryBean category) {
        // Highlights the current level and fills an empty label with a placeholder. With a real
        // category it stores the id and name, clears the deeper levels and the brand, and then
        // requests the next level, or the brands at level 3.
        switch (currentLevel) {
            case 1:
                firstLevelView.setSelected(true);
                secondLevelView.setSelected(false);
                thirdLevelView.setSelected(false);
                if(TextUtils.isEmpty(firstLevelView.getText())) {
                    firstLevelView.setText("一级分类");
                }
                if (category != null) {
                    if(!TextUtils.isEmpty(category.getLabel())) {
                        firstLevelView.setText(category.getLabel());
                    }
                    secondLevelView.setText("");
                    thirdLevelView.setText("");
                    if(filterBean != null) {
                        // A value of 0 or below keeps the previous first-level id but still clears
                        // everything below it.
                        if(category.getValue() > 0) {
                            filterBean.setFirstCategoryId(String.valueOf(category.getValue()));
                            filterBean.setFirstCategoryName(category.getLabel());
                        }
                        filterBean.setSecondCategoryId(null);
                        filterBean.setSecondCategoryName(null);
                        filterBean.setThirdCategoryId(null);
                        filterBean.setThirdCategoryName(null);
                        filterBean.setBrandId(null);
                        filterBean.setBrandName(null);
                    }
                    // loadCategoryLevel(2) sets currentLevel to 2 at once, so the next list and
                    // the next click both apply to the second level.
                    loadCategoryLevel(2);
                }
                break;
            case 2:
                firstLevelView.setSelected(false);
                secondLevelView.setSelected(true);
                thirdLevelView.setSelected(false);
                if(TextUtils.isEmpty(secondLevelView.getText())) {
                    secondLevelView.setText("二级分类");
                }
                if (category != null) {
                    if(!TextUtils.isEmpty(category.getLabel())) {
                        secondLevelView.setText(category.getLabel());
                    }
                    thirdLevelView.setText("");
                    if(filterBean != null) {
                        if (category.getValue() > 0) {
                            filterBean.setSecondCategoryId(String.valueOf(category.getValue()));
                            filterBean.setSecondCategoryName(category.getLabel());
                        }
                        filterBean.setThirdCategoryId(null);
                        filterBean.setThirdCategoryName(null);
                        filterBean.setBrandId(null);
                        filterBean.setBrandName(null);
                    }
                    loadCategoryLevel(3);
                }
                break;
            case 3:
                firstLevelView.setSelected(false);
                secondLevelView.setSelected(false);
                thirdLevelView.setSelected(true);
                if(TextUtils.isEmpty(thirdLevelView.getText())) {
                    thirdLevelView.setText("三级分类");
                }
                if (category != null) {
                    if(!TextUtils.isEmpty(category.getLabel())) {
                        thirdLevelView.setText(category.getLabel());
                    }
                    if(filterBean != null) {
                        if (category.getValue() > 0) {
                            filterBean.setThirdCategoryId(String.valueOf(category.getValue()));
                            filterBean.setThirdCategoryName(category.getLabel());
                        }
                        filterBean.setBrandId(null);
                        filterBean.setBrandName(null);
                        // Runs after the third id is stored, because loadBrandsForCategory needs
                        // all three ids.
                        loadBrandsForCategory();
                    }
                }
                break;
        }
        // Any real pick empties the brand grid, since brands chosen for the old category chain no
        // longer apply.
        if (category != null) {
            if(brandAdapter != null) {
                brandAdapter.clearBrands();
            }
        }
    }
    // 选择品牌并写入筛选Bean
    private void selectBrand(GoodsBrandListBean.GoodsBrandBean brand) {
        // A null brand is ignored; the brand id is stored as the string form of its value.
        if (brand != null) {
            if(filterBean != null) {
                filterBean.setBrandId(String.valueOf(brand.getValue()));
                filterBean.setBrandName(brand.getLabel());
            }
        }
    }

    /**
     * Replaces filterBean with a new bean. Tag flags are cleared only when tagIds is null, and a
     * non-empty keyword is copied into the new bean.
     */
    private void resetFilterWith(int purchaseType, int prodSource, List<Integer> tagIds) {
        filterBean = new GoodsFilterBean();
        filterBean.setPurchaseType(purchaseType);
        filterBean.setProdSource(prodSource);
        if(tagIds == null && tagStatusList != null && tagStatusList.size() > 0) {
            if(tagAdapter != null) {
                for (TagStatusBean tagStatusBean : tagStatusList) {
                    tagStatusBean.setSelected(false);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }
        filterBean.setTagIds(tagIds);
        if(!TextUtils.isEmpty(keyword)) {
            filterBean.setKeyword(keyword);
        }
    }
    // 初始化品牌列表：设置适配器、布局管理器与事件监听
    private void setupBrandList() {
        brandAdapter = new GoodsTrademarkNewAdapter(this);
        // As in the category grid, vertical scrolling is left to the enclosing ScrollView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        brandRecycler.setLayoutManager(gridLayoutManager);
        brandRecycler.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 12.0F), CommonUtils.dp2px(this, 13.0F)));
        brandRecycler.setAdapter(brandAdapter);
        brandAdapter.setListener(new GoodsTrademarkNewAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(int position) {
                // The selection is set first so getSelectedValue and getBrand read the tapped
                // entry.
                brandAdapter.selectPosition(position);
                sendClick("w_1574318198694|14");
                LogUtils2.logDebug("asdf", "点击" +  brandAdapter.getSelectedLabel());
                // -100 is the "全部品牌" entry added in onBrandsLoaded. The brand already chosen is
                // marked in the full list before GoodsBrandActivity opens with request code 1, and
                // any other entry is stored directly.
                if(brandAdapter.getSelectedValue() == -100){
                    String brandId = null;
                    if(filterBean != null) {
                        brandId = filterBean.getBrandId();
                    }
                    if (!TextUtils.isEmpty(brandId) && brandList != null) {
                        int brandValue = Integer.parseInt(brandId);
                        for (int i = 0; i < brandList.size(); i++) {
                            if (brandList.get(i).getValue() == brandValue) {
                                brandList.get(i).setSelected(true);
                            }
                        }
                    }
                    GoodsBrandActivity.launch(GoodsFiltrateActivitysx.this, brandList, 1);
                }else {
                    selectBrand(brandAdapter.getBrand(position));
                }
            }
        });
    }

    // 处理品牌页返回的选择结果并同步到筛选Bean与适配器
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful brand pick with request code 1 is handled here.
        if (RESULT_OK == resultCode && 1 == requestCode){
            // The brand chosen on the full list arrives under "GOODS_BRAND_BEANS" and is written
            // into filterBean.
            GoodsBrandListBean.GoodsBrandBean brandBean = (GoodsBrandListBean.GoodsBrandBean) data.getSerializableExtra("GOODS_BRAND_BEANS");
            selectBrand(brandBean);
            if(brandAdapter != null && brandList != null) {
                // Selects the adapter position whose index in brandList holds a brand with the
                // returned value.
                for (int i = 0; i < brandList.size(); i++) {
                    if (brandBean.getValue() == brandList.get(i).getValue()) {
                        brandAdapter.selectPosition(i);
                    }
                }
            }
        }
    }
}
