/*
 * Shows one adapter over a list the fragment owns. refreshData posts the status from the arguments
 * to diqinGw.exam.list, replaces the list contents in place, and toggles the empty view. The
 * success callback notifies the adapter that initView creates, so loading must wait until the view
 * exists, and the isViewCreated check enforces that.
 */
package com.nordarex.qipei.examination.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.examination.adapter.ExamListAdapter;
import com.nordarex.qipei.examination.bean.ExamListModel;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tab of the exam list: the exams of the status in the arguments ("0" in progress, "1"
 * finished), loaded again on each refreshData.
 */
public class ExamListFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference; it is cleared and refilled but never reassigned, so
     * the adapter always sees the current data.
     */
    private List<ExamListModel.ExamListPageBean.ExamListBean> exams = new ArrayList<>();
    private ExamListAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_exam_list;
    }

    @Override
    protected void initView() {
        adapter = new ExamListAdapter(activity, exams);
        RecyclerView list = (RecyclerView) mainView.findViewById(R.id.recycleview);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    /**
     * Loading happens in refreshData instead of here.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void refreshData() {
        // Calls that arrive before the view is built are dropped, because the adapter would still
        // be null.
        if (!isViewCreated) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The status string, such as "0" or "1", is sent as it is; a missing argument puts null
        // into the map.
        map.put("status", getArguments().getString("status"));
        ServiceFactory.create(RetailApiService.class)
                .getExamList("diqinGw.exam.list", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<ExamListModel>())
                .compose(this.<ExamListModel>bindToLifecycle())
                .subscribe(new RequestObserver<ExamListModel>(activity, this, false, true) {
                    @Override
                    public void onSuccess(ExamListModel model) {
                        // Clearing first means a null page or a null list shows the empty state
                        // instead of stale rows.
                        exams.clear();
                        if (model != null && model.getExamListPage() != null && model.getExamListPage().getExamList() != null) {
                            exams.addAll(model.getExamListPage().getExamList());
                        }
                        adapter.notifyDataSetChanged();
                        if (exams.isEmpty()) {
                            showNoData();
                        } else {
                            hideNoData();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure leaves exams untouched and shows the no-data view with the
                        // network error text.
                        showNoData(getString(R.string.net_error_try_later));
                    }
                });
    }
}
