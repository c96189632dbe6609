/*
 * Builds a screen that either creates a visit plan or edits an existing one, chosen by whether the
 * planId extra is empty or "0". initView reads the extras, shows the executor name and date, then
 * asks dispatchSubmit for a detail load, which for an existing plan fetches it and rebuilds the
 * store lists through bindPlan. Shops picked on another screen come back through the MapShopParam
 * singleton and are merged in onResume and onActivityResult, with duplicates skipped by shop id;
 * refreshShopTags redraws the tags after every change. Submitting posts the ordered store list to
 * a save or an edit function, returns RESULT_OK and closes, and onDestroy empties the singleton's
 * lists.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.nordarex.qipei.diqin.utils.DateValidator;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.diqin.visit.commonview.ConfirmDialog;
import com.nordarex.qipei.diqin.visit.commonview.XCFlowLayout;
import com.nordarex.qipei.diqin.visit.entity.AddLineStore;
import com.nordarex.qipei.diqin.visit.entity.BaseDataResult;
import com.nordarex.qipei.diqin.visit.entity.Executor;
import com.nordarex.qipei.diqin.visit.entity.MapShopParam;
import com.nordarex.qipei.diqin.visit.entity.PlanInfoBeanNew;
import com.nordarex.qipei.diqin.visit.entity.ShopBean;
import com.nordarex.qipei.diqin.visit.entity.ShopBeanNew;
import com.nordarex.qipei.diqin.visit.entity.StoreInfo;
import com.nordarex.qipei.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
public class AddNewPlanActivity extends DQBaseActivity implements View.OnClickListener {

    /**
     * Request code for the date picker; its "result" extra replaces the date text.
     */
    private final int requestCodeDate = 1001;
    /**
     * Request code for the shop picker; its result triggers mergeSelectedShops, which reads the
     * singleton rather than the returned intent.
     */
    private final int requestCodeShop = 1002;
    private final int requestCodeUnused = 1003;

    private TextView visitNameView;
    private TextView dateView;
    private EditText remarkEdit;

    private ImageView addShopButton;

    private Button commitButton;

    /**
     * Comes from the "executor" extra and supplies the display name, the plan date and the
     * salesman id; it stays null when the extra is missing or of another type.
     */
    private Executor executor;
    /**
     * Empty or "0" means a new plan; any other value selects the detail load and the edit
     * function.
     */
    private String planId;
    /**
     * Set only by bindPlan from a server result; an update submit needs this to be loaded with a
     * nonzero plan id.
     */
    private PlanInfoBeanNew planInfo;

    private XCFlowLayout shopFlowLayout;

    private LinearLayout deleteAllLayout;

    private ScrollView planScrollView;

    /**
     * When true, both submit entry points ask for confirmation in a ConfirmDialog before sending.
     */
    private boolean lineOrderEnabled = false;
    /**
     * True for new plans; submitPlan then refuses to send when no store is selected.
     */
    private boolean storeRequired = false;

    /**
     * The stores that are drawn as tags and submitted, keyed by the shop id string; newEdit marks
     * entries added on this screen as opposed to ones loaded from the server.
     */
    private ArrayList<AddLineStore> selectedStores = new ArrayList<>();

    /**
     * ShopBean view of the selection, filled alongside selectedStores; a bean is added only if the
     * list does not already contain it.
     */
    private List<ShopBean> selectedShops = new ArrayList<>();

    /**
     * Passes the executor and plan id as extras and starts for a result, so the caller gets
     * RESULT_OK only after a successful submit.
     */
    public static void start(DQBaseActivity activity, String planId, Executor executor, int requestCode) {
        Intent intent = new Intent(activity, AddNewPlanActivity.class);
        intent.putExtra("executor", executor);
        intent.putExtra("planId", planId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_newplan_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
    }

    /**
     * Selects what dispatchSubmit does: detaile loads the plan, while update and add send it.
     */
    enum SubmitType {
        detaile,
        update,
        add
    }

    /**
     * The whole body sits in a try block: when the intent has no extras bundle, getExtras()
     * returns null and the call throws, the error is logged, and planId stays null, which the rest
     * of the screen treats as a new plan.
     */
    private void loadIntentExtras() {
        try {
            if (getIntent().getExtras().containsKey("executor")) {
                if (getIntent().getSerializableExtra("executor") instanceof Executor) {
                    executor = (Executor) getIntent().getSerializableExtra("executor");
                }
            }
            planId = getIntent().getStringExtra("planId");

            // With neither a plan id nor an executor, only a toast is shown and the screen stays
            // open.
            if ((TextUtils.isEmpty(planId) || "0".equals(planId)) && executor == null) {
                MessageUtils.showToast(this, "");
            }
        } catch (Exception e) {
            Log.e("AddNewPlayActivity_init", e.getMessage());
        }
    }

    @Override
    public void initView() {
        visitNameView = (TextView) findViewById(R.id.tv_visit_name);
        dateView = (TextView) findViewById(R.id.tv_date);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        shopFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        planScrollView = (ScrollView) findViewById(R.id.add_newplay_layout);

        shopFlowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        addShopButton = (ImageView) findViewById(R.id.iv_add_shop);
        deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_shop_line);
        commitButton = (Button) findViewById(R.id.btn_newplan_commit);
        // Must run before the plan id check and the executor display below, since both read fields
        // it fills.
        loadIntentExtras();
        if (TextUtils.isEmpty(planId) || "0".equals(planId)) {
            storeRequired = true;
            setNavigationTitle("");
        } else {
            storeRequired = false;
            setNavigationTitle("");
        }
        setNavigationBarBg(R.color.title_bar_bg);
        // Shows "name(erp)" when both are present, the name alone otherwise, and falls back to
        // today's date in yyyy-MM-dd when the executor has no date.
        if (executor != null) {
            String executorName = executor.getName();
            String executorErp = executor.getErp();
            String date = executor.getDate();
            if (executorName != null) {
                if (executorErp != null)
                    visitNameView.setText(executorName + "(" + executorErp + ")");
                else
                    visitNameView.setText(executorName);
            }
            if (date != null) {
                dateView.setText(date);
            } else {
                dateView.setText(DateUtils2.formatDate(new Date(), "yyyy-MM-dd"));
            }
        }
        // Only loads from the server for an existing plan; for a new plan loadPlanDetail returns
        // without a request.
        dispatchSubmit(SubmitType.detaile);
        if (executor != null) {
            Date tempDate = DateUtils2.parse(executor.getDate());
            DateUtils2.formatDate(tempDate);
        }
        // Bound last, after every view is found and the fields are filled.
        bindListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the screen unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case requestCodeDate:
                        if (data != null && dateView != null) {
                            String result = data.getStringExtra("result");
                            dateView.setText(result);
                        }
                        break;
                    // The merge needs a non-null intent, but the shops themselves are read from
                    // the MapShopParam selection list.
                    case requestCodeShop:
                        if (data != null) {
                            mergeSelectedShops();
                        }
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Each picked shop whose id is already in selectedStores is skipped; the others become newEdit
     * entries whose rank is the shop's index in the picker list plus one and whose store id equals
     * the shop id. For example, if the picker returns shops with ids 7 and 9 and 7 is already
     * selected, only 9 is added, with rank "2". The tags are redrawn even when the picker returned
     * nothing.
     */
    private void mergeSelectedShops() {
        List<ShopBean> shopBeans = MapShopParam.getInstance().getSelectShopList();
        if (shopBeans != null && shopBeans.size() > 0) {
            for (int i = 0; i < shopBeans.size(); i++) {
                ShopBean bean = shopBeans.get(i);
                boolean mergeable = true;
                for (AddLineStore store : selectedStores) {
                    if (String.valueOf(bean.getShopId()).equals(store.getShopId())) {
                        mergeable = false;
                        break;
                    }
                }
                if (mergeable) {
                    AddLineStore ss = new AddLineStore();
                    ss.setRank(String.valueOf((i + 1)));
                    ss.setShopId(String.valueOf(bean.getShopId()));
                    ss.setShopName(bean.getShopName());
                    ss.setStoreId(String.valueOf(bean.getShopId()));
                    ss.setNewEdit(true);
                    selectedStores.add(ss);
                    if (!selectedShops.contains(bean)) {
                        selectedShops.add(bean);
                    }
                }
            }
            refreshShopTags();
        } else {
            refreshShopTags();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the ClickUtils interval are dropped, so one tap cannot send the
        // plan twice.
        if (ClickUtils.isFastClick())
            return;
        switch (v.getId()) {
            // The title bar right item and the commit button run the same logic.
            case R.id.titlebar_tv_right:
                // With line ordering on, nothing is sent until the dialog's confirm button is
                // pressed; cancel only closes the dialog.
                if (lineOrderEnabled) {
                    ConfirmDialog dialog = new ConfirmDialog(this, R.style.Theme_Light_Dialog);
                    dialog.setMessage("\u5f53\u524d\u5df2\u5f00\u542f\u7ebf\u8def\u987a\u5e8f\u7f16\u6392\u5f00\u5173,\u63d0\u4ea4\u540e\u5c06\u6309\u987a\u5e8f\u66f4\u65b0\u5c06\u6765\u8ba1\u5212\u4e2d\u7684\u7ebf\u8def");
                    dialog.setCancelText("");
                    dialog.setConfirmText("");
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The plan id from the intent, not planInfo, decides between add and
                            // update.
                            if (TextUtils.isEmpty(planId) || "0".equals(planId)) {
                                dispatchSubmit(SubmitType.add);
                            } else {
                                dispatchSubmit(SubmitType.update);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (TextUtils.isEmpty(planId) || "0".equals(planId)) {
                        dispatchSubmit(SubmitType.add);
                    } else {
                        dispatchSubmit(SubmitType.update);
                    }
                }

                break;
            case R.id.iv_add_shop:
                // The selection list is emptied and then refilled from the checked shops, so the
                // picker opens showing the shops already chosen.
                MapShopParam.getInstance().getSelectShopList().clear();
                MapShopParam.getInstance().addCheckShopToSelectShopList();
                // The salesman id is passed as a string, or null when there is no executor.
                if (executor != null)
                    VisitShopActivity.start(this, executor.getSalesmanId() + "", requestCodeShop, -1, 0);
                else
                    VisitShopActivity.start(this, null, requestCodeShop, -1, 0);
                break;
            case R.id.btn_newplan_commit:
                if (lineOrderEnabled) {
                    ConfirmDialog dialog = new ConfirmDialog(this, R.style.Theme_Light_Dialog);
                    dialog.setMessage("\u5f53\u524d\u5df2\u5f00\u542f\u7ebf\u8def\u987a\u5e8f\u7f16\u6392\u5f00\u5173,\u63d0\u4ea4\u540e\u5c06\u6309\u987a\u5e8f\u66f4\u65b0\u5c06\u6765\u8ba1\u5212\u4e2d\u7684\u7ebf\u8def");
                    dialog.setCancelText("");
                    dialog.setConfirmText("");
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (TextUtils.isEmpty(planId) || "0".equals(planId)) {
                                dispatchSubmit(SubmitType.add);
                            } else {
                                dispatchSubmit(SubmitType.update);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    if (TextUtils.isEmpty(planId) || "0".equals(planId)) {
                        dispatchSubmit(SubmitType.add);
                    } else {
                        dispatchSubmit(SubmitType.update);
                    }
                }

                break;
        }
    }

    private void bindListeners() {

        addShopButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Watches the remark length rather than capping it: the text itself is not truncated here.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the remark reaches 50 characters while it has focus, a toast appears and
                // the soft keyboard is hidden.
                if (50 <= remarkEdit.getText().toString().length() && remarkEdit.isFocused()) {
                    MessageUtils.showToast(AddNewPlanActivity.this, "");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Back closes the screen without setting a result, so the caller receives RESULT_CANCELED.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Remark and date are read from the views at call time, so a submit sends whatever is on
     * screen, including a date changed through the date picker.
     */
    private void dispatchSubmit(SubmitType submitType) {
        String remark = remarkEdit.getText().toString();
        String date = dateView.getText().toString();
        List<ShopBean> shopList = new ArrayList<>();
        switch (submitType) {
            case add:
                submitPlan(remark, date, selectedStores, null);
                break;
            case update:
                // When the plan detail has not loaded or has plan id 0, an update silently does
                // nothing.
                if (planInfo != null && planInfo.getPlanId() != 0) {
                    submitPlan(remark, date, selectedStores, String.valueOf(planInfo.getPlanId()));
                }
                break;
            case detaile:
                loadPlanDetail(planId);
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds every tag from selectedStores on each call, so a tag's captured position always
     * matches the list as it stood at the last redraw.
     */
    private void refreshShopTags() {
        shopFlowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins give each tag 12dp of space on its left and top inside the flow layout.
        lp.leftMargin = CommonUtils.dp2px(this, 12);
        lp.rightMargin = CommonUtils.dp2px(this, 0);
        lp.topMargin = CommonUtils.dp2px(this, 12);
        lp.bottomMargin = CommonUtils.dp2px(this, 0);
        if (selectedStores != null && selectedStores.size() > 0) {
            shopFlowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < selectedStores.size(); i++) {
                final AddLineStore s = selectedStores.get(i);
                final TextView tv = new TextView(this);
                // The tag holds the shop id so that today's removal can match entries by id rather
                // than by position.
                tv.setTag(s.getShopId());
                // Names longer than five characters show only their first five; for example, an
                // eight-character name shows its first five characters.
                if (!TextUtils.isEmpty(s.getShopName()) && s.getShopName().length() > 5) {
                    tv.setText(s.getShopName().substring(0, 5));
                } else if (!TextUtils.isEmpty(s.getShopName())) {
                    tv.setText(s.getShopName());
                } else {
                    tv.setText("");
                }
                tv.setTextSize(CommonUtils.dp2px(this, 4));
                tv.setTextColor(ContextCompat.getColor(this, R.color.c_2E2D2D));
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.icon_tag_close), null);
                tv.setCompoundDrawablePadding(12);
                tv.setPadding(CommonUtils.dp2px(this, 12), CommonUtils.dp2px(this, 8), CommonUtils.dp2px(this, 8), CommonUtils.dp2px(this, 7));
                tv.setBackgroundResource(R.drawable.textview_bg);
                shopFlowLayout.addView(tv, lp);
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing until a date is shown; it first drops the shop from
                        // the singleton's checked set, and a non-numeric shop id is caught and
                        // printed so the removal below still runs.
                        if (dateView != null) {
                            final String planDay = dateView.getText().toString();
                            if (!DateValidator.isEmpty(planDay)) {
                                try {
                                    MapShopParam.getInstance()
                                            .removeCheckStore(Integer.parseInt(selectedStores.get(position).getShopId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // For any day other than today, the entry at this tag's position
                                // is removed from both lists, whether it was loaded or newly
                                // added.
                                if (!planDay.equals(DateUtils2.today())) {
                                    selectedStores.remove(position);
                                    selectedShops.remove(position);
                                    refreshShopTags();

                                } else {
                                    // for today's plan only shops added in this session can be removed
                                    if (selectedStores != null && selectedStores.size() > 0) {
                                        Iterator<AddLineStore> it = selectedStores.iterator();
                                        while (it.hasNext()) {
                                            AddLineStore item = it.next();
                                            if (item.isNewEdit() && !TextUtils.isEmpty(item.getShopId()) && item.getShopId().equals(v.getTag().toString())) {
                                                it.remove();
                                            }
                                        }
                                    }
                                    refreshShopTags();
                                }
                            }
                        }
                    }
                });
            }

            // The delete-all row appears only when the executor date string sorts after today's
            // yyyy-MM-dd string; zero-padded dates in that format sort in calendar order, so a
            // later day compares greater.
            String todayLong = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");
            String executorTime = null;
            if (executor != null && executor.getDate() != null) {
                executorTime = executor.getDate();
            }
            if (executorTime != null && executorTime.compareTo(todayLong) > 0) {
                deleteAllLayout.setVisibility(View.VISIBLE);
                // Delete-all empties the singleton's selected and checked lists along with
                // selectedStores, then redraws, which hides the row again.
                deleteAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedStores != null && selectedStores.size() > 0) {
                            MapShopParam.getInstance().clearSelectShops();
                            MapShopParam.getInstance().clearCheckShops();
                            selectedStores.clear();
                            refreshShopTags();
                        }
                    }
                });
            } else {
                deleteAllLayout.setVisibility(View.GONE);
            }
        } else {
            // With no stores, both the tag area and the delete-all row are hidden.
            shopFlowLayout.setVisibility(View.GONE);
            deleteAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Remark and executor name are filled only when editing an existing plan, but the tags are
     * redrawn whenever a plan is loaded.
     */
    private void fillPlanFields() {
        if (planInfo != null) {
            if (!TextUtils.isEmpty(planId) && !"0".equals(planId)) {
                remarkEdit.setText(planInfo.getVisitDesc());
                visitNameView.setText(planInfo.getExecutorName());
            }
            refreshShopTags();
        }
    }

    private void submitPlan(String remark, String date, ArrayList<AddLineStore> shops,
                            String planId) {
        String methodFun;
        // An empty plan id selects the save function; any other value selects the edit function
        // and is sent along as the plan id.
        if (TextUtils.isEmpty(planId)) {
            methodFun = FunctionIds.visitSaveFunction;
        } else {
            methodFun = FunctionIds.visitEditFunction;
        }
        // The emptiness check applies only to new plans; edits may be sent with no stores.
        if (storeRequired && (shops == null || (shops != null && shops.size() == 0)))
            MessageUtils.showToast(this, "\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u5e97\u94fa");
        else {
            // The request body is built from selectedStores through buildStoreInfoList; both
            // callers pass that same list as shops, so the check and the body agree.
            String param = RequestParams.buildStoreListParams(remark, date, buildStoreInfoList(), planId);
            // bindToLifecycle ties the request to this activity so its result is dropped once the
            // activity ends; a failure only prints the stack trace and leaves the screen open.
            ServiceFactory.create(ApiService.class, "")
                    .getBaseData(methodFun, param)
                    .compose(new ResponseTransformer<com.nordarex.qipei.diqin.visit.entity.BaseDataResult>())
                    .compose(new LoadingTransformer<com.nordarex.qipei.diqin.visit.entity.BaseDataResult>
                            (this, false, true, methodFun))
                    .compose(bindToLifecycle())
                    .subscribe(new RequestObserver<com.nordarex.qipei.diqin.visit.entity.BaseDataResult>(
                            AddNewPlanActivity.this, AddNewPlanActivity.this, true, true) {

                        @Override
                        public void onSuccess(com.nordarex.qipei.diqin.visit.entity.BaseDataResult result) {
                            onSubmitSuccess(result);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // Sets RESULT_OK before finishing so the caller's onActivityResult can
                        // tell a saved plan from a cancelled screen.
                        public void onSubmitSuccess(com.nordarex.qipei.diqin.visit.entity.BaseDataResult result) {
                            setResult(RESULT_OK);
                            AddNewPlanActivity.this.finish();

                        }
                    });
        }
    }


    /**
     * Returns null rather than an empty list when nothing is selected. Store id and rank are
     * parsed from their strings; a non-numeric value throws NumberFormatException, which nothing
     * here catches.
     */
    private ArrayList<StoreInfo> buildStoreInfoList() {
        ArrayList<StoreInfo> storeList;
        if (selectedStores == null || selectedStores.size() == 0) {
            storeList = null;
        } else {
            storeList = new ArrayList<>();
            for (AddLineStore s : selectedStores) {
                StoreInfo natical = new StoreInfo();
                if (!TextUtils.isEmpty(s.getStoreId())) {
                    natical.setStoreId(Long.parseLong(s.getStoreId()));
                }
                if (s.getRank() != null) {
                    natical.setRank(Integer.parseInt(s.getRank()));
                }
                storeList.add(natical);
            }
        }
        return storeList;
    }

    /**
     * Sends the executor date, which may be null, plus the lat and lng saved in preferences; the
     * "diqin_visit_mylist" label serves both as the method name and as the loading key.
     */
    private void loadPlanDetail(final String planId) {
        if (TextUtils.isEmpty(planId) || "0".equals(planId)) {
        } else {
            String date = null;
            if (executor != null) {
                date = executor.getDate();
                Log.d(TAG, "======executor.getDate()===" + executor.getDate());
            }
            String myPlayLabel = "diqin_visit_mylist";
            String params = RequestParams.buildVisitQueryParams(planId, date, PreferenceUtil.getString("lat"), PreferenceUtil.getString("lng"));
            ServiceFactory.create(ApiService.class, "")
                    .getPlanInfo(myPlayLabel, params)
                    .compose(new ResponseTransformer<PlanInfoBeanNew>())
                    .compose(new LoadingTransformer<PlanInfoBeanNew>(this, false, true, myPlayLabel))
                    .compose(bindToLifecycle())
                    .subscribe(new RequestObserver<PlanInfoBeanNew>(AddNewPlanActivity.this, AddNewPlanActivity.this, true, true) {
                        @Override
                        public void onSuccess(PlanInfoBeanNew result) {
                            onPlanLoaded(result);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // On failure the whole scroll view is hidden on the posted runnable,
                            // leaving only the title bar.
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (planScrollView != null) {
                                            planScrollView.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        LogUtils2.logError("getPlanDetail_onError", e.getMessage());
                                    }
                                }
                            });
                        }

                        public void onPlanLoaded(PlanInfoBeanNew result) {
                            // A null result leaves the screen as it was, with no tags and no
                            // remark.
                            if (result != null) {
                                bindPlan(result);
                            }
                        }
                    });
        }
    }

    /**
     * A null argument keeps the previous planInfo; the lists are cleared and rebuilt only when the
     * plan list is non-empty, so an empty server list keeps the current selection.
     */
    public void bindPlan(PlanInfoBeanNew p) {
        if (p != null)
            planInfo = p;
        if (planInfo != null) {
            if (planInfo.getPlanList() != null && planInfo.getPlanList().size() > 0) {
                selectedShops.clear();
                selectedStores.clear();
                String executorName = planInfo.getExecutorName();
                for (int i = 0; i < planInfo.getPlanList().size(); i++) {
                    ShopBeanNew store = planInfo.getPlanList().get(i);
                    ShopBean ss = new ShopBean();
                    // The server store id is used as both the shop id and the store id, which
                    // keeps later merges deduplicating against loaded stores.
                    ss.setShopId((int) store.getStoreId());
                    ss.setShopName(store.getStoreName());
                    ss.setBossName(executorName);
                    ss.setAddress(store.getStoreAddress());

                    AddLineStore s = new AddLineStore();
                    s.setStoreId(Long.toString(store.getStoreId()));
                    s.setShopName(store.getStoreName());
                    s.setShopId(Long.toString(store.getStoreId()));
                    s.setRank(Integer.toString(store.getRank()));
                    // Loaded stores are marked as not newly edited, so on today's plan their tags
                    // cannot be removed; their rank comes from the server.
                    s.setNewEdit(false);
                    selectedStores.add(s);

                    selectedShops.add(ss);
                }
            }
        }
        // Runs even when the plan list is empty so the remark and executor name still show.
        fillPlanFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both shared singleton lists so the next screen that uses MapShopParam starts
        // with nothing selected.
        MapShopParam.getInstance().getSelectShopList().clear();
        MapShopParam.getInstance().getCheckShopList().clear();
    }

    /**
     * Runs on every resume, including the first one after onCreate and the one after returning
     * from the picker; a shop can therefore arrive here and through mergeSelectedShops, and the id
     * check keeps only one entry.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<ShopBean> shopBeans = MapShopParam.getInstance().getCheckShopList();
        if (shopBeans != null && shopBeans.size() > 0) {
            for (int i = 0; i < shopBeans.size(); i++) {
                boolean mergeable = true;
                ShopBean bean = shopBeans.get(i);
                for (AddLineStore store : selectedStores) {
                    if (String.valueOf(bean.getShopId()).equals(store.getShopId())) {
                        mergeable = false;
                        break;
                    }
                }
                if (mergeable) {
                    AddLineStore ss = new AddLineStore();
                    // The rank is the shop's index in the checked list plus one, so the first
                    // checked shop that is not yet selected gets rank "1" only if it is first in
                    // that list.
                    ss.setRank(String.valueOf((i + 1)));
                    ss.setShopId(String.valueOf(bean.getShopId()));
                    ss.setShopName(bean.getShopName());
                    ss.setStoreId(String.valueOf(bean.getShopId()));
                    ss.setNewEdit(true);
                    selectedStores.add(ss);
                    if (!selectedShops.contains(bean)) {
                        selectedShops.add(bean);
                    }
                }
            }
            refreshShopTags();
        }
    }

}
