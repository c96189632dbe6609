/*
 * Shows one store visit task: store details at the top and a list of steps running from arrival
 * check-in, through the visit's templates, to departure check-in. The three static starters put
 * the task's ids, dates and entry kind into the Intent: goVisitType 1 is entry from a plan, and 2
 * and 3 are entry from a task, with 3 also carrying a record id. initView reads these back and
 * builds the fixed arrival and departure rows. Each onResume asks for a location and reloads the
 * task through PlanDetailPresenter, and bindDetails fills the header and rebuilds the rows from
 * the returned template list. Row taps arrive through PlanActionListener, which sets step and a
 * per-template flag; dispatchStep then either posts a check state with the last known coordinates
 * or opens that template's screen, and onStepDone takes a progress code matching the posted check
 * state.
 */
package com.nordarex.qipei.diqin.visittask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.security.mobile.Utils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseTemplateActivity;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.diqin.visit.commonview.ConfirmDialog;
import com.nordarex.qipei.diqin.visit.commonview.MyListView;
import com.nordarex.qipei.diqin.visit.entity.TemplateItem;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreExamineActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitCommonSummaryRnActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitElecSumyExamineActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitSummaryActivity;
import com.nordarex.qipei.diqin.visittask.adapter.PlanDetailAdapter;
import com.nordarex.qipei.diqin.visittask.presenter.PlanDetailPresenter;
import com.nordarex.qipei.diqin.visittask.bean.PlanDetailItemBean;
import com.nordarex.qipei.diqin.visittask.bean.PlanTaskDetailsBean;
import com.nordarex.qipei.diqin.visittask.bean.TaskInfoBean;
import com.nordarex.qipei.location.LocationHelper2;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitPlanDetailNewActivity extends DQBaseTemplateActivity implements PlanDetailAdapter.PlanActionListener{
    private TextView tvShopName;
    private TextView tvCreator;
    private TextView tvNode;
    private TextView tvShopDetail;
    private MyListView lvTaskState;
    private TextView tvStoreAccount;
    private TextView tvStoreArea;
    private TextView tvStoreOwnerName;
    private TextView tvStoreOwnerTelephone;
    private View blankLine;
    private FrameLayout closedTipsLayout;

    private TextView tvVisitStruct;

    private PlanDetailAdapter adapter;
    /**
     * startItem and endItem are created once in readIntent and reused on every rebuild, so their
     * chosen marks survive a reload. visitItem through reviewItem are replaced each time
     * bindDetails gets a template list.
     */
    private PlanDetailItemBean startItem;
    private PlanDetailItemBean endItem;
    private PlanDetailItemBean visitItem;
    private PlanDetailItemBean summaryItem;
    private PlanDetailItemBean examineItem;
    private PlanDetailItemBean reviewItem;

    private ConfirmDialog gpsDialog;
    private ConfirmDialog leaveDialog;

    private String address;
    private long planId;
    private long storeId;
    private int visitSourceType;
    private long timeInterval;
    private long visitRecordId;
    private int visitShopType;
    private int historyCloseShop;
    /* 调用流程：1到店打卡 2拜访总结 3电子核单 4闭店验收 5闭店复核 6通用总结 7离店打卡 */
    private int step;
    /* 区分是从计划进入还是从我的拜访进入，1为从计划进入 */
    private int goVisitType;
    /**
     * Rows given to the adapter. After bindDetails, index 0 is startItem and the last index is
     * endItem. The slot callbacks read index 0, and onOvertimeCheckIn reads index 1 and size minus
     * 2.
     */
    private List<PlanDetailItemBean> planItems = new ArrayList<>();

    private String startDate = null;
    private String endDate = null;

    /**
     * Each flag is set from the checked argument of its slot callback. True makes dispatchStep
     * post check state 2 with that template's photo action code; false opens the template's screen
     * instead.
     */
    private boolean summaryFlag = true;
    private boolean electronicFlag = true;
    private boolean closedExamineFlag = true;
    private boolean closedReviewFlag = true;
    private boolean commonSummaryFlag = true;
    /**
     * 0.0 stands for no fix yet. submitState refuses to post while either coordinate is 0 and asks
     * for a new location.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private PlanDetailPresenter presenter;
    /**
     * feld, visitDeparture and retrievePhoto are copied from the loaded details in bindDetails and
     * are only passed on to the request builder and presenter.submitStep.
     */
    private int feld;
    private int visitDeparture;
    private int retrievePhoto;
    /**
     * True from a successful arrival in onStepDone until the next onResume. While it is true,
     * bindDetails takes only the record id and leaves the header and rows as they are.
     */
    private boolean requested;

    /**
     * 开始执行拜访任务
     */
    public static void startWithPlan(Context context, long planId, long storeId, int storeStatus, String planDate, int closed) {
        // Plan entry fixes the source type at 0 and sets no record id. With goVisitType 1,
        // submitState lets only the day equal to startDate pass when startDate is present: later
        // days count as expired and earlier days as too early.
        Intent intent = new Intent(context, VisitPlanDetailNewActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("visitSourceType", 0);
        intent.putExtra("goVisitType", 1);
        intent.putExtra("index", storeStatus);
        intent.putExtra("startDate", planDate);
        intent.putExtra("historyCloseShop", closed);
        context.startActivity(intent);
    }

    /**
     * 开始执行拜访任务
     */
    public static void start(Context context, TaskInfoBean task, int storeStatus) {
        Intent intent = new Intent(context, VisitPlanDetailNewActivity.class);
        // goVisitType 2 makes submitState check expiry against endDate instead of startDate. No
        // visitRecordId is put, so it stays 0 until bindDetails receives one.
        intent.putExtra("goVisitType", 2);
        fillIntent(intent, task, storeStatus);
        context.startActivity(intent);
    }

    /**
     * 开始执行拜访任务
     */
    public static void startWithRecord(Context context, TaskInfoBean task, long visitRecordId, int storeStatus) {
        Intent intent = new Intent(context, VisitPlanDetailNewActivity.class);
        // goVisitType 3 carries an existing record id, which is sent with the first load instead
        // of 0.
        intent.putExtra("goVisitType", 3);
        intent.putExtra("visitRecordId", visitRecordId);
        fillIntent(intent, task, storeStatus);
        context.startActivity(intent);
    }

    private static void fillIntent(Intent intent, TaskInfoBean task, int storeStatus) {
        intent.putExtra("planId", task.getTaskId());
        intent.putExtra("storeId", task.getStoreId());
        intent.putExtra("index", storeStatus);
        intent.putExtra("storeStatus", task.getStoreStatus());
        intent.putExtra("visitSourceType", task.getCreatorType());
        intent.putExtra("acceptor", task.getAcceptor());
        intent.putExtra("visitShopType", task.getVisitShopType());
        // Dots become dashes so these dates match the yyyy-MM-dd strings that submitState compares
        // them with. A null date stays null, which turns that check off.
        intent.putExtra("startDate", task.getStartDate() == null ? null : task.getStartDate().replace('.', '-'));
        intent.putExtra("endDate", task.getEndDate() != null ? task.getEndDate().replace('.', '-') : null);
        intent.putExtra("timeInterval", task.getIntervalDay());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
    }

    @Override
    public void initView() {
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvNode = (TextView) findViewById(R.id.tv_node);
        tvShopDetail = (TextView) findViewById(R.id.tv_shop_detail);
        lvTaskState = (MyListView) findViewById(R.id.lv_task_state);
        tvStoreAccount = (TextView) findViewById(R.id.tv_store_account);
        tvStoreArea = (TextView) findViewById(R.id.tv_store_area);
        tvStoreOwnerName = (TextView) findViewById(R.id.tv_store_owner_name);
        tvStoreOwnerTelephone = (TextView) findViewById(R.id.tv_store_owner_telephone);
        blankLine = findViewById(R.id.blank_line);
        closedTipsLayout = (FrameLayout) findViewById(R.id.closed_tips);
        tvVisitStruct = (TextView) findViewById(R.id.tv_visit_struct);

        setNavigationTitle("拜访任务");
        setNavigationBarBg(R.color.title_bar_bg);

        // Both buttons only dismiss this dialog.
        gpsDialog = new ConfirmDialog(this, R.style.Theme_Light_Dialog);
        gpsDialog.setConfirmText("GPS位置更新");
        gpsDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
            }
        });
        gpsDialog.setCancelText("好的");
        gpsDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
            }
        });


        // Confirming closes the screen; cancelling only dismisses the dialog.
        leaveDialog = new ConfirmDialog(this, R.style.Theme_Light_Dialog);
        leaveDialog.setMessage("还未进行离店登记，确定要返回吗？");
        leaveDialog.setConfirmText("确定返回");
        leaveDialog.setCancelText("留在本页");
        leaveDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leaveDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveDialog.dismiss();
            }
        });

        // The views above must be found before readIntent runs, because it toggles the
        // closed-store views, sets the label text and builds the adapter on the list view.
        initNavigation();
        presenter = new PlanDetailPresenter(this);
        readIntent();
        // locationCallback2 is handed to the base class. It is the only place in this class that
        // stores the coordinates and address that submitState needs.
        setLocationCallback(locationCallback2);
    }

    @Override
    protected void initData() {
    }

    private void readIntent() {
        // A fresh row list is made before the adapter is built on it below.
        planItems = new ArrayList<>();
        if (getIntent().hasExtra("startDate")) {
            startDate = getIntent().getStringExtra("startDate");
        }
        // No hasExtra check is used here: a missing key yields null, which submitState treats as
        // no end limit.
        endDate = getIntent().getStringExtra("endDate");

        if (getIntent().hasExtra("planId")) {
            planId = getIntent().getLongExtra("planId", 0);
        }
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getLongExtra("storeId", 0);
        }

        if (getIntent().hasExtra("visitSourceType")) {
            visitSourceType = getIntent().getIntExtra("visitSourceType", 0);
        }

        if (getIntent().hasExtra("goVisitType")) {
            goVisitType = getIntent().getIntExtra("goVisitType", 0);
        }

        // Read without hasExtra, so a missing key leaves 0.
        timeInterval = getIntent().getIntExtra("timeInterval", 0);

        if (getIntent().hasExtra("visitRecordId")) {
            visitRecordId = getIntent().getLongExtra("visitRecordId", 0);
        }

        if (getIntent().hasExtra("historyCloseShop")) {
            historyCloseShop = getIntent().getIntExtra("historyCloseShop", 0);
        }

        if (getIntent().hasExtra("visitShopType")) {
            visitShopType = getIntent().getIntExtra("visitShopType", 0);
        }
        // Either value at 1 shows the closed-store notice in place of the blank spacer line.
        if (1 == historyCloseShop || 1 == visitShopType) {
            closedTipsLayout.setVisibility(View.VISIBLE);
            blankLine.setVisibility(View.GONE);
        } else {
            closedTipsLayout.setVisibility(View.GONE);
            blankLine.setVisibility(View.VISIBLE);
        }

        /* 历史闭店时按闭店类型处理 */
        if (1 == historyCloseShop) {
            visitShopType = 1;
        }

        //非计划进入时显示受理人
        if (1 != goVisitType) {
            tvVisitStruct.setText("受理人");
        }

        adapter = new PlanDetailAdapter(this, planItems);
        lvTaskState.setAdapter(adapter);

        // The ids 0 and -1 keep the check-in rows apart from template codes; bindDetails adds
        // arrival first and departure last, with the template rows between them.
        startItem = new PlanDetailItemBean(0, "到店打卡", "我已到店", false);
        endItem = new PlanDetailItemBean(-1, "离店打卡", "我已离店", false);
    }

    private void initNavigation() {
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A location request is made on every resume, including the return from a template screen.
        requestLocation();
        // Both ids must be non-zero before a load is made. requested is cleared first so the
        // details that come back rebuild the header and rows, instead of only updating the record
        // id.
        if (0 != planId && 0 != storeId) {
            requested = false;
            String params = RequestParams.buildVisitTimeParams(planId, storeId, visitSourceType,
                    visitRecordId, visitShopType,
                    goVisitType, startDate, timeInterval);
            presenter.loadVisitTime(params);
        }
    }

    private LocationHelper2.LocationCallback locationCallback2 = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(LocationBean location) {
            // A null location leaves the previous coordinates and address in place. Failure does
            // the same, so they stay at 0.0 until a first success.
            if (null != location) {
                latitude = location.getLat();
                longitude = location.getLng();
                address = location.getAddress();
            }
        }

        @Override
        public void onLocationFailure(boolean isLocationDeny) {
        }
    };

    /**
     * checkState 1 is arrival, and photoAction 0 means no template.
     */
    private void submitStart() {
        submitState(1, 0);
    }

    /**
     * The photo action codes 1, 2, 4, 8 and 16 used by these openers are the same numbers
     * bindDetails reads as template codes when it builds the rows.
     */
    private void openSummary(boolean enabled) {
        if (enabled) {
            submitState(2, 1);
        } else
            VisitSummaryActivity.start(this, planId, storeId, false, visitRecordId, visitSourceType, visitShopType, false, false, feld);
    }

    private void openElectronicExamine(boolean enabled) {
        if (enabled) {
            submitState(2, 2);
        }else
            VisitElecSumyExamineActivity.start(this, planId, storeId, visitRecordId, visitSourceType);
    }

    private void openClosedStoreCheck(boolean enabled) {
        if (enabled) {
            submitState(2, 4);
        }else
            VisitClosedStoreExamineActivity.start(this, planId, storeId, visitRecordId, visitSourceType, true);
    }

    private void openClosedStoreReview(boolean enabled) {
        if (enabled) {
            submitState(2, 8);
        }else
            VisitClosedStoreExamineActivity.start(this, planId, storeId, visitRecordId, visitSourceType, false);
    }

    private void openCommonSummary(boolean enabled) {
        if (enabled) {
            submitState(2, 16);
        }else
            VisitCommonSummaryRnActivity.start(this, planId, storeId, visitRecordId, visitSourceType);
    }

    /**
     * checkState 3 is departure.
     */
    private void submitFinish() {
        submitState(3, 0);
    }
    /**
     * 提交带经纬度的时间保存checkState
     * @param checkState        打卡标记   1到店  2执行模板  3离店
     * @param photoAction       拍照流程标志
     */
    private void submitState(int checkState, int photoAction) {
        Log.i(TAG, "checkState: " + checkState);
        // This runs before the date rules. A coordinate of exactly 0 counts as no fix, so the
        // toast shows and a new location is requested instead of posting.
        if (0 == latitude || longitude == 0) {
            ToastUtils.showToast(this, "定位信息获取失败,请重试");
            requestLocation();
            return;
        }
        // Today's date is formatted as yyyy-MM-dd, so String.compareTo orders it the same way as
        // the dashed Intent dates: a later day compares greater.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Plan entries expire on the day after startDate, and task entries expire on the day after
        // endDate. In both cases a null bound skips the check.
        if(1 == goVisitType) {
            if (startDate != null && nowDate.compareTo(startDate) > 0) {
                ToastUtils.showToast(getApplicationContext(), "拜访计划已过期");
                return;
            }
        }else{
            if (endDate != null && nowDate.compareTo(endDate) > 0) {
                ToastUtils.showToast(getApplicationContext(), "拜访计划已过期");
                return;
            }
        }
        // This applies to every entry kind: a day before startDate is too early. For a plan entry,
        // together with the check above, it leaves startDate as the only day that passes.
        if (startDate != null && nowDate.compareTo(startDate) < 0) {
            ToastUtils.showToast(getApplicationContext(), "未到下次拜访时间");
            return;
        }
        String params = RequestParams.buildVisitStartParams(planId, storeId, latitude,longitude, address,
                checkState, nowDate, visitRecordId, visitSourceType, visitShopType, feld);
        presenter.submitCheckIn(checkState, photoAction, params);
    }

    @Override
    public void onImageReady(String url) {
    }

    @Override
    public void onPermissionGranted() {

    }

    /**
     * progress uses the same codes as checkState in submitState: 1 is arrival, 2 is a template
     * step and 3 is departure. Any other value is ignored.
     */
    public void onStepDone(int progress, int photoId) {
        switch (progress) {
            case 1:
                startItem.setChoosen(true);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                /* 签到成功后加载时间 */
                requested = true;
                String params = RequestParams.buildVisitTimeParams(planId, storeId, visitSourceType,
                        visitRecordId, visitShopType, goVisitType, startDate, timeInterval);
                presenter.loadVisitTime(params);
                break;
            case 2:
                // Template steps go to the presenter together with the current coordinates and
                // address, and the feld, retrievePhoto and visitDeparture values copied from the
                // loaded details.
                presenter.submitStep(photoId, planId, storeId, visitRecordId,
                        visitSourceType, visitShopType, feld, retrievePhoto, visitDeparture,
                        latitude, longitude, address);
                break;
            case 3:
                // Only the departure mark changes; nothing is reloaded.
                endItem.setChoosen(true);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * A null bean does nothing. Any exception, such as a visitState that Integer.parseInt cannot
     * read, is logged and stops the binding at that point, so any rows already added stay.
     */
    public void bindDetails(PlanTaskDetailsBean bean) {
        try {
            if (bean != null) {
                //步骤中添加获取recordId的一步
                if (0 != bean.getVisitRecordId()) {
                    visitRecordId = bean.getVisitRecordId();
                }

                // This is skipped while requested is true after a successful arrival, so that
                // reload can neither rebuild the rows nor reset the marks.
                if (!requested) {
                    feld = bean.getFeld();
                    if (null != bean.getStoreName() && null != tvShopName) {
                        tvShopName.setVisibility(View.VISIBLE);
                        tvShopName.setText(bean.getStoreName());
                    }

                    if (null != bean.getStoreAddress() && null != tvShopDetail) {
                        tvShopDetail.setVisibility(View.VISIBLE);
                        tvShopDetail.setText(bean.getStoreAddress());
                    }

                    if (null != bean.getCreateName() && null != tvCreator) {
                        tvCreator.setText(bean.getCreateName());
                    }

                    if (null != bean.getVisitDesc() && null != tvNode) {
                        tvNode.setText(bean.getVisitDesc());
                    }

                    if (null != bean.getStoreArea() && null != tvStoreArea) {
                        tvStoreArea.setText(bean.getStoreArea());
                        presenter.lockView(tvStoreArea);
                    }

                    if (null != bean.getStorePin() && null != tvStoreAccount) {
                        tvStoreAccount.setText(bean.getStorePin());
                        presenter.lockView(tvStoreAccount);
                    }

                    if (null != bean.getMobileEncrypt() && null != tvStoreOwnerTelephone) {
                        // The phone number arrives encrypted and is shown after Utils.decrypt.
                        tvStoreOwnerTelephone.setText(Utils.decrypt(bean.getMobileEncrypt()));
                        presenter.lockView(tvStoreOwnerTelephone);
                    }

                    if (null != bean.getContactName() && null != tvStoreOwnerName) {
                        tvStoreOwnerName.setText(bean.getContactName());
                        presenter.lockView(tvStoreOwnerName);
                    }

                    visitDeparture = bean.getVisitDeparture();

                    retrievePhoto = bean.getRetrievePhoto();

                    // A null template list leaves the previous rows untouched; a non-null one,
                    // even an empty one, rebuilds the list between the arrival and departure rows.
                    if (null != bean.getTemplateList()) {
                        planItems.clear();
                        presenter.addItem(startItem, planItems, adapter);
                        for (TemplateItem item : bean.getTemplateList()) {
                            // Codes 1, 2, 4, 8 and 16 get rows in list order, and any other code
                            // gets no row. State 0 gives the start label and false as the last
                            // constructor argument; any other state gives the view label and true.
                            if (item.getTemplateCode() == 1) {
                                //拜访总结
                                visitItem = new PlanDetailItemBean(item.getTemplateCode(),
                                        item.getTemplateDesc(), item.getState() == 0 ? "开始执行" : "查看拜访总结",
                                        item.getState() != 0);
                                presenter.addItem(visitItem, planItems, adapter);
                            } else if (item.getTemplateCode() == 2) {
                                //电子核单
                                summaryItem = new PlanDetailItemBean(item.getTemplateCode(),
                                        item.getTemplateDesc(), item.getState() == 0 ? "开始执行" : "查看拜访总结",
                                        item.getState() != 0);
                                presenter.addItem(summaryItem, planItems, adapter);
                            } else if (item.getTemplateCode() == 4) {
                                //闭店验收
                                examineItem = new PlanDetailItemBean(item.getTemplateCode(),
                                        item.getTemplateDesc(), item.getState() == 0 ? "开始执行" : "查看拜访总结",
                                        item.getState() != 0);
                                presenter.addItem(examineItem, planItems, adapter);
                            }else if(item.getTemplateCode() == 8){
                                //闭店复核
                                examineItem = new PlanDetailItemBean(item.getTemplateCode(),
                                        item.getTemplateDesc(), item.getState() == 0 ? "开始执行" : "查看拜访总结",
                                        item.getState() != 0);
                                presenter.addItem(examineItem, planItems, adapter);
                            }else if (item.getTemplateCode() == 16) {
                                //通用总结
                                reviewItem = new PlanDetailItemBean(item.getTemplateCode(),
                                        item.getTemplateDesc(), item.getState() == 0 ? "开始执行" : "查看拜访总结",
                                        item.getState() != 0);
                                presenter.addItem(reviewItem, planItems, adapter);
                            }
                        }
                        presenter.addItem(endItem, planItems, adapter);
                    }
                    // This runs after the rows are rebuilt and sets the arrival and departure
                    // marks from the saved visit state.
                    bindVisitState(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    private void bindVisitState(PlanTaskDetailsBean bean) {
        // Only a visit with a record id has saved state. States 1 and 2 mark arrival, state 3
        // marks both rows, and any other number changes nothing.
        if (0 != bean.getVisitRecordId()) {
            switch (Integer.parseInt(bean.getVisitState())) {
                case 1: //只点了到店打卡
                    startItem.setChoosen(true);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    startItem.setChoosen(true);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    startItem.setChoosen(true);
                    endItem.setChoosen(true);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gpsDialog = null;
        leaveDialog = null;
        if (null != presenter) {
            presenter.release();
        }
    }


    @Override
    public void onFirstSlotToggled(boolean checked) {
        try {
            step = 2;
            // The flag and step are stored even when the arrival check below fails.
            summaryFlag = checked;
            // Index 0 holds startItem once bindDetails has built the rows. Before that the list is
            // empty, so get(0) throws and the catch below only logs it. The other slot callbacks
            // follow the same rule.
            if (planItems.get(0).isChoosen()) {
                dispatchStep();
            } else {
                ToastUtils.showToast(this, "到店打卡还没执行！");
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void onSecondSlotToggled(boolean checked) {
        try {
            step = 3;
            electronicFlag = checked;
            if (planItems.get(0).isChoosen()) {
                dispatchStep();
            } else {
                ToastUtils.showToast(this, "到店打卡还没执行！");
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void onThirdSlotToggled(boolean checked) {
        try {
            step = 4;
            closedExamineFlag = checked;

            if (planItems.get(0).isChoosen()) {
                dispatchStep();
            } else {
                ToastUtils.showToast(this, "到店打卡还没执行！");
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void onFourthSlotToggled(boolean checked) {
        try {
            step = 5;
            closedReviewFlag = checked;
            if (planItems.get(0).isChoosen()) {
                dispatchStep();
            } else {
                ToastUtils.showToast(this, "到店打卡还没执行！");
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void onFifthSlotToggled(boolean checked) {
        try {
            step = 6;
            commonSummaryFlag = checked;
            if (planItems.get(0).isChoosen()) {
                dispatchStep();
            } else {
                ToastUtils.showToast(this, "到店打卡还没执行！");
            }
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, e.getMessage());
        }
    }

    @Override
    public void onPlainCheckIn() {
        try {
            // Arrival has no row precondition here, but the location and date rules in submitState
            // still apply.
            step = 1;
            dispatchStep();
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    /**
     * 离店打卡操作
     */
    @Override
    public void onOvertimeCheckIn() {
        try {
            step = 7;
            // With only the two check-in rows, size is 2 and the tap does nothing with no message;
            // otherwise departure needs the first and the last template rows to be done.
            if(2 < planItems.size()) {
                if (planItems.get(planItems.size() - 2).isChoosen() && planItems.get(1).isChoosen()) {
                    dispatchStep();
                } else {
                    ToastUtils.showToast(this, "拜访总结还没执行完！");
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
    }

    /**
     * step keeps its last value, so each call acts on whatever the most recent callback set.
     * Values outside 1 to 7 do nothing.
     */
    private void dispatchStep() {
        switch (step) {
            case 1:
                submitStart();
                break;
            case 2:
                openSummary(summaryFlag);
                break;
            case 3:
                openElectronicExamine(electronicFlag);
                break;
            case 4:
                openClosedStoreCheck(closedExamineFlag);
                break;
            case 5:
                openClosedStoreReview(closedReviewFlag);
                break;
            case 6:
                openCommonSummary(commonSummaryFlag);
                break;
            case 7:
                //离店登记
                submitFinish();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_new_plan_detail;
    }

}
