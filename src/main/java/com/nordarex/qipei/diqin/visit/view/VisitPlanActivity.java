/*
 * Shows a field salesperson's customer visits for the date picked on a calendar, in one of two
 * modes. Each calendar click or page change, and each return from a child screen, runs
 * refreshState. It reads the selected date and compares it with today: past dates show visit
 * records with the add button disabled, while today and future dates show plans with the add
 * button enabled. VisitPlanFragment reports plan details back through a listener, and they are
 * copied into planInfo. buildExecutor turns that cached planInfo into the Executor that
 * AddNewPlanActivity receives. Each onResume also requests a location fix and forwards the
 * coordinates to the fragment.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.DialogUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.diqin.visit.entity.Executor;
import com.nordarex.qipei.diqin.visit.entity.PlanInfoBeanNew;
import com.nordarex.qipei.diqin.visit.entity.SelectBean;
import com.nordarex.qipei.diqin.visit.view.popup.PlayLinePopupWindow;
import com.nordarex.qipei.location.LocationHelper2;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.elrolin.calendar.widget.calendar.OnCalendarClickListener;
import com.elrolin.calendar.widget.calendar.schedule.ScheduleLayout;

import java.util.Date;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 拜访计划Activity
 * <p>
 * 按日历选中的日期展示拜访计划或拜访记录
 * 如果选中日期在当前日期之前, 只展示拜访记录，不可新增拜访计划
 */
public class VisitPlanActivity extends DQBaseActivity implements View.OnClickListener {

    /**
     * Stays 0.0 until the first successful location callback; it is only logged here and forwarded
     * to the fragment.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private LinearLayoutManager layoutManager;
    /**
     * Created once and never reassigned; the fragment listener copies fields into it instead of
     * replacing it.
     */
    private PlanInfoBeanNew planInfo = new PlanInfoBeanNew();

    /**
     * Static, so it is shared by every instance and keeps its value across launches until
     * startWithSourceType sets it again.
     */
    private static int sourceType;
    private VisitPlanFragment planFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ImageView leftIcon;
    // 日历
    private ScheduleLayout scheduleLayout;
    private TextView monthText;
    // title
    protected String visitDate;
    private TextView titleText;
    private ImageView addIcon;
    private ImageView selectIcon;
    private PlayLinePopupWindow addPopup;
    protected SelectBean selectedShops;
    protected int salesmanId;
    protected String salesmanName;
    protected String erpCode;
    /**
     * Ensures the runtime permission prompt is shown at most once for each activity instance, even
     * though onResume retries location every time.
     */
    private boolean locationPermissionAsked;

    /**
     * @param context
     * @param sType   为1时在onCreate中上报点击事件
     */
    public static void startWithSourceType(Context context, int sType) {
        // sourceType is assigned after startActivity. This still reaches onCreate because the new
        // activity is created later on the main thread.
        Intent intent = new Intent(context, VisitPlanActivity.class);
        context.startActivity(intent);
        sourceType = sType;
    }

    /**
     * The extra keys written here must match the ones initView reads, including "salesmald".
     */
    public static void startWithParams(Context context, int salesmanId, String date, SelectBean shops, String salesmanName, String erpCode) {
        Intent intent = new Intent(context, VisitPlanActivity.class);
        intent.putExtra("salesmald", salesmanId);
        intent.putExtra("salesmanName", salesmanName);
        intent.putExtra("erpCode", erpCode);
        intent.putExtra("date", date);
        intent.putExtra("shops", shops);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        // Sends the click event only for launches that set sourceType to 1. startWithParams does
        // not reset the static value.
        if (1 == sourceType) {
            sendClick("diqin_bfjh");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.visit_rank_people;
    }

    private void reload() {
        refreshState();
    }

    @Override
    public void initView() {
        hideNavigationBar();
        setNavigationBarBg(R.color.title_bar_bg);
        leftIcon = findViewById(R.id.titlebar_iv_left);
        titleText = findViewById(R.id.titlebar_tv);
        addIcon = findViewById(R.id.iv_title_add);
        selectIcon = findViewById(R.id.iv_title_select);
        monthText = findViewById(R.id.tv_title);
        scheduleLayout = findViewById(R.id.slSchedule);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        PAGE_ID = "wanjia_diqin_plan";

        titleText.setText("客户拜访");
        selectIcon.setVisibility(View.GONE);
        leftIcon.setVisibility(View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        // Picks up a fragment that is already in the container, for example one restored by the
        // FragmentManager. If it is null, showPlanFragment creates one later.
        planFragment = (VisitPlanFragment) fragmentManager.findFragmentById(R.id.rl_container);

        salesmanId = getIntent().getIntExtra("salesmald", 0);
        salesmanName = getIntent().getStringExtra("salesmanName");
        erpCode = getIntent().getStringExtra("erpCode");
        // A missing extra reads as 0, so the salesman id falls back to the logged-in user's id.
        if (salesmanId == 0) {
            salesmanId = (int) LoginHelper.getSalerId();
        }
        LogUtils2.logInfo(TAG, erpCode + "  " + salesmanName + "  " + salesmanId + "        in");

        //初始化时间
        visitDate = getIntent().getStringExtra("date");
        selectedShops = (SelectBean) getIntent().getSerializableExtra("shops");
        if (selectedShops == null) {
            selectedShops = new SelectBean();
        }
        // With no date extra, today's date is used and the calendar keeps its own default
        // selection. Otherwise the yyyy-MM-dd string is split, and the month is reduced by 1
        // because the calendar counts months from zero; a month part of 03 is passed as 2.
        if (TextUtils.isEmpty(visitDate)) {
            visitDate = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");
        } else {
            String[] date = visitDate.split("-");
            scheduleLayout.initData(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }

        // Starts with the add button enabled. refreshState later changes it to match the selected
        // date.
        updateAddButton(2);
        addPopup = new PlayLinePopupWindow(this, new AddPlanClickListener(), new DismissClickListener());

        // bindClickListeners later replaces this listener with the activity's onClick, which also
        // calls finish for this view.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initCalendar();
        bindClickListeners();
    }

    @Override
    protected void initData() {
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestLocation();
    }

    // 处理天数为双位
    private String padTwoDigits(int value) {
        // Pads only single-digit values: 7 becomes "07" and 12 stays "12". A four-digit year
        // passes through unchanged.
        return value < 10 ? "0" + value : value + "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
                finish();
                break;
            case R.id.iv_title_add:
                showAddPopup();
                break;
            default:
                break;
        }
    }

    /**
     * 切换列表模式及添加按钮状态
     *
     * @param position 0：拜访计划（当天、未来时间），1：拜访记录（过去时间）
     */
    private void switchMode(int position) {
        // Mode 0 shows plans and enables the add button. Mode 1 shows records and disables it.
        switch (position) {
            case 0:
                showPlanFragment(false);
                updateAddButton(2);
                break;
            case 1:
                showPlanFragment(true);
                updateAddButton(1);
                break;
            default:

                break;
        }
    }

    private void showPlanFragment(boolean isRecord) {
        Log.i("setPeopleFragment", "=====" + latitude + "====lng=" + longitude);
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            // A new fragment gets its data before it is added. An existing fragment is updated and
            // asked to reload with handleAction(0), but only while it is attached. If it is
            // detached, the method returns before the transaction is committed.
            if (planFragment == null) {
                planFragment = new VisitPlanFragment();
                planFragment.setData(visitDate, selectedShops, isRecord);

            } else {
                planFragment.setData(visitDate, selectedShops, isRecord);
                if (planFragment.getActivity() == null) {
                    return;
                }
                planFragment.handleAction(0);
            }
            // Replaced on every call, so only the latest listener receives plan updates.
            planFragment.setListener(new VisitPlanFragment.PlanInfoListener() {
                @Override
                public void onPlanInfoUpdated(PlanInfoBeanNew pibn) {
                    // A null report leaves the previously cached plan details unchanged.
                    if (pibn != null) {
                        planInfo.setPlanId(pibn.getPlanId());
                        planInfo.setVisitDesc(pibn.getVisitDesc());/**拜访描述*/
                        planInfo.setPlanList(pibn.getPlanList());/**计划客户信息*/
                        planInfo.setPlanCount(pibn.getPlanCount());/**总计划数*/
                        planInfo.setFinishedRate(pibn.getFinishedRate());/**完成率*/
                        planInfo.setExecutorName(pibn.getExecutorName());//执行人名称
                        planInfo.setFinishedPlanCount(pibn.getFinishedPlanCount());//完成计划数
                    }
                }
            });
            // Adds the fragment to the container the first time; later calls only show it.
            if (!planFragment.isAdded()) {
                fragmentTransaction.add(R.id.rl_container, planFragment);
            } else {
                fragmentTransaction.show(planFragment);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            LogUtils2.logWarn("VisitInfoActivity_setPeopleFragment", e.getMessage());
        }
    }

    private void bindClickListeners() {
        // Setting a click listener also makes a view clickable again. The add button therefore
        // stays disabled only if updateAddButton(1) runs after this.
        leftIcon.setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
    }

    private class AddPlanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (addPopup != null) {
                addPopup.dismiss();
            }
            // Request code 1001 makes onActivityResult reload the screen when the new-plan screen
            // returns RESULT_OK.
            long id = planInfo != null ? (int) planInfo.getPlanId() : 0;
            String planId = Long.toString(id);
            AddNewPlanActivity.start(VisitPlanActivity.this, planId, buildExecutor(), 1001);
        }
    }

    private class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (addPopup != null) {
                addPopup.dismiss();
            }
        }
    }

    /**
     * mode,1.拜访记录（过去时间）2：拜访计划（当天,未来时间）
     */
    private void updateAddButton(int mode) {
        // Any mode other than 1 is treated as plan mode.
        if (mode == 1) {
            addIcon.setImageResource(R.mipmap.add_plan_gray);
            addIcon.setClickable(false);
        } else {
            addIcon.setImageResource(R.mipmap.btn_add);
            addIcon.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 carries a new shop selection under "shops" and only applies when data is
        // present. Request 1001 reloads, and other OK results are ignored. Any result that is not
        // OK also refreshes, so the list and title are rebuilt after the user backs out of a child
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (null != data) {
                        selectedShops = (SelectBean) data.getSerializableExtra("shops");
                        Log.e(TAG, "onActivityResult: 筛选完成" + GsonUtils.toJson(selectedShops));
                        refreshState();
                    }
                    break;
                case 1001:
                    reload();
                    break;
                default:
                    break;
            }
        } else {
            refreshState();
        }
    }

    /**
     * 日历点击或者进行增删拜访计划后
     * 改变title状态
     */
    private void refreshState() {
        // Overwrites visitDate with the calendar's current selection, so later steps use the
        // calendar rather than any earlier value.
        visitDate = getSelectedDate();
        // The sign of the interval picks the mode. Negative means a past date and gives records.
        // Zero means today: it also uses plan mode, but is titled as a customer visit. Positive
        // means a future plan.
        int dayInterval = DateUtils2.getDayInterval(DateUtils2.parseDate(visitDate));
        if (dayInterval < 0) {
            titleText.setText("拜访记录");
            switchMode(1);
        } else if (dayInterval == 0) {
            titleText.setText("客户拜访");
            switchMode(0);
        } else {
            titleText.setText("拜访计划");
            switchMode(0);
        }
    }

    /**
     * 构建新增/更新计划所需的执行人
     */
    Executor buildExecutor() {
        Executor executor = new Executor();

        if (planInfo != null) {
            // The executor name reported by the fragment takes precedence; without one, the name
            // passed in the launch intent is used.
            if (planInfo.getExecutorName() != null) {
                executor.setName(planInfo.getExecutorName());
            } else {
                executor.setName(salesmanName);
            }
            // The plan id comes from the last fragment report. The salesman id is set only in the
            // other branch.
            executor.setPlanRouteId((int) planInfo.getPlanId());
            executor.setDate(visitDate);
            executor.setErp(erpCode);
        } else {
            Log.e(TAG, "getExecutor: 新增/更新计划参数错误 planInfoBean is null");
            executor.setName(salesmanName);
            executor.setDate(visitDate);
            executor.setSalesmanId(salesmanId);
            executor.setErp(erpCode);
        }

        LogUtils2.logInfo(TAG, executor.getErp() + "  " + executor.getName() + "  " + executor.getSalesmanId() + "  out");
        return executor;
    }

    // 显示添加弹窗
    protected void showAddPopup() {
        // Reads visitDate, the last date selected in the calendar. Past dates hide the add-plan
        // entry in the popup, while today and future dates show it.
        int dayInterval = DateUtils2.getDayInterval(DateUtils2.parseDate(visitDate));
        // 过去计划
        if (dayInterval < 0) {
            if (addPopup != null) {
                addPopup.setAddPlanVisible(false);
            }
        }
        // 未来和当天
        else if (dayInterval >= 0) {
            if (addPopup != null) {
                addPopup.setAddPlanVisible(true);
            }
        }
        // add visit plan popup
        if (addPopup != null) {
            // The popup is shown below the add icon whether or not the add-plan entry is visible.
            addPopup.showBelow(addIcon);
        }
    }

    // 初始化日历
    private void initCalendar() {
        // set month text
        monthText.setText(DateUtils2.formatDate(new Date(), "yyyy年MM月"));

        // add the listener
        scheduleLayout.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int monthOfYear, int dayOfMonth) {
                // set the date
                visitDate = year + "-" + padTwoDigits(monthOfYear + 1) + "-" + padTwoDigits(dayOfMonth);
                monthText.setText(padTwoDigits(year) + "年" + padTwoDigits(monthOfYear + 1) + "月");
                refreshState();
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                // A page swipe updates the date and title in the same way as a click, so the list
                // follows the page's selected day.
                visitDate = year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
                monthText.setText(padTwoDigits(year) + "年" + padTwoDigits(month + 1) + "月");
                refreshState();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private String getSelectedDate() {

        int selectedYear = scheduleLayout.getCurrentSelectYear();
        // The calendar month counts from zero. Month index 8 with day 5 gives "-09-05", and month
        // index 10 with day 21 gives "-11-21".
        int selectedMonth = scheduleLayout.getCurrentSelectMonth() + 1;
        int selectedDay = scheduleLayout.getCurrentSelectDay();
        StringBuilder selectedDate = new StringBuilder();
        selectedDate.append(selectedYear);
        if (selectedMonth < 10) {
            selectedDate.append("-0" + selectedMonth);
        } else {
            selectedDate.append("-" + selectedMonth);
        }
        if (selectedDay < 10) {
            selectedDate.append("-0" + selectedDay);
        } else {
            selectedDate.append("-" + selectedDay);
        }
        return selectedDate.toString();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the popup and fragment references lets the location callback's null check skip
        // forwarding after destruction.
        hideProgeress();
        addPopup = null;
        planFragment = null;
    }

    private LocationHelper2.LocationCallback locationListener = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(LocationBean bean) {
            // A null bean is ignored and keeps the last known coordinates. If the fragment does
            // not exist yet, it only learns the coordinates on a later fix.
            if (bean != null) {
                latitude = bean.getLat();
                longitude = bean.getLng();
                if (planFragment != null) {
                    planFragment.setLocation(latitude, longitude);
                }
            }
        }

        @Override
        public void onLocationFailure(boolean isPermissionGranted) {
        }
    };

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // This is reached only when permission is missing or location services are off. If
        // permission is already granted, the remaining cause is disabled location, so the dialog
        // is shown. Otherwise the runtime request is made once per activity instance.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showLocationDialog();
        } else if (!locationPermissionAsked) {
            locationPermissionAsked = true;
            PermissionUtils.requestPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void showLocationDialog() {
        DialogUtils.showSingleButtonDialog(this, getString(R.string.please_open_location_switch),
                getString(R.string.visit_open_location_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button leads to whichever setting is blocking location: app settings
                        // if the permission is still missing, or system location settings if it is
                        // granted but location is off. If both are fine, it only closes the
                        // dialog.
                        if (!PermissionUtils.hasPermission(VisitPlanActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            PermissionUtils.openAppSettings(VisitPlanActivity.this);
                        } else {
                            if (!com.nordarex.qipei.map.LocationHelper2.isLocationEnabled(VisitPlanActivity.this)) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 1003);
                            }
                        }
                        dialog.dismiss();
                    }
                }, getString(R.string.open_permission));
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // A fix is requested only when the coarse-location permission is granted and location is
        // enabled. Otherwise the user is prompted instead.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && com.nordarex.qipei.map.LocationHelper2.isLocationEnabled(this)) {
            LocationHelper2.getInstance(this).startLocation(locationListener);
        } else {
            checkLocationPermission();
        }
    }

}
