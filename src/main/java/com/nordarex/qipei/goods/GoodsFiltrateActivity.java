/*
 * Lets the user build a goods filter from purchase type, product source, a three-level category,
 * brand, price range and tags, and returns it to the caller. The GoodsFilterBean read from the
 * "data" extra is the shared state: restoreFilter pushes it onto the views, click and list
 * handlers write choices back into it, and applyFilter checks the price range, gathers the checked
 * tags and hands the bean back with RESULT_OK. Category, brand and tag lists come from
 * GoodsFiltratePresenter through the FiltrateCallback methods. Choosing a category clears the
 * deeper levels and the brand, then asks for the next level's list, and a third-level choice
 * requests brands. Prices are typed behind a "¥" prefix that one shared TextWatcher keeps in
 * shape.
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
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.gyf.barlibrary.d;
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

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 商品筛选
 */
public class GoodsFiltrateActivity extends BaseActivity implements View.OnClickListener, GoodsCallbacks.FiltrateCallback{

    /**
     * Tapping this area closes the screen through finish() without setting a result.
     */
    private View blankView;

    /**
     * Gets its top padding in initImmersionBar on KitKat and later.
     */
    private LinearLayout filterContentLayout;

    // 电商采购
    private TextView purchaseText;

    // 佣金购买
    private TextView commissionText;

    // 自营
    private TextView ziyingText;

    // pop
    private TextView popText;

    // 专购
    private TextView zhuangongText;

    // 一级分类
    private TextView firstLevelText;

    // 二级级分类
    private TextView secondLevelText;

    // 三级分类
    private TextView thirdLevelText;

    // 最低价格
    private EditText minPriceEdit;

    // 最高价格
    private EditText maxPriceEdit;

    // 清除
    private Button clearButton;

    // 完成
    private Button finishButton;

    /**
     * Items of the category level now shown in the grid; each onCategoriesLoaded replaces it.
     */
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categoryList = new ArrayList<>();
    /**
     * Full brand list from the last brand load. onBrandsLoaded may show only part of it, while the
     * brand picker launch and onActivityResult search this whole list.
     */
    private ArrayList<GoodsBrandListBean.GoodsBrandBean> brandList = new ArrayList<>();

    // 分类
    private RecyclerView categoryRecycler;
    private GoodsCategoryNewAdapter categoryAdapter;

    // 品牌
    private RecyclerView brandRecycler;
    private GoodsTrademarkNewAdapter brandAdapter;

    /**
     * Created in initData; loads the category, brand and tag lists, whose results come back
     * through the FiltrateCallback methods below.
     */
    private GoodsFiltratePresenter presenter;

    /**
     * The filter being edited and the one returned. initData swaps in the caller's bean or a fresh
     * default, and initFilter swaps in a new bean on reset, so an old reference to it goes stale.
     */
    private GoodsFilterBean filterBean = new GoodsFilterBean();

    // 优惠
    private RecyclerView tagsRecycler;
    private FilterTagListAdapter tagAdapter;
    /**
     * One entry per tag with its selected flag. onTagsLoaded rebuilds it, selectTags flips
     * entries, and applyFilter reads it.
     */
    private List<TagStatusBean> tagStatusList;

    /**
     * Used to post cursor moves in the price fields so they run after the current focus event is
     * handled.
     */
    private Handler uiHandler = new Handler();
    /**
     * A single watcher shared by both price fields. It edits focusedPriceEdit, not whichever field
     * fired, so it has no effect while neither field has focus.
     */
    private TextWatcher priceTextWatcher;
    /**
     * The price field that has focus, or null. Only while this is set does priceTextWatcher
     * rewrite text.
     */
    private EditText focusedPriceEdit;

    /**
     * Category level the grid now shows, from 1 to 3. onCategoriesLoaded and selectCategory use it
     * to decide which category id of filterBean to read or write.
     */
    private int categoryLevel = 1;
    /**
     * Keyword taken from the incoming bean, so that initFilter can carry it into the fresh bean
     * made on reset.
     */
    private String keyword = "";
    private boolean unusedFlag = false;
    private float unusedRatio = 0f;

    /**
     * Hidden while the soft keyboard is shown and shown again when it hides.
     */
    private LinearLayout bottomLineLayout;
    /**
     * Spacer that is shown, sized from the keyboard height, only while the keyboard is up.
     */
    private TextView areaZoneText;

    private final int debounceDelay = 300;
    /**
     * Read from the "isSpecial" extra. When true, the commission option gets no click listener and
     * the category and brand sections are not made visible here.
     */
    private boolean isSpecial = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because restoreFilter, reached from initData, writes into
        // the views and adapters that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filtrate);
        initView();
        initData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_filtrate;
    }

    @Override
    protected void initView() {
        // PAGE_ID matches the prefix of the event ids that sendClick reports from this class.
        PAGE_ID = "product_list";
        blankView = findViewById(R.id.ly_blank);
        bottomLineLayout = findViewById(R.id.select_bottom_line);
        areaZoneText = findViewById(R.id.area_zone);

        // 电商物流 & 佣金购买
        purchaseText = findViewById(R.id.tv_goods_purchase);
        ClickUtils.setOnClick(purchaseText, this);
        commissionText = findViewById(R.id.tv_goods_commission);

        // 商品分类
        categoryRecycler = findViewById(R.id.rv_category);
        // 品牌
        brandRecycler = findViewById(R.id.rv_brand);

        // 佣金购买
        isSpecial = getIntent().getBooleanExtra("isSpecial", false);
        // The commission option and the category and brand blocks are enabled only for a
        // non-special launch.
        if(!isSpecial){
            ClickUtils.setOnClick(commissionText, this);
            findViewById(R.id.category_all_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_selected_category).setVisibility(View.VISIBLE);
            findViewById(R.id.lin1).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_brand_entrance).setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.VISIBLE);
            brandRecycler.setVisibility(View.VISIBLE);
        }
        ziyingText = findViewById(R.id.tv_goods_ziying);
        ClickUtils.setOnClick(ziyingText, this);
        popText = findViewById(R.id.tv_goods_pop);
        ClickUtils.setOnClick(popText, this);
        zhuangongText = findViewById(R.id.tv_goods_zhuangong);
        ClickUtils.setOnClick(zhuangongText, this);
        firstLevelText = findViewById(R.id.tv_category_first_level);
        ClickUtils.setOnClick(firstLevelText, this);
        secondLevelText = findViewById(R.id.tv_category_second_level);
        ClickUtils.setOnClick(secondLevelText, this);
        thirdLevelText = findViewById(R.id.tv_category_third_level);
        ClickUtils.setOnClick(thirdLevelText, this);
        minPriceEdit = findViewById(R.id.min_price);
        ClickUtils.setOnClick(minPriceEdit, this);
        maxPriceEdit = findViewById(R.id.max_price);
        ClickUtils.setOnClick(maxPriceEdit, this);

        clearButton = findViewById(R.id.btn_clear);
        finishButton = findViewById(R.id.btn_finish);

        // 优惠
        tagsRecycler = findViewById(R.id.tags_line_1);
        // Tags sit in a 3-column grid. A tap goes to selectTags with the position, which flips
        // that tag's selection.
        tagAdapter = new FilterTagListAdapter(this);
        tagsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        tagsRecycler.setAdapter(tagAdapter);
        tagAdapter.setClickListener(new FilterTagListAdapter.FilterTagClickListener() {
            @Override
            public void onItemClick(int position) {
                selectTags(position, null);
            }
        });

        ClickUtils.setOnClick(blankView, this);
        ClickUtils.setOnClick(purchaseText, this);
        ClickUtils.setOnClick(clearButton, this);
        ClickUtils.setOnClick(finishButton, this);
        ClickUtils.setOnClick(firstLevelText, this);
        ClickUtils.setOnClick(secondLevelText, this);
        ClickUtils.setOnClick(thirdLevelText, this);

        // Both adapters must exist before initData runs, since restoreFilter sets their selected
        // values only when they are non-null.
        setupCategoryList();
        setupBrandList();
        initImmersionBar();
        initPriceWatcher();
        // The minimum field's focus listener gives an empty field the "¥" prefix on gaining focus
        // and strips a bare "¥" on losing it.
        minPriceEdit.addTextChangedListener(priceTextWatcher);
        minPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sendClick("product_list_1578391232744|13");
                    // Set before setText so that priceTextWatcher acts on this field while the
                    // prefix is written.
                    focusedPriceEdit = minPriceEdit;
                    if(TextUtils.isEmpty(focusedPriceEdit.getText().toString().trim())){
                        focusedPriceEdit.setText("¥");
                        // The cursor is placed after "¥" in a posted task, so the move happens
                        // after this focus change has finished.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                focusedPriceEdit.setSelection(1);
                            }
                        });
                    }
                } else {
                    // Cleared first so that the watcher returns early on the setText("") below.
                    // Otherwise its empty-text check would write "¥" back.
                    focusedPriceEdit = null;
                    String price = minPriceEdit.getText().toString().trim();
                    if("¥".equals(price)){
                        minPriceEdit.setText("");
                    }
                }
            }
        });
        maxPriceEdit.addTextChangedListener(priceTextWatcher);
        // Same focus handling as the minimum field, applied to the maximum field.
        maxPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sendClick("product_list_1578391232744|14");
                    focusedPriceEdit = maxPriceEdit;
                    if(TextUtils.isEmpty(focusedPriceEdit.getText().toString().trim())){
                        focusedPriceEdit.setText("¥");
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                focusedPriceEdit.setSelection(1);
                            }
                        });
                    }
                } else {
                    focusedPriceEdit = null;
                    String price = maxPriceEdit.getText().toString().trim();
                    if("¥".equals(price)){
                        maxPriceEdit.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // initPresenter then requests the tag list. onTagsLoaded later re-applies filterBean's tag
        // ids, so it uses whichever bean is current when the response arrives.
        presenter = new GoodsFiltratePresenter(this);
        initPresenter();
        if (getIntent() != null) {
            // With no "data" extra this yields null, and the else branch below builds a default
            // filter.
            filterBean = (GoodsFilterBean) getIntent().getSerializableExtra("data");
        }

        // 没有选项时
        if (filterBean != null) {
            // The caller's keyword is kept so that resetFilter can carry it over into the new
            // bean.
            keyword = filterBean.getKeyword();
        } else {
            // Makes a bean with purchase type 0, source 0 and no tags, so restoreFilter shows an
            // empty filter.
            initFilter(0, 0, null);
        }

        restoreFilter();
        watchKeyboard();
    }

    private void setupCategoryList() {
        categoryAdapter = new GoodsCategoryNewAdapter(this);
        // Three columns, with the grid's own vertical scrolling turned off.
        GridLayoutManager linearLayout = new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        categoryRecycler.setLayoutManager(linearLayout);
        categoryRecycler.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 12.0F), CommonUtils.dp2px(this, 13.0F)));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setClickListener(new GoodsCategoryNewAdapter.GoodsCategoryClickListener() {
            @Override
            public void onItemClick(int position) {
                // Highlights the tapped cell before selectCategory writes the choice into
                // filterBean and loads the next level.
                categoryAdapter.setSelectedPosition(position);
                // The reported event id depends on which of the three levels the grid is showing.
                if(1 == categoryLevel){
                    sendClick("product_list_1578391232744|9");
                }else if(2 == categoryLevel){
                    sendClick("product_list_1578391232744|10");
                }else if(3 == categoryLevel){
                    sendClick("product_list_1578391232744|11");
                }
                LogUtils2.logDebug("asdf", "点击" + categoryAdapter.getSelectedLabel());
                selectCategory(categoryAdapter.getCategory(position));
            }
        });
    }

    private void watchKeyboard() {
        // 监听键盘
        KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                areaZoneText.setVisibility(View.VISIBLE);
                // The spacer is set to the keyboard height plus 50, and the bottom buttons stay
                // hidden until onKeyboardHide shows them again.
                areaZoneText.getLayoutParams().height = keyboardHeight + 50;
                bottomLineLayout.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                areaZoneText.setVisibility(View.GONE);
                bottomLineLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The value returned here is applied as the top padding of the filter content layout.
            int statusBarHeight = com.torsalor.android.slide.e.a((Context) this);
            filterContentLayout = findViewById(R.id.ly_filter_content);
            if(filterContentLayout != null){
                filterContentLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        d.a(this).b("#000000").a("#F8F7FA").a(true, 1.0f).a();
        d.a(this).b(true).c();
    }

    private void initPriceWatcher() {
        priceTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a focused price field, such as during the setText calls in
                // restoreFilter, text is left exactly as set.
                if (focusedPriceEdit == null) return;
                // Erasing everything puts the "¥" prefix back, so later checks can assume the text
                // starts with it. Each setText in this method runs the watcher again with the
                // corrected text.
                if(TextUtils.isEmpty(s.toString().trim())){
                    s = "¥";
                    focusedPriceEdit.setText("¥");
                    focusedPriceEdit.setSelection(focusedPriceEdit.getText().length());
                }

                // 保留两位小数
                if (s.toString().contains(".")) {
                    // Truncates to two decimals. For example, "¥1.234" has length 6 and its dot at
                    // index 2, so 6-1-2=3 > 2, and it becomes the first 2+2+1=5 characters,
                    // "¥1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        focusedPriceEdit.setText(s);
                        focusedPriceEdit.setSelection(s.length());
                    }
                }

                // 只输入小数点时补0
                if (s.toString().trim().substring(1).equals(".")) {
                    s = "¥0.";
                    focusedPriceEdit.setText(s);
                    focusedPriceEdit.setSelection(3);
                }
                // 0开头时后面只能跟小数点
                if (s.toString().startsWith("¥0")
                        && s.toString().trim().length() > 2) {
                    if (!".".equals(s.toString().substring(2, 3))) {
                        focusedPriceEdit.setText(s.subSequence(0, 2));
                        focusedPriceEdit.setSelection(2);
                    }
                }

                // 限制整数部分位数
                if (s.toString().trim().length() > 8 && !s.toString().trim().contains(".")) {
                    s = s.toString().subSequence(0, 8);
                    focusedPriceEdit.setText(s);
                    focusedPriceEdit.setSelection(s.length());
                }
                // With a dot past index 8, the character just before the cursor is removed. Typing
                // an 8th integer digit into "¥1234567.5" gives "¥12345678.5", whose dot is at 9,
                // and the new digit is dropped.
                if (s.toString().trim().contains(".") && s.toString().indexOf(".") > 8) {
                    int selectionStart = focusedPriceEdit.getSelectionEnd();
                    s = s.toString().subSequence(0, selectionStart - 1)
                            + s.toString().subSequence(selectionStart, s.length()).toString();
                    focusedPriceEdit.setText(s);
                    focusedPriceEdit.setSelection(selectionStart - 1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }



    @Override
    public void onClick(View view) {
        // Dispatches taps for the blank area, the category-level tabs, the purchase and source
        // toggles, and the clear and finish buttons.
        switch (view.getId()) {
            case R.id.ly_blank:
                finish();
                break;
            case R.id.tv_category_first_level:
                sendClick("product_list_1578391232744|9");
                selectCategoryLevel(1);
                break;
            case R.id.tv_category_second_level:
                sendClick("product_list_1578391232744|10");
                selectCategoryLevel(2);
                break;
            case R.id.tv_category_third_level:
                sendClick("product_list_1578391232744|11");
                selectCategoryLevel(3);
                break;
            // Resets every choice except the keyword and reloads the first category level. The
            // screen stays open.
            case R.id.btn_clear:
                sendClick("product_list_1578391232744|15");
                resetFilter();
                break;
            // Closes with a result only if the price range passes validatePrice.
            case R.id.btn_finish:
                sendClick("product_list_1578391232744|16");
                applyFilter();
                break;
            case R.id.tv_goods_purchase: // 电商物流
                // Handled only when not already selected, so a second tap does not deselect. One
                // of the two purchase options stays chosen once picked.
                if(!purchaseText.isSelected()){
                    sendClick("product_list_1578391232744|8");
                    selectPurchaseType(1);
                }
                break;
            case R.id.tv_goods_commission: // 佣金购买
                if(!commissionText.isSelected()){
                    sendClick("product_list_1578391232744|7");
                    selectPurchaseType(2);
                }
                break;
            case R.id.tv_goods_ziying:
                if(!ziyingText.isSelected()){
                    selectProdSource(1);
                }
                break;
            case R.id.tv_goods_pop:
                if(!popText.isSelected()){
                    selectProdSource(4);
                }
                break;
            case R.id.tv_goods_zhuangong:
                if(!zhuangongText.isSelected()){
                    selectProdSource(5);
                }
                // Unlike the other source toggles, this event is sent even when the option is
                // already selected.
                sendClick("product_list_1578391232744|6");
                break;
            default:
                break;
        }
    }

    private void restoreFilter() {
        // Pushes filterBean onto the views. The category level it settles on is the one whose list
        // selectCategoryLevel then requests.
        if (filterBean != null) {
            // 购买类型
            selectPurchaseType(filterBean.getPurchaseType());
            // 商品来源
            if(filterBean.isExclusive()) {
                selectProdSource(5);//专购
            } else {
                selectProdSource(filterBean.getProdSource());//自营、pop
            }

            // The deepest level whose name is present at every level above it wins. The matching
            // id is read with Integer.parseInt, so it must be a numeric string.
            if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName())
                    && !TextUtils.isEmpty(filterBean.getThirdCategoryName())) {
                // 有三级分类 更新一、二、三级分类
                firstLevelText.setText(filterBean.getFirstCategoryName());
                secondLevelText.setText(filterBean.getSecondCategoryName());
                thirdLevelText.setText(filterBean.getThirdCategoryName());
                thirdLevelText.setSelected(true);
                categoryLevel = 3;
                if(categoryAdapter != null){
                    // The third-level id is marked as selected before the third-level list
                    // arrives, and onCategoriesLoaded sets it again from filterBean.
                    categoryAdapter.setSelectedValue(Integer.parseInt(filterBean.getThirdCategoryId()));
                }

                // 品牌
                if (!TextUtils.isEmpty(filterBean.getBrandId())
                        && brandAdapter != null) {
                    // Marks the saved brand in the adapter before the brand request below returns.
                    brandAdapter.setSelectedValue(Integer.parseInt(filterBean.getBrandId()));
                }

                // Brands are requested only in the three-level case, because loadBrands needs all
                // three category ids.
                loadBrands();

            } else if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName())) {
                // 有二级分类 更新一、二级分类
                firstLevelText.setText(filterBean.getFirstCategoryName());
                secondLevelText.setText(filterBean.getSecondCategoryName());
                secondLevelText.setSelected(true);
                categoryLevel = 2;
                if(categoryAdapter != null){
                    categoryAdapter.setSelectedValue(Integer.parseInt(filterBean.getSecondCategoryId()));
                }
            } else if (!TextUtils.isEmpty(filterBean.getFirstCategoryName())) {
                // 有一级分类 更新一级分类
                firstLevelText.setText(filterBean.getFirstCategoryName());
                firstLevelText.setSelected(true);
                categoryLevel = 1;
                if(categoryAdapter != null){
                    categoryAdapter.setSelectedValue(Integer.parseInt(filterBean.getFirstCategoryId()));
                }
            } else {
                // No first-level name means no category, so the tabs are blanked and both grids
                // are emptied.
                firstLevelText.setText("");
                secondLevelText.setText("");
                thirdLevelText.setText("");
                firstLevelText.setSelected(false);
                secondLevelText.setSelected(false);
                thirdLevelText.setSelected(false);
                if(categoryAdapter != null){
                    categoryAdapter.clear();
                    categoryAdapter.notifyDataSetChanged();
                }

                if(brandAdapter != null){
                    brandAdapter.clearBrands();
                    brandAdapter.notifyDataSetChanged();
                }
                categoryLevel = 1;
            }

            // 更新dataList
            selectCategoryLevel(categoryLevel);

            // 商品价格
            if (filterBean.getFloorPrice() != 0) {
                // A price of 0 means no bound and shows as an empty field. Any other value is
                // formatted behind the "¥" prefix.
                minPriceEdit.setText("¥" + PriceUtils.formatPrice(filterBean.getFloorPrice()));
            } else {
                minPriceEdit.setText("");
            }
            if (filterBean.getHighPrice() != 0) {
                maxPriceEdit.setText("¥" + PriceUtils.formatPrice(filterBean.getHighPrice()));
            } else {
                maxPriceEdit.setText("");
            }
        }
    }

    /**
     * 商品来源（0：不限，1：自营，4：pop，5：专购）
     */
    private void selectProdSource(int source) {
        // Source 5 is stored as source 0 with the exclusive flag set, and restoreFilter maps it
        // back to 5 through isExclusive.
        if (filterBean != null) {
            if (source == 5) {
                filterBean.setProdSource(0);//专购时来源传0，由isExclusive区分
            } else {
                filterBean.setProdSource(source);
            }
        }
        // Values other than 0, 1, 4 and 5 leave all three toggles as they were.
        switch (source){
            case 0:
                ziyingText.setSelected(false);
                popText.setSelected(false);
                zhuangongText.setSelected(false);
                filterBean.setExclusive(false);
                break;
            case 1://自营
                ziyingText.setSelected(true);
                popText.setSelected(false);
                zhuangongText.setSelected(false);
                filterBean.setExclusive(false);
                break;
            case 4://pop
                popText.setSelected(true);
                ziyingText.setSelected(false);
                zhuangongText.setSelected(false);
                filterBean.setExclusive(false);
                break;
            case 5://专购
                ziyingText.setSelected(false);
                popText.setSelected(false);
                zhuangongText.setSelected(true);
                filterBean.setExclusive(true);
                break;
            default:
                break;
        }
    }

    /**
     * 购买类型（1：电商物流，2：佣金购买）
     */
    private void selectPurchaseType(int type) {
        // Type 0 clears both options. Values other than 0, 1 and 2 are stored but leave the views
        // unchanged.
        if (filterBean != null) {
            filterBean.setPurchaseType(type);
        }
        switch (type){
            case 0:
                purchaseText.setSelected(false);
                commissionText.setSelected(false);
                break;
            case 1://电商物流
                purchaseText.setSelected(true);
                commissionText.setSelected(false);
                break;
            case 2://佣金购买
                purchaseText.setSelected(false);
                commissionText.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the tag list. The list and the selections to restore are applied in onTagsLoaded.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new GoodsFiltratePresenter(this);
        }

        presenter.loadTagList();
    }

    /**
     * A valid position flips that one tag. A non-empty tagIds list marks each matching tag as
     * selected and never clears any, which is how onTagsLoaded restores saved tags by passing -1
     * as the position.
     */
    private void selectTags(int position, List<Integer> tagIds) {
        if (tagStatusList != null && position >= 0 && position < tagStatusList.size()) {
            TagStatusBean bean = tagStatusList.get(position);
            tagStatusList.get(position).setSelected(!bean.isSelected());
            tagAdapter.setData(tagStatusList);
        }
        if (tagIds != null && tagIds.size() > 0) {
            if (tagStatusList != null && tagStatusList.size() > 0) {
                for (Integer id : tagIds) {
                    for (int k = 0; k < tagStatusList.size(); k++) {
                        // Ids are compared as strings because tag values are kept as strings. An
                        // id with no matching tag is ignored.
                        if (String.valueOf(id).equals(tagStatusList.get(k).getValue())) {
                            tagStatusList.get(k).setSelected(true);

                        }
                    }
                }
                tagAdapter.setData(tagStatusList);
            }
        }
    }

    /**
     * 选择目录类型
     */
    private void selectCategoryLevel(int level) {
        // Asks the presenter for the list at a level, using the parent category id chosen one
        // level up. Level 1 passes a null parent.
        if (presenter != null) {
            String value = null;
            if (filterBean != null) {
                if (level == 1) {
                    categoryLevel = 1;
                } else if (level == 2) {
                    // Without a parent id the level stays as it was, a toast is shown and nothing
                    // is loaded.
                    if (TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                        MessageUtils.showToast(this, "请先选择一级分类");
                        return;
                    }
                    categoryLevel = 2;
                    value = filterBean.getFirstCategoryId();
                } else if (level == 3) {
                    if (TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                        MessageUtils.showToast(this, "请先选择二级分类");
                        return;
                    }
                    categoryLevel = 3;
                    value = filterBean.getSecondCategoryId();
                }
            }

            // The result comes back in onCategoriesLoaded, which uses categoryLevel as updated
            // above.
            presenter.loadCategoryList(level, value);
        }
    }

    /**
     * Brands are requested only when all three category ids are set. Otherwise nothing is
     * requested and the brand grid keeps what it has.
     */
    private void loadBrands() {
        if ((presenter != null) && (filterBean != null)) {
            if (!TextUtils.isEmpty(filterBean.getFirstCategoryId())
                    && !TextUtils.isEmpty(filterBean.getSecondCategoryId())
                    && !TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                presenter.loadBrandList(filterBean.getFirstCategoryId(),
                        filterBean.getSecondCategoryId(), filterBean.getThirdCategoryId());
            }
        }
    }

    /**
     * Reads both fields and writes the bounds into filterBean. It returns false only when a
     * non-zero range has its maximum at or below its minimum.
     */
    private boolean validatePrice() {
        String minPriceStr = "", maxPriceStr = "";
        String minPriceText = minPriceEdit.getText().toString().trim();
        String maxPriceText = maxPriceEdit.getText().toString().trim();
        LogUtils2.logDebug("asdf", "minPriceText-maxPriceText:" + minPriceText + "-" + maxPriceText);
        // 过滤掉金额前面的¥
        if (!TextUtils.isEmpty(minPriceText)) {
            // A leading "¥" prefix is dropped. A value that fails to parse below stays at 0 and
            // only its stack trace is printed.
            minPriceStr = minPriceText.startsWith("¥") ? minPriceText.substring(1, minPriceText.length()) : minPriceText;
        }
        if (!TextUtils.isEmpty(maxPriceText)) {
            maxPriceStr = maxPriceText.startsWith("¥") ? maxPriceText.substring(1, maxPriceText.length()) : maxPriceText;
        }
        LogUtils2.logDebug("asdf", "minPriceStr-maxPriceStr:" + minPriceStr + "-" + maxPriceStr);
        double minPrice = 0d, maxPrice = 0d;
        try {
            minPrice = Double.parseDouble(minPriceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            maxPrice = Double.parseDouble(maxPriceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils2.logDebug("asdf", "minPrice-maxPrice:" + minPrice + "-" + maxPrice);
        // 设置默认value
        if (minPrice == maxPrice && minPrice == 0d) {
            if (filterBean == null) {
                filterBean = new GoodsFilterBean();
            }
            filterBean.setFloorPrice(minPrice);
            filterBean.setHighPrice(maxPrice);
            LogUtils2.logDebug("asdf", "minPrice == maxPrice && minPrice == 0d");
            return true;
        } else if (maxPrice <= minPrice) {
            MessageUtils.showToast(this, "最高价需大于最低价");
            LogUtils2.logDebug("asdf", "======最高价需大于最低价=====");
            return false;
        } else {
            if (filterBean == null) {
                filterBean = new GoodsFilterBean();
            }
            filterBean.setFloorPrice(minPrice);
            filterBean.setHighPrice(maxPrice);
            LogUtils2.logDebug("asdf", "======return true=====");
            return true;
        }
    }

    @Override
    public void onCategoriesLoaded(String url, GoodsCategoryListBean data) {
        if (data != null) {
            categoryList = data.getData();

            if (categoryAdapter != null && categoryRecycler != null) {
                categoryAdapter.clear();
                // -1 stands for no selection. The saved ids are parsed with Integer.valueOf, so a
                // non-numeric id would throw here.
                int selectedValue = -1;
                if (categoryLevel == 1) {
                    if ((filterBean != null) && !TextUtils.isEmpty(filterBean.getFirstCategoryId())) {
                        selectedValue = Integer.valueOf(filterBean.getFirstCategoryId());
                    }
                } else if (categoryLevel == 2) {
                    if ((filterBean != null) && !TextUtils.isEmpty(filterBean.getSecondCategoryId())) {
                        selectedValue = Integer.valueOf(filterBean.getSecondCategoryId());
                    }
                } else if (categoryLevel == 3) {
                    if ((filterBean != null) && !TextUtils.isEmpty(filterBean.getThirdCategoryId())) {
                        selectedValue = Integer.valueOf(filterBean.getThirdCategoryId());
                    }
                }
                categoryAdapter.setSelectedValue(selectedValue);

                categoryAdapter.setCategories(categoryRecycler, categoryList);
            }
            // With a null bean, selectCategory only updates the tab highlight and placeholder
            // text. It writes nothing into filterBean and loads nothing further.
            selectCategory(null);
        }
    }

    @Override
    public void onCategoriesFailed(String url, String errorMsg) {
        MessageUtils.showToast(this, errorMsg);
    }

    @Override
    public void onBrandsLoaded(String url, GoodsBrandListBean data) {
        if (data != null) {
            brandList = data.getData();
            if (brandAdapter != null && brandRecycler != null) {
                List<GoodsBrandListBean.GoodsBrandBean> datas = new ArrayList<>();
                if (brandList != null && brandList.size() > 15) {
                    int selectedValue = brandAdapter.getSelectedValue();
                    for (int k = 0; k < 14; k++) {
                        datas.add(brandList.get(k));
                    }
                    // 选中的品牌不在前14个中时选中"全部品牌"
                    if (selectedValue != -1) {
                        // Walks the 14 shown brands. A match stops the loop, and reaching the last
                        // one without a match selects the -100 entry.
                        for (int i = 0; i < datas.size(); i++) {
                            if ((selectedValue != datas.get(i).getValue())) {
                                if ((i == datas.size() - 1)) {
                                    brandAdapter.setSelectedValue(-100);
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // The sentinel value -100 is what the brand click listener checks to open
                    // GoodsBrandActivity.
                    GoodsBrandListBean.GoodsBrandBean item = new GoodsBrandListBean.GoodsBrandBean();
                    item.setLabel("全部品牌");
                    item.setValue(-100);
                    datas.add(item);
                } else {
                    // Fifteen or fewer brands are shown directly from brandList, with no "全部品牌"
                    // entry.
                    datas = brandList;
                }
                brandAdapter.setBrands(brandRecycler, datas);
            }
        }
    }

    @Override
    public void onBrandsFailed(String url, String errorMsg) {
        MessageUtils.showToast(this, errorMsg);
    }

    @Override
    public void onTagsLoaded(TagListBean data) {
        if (data != null) {
            List<TagListBean.TagBean> list = data.getData();
            if (list != null && list.size() > 0) {
                if (tagStatusList == null) {
                    tagStatusList = new ArrayList<>();
                }
                if (tagStatusList.size() > 0) {
                    tagStatusList.clear();
                }
                for (TagListBean.TagBean tag : list) {
                    TagStatusBean bean = new TagStatusBean();
                    bean.setLabel(tag.getLabel());
                    bean.setValue(tag.getValue());
                    bean.setSelected(false);
                    tagStatusList.add(bean);
                }

                if (tagAdapter == null) {
                    tagAdapter = new FilterTagListAdapter(this);
                }
                tagAdapter.setData(tagStatusList);

                if (filterBean.getTagIds() != null && filterBean.getTagIds().size() > 0) {
                    selectTags(-1, filterBean.getTagIds());
                }
            }
        } else {
            tagsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the price range, collects the selected tags and returns filterBean to the caller,
     * closing the screen.
     */
    private void applyFilter() {
        // 校验价格
        boolean priceValid = validatePrice();
        if (!priceValid) {
            return;
        }

        if (filterBean != null) {
            LogUtils2.logDebug("asdf", "goodsType:" + filterBean.getGoodsType());
            LogUtils2.logDebug("asdf", "keyWord:" + filterBean.getKeyword());
            LogUtils2.logDebug("asdf", "firstCategoryId:" + filterBean.getFirstCategoryId());
            LogUtils2.logDebug("asdf", "secondCategoryId:" + filterBean.getSecondCategoryId());
            LogUtils2.logDebug("asdf", "thirdCategoryId:" + filterBean.getThirdCategoryId());
            LogUtils2.logDebug("asdf", "minPrice-maxPrice:" + filterBean.getFloorPrice() + "-" + filterBean.getHighPrice());
            LogUtils2.logDebug("asdf", "brandId:" + filterBean.getBrandId());
        }

        // Tag values are turned into integers with Integer.parseInt, so each value must be
        // numeric.
        List<Integer> checkedTags = new ArrayList<>();

        if (tagStatusList != null && tagStatusList.size() > 0) {
            for (TagStatusBean bean : tagStatusList) {
                if (bean.isSelected()) {
                    checkedTags.add(Integer.parseInt(bean.getValue()));
                }
            }
        }

        // Replaces whatever tag ids the bean held with exactly the tags checked now, which may be
        // an empty list.
        filterBean.setTagIds(checkedTags);

        Intent intent = new Intent();
        // The caller reads the bean back under the same "data" key used by start.
        intent.putExtra("data", filterBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * initFilter makes a bean with purchase type 0, source 0, no tags and the kept keyword.
     * restoreFilter then goes to its no-category branch and reloads level 1.
     */
    private void resetFilter() {
        initFilter(0, 0, null);
        restoreFilter();
    }

    /**
     * Records a category choice at the current level, or with a null bean only refreshes the tabs.
     * Each choice clears the deeper levels and the brand, then loads the next level, whose
     * response calls back here with null.
     */
    private void selectCategory(GoodsCategoryListBean.GoodsCategoryBean categoryBean) {
        switch (categoryLevel) {
            case 1:// 选一级
                // Only the current level's tab is highlighted. An empty tab gets the level's
                // placeholder name.
                firstLevelText.setSelected(true);
                secondLevelText.setSelected(false);
                thirdLevelText.setSelected(false);
                if (TextUtils.isEmpty(firstLevelText.getText())) {
                    firstLevelText.setText("一级分类");
                }
                if (categoryBean != null) {
                    if (!TextUtils.isEmpty(categoryBean.getLabel())) {
                        firstLevelText.setText(categoryBean.getLabel());
                    }

                    // 清空二、三级分类名,品牌
                    secondLevelText.setText("");
                    thirdLevelText.setText("");
                    if (filterBean != null) {
                        // The id and name are written only for a positive value. The deeper levels
                        // and the brand are cleared either way.
                        if (categoryBean.getValue() > 0) {
                            filterBean.setFirstCategoryId(String.valueOf(categoryBean.getValue()));
                            filterBean.setFirstCategoryName(categoryBean.getLabel());
                        }
                        filterBean.setSecondCategoryId(null);
                        filterBean.setSecondCategoryName(null);
                        filterBean.setThirdCategoryId(null);
                        filterBean.setThirdCategoryName(null);
                        filterBean.setBrandId(null);
                        filterBean.setBrandName(null);
                    }
                    // 加载二级分类
                    selectCategoryLevel(2);
                }
                break;
            case 2:// 选二级
                firstLevelText.setSelected(false);
                secondLevelText.setSelected(true);
                thirdLevelText.setSelected(false);
                if (TextUtils.isEmpty(secondLevelText.getText())) {
                    secondLevelText.setText("二级分类");
                }
                if (categoryBean != null) {
                    if (!TextUtils.isEmpty(categoryBean.getLabel())) {
                        secondLevelText.setText(categoryBean.getLabel());
                    }

                    // 清空三级分类名
                    thirdLevelText.setText("");
                    // Same as level 1, one step down: the third level and the brand are cleared
                    // before the third-level list loads.
                    if (filterBean != null) {
                        if (categoryBean.getValue() > 0) {
                            filterBean.setSecondCategoryId(String.valueOf(categoryBean.getValue()));
                            filterBean.setSecondCategoryName(categoryBean.getLabel());
                        }
                        filterBean.setThirdCategoryId(null);
                        filterBean.setThirdCategoryName(null);
                        filterBean.setBrandId(null);
                        filterBean.setBrandName(null);
                    }
                    // 加载三级分类
                    selectCategoryLevel(3);
                }
                break;
            case 3:// 选三级
                firstLevelText.setSelected(false);
                secondLevelText.setSelected(false);
                thirdLevelText.setSelected(true);
                if (TextUtils.isEmpty(thirdLevelText.getText())) {
                    thirdLevelText.setText("三级分类");
                }
                if (categoryBean != null) {
                    if (!TextUtils.isEmpty(categoryBean.getLabel())) {
                        thirdLevelText.setText(categoryBean.getLabel());
                    }
                    // A third-level choice ends the chain by requesting brands for the full first,
                    // second and third id path.
                    if (filterBean != null) {
                        if (categoryBean.getValue() > 0) {
                            filterBean.setThirdCategoryId(String.valueOf(categoryBean.getValue()));
                            filterBean.setThirdCategoryName(categoryBean.getLabel());
                        }
                        filterBean.setBrandId(null);
                        filterBean.setBrandName(null);
                        // 加载品牌
                        loadBrands();
                    }
                }
                break;
            default:
                break;
        }

        //切换分类时清空brandDataList,待三级分类选中发起品牌列表请求时重新赋值
        if (categoryBean != null && brandAdapter != null) {
            // The brand grid is emptied on any real category choice and refilled when
            // onBrandsLoaded answers the brand request.
            brandAdapter.clearBrands();
        }
    }

    /**
     * Stores only the brand id. The brand name in filterBean is left as it was.
     */
    private void selectBrand(GoodsBrandListBean.GoodsBrandBean brandBean) {
        if (brandBean != null) {
            if (filterBean != null) {
                filterBean.setBrandId(String.valueOf(brandBean.getValue()));
            }
        }
    }

    /**
     * Replaces filterBean with a new bean holding the given purchase type, source and tags, and
     * copies over the kept keyword when it is not empty.
     */
    private void initFilter(int type, int source, List<Integer> tags) {
        filterBean = new GoodsFilterBean();

        filterBean.setPurchaseType(type);
        filterBean.setProdSource(source);

        // 未指定标签时清空选中状态
        if (tags == null) {
            // Passing null tags also clears every tag's selection on screen, which reset relies
            // on.
            if (tagStatusList != null && tagStatusList.size() > 0 && tagAdapter != null) {
                for (TagStatusBean bean : tagStatusList) {
                    bean.setSelected(false);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        }
        filterBean.setTagIds(tags);

        if (!TextUtils.isEmpty(keyword)) {
            filterBean.setKeyword(keyword);
        }
    }

    private void setupBrandList() {
        brandAdapter = new GoodsTrademarkNewAdapter(this);
        // Same 3-column layout as the category grid, also with its own vertical scrolling turned
        // off.
        GridLayoutManager manager = new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        brandRecycler.setLayoutManager(manager);
        brandRecycler.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 12.0F), CommonUtils.dp2px(this, 13.0F)));
        brandRecycler.setAdapter(brandAdapter);
        brandAdapter.setListener(new GoodsTrademarkNewAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(int position) {
                brandAdapter.selectPosition(position);
                LogUtils2.logDebug("asdf", "点击" + brandAdapter.getSelectedLabel());

                // The -100 entry opens the full brand picker instead of choosing a brand.
                if (brandAdapter.getSelectedValue() == -100) {
                    String brandId = null;
                    if (filterBean != null) {
                        brandId = filterBean.getBrandId();
                    }
                    // Marks the brand already in filterBean as selected in the full list so the
                    // picker can show it. The id must be numeric for Integer.parseInt.
                    if (!TextUtils.isEmpty(brandId) && brandList != null) {
                        int brandPosition = Integer.parseInt(brandId);
                        for (int i = 0; i < brandList.size(); i++) {
                            if (brandList.get(i).getValue() == brandPosition) {
                                brandList.get(i).setSelected(true);
                            }
                        }
                    }
                    // Request code 0x01 is what onActivityResult checks to accept the picked
                    // brand.
                    GoodsBrandActivity.launch(GoodsFiltrateActivity.this, brandList, 0x01);
                } else {
                    // Any other entry stores its value as the brand id straight away.
                    selectBrand(brandAdapter.getBrand(position));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only an OK result for the brand picker request. The picked brand arrives under
        // the "GOODS_BRAND_BEANS" key.
        if ((Activity.RESULT_OK == resultCode) && (0x01 == requestCode)) {
            GoodsBrandListBean.GoodsBrandBean brandBean = (GoodsBrandListBean.GoodsBrandBean) data.getSerializableExtra("GOODS_BRAND_BEANS");
            selectBrand(brandBean);

            if (brandAdapter != null && brandList != null) {
                for (int i = 0; i < brandList.size(); i++) {
                    // Brands are matched by value, and the adapter is given the index of the match
                    // in the full brandList.
                    if (brandBean.getValue() == brandList.get(i).getValue()) {
                        brandAdapter.selectPosition(i);
                    }
                }
            }
        }
    }

    /**
     * Starts the screen for a result with the current filter under "data". Without the isSpecial
     * extra the activity treats the launch as non-special.
     */
    public static void start(Activity context, GoodsFilterBean bean, int requestCode) {
        Intent intent = new Intent(context, GoodsFiltrateActivity.class);
        intent.putExtra("data", bean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the other start, and also passes isSpecial, which initView uses to decide whether
     * the commission option and the category and brand sections are enabled.
     */
    public static void start(Activity context, GoodsFilterBean bean, int requestCode, boolean isSpecial) {
        Intent intent = new Intent(context, GoodsFiltrateActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("isSpecial",isSpecial);
        context.startActivityForResult(intent, requestCode);
    }


}
