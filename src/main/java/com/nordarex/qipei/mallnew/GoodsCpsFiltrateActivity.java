/*
 * Edits a GoodsFilterBean received under the "data" extra and returns it as the result: a
 * goods-type toggle row, a three-level category path, a brand and a price range. initData reads
 * the bean, and fillFilterFields mirrors it into the views and asks GoodsFiltratePresenter for the
 * category list of the deepest level chosen. The presenter answers through the FiltrateCallback
 * methods. A grid tap goes through selectCategory, which stores the choice and requests the next
 * level, or the brands after level three. The fields filter, level and focusedPriceEdit are shared
 * by these paths, and the finish button returns the bean only after validatePriceRange passes.
 */
package com.nordarex.qipei.mallnew;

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
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.goods.GoodsBrandActivity;
import com.nordarex.qipei.goods.contract.GoodsCallbacks;
import com.nordarex.qipei.goods.contract.GoodsFiltratePresenter;
import com.nordarex.qipei.goods.adapter.GoodsCategoryNewAdapter;
import com.nordarex.qipei.goods.adapter.GoodsTrademarkNewAdapter;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.bean.TagListBean;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.obsarix.bdcodehelper.util.KeyboardUtils;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;

/**
 * 类描述： 商品筛选界面（CPS）
 */

public class GoodsCpsFiltrateActivity extends BaseActivity implements View.OnClickListener, GoodsCallbacks.FiltrateCallback {

    /** 点击空白区域 */
    private View ly_blank;
    /** 筛选底部栏 */
    private LinearLayout select_bottom_line;
    /** 区域占位框 */
    private TextView area_zone;
    /** 特色商品 */
    private TextView tv_special;
    /** 佣金商品 */
    private TextView tv_commission;
    /** CPS商品 */
    private TextView tv_cps;
    /** 一级分类 */
    private TextView tv_category_first_level;
    /** 二级分类 */
    private TextView tv_category_second_level;
    /** 三级分类 */
    private TextView tv_category_third_level;
    /** 分类目录 */
    private RecyclerView rv_category;
    /** 商品价格筛选（最低价和最高价）*/
    private EditText min_price;
    private EditText max_price;
    /** 清空按钮 */
    private Button btn_clear;
    /** 完成按钮 */
    private Button btn_finish;
    /** 品牌列表 */
    private RecyclerView rv_brand;
    /** 分类（一级分类，二级分类，三级分类）Adapter */
    private GoodsCategoryNewAdapter categoryAdapter;
    /** 品牌Adapter */
    private GoodsTrademarkNewAdapter brandAdapter;
    /** 商品筛选类 */
    private GoodsFiltratePresenter filterPresenter;
    /** 价格输入监听器 */
    private TextWatcher priceWatcher;
    /** 聚焦的EditText */
    private EditText focusedPriceEdit;

    /**
     * Last category list delivered by the presenter; it is replaced on every onCategoriesLoaded.
     */
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories = new ArrayList<>();
    /**
     * Full brand list from the last onBrandsLoaded. It is kept even when the grid shows only its
     * first 14 entries, because the all-brands screen and the matching in onActivityResult work on
     * this whole list.
     */
    private ArrayList<GoodsBrandListBean.GoodsBrandBean> brands = new ArrayList<>();

    /**
     * The filter being edited and finally returned. initData replaces this default instance with
     * the bean from the intent, and resetFilter replaces it again when the clear button is used.
     */
    private GoodsFilterBean filter = new GoodsFilterBean();
    private LinearLayout ly_filter_content;
    private Handler handler = new Handler();
    /**
     * Level (1 to 3) whose list the category grid currently shows. requestCategoryLevel sets it
     * before asking the presenter, and onCategoriesLoaded and selectCategory both branch on it, so
     * it must already match the list that arrives.
     */
    private int level = 1;//区分加载哪个分类，默认为一级分类
    /**
     * Keyword taken from the incoming filter, so that resetFilter can carry it into the fresh bean
     * created when the filter is cleared.
     */
    private String keyword = "";
    private boolean filterChanged = false;
    private final int debounceDelay = 300;
    private float priceOffset = 0f;
    /**
     * Views are built before initData, because initData's fillFilterFields writes into the text
     * views and adapters that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_cps_filtrate);
        initView();
        initData();
    }

    /**
     * 设置布局Id
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_cps_filtrate;
    }

    /**
     * 初始化View（设置点击事件）
     */
    @Override
    protected void initView() {
        PAGE_ID = "product_list";
        /** 点击空白区域 */
        ly_blank = findViewById(R.id.ly_blank);
        /** 筛选底部栏 */
        select_bottom_line = findViewById(R.id.select_bottom_line);
        /** 区域占位框 */
        area_zone = findViewById(R.id.area_zone);
        /** 特色商品 */
        tv_special = findViewById(R.id.tv_special);
        tv_special.setOnClickListener(this);
        /** 佣金商品 */
        tv_commission = findViewById(R.id.tv_commission);
        /** CPS商品 */
        tv_cps = findViewById(R.id.tv_cps);
        tv_commission.setOnClickListener(this);
        tv_cps.setOnClickListener(this);
        /** 一级分类 */
        tv_category_first_level = findViewById(R.id.tv_category_first_level);
        ClickUtils.setOnClick(tv_category_first_level, this);
        /** 二级分类 */
        tv_category_second_level = findViewById(R.id.tv_category_second_level);
        ClickUtils.setOnClick(tv_category_second_level, this);
        /** 三级分类 */
        tv_category_third_level = findViewById(R.id.tv_category_third_level);
        ClickUtils.setOnClick(tv_category_third_level, this);
        /** 分类目录 */
        rv_category = findViewById(R.id.rv_category);
        /** 商品价格筛选（最低价和最高价） */
        min_price = findViewById(R.id.min_price);
        ClickUtils.setOnClick(min_price, this);
        max_price = findViewById(R.id.max_price);
        ClickUtils.setOnClick(max_price, this);
        /** 清空按钮 */
        btn_clear = findViewById(R.id.btn_clear);
        /** 完成按钮 */
        btn_finish = findViewById(R.id.btn_finish);
        /** 品牌列表*/
        rv_brand = findViewById(R.id.rv_brand);

        ClickUtils.setOnClick(ly_blank, this);
        ClickUtils.setOnClick(btn_clear, this);
        ClickUtils.setOnClick(btn_finish, this);
        ClickUtils.setOnClick(tv_category_first_level, this);
        ClickUtils.setOnClick(tv_category_second_level, this);
        ClickUtils.setOnClick(tv_category_third_level, this);

        // The grids, the status bar padding and the price watcher must exist before initData runs;
        // the watcher is created here so it can be attached to both price fields just below.
        setupCategoryList();
        setupBrandList();
        initImmersionBar();
        setupPriceWatcher();

        // One shared watcher serves both price fields. It decides which field to rewrite through
        // focusedPriceEdit, not through its own arguments.
        min_price.addTextChangedListener(priceWatcher);
        min_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus this field becomes focusedPriceEdit, which switches the shared
                // watcher on for it, and an empty field is seeded with the "¥" prefix. A lone "¥"
                // passes through every watcher rule unchanged.
                if (hasFocus) {
                    sendClick("w_1574318198694|15");
                    focusedPriceEdit = min_price;
                    if (TextUtils.isEmpty(focusedPriceEdit.getText().toString().trim())) {
                        focusedPriceEdit.setText("¥");
                        // The cursor move is posted to the handler, so it runs on a later pass of
                        // the main message loop, after the current focus change has been handled,
                        // and leaves the caret after the "¥".
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                focusedPriceEdit.setSelection(1);
                            }
                        });
                    }
                } else {
                    // focusedPriceEdit is cleared before the text is emptied; otherwise the
                    // watcher's empty-text rule would put the "¥" straight back. A field left
                    // holding only the prefix is emptied, so it reads as no input.
                    focusedPriceEdit = null;
                    if ("¥".equals(min_price.getText().toString().trim())) {
                        min_price.setText("");
                    }
                }
            }
        });
        max_price.addTextChangedListener(priceWatcher);
        // Same focus handling as the minimum field, with this field's own click code.
        max_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sendClick("w_1574318198694|16");
                    focusedPriceEdit = max_price;
                    if (TextUtils.isEmpty(focusedPriceEdit.getText().toString().trim())) {
                        focusedPriceEdit.setText("¥");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                focusedPriceEdit.setSelection(1);
                            }
                        });
                    }
                } else {
                    focusedPriceEdit = null;
                    if ("¥".equals(max_price.getText().toString().trim())) {
                        max_price.setText("");
                    }
                }
            }
        });

    }

    /** 获取商品分类数据*/
    @Override
    protected void initData() {

        // The presenter is created with this activity as its FiltrateCallback before
        // fillFilterFields makes the first request through it.
        filterPresenter = new GoodsFiltratePresenter(this);
        if (getIntent() != null) {
            // A caller that passed no "data" extra leaves filter null here, and the next branch
            // replaces it with a fresh bean.
            filter= (GoodsFilterBean) getIntent().getSerializableExtra("data");
        }
        // Keeping the incoming keyword lets the clear button preserve it while everything else is
        // reset.
        if (filter!=null){
            keyword=filter.getKeyword();
        }else {
            // Goods type -1 is the value that the toggles in onClick use for "no type selected".
            resetFilter(-1);
        }
        //初始化界面状态
        fillFilterFields();

        setupKeyboardListener();
    }

    /**  设置分类列表（一级，二级，三级分类） */
    private void setupCategoryList() {

        categoryAdapter = new GoodsCategoryNewAdapter(GoodsCpsFiltrateActivity.this);
        // A three-column grid whose layout manager refuses vertical scrolling, so the grid itself
        // never scrolls and lays out all of its rows.
        GridLayoutManager categoryLayout = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_category.setLayoutManager(categoryLayout);
        rv_category.addItemDecoration(new SpacesGridItemDecoration(3,
                CommonUtils.dp2px(this, 12.0F),
                CommonUtils.dp2px(this, 13.0F)));
        rv_category.setAdapter(categoryAdapter);
        // A tap marks the item in the adapter, reports a click code chosen by the current level,
        // and hands the tapped bean to selectCategory, which stores it and advances the level.
        categoryAdapter.setClickListener(new GoodsCategoryNewAdapter.GoodsCategoryClickListener() {
            @Override
            public void onItemClick(int position) {
                categoryAdapter.setSelectedPosition(position);
                if (1==GoodsCpsFiltrateActivity.this.level){
                    sendClick("w_1574318198694|11");
                }else if (2==GoodsCpsFiltrateActivity.this.level){
                    sendClick("w_1574318198694|12");
                }else if (3==GoodsCpsFiltrateActivity.this.level){
                    sendClick("w_1574318198694|13");
                }
                LogUtils2.logDebug("asdf","点击"+categoryAdapter.getSelectedLabel());
                selectCategory(categoryAdapter.getCategory(position));
            }
        });
    }

    // 监听键盘查看输入框位置
    private void setupKeyboardListener() {
        KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) { // 键盘打开
                // When the keyboard opens, the spacer is made visible and sized to the keyboard
                // height plus 50 pixels, and the bottom button bar is hidden; closing the keyboard
                // reverses both.
                area_zone.setVisibility(View.VISIBLE); // 显示占位区域
                area_zone.getLayoutParams().height = keyboardHeight + 50;
                select_bottom_line.setVisibility(View.GONE);

            }
            @Override
            public void onKeyboardHide(int keyboardHeight) {
                area_zone.setVisibility(View.GONE);
                select_bottom_line.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // On KitKat and later the filter content is padded at the top by the status bar height, so
        // it starts below the status bar. If the layout has no ly_filter_content, nothing is
        // padded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight((Context) this);
            ly_filter_content = (LinearLayout) findViewById(R.id.ly_filter_content);
            if (ly_filter_content != null) {
                ly_filter_content.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        ImmersionBar.with(this)
                .b("#000000")
                .a("#F8F7FA")
                .a(true, 1.0f)
                .a();
        ImmersionBar.with(this).b(true).c();
    }

    /** 设置价格输入监听器 */
    private void setupPriceWatcher() {
        // Rewrites the focused price text as it is typed, so it stays in the form "¥" plus digits
        // with at most two decimals. Each setText inside re-enters this watcher with the new text,
        // which then passes through the same rules.
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a field that currently has focus is rewritten. Text set from code while
                // neither field has focus, such as in fillFilterFields, is left alone.
                if (focusedPriceEdit != null) {
                    // Deleting everything, prefix included, puts the "¥" back with the cursor
                    // after it.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        s = "¥";
                        focusedPriceEdit.setText("¥");
                        focusedPriceEdit.setSelection(focusedPriceEdit.getText().length());
                    }
                    // 删除"."后面超过2位后的数据
                    if (s.toString().contains(".")) {
                        // Counts the characters after the point. "¥12.345" has its point at index
                        // 3 and length 7, so 7 - 1 - 3 = 3 digits, which exceeds 2, and the text
                        // is cut at index 3 + 3, giving "¥12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2 + 1);
                            focusedPriceEdit.setText(s);
                            focusedPriceEdit.setSelection(s.length());
                        }
                    }
                    // A point typed straight after the prefix, as in "¥.", becomes "¥0." with the
                    // cursor after the point at index 3.
                    if (".".equals(s.toString().trim().substring(1))) {
                        s = "¥0.";
                        focusedPriceEdit.setText("¥0.");
                        focusedPriceEdit.setSelection(3);
                    }
                    // A leading zero may only be followed by a point: "¥05" has "5" at index 2 and
                    // is cut back to "¥0", while "¥0.5" is kept. s is not reassigned here, so the
                    // checks below still see the text as typed.
                    if (s.toString().startsWith("¥0") && s.toString().trim().length() > 2) {
                        if (!".".equals(s.toString().substring(2,3))){
                            focusedPriceEdit.setText(s.subSequence(0, 2));
                            focusedPriceEdit.setSelection(2);
                        }
                    }
                    // Without a point, the text is capped at eight characters, the prefix plus
                    // seven digits: "¥12345678" becomes "¥1234567".
                    if (s.toString().trim().length() > 8) {
                        if (!s.toString().trim().contains(".")) {
                            s = s.toString().subSequence(0, 8);
                            focusedPriceEdit.setText(s);
                            focusedPriceEdit.setSelection(s.length());
                        }
                    }
                    if (s.toString().trim().contains(".")) {
                        // With a point, an index above 8 means more than seven digits sit before
                        // it. This can happen by typing in front of an existing point: inserting 9
                        // at the start of "¥1234567.5" gives "¥91234567.5", with the point at 9.
                        // The character just left of the cursor is then removed and the cursor
                        // moved back by one.
                        if (s.toString().indexOf(".") > 8) {
                            int index = focusedPriceEdit.getSelectionEnd();
                            String temp = s.toString().subSequence(0, index - 1) + s.toString().subSequence(index, s.length()).toString();
                            focusedPriceEdit.setText(temp);
                            focusedPriceEdit.setSelection(index - 1);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing through the blank area calls finish without setResult, so the caller
            // receives a cancelled result and the edits are discarded.
            case R.id.ly_blank://点击空白区域
                finish();
                break;

            // The three type toggles are exclusive: each branch turns the other two off, so at
            // most one is selected. The special toggle works through the goods source (1 when on,
            // 0 when off) and always sets goods type -1. The commission and CPS toggles set type 2
            // or 3, or -1 when switched off, and always reset the source to 0.
            case R.id.tv_special://特色商品
                if (!tv_special.isSelected()) {
                    sendClick("w_1574318198694|8");
                    tv_special.setSelected(true);
                    setSourceSelected(1);
                } else {
                    sendClick("w_1574318198694|8");
                    tv_special.setSelected(false);
                    setSourceSelected(0);
                }
                tv_commission.setSelected(false);
                tv_cps.setSelected(false);
                filter.setGoodsType(-1);
                break;
            case R.id.tv_commission://佣金商品
                if (!tv_commission.isSelected()) {
                    filter.setGoodsType(2);
                    tv_commission.setSelected(true);
                } else {
                    filter.setGoodsType(-1);
                    tv_commission.setSelected(false);
                }
                setSourceSelected(0);
                tv_cps.setSelected(false);
                tv_special.setSelected(false);
                break;
            case R.id.tv_cps://CPS商品
                if (!tv_cps.isSelected()) {
                    filter.setGoodsType(3);
                    tv_cps.setSelected(true);
                } else {
                    filter.setGoodsType(-1);
                    tv_cps.setSelected(false);
                }
                setSourceSelected(0);
                tv_commission.setSelected(false);
                tv_special.setSelected(false);
                break;
            // These tabs reload the list of their own level. Levels 2 and 3 are refused with a
            // toast until the level above has an id in the filter.
            case R.id.tv_category_first_level://一级分类目录
                sendClick("w_1574318198694|11");
                requestCategoryLevel(1);
                break;
            case R.id.tv_category_second_level://二级分类目录
                sendClick("w_1574318198694|12");
                requestCategoryLevel(2);
                break;
            case R.id.tv_category_third_level://三级分类目录
                sendClick("w_1574318198694|13");
                requestCategoryLevel(3);
                break;
            case R.id.btn_clear: //清空按钮
                sendClick("w_1574318198694|17");
                clearFilter();
                break;
            // The result is returned only when the price range is valid; otherwise the screen
            // stays open showing the toast from validatePriceRange.
            case R.id.btn_finish: //完成按钮
                sendClick("w_1574318198694|18");
                submitFilter();
                break;
        }
    }

    /**  商品筛选类内容赋值到各项控件中 */
    private void fillFilterFields() {
        // Mirrors the filter into the views by choosing the deepest level whose name, and every
        // name above it, is set. That level's tab is highlighted and becomes level, its stored id
        // is preselected in the category adapter, and its list is then requested. The ids are
        // parsed with Integer.parseInt, so any name that is set needs a numeric id beside it.
        if (filter != null) {
            if (!TextUtils.isEmpty(filter.getFirstCategoryName())
                    && !TextUtils.isEmpty(filter.getSecondCategoryName())
                    && !TextUtils.isEmpty(filter.getThirdCategoryName())) {
                //一级二级三级分类赋值
                tv_category_first_level.setText(filter.getFirstCategoryName());
                tv_category_second_level.setText(filter.getSecondCategoryName());
                tv_category_third_level.setText(filter.getThirdCategoryName());
                tv_category_third_level.setSelected(true);
                level = 3;
                if (categoryAdapter != null) {
                    categoryAdapter.setSelectedValue(Integer.parseInt(filter.getThirdCategoryId()));
                }
                // With a full three-level path, a stored brand id is preselected in the brand
                // adapter, and then the brand list for the third category is requested.
                if (!TextUtils.isEmpty(filter.getBrandId())) {
                    //品牌Adapter赋值
                    if (brandAdapter != null) {
                        brandAdapter.setSelectedValue(Integer.parseInt(filter.getBrandId()));
                    }
                }
                //根据传入的第三级分类请求品牌数据
                loadBrandsForCategory();
            } else if (!TextUtils.isEmpty(filter.getFirstCategoryName())
                    && !TextUtils.isEmpty(filter.getSecondCategoryName())) {
                //一级二级分类赋值
                tv_category_first_level.setText(filter.getFirstCategoryName());
                tv_category_second_level.setText(filter.getSecondCategoryName());
                tv_category_second_level.setSelected(true);
                level = 2;
                if (categoryAdapter != null) {
                    categoryAdapter.setSelectedValue(Integer.parseInt(filter.getSecondCategoryId()));
                }
            } else if (!TextUtils.isEmpty(filter.getFirstCategoryName())) {
                tv_category_first_level.setText(filter.getFirstCategoryName());
                tv_category_first_level.setSelected(true);
                level = 1;
                if (categoryAdapter != null) {
                    categoryAdapter.setSelectedValue(Integer.parseInt(filter.getFirstCategoryId()));
                }
            } else {
                //默认选用一级分类
                tv_category_first_level.setText("");
                tv_category_second_level.setText("");
                tv_category_third_level.setText("");
                tv_category_first_level.setSelected(false);
                tv_category_second_level.setSelected(false);
                tv_category_third_level.setSelected(false);
                if (categoryAdapter != null) {
                    categoryAdapter.clear();
                    categoryAdapter.notifyDataSetChanged();
                }
                if (brandAdapter != null) {
                    brandAdapter.clearBrands();
                    brandAdapter.notifyDataSetChanged();
                }
                level = 1;
            }
            // 根据分类等级加载对应分类列表
            requestCategoryLevel(level);


            // A price of 0 means unset and shows an empty field. Any other value is written as "¥"
            // followed by PriceUtils.formatPrice of the value, the form the price watcher and
            // validatePriceRange expect.
            if (filter.getFloorPrice()!=0){
                min_price.setText(String.format("¥%s",PriceUtils.formatPrice(filter.getFloorPrice())));
            }else {
                min_price.setText("");
            }
            if (filter.getHighPrice()!=0){
                max_price.setText(String.format("¥%s",PriceUtils.formatPrice(filter.getHighPrice())));
            }else {
                max_price.setText("");
            }

        }
    }

    /** 设置商品来源（特色商品为1，其它为0） */
    private void setSourceSelected(int source) {
        // Keeps the special toggle's highlight and the filter's goods source in step: source 1
        // selects the toggle, and any other value deselects it. When filter is null, neither is
        // touched.
        if (filter!=null){
            if (source == 1)
                tv_special.setSelected(true);
            else
                tv_special.setSelected(false);

            filter.setGoodsSource(source);
        }
    }

    /**
     * 加载对应的分类数据
     * @param type 分类级别
     */
    private void requestCategoryLevel(int type) {

        // level is set before calling the presenter, because onCategoriesLoaded and selectCategory
        // read it to decide which id to preselect and which tab to update. Level 1 sends a null
        // rootId. Levels 2 and 3 need the parent id from the filter as rootId; without it a toast
        // is shown and level stays unchanged. If filter is null, level is not changed and rootId
        // stays null.
        if (filterPresenter != null) {
            String rootId = null;
            if (filter != null) {
                if (type == 1) {
                    level = 1;
                } else if (type == 2) {
                    //第二级ID
                    if (TextUtils.isEmpty(filter.getFirstCategoryId())) {
                        MessageUtils.showToast(GoodsCpsFiltrateActivity.this, "请先选择一级分类");
                        return;
                    }
                    level = 2;
                    //一级分类ID
                    rootId = filter.getFirstCategoryId();
                } else if (type == 3) {
                    //三级分类ID
                    if (TextUtils.isEmpty(filter.getSecondCategoryId())) {
                        MessageUtils.showToast(GoodsCpsFiltrateActivity.this, "请先选择二级分类");
                        return;
                    }
                    level = 3;
                    //二级分类ID
                    rootId = filter.getSecondCategoryId();
                }
            }
            //加载对应分类数据
            filterPresenter.loadCategoryList(type, rootId);
        }
    }

    /** 根据选择的第三级分类ID请求对应的品牌数据 */
    private void loadBrandsForCategory() {
        // Brands are requested only when all three category ids are present in the filter;
        // otherwise nothing is sent.
        if (filterPresenter != null) {
            if (filter != null && !TextUtils.isEmpty(filter.getFirstCategoryId())
                    && !TextUtils.isEmpty(filter.getSecondCategoryId()) && !TextUtils.isEmpty(filter.getThirdCategoryId())) {
                filterPresenter.loadBrandList(filter.getFirstCategoryId(), filter.getSecondCategoryId(), filter.getThirdCategoryId());
            }
        }
    }

    /** 校验最低和最高价格合法性
     * @return status 校验结果状态
     * */
    private boolean validatePriceRange() {
        // Reads both price fields, drops a leading "¥" and parses each with Double.parseDouble. An
        // empty field is parsed as "0.0", and text that fails to parse is logged and left at 0.
        boolean status = true;
        String minPrice ="";
        String maxPrice ="";

        String minPriceText= min_price.getText().toString().trim();
        String maxPriceText= max_price.getText().toString().trim();

        LogUtils2.logDebug("asdf","minPriceText-maxPriceText:"+minPriceText+"-"+maxPriceText);

        if (!TextUtils.isEmpty(minPriceText)){
            // Removes a leading "¥", which the focus and watcher handling normally add; text
            // without it is used as it is.
            minPrice=minPriceText.startsWith("¥")?minPriceText.substring(1,minPriceText.length()):minPriceText;//去除掉¥
        }
        if (!TextUtils.isEmpty(maxPriceText)){
            maxPrice=maxPriceText.startsWith("¥")?maxPriceText.substring(1,maxPriceText.length()):maxPriceText;//去除掉¥
        }
        LogUtils2.logDebug("asdf","minPriceStr-maxPriceStr:"+minPrice+"-"+maxPrice);

        double miniPrice=0;
        double highPrice=0;

        try {
            miniPrice = Double.parseDouble("".equals(minPrice)?"0.0":minPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            highPrice = Double.parseDouble("".equals(maxPrice)?"0.0":maxPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils2.logDebug("asdf","minPrice-maxPrice:"+miniPrice+"-"+highPrice);

        // Both prices at 0, meaning nothing was entered, is accepted and stored as an unset range.
        if (Double.doubleToLongBits(miniPrice)==Double.doubleToLongBits(highPrice)&&miniPrice==0){
            //最低价和最高价都没输入或者都为0
            if (filter==null){
                filter=new GoodsFilterBean();
            }
            filter.setFloorPrice(miniPrice);
            filter.setHighPrice(highPrice);

            LogUtils2.logDebug("asdf","minPrice == maxPrice && minPrice == 0d");
            return status;
        }else if ( highPrice <= miniPrice) {
            MessageUtils.showToast(GoodsCpsFiltrateActivity.this, "最高价需大于最低价");
            LogUtils2.logDebug("asdf","======最高价需大于最低价=====");
            status = false;
        }else {
            if (filter==null){
                filter=new GoodsFilterBean();
            }
            filter.setFloorPrice(miniPrice);
            filter.setHighPrice(highPrice);
            LogUtils2.logDebug("asdf","======return true=====");

            return status;
        }
        return status;
    }

    /** 加载分类目录数据 */
    @Override
    public void onCategoriesLoaded(String type, GoodsCategoryListBean body) {
        // A null body leaves the grid and the tab highlights untouched.
        if (body != null) {
            categories = body.getData();
            if (categoryAdapter != null&&rv_category!=null) {
                categoryAdapter.clear();
                // -1 means no preselection; otherwise the filter's stored id for the current level
                // is parsed and marked in the new list.
                int defaultValue = -1;
                if (level == 1) {
                    if (filter != null && !TextUtils.isEmpty(filter.getFirstCategoryId())) {
                        defaultValue = Integer.valueOf(filter.getFirstCategoryId());
                    }
                } else if (level == 2) {
                    if (filter != null && !TextUtils.isEmpty(filter.getSecondCategoryId())) {
                        defaultValue = Integer.valueOf(filter.getSecondCategoryId());
                    }
                } else if (level == 3) {
                    if (filter != null && !TextUtils.isEmpty(filter.getThirdCategoryId())) {
                        defaultValue = Integer.valueOf(filter.getThirdCategoryId());
                    }
                }
                categoryAdapter.setSelectedValue(defaultValue);
                categoryAdapter.setCategories(rv_category,categories);
            }
            // Passing null only highlights the current level's tab and puts a placeholder label
            // into an empty tab. It does not change the filter or request another level.
            selectCategory((GoodsCategoryListBean.GoodsCategoryBean) null);
        }

    }

    @Override
    public void onCategoriesFailed(String type, String message) {
        MessageUtils.showToast(GoodsCpsFiltrateActivity.this, message);
    }

    /** 加载品牌数据 */
    @Override
    public void onBrandsLoaded(String typ, GoodsBrandListBean body) {
        if (body != null) {
            brands = body.getData();
            if (brandAdapter != null&&rv_brand!=null) {
                // Lists of up to 15 brands are shown whole. Longer lists show their first 14
                // entries plus an added all-brands entry with value -100, for 15 cells in all; the
                // rest of the list is reached through that entry.
                ArrayList<GoodsBrandListBean.GoodsBrandBean> showBrand = new ArrayList<>();
                if (brands != null && brands.size() > 15) {
                    int selectedValue = brandAdapter.getSelectedValue();
                    for (int i = 0; i < 14; i++) {
                        showBrand.add(brands.get(i));
                    }
                    // If the adapter's selected brand is not among the 14 shown, the selection
                    // moves to -100 so that the all-brands cell is marked. For example, with 20
                    // brands and the 17th selected, the loop reaches index 13 without a match and
                    // sets -100.
                    if (-1 != selectedValue) {
                        for (int i = 0; i < showBrand.size(); i++) {
                            if (selectedValue == showBrand.get(i).getValue()) {
                                break;
                            }

                            if (i == showBrand.size() - 1) {
                                brandAdapter.setSelectedValue(-100);
                            }
                        }
                    }
                    GoodsBrandListBean.GoodsBrandBean goodsBrandBean=new GoodsBrandListBean.GoodsBrandBean();
                    goodsBrandBean.setLabel("全部品牌");
                    goodsBrandBean.setValue(-100);
                    showBrand.add(goodsBrandBean);
                } else {
                    showBrand=brands;
                }
                brandAdapter.setBrands(rv_brand,showBrand);
            }
        }
    }

    @Override
    public void onBrandsFailed(String type, String message) {
        MessageUtils.showToast(GoodsCpsFiltrateActivity.this, message);
    }

    @Override
    public void onTagsLoaded(TagListBean body) {

    }

    /** 点击完成按钮执行方法 */
    private void submitFilter() {
        // Validation runs first because it also writes the parsed prices into filter, and the log
        // lines that follow read those values.
        boolean validRange = validatePriceRange();

        if (validRange) {
            if (filter!=null){
                LogUtils2.logDebug("asdf","goodsType:"+filter.getGoodsType());
                LogUtils2.logDebug("asdf","keyWord:"+filter.getKeyword());
                LogUtils2.logDebug("asdf","firstCategoryId:"+filter.getFirstCategoryId());
                LogUtils2.logDebug("asdf","secondCategoryId:"+filter.getSecondCategoryId());
                LogUtils2.logDebug("asdf","thirdCategoryId:"+filter.getThirdCategoryId());
                LogUtils2.logDebug("asdf","minPrice-maxPrice:"+filter.getFloorPrice()+"-"+filter.getHighPrice());
                LogUtils2.logDebug("asdf","brandId:"+filter.getBrandId());
                LogUtils2.logDebug("asdf","goodSource:"+filter.getGoodsSource());
                LogUtils2.logDebug("asdf","miniPrice:"+filter.getFloorPrice());
                LogUtils2.logDebug("asdf","highPrice:"+filter.getHighPrice());
            }

            // The bean goes back under the same "data" key that launch uses, with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("data", filter);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /** 清除分类和品牌数据 */
    private void clearFilter() {
        // Builds a fresh filter that keeps only the keyword, with goods type -1, then refills the
        // views from it. This empties the tabs, grids and price fields and reloads the level-1
        // list.
        resetFilter(-1);
        fillFilterFields();
    }

    /** 根据点击分类，为选中状态，赋值给对应分类 */
    private void selectCategory(GoodsCategoryListBean.GoodsCategoryBean bean) {

        // Works on the current level. With a bean, the tapped label goes into that level's tab and
        // the deeper tabs are emptied. The id and name are stored only when the value is positive,
        // and every deeper id and the brand are cleared before the next level is requested. With
        // null, only the tab highlight and placeholder label are set.
        switch (level) {
            case 1:
                tv_category_first_level.setSelected(true);
                tv_category_second_level.setSelected(false);
                tv_category_third_level.setSelected(false);
                if (TextUtils.isEmpty((tv_category_first_level).getText())) {
                    tv_category_first_level.setText("一级分类");
                }
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getLabel())) {
                        tv_category_first_level.setText(bean.getLabel());
                    }
                    tv_category_second_level.setText("");
                    tv_category_third_level.setText("");
                    if (filter != null) {
                        if (bean.getValue() > 0) {
                            filter.setFirstCategoryId(String.valueOf(bean.getValue()));
                            filter.setFirstCategoryName(bean.getLabel());
                        }
                        filter.setSecondCategoryId(null);
                        filter.setSecondCategoryName(null);
                        filter.setThirdCategoryId(null);
                        filter.setThirdCategoryName(null);
                        filter.setBrandId(null);
                        filter.setBrandName(null);
                    }
                    // Requesting level 2 moves level to 2 with the new first id as rootId, so the
                    // next onCategoriesLoaded fills the grid with the children of the category
                    // just chosen. For example, tapping value 5 stores first id "5" and loads the
                    // categories under it.
                    requestCategoryLevel(2);

                }
                break;
            case 2:
                tv_category_first_level.setSelected(false);
                tv_category_second_level.setSelected(true);
                tv_category_third_level.setSelected(false);
                if (TextUtils.isEmpty((tv_category_second_level).getText())) {
                    tv_category_second_level.setText("二级分类");
                }
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getLabel())) {
                        tv_category_second_level.setText(bean.getLabel());
                    }
                    tv_category_third_level.setText("");
                    if (filter != null) {
                        if (bean.getValue() > 0) {
                            filter.setSecondCategoryId(String.valueOf(bean.getValue()));
                            filter.setSecondCategoryName(bean.getLabel());
                        }
                        filter.setThirdCategoryId(null);
                        filter.setThirdCategoryName(null);
                        filter.setBrandId(null);
                        filter.setBrandName(null);
                    }
                    requestCategoryLevel(3);
                }
                break;
            case 3:
                tv_category_first_level.setSelected(false);
                tv_category_second_level.setSelected(false);
                tv_category_third_level.setSelected(true);
                if (TextUtils.isEmpty((tv_category_third_level).getText())) {
                    tv_category_third_level.setText("三级分类");
                }
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getLabel())) {
                        tv_category_third_level.setText(bean.getLabel());
                    }
                    if (filter != null) {
                        if (bean.getValue() > 0) {
                            filter.setThirdCategoryId(String.valueOf(bean.getValue()));
                            filter.setThirdCategoryName(bean.getLabel());
                        }
                        filter.setBrandId(null);
                        filter.setBrandName(null);
                        // The third level is the last, so instead of another category request, the
                        // brand list for the full path is loaded.
                        loadBrandsForCategory();
                    }
                }
                break;
        }

        // Any real tap empties the brand grid, because a brand chosen under the previous path no
        // longer applies.
        if (bean != null) {
            if (brandAdapter != null) {
                brandAdapter.clearBrands();
            }
        }
    }

    /** 选择品牌 */
    private void selectBrand(GoodsBrandListBean.GoodsBrandBean bean) {
        // Only the brand id is written; the brand name in the filter is left as it was.
        if (bean != null && filter != null) {
            filter.setBrandId(String.valueOf(bean.getValue()));
        }
    }

    /** 重置所有筛选类内容 */
    private void resetFilter(int goodsType) {
        filter = new GoodsFilterBean();
        //goodsType 为商品类型
        filter.setGoodsType(goodsType);

        // The keyword is reapplied only when it is non-empty, so an empty keyword leaves the new
        // bean's default in place.
        if (!TextUtils.isEmpty(keyword)) {
            filter.setKeyword(keyword);
        }
    }

    /** 设置品牌列表 */
    private void setupBrandList() {
        // Same non-scrolling three-column grid as the category list.
        brandAdapter = new GoodsTrademarkNewAdapter(GoodsCpsFiltrateActivity.this);
        GridLayoutManager brandLayout = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_brand.setLayoutManager(brandLayout);
        rv_brand.addItemDecoration(new SpacesGridItemDecoration(3,
                CommonUtils.dp2px(this, 12.0F),
                CommonUtils.dp2px(this, 13.0F)));
        rv_brand.setAdapter(brandAdapter);
        brandAdapter.setListener(new GoodsTrademarkNewAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(int position) {
                brandAdapter.selectPosition(position);
                sendClick("w_1574318198694|14");
                LogUtils2.logDebug("asdf","点击"+brandAdapter.getSelectedLabel());
                // The all-brands cell (value -100) first marks the filter's current brand as
                // selected in the full list, then opens GoodsBrandActivity with that list under
                // request code 1. Any other cell sets the brand directly.
                if (brandAdapter.getSelectedValue()==-100){
                    String brandId=null;
                    if (filter!=null){
                        brandId=filter.getBrandId();
                    }
                    if (!TextUtils.isEmpty(brandId)&&brands!=null){
                        int brand=Integer.parseInt(brandId);
                        for (int i = 0; i < brands.size(); i++) {
                            if (brands.get(i).getValue()==brand) {
                                brands.get(i).setSelected(true);
                            }
                        }
                    }
                    GoodsBrandActivity.launch(GoodsCpsFiltrateActivity.this, brands, 1);
                }else {
                    selectBrand(brandAdapter.getBrand(position));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The brand screen answers with request code 1. The chosen bean's id goes into the filter,
        // and the brand grid selects the position whose index in the full brands list holds the
        // same value.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            GoodsBrandListBean.GoodsBrandBean goodsBrandBean = (GoodsBrandListBean.GoodsBrandBean) data.getSerializableExtra("GOODS_BRAND_BEANS");
            selectBrand(goodsBrandBean);
            if (brandAdapter!=null&&brands!=null){
                for (int i = 0; i < brands.size(); i++) {
                    if (goodsBrandBean.getValue() == brands.get(i).getValue()) {
                        brandAdapter.selectPosition(i);
                    }
                }
            }
        }
    }

    /**
     * 方法描述： 打开Activity
     */
    public static void launch(Activity activity, GoodsFilterBean goodsFilterBean, int backCode) {
        // Starts this screen for a result. The filter travels under "data", which initData reads
        // and submitFilter returns, and backCode is the request code the caller gets back in its
        // onActivityResult.
        Intent intent = new Intent(activity, GoodsCpsFiltrateActivity.class);
        intent.putExtra("data", goodsFilterBean);
        activity.startActivityForResult(intent, backCode);
    }

}
