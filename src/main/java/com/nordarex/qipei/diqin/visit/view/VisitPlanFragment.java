/*
 * Shows one day's visit plan: a header with the executor's name, finished and total counts and
 * finish ratio, above a list of shops. Each resume fetches the plan from the server, and
 * updatePlanInfo posts a UI update that refills shopList (shops with a plan status go last),
 * switches between list and empty layout, notifies the listener and copies shopList into
 * selectedShops. Deleting a shop, allowed only for future dates, removes it from the local lists;
 * handleAction(1) then saves the remaining selectedShops and fetches the list again. setData
 * should run before the first fetch, because the query reads date.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseFragment;
import com.nordarex.qipei.diqin.utils.DateValidator;
import com.nordarex.qipei.diqin.visit.adapter.ShopPlanAdapter;
import com.nordarex.qipei.diqin.visit.commonview.ConfirmDialog;
import com.nordarex.qipei.diqin.visit.entity.BaseDataResult;
import com.nordarex.qipei.diqin.visit.entity.PlanInfoBean;
import com.nordarex.qipei.diqin.visit.entity.PlanInfoBeanNew;
import com.nordarex.qipei.diqin.visit.entity.SelectBean;
import com.nordarex.qipei.diqin.visit.entity.ShopBeanNew;
import com.nordarex.qipei.diqin.visit.entity.StoreInfo;
import com.nordarex.qipei.diqin.visittask.VisitPlanDetailNewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * The hosting activity must be a VisitPlanActivity, because onCreateView casts it; the fragment is
 * both the add-button click listener and the adapter's shop action listener.
 */
public class VisitPlanFragment extends DQBaseFragment implements View.OnClickListener,ShopPlanAdapter.ShopActionListener {

    private ListView listView;
    private ShopPlanAdapter adapter;
    private TextView nameText, ratioText, finishText, shopNumText, shopNameText, addPlanButton;
    /**
     * Source of the store list sent on save; refilled from shopList after each load and trimmed on
     * delete.
     */
    private ArrayList<ShopBeanNew> selectedShops;
    /**
     * The adapter holds this list instance, so it is changed in place and never reassigned after
     * setupAdapter.
     */
    private List<ShopBeanNew> shopList;
    private View headView;
    /**
     * Plan date as yyyy-MM-dd; future checks compare it as a string with today's date, so it must
     * use the same zero-padded format.
     */
    private String date;
    private List<PlanInfoBean.PlanShopBean> planShops;
    private PlanInfoListener listener;
    /**
     * Starts as an empty bean, so the add-plan click and a save have an object before the first
     * load; each load replaces it.
     */
    private PlanInfoBeanNew planInfo = new PlanInfoBeanNew();
    private ConfirmDialog dialog;
    private VisitPlanActivity activity2;
    /**
     * Sent as strings in the plan query; both stay 0 until setLocation is called.
     */
    private double latitude = 0;
    private double longitude = 0;
    private LinearLayout noDataLayout;
    /**
     * When true and the plan has no shops, the add-plan button is made unclickable and drawn gray.
     */
    private boolean readOnly;
    protected SelectBean selectBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_plandetail, container, false);
        // Inflated without a parent because setupAdapter attaches it as the list header.
        headView = LayoutInflater.from(activity).inflate(R.layout.layout_visit_head, null, false);
        shopNumText = headView.findViewById(R.id.tv_shop_num);
        nameText = headView.findViewById(R.id.tv_name);
        ratioText = headView.findViewById(R.id.tv_ratio);
        finishText = headView.findViewById(R.id.tv_finsh);

        listView = root.findViewById(R.id.lv_list);
        shopNameText = root.findViewById(R.id.tv_shop_name);
        addPlanButton = root.findViewById(R.id.tv_add_plan);
        noDataLayout = root.findViewById(R.id.LL_nodata);
        activity2 = (VisitPlanActivity) activity;

        // Must run after listView and headView are assigned, since setupAdapter uses both.
        initView2();
        initDialog();
        return root;
    }

    @Override
    protected void refreshFragment() {
        super.refreshFragment();
    }

    protected void initView2() {
        shopList = new ArrayList<>();
        selectedShops = new ArrayList<>();
        planShops = new ArrayList<>();
        setupAdapter();
        if (activity2 == null) activity2 = (VisitPlanActivity) activity;
        addPlanButton.setOnClickListener(this);
    }

    @Override
    public void refreshData()  {

    }

    /**
     * 设置列表界面adapter
     */
    private void setupAdapter() {
        adapter = new ShopPlanAdapter(this, shopList);
        // The header is added before setAdapter; older ListView versions reject addHeaderView
        // after an adapter is set.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Zero-padded yyyy-MM-dd strings sort like dates, so a plan one day after today compares
     * greater and gives true; today itself compares equal and gives false, and null gives false.
     */
    private boolean isFutureDate(String dateString) {
        if (dateString != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String today = df.format(new Date());
            return today.compareTo(dateString) < 0;
        }
        return false;
    }

    /**
     * Same future test as isFutureDate, but a null date stores false; the result goes to
     * preferences under the key as spelled, so any reader must use that exact key.
     */
    private void recordFutureFlag() {
        boolean isFuture = false;
        if (date != null){
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String today = df.format(new Date());
            isFuture = today.compareTo(date) < 0;
        }
        PreferenceUtil.putBoolean("isFeture",isFuture);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_plandetail;
    }


    @Override
    public void onShopClick(ShopBeanNew shopBean, int position) {
        // Opens the shop's detail with the plan id, store id, list position, plan date and the
        // shop's history-close flag.
        VisitPlanDetailNewActivity.startWithPlan(activity, planInfo.getPlanId(), shopBean.getStoreId(), position, date, shopBean.getHistoryCloseShop());
    }

    @Override
    public void onShopDelete(ShopBeanNew datum, int position) {

        // Deletion is allowed only for a non-null future date; today or earlier shows a toast,
        // while a null date or a position past the end of shopList returns silently.
        if (date != null) {
            if(!isFutureDate(date)) {
                MessageUtils.showToast(getActivity().getApplicationContext(), "不能删除今天及以前的计划");
                return;
            }
            if (position > shopList.size() - 1) return;
        }else {
            return;
        }
        new MessageDialog
                .MessageDialogBuilder(activity)
                .setOtherMessage("任务删除后将不可恢复")
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                })
                .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Order matters: the shop leaves shopList by position, then planShops and
                        // selectedShops by store id, and only then does handleAction(1) build the
                        // save request from selectedShops.
                        shopList.remove(position);
                        adapter.notifyDataSetChanged();
                        removePlanShop(datum);
                        removeSelectedShop(datum);
                        handleAction(1);
                        MessageUtils.showToast(getActivity().getApplicationContext(), "");
                    }
                })
                .create().show();
    }

    /**
     * Removes only the first entry whose shop id equals the bean's store id; a null bean or store
     * id 0 does nothing. The break right after remove keeps the for-each iterator from throwing
     * ConcurrentModificationException.
     */
    private void removePlanShop(ShopBeanNew bean) {
        if (bean == null || bean.getStoreId() == 0) return;
        for (PlanInfoBean.PlanShopBean shopBean : planShops) {
            if (shopBean.getShopId() == bean.getStoreId()) {
                planShops.remove(shopBean);
                break;
            }
        }
    }


    /**
     * Same matching rule as removePlanShop, applied to selectedShops.
     */
    public void removeSelectedShop(ShopBeanNew bean) {
        if (bean == null || bean.getStoreId() == 0) return;
        for (ShopBeanNew shopBean : selectedShops) {
            if (shopBean.getStoreId() == bean.getStoreId()) {
                selectedShops.remove(shopBean);
                break;
            }
        }
    }


    /**
     * Both buttons of this dialog only dismiss it.
     */
    private void initDialog() {
        dialog = new ConfirmDialog(activity, R.style.Theme_Light_Dialog);
        dialog.setCancelText("");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText("");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Action 0 reloads the plan; action 1 saves the current selectedShops and reloads on success;
     * any other value does nothing.
     */
    public void handleAction(int action) {
        switch (action) {
            case 0:
                fetchPlanList();
                break;
            case 1:
                if (planInfo != null) {
                    String desc = planInfo.getVisitDesc();

                    String planId = String.valueOf(planInfo.getPlanId());
                    String functionId = TextUtils.isEmpty(planId)? FunctionIds.visitSaveFunction :FunctionIds.visitEditFunction;

                    // The store list is null, not empty, when no shops remain, so a save after
                    // deleting the last shop sends no store infos.
                    String param = RequestParams.buildStoreListParams(desc, date, buildStoreInfos(),planId);
                    ServiceFactory.create(ApiService.class, "").getBaseData(functionId, param)
                            .compose(new ResponseTransformer<>())
                            .compose(new LoadingTransformer<>(getActivity(), false, true, functionId))
                            .compose(bindToLifecycle())
                            .subscribe(new RequestObserver(getActivity(), this, false, true) {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResult((BaseDataResult) o);
                                }

                                public void handleResult(BaseDataResult result) {
                                    fetchPlanList();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    // A failed save only hides the progress indicator; the shop
                                    // already removed from the local lists stays removed until the
                                    // next load.
                                    if (isLoading()){
                                        hideProgeress();
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Copies each store id and rank in selectedShops order; returns null when selectedShops is
     * null or empty.
     */
    private ArrayList<StoreInfo> buildStoreInfos() {
        ArrayList<StoreInfo> infos = null;
        if (selectedShops != null && selectedShops.size() != 0) {
            infos = new ArrayList<>();
            for (ShopBeanNew shopBean : selectedShops) {
                StoreInfo info = new StoreInfo();
                info.setStoreId(shopBean.getStoreId());
                info.setRank(shopBean.getRank());
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Moves shops that already have a plan status to the end of the list.
     */
    private List<ShopBeanNew> sortByPlanStatus(List<ShopBeanNew> shopBeans){
        List<ShopBeanNew> shopBeanList = new ArrayList<>();
        if (shopBeans != null) {
            if (1 < shopBeans.size()) {
                for (ShopBeanNew bean : shopBeans){
                    if (bean.getPlanStatus() != null){
                        shopBeanList.add(bean);
                    }
                }
                if (shopBeanList != null && shopBeanList.size() > 0){
                    shopBeans.removeAll(shopBeanList);
                    shopBeans.addAll(shopBeanList);
                }
            }
        }else{
            shopBeans = null;
        }
        return shopBeans;
    }

    private void fetchPlanList() {
        // The first query argument is always null here; the coordinates are whatever setLocation
        // last stored, or 0.
        String param = RequestParams.buildVisitQueryParams(null,date, Double.toString(latitude),Double.toString(longitude));
        String functionId = "diqin_visit_mylist";
        ServiceFactory.create(ApiService.class, "").getPlanInfo(functionId, param)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(getActivity(),false,true,functionId))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(getActivity(),this,false,true) {
                    @Override
                    public void onSuccess(Object o) {
                        handlePlanInfo((PlanInfoBeanNew) o);
                    }

                    // A null result only hides the progress indicator and leaves the screen
                    // unchanged.
                    public void handlePlanInfo(PlanInfoBeanNew result) {
                        if (isLoading()){
                            hideProgeress();
                        }
                        if (result != null) updatePlanInfo(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (isLoading()){
                            hideProgeress();
                        }
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Counts are shown as plain numbers; the server's finish rate wins when present, and with no
     * rate and a total of 0 the ratio text is left unchanged.
     */
    private void updateHeader(PlanInfoBeanNew bean) {
        int fsPlanCount;
        String name = bean.getExecutorName();
        if (name != null) nameText.setText(name);
        fsPlanCount = bean.getFinishedPlanCount();
        finishText.setText(String.valueOf(fsPlanCount));
        int totalPlanCount = bean.getPlanCount();
        shopNumText.setText(String.valueOf(totalPlanCount));
        String ratio = bean.getFinishedRate();
        if (ratio != null) {
            ratioText.setText(ratio);
        } else {
            if (totalPlanCount > 0) {
                ratioText.setText(String.format("", fsPlanCount * 100f / totalPlanCount) + "%");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that arrive too soon after the previous one.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {

            case R.id.tv_add_plan:
                // Sends plan id 0 when there is no plan object, and starts the add screen with
                // request code 1001.
                long planId = planInfo!= null?planInfo.getPlanId():0;
                com.nordarex.qipei.diqin.visit.entity.Executor executor = activity2.buildExecutor();
                AddNewPlanActivity.start(activity2, String.valueOf(planId), executor,1001);
                break;
        }
    }

    public void setListener(PlanInfoListener planInfoListener) {
        this.listener = planInfoListener;
    }

    /**
     * A null selectBean is replaced with an empty one, and the future flag is written to
     * preferences at once for the new date.
     */
    protected void setData(String date, SelectBean selectBean,boolean readOnly) {
        this.date = date;
        this.selectBean =selectBean;
        if (this.selectBean == null){
            this.selectBean = new SelectBean();
        }
        this.readOnly = readOnly;
        recordFutureFlag();
    }

    /**
     * refreshData is empty here, so the new coordinates take effect at the next load, such as the
     * one in onResume.
     */
    public void setLocation(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        refreshData();
    }

    @Override
    public void onResume() {
        // Loading on every resume also refreshes the list after returning from the detail or
        // add-plan screen.
        super.onResume();
        handleAction(0);
    }

    public void updatePlanInfo(PlanInfoBeanNew bean ){
        planInfo.setExecutorName(bean.getExecutorName());
        planInfo.setFinishedPlanCount(bean.getFinishedPlanCount());
        planInfo.setFinishedRate(bean.getFinishedRate());
        planInfo.setPlanCount(bean.getPlanCount());
        planInfo.setPlanId(bean.getPlanId());
        List<ShopBeanNew> beans = bean.getPlanList();
        if (beans != null && beans.size() > 0){
            planInfo.setPlanList(bean.getPlanList());
        }
        planInfo.setVisitDesc(bean.getVisitDesc());
        // After the field copies above, planInfo becomes the fetched bean itself; the posted
        // runnable reads this field when it runs.
        planInfo = bean;
        if (planInfo != null){
            // All view changes go through the activity's postRunnable, so they run separately from
            // this callback.
            activity.postRunnable(new Runnable() {
                @Override
                public void run() {
                    updateHeader(planInfo);
                    if (planInfo.getPlanList() != null && planInfo.getPlanList().size() > 0) {
                        // The list is cleared and the adapter notified before the sorted items are
                        // added, so no old rows remain.
                        if(shopList.size()>0){
                            shopList.clear();
                        }
                        adapter.notifyDataSetChanged();
                        List<ShopBeanNew> shopBeanList = planInfo.getPlanList();
                        // The sort reorders the server's list object in place before its items are
                        // copied into shopList.
                        List<ShopBeanNew> shopBeans = sortByPlanStatus(shopBeanList);
                        shopList.addAll(shopBeans);
                        adapter.notifyDataSetChanged();
                        if (noDataLayout != null && listView != null){
                            noDataLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (shopNameText != null && planInfo != null){
                            if (!DateValidator.isEmpty(planInfo.getExecutorName())){
                                shopNameText.setText(String.format("", planInfo.getExecutorName(), activity.getString(R.string.no_plan)));
                            }
                        }
                        if (noDataLayout != null && listView != null) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            // The button style follows readOnly only when the plan is empty; in
                            // the list branch it is left as it was.
                            if (readOnly) {
                                addPlanButton.setClickable(false);
                                addPlanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_2E2D2D));
                                addPlanButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_stroke_gray));
                            } else {
                                addPlanButton.setClickable(true);
                                addPlanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.select_date_blue));
                                addPlanButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_stroke_2e94ff));
                            }
                        }
                    }
                    // The listener sees the plan only after the header and list have been updated.
                    if (listener != null && planInfo != null) {
                        listener.onPlanInfoUpdated(planInfo);
                    }
                    // selectedShops is set to match the displayed order, so the next save sends
                    // the shops as currently listed.
                    selectedShops.clear();
                    if (shopList.size() > 0)selectedShops.addAll(shopList);
                }
            });
        }
    }

    /**
     * Implemented by the host to receive each loaded plan, called on the posted UI update.
     */
    public interface PlanInfoListener {
        void onPlanInfoUpdated(PlanInfoBeanNew bean);
    }
}
