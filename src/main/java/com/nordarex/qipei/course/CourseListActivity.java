/*
 * Course library with two tabs, studying and completed, shown over a list of categories. initView
 * builds the tabs and the category adapter. initData creates one CourseListFragment per tab and
 * requests the categories. Once they arrive, showCategories calls onTabChanged(0, 0), which
 * attaches the first fragment and loads its first page. A tab or category change resets the
 * current fragment to page 1 and calls loadCourses, which asks the presenter for the selected tab
 * and category. Each page comes back through showCourseList, keyed by tab index.
 */
package com.nordarex.qipei.course;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.course.adapter.CourseCategoryAdapter;
import com.nordarex.qipei.course.bean.CourseCategoryModel;
import com.nordarex.qipei.course.bean.CourseList;
import com.nordarex.qipei.course.fragment.CourseListFragment;
import com.nordarex.qipei.course.presenter.CourseListPresenter;
import com.nordarex.qipei.course.view.CourseListContract;
import com.nordarex.qipei.widget.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
/**
 * 课程库
 * 正在学习、学习完成
 *
 */

public class CourseListActivity extends BaseActivity implements CourseListContract.CourseListView{

    private SlidingTabView tabsView;
    private RecyclerView categoryList;
    private CourseCategoryAdapter categoryAdapter;
    /**
     * The adapter holds this same list instance, so showCategories adds to it in place instead of
     * replacing it.
     */
    private List<CourseCategoryModel.CategoryListBean> categories;

    public static void start(Context context) {
        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_course;
    }

    private CourseListPresenter presenter;
    /**
     * Indexed by tab: 0 is studying and 1 is completed, matching the tab order set in initView.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {

        setNavigationTitle("课程");
        setGrayDarkStatusbar();
        List<String> tabs = new ArrayList<>();
        tabs.add("学习中");
        tabs.add("已完成");
        tabsView = (SlidingTabView) findViewById(R.id.tabsview);
        tabsView.setShouldExpand(true);
        tabsView.setLineSizeByText(true);
        // Sets the two tab labels with the first tab selected.
        tabsView.setTabs(tabs, 0);

        tabsView.setOnTabChangeListner(new SlidingTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int oldTabIndex, int newTabIndex) {
                CourseListActivity.this.onTabChanged(oldTabIndex, newTabIndex);
            }
        });

        categories = new ArrayList<>();
        categoryAdapter = new CourseCategoryAdapter(this, categories);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on the category already selected is ignored; choosing another one reloads
                // the current tab from page 1.
                if (position != categoryAdapter.getSelectedPosition()) {
                    categoryAdapter.setSelectedPosition(position);
                    refreshCurrentTab();
                }
            }
        });

        categoryList = (RecyclerView) findViewById(R.id.lv_category);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void initData() {

        // Both fragments are created up front, but onTabChanged adds each to the container only
        // the first time it is shown.
        fragments = new ArrayList<>();
        fragments.add(CourseListFragment.newInstance(0));
        fragments.add(CourseListFragment.newInstance(1));

        presenter = new CourseListPresenter(this, this);
        // Nothing is shown until categories arrive, because showCategories is what first attaches
        // a fragment.
        presenter.loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * @return 获取当前选中Tab 的索引，从0开始
     */
    public int getSelectedTabIndex() {
        return tabsView.getSelecteTab();
    }

    /**
     * @return 获取当前选中的分类ID
     */
    public int getSelectedCategoryId() {
        // Falls back to 0 when there are no categories or the selection is out of range; with
        // three categories and selection 1, for example, it returns the second category's id.
        int categoryId = 0;
        if (categories.size() > 0 && categoryAdapter.getSelectedPosition() < categories.size()) {
            categoryId = categories.get(categoryAdapter.getSelectedPosition()).getId();
        }
        return categoryId;
    }

    /**
     * 刷新当前显示的数据
     * 从第一页开始加载
     * 筛选条件发生变化时调用
     */
    private void refreshCurrentTab() {
        // Setting page 1 and hasMore to true makes the following load start the list over.
        if (fragments.get(tabsView.getSelecteTab()) instanceof CourseListFragment) {
            ((CourseListFragment) fragments.get(tabsView.getSelecteTab())).setPage(1);
            ((CourseListFragment) fragments.get(tabsView.getSelecteTab())).setHasMore(true);
        }

        loadCourses();
    }

    /**
     * 加载课程列表
     */
    public void loadCourses() {
        int categoryId = getSelectedCategoryId();
        // These defaults are only used if the current fragment is not a CourseListFragment.
        int page = 1;
        boolean hasMore = true;
        if (fragments.get(tabsView.getSelecteTab()) instanceof CourseListFragment) {
            ((CourseListFragment) fragments.get(tabsView.getSelecteTab())).setCategoryId(categoryId);
            page = ((CourseListFragment) fragments.get(tabsView.getSelecteTab())).getPage();
            hasMore = ((CourseListFragment) fragments.get(tabsView.getSelecteTab())).isHasMore();
        }
        // The tab index is passed as the study state, with an empty keyword and a page size of 10.
        presenter.loadCourseList(getSelectedTabIndex(), categoryId, "",
                page, 10, hasMore);
    }

    /**
     * 切换fragment
     */
    private void onTabChanged(int oldPosition, int newPosition) {
        // Ignores an index beyond the fragments list.
        if (fragments != null && fragments.size() > newPosition) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Equal indexes, as in the first call from showCategories, use replace to put the
            // fragment into the empty container.
            if(oldPosition == newPosition){
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragments.get(newPosition))
                        .commitAllowingStateLoss();
            }
            else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment targetFrag;
                Fragment fromFrag;

                targetFrag = fragments.get(newPosition);
                fromFrag = fragments.get(oldPosition);
                // The first visit adds the target fragment, and later visits show the one already
                // added; the old fragment is hidden rather than removed, so it keeps its loaded
                // list.
                if (!fragments.get(newPosition).isAdded()) {
                    transaction.hide(fromFrag).add(R.id.fragment_container, targetFrag).commitAllowingStateLoss();
                } else {
                    transaction.hide(fromFrag).show(targetFrag).commitAllowingStateLoss();
                }
            }
            // Every switch reloads the tab now shown, starting from page 1.
            refreshCurrentTab();
        }
    }

    /**
     * 展示返回的分类数据
     */
    @Override
    public void showCategories(CourseCategoryModel categoryModel) {

        // A null or empty category list hides the category column, and the tab still loads with
        // category id 0.
        if (categoryModel.getCategoryList() == null || categoryModel.getCategoryList().size() <= 0) {
            categoryList.setVisibility(View.GONE);
        } else {
            categories.addAll(categoryModel.getCategoryList());
            categoryAdapter.notifyDataSetChanged();
            categoryList.setVisibility(View.VISIBLE);
        }
        // Shows the first tab only after the category list has been set, so its first load uses
        // the selected category.
        onTabChanged(0, 0);
    }

    @Override
    public void showMessage(String text) {
        showNoData(text);
    }

    /**
     * Appends the returned page to that tab's fragment and ends its refresh state.
     */
    @Override
    public void showCourseList(int studyState, CourseList.CourseListPageBean data) {
        // The study state asked for is the tab's index, so a late answer still goes to its own tab.
        if (fragments.get(studyState) instanceof CourseListFragment) {
            ((CourseListFragment) fragments.get(studyState)).appendCourseList(data);
            ((CourseListFragment) fragments.get(studyState)).finishRefresh();
        }
    }

    /**
     * Ends the current tab's refresh state when the presenter reports no data.
     */
    @Override
    public void showEmpty() {
        if (fragments.get(tabsView.getSelecteTab()) instanceof BaseFragment) {
            ((CourseListFragment) fragments.get(tabsView.getSelecteTab())).finishRefresh();
        }
    }
}
