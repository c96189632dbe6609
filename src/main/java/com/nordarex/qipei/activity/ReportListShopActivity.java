/*
 * Lists per-shop statistics for one exam or course, with a shop-name search and page-by-page
 * loading. Tapping a shop opens the person list for that shop. The type extra picks the exam or
 * course endpoint, the summary header labels, and whether the join-rate label shows. Searching or
 * clearing the keyword sets page to 1 and raises resetFlag, so the next handled page replaces the
 * rows. Load-more raises page while resetFlag stays false, so that page is appended. The observers
 * of both request paths read and write the page, resetFlag and adapter fields shared with the
 * input callbacks.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ReportListShopAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CourseReportShopBean;
import com.nordarex.qipei.bean.ExamReportShopBean;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 考试课程统计
 */

public class ReportListShopActivity extends BaseActivity implements View.OnClickListener, ReportListShopAdapter.OnShopClickListener {

    /**
     * 1 selects exam requests and labels. Any other value, including the -1 default, selects the
     * course variants.
     */
    private int type;
    /**
     * Sent as examId or courseId, and also passed on to the person list when a shop is tapped.
     */
    private int examOrCourseId;

    private RecyclerView reportRv;
    private TextView totalPersonTv;  //门店人员
    private TextView finishPersonTv; //已参考人员(数)
    private TextView failPersonTv; //未通过人员(数)
    private TextView passPersonTv; //已通过人员(数)
    private TextView joinPercentTv; //参考率(百分比)
    private TextView passPercentTv; //合格率(百分比)

    private ReportListShopAdapter adapter;

    /**
     * When true, tells the adapter that the next data set should replace the current rows (a new
     * search or a cleared keyword) instead of being appended. Each request clears it once a page
     * has been handled, so later load-more pages append.
     */
    private boolean resetFlag = false;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Always sent as shopName, so the initial request and a request after clearing send an empty
     * string.
     */
    private String shopNameKeyword = ""; //搜索的门店名
    /**
     * One-based page index. It is reset to 1 by search and clear, raised by load-more, and lowered
     * again when a follow-up request fails.
     */
    private int page = 1;

    /**
     * The person screen needs a shop as well, but this screen is opened only with type and the
     * exam or course id.
     */
    public static void start(Activity activity, int type, int examOrCourseId){
        Intent intent = new Intent(activity, ReportListShopActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("examOrCourseId", examOrCourseId);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_report_list_shop;
    }

    @Override
    protected void initView() {
        setGrayDarkStatusbar();
        // Replaces the default navigation bar with an input layout, whose back button is routed to
        // onClick.
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input_2, null, false));
        findViewById(R.id.imv_back_btn).setOnClickListener(this);

        EditCancelView editCancelView = findViewById(R.id.editcancel_view);
        editCancelView.setEditHintText("店铺名");
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String key2) {
                // Only an empty text triggers a reload, so typing alone sends nothing. Clearing
                // the box brings back the unfiltered list from page 1 and replaces the current
                // rows.
                if (TextUtils.isEmpty(key2)){
                    page = 1;
                    resetFlag = true;
                    shopNameKeyword = "";
                    loadReport(type);
                }
            }

            @Override
            public void beforeTextChanged(String key2) {

            }
        });

        editCancelView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String key) {
                // A new search starts from page 1 and sets resetFlag, so its results replace the
                // rows of the previous search instead of being appended.
                page = 1;
                shopNameKeyword = key;
                resetFlag = true;
                loadReport(type);
            }
        });

        refreshLayout = findViewById(R.id.fresh);
        // Pull-down refresh is off, so the only automatic reload is the b callback, which loads
        // the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false); //关闭底部阻尼回弹
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // resetFlag is not touched here, so this page is appended unless a reset is still
                // pending from a failed search.
                page++;
                loadReport(type);
            }
        });

        reportRv = findViewById(R.id.report_list_shop);
        reportRv.setLayoutManager(new LinearLayoutManager(this));

        totalPersonTv = findViewById(R.id.report_shop_total_person);
        finishPersonTv = findViewById(R.id.report_shop_finish_person);
        failPersonTv = findViewById(R.id.report_shop_fail_person);
        passPersonTv = findViewById(R.id.report_shop_pass_person);
        joinPercentTv = findViewById(R.id.report_shop_join_percent);
        passPercentTv = findViewById(R.id.report_shop_pass_percent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        examOrCourseId = intent.getIntExtra("examOrCourseId", -1);
        adapter = new ReportListShopAdapter(this, type);
        reportRv.setAdapter(adapter);

        View footerView = LayoutInflater.from(this).inflate(R.layout.report_footer_view, null, false);
        adapter.setFooterView(footerView);
        // Routes shop taps to onShopClick, which opens the person list for that shop.
        adapter.setOnShopClickListener(this);

        if (type == 1){ //考试
            // Some of these label strings take one format argument, filled here with "/".
            totalPersonTv.setText(getString(R.string.report_shop_exam_total, "/"));
            finishPersonTv.setText(getString(R.string.report_shop_exam_join));
            failPersonTv.setText(getString(R.string.report_shop_exam_fail, "/"));
            passPersonTv.setText(getString(R.string.report_shop_exam_pass));
            joinPercentTv.setText(getString(R.string.report_shop_exam_join_percent, "/"));
            passPercentTv.setText(getString(R.string.report_shop_exam_pass_percent));
        } else{ //课程
            totalPersonTv.setText(getString(R.string.report_shop_course_total, "/"));
            finishPersonTv.setText(getString(R.string.report_shop_course_finish1));
            failPersonTv.setText(getString(R.string.report_shop_course_no_finish, "/"));
            passPersonTv.setText(getString(R.string.report_shop_course_finish2));
            passPercentTv.setText(getString(R.string.report_shop_course_finish_percent));
            // The course variant has no join-rate label, so that view is hidden rather than
            // filled.
            joinPercentTv.setVisibility(View.GONE);
        }

        loadReport(type);
    }

    private void loadReport(int type){
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // Example: after two load-more callbacks the body carries page "3" with pageSize "20".
        // Together with the current keyword, that asks for rows 41 to 60 of the filtered list.
        params.put("page", page + "");
        params.put("pageSize", "20");
        params.put("shopName", shopNameKeyword);
        if (type == 1){ //考试
            requestExamReport(service, params);
        } else{ //课程
            requestCourseReport(service, params);
        }
    }

    /**
     * 请求考试统计
     */
    private void requestExamReport(RetailApiService service, HashMap<String, String> params){
        // Added to the fresh map built by loadReport, so a course id is never sent alongside it.
        params.put("examId", "" + examOrCourseId);
        service.getExamReportShop("diqinGw.exam.reportByShop", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast relies on the exam shop endpoint's response arriving here as an
                        // ExamReportShopBean.
                        handleExamShop((ExamReportShopBean) o);
                    }

                    /**
                     * 处理考试门店统计列表
                     */
                    public void handleExamShop(ExamReportShopBean examReportShopBean){
                        ExamReportShopBean.ExamReportShopListPageBean listPageBean = examReportShopBean.getExamReportShopListPage();
                        if (listPageBean != null){
                            List<ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean> list = listPageBean.getExamReportShopList();
                            if (list != null && list.size() > 0){
                                // resetFlag decides whether this page replaces or extends the
                                // adapter's rows. A page with an empty list leaves the adapter
                                // untouched unless it follows a reset.
                                adapter.setExamData(examReportShopBean, resetFlag);
                            } else{
                                // An empty but non-null list after a reset is still passed with
                                // true, so a search that matches nothing clears the old rows and
                                // onComplete shows the no-data view. A null list or a null page
                                // object keeps the old rows.
                                if (resetFlag && list != null){
                                    adapter.setExamData(examReportShopBean, true);
                                }
                                // An empty follow-up page shows the toast. An empty first page
                                // relies on the no-data view instead.
                                if (page > 1){
                                    com.jd.rx_net_login_lib.utils.ToastUtils.show(ReportListShopActivity.this, "暂无更多数据");
                                }
                            }
                        }
                        // Cleared after every handled response, so later load-more pages append. A
                        // failed request skips this method, which leaves a pending reset in place
                        // for the next success.
                        resetFlag = false;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Undoes the load-more increment, so the same page is asked for again.
                        // Page 1 stays at 1.
                        if (page > 1){
                            page--;
                        }
                        refreshLayout.g();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The footer is one adapter item. For example, 5 shops plus the footer
                        // give 6, which becomes 5. A footer alone gives 0 and shows the no-data
                        // view.
                        int itemCount = adapter.getFooterView() != null ? adapter.getItemCount() - 1 : adapter.getItemCount();
                        if (itemCount < 1){
                            showNoData("暂无数据");
                        } else{
                            hideNoData();
                        }
                        refreshLayout.g();
                    }
                });
    }

    /**
     * 请求课程统计
     */
    private void requestCourseReport(RetailApiService service, HashMap<String, String> params){
        params.put("courseId", "" + examOrCourseId);
        service.getCourseReportShop("diqinGw.course.reportByShop", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast relies on the course shop endpoint's response arriving here as
                        // a CourseReportShopBean.
                        handleCourseShop((CourseReportShopBean) o);
                    }

                    /**
                     * 处理课程门店统计列表
                     */
                    public void handleCourseShop(CourseReportShopBean courseReportShopBean){
                        CourseReportShopBean.CourseReportShopListPageBean listPageBean = courseReportShopBean.getCourseReportShopListPage();
                        if (listPageBean != null){
                            List<CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean> list = listPageBean.getCourseReportShopList();
                            if (list != null && list.size() > 0){
                                // Same replace-or-append rule as the exam path, driven by
                                // resetFlag.
                                adapter.setCourseData(courseReportShopBean, resetFlag);
                            } else{
                                // As on the exam path, only a non-null empty list after a reset
                                // clears the rows.
                                if (resetFlag && list != null){
                                    adapter.setCourseData(courseReportShopBean, true);
                                }
                                if (page > 1){
                                    com.jd.rx_net_login_lib.utils.ToastUtils.show(ReportListShopActivity.this, "暂无更多数据");
                                }
                            }
                        }
                        // Cleared here for the same reason as on the exam path.
                        resetFlag = false;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Same rollback as the exam path, so a failed follow-up page is retried as
                        // the same page.
                        if (page > 1){
                            page--;
                        }
                        refreshLayout.g();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        int itemCount = adapter.getFooterView() != null ? adapter.getItemCount() - 1 : adapter.getItemCount();
                        if (itemCount < 1){
                            showNoData("暂无数据");
                        } else{
                            hideNoData();
                        }
                        refreshLayout.g();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button from the custom navigation bar is handled.
        switch (v.getId()){
            case R.id.imv_back_btn:{
                finish();
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public void onShopClick(View v, int type, int shopId, String shopName) {
        // Passes on the type and shop chosen in the adapter, together with this screen's exam or
        // course id, which the person list sends back to the server.
        ReportListPersonActivity.start(this, type, shopId, examOrCourseId, shopName);
    }
}
