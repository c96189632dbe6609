/*
 * Shows a paged list of stores for clock-in, ten per request, filtered by a four-level area path
 * (province, city, district, town) and a search keyword. AddressPresenter2 loads each level's area
 * list into areaMap, keyed by the level as a string. Tapping a tab opens a popup over that level's
 * list. Picking an entry resets the deeper tabs, rebuilds areaPath and reloads page 1 through
 * ShopPlanPresenter. EventBus events can also replace areaMap, selectedLevel and selectedAreas,
 * and a posted list of chosen areas rebuilds areaPath from addressData; both presenters are
 * created lazily, and each request site calls its init method first.
 */
package com.nordarex.qipei.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PlanListActivity;
import com.nordarex.qipei.activity.StaffClockInStoresActivity;
import com.nordarex.qipei.adapter.MyStoreAdapter;
import com.nordarex.qipei.adapter.ShopTabAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AddShopPlanDataBean;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.bean.ParrsingTextToAddressBean;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.bean.ShopAddDataBean;
import com.nordarex.qipei.bean.ShopTabBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.presenter.AddressPresenter2;
import com.nordarex.qipei.presenter.ShopPlanPresenter;
import com.nordarex.qipei.utils.AreaPopupWindow2;
import com.nordarex.qipei.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * Every list request reads the same shared filter state: pageNo, pageSize, areaPath and keyword.
 * Any handler that changes a filter resets pageNo to 1 before it asks for data.
 */
public class StaffStoreFragment extends BaseFragment implements View.OnClickListener{


    private MyStoreAdapter storeAdapter;
    /**
     * The adapter is built on this same list. A page-1 response clears it and later pages append,
     * and the row click handlers index it by adapter position.
     */
    private ArrayList<ClockInShopListBean.DataBeanX.DataBean> stores = new ArrayList<>();
    private Dialog permissionDialog;
    private TimePickerView datePicker;

    private EditCancelView searchView;
    private RecyclerView storeRecyclerView;
    public SmartRefreshLayout refreshLayout;

    private RecyclerView tabRecyclerView;
    private ShopTabAdapter tabAdapter;
    /**
     * One tab per area level, so the list index is also the level (0 to 3). An id of -1 marks a
     * tab with no area chosen.
     */
    private  ArrayList<ShopTabBean> tabs = new ArrayList<>();

    private ShopPlanPresenter presenter;
    /**
     * Starts at 1, is set back to 1 on every new filter or refresh, and goes up by one on each
     * load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Chosen area ids joined by "-". For example, a province id of 11 and a city id of 1101 give
     * "11-1101". An empty string sends the request with no area filter.
     */
    private String areaPath = "";
    private String keyword = "";
    /**
     * Keys "0" to "3" hold the list shown for that tab. Entry 0 of each loaded list is the
     * inserted "全部" item with id -1.
     */
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap = new HashMap<>();
    private int selectedLevel = -1; // 当前选中的行政等级（-1未选中）：0-省，1-市，2-区，3-镇
    private ArrayList<AddressAreaListBean.DataBean> selectedAreas = new ArrayList<>(); // 最后一次选中的层级数组
    /**
     * Its province, city and district ids decide which entries onAreasLoaded marks and whether it
     * chains to the next level. getAddress(ArrayList) overwrites it.
     */
    private AddressListDateBean.DataListBean addressData;

    /**
     * Creates the presenter only once. Its callbacks write to stores and storeAdapter, so initView
     * must have built the adapter before any reply arrives.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new ShopPlanPresenter(activity, new ShopPlanPresenter.ShopPlanView() {
                @Override
                public void onClockInShopListLoaded(ClockInShopListBean bean) {
                    // A first-page reply replaces the list and any later page appends to it. For
                    // this reason a refresh or a new filter must set pageNo to 1 before
                    // requesting.
                    if (pageNo == 1) {
                        stores.clear();
                    }
                    // If the reply has no data, nothing is added, but the adapter is still given
                    // the list. On page 1 that list is now empty.
                    if (bean.getData()!=null && bean.getData().getData() != null) {
                        stores.addAll(bean.getData().getData());
                    }
                    storeAdapter.setStores(stores);
                    if (refreshLayout != null) {
                        // The error callback below makes the same two calls, so success and
                        // failure end the same way.
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void onShopListError(String error) {
                    // On failure the list is left untouched, and pageNo keeps the value the
                    // request used.
                    if (refreshLayout != null) {
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void onAddShopPlanLoaded(AddShopPlanDataBean bean) {
                    // Shows the server's message for the add-to-plan result as a toast.
                    MessageUtils.showToast(activity,bean.getMsg());
                }

                @Override
                public void onAddShopPlanError(String error) {
                    MessageUtils.showToast(activity,error);
                }
            });
        }
    }


    /**
     * 获取实例
     *
     * @param param 以 inTheAuditDataBean 存入参数
     */
    public static Fragment newInstance(String param) {
        Bundle args = new Bundle();
        StaffStoreFragment fragment = new StaffStoreFragment();
        // The argument is stored under the key "inTheAuditDataBean", and PAGE_ID is set on the
        // instance before it is returned.
        args.putString("inTheAuditDataBean", param);
        fragment.setArguments(args);
        fragment.PAGE_ID = "sxMineStore";
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_store;
    }
    @Override
    protected void initView() {
        // Four placeholder tabs in level order, each with id -1. The reset loop and the areaPath
        // builder depend on this order.
        tabs.add(new ShopTabBean("选择省", -1, false));
        tabs.add(new ShopTabBean("选择市", -1, false));
        tabs.add(new ShopTabBean("选择区", -1, false));
        tabs.add(new ShopTabBean("选择镇", -1, false));


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tabRecyclerView = (RecyclerView) findViewById(R.id.tab_recyclerview);
        // Four columns keep all four level tabs on one row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(activity,4));
        tabAdapter = new ShopTabAdapter(activity, tabs);
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener(new ShopTabAdapter.ShopTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // A tab opens only when the level above it has an area chosen. For example,
                // tapping the city tab (1) while the province tab's id is still -1 only shows a
                // toast. The province tab (0) is never blocked.
                if (position > 0 && tabs.get(position - 1).getId() == -1) {
                    MessageUtils.showToast(activity, "请先选择上一级地址");
                } else {
                    // Flips the tapped tab and clears all others, so tapping an already
                    // highlighted tab turns it off again.
                    for (int i = 0; i < tabs.size(); i++) {
                        if (i == position) {
                            tabs.get(i).setSelect(!tabs.get(i).isSelect());
                        } else {
                            tabs.get(i).setSelect(false);
                        }
                    }
                    tabAdapter.setTabs(tabs);
                    // The popup opens only when the level has more than one entry. Because entry 0
                    // is the inserted "全部", a level holding just that item, or one not loaded yet,
                    // shows nothing.
                    if (areaMap.get(position + "") != null && areaMap.get(position + "").size() > 1) {
                        new AreaPopupWindow2(activity, tabRecyclerView, areaMap.get(position + ""), new AreaSelectCallback() {
                            @Override
                            public void onAreaSelected(AddressAreaListBean.DataBean dataBean) {
                                // The tab takes the picked name and id. Picking "全部" stores id -1,
                                // so the tab counts as unchosen both for the next tab's check and
                                // for areaPath.
                                tabs.get(position).setNameStr(dataBean.getAreaName());
                                tabs.get(position).setId(dataBean.getAreaId());
                                tabs.get(position).setSelect(false);
                                tabAdapter.setTabs(tabs);

                                // Marks the matching entry in this level's list by comparing area
                                // ids.
                                for (int i = 0; i < areaMap.get(position + "").size(); i++) {
                                    if (areaMap.get(position + "").get(i).getAreaId() == dataBean.getAreaId()) {
                                        areaMap.get(position + "").get(i).setSeclct(true);
                                    }
                                }

                                initAddressPresenter();
                                // Only a nonzero id requests the next level. The level passed is
                                // position + 1, so the reply is stored under that key in areaMap.
                                if (dataBean.getAreaId() != 0) {
                                    // 加载下一级区域
                                    addressPresenter.loadAreas(String.valueOf(position + 1), dataBean.getAreaId() + "");
                                }
                                // 重置后续层级的tab
                                for (int i = position + 1; i < tabs.size(); i++) {
                                    // The loop starts after position, so the i == 0 branch is
                                    // never reached. Each deeper tab goes back to its placeholder
                                    // text and id -1, which forces the user to choose those levels
                                    // again.
                                    if (i == 0) {
                                        tabs.get(i).setNameStr("选择省");
                                        tabs.get(i).setId(-1);
                                    }
                                    if (i == 1) {
                                        tabs.get(i).setNameStr("选择市");
                                        tabs.get(i).setId(-1);
                                    }
                                    if (i == 2) {
                                        tabs.get(i).setNameStr("选择区");
                                        tabs.get(i).setId(-1);
                                    }
                                    if (i == 3) {
                                        tabs.get(i).setNameStr("选择镇");
                                        tabs.get(i).setId(-1);
                                    }
                                }

                                // Rebuilds the path from the tabs, skipping ids of -1. For
                                // example, tab ids [11, 1101, -1, -1] give "11-1101".
                                areaPath = "";
                                for (int i = 0; i < tabs.size(); i++) {
                                    if (tabs.get(i).getId() != -1) {
                                        if (i == 0) {
                                            areaPath = tabs.get(i).getId()+"";
                                        } else {
                                            areaPath =areaPath +"-"+ tabs.get(i).getId();
                                        }
                                    }
                                }
                                // A changed area starts the list again from the first page.
                                pageNo = 1;
                                initPresenter();
                                presenter.getClockInShopList(pageNo, pageSize, areaPath, keyword);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling only removes the highlight. The tab keeps its earlier
                                // name and id.
                                tabs.get(position).setSelect(false);
                                tabAdapter.setTabs(tabs);
                            }
                        }).show(tabRecyclerView);
                    }
                }
            }
        });


        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        storeRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));



        searchView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        storeAdapter = new MyStoreAdapter(activity,stores);
        storeRecyclerView.setAdapter(storeAdapter);

        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0.f);
        refreshLayout.d(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page with unchanged filters. The reply is appended because
                // pageNo is now above 1.
                pageNo++;
                initPresenter();
                presenter.getClockInShopList(pageNo, pageSize, areaPath, keyword);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1, which replaces the list.
                pageNo = 1;
                initPresenter();
                presenter.getClockInShopList(pageNo, pageSize, areaPath, keyword);
            }
        });
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {

            @Override
            public void onTextChanged(String keyword) {
                // Clearing the text reloads page 1 with no keyword. Non-empty text waits for the
                // search action on the keyboard.
                if(TextUtils.isEmpty(keyword)){
                    pageNo = 1;
                    // The parameter hides the field of the same name, so the field is set through
                    // StaffStoreFragment.this.
                    StaffStoreFragment.this.keyword = "";
                    initPresenter();
                    presenter.getClockInShopList(pageNo, pageSize, areaPath, StaffStoreFragment.this.keyword);
                }
            }

            @Override
            public void onTextSubmit(String keyword) {

            }

            @Override
            public void onCancel() {

            }
        });
        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The field is set on any editor action, not only search. Later load-more and area
                // requests then use this text as well.
                keyword = searchView.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    MessageUtils.showToast(activity,"请输入要搜索的门店名称");
                    // Returning true consumes the action, so an empty search only shows the toast.
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //搜索功能
                    pageNo = 1;
                    initPresenter();
                    presenter.getClockInShopList(pageNo, pageSize, areaPath, keyword);
                    // Returns false so the default handling of the action still runs after the
                    // page-1 search is sent.
                    return false;
                }
                return false;
            }
        });


    }

    /**
     * Uses the decor view's window token to close the soft keyboard. peekDecorView returns null
     * when no decor view exists yet, and then nothing happens.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    @Override
    protected void initData() {
        // Registers the getAddress subscribers. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        initAddressPresenter();
        // Requests level 0 with an empty parent id. Its reply can chain down the levels in
        // onAreasLoaded.
        addressPresenter.loadAreas(String.valueOf(0), "");
        // onAreasLoaded reads the ids of this bean to mark entries and to decide whether to load
        // the next level.
        addressData = new AddressListDateBean.DataListBean();

        // The first page of stores is requested together with the area load.
        initPresenter();
        presenter.getClockInShopList(pageNo, pageSize, areaPath, keyword);

        storeAdapter.setOnStoreClickListener(new MyStoreAdapter.StoreClickListener() {
            @Override
            public void onGoCardClick(int position) {
                // position indexes stores, the same list the adapter displays.
                ClockInShopListBean.DataBeanX.DataBean store = stores.get(position);
                StaffClockInStoresActivity.start(activity,store);
            }

            @Override
            public void onDetailClick(int position) {
                ClockInShopListBean.DataBeanX.DataBean store = stores.get(position);
                // Copies the store id, tgmv and name into a plan-list bean for PlanListActivity.
                PlanListDataBean.DataBean.ShopListBean shopListBean = new PlanListDataBean.DataBean.ShopListBean();
                shopListBean.setStoreId(store.getStoreId());
                shopListBean.setTgmv(store.getTgmv());
                shopListBean.setName(store.getName());
                PlanListActivity.start(activity,shopListBean);
            }

            @Override
            public void onMoreClick(int position) {
                ClockInShopListBean.DataBeanX.DataBean store = stores.get(position);
                // When a date is picked, hides the keyboard and sends that date, formatted by
                // formatDate, with this row's store id to add the store to a plan.
                datePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        hideKeyboard();
                        initPresenter();
                        presenter.getAddShopPlan(formatDate(date),
                                "" + store.getStoreId());
                    }
                }).e(getResources().getColor(R.color.color_333333))
                        .a(getResources().getColor(R.color.user_title_color))
                        .b(getResources().getColor(R.color.color_999999))
                        .d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white))
                        .b("取消")
                        .a("+加入")
                        .g(15)
                        .f(18)
                        .c("加入打卡计划")
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                datePicker.e();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 100. For each denied permission whose rationale call returns
        // false, any dialog still showing is dismissed first, so the field tracks at most one
        // dialog.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // permission denied!
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permissions[i])) {
                        // 用户选择了禁止不再询问
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            // An IllegalArgumentException from dismiss is caught and printed, so
                            // the new dialog is still created and shown.
                            try {
                                permissionDialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        permissionDialog = PermissionUtils.createPermissionDialog(activity, permissions[i]);
                        permissionDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshData() {
    }

    /**
     * Formats with "yyyy-MM-dd": a four-digit year, then a two-digit month and day, joined by
     * hyphens. A null date is formatted as the current time.
     */
    public String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long curTime = System.currentTimeMillis();
        if (date == null) {
            return dateFormat.format(new Date(curTime));
        }
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }
    private AddressPresenter2 addressPresenter;

    /**
     * Creates the area presenter once. Of its callbacks, only onAreasLoaded does any work here.
     */
    public void initAddressPresenter() {
        if (addressPresenter == null) {
            addressPresenter = new AddressPresenter2(activity, new AddressPresenter2.AddressView() {
                @Override
                public void onAreasLoaded(AddressAreaListBean bean, String areaLevel) {
                    if (bean.getData() != null) {
                        // Puts the "全部" entry with id -1 at the front so each level can be reset.
                        bean.getData().add(0,new AddressAreaListBean.DataBean(-1,"全部"));

                        // Walks backwards so that removing an entry does not shift the entries
                        // still to be checked.
                        for (int i = bean.getData().size()-1; i >= 0; i--) {
                            if (bean.getData().get(i).getAreaName().equals("港澳") ||"海外".equals(bean.getData().get(i).getAreaName()) || "钓鱼岛".equals(bean.getData().get(i).getAreaName()) ||"台湾".equals(bean.getData().get(i).getAreaName())){
                                bean.getData().remove(i);
                            }
                        }
                    }
                    // The list is stored before the empty check. A reply with no data therefore
                    // still puts null into areaMap for that level, and the tab click treats that
                    // as nothing to show.
                    areaMap.put(areaLevel + "", bean.getData());
                    if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                        return;
                    }
                    // Levels 0 to 2 each mark the entry whose id matches addressData, add it to
                    // selectedAreas, and request the next level when that id is nonzero. This
                    // chains levels 0, 1, 2 and 3. A reply for level "3" matches no case, so the
                    // chain stops there.
                    switch (areaLevel) {
                        case "0":
                            selectedLevel = 0;
                            for (int i = 0; i < areaMap.get(areaLevel + "").size(); i++) {
                                if (areaMap.get(areaLevel + "").get(i).getAreaId() == addressData.getProvinceId()) {
                                    areaMap.get(areaLevel + "").get(i).setSeclct(true);
                                    selectedAreas.add(areaMap.get(areaLevel + "").get(i));
                                }
                            }
                            if (addressData.getProvinceId() != 0) {
                                // 已有选中的省，加载下一级区域
                                addressPresenter.loadAreas(String.valueOf(1), addressData.getProvinceId() + "");
                            }
                            break;
                        case "1":
                            selectedLevel = 1;
                            for (int i = 0; i < areaMap.get(areaLevel + "").size(); i++) {
                                if (areaMap.get(areaLevel + "").get(i).getAreaId() == addressData.getCityId()) {
                                    areaMap.get(areaLevel + "").get(i).setSeclct(true);
                                    selectedAreas.add(areaMap.get(areaLevel + "").get(i));
                                }
                            }
                            if (addressData.getCityId() != 0) {
                                // 已有选中的市，加载下一级区域
                                addressPresenter.loadAreas(String.valueOf(2),addressData.getCityId() + "");
                            }
                            break;
                        case "2":
                            selectedLevel = 2;
                            for (int i = 0; i < areaMap.get(areaLevel + "").size(); i++) {
                                if (areaMap.get(areaLevel + "").get(i).getAreaId() == addressData.getCountryId()) {
                                    areaMap.get(areaLevel + "").get(i).setSeclct(true);
                                    selectedAreas.add(areaMap.get(areaLevel + "").get(i));
                                }
                            }
                            if (addressData.getCountryId() != 0) {
                                // 已有选中的区，加载下一级区域
                                addressPresenter.loadAreas(String.valueOf(3), addressData.getCountryId() + "");
                            }
                            break;
                    }
                }

                @Override
                public void onAreaError(String error) {
                }

                @Override
                public void onAddressAdded(ShopAddDataBean bean) {

                }

                @Override
                public void onAddAddressError(String error) {

                }

                @Override
                public void onAddressUpdated(UpdateAddressBean bean) {

                }

                @Override
                public void onUpdateAddressError(String error) {

                }

                @Override
                public void onAddressParsed(ParrsingTextToAddressBean bean) {

                }

                @Override
                public void onParseError(String error) {

                }

            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> map) {
        // Replaces the whole map with the posted one. Any HashMap of this type posted on the bus
        // arrives here.
        areaMap = map;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Integer position) {
        // Any Integer posted on the bus becomes the selected level.
        selectedLevel = position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> datas) {
        // The posted list replaces selectedAreas even when it is null. Only a non-null list resets
        // the address and reloads.
        selectedAreas = datas;
        if (datas != null) {
            // Clears all four levels first, so a shorter list leaves the deeper levels at 0. For
            // example, with two entries the district and town ids stay 0.
            addressData.setProvinceId(0);
            addressData.setProvinceName("");
            addressData.setCityId(0);
            addressData.setCityName("");
            addressData.setCountryId(0);
            addressData.setCountryName("");
            addressData.setStreetId(0L);
            addressData.setStreetName("");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < datas.size(); i++) {
                // The list index decides the level: 0 is province, 1 city, 2 district and 3 town.
                // Entries beyond index 3 only add to the full address.
                switch (i) {
                    case 0:
                        addressData.setProvinceId(datas.get(i).getAreaId());
                        addressData.setProvinceName(datas.get(i).getAreaName());
                        break;
                    case 1:
                        addressData.setCityId(datas.get(i).getAreaId());
                        addressData.setCityName(datas.get(i).getAreaName());
                        break;
                    case 2:
                        addressData.setCountryId(datas.get(i).getAreaId());
                        addressData.setCountryName(datas.get(i).getAreaName());
                        break;
                    case 3:
                        addressData.setStreetId(datas.get(i).getAreaId());
                        addressData.setStreetName(datas.get(i).getAreaName());
                        break;
                }
                // Area names are joined with no separator.
                stringBuffer.append(datas.get(i).getAreaName());
            }
            addressData.setFullAddress(stringBuffer.toString());

            // Unlike the path built from the tabs, this path always has four parts, including
            // zeros. For example, province 11 and city 1101 with no district or town give
            // "11-1101-0-0".
            areaPath = addressData.getProvinceId()+"-"+addressData.getCityId()+"-"+
            addressData.getCountryId()+"-"+addressData.getStreetId();
            pageNo = 1;
            initPresenter();
            presenter.getClockInShopList(pageNo, pageSize, areaPath, keyword);
        }
    }

    /**
     * Passed to AreaPopupWindow2. onAreaSelected receives the picked entry, and the fragment
     * treats onCancel as only removing the tab's highlight.
     */
    public interface AreaSelectCallback {
        void onAreaSelected(AddressAreaListBean.DataBean dataBean);

        void onCancel();
    }
}
