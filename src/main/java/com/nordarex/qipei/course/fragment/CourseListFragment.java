/*
 * Shows one study-status tab of the course list and keeps its paging state, while the hosting
 * CourseListActivity is asked to do the loading. Pull-down refresh resets page to 1, and pull-up
 * load-more keeps the current page; both call the activity's loadCourses. Results are added
 * through appendCourseList, which clears the shared list when page is 1 and advances page only
 * when courses arrived, keeping list and counter aligned. finishRefresh reads the list to choose
 * the no-data view, so it belongs after the append.
 */
package com.nordarex.qipei.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.course.CourseDetailActivity;
import com.nordarex.qipei.course.CourseListActivity;
import com.nordarex.qipei.course.adapter.CourseListAdapter;
import com.nordarex.qipei.course.bean.CourseList;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.obsarix.bdcodehelper.util.ClickUtils;
public class CourseListFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseListAdapter courseAdapter;
    /**
     * The adapter is built on this same list object, so the list is changed in place. Reassigning
     * it would leave the adapter showing the old list.
     */
    private List<CourseList.CourseListPageBean.CourseListBean> courseList = new ArrayList<>();
    /**
     * This is the next page to request, counting from 1. A value of 1 also means the next append
     * replaces the current rows.
     */
    private int page = 1;
    private int studyStatus = 0;
    private int categoryId = 0;
    private boolean hasMore = true;
    /**
     * The study status is stored in the arguments bundle so it survives fragment re-creation, and
     * initData reads it back.
     */
    public static CourseListFragment newInstance(int status) {
        CourseListFragment courseFragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putInt("studyStatus",status);
        courseFragment.setArguments(args);
        return courseFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        courseAdapter = new CourseListAdapter(activity, courseList);
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The ClickUtils.isFastClick() check drops taps that arrive in quick succession.
                if(!ClickUtils.isFastClick()) {
                    // The position indexes courseList directly, which works because the adapter
                    // wraps this same list.
                    CourseDetailActivity.start(activity, courseList.get(position).getId());
                }
            }
        });
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(courseAdapter);
        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setOverScrollBottomShow(false);//取消底部越界回弹
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the following append clear the old rows before adding the
                // first page.
                page = 1;
                ((CourseListActivity)activity).loadCourses();
            }

            // Load-more leaves page unchanged, so the next request uses the counter that
            // appendCourseList last advanced.
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                ((CourseListActivity)activity).loadCourses();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle data = getArguments();
        if(data != null) {
            // A missing bundle and a missing key both fall back to status 0.
            studyStatus = data.getInt("studyStatus",0);
        } else {
            studyStatus = 0;
        }
    }

    @Override
    public void refreshData() {

    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void appendCourseList(CourseList.CourseListPageBean page) {
        // Here this.page is the field, not the parameter of the same name. After a refresh it is
        // 1, so the existing rows are cleared and the adapter is notified at once.
        if(1 == this.page) {
            courseList.clear();
            if(courseAdapter !=null) {
                courseAdapter.notifyDataSetChanged();
            }
        }
        if(page.getCourseList() !=null && page.getCourseList().size() >0) {
            // The counter advances only on a non-empty page, so page 1 with 10 courses moves it to
            // 2. An empty or null course list leaves both the counter and the rows unchanged.
            this.page++;
            courseList.addAll(page.getCourseList());
            if(courseAdapter !=null) {
                courseAdapter.notifyDataSetChanged();
            }
            hasMore = false;
        }
    }

    public void finishRefresh() {
        if(refreshLayout != null) {
            refreshLayout.g();
            refreshLayout.f();
        }
        // The no-data view follows the list size: empty shows it, and one or more courses hides
        // it.
        if (courseList.size() < 1) {
            showNoData();
        } else {
            hideNoData();
        }
    }
}
