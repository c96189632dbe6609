/*
 * Lets the user pick a stock category filter across three levels and returns the choice to the
 * calling screen. Each level's list is fetched through a presenter using the parent level's id. A
 * StockFilterBean arrives in the launching intent and is restored into the three tab labels and
 * the current level, and that level's categories are requested. The presenter answers through
 * showCategories or showCategoryError, which refill a three-column grid. Tapping a grid item
 * records it in the bean at the current level, clears the deeper levels and loads the next one.
 * The bean and categoryLevel are the shared state every handler reads and changes; finish hands
 * the bean back, and clear empties it and reloads level one.
 */
package com.nordarex.qipei.stocknew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.stocknew.presenter.StockCategoryContract;
import com.nordarex.qipei.stocknew.presenter.StockCategoryPresenter;
import com.nordarex.qipei.stocknew.adapter.StockCategoryAdapter;
import com.nordarex.qipei.stocknew.bean.StockCategoryBean;
import com.nordarex.qipei.stocknew.bean.StockCategoryListBean;
import com.nordarex.qipei.stocknew.bean.StockFilterBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class StockFilterActivity extends BaseActivity implements View.OnClickListener, StockCategoryContract.CategoryView {

    private DrawerLayout drawerLayout;
    private View blankView;

    private TextView tvCategoryFirst;
    private TextView tvCategorySecond;
    private TextView tvCategoryThird;

    private Button btnClear;
    private Button btnFinish;


    /**
     * 当前级别的分类列表
     */
    private List<StockCategoryBean> categoryList = new ArrayList<>();
    private RecyclerView categoryRecycler;
    /**
     * The adapter is always given the same categoryList instance; showCategories and
     * resetCategoryList refill or empty that list and then pass it again, so the grid shows
     * whatever the list holds at that moment.
     */
    private StockCategoryAdapter categoryAdapter;
    private LinearLayout bottomLine;

    private LinearLayout contentLayout;

    /**
     * 已选择分类的信息
     */
    private StockFilterBean filterBean = new StockFilterBean();

    private Handler handler = new Handler();
    private final int delayMillis = 300;

    /**
     * 分类级别：1、2、3
     */
    private int categoryLevel = 1;

    /**
     * Created once in initData; until then loadCategories does nothing at all, not even the
     * missing-parent toast.
     */
    private StockCategoryPresenter presenter;


    /**
     * 开启筛选页面
     *
     * @param activity
     * @param filterBean 从页面传递过来的筛选信息
     * @param requestCode
     */
    public static void start(Activity activity, StockFilterBean filterBean, int requestCode) {
        // The extra key must match the one initData reads. A null filter adds no extra, so the
        // screen starts with a fresh empty bean.
        Intent intent = new Intent(activity, StockFilterActivity.class);
        if (filterBean != null) {
            intent.putExtra("filter_stock_bean", filterBean);
        }
        // The result comes back under requestCode, with the bean under the "data" extra that
        // confirmFilter sets.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.stock_layout_filter_activity;
    }

    @Override
    protected void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.stock_drawer_layout);
        blankView = findViewById(R.id.stock_ly_blank);
        bottomLine = (LinearLayout) findViewById(R.id.select_bottom_line);

        tvCategoryFirst = (TextView) findViewById(R.id.tv_stock_category_first);
        tvCategorySecond = (TextView) findViewById(R.id.tv_stock_category_second);
        tvCategoryThird = (TextView) findViewById(R.id.tv_stock_category_third);

        btnClear = (Button) findViewById(R.id.stock_btn_clear);
        btnFinish = (Button) findViewById(R.id.stock_btn_finish);

        ClickUtils.setOnClick(blankView, this);
        ClickUtils.setOnClick(btnClear, this);
        ClickUtils.setOnClick(btnFinish, this);
        ClickUtils.setOnClick(tvCategoryFirst, this);
        ClickUtils.setOnClick(tvCategorySecond, this);
        ClickUtils.setOnClick(tvCategoryThird, this);

        setupCategoryList();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // On KitKat and later the content layout gets top padding equal to the status bar height,
        // so its first row starts below the status bar. The layout is null-checked because this
        // runs from onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取状态栏高度
            int statusBarHeight = StatusBarHelper.getStatusBarHeight((Context) this);
            contentLayout = (LinearLayout) findViewById(R.id.ly_stock_filter_content);
            if (contentLayout != null) {
                contentLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        ImmersionBar.with(this)
                .b("#000000")
                .a("#F8F7FA")
                .a(true, 1.0f)
                .a();
        ImmersionBar.with(this)
                .b(true)
                .c();
    }

    private void setupCategoryList() {
        categoryRecycler = (RecyclerView) findViewById(R.id.rv_stock_category);
        categoryAdapter = new StockCategoryAdapter(this);
        // Three columns, matching the span count given to the item decoration below. Vertical
        // scrolling is turned off in the layout manager, so the grid itself never scrolls.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Item spacing is converted from dp to pixels for the screen density. The first argument
        // must stay equal to the layout manager's span count of 3.
        categoryRecycler.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 12.0f), CommonUtils.dp2px(this, 13.0f)));
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new StockCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // The item is marked selected in the adapter before the bean is updated.
                // updateCategorySelection then uses categoryLevel to decide which tab and which
                // bean fields the tap belongs to.
                categoryAdapter.selectCategory(position);
                Log.d("", "点击" + categoryAdapter.getSelectedName());

                StockCategoryBean category = categoryAdapter.getCategory(position);
                updateCategorySelection(category);
            }
        });
    }

    @Override
    protected void initData() {
        // Replaces the field's initial bean with the one passed to start. getSerializableExtra
        // gives null when start had no filter, and the check below covers that.
        if (getIntent() != null) {
            filterBean = (StockFilterBean) getIntent().getSerializableExtra("filter_stock_bean");
        }

        // 确保不为空
        if (filterBean == null) {
            filterBean = new StockFilterBean();
        }


        // Created only once, so a repeated initData reuses the same presenter.
        if (presenter == null)
            presenter = new StockCategoryPresenter(this, this);

        // restoreFilter also sends the first category request, so it must run after the presenter
        // exists.
        restoreFilter();
    }

    /**
     * 根据当前分类级别记录选中的分类，并加载下一级分类
     */
    private void updateCategorySelection(StockCategoryBean category) {
        // A level 1 or 2 tap writes that level, clears every deeper level in the bean, then
        // requests the next level. A level 3 tap only records the choice and loads nothing.
        // Example: at level 2, tapping id 57 sets the second id to "57", clears the third id and
        // calls loadCategories(3), which asks the presenter for level 3 with pid 57.
        switch (categoryLevel) {
            case 1:
                // 选中一级分类
                tvCategoryFirst.setSelected(true);
                tvCategorySecond.setSelected(false);
                tvCategoryThird.setSelected(false);
                // The placeholder text stays only when the tab was empty and the tapped item has
                // no name.
                if (TextUtils.isEmpty(tvCategoryFirst.getText())) {
                    tvCategoryFirst.setText("一级分类");
                }

                if (category != null) {
                    if (!TextUtils.isEmpty(category.getName())) {
                        tvCategoryFirst.setText(category.getName());
                    }
                    // 重置二三级描述
                    tvCategorySecond.setText("");
                    tvCategoryThird.setText("");

                    // 指定一级分类ID，如果没设置说明"不限"
                    if (this.filterBean == null)
                        this.filterBean = new StockFilterBean();

                    Log.i("====","===category.getId()="+category.getId());
                    // An id of 0 or below is treated as "no limit": the name is shown in the tab
                    // and the first-level id is cleared. loadCategories(2) then toasts and
                    // returns early.
                    if (category.getId() > 0) {
                        this.filterBean.setFirstCategoryId(Long.toString(category.getId()));
                        this.filterBean.setFirstCategoryName(category.getName());
                    } else {
                        this.filterBean.setFirstCategoryId(null);
                        this.filterBean.setFirstCategoryName(null);
                    }

                    // 重置其它级别
                    this.filterBean.setSecondCategoryId(null);
                    this.filterBean.setSecondCategoryName(null);
                    this.filterBean.setThirdCategoryId(null);
                    this.filterBean.setThirdCategoryName(null);

                    loadCategories(2);
                }
                break;
            case 2:
                // 选中二级分类
                tvCategoryFirst.setSelected(false);
                tvCategorySecond.setSelected(true);
                tvCategoryThird.setSelected(false);
                if (TextUtils.isEmpty(tvCategorySecond.getText())) {
                    tvCategorySecond.setText("二级分类");
                }

                if (category != null) {
                    if (!TextUtils.isEmpty(category.getName())) {
                        tvCategorySecond.setText(category.getName());
                    }

                    // 重置三级描述
                    tvCategoryThird.setText("");
                    if (this.filterBean != null) {
                        // 指定二级分类ID，如果没设置说明"不限"
                        if (category.getId() > 0) {
                            this.filterBean.setSecondCategoryId(String.valueOf(category.getId()));
                            this.filterBean.setSecondCategoryName(category.getName());
                        } else {
                            this.filterBean.setSecondCategoryId(null);
                            this.filterBean.setSecondCategoryName(null);
                        }
                        // 重置其它级别
                        this.filterBean.setThirdCategoryId(null);
                        this.filterBean.setThirdCategoryName(null);
                    }

                    loadCategories(3);
                }
                break;
            case 3:
                // 选中三级分类
                tvCategoryFirst.setSelected(false);
                tvCategorySecond.setSelected(false);
                tvCategoryThird.setSelected(true);
                if (TextUtils.isEmpty(tvCategoryThird.getText())) {
                    tvCategoryThird.setText("三级分类");
                }

                if (category != null) {
                    if (!TextUtils.isEmpty(category.getName())) {
                        tvCategoryThird.setText(category.getName());
                    }

                    if (this.filterBean != null) {
                        // 指定三级分类ID，如果没设置说明"不限"
                        if (category.getId() > 0) {
                            this.filterBean.setThirdCategoryId(String.valueOf(category.getId()));
                            this.filterBean.setThirdCategoryName(category.getName());
                        } else {
                            this.filterBean.setThirdCategoryId(null);
                            this.filterBean.setThirdCategoryName(null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Picks the deepest level whose name and all shallower names are set. It shows those names,
     * highlights that tab, sets categoryLevel to it, then loads that level's categories. Each
     * branch that has a name parses the matching id with Integer.parseInt, so a set name needs a
     * decimal id that fits in an int, even though the ids are written from a long.
     */
    private void restoreFilter() {
        if (filterBean != null) {
            // Example: the first and second names are set and the third is empty. This branch
            // fails, the next one matches, tab two is highlighted, and level 2 is requested with
            // the first id as pid.
            if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName()) && !TextUtils.isEmpty(filterBean.getThirdCategoryName())) {
                // 有三级分类
                tvCategoryFirst.setText(filterBean.getFirstCategoryName());
                tvCategorySecond.setText(filterBean.getSecondCategoryName());
                tvCategoryThird.setText(filterBean.getThirdCategoryName());
                // 高亮第三级
                tvCategoryThird.setSelected(true);
                categoryLevel = 3;

                if (categoryAdapter != null) {
                    // 选中指定的分类
                    categoryAdapter.setSelectedId(Integer.parseInt(filterBean.getThirdCategoryId()));
                }
            } else if (!TextUtils.isEmpty(filterBean.getFirstCategoryName()) && !TextUtils.isEmpty(filterBean.getSecondCategoryName())) {
                // 只有二级分类
                tvCategoryFirst.setText(filterBean.getFirstCategoryName());
                tvCategorySecond.setText(filterBean.getSecondCategoryName());
                tvCategorySecond.setSelected(true);
                categoryLevel = 2;

                if (categoryAdapter != null) {
                    // 选中指定的分类
                    categoryAdapter.setSelectedId(Integer.parseInt(filterBean.getSecondCategoryId()));
                }
            } else if (!TextUtils.isEmpty(filterBean.getFirstCategoryName())) {
                // 只有一级分类
                tvCategoryFirst.setText(filterBean.getFirstCategoryName());
                tvCategoryFirst.setSelected(true);
                categoryLevel = 1;

                if (categoryAdapter != null) {
                    // 选中指定的分类
                    categoryAdapter.setSelectedId(Integer.parseInt(filterBean.getFirstCategoryId()));
                }
            } else {
                // 未选择分类/清除
                tvCategoryFirst.setText("");
                tvCategorySecond.setText("");
                tvCategoryThird.setText("");

                tvCategoryFirst.setSelected(false);
                tvCategorySecond.setSelected(false);
                tvCategoryThird.setSelected(false);

                // The adapter is emptied here, and the level 1 request at the end of this method
                // fills it again.
                if (categoryAdapter != null) {
                    categoryAdapter.clear();
                    categoryAdapter.notifyDataSetChanged();
                }


                // With no first-level choice, level 1 is the only level that loadCategories can
                // request without a toast.
                categoryLevel = 1;
            }
        }

        // 加载当前级别的分类
        loadCategories(categoryLevel);
    }

    /**
     * A tab tap highlights the tab first and then requests that level. When the parent id is
     * missing, loadCategories only shows a toast, so the tab stays highlighted while categoryLevel
     * and the grid keep the previous level.
     */
    @Override
    public void onClick(View v) {
        // Clear and finish each report a click event with the user's pin before acting.
        if (v.getId() == R.id.stock_btn_clear) {
            // 清除按钮
            sendClick("w_1602473318550|7", LoginHelper.getUserPin());
            clearFilter();
        } else if (v.getId() == R.id.stock_btn_finish) {
            // 完成
            sendClick("w_1602473318550|6", LoginHelper.getUserPin());
            confirmFilter();
        } else if (v.getId() == R.id.tv_stock_category_first) {
            // 高亮一级分类
            highlightLevel(1);

            // 尝试重新加载一级分类
            loadCategories(1);
        } else if (v.getId() == R.id.tv_stock_category_second) {
            // 高亮二级分类
            highlightLevel(2);

            // 尝试加载二级分类
            loadCategories(2);
        } else if (v.getId() == R.id.tv_stock_category_third) {
            // 高亮三级分类
            highlightLevel(3);

            // 尝试加载三级分类
            loadCategories(3);
        }
    }


    /**
     * 高亮指定级别的标签，并选中该级别已记录的分类
     */
    private void highlightLevel(int level) {
        // 更新标题栏
        if (this.tvCategoryFirst != null && this.tvCategorySecond != null && this.tvCategoryThird != null) {
            // All three tabs are deselected first, so exactly one is selected for levels 1 to 3.
            // Any other level leaves none selected.
            this.tvCategoryFirst.setSelected(false);
            this.tvCategorySecond.setSelected(false);
            this.tvCategoryThird.setSelected(false);
            if (1 == level) {
                this.tvCategoryFirst.setSelected(true);
            } else if (2 == level) {
                this.tvCategorySecond.setSelected(true);
            } else if (3 == level) {
                this.tvCategoryThird.setSelected(true);
            }
        }

        // 选中指定的分类
        if (this.categoryAdapter != null && this.filterBean != null) {
            // The adapter selection comes from the id stored in the bean for that level. An empty
            // id leaves the adapter's current selection unchanged.
            if (1 == level && !TextUtils.isEmpty(this.filterBean.getFirstCategoryId())) {
                this.categoryAdapter.setSelectedId(Integer.parseInt(this.filterBean.getFirstCategoryId()));
            } else if (2 == level && !TextUtils.isEmpty(this.filterBean.getSecondCategoryId())) {
                this.categoryAdapter.setSelectedId(Integer.parseInt(this.filterBean.getSecondCategoryId()));
            } else if (3 == level && !TextUtils.isEmpty(this.filterBean.getThirdCategoryId())) {
                this.categoryAdapter.setSelectedId(Integer.parseInt(this.filterBean.getThirdCategoryId()));
            }
        }
    }

    /**
     * 完成
     */
    private void confirmFilter() {
        // Returns the bean as the tab and grid handlers left it. Levels chosen as "no limit" hold
        // null ids and names, and levels emptied by clear hold empty strings.
        Intent data = new Intent();
        data.putExtra("data", filterBean);
        // 设置返回码和返回携带的数据
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * 清除
     */
    private void clearFilter() {
        // Uses empty strings rather than null. TextUtils.isEmpty treats both as empty, so
        // restoreFilter takes its no-selection branch, resets the tabs and reloads level one.
        if (filterBean != null) {
            filterBean.setFirstCategoryName("");
            filterBean.setFirstCategoryId("");

            filterBean.setSecondCategoryName("");
            filterBean.setSecondCategoryId("");

            filterBean.setThirdCategoryName("");
            filterBean.setThirdCategoryId("");
        }
        restoreFilter();
    }

    /**
     * 调用接口加载分类
     * @param level 分类级别
     */
    private void loadCategories(int level) {
        if (this.presenter != null) {
            // 更新分类级别
            String preLevelId = null;
            if (this.filterBean != null) {
                // Level 1 has no parent, so preLevelId stays null and pid stays -1.
                if (level == 1) {
                    categoryLevel = 1;
                } else if (level == 2) {
                    // A missing parent id stops the method here, before categoryLevel or the grid
                    // change, so the previous list stays on screen.
                    if (TextUtils.isEmpty(this.filterBean.getFirstCategoryId())) {
                        MessageUtils.showToast(this, "请先选择一级分类");
                        return;
                    }
                    categoryLevel = 2;
                    preLevelId = this.filterBean.getFirstCategoryId();
                } else if (level == 3) {
                    if (TextUtils.isEmpty(this.filterBean.getSecondCategoryId())) {
                        MessageUtils.showToast(this, "请先选择二级分类");
                        return;
                    }
                    categoryLevel = 3;
                    preLevelId = this.filterBean.getSecondCategoryId();
                }

            }

            // 记录上一级分类ID
            long pid = -1L;
            // Example: level 3 with second id "57" gives pid 57, and level 1 gives -1. A level
            // outside 1 to 3 leaves categoryLevel unchanged and also sends -1.
            if (!TextUtils.isEmpty(preLevelId)) {
                // 非一级分类，记录上一级ID
                pid = Long.parseLong(preLevelId);
            }


            // The grid is emptied before the request because categoryLevel already names the new
            // level. An old item tapped while waiting would otherwise be recorded at the wrong
            // level.
            resetCategoryList();
            // 调用接口加载分类
            this.presenter.loadCategories(level, pid);
        }
    }

    @Override
    public void showCategories(StockCategoryListBean categoryListBean) {
        // A null response leaves the grid as loadCategories left it, which is empty.
        if (categoryListBean != null) {
            // 更新UI
            List<StockCategoryBean> list = categoryListBean.getData();
            if (list != null && list.size() > 0) {
                if (categoryList == null) {
                    categoryList = new ArrayList<>();
                }

                // The same list instance is cleared and refilled, then passed to the adapter
                // again.
                if (categoryList.size() > 0)
                    categoryList.clear();

                categoryList.addAll(list);


                // The selected position is reset to -1 before the new items are bound, because the
                // old position belonged to the previous level's list.
                categoryAdapter.selectCategory(-1);
                categoryAdapter.setCategories(categoryRecycler, categoryList);
            } else {
                // A null or empty data list shows an empty grid.
                resetCategoryList();
            }
        }
    }

    @Override
    public void showCategoryError(String errorMsg) {
        // The error message is not shown; the grid is only emptied.
        resetCategoryList();
    }

    private void resetCategoryList() {
        // The list is cleared in place and passed to the adapter even when it is already empty, so
        // the grid redraws with no items.
        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }

        if (categoryAdapter != null && categoryRecycler != null) {
            categoryAdapter.setCategories(categoryRecycler, categoryList);
        }
    }

}
