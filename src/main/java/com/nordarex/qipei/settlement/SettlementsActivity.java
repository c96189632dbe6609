/*
 * Shows a paged list of settlement records for the logged-in shop, filtered by a month period, a
 * status and a settlement id keyword. Every load goes through loadSettlements, which builds a JSON
 * body from the shared fields period, selectedStatus, keyword and pageNum, then hands the response
 * to showSettlements. showSettlements either replaces or appends rows depending on the loadingMore
 * flag. Pull-down, clearing the search and both picker buttons restart from page 1 through
 * refreshList, while pull-up goes through loadMore. Two bottom-sheet pickers share one dialog
 * layout and StatusLocAdapter, with selection kept in the statusList and monthList beans and in
 * the selectedStatus, year and month fields.
 */
package com.nordarex.qipei.settlement;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.contact.view.XEditText;
import com.obsarix.bdcodehelper.adapter.SpacesItemDecoration;
import com.nordarex.qipei.settlement.adapter.SettlementsListAdapter;
import com.nordarex.qipei.settlement.adapter.StatusLocAdapter;
import com.nordarex.qipei.settlement.bean.SettlementInfoBean;
import com.nordarex.qipei.settlement.bean.SettlementListBean;
import com.nordarex.qipei.settlement.bean.StatusLocBean;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 结算单列表
 */
public class SettlementsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * No extras are put on the intent, so the screen opens with every filter at its default and
     * loads page 1.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettlementsActivity.class);
        context.startActivity(intent);
    }


    /**
     * Every view looked up in initView and the list setup must exist in this layout.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_settlements;
    }


    /**
     * 时间Bar
     */
    private LinearLayout calendarLine;
    /**
     * 状态Bar
     */
    private LinearLayout statusLine;
    /**
     * 时间文本
     */
    private TextView calendarText;
    /**
     * 状态文本
     */
    private TextView statusText;
    /**
     * 时间图标
     */
    private ImageView calendarArrow;
    /**
     * 状态图标
     */
    private ImageView statusArrow;
    /**
     * 搜索框
     */
    private XEditText searchEdit;
    /**
     * 搜索提显
     */
    private LinearLayout searchTip;

    /**
     * Binds the filter bars, search box and list, then wires the pull-to-refresh callbacks. It
     * builds the picker option beans from string arrays and registers the click handlers. The
     * adapter receives the settlements list instance itself, so rows appear on screen only when
     * that same list is mutated and notifyDataSetChanged is called.
     */
    @Override
    protected void initView() {
        showNavigationBarOnly();
        setNavigationTitle("");
        setNavigationBarBg(R.color.title_bar_bg);
        calendarLine = (LinearLayout) findViewById(R.id.calendar_line);
        statusLine = (LinearLayout) findViewById(R.id.status_line);
        calendarText = (TextView) findViewById(R.id.tab_calendar);
        statusText = (TextView) findViewById(R.id.tab_status);

        calendarArrow = (ImageView) findViewById(R.id.tab_calendar_arrow);
        statusArrow = (ImageView) findViewById(R.id.tab_status_arrow);

        searchEdit = (XEditText) findViewById(R.id.settlement_search);
        searchTip = (LinearLayout) findViewById(R.id.settlement_search_tip);

        settlementList = (RecyclerView) findViewById(R.id.lv_settlement_area);
        // The 7 dp gap between rows is converted to pixels for the current screen density.
        SpacesItemDecoration decoration=new SpacesItemDecoration(CommonUtils.dp2px(this, 7.0F));
        settlementList.addItemDecoration(decoration);
        layoutManager = new LinearLayoutManager(this);
        settlementList.setLayoutManager(layoutManager);
        settlementAdapter = new SettlementsListAdapter(this, settlements, settlementListener);
        settlementList.setAdapter(settlementAdapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.lv_settlement_area_twink);
        noDataView = (ImageView) findViewById(R.id.no_data_view);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.lv_settlement_area_twink);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        // Of the two overridden callbacks, a reloads from page 1 and b requests the next page.
        // Each calls its super method first.
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                refreshList();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                super.b(refreshLayout);
                loadMore();
            }
        });
        // In both lists the first array entry starts selected. Status index 0 is treated as "no
        // filter" by loadSettlements and by the status confirm button.
        initStatusList(getResources().getStringArray(R.array.settlement_status));
        initMonthList(getResources().getStringArray(R.array.settlement_months));
        setupListeners();
        calendarLine.setOnClickListener(this);
        statusLine.setOnClickListener(this);
    }

    /**
     * Wires three behaviours: the tip that opens the search box, the clear icon that closes it,
     * and the watcher that searches as the user types.
     */
    private void setupListeners() {
        searchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is swapped for the edit box. Focus and the keyboard are requested
                // through message 11 on handler after 300 ms, rather than straight away.
                v.setVisibility(View.GONE);
                searchEdit.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(11, 300);
            }
        });
        // The text is emptied before keyword is set to null. The watcher ignores blank text, so
        // setText("") fires no search of its own, and refreshList then reloads page 1 without a
        // settlement id.
        searchEdit.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                searchEdit.setVisibility(View.GONE);
                searchTip.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                searching=false;
                keyword = null;
                refreshList();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every non-blank change sends a request at once, with no delay between keystrokes.
            // Typing "12" sends one query for "1" and then one for "12". The text is sent as the
            // settlementId parameter.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                Log.i(TAG, "======keyword==" + keyword);
                // Blank or whitespace-only text returns early without touching keyword, so the
                // previous keyword stays in effect.
                if (keyword == null || keyword.trim().length() <= 0) return;
                SettlementsActivity.this.keyword = keyword;
                // Page 1 with loadingMore cleared makes showSettlements replace the rows instead
                // of appending the search results.
                pageNum = 1;
                searching = true;
                refreshing=false;
                loadingMore=false;
                loadSettlements();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Backing list shared with settlementAdapter, which is filled in place by showSettlements.
     */
    private List<SettlementInfoBean> settlements = new ArrayList<>();
    private StatusLocAdapter statusAdapter;
    private StatusLocAdapter monthAdapter;
    /**
     * Picker option beans whose index equals their position in the string array. selectItem
     * matches on that index.
     */
    private List<StatusLocBean> statusList = new ArrayList<>();
    private List<StatusLocBean> monthList = new ArrayList<>();
    private boolean searching = false;
    /**
     * Created at field initialisation without a looper argument, so it is bound to the thread
     * building the activity. Only message 11 is handled; it focuses the search box and opens the
     * keyboard.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    searchEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, 0);
                    searching = true;
                    break;
            }
        }
    };

    /**
     * Builds one bean per status string, using the loop counter as its index, with only index 0
     * selected. The list is cleared first so repeated calls do not duplicate options. A null array
     * leaves the list as it was.
     */
    private void initStatusList(String[] statuses) {
        if (statuses != null) {
            if (statusList == null) {
                statusList = new ArrayList<>();
            }
            statusList.clear();
            for (int i = 0; i < statuses.length; i++) {
                StatusLocBean statusLocBean = new StatusLocBean();
                statusLocBean.setIndex(i);
                statusLocBean.setName(statuses[i]);
                if (i == 0) {
                    statusLocBean.setSelected(true);
                } else {
                    statusLocBean.setSelected(false);
                }
                statusList.add(statusLocBean);
            }
        }
    }


    /**
     * Same construction as initStatusList, applied to monthList. A null array leaves the months
     * unchanged.
     */
    private void initMonthList(String[] statuses) {
        if (statuses != null) {
            if (monthList == null) {
                monthList = new ArrayList<>();
            }
            monthList.clear();
            for (int i = 0; i < statuses.length; i++) {
                StatusLocBean statusLocBean = new StatusLocBean();
                statusLocBean.setIndex(i);
                statusLocBean.setName(statuses[i]);
                if (i == 0) {
                    statusLocBean.setSelected(true);
                } else {
                    statusLocBean.setSelected(false);
                }
                monthList.add(statusLocBean);
            }
        }
    }

    /**
     * The first load runs with the defaults: page 1, no period, status -1 and no keyword.
     */
    @Override
    protected void initData() {
        loadSettlements();
    }


    /**
     * 结算单列表
     */
    private RecyclerView settlementList;
    /**
     * Shown instead of the list whenever a load yields no rows or fails outside load-more.
     */
    private ImageView noDataView;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private SettlementsListAdapter settlementAdapter;
    /**
     * refreshing and loadingMore describe the request in flight. showSettlements and onFail reset
     * them once it ends.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * pageNum is 1-based. totalPage is overwritten by each successful response and bounds
     * loadMore.
     */
    private int pageNum = 1;
    private int totalPage = 0;
    /**
     * Null means no month filter; otherwise it holds the year, a dash and a two-digit month.
     */
    private String period = null;
    /**
     * -1 means no status chosen. loadSettlements and the status confirm button treat 0 the same
     * way.
     */
    private int selectedStatus = -1;
    private String keyword = null;


    /**
     * Builds the request body from the shared filter fields. pageSize is fixed at 20, and period,
     * settlementId and status are added only when set. Each call gets a fresh random requestId.
     * The body is serialised to JSON and sent under the method name "million_settle_query_list".
     */
    private void loadSettlements() {
        // 创建map集合，用于存放参数
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", LoginHelper.getLoginType());
        if (period != null) {
            params.put("period", period);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        params.put("shopId", LoginHelper.getShopId());
        if (keyword != null) {
            params.put("settlementId", keyword);
        }
        // Only positions above 0 are sent. Tapping status 2 sends status 2, while status 0 or -1
        // sends no status key, so every status is returned.
        if (-1 != selectedStatus && 0 != selectedStatus) {
            params.put("status", selectedStatus);
        }
        params.put("source","");
        params.put("version", "2.1");
        params.put("requestId", UUID.randomUUID().toString());
        String body = GsonUtils.toJson(params);
        ServiceFactory.create(QipeiApi.class, "")
                // 使用api的方法
                .getSettlementList("million_settle_query_list", body)
                .compose(new ResponseTransformer<SettlementListBean>())
                .compose(new LoadingTransformer<SettlementListBean>(this, false, true, "million_settle_query_list"))
                // 声明周期绑定
                .compose(bindToLifecycle())
                // 订阅，处理返回结果
                .subscribe(new RequestObserver<SettlementListBean>(this, this, false, true) {
                    @Override
                    public void onSuccess(SettlementListBean baseEntity) {
                        handleResult(baseEntity);
                    }

                    // Stores totalPage from every successful response. A null response, or a page
                    // with no rows, goes to showSettlements(null), which hides the list and shows
                    // the no-data view.
                    public void handleResult(SettlementListBean settlementListBean) {
                        refreshLayout.f();
                        refreshLayout.g();
                        hideProgeress();
                        if (settlementListBean != null) {
                            totalPage = settlementListBean.getTotalPage();
                            List<SettlementInfoBean> infoBeanList = settlementListBean.getDataList();
                            if (infoBeanList != null && infoBeanList.size() > 0) {
                                showSettlements(infoBeanList);
                            } else {
                                showSettlements((List<SettlementInfoBean>) null);
                                Log.i(TAG, "=======infoBeanList is null=========");
                            }
                        } else {
                            Log.i(TAG, "=====没有获取到数据====");
                            showSettlements((List<SettlementInfoBean>) null);
                        }
                    }

                    //onFail返回的请求异常的时候报错信息，同样我们重写该方法来获取请求异常的时候其中的错误信息。
                    @Override
                    public void onFail(Throwable e) {
                        refreshLayout.f();
                        refreshLayout.g();
                        hideProgeress();
                        Log.i(TAG, "");
                        //加载更多失败时保留已显示的结算单,只回退页码
                        if (loadingMore) {
                            pageNum--;
                            loadingMore = false;
                        } else {
                            showSettlements((List<SettlementInfoBean>) null);
                        }
                        e.printStackTrace();
                    }
                });
    }


    /**
     * When loadingMore is false the current rows are cleared before the new ones are added;
     * otherwise the new rows are appended. With 20 rows shown and a 20-row second page, the list
     * grows to 40. Both branches reset refreshing and loadingMore.
     */
    private void showSettlements(List<SettlementInfoBean> infoBeanList) {
        if (infoBeanList != null && infoBeanList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            settlementList.setVisibility(View.VISIBLE);
            if (settlements == null) {
                settlements = new ArrayList<>();
            }
            if (!loadingMore && settlements.size() > 0) {
                settlements.clear();
            }
            settlements.addAll(infoBeanList);
            settlementAdapter.notifyDataSetChanged();
            refreshing = false;
            loadingMore = false;
        } else {
            settlementList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            refreshing = false;
            loadingMore = false;
        }
    }


    /**
     * Opens the detail screen with the tapped row's bean.
     */
    private SettlementsListAdapter.OnItemClickListener settlementListener = new SettlementsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, SettlementInfoBean infoBean) {
            SettlementDetailsActivity.start(SettlementsActivity.this, infoBean);
        }
    };


    /**
     * Handles both filter bars, which were registered with this activity in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_line:
                showMonthPicker();
                break;
            case R.id.status_line:
                showStatusPicker();
                break;
            default:
                break;

        }
    }

    /**
     * 刷新
     */
    private void refreshList() {
        refreshing = true;
        loadingMore = false;
        pageNum = 1;
        loadSettlements();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Stops once the current page equals totalPage. With totalPage 3 and pageNum 2, pull-up
        // loads page 3 and appends it, and the next pull-up stops here. Otherwise pageNum is
        // raised before loading, and onFail lowers it again if the request fails.
        if (pageNum == totalPage) {
            loadingMore = false;
            MessageUtils.showToast(this, "");
        } else {
            refreshing = false;
            loadingMore = true;
            pageNum++;
            loadSettlements();
        }
    }

    /**
     * Each call inflates a new sheet and creates a new monthAdapter. It resets year and month to
     * the current calendar values, while the selected flags in monthList carry over from earlier
     * openings. The month field is set by monthListener and read by the confirm button to build
     * period.
     */
    private void showMonthPicker() {
        //dialog布局
        View view = View.inflate(this, R.layout.dialog_warehouse_place_select_bottom, null);
        //对话框
        BottomSheetDialog dialog = DialogUtils.createBottomSheet(SettlementsActivity.this, view);
        ImageView closeImage = (ImageView) view.findViewById(R.id.iv_close_btn);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_warehouse_place);
        TextView sureButton = (TextView) view.findViewById(R.id.tv_sure_btn);
        TextView titleText = (TextView) view.findViewById(R.id.tv_dialog_title);
        //时间选择
        RelativeLayout calendarLayout = (RelativeLayout) view.findViewById(R.id.select_year);
        TextView currentMonth = (TextView) view.findViewById(R.id.current_month);
        ImageView preMonthBtn = (ImageView) view.findViewById(R.id.pre_month_btn);
        ImageView nextMonthBtn = (ImageView) view.findViewById(R.id.next_month_btn);
        calendarLayout.setVisibility(View.VISIBLE);
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Both arrows move year by one and reset month to the current calendar month. selectItem
        // then marks the bean whose index equals that month.
        preMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View switchBtn) {
                year--;
                currentMonth.setText(year + "");
                month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                selectItem(month, false);
            }
        });
        nextMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View switchBtn) {
                year++;
                currentMonth.setText(year + "");
                month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                selectItem(month, false);
            }
        });
        currentMonth.setText(year + "");


        titleText.setText("");
        monthAdapter = new StatusLocAdapter(this, monthListener, false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 15.0F), CommonUtils.dp2px(this, 18.0F)));
        recyclerView.setAdapter(monthAdapter);
        monthAdapter.setData(monthList);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing clears the month filter and reloads page 1, unlike the status picker,
                // whose close button only dismisses.
                period = null;
                calendarText.setText("");
                calendarArrow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_settle_arrow_black));
                refreshList();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with month 7 the period becomes the year, a dash and "07", because
                // months below 10 get a leading zero; month 11 gives "11". Month 0 or -1 clears
                // the period. Any other value outside 1 to 12 leaves period and the label
                // unchanged.
                int selectedMonth = month;
                if (0 == selectedMonth || -1 == selectedMonth) {
                    period = null;
                    calendarText.setText("");
                } else {
                    if (selectedMonth > 0 && selectedMonth <= 12) {
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(year).append("-");
                        if (selectedMonth < 10) {
                            buffer.append(0);
                        }
                        buffer.append(selectedMonth);
                        String period = buffer.toString();
                        SettlementsActivity.this.period = period;
                        calendarText.setText(period);
                    }
                }
                dialog.dismiss();
                calendarArrow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_settle_arrow_up));
                refreshList();
            }
        });

        // Touches outside the sheet do not dismiss it, so it ends through the close or confirm
        // button.
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Opens a new sheet listing statusList in three columns. Close only dismisses, keeping the
     * current filter without reloading. Confirm updates the label and arrow, then reloads page 1.
     */
    private void showStatusPicker() {
        //dialog布局
        View view = View.inflate(this, R.layout.dialog_warehouse_place_select_bottom, null);
        //对话框
        BottomSheetDialog dialog = DialogUtils.createBottomSheet(SettlementsActivity.this, view);
        //关闭图片
        ImageView closeImage = (ImageView) view.findViewById(R.id.iv_close_btn);
        //状态选择列表
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_warehouse_place);
        //确定按钮
        TextView sureButton = (TextView) view.findViewById(R.id.tv_sure_btn);
        //标题TextView
        TextView titleText = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleText.setText("");
        statusAdapter = new StatusLocAdapter(this, statusListener, true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 15.0F), CommonUtils.dp2px(this, 18.0F)));
        recyclerView.setAdapter(statusAdapter);
        statusAdapter.setData(statusList);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedStatus is written by statusListener when an item is tapped, not here, so
                // this reads the last tapped position. Position 0 or -1 is normalised to -1,
                // meaning no filter.
                if (-1 == selectedStatus || 0 == selectedStatus) {
                    statusText.setText("");
                    selectedStatus = -1;
                    dialog.dismiss();
                    statusArrow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_settle_arrow_black));

                } else {
                    dialog.dismiss();
                    // Positions match list indexes because initStatusList gives each bean its
                    // array position as its index.
                    StatusLocBean selectedStatusBean = statusList.get(selectedStatus);
                    statusText.setText(selectedStatusBean.getName());
                    statusArrow.setImageDrawable(getResources().getDrawable(R.mipmap.icon_settle_arrow_up));
                }
                refreshList();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The status flag picks the list: true for statusList, false for monthList. A position of -1
     * unselects every option, and for months it also sets month to 0, which the confirm button
     * treats as no period. Otherwise only the bean whose index equals position is selected. An
     * out-of-range position leaves the flags as they were. Either way, the list is pushed back to
     * its adapter so the grid redraws.
     */
    private void selectItem(int position, boolean status) {
        int index = 0;
        if (status) {
            if (-1 == position) {
                for (StatusLocBean local : statusList) {
                    local.setSelected(false);
                }
            } else {
                if (statusList != null && position < statusList.size()) {
                    for (StatusLocBean local : statusList) {
                        index = local.getIndex();
                        if (position == index) {
                            local.setSelected(true);
                        } else {
                            local.setSelected(false);
                        }
                    }
                }
            }
            statusAdapter.setData(statusList);
        } else {
            if (-1 == position) {
                month = 0;
                for (StatusLocBean local : monthList) {
                    local.setSelected(false);
                }
            } else {
                if (monthList != null && position >= 0 && position < monthList.size()) {
                    for (StatusLocBean local : monthList) {
                        index = local.getIndex();
                        if (position == index) {
                            local.setSelected(true);
                        } else {
                            local.setSelected(false);
                        }
                    }
                }
            }
            monthAdapter.setData(monthList);
        }


    }

    /**
     * Stores the tapped position in selectedStatus at once; the confirm button decides whether it
     * becomes a filter.
     */
    private StatusLocAdapter.OnItemClickListener statusListener = new StatusLocAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectedStatus = position;
            selectItem(selectedStatus, true);
        }
    };

    /**
     * The tapped position becomes month, which the confirm button turns into the period string.
     */
    private StatusLocAdapter.OnItemClickListener monthListener = new StatusLocAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            month = position;
            Log.e(TAG, "=======mCurrentMonth=====" + month);
            selectItem(month, false);
        }
    };

    /**
     * Picker state only; showMonthPicker resets both fields to the current calendar year and month
     * each time it opens.
     */
    private int year;
    private int month;

}
