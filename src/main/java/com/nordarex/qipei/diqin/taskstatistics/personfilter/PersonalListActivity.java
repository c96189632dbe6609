/*
 * Searches and pages through salespeople and returns the one tapped. The keyword, first from the
 * "keyWord" extra and then from the search key, chooses between the unfiltered page call, which
 * carries source, and the filtered one, which does not. Pull-to-refresh and search reload page
 * one; load-more goes up to totalPages. showPage replaces or appends rows, and select sends the
 * chosen PersonBean back with RESULT_OK.
 */
package com.nordarex.qipei.diqin.taskstatistics.personfilter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.bean.PagePersonBean;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

//业务员列表：按关键字查找，选中后返回 selectedPerson
public class PersonalListActivity extends DQBaseActivity {

    private static final int PAGE_SIZE = 20;

    private EditText searchEdit;
    private TwinklingRefreshLayout refreshLayout;
    private final PersonAdapter adapter = new PersonAdapter();
    //入口类型，随人员查询一起上送
    private int source;
    /**
     * A null or empty keyword selects the unfiltered call in loadPage.
     */
    private String keyword;
    /**
     * These hold the last page shown and the server's page count, and load-more compares them.
     */
    private int pageNum = 1;
    private int totalPages = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("选择业务员");
        searchEdit = findViewById(R.id.et_person_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming means a search of only spaces becomes empty and lists everyone.
                    keyword = searchEdit.getText().toString().trim();
                    loadPage(1);
                    return true;
                }
                return false;
            }
        });
        refreshLayout = findViewById(R.id.person_list_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout layout) {
                loadPage(1);
            }

            @Override
            public void b(TwinklingRefreshLayout layout) {
                // For example, pageNum 1 with totalPages 4 loads page 2. On the last page only g
                // is called.
                if (pageNum < totalPages) {
                    loadPage(pageNum + 1);
                } else {
                    layout.g();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.person_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        source = getIntent().getIntExtra("source", 0);
        keyword = getIntent().getStringExtra("keyWord");
        // The extra is optional; without it the box stays empty and the first load is unfiltered.
        if (keyword != null) {
            searchEdit.setText(keyword);
        }
        loadPage(1);
    }

    //无关键字时取全部业务员，有关键字时按关键字过滤
    private void loadPage(final int page) {
        ApiService api = ServiceFactory.create(ApiService.class, "");
        // The filtered call takes no source. The unfiltered one always sends an empty string as
        // its fourth argument.
        Observable<BaseResponse_New<PagePersonBean>> call = TextUtils.isEmpty(keyword)
                ? api.getPersonPage("diqin_person_page", RequestParams.buildKeywordParams(source, page, PAGE_SIZE, ""))
                : api.getPersonPageFiltered("diqin_person_filter", RequestParams.buildKeywordPageParams(keyword, page, PAGE_SIZE));
        // Both calls share one pipeline, so the observer handles either answer the same way.
        call.compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<PagePersonBean>(this, this, true, true) {
                    @Override
                    public void onSuccess(PagePersonBean data) {
                        stopRefreshing();
                        showPage(page, data);
                    }

                    @Override
                    public void onFail(Throwable err) {
                        stopRefreshing();
                    }
                });
    }

    private void showPage(int page, PagePersonBean data) {
        // A null answer or a null list both give an empty page. The counters are then kept, so
        // paging does not reset.
        List<PersonBean> list = data == null || data.getDataList() == null ? new ArrayList<PersonBean>() : data.getDataList();
        if (data != null) {
            // A missing pageNum falls back to the page requested, and a totalPage of 0 becomes 1.
            pageNum = data.getPageNum() > 0 ? data.getPageNum() : page;
            totalPages = Math.max(data.getTotalPage(), 1);
        }
        if (page > 1) {
            adapter.items.addAll(list);
        } else {
            adapter.items = new ArrayList<>(list);
        }
        adapter.notifyDataSetChanged();
        // The empty state depends on the whole list, not on the last page, so an empty load-more
        // does not show it.
        if (adapter.items.isEmpty()) {
            showNoData("没有找到业务员");
        } else {
            hideNoData();
        }
    }

    private void stopRefreshing() {
        refreshLayout.f();
        refreshLayout.g();
    }

    private void select(PersonBean person) {
        Intent intent = new Intent();
        // putExtra accepts the bean only as Serializable or Parcelable, so PersonBean must be one
        // of them for this to compile.
        intent.putExtra("selectedPerson", person);
        setResult(RESULT_OK, intent);
        // Finishing right after setResult returns the selection to the caller at once.
        finish();
    }

    private class PersonAdapter extends RecyclerView.Adapter<PersonHolder> {
        List<PersonBean> items = new ArrayList<>();

        @Override
        public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PersonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_select, parent, false));
        }

        @Override
        public void onBindViewHolder(PersonHolder holder, int position) {
            final PersonBean person = items.get(position);
            holder.nameView.setText(person.getName());
            holder.addressView.setText(person.getAddress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(person);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class PersonHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView addressView;

        PersonHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_person_name);
            addressView = itemView.findViewById(R.id.tv_person_address);
        }
    }
}
