/*
 * Shows one shop's per-person pass results for a single exam or course, opened through start with
 * the type, shop id, exam or course id and shop name as intent extras. initData reads those
 * extras, builds the adapter with a footer, picks the title and column labels by type, then loads
 * page 1. Later pages load when the refresh layout calls b, which raises page before requesting
 * again. Type 1 uses the exam endpoint and any other value uses the course endpoint. Each observer
 * gives the data to the adapter, fills the shop and manager header, and switches the no-data view
 * from the row count minus the footer.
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
import com.nordarex.qipei.adapter.ReportListPersonAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CourseReportPeopleBean;
import com.nordarex.qipei.bean.ExamReportPeopleBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 考试/课程统计(人员)
 */

public class ReportListPersonActivity extends BaseActivity {

    /**
     * Only 1 selects the exam branch. Any other value selects the course branch, including -1 when
     * the extra is missing.
     */
    private int type;
    private int shopId;
    /**
     * Sent as examId or courseId, depending on type.
     */
    private int examOrCourseId;
    private String shopName;

    private TextView shopNameTv;
    private TextView managerNameTv; //店长名称
    private TextView passedTipTv; //通过与否的提示
    private TextView timeTipTv; //通过时间提示
    private RecyclerView listRv;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * One-based page index sent with each request. It is raised before a follow-up request and
     * lowered again if that request fails.
     */
    private int page = 1;

    private ReportListPersonAdapter adapter;

    /**
     * The extra keys must match the ones read in initData. The three ids are stored as ints, so
     * they are read back with getIntExtra.
     */
    public static void start(Activity activity, int type, int shopId,
                             int examOrCourseId, String shopName){
        Intent intent = new Intent(activity, ReportListPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        intent.putExtra("examOrCourseId", examOrCourseId);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_report_list_person;
    }

    @Override
    protected void initView() {
        setGrayDarkStatusbar();
        shopNameTv = findViewById(R.id.person_shop_name_tv);
        managerNameTv = findViewById(R.id.person_manager_name_tv);
        passedTipTv = findViewById(R.id.person_passed_tip_tv);
        timeTipTv = findViewById(R.id.person_time_tip_tv);

        listRv = findViewById(R.id.person_list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = findViewById(R.id.refresh);
        // Pull-down refresh is off, so the only reload path after the first load is the b callback
        // below, which requests the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                super.b(refreshLayout);
                // Moves to the next page before loading. For example, after the initial page 1,
                // the first callback requests page 2.
                page++;
                loadReport(type);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives -1, which is not 1, so the screen then behaves as a course report.
        type = intent.getIntExtra("type", -1);
        shopId = intent.getIntExtra("shopId", -1);
        shopName = intent.getStringExtra("shopName");
        examOrCourseId = intent.getIntExtra("examOrCourseId", -1);
        // The adapter is built here, not in initView, because it needs the type read from the
        // intent.
        adapter = new ReportListPersonAdapter(this, type);
        listRv.setAdapter(adapter);

        // The footer counts as an adapter item, which is why each onComplete subtracts one before
        // checking for an empty list.
        View footerView = LayoutInflater.from(this).inflate(R.layout.report_footer_view, null, false);
        adapter.setFooterView(footerView);

        String navigation;
        if (type == 1){ //考试
            navigation = "考试统计";
            passedTipTv.setText(getResources().getString(R.string.report_person_is_pass));
            timeTipTv.setText(getResources().getString(R.string.report_person_pass_time));
        } else{ //课程
            navigation = "课程统计";
            passedTipTv.setText(getResources().getString(R.string.report_person_is_pass2));
            timeTipTv.setText(getResources().getString(R.string.report_person_pass_time2));
        }
        setNavigationTitle(navigation);
        // First request, made with the initial page value of 1.
        loadReport(type);
    }

    /**
     * Callers pass the type field, so this branch always matches the labels chosen in initData. A
     * new params map is built per call, so exam and course ids never mix.
     */
    private void loadReport(int type){
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // Every value is a string because the map is serialized to a JSON string for the request.
        // pageSize is fixed at 20 rows.
        params.put("page", page + "");
        params.put("pageSize", "20");
        params.put("shopId", String.valueOf(shopId));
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
        params.put("examId", String.valueOf(examOrCourseId));
        service.getExamReportPeople("diqinGw.exam.reportByPeople", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast relies on the exam endpoint's response arriving here as an
                        // ExamReportPeopleBean.
                        handleExamReport((ExamReportPeopleBean) o);
                    }

                    /**
                     * 处理考试统计人员列表
                     */
                    public void handleExamReport(ExamReportPeopleBean examReportPeopleBean){
                        ExamReportPeopleBean.ExamReportPeopleListPageBean listPageBean = examReportPeopleBean.getExamReportPeopleListPage();
                        // A null page object leaves the adapter and header untouched. onComplete
                        // still decides whether the no-data view shows.
                        if (listPageBean != null){
                            List<ExamReportPeopleBean.ExamReportPeopleListPageBean.ExamReportPeopleListBean> list = listPageBean.getExamReportPeopleList();
                            if (list != null && list.size() > 0){
                                // The whole bean goes to the adapter. The header's manager name is
                                // read from the first row of this page only.
                                adapter.setExamData(examReportPeopleBean);
                                String managerName = list.get(0).getManagerName();
                                showManagerName(managerName);
                            } else{
                                // An empty first page shows no toast here. Instead onComplete
                                // finds zero rows and shows the no-data view.
                                if (page > 1){
                                    com.jd.rx_net_login_lib.utils.ToastUtils.show(ReportListPersonActivity.this, "暂无更多数据");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Undoes the increment from the b callback, so the next attempt asks for
                        // the same page. Page 1 is never lowered.
                        if (page > 1){
                            page--;
                        }
                        refreshLayout.g();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Example: 20 rows plus the footer give a getItemCount of 21, so itemCount
                        // is 20. A list with only the footer gives 0 and shows the no-data view.
                        int itemCount = adapter.getFooterView() != null ? adapter.getItemCount() - 1 : adapter.getItemCount();
                        if (itemCount < 1){
                            showNoData("暂无数据!");
                        } else{
                            hideNoData();
                        }
                        // refreshLayout.g is called after both completion and failure of a
                        // request.
                        refreshLayout.g();
                    }
                });
    }

    /**
     * 请求课程统计
     */
    private void requestCourseReport(RetailApiService service, HashMap<String, String> params){
        params.put("courseId", String.valueOf(examOrCourseId));
        service.getCourseReportPeople("diqinGw.course.reportByPeople", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(this, this, true, true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast relies on the course endpoint's response arriving here as a
                        // CourseReportPeopleBean.
                        handleCourseReport((CourseReportPeopleBean) o);
                    }

                    /**
                     * 处理课程统计人员列表
                     */
                    public void handleCourseReport(CourseReportPeopleBean reportPeopleBean){
                        CourseReportPeopleBean.CourseReportPeopleListPageBean listPageBean = reportPeopleBean.getCourseReportPeopleListPage();
                        if (listPageBean != null){
                            List<CourseReportPeopleBean.CourseReportPeopleListPageBean.CourseReportPeopleListBean> list = listPageBean.getCourseReportPeopleList();
                            if (list != null && list.size() > 0){
                                // Same rule as the exam path: the full bean goes to the adapter,
                                // and the manager name comes from the first row of the page.
                                adapter.setCourseData(reportPeopleBean);
                                String managerName = list.get(0).getManagerName();
                                showManagerName(managerName);
                            } else{
                                if (page > 1){
                                    com.jd.rx_net_login_lib.utils.ToastUtils.show(ReportListPersonActivity.this, "暂无更多数据");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Same rollback as the exam path, so a failed follow-up page is requested
                        // again next time.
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
                            showNoData("暂无数据!");
                        } else{
                            hideNoData();
                        }
                        refreshLayout.g();
                    }
                });
    }

    /**
     * 显示基本信息
     */
    private void showManagerName(String managerName){
        // shopName comes from the intent and manager name from the response. Either one shows
        // "---" when it is null or empty.
        shopNameTv.setText(TextUtils.isEmpty(shopName) ? "---" : shopName);
        managerNameTv.setText(TextUtils.isEmpty(managerName) ? "---" : managerName);
    }
}
