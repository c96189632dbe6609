/*
 * Shows a read-only review of a closed-store report: three photo groups with their descriptions,
 * plus the visit's start time, end time and duration. start packs the plan, shop, visit record,
 * source type and common flag into the intent. initView reads them, builds three image lists with
 * one adapter each and a ClosedStoreVisitHelper, then finds the grids and wires their clicks.
 * initData attaches the adapters and asks the helper for the report. showReport fills the views
 * from a ClosedStoreReportBean, and onDestroy releases the helper.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ClosedStoreReportBean;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.diqin.visit.closedstore.ClosedStoreVisitHelper;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.commonview.MyGridView;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.view.ImageActivity;
import com.nordarex.qipei.utils.StatusBarUtils;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 闭店报备审查
 */
public class VisitClosedStoreExamineActivity extends DQBaseActivity {


    /**
     * Grids for the three photo groups. Each one is paired with the adapter and list of the same
     * position below, and a tap opens that group's list in ImageActivity.
     */
    private MyGridView doorHeadGrid;
    private MyGridView shopAttrGrid;
    private MyGridView authCardGrid;

    private ImageListAdapter doorHeadAdapter;
    private ImageListAdapter shopAttrAdapter;
    private ImageListAdapter authCardAdapter;

    /**
     * These lists are shared by reference with the adapters, so showReport changes them in place
     * and then notifies. Assigning a new list object would leave its adapter showing the old one.
     */
    private ArrayList<ImageBean> doorHeadImages;
    private ArrayList<ImageBean> shopAttrImages;
    private ArrayList<ImageBean> authCardImages;

    /**
     * Created in readIntentExtras with the isCommon value read there, and released in onDestroy.
     */
    private ClosedStoreVisitHelper reportPresenter;

    private long visitRecordId;
    private long planId;
    private long shopId;

    private TextView storeView, checkOutView, periodView;


    private int visitSourceType;
    private boolean isCommon;//true=通用

    /**
     * The slide transition is applied only when the context is an Activity, because
     * overridePendingTransition is an Activity method.
     */
    public static void start(Context context, long planId, long shopId, long checkInRecordId, int visitSourceType, boolean isCommon) {
        Intent intent = new Intent(context, VisitClosedStoreExamineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        bundle.putLong("shopId", shopId);
        bundle.putLong("visitRecordId", checkInRecordId);
        bundle.putInt("visitSourceType", visitSourceType);
        bundle.putBoolean("isCommon", isCommon);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_closed_store_examine;
    }

    /**
     * Each extra is read only when present, so a missing one leaves its field at the Java default
     * (0 or false), not at the fallback passed to the getter. The lists, adapters and helper are
     * created after the extras because the helper takes isCommon. The click handlers and
     * bindAdapters depend on these objects existing.
     */
    private void readIntentExtras() {
        try {
            if (getIntent().hasExtra("planId")) {
                planId = getIntent().getLongExtra("planId", 0);
            }
            if (getIntent().hasExtra("shopId")) {
                shopId = getIntent().getLongExtra("shopId", 0);
            }
            if (getIntent().hasExtra("visitRecordId")) {
                visitRecordId = getIntent().getLongExtra("visitRecordId", 0);
            }
            if (getIntent().hasExtra("visitSourceType")) {
                visitSourceType = getIntent().getIntExtra("visitSourceType", 0);
            }
            if (getIntent().hasExtra("isCommon")) {
                isCommon = getIntent().getBooleanExtra("isCommon",true);
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
        doorHeadImages = new ArrayList<>();
        shopAttrImages = new ArrayList<>();
        authCardImages = new ArrayList<>();

        doorHeadAdapter = new ImageListAdapter(this, doorHeadImages);
        shopAttrAdapter = new ImageListAdapter(this, shopAttrImages);
        authCardAdapter = new ImageListAdapter(this, authCardImages);
        reportPresenter = new ClosedStoreVisitHelper(this, null, false, isCommon);
    }

    @Override
    public void initView() {
        // Must come first: the lists it creates are used by the click handlers bound below, and
        // the adapters by bindAdapters in initData.
        readIntentExtras();
        setNavigationBarBg(R.color.title_bar_bg);

        doorHeadGrid = (MyGridView) findViewById(R.id.gv_photo_feedback_1);
        shopAttrGrid = (MyGridView) findViewById(R.id.gv_photo_feedback_2);
        authCardGrid = (MyGridView) findViewById(R.id.gv_photo_feedback_3);
        setNavigationTitle(getResources().getString(R.string.read_task_summary));
        bindItemClicks();

        storeView = (TextView) findViewById(R.id.tv_array_store);
        checkOutView = (TextView) findViewById(R.id.tv_check_out);
        periodView = (TextView) findViewById(R.id.tv_visit_period);
    }

    @Override
    protected void initData() {
        // The grids found in initView receive their adapters here, before loadReport(0) requests
        // the data that will fill them.
        bindAdapters();
        loadReport(0);
    }

    /**
     * Each handler ignores taps that ClickUtils counts as too fast and taps on an empty list.
     * Otherwise it opens ImageActivity on the whole group, starting at the tapped position i.
     */
    private void bindItemClicks() {
        doorHeadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!ClickUtils.isFastClick()) {
                    if (doorHeadImages != null && doorHeadImages.size() > 0) {
                        ImageActivity.start(VisitClosedStoreExamineActivity.this, doorHeadImages, 100, false, i);
                    }
                }
            }
        });
        shopAttrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!ClickUtils.isFastClick()) {
                    if (shopAttrImages != null && shopAttrImages.size() > 0) {
                        ImageActivity.start(VisitClosedStoreExamineActivity.this, shopAttrImages, 100, false, i);
                    }
                }
            }
        });
        authCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!ClickUtils.isFastClick()) {
                    if (authCardImages != null && authCardImages.size() > 0) {
                        ImageActivity.start(VisitClosedStoreExamineActivity.this, authCardImages, 100, false, i);
                    }
                }
            }
        });
    }

    /**
     * Only type 0 sends a request; other values do nothing. The two calls differ only in the last
     * argument: 4 when isCommon is true, 8 otherwise. For example, isCommon false with planId 7
     * and shopId 9 gives buildSummaryViewParams(7, 9, visitSourceType, visitRecordId, 8).
     */
    private void loadReport(int type) {
        switch (type) {
            case 0:
                String params = isCommon ? RequestParams.buildSummaryViewParams(planId, shopId, visitSourceType, visitRecordId, 4) : RequestParams.buildSummaryViewParams(planId, shopId, visitSourceType, visitRecordId, 8);
                reportPresenter.queryReport(params);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
    }

    private void bindAdapters() {
        doorHeadGrid.setAdapter(doorHeadAdapter);
        shopAttrGrid.setAdapter(shopAttrAdapter);
        authCardGrid.setAdapter(authCardAdapter);
    }

    /**
     * Fills every section from one bean. For each description, a null or empty value hides the
     * matching title view and leaves the description view untouched. Otherwise the text goes into
     * the description view, which is made visible.
     */
    public void showReport(ClosedStoreReportBean bean) {
        LogUtils2.logInfo("dbg", "refreshVisitCommonReport: " + GsonUtils.toJson(bean));
        if (bean.getDoorHeadRemovedDesc() == null || TextUtils.isEmpty(bean.getDoorHeadRemovedDesc())) {
            findViewById(R.id.tv_problem_title_1).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) findViewById(R.id.tv_problem_describe_1);
            textView.setText(bean.getDoorHeadRemovedDesc());
            textView.setVisibility(View.VISIBLE);
        }
        if (bean.getShopAttrRemovedDesc() == null || TextUtils.isEmpty(bean.getShopAttrRemovedDesc())) {
            findViewById(R.id.tv_problem_title_2).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) findViewById(R.id.tv_problem_describe_2);
            textView.setText(bean.getShopAttrRemovedDesc());
            textView.setVisibility(View.VISIBLE);
        }
        if (bean.getAuthorizationCardDesc() == null || TextUtils.isEmpty(bean.getAuthorizationCardDesc())) {
            findViewById(R.id.tv_problem_title_3).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) findViewById(R.id.tv_problem_describe_3);
            textView.setText(bean.getAuthorizationCardDesc());
            textView.setVisibility(View.VISIBLE);
        }
        if (bean.getDoorHeadRemovedPic() != null && bean.getDoorHeadRemovedPic().size() != 0) {
            doorHeadImages.clear();
            for (int i = 0; i < bean.getDoorHeadRemovedPic().size(); i++) {
                if (bean.getDoorHeadRemovedPic().get(i).startsWith("http")) {
                    doorHeadImages.add(new ImageBean(null, bean.getDoorHeadRemovedPic().get(i), null));
                }
            }
            doorHeadAdapter.notifyDataSetChanged();
        }
        if (bean.getShopAttrRemovedPic() != null && bean.getShopAttrRemovedPic().size() != 0) {
            shopAttrImages.clear();
            for (int i = 0; i < bean.getShopAttrRemovedPic().size(); i++) {
                if (bean.getShopAttrRemovedPic().get(i).startsWith("http")) {
                    shopAttrImages.add(new ImageBean(null, bean.getShopAttrRemovedPic().get(i), null));
                }
            }
            shopAttrAdapter.notifyDataSetChanged();
        }
        if (bean.getAuthorizationCardPic() != null && bean.getAuthorizationCardPic().size() != 0) {
            authCardImages.clear();
            for (int i = 0; i < bean.getAuthorizationCardPic().size(); i++) {
                if (bean.getAuthorizationCardPic().get(i).startsWith("http")) {
                    authCardImages.add(new ImageBean(null, bean.getAuthorizationCardPic().get(i), null));
                }
            }
            authCardAdapter.notifyDataSetChanged();
        }
        // Both times are shown as received. The duration is computed only when both are non-null;
        // otherwise periodView keeps its earlier text.
        String storeTime = bean.getStartTime();
        String checkOutTime = bean.getEndTime();
        storeView.setText(storeTime);
        checkOutView.setText(checkOutTime);
        if (storeTime != null && checkOutTime != null) {
            String visitPeriod = DateUtils2.calculateDuration(storeTime, checkOutTime);
            periodView.setText(visitPeriod);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is still null if readIntentExtras never ran, hence the check.
        if (reportPresenter != null) reportPresenter.release();
    }
}
