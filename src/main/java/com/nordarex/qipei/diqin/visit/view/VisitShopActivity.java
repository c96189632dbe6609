/*
 * Lists stores a page at a time from the gateway, lets the user tick them up to limit, and ends in
 * one of two ways chosen by type. Ticks live in checkedShops, which initData seeds from
 * MapShopParam's selection and which every row reads when it is bound. With type 0, confirm copies
 * the ticks into both MapShopParam lists and returns RESULT_OK; with type 1 it opens the person
 * list, and the person it returns triggers an assignment call that closes the screen on success.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.PersonalListActivity;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.bean.PersonBean;
import com.nordarex.qipei.diqin.visit.entity.BaseDataResult;
import com.nordarex.qipei.diqin.visit.entity.MapShopParam;
import com.nordarex.qipei.diqin.visit.entity.ShopBean;
import com.nordarex.qipei.diqin.visittask.bean.TaskAssignPageShopBean;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店选择：计划模式(type 0)选中的门店放入 MapShopParam 返回；
 * 任务分配模式(type 1)选好门店后再选业务员，把门店分配给他。
 */
public class VisitShopActivity extends DQBaseActivity {

    /**
     * Rows asked for per page; showPage follows the server's page numbers instead of counting rows
     * against this.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the person list; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_VISITOR = 2001;
    /**
     * Function names sent with the list and assignment calls, also passed to each call's
     * LoadingTransformer.
     */
    private static final String LIST_FUNCTION = "diqin_task_assign_shops";
    private static final String ASSIGN_FUNCTION = "diqin_task_assign";

    private EditText searchEdit;
    private TextView countView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Created with the activity, so initView can attach it before any page has arrived.
     */
    private final ShopAdapter adapter = new ShopAdapter();
    //选中的门店，按门店id
    private final Map<Integer, ShopBean> checkedShops = new LinkedHashMap<>();
    /**
     * Chooses the title, the button text, the type sent with the list query and what confirm does.
     */
    private int type;
    //最多可选门店数，不大于0时不限
    private int limit;
    /**
     * Null until the first search; a search with blank text sends an empty string instead.
     */
    private String keyword;
    /**
     * pageNum is the last page shown and totalPages is at least 1; load-more compares the two.
     */
    private int pageNum = 1;
    private int totalPages = 1;

    /**
     * @param salesmanId  计划所属业务员；门店查询不带业务员条件
     * @param requestCode 返回 RESULT_OK 时选中的门店在 MapShopParam 的 selectShopList 里
     * @param limit       最多可选门店数，-1 不限
     * @param type        0 新增计划选门店，1 任务分配
     */
    public static void start(Activity activity, String salesmanId, int requestCode, int limit, int type) {
        Intent intent = new Intent(activity, VisitShopActivity.class);
        intent.putExtra("salesmanId", salesmanId);
        intent.putExtra("limit", limit);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_shop;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        setNavigationBarBg(R.color.title_bar_bg);
        // A missing type means picking stores for a plan, and a missing limit means -1, which
        // toggle treats as no limit.
        type = getIntent().getIntExtra("type", 0);
        limit = getIntent().getIntExtra("limit", -1);
        setNavigationTitle(type == 1 ? "任务分配" : "选择门店");
        searchEdit = findViewById(R.id.et_shop_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key reloads; other editor actions return false and are left to
                // the keyboard. A new search starts again at page 1, which clears the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    loadPage(1);
                    return true;
                }
                return false;
            }
        });
        countView = findViewById(R.id.tv_selected_count);
        Button confirmButton = findViewById(R.id.btn_shop_confirm);
        confirmButton.setText(type == 1 ? "选择业务员" : "确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        refreshLayout = findViewById(R.id.shop_list_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout layout) {
                loadPage(1);
            }

            @Override
            public void b(TwinklingRefreshLayout layout) {
                // With pageNum 2 and totalPages 3 this requests page 3; at 3 of 3 no request is
                // made.
                if (pageNum < totalPages) {
                    loadPage(pageNum + 1);
                } else {
                    layout.g();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_shop_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        //调用方预先放入的门店为已选
        for (ShopBean shop : MapShopParam.getInstance().getSelectShopList()) {
            // put overwrites, so two preselected objects with one shopId leave the later one
            // ticked.
            checkedShops.put(shop.getShopId(), shop);
        }
        // The count shows the preselection before the first page arrives.
        showCount();
        loadPage(1);
    }

    private void loadPage(final int page) {
        // Both types use this one list call; type and the keyword go into the query, and the
        // requested page is kept for the callback.
        ServiceFactory.create(ApiService.class, "")
                .getTaskAssignShops(LIST_FUNCTION, RequestParams.buildStoreSearchParams(type, page, PAGE_SIZE, keyword, null))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, true, LIST_FUNCTION))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<TaskAssignPageShopBean>(this, this, true, true) {
                    @Override
                    public void onSuccess(TaskAssignPageShopBean data) {
                        stopRefreshing();
                        showPage(page, data);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // stopRefreshing runs on both outcomes; a failure leaves the shown list as
                        // it was.
                        stopRefreshing();
                    }
                });
    }

    private void showPage(int page, TaskAssignPageShopBean data) {
        // A null answer or a null list counts as an empty page, so page 1 still clears the list
        // and shows the empty message.
        List<ShopBean> list = data == null || data.getDataList() == null ? new ArrayList<ShopBean>() : data.getDataList();
        if (data != null) {
            // A server page number of 0 or below falls back to the requested page; a total of 0 is
            // raised to 1, so load-more then stops at once.
            pageNum = data.getPageNum() > 0 ? data.getPageNum() : page;
            totalPages = Math.max(data.getTotalPage(), 1);
        }
        // Page 1 replaces the list, as on refresh or a new search; later pages append.
        if (page == 1) {
            adapter.shops.clear();
        }
        adapter.shops.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty message depends on the whole list, not on the page just loaded.
        if (adapter.shops.isEmpty()) {
            showNoData("没有可选的门店");
        } else {
            hideNoData();
        }
    }

    private void stopRefreshing() {
        refreshLayout.f();
        refreshLayout.g();
    }

    private void toggle(ShopBean shop) {
        // Unticking is always allowed, even at the limit.
        if (checkedShops.containsKey(shop.getShopId())) {
            checkedShops.remove(shop.getShopId());
        } else if (limit > 0 && checkedShops.size() >= limit) {
            MessageUtils.showToast(this, "最多选择" + limit + "家门店");
        } else {
            checkedShops.put(shop.getShopId(), shop);
        }
        // The whole list is refreshed because each row's checkbox is read from checkedShops when
        // bound.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        countView.setText("已选 " + checkedShops.size() + " 家门店");
    }

    private void confirm() {
        // Neither path runs with nothing ticked.
        if (checkedShops.isEmpty()) {
            MessageUtils.showToast(this, "请至少选择一个店铺");
            return;
        }
        // Task assignment needs a person first; the ticks stay in checkedShops until the person
        // list returns.
        if (type == 1) {
            Intent intent = new Intent(this, PersonalListActivity.class);
            intent.putExtra("source", 2);
            startActivityForResult(intent, REQUEST_VISITOR);
            return;
        }
        MapShopParam param = MapShopParam.getInstance();
        // Both lists are replaced, not merged, by the current ticks in tick order, so stores
        // unticked here drop out of the caller's selection.
        param.clearSelectShops();
        param.getSelectShopList().addAll(checkedShops.values());
        param.clearCheckShops();
        param.getCheckShopList().addAll(checkedShops.values());
        // The result intent is empty; the caller reads the stores from MapShopParam.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    //把选中的门店分配给业务员
    private void assign(PersonBean visitor) {
        // Map keys are int shop ids, widened to long for the request.
        List<Long> ids = new ArrayList<>();
        for (Integer id : checkedShops.keySet()) {
            ids.add(id.longValue());
        }
        // All ticked shop ids go in one request with the chosen person's user pin and name.
        ServiceFactory.create(ApiService.class, "")
                .getBaseData(ASSIGN_FUNCTION, RequestParams.buildVisitorFilterParams(ids, visitor.getUserPin(), visitor.getName()))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, true, ASSIGN_FUNCTION))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<BaseDataResult>(this, this, true, true) {
                    @Override
                    public void onSuccess(BaseDataResult result) {
                        MessageUtils.showToast(VisitShopActivity.this, "任务分配成功");
                        // Only success sets RESULT_OK and closes; a failure keeps the screen with
                        // the ticks in place for another try.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel or a missing intent is ignored, and so is a result
        // without a selectedPerson extra.
        if (requestCode == REQUEST_VISITOR && resultCode == RESULT_OK && data != null) {
            PersonBean visitor = (PersonBean) data.getSerializableExtra("selectedPerson");
            if (visitor != null) {
                assign(visitor);
            }
        }
    }

    private class ShopAdapter extends RecyclerView.Adapter<ShopHolder> {
        final List<ShopBean> shops = new ArrayList<>();

        @Override
        public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_shop, parent, false));
        }

        @Override
        public void onBindViewHolder(ShopHolder holder, int position) {
            // A new listener on every bind captures this row's shop, so a recycled view toggles
            // the store it now shows.
            final ShopBean shop = shops.get(position);
            holder.nameView.setText(shop.getShopName());
            holder.addressView.setText(shop.getAddress());
            // The checkbox is only a display of checkedShops; taps go to the whole row, not to the
            // box.
            holder.checkBox.setChecked(checkedShops.containsKey(shop.getShopId()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(shop);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }
    }

    private static class ShopHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView nameView;
        final TextView addressView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ShopHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_shop);
            nameView = itemView.findViewById(R.id.tv_shop_name);
            addressView = itemView.findViewById(R.id.tv_shop_address);
        }
    }
}
