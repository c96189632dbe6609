/*
 * Shows every past visit of one task's store and opens a chosen visit. start() puts the task into
 * the intent under "task", and initData reads it back. initData fills the store header from the
 * task itself and requests the visit history. The answer replaces the contents of records, which
 * the adapter and the click handler both read by position. initData writes to views found in
 * initView, so initView must run first.
 */
package com.nordarex.qipei.diqin.visittask;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.diqin.visittask.bean.TaskInfoBean;
import com.nordarex.qipei.diqin.visittask.bean.VisitHistoryInfoBean;
import com.nordarex.qipei.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

//拜访任务的拜访记录：点击一条记录查看该次拜访
public class VisitTaskRecordActivity extends DQBaseActivity {

    /**
     * Used both as the gateway function id of the history request and as the loading transformer's
     * tag.
     */
    private static final String FUNCTION_ID = "diqin_task_visit_history";

    private TaskInfoBean task;
    private TextView storeNameView;
    private TextView storeAddressView;
    /**
     * Shared by the adapter and the row click handler, so a list position is always an index into
     * this list; it is only changed by replacing its contents, never by assigning a new list.
     */
    private final List<VisitHistoryInfoBean.VisitRecord> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();

    public static void start(Activity activity, TaskInfoBean task) {
        Intent intent = new Intent(activity, VisitTaskRecordActivity.class);
        // The key must match the one read in initData; TaskInfoBean is Serializable, which is what
        // lets it travel as an extra.
        intent.putExtra("task", task);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_task_record;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        setNavigationTitle("拜访记录");
        setNavigationBarBg(R.color.title_bar_bg);
        storeNameView = findViewById(R.id.tv_record_store_name);
        storeAddressView = findViewById(R.id.tv_record_store_address);
        ListView listView = findViewById(R.id.lv_visit_record);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is safe to use as an index because getCount is records.size(), so only
                // rows that exist can be clicked; the position is passed on along with the record
                // id.
                VisitPlanDetailNewActivity.startWithRecord(VisitTaskRecordActivity.this, task,
                        records.get(position).getVisitRecordId(), position);
            }
        });
    }

    @Override
    protected void initData() {
        task = (TaskInfoBean) getIntent().getSerializableExtra("task");
        // Without a task the header stays blank and no request is sent, so records stays empty and
        // no row can be clicked.
        if (task == null) {
            return;
        }
        storeNameView.setText(task.getStoreName());
        storeAddressView.setText(task.getStoreAddress());
        // Every task field the history request needs is passed here; taskId and storeId are longs
        // and creatorType is an int taken straight from the task.
        String params = RequestParams.buildTaskStoreParams(task.getTaskId(), task.getStoreId(), task.getCreatorType(),
                task.getStoreName(), task.getStoreAddress(), task.getVisitor());
        // The answer passes the response and loading transformers and is bound to the activity's
        // lifecycle, so these callbacks stop once the screen's lifecycle ends.
        ServiceFactory.create(ApiService.class, "")
                .getVisitHistory(FUNCTION_ID, params)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, true, FUNCTION_ID))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<VisitHistoryInfoBean>(this, this, true, true) {
                    @Override
                    public void onSuccess(VisitHistoryInfoBean history) {
                        showHistory(history);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // A failed request shows the same message as an empty history and leaves
                        // records unchanged.
                        showNoData("暂无拜访记录");
                    }
                });
    }

    private void showHistory(VisitHistoryInfoBean history) {
        // Clearing first means a second answer replaces the list instead of appending to it.
        records.clear();
        // A null history or a null list counts as no visits.
        if (history != null && history.getDataList() != null) {
            records.addAll(history.getDataList());
        }
        // Notify even when the list is empty, so rows from an earlier answer disappear before the
        // empty message shows.
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            showNoData("暂无拜访记录");
        }
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position; nothing else here gives records a stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every row's three texts must be set below each time,
            // never only on inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_record, parent, false);
            }
            // The time row formats the start and end strings through the visit_record_time_value
            // resource, e.g. start "09:00" and end "10:30" are filled into that pattern in that
            // order.
            VisitHistoryInfoBean.VisitRecord record = records.get(position);
            ((TextView) convertView.findViewById(R.id.tv_record_date)).setText(record.getVisitDate());
            ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(
                    getString(R.string.visit_record_time_value, record.getStartTime(), record.getEndTime()));
            ((TextView) convertView.findViewById(R.id.tv_record_visitor)).setText(record.getVisitorName());
            return convertView;
        }
    }
}
