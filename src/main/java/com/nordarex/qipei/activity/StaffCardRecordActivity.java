/*
 * Shows a paged list of clock-in records and reloads it from page 1 whenever the search keyword,
 * the picked date or a pull-to-refresh changes the query, while load-more appends the next page.
 * The fields pageNum, date and keyword hold the query state. Each trigger sets them, builds a new
 * ClockInLogPresenter2 and calls getClockInLogs with them. The presenter callback either replaces
 * or extends the shared records list, sets date labels and hands the list to the adapter. The
 * error path rolls pageNum back.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b.b;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.PunchCardAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClockInStorsLogBean;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.nordarex.qipei.presenter.ClockInLogPresenter2;
import com.nordarex.qipei.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.e;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class StaffCardRecordActivity extends BaseActivity {

    /**
     * The adapter gets this same list at construction and again through setData after each load.
     */
    private ArrayList<ClockInStorsLogBean.DataBeanX.DataBean> records = new ArrayList<>();
    private PunchCardAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClockInLogPresenter2 presenter;
    private ImageView sortView;
    private a_2 pickerView;
    /**
     * pageNum is 1-based, and pageSize stays 10 for every request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private EditCancelView editCancelView;

    /**
     * Set to true when a picked date is confirmed, then read and reset by the picker's dismiss
     * callback.
     */
    private boolean dateChosen = false;
    /**
     * Stays empty until a day is picked, goes back to empty when the picker is cancelled, and is
     * sent unchanged with every request.
     */
    private String date = "";
    private String keyword = "";

    /**
     * Every load calls this first, so each request gets a new presenter whose callbacks read the
     * activity fields at the moment the response arrives.
     */
    private void initPresenter() {
        presenter = new ClockInLogPresenter2(this, new ClockInLogPresenter2.ClockInLogView() {

            @Override
            public void onClockInLogsLoaded(ClockInStorsLogBean clockInStorsLogBean) {
                // When either level of data is null the list is left untouched, but the refresh
                // layout calls below still run.
                if (clockInStorsLogBean.getData() != null && clockInStorsLogBean.getData().getData() != null) {

                    // Page 1 replaces the list and later pages append to it.
                    if (pageNum == 1)
                        records.clear();

                    // Only a record whose dt string equals this yyyy-MM-dd text exactly gets the
                    // 今天 label.
                    String s = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");

                    records.addAll(clockInStorsLogBean.getData().getData());
                    // The loop rescans the whole list, earlier pages included, and labels only the
                    // first record of each run of equal dt values. For dt values A, A, B, only
                    // indices 0 and 2 get a label.
                    for (int i = 0; i < records.size(); i++) {
                        // 第一个元素无需比较
                        if (i == 0) {
                            if (s.equals(records.get(i).getDt()))
                                records.get(i).setText("今天");
                            else {
                                records.get(i).getDt().indexOf("-");
                                // Turns the first hyphen into a line break, so "yyyy-MM-dd"
                                // becomes "yyyy" over "MM-dd".
                                String st = records.get(i).getDt().replaceFirst("-", "\n");
                                records.get(i).setText(st);
                            }
                        } else {
                            // Because the loop covers the whole list, this comparison also spans
                            // the border between two pages.
                            if (!records.get(i).getDt().equals(records.get(i - 1).getDt())) {
                                records.get(i).getDt().indexOf("-");
                                String st = records.get(i).getDt().replaceFirst("-", "\n");
                                records.get(i).setText(st);
                            }
                        }
                    }

                    adapter.setData(records);
                }
                if (refreshLayout != null) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
            }

            @Override
            public void onClockInLogsError(String err) {
                // Undoes the onLoadMore increment, and the check keeps pageNum at 1 when a
                // first-page load fails.
                if (pageNum > 1)
                    pageNum--;
                if (refreshLayout != null) {
                    refreshLayout.b();
                    refreshLayout.c();
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_record;
    }

    /**
     * 获取当前时间  在data为null的时候
     */
    public String formatDate(Date date) {
        // Gives the same yyyy-MM-dd form used for today's label, and a null date yields the
        // current day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        long dateTime = System.currentTimeMillis();//获取当前时间
        String time = "";
        if (date == null) {
            time = sdf.format(new Date(dateTime));
        } else {
            time = sdf.format(date);
        }
        return time;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        sortView = (ImageView) findViewById(R.id.time_sort_view);
        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String s) {
                // 清空文字，回复列表
                if (TextUtils.isEmpty(s)) {
                    pageNum = 1;
                    keyword = "";
                    initPresenter();
                    presenter.getClockInLogs(date, keyword, pageNum, pageSize);
                }
            }

            @Override
            public void onTextSubmit(String s) {

            }
        });
        editCancelView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is stored before the empty check, so blank input leaves keyword
                // empty and shows a toast without reloading.
                keyword = editCancelView.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    MessageUtils.showToast(StaffCardRecordActivity.this, "请输入要搜索的门店名称");
                    return true;
                }
                //判断是否是搜索按键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;

                    initPresenter();
                    presenter.getClockInLogs(date, keyword, pageNum, pageSize);
                }
                return false;
            }
        });
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every tap of the sort icon, and its selection callback
                // starts a page-1 reload.
                pickerView = new a_2.a_3(StaffCardRecordActivity.this, new a_2.b() {

                    @Override
                    public void a(Date date, View v) {//选中事件回调
                        // Set before the reload, so the dismiss callback that follows skips its
                        // own reload.
                        dateChosen = true;

                        // Qualified because the callback parameter named date hides the field.
                        StaffCardRecordActivity.this.date = formatDate(date);

                        pageNum = 1;
                        initPresenter();
                        presenter.getClockInLogs(StaffCardRecordActivity.this.date, keyword, pageNum, pageSize);
                    }
                }).e(getResources().getColor(R.color.color_333333))
                        .a(getResources().getColor(R.color.user_title_color))
                        .b(getResources().getColor(R.color.color_999999))
                        .d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white))
                        .b("取消").a("确定").g(15).f(18).c("选择时间").a(new boolean[]{true, true, true, false, false, false})
                        .a();

                pickerView.e();

                if (pickerView != null) {
                    pickerView.a(new b() {
                        @Override
                        public void a(Object o) {
                            // The dismiss callback also fires after a confirmed pick. The
                            // dateChosen flag tells the two cases apart, so cancelling clears the
                            // date filter while a confirmed pick is not reloaded a second time.
                            if (!dateChosen) {
                                pageNum = 1;
                                StaffCardRecordActivity.this.date = "";
                                initPresenter();
                                // The date field is cleared as well, so a later refresh or page
                                // load no longer uses the previously chosen date.
                                presenter.getClockInLogs(StaffCardRecordActivity.this.date, keyword, pageNum, pageSize);
                            }
                            dateChosen = false;
                        }
                    });
                }

            }
        });


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter shares the records list, so later changes to it are shown after
        // adapter.setData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PunchCardAdapter(this, records);
        recyclerView.setAdapter(adapter);

        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.0F);
        refreshLayout.d(true);
        refreshLayout.a(new e() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.a.j refreshLayout) {
                // A refresh keeps the current date and keyword and only resets the page.
                pageNum = 1;
                initPresenter();
                presenter.getClockInLogs(date, keyword, pageNum, pageSize);
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.a.j refreshLayout) {
                // pageNum is incremented before the result arrives and is rolled back when the
                // request fails.
                pageNum++;
                initPresenter();
                presenter.getClockInLogs(date, keyword, pageNum, pageSize);

            }
        });
    }

    /**
     * Starts this activity with two boolean extras set to true.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StaffCardRecordActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    /**
     * The first load uses page 1 with the initial empty date and keyword.
     */
    @Override
    protected void initData() {
        //get data here
        pageNum = 1;
        initPresenter();
        presenter.getClockInLogs(date, keyword, pageNum, pageSize);

    }

}
