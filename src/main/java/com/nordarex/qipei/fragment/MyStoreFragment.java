/*
 * Shows the user's stores as a paged, pull-to-refresh list, filtered by a four-level
 * province/city/district/town picker and a name search. Every query path (tab selection, search
 * submit, clearing the search, refresh, load more and an address list posted over EventBus) first
 * sets or advances pageNo. It then calls loadClockInShops with the shared areaIds and keyword
 * fields, and the ClockInPresenter callback either replaces or extends shopList depending on
 * pageNo. Area lists arrive through AddressPresenter2 and are cached in areaMap by level, where
 * the tab popups read them. Store rows open the clock-in screen, open the plan list, or open a
 * date picker that submits a plan.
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

import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.ClockInStoresActivity;
import com.nordarex.qipei.activity.PlanListActivity;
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
import com.nordarex.qipei.presenter.ClockInPresenter;
import com.nordarex.qipei.presenter.AddressPresenter2;
import com.nordarex.qipei.utils.AreaPopupWindow;
import com.nordarex.qipei.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.e;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class MyStoreFragment extends BaseFragment implements View.OnClickListener {

    private EditCancelView searchView;
    private RecyclerView recycleView;
    private ClockInPresenter storePresenter;
    private MyStoreAdapter storeAdapter;
    /**
     * Backing list shared by reference with storeAdapter; row click positions index straight into
     * it, so it must keep the order the adapter shows.
     */
    private ArrayList<ClockInShopListBean.DataBeanX.DataBean> shopList = new ArrayList<>();
    /**
     * Holds four tabs, index 0 to 3 for province, city, district and town; an id of -1 means the
     * level is unset and blocks choosing any deeper level.
     */
    private ArrayList<ShopTabBean> tabList = new ArrayList<>();
    private RecyclerView tabRecyclerView;
    private ShopTabAdapter tabAdapter;
    /**
     * One-based page index: a response for page 1 replaces shopList, and any higher page is
     * appended to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    public SmartRefreshLayout refreshLayout;
    /**
     * Area lists keyed by level as a string, "0" for provinces through "3" for towns; the list
     * under key n feeds tab n's popup, and each loaded list starts with a synthetic 全部 entry whose
     * id is -1.
     */
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap = new HashMap<>();
    private Dialog permissionDialog;
    /**
     * Level index most recently handled in onAreasLoaded or posted as an Integer through EventBus.
     */
    private int selectedLevel = -1;
    /**
     * Areas marked as selected: onAreasLoaded appends matches to it, and a posted list replaces it
     * outright.
     */
    private ArrayList<AddressAreaListBean.DataBean> selectedAreas = new ArrayList<>();
    private AddressPresenter2 addressPresenter;
    /**
     * Chosen province, city, district and town ids and names; onAreasLoaded compares each loaded
     * level against these ids to preselect an entry and cascade the next load.
     */
    private AddressListDateBean.DataListBean addressInfo;
    private com.bigkoo.pickerview.a_2 timePicker;
    /**
     * Creates the store presenter lazily and only once; every query path calls this first so
     * storePresenter is non-null.
     */
    public void initPresenter() {
        if(storePresenter == null) {
            storePresenter = new ClockInPresenter(activity, new ClockInPresenter.ClockInView() {
                @Override
                public void showClockInShops(ClockInShopListBean shopListBean) {
                    // pageNo is read when the response arrives, so a page-1 result replaces the
                    // list and any later page is appended.
                    if(pageNo == 1) {
                        shopList.clear();
                    }
                    // A null outer or inner data list leaves shopList unchanged, but the adapter
                    // is still refreshed and the refresh state still ends.
                    if(shopListBean.getData() != null && shopListBean.getData().getData() != null) {
                        shopList.addAll(shopListBean.getData().getData());
                    }
                    storeAdapter.setStores(shopList);
                    //停止刷新
                    if(refreshLayout != null){
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                // A failed request only ends the refresh or load-more state; shopList is left as
                // it was.
                @Override
                public void showError(String msg) {
                    //停止刷新
                    if(refreshLayout != null){
                        refreshLayout.c();
                        refreshLayout.b();
                    }
                }

                @Override
                public void showPlanResult(AddShopPlanDataBean planDataBean) {
                    MessageUtils.showToast(activity, planDataBean.getMsg());
                }

                @Override
                public void showPlanError(String msg) {
                    MessageUtils.showToast(activity, msg);
                }
            });
        }
    }

    /**
     * The info string is stored under the inTheAuditDataBean argument key, and PAGE_ID, a field of
     * BaseFragment, is set to sxMineStore.
     */
    public static Fragment newInstance(String info) {
        Bundle bundle = new Bundle();
        MyStoreFragment inTheAuditFragment = new MyStoreFragment();
        bundle.putString("inTheAuditDataBean", info);
        inTheAuditFragment.setArguments(bundle);
        inTheAuditFragment.PAGE_ID = "sxMineStore";
        return inTheAuditFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_store;
    }


    @Override
    protected void initView() {
        // Placeholder tabs: the label shows until an area is chosen, and id -1 marks the level as
        // unset.
        tabList.add(new ShopTabBean("选择省", -1, false));
        tabList.add(new ShopTabBean("选择市", -1, false));
        tabList.add(new ShopTabBean("选择区", -1, false));
        tabList.add(new ShopTabBean("选择镇", -1, false));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tabRecyclerView = (RecyclerView) findViewById(R.id.tab_recyclerview);
        // Four columns lay the four level tabs out in a single row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        tabAdapter = new ShopTabAdapter(activity, tabList);
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener(new ShopTabAdapter.ShopTabClickListener() {
            @Override
            public void onTabClick(int position) {
                //选择下一级之前必须先选上一级
                if(position > 0 && tabList.get(position - 1).getId() == -1) {
                    MessageUtils.showToast(activity, "请先选择上一级地址");
                } else {
                    // Toggles the clicked tab and clears all others, so at most one tab is
                    // highlighted; clicking the highlighted tab again un-highlights it.
                    for(int i = 0; i < tabList.size(); i++) {
                        if(i == position) {
                            tabList.get(i).setSelect(!tabList.get(i).isSelect());
                        } else {
                            tabList.get(i).setSelect(false);
                        }
                    }
                    tabAdapter.setTabs(tabList);
                    // The popup opens only when this level's cached list holds more than the
                    // leading 全部 entry, so an unloaded level or one without real areas just
                    // toggles the highlight. Example: after a province is chosen, key "1" holds
                    // its cities and tab 1 can open.
                    if(areaMap.get("" + position) != null && areaMap.get("" + position).size() > 1) {
                        new AreaPopupWindow(activity, tabRecyclerView, areaMap.get("" + position), new AreaSelectListener() {
                            @Override
                            public void onAreaSelected(AddressAreaListBean.DataBean bean) {
                                // Choosing 全部 stores id -1, which counts as unset: deeper tabs
                                // stay locked and this level is left out of areaIds.
                                tabList.get(position).setNameStr(bean.getAreaName());
                                tabList.get(position).setId(bean.getAreaId());
                                tabList.get(position).setSelect(false);
                                tabAdapter.setTabs(tabList);

                                //标记当前层级中选中的区域
                                for(int j = 0; j < areaMap.get("" + position).size(); j++) {
                                    if(areaMap.get("" + position).get(j).getAreaId() == bean.getAreaId()) {
                                        areaMap.get("" + position).get(j).setSeclct(true);
                                    }
                                }
                                // Requests the children of the chosen area; onAreasLoaded caches
                                // them under key position+1, which is the next tab. Example:
                                // picking area 11 on tab 0 loads level "1" with parent 11.
                                initAddressPresenter();
                                addressPresenter.loadAreas(String.valueOf(position+1), bean.getAreaId() + "");

                                // Resets every deeper tab to its placeholder and id -1, because
                                // their old choices belonged to the previous parent.
                                for(int i = position + 1; i < tabList.size(); i++) {
                                    if(i == 0) {
                                        tabList.get(i).setNameStr("选择省");
                                        tabList.get(i).setId(-1);
                                    }
                                    if(i == 1) {
                                        tabList.get(i).setNameStr("选择市");
                                        tabList.get(i).setId(-1);
                                    }
                                    if(i == 2) {
                                        tabList.get(i).setNameStr("选择区");
                                        tabList.get(i).setId(-1);
                                    }
                                    if(i == 3) {
                                        tabList.get(i).setNameStr("选择镇");
                                        tabList.get(i).setId(-1);
                                    }
                                }

                                // Joins the set ids from the top down with '-'. A tab can only be
                                // set after the one above it, so set ids are contiguous from tab
                                // 0; tab ids 11, 1101, -1, -1 give "11-1101".
                                areaIds = "";
                                for (int i = 0; i < tabList.size(); i++) {
                                    if(tabList.get(i).getId() != -1) {
                                        if(i == 0) {
                                            areaIds = "" + tabList.get(i).getId();
                                        } else {
                                            areaIds = areaIds + "-" + tabList.get(i).getId();
                                        }
                                    }
                                }
                                // A changed filter restarts at page 1 so the result replaces the
                                // current list instead of being appended.
                                pageNo = 1;
                                initPresenter();
                                storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
                            }

                            @Override
                            public void onCancel() {
                                // Dismissing the popup only clears the highlight; the tab keeps
                                // whatever area it had before.
                                tabList.get(position).setSelect(false);
                                tabAdapter.setTabs(tabList);
                            }
                        }).show(tabRecyclerView);
                    }
                }
            }
        });
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));

        searchView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        // The adapter receives the same shopList instance that the presenter callback fills.
        storeAdapter = new MyStoreAdapter(activity, shopList);
        recycleView.setAdapter(storeAdapter);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);
        // Load more advances the page and appends; refresh restarts at page 1 and replaces. Both
        // reuse the current areaIds and keyword.
        refreshLayout.a(new e() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.a.j refreshLayout) {
                pageNo = pageNo + 1;
                initPresenter();
                storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.a.j refreshLayout) {
                pageNo = 1;
                initPresenter();
                storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
            }
        });
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String s) {
                // Only clearing the box triggers a query: the keyword is dropped and page 1
                // reloads with the area filter alone. Non-empty text waits for the keyboard's
                // search action.
                if(TextUtils.isEmpty(s)) {
                    pageNo = 1;
                    keyword = "";
                    initPresenter();
                    storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
                }
            }

            @Override
            public void onTextSubmit(String s) {

            }
        });
        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // keyword is overwritten from the box on any editor action, even one that does not
                // start a search, so a later refresh or page load uses this text.
                keyword = searchView.getEditText().getText().toString().trim();
                // Returning true consumes the action, so an empty search is neither sent nor
                // handed on.
                if(TextUtils.isEmpty(keyword)) {
                    MessageUtils.showToast(activity, "请输入要搜索的门店名称");
                    return true;
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 1;
                    initPresenter();
                    storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
                }
                return false;
            }
        });
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //用户选择了允许权限
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        //用户选择了拒绝并且不再提示
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            // dismiss can throw IllegalArgumentException when the dialog's window
                            // is no longer attached; catching it lets the new dialog still be
                            // shown.
                            try {
                                permissionDialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        permissionDialog = PermissionUtils.createPermissionDialog(activity, permissions[i]);
                        permissionDialog.show();
                    } else {
                        //用户选择了拒绝
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 关闭键盘事件
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy; EventBus throws when the same subscriber registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        initAddressPresenter();
        addressPresenter.loadAreas(String.valueOf(0), "");

        // A fresh address bean; onAreasLoaded matches loaded areas against its ids, and a posted
        // address list fills it in.
        addressInfo = new AddressListDateBean.DataListBean();
        initPresenter();
        storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
        storeAdapter.setOnStoreClickListener(new MyStoreAdapter.StoreClickListener() {
            @Override
            public void onGoCardClick(int position) {//打卡
                // Positions come from the adapter and index shopList directly, which is the list
                // the adapter is showing.
                ClockInShopListBean.DataBeanX.DataBean shop = shopList.get(position);
                ClockInStoresActivity.start(activity, shop);
            }

            @Override
            public void onDetailClick(int position) {//打卡计划列表
                ClockInShopListBean.DataBeanX.DataBean shop = shopList.get(position);
                // Only store id, tgmv and name are copied into the plan-list bean that
                // PlanListActivity receives.
                PlanListDataBean.DataBean.ShopListBean shopListBean = new PlanListDataBean.DataBean.ShopListBean();
                shopListBean.setStoreId(shop.getStoreId());
                shopListBean.setTgmv(shop.getTgmv());
                shopListBean.setName(shop.getName());
                PlanListActivity.start(activity, shopListBean);
            }

            @Override
            public void onMoreClick(int position) {//加入打卡计划
                // shop is captured by the picker callback, so the plan goes to the tapped row's
                // store even if shopList reloads before a date is picked.
                ClockInShopListBean.DataBeanX.DataBean shop = shopList.get(position);
                //时间选择器
                timePicker= new com.bigkoo.pickerview.a_2.a_3(activity, new com.bigkoo.pickerview.a_2.b(){
                    @Override
                    public void a(Date date, View v) {//选中事件回调
                        hideKeyboard();
                        initPresenter();
                        // Sends the picked date as a yyyy-MM-dd string and the store id as text;
                        // showPlanResult or showPlanError then reports the outcome as a toast.
                        storePresenter.submitShopPlan(formatDate(date), shop.getStoreId() + "");
                    }
                }).a(Calendar.getInstance()).e(getResources().getColor(R.color.color_333333)).a(getResources().getColor(R.color.user_title_color)).b(getResources().getColor(R.color.color_999999)).d(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.white)).b("取消").a("+加入").g(15).f(18).c("加入打卡计划").a(new boolean[]{true, true, true, false, false, false}).a();
                timePicker.e();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 格式化日期
     */
    public String formatDate(Date startDay) {
        // Formats with pattern yyyy-MM-dd in the default time zone, and a null date yields today's
        // date. Building a new SimpleDateFormat per call avoids sharing an instance of a class
        // that is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long today = System.currentTimeMillis();
        String formatStr = "";
        if (startDay == null) {
            formatStr = format.format(new Date(today));
        } else {
            formatStr = format.format(startDay);
        }
        return formatStr;
    }


    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }

    /**
     * Implemented in initView and passed to AreaPopupWindow: onAreaSelected applies the chosen
     * area to its tab and reloads stores, and onCancel only clears the tab highlight.
     */
    public interface AreaSelectListener {
        void onAreaSelected(AddressAreaListBean.DataBean areaBean);
        void onCancel();
    }

    /**
     * Lazily creates the area presenter once; of its callbacks only onAreasLoaded does any work
     * here.
     */
    public void initAddressPresenter() {
        if(addressPresenter == null) {
            addressPresenter = new AddressPresenter2(activity, new AddressPresenter2.AddressView() {
                @Override
                public void onAddressAdded(ShopAddDataBean addDataBean) {

                }

                @Override
                public void onAddAddressError(String msg) {

                }

                @Override
                public void onAddressUpdated(UpdateAddressBean updateAddressBean) {

                }

                @Override
                public void onUpdateAddressError(String msg) {

                }

                @Override
                public void onAddressParsed(ParrsingTextToAddressBean parseAddressBean) {

                }

                @Override
                public void onParseError(String msg) {

                }

                @Override
                public void onAreasLoaded(AddressAreaListBean areaListBean, String level) {
                    if(areaListBean.getData() != null) {
                        // Prepends 全部 with id -1 so every level offers an any-area choice, which
                        // leaves that level unset when picked.
                        areaListBean.getData().add(0, new AddressAreaListBean.DataBean(-1, "全部"));
                        // Walks backwards so removing an entry does not shift the entries still to
                        // be checked; entries named 港澳, 海外, 钓鱼岛 or 台湾 are dropped from each loaded
                        // list.
                        for (int i = areaListBean.getData().size() - 1; i >= 0; i--) {
                            if(areaListBean.getData().get(i).getAreaName().equals("港澳") || "海外".equals(areaListBean.getData().get(i).getAreaName()) || "钓鱼岛".equals(areaListBean.getData().get(i).getAreaName()) || "台湾".equals(areaListBean.getData().get(i).getAreaName())) {
                                areaListBean.getData().remove(i);
                            }
                        }
                    }
                    // Caches the list under its level key even when it is null; a null entry makes
                    // the tab click treat that level as not loaded.
                    areaMap.put(String.valueOf(level), areaListBean.getData());

                    if(areaListBean != null && areaListBean.getData() != null) {
                        if(areaListBean.getData().size() == 0) {

                        } else {
                            // For levels "0" to "2", the entry matching addressInfo's id for that
                            // level is marked and added to selectedAreas. When that id is
                            // non-zero, the next level is requested with it as parent, so a stored
                            // address cascades down one response at a time. Level "3" neither
                            // marks an entry nor loads further.
                            switch (level) {
                                case "0":
                                    selectedLevel = 0;
                                    for(int j = 0; j < areaMap.get(String.valueOf(level)).size(); j++) {
                                        if(areaMap.get(String.valueOf(level)).get(j).getAreaId() == addressInfo.getProvinceId()) {
                                            areaMap.get(String.valueOf(level)).get(j).setSeclct(true);
                                            selectedAreas.add(areaMap.get(String.valueOf(level)).get(j));
                                        }
                                    }
                                    //省
                                    if(addressInfo.getProvinceId() != 0) {
                                        addressPresenter.loadAreas(String.valueOf(1), addressInfo.getProvinceId() + "");
                                    }
                                    break;
                                case "1":
                                    selectedLevel = 1;
                                    for(int j = 0; j < areaMap.get(String.valueOf(level)).size(); j++) {
                                        if(areaMap.get(String.valueOf(level)).get(j).getAreaId() == addressInfo.getCityId()) {
                                            areaMap.get(String.valueOf(level)).get(j).setSeclct(true);
                                            selectedAreas.add(areaMap.get(String.valueOf(level)).get(j));
                                        }
                                    }
                                    //市
                                    if(addressInfo.getCityId() != 0) {
                                        addressPresenter.loadAreas(String.valueOf(2), addressInfo.getCityId() + "");
                                    }

                                    break;
                                case "2":
                                    selectedLevel = 2;
                                    for(int j = 0; j < areaMap.get(String.valueOf(level)).size(); j++) {
                                        if(areaMap.get(String.valueOf(level)).get(j).getAreaId() == addressInfo.getCountryId()) {
                                            areaMap.get(String.valueOf(level)).get(j).setSeclct(true);
                                            selectedAreas.add(areaMap.get(String.valueOf(level)).get(j));
                                        }
                                    }

                                    //县区
                                    if(addressInfo.getCountryId() != 0) {
                                        addressPresenter.loadAreas(String.valueOf(3), addressInfo.getCountryId() + "");
                                    }

                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onAreaError(String msg) {

                }
            });
        }
    }

    /**
     * 接受地址集合
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> result) {
        // Replaces the whole cache with the posted map, so tab popups read the sender's lists from
        // then on. EventBus matches events by runtime class, so any posted HashMap reaches this
        // method whatever its type arguments.
        areaMap = result;
    }

    /**
     * 接受省市县镇选择的层级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Integer level) {
        selectedLevel = level;
    }

    /**
     * 接受省市县镇的选中的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> list) {
        // Keeps the posted list by reference; a null list changes only selectedAreas and starts no
        // query.
        selectedAreas = list;

        //保存地址
        if(list != null) {
            // Clears all four levels first, so a shorter list cannot leave ids or names from an
            // earlier choice behind.
            addressInfo.setProvinceId(0);
            addressInfo.setProvinceName("");
            addressInfo.setCityId(0);
            addressInfo.setCityName("");
            addressInfo.setCountryId(0);
            addressInfo.setCountryName("");
            addressInfo.setStreetId(0);
            addressInfo.setStreetName("");
            StringBuffer buffer = new StringBuffer();
            // Indexes 0 to 3 fill province, city, district and town; entries beyond the fourth
            // only add their names to the full address, which joins names with no separator.
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        addressInfo.setProvinceId(list.get(0).getAreaId());
                        addressInfo.setProvinceName(list.get(0).getAreaName());
                        break;
                    case 1:
                        addressInfo.setCityId(list.get(1).getAreaId());
                        addressInfo.setCityName(list.get(1).getAreaName());
                        break;
                    case 2:
                        addressInfo.setCountryId(list.get(2).getAreaId());
                        addressInfo.setCountryName(list.get(2).getAreaName());
                        break;
                    case 3:
                        addressInfo.setStreetId(list.get(3).getAreaId());
                        addressInfo.setStreetName(list.get(3).getAreaName());
                        break;
                }
                buffer.append(list.get(i).getAreaName());
            }
            addressInfo.setFullAddress(buffer.toString());

            // Unlike the tab path, this always sends four parts with 0 for unset levels; a
            // two-item list with ids 11 and 1101 gives "11-1101-0-0".
            areaIds = addressInfo.getProvinceId() + "-" + addressInfo.getCityId() + "-" + addressInfo.getCountryId() + "-" + addressInfo.getStreetId();
            pageNo = 1;
            initPresenter();
            storePresenter.loadClockInShops(pageNo, pageSize, areaIds, keyword);
        }
    }

    /**
     * Both start as null, so the first store load in initData sends null for each until a tab
     * choice, search or posted list sets them.
     */
    private String areaIds;
    private String keyword;
}
