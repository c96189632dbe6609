/*
 * Lists the user's collected goods through CollectListPresenter and lets the user remove some of
 * them. The 管理 button toggles checkMode, which the adapter receives on every update. While
 * checkMode is set, row taps flip each item's select flag. The delete button joins the checked
 * skuIds and sends them to the presenter. Every successful load replaces the whole list, and a
 * successful delete triggers a reload of page 1, so the screen always follows the server's latest
 * answer.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.CollectActivityAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.CollectListDataBean;
import com.nordarex.qipei.presenter.CollectListPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 我的收藏: 收藏的商品列表; 管理 shows the rows' check boxes, 删除 removes the checked goods.
 */
public class CollectActivity extends BaseActivity implements CollectListPresenter.CollectListView {

    /**
     * Only the first page of this size is ever requested, both when the screen opens and after a
     * delete.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private CollectActivityAdapter adapter;
    /**
     * Holds the select flags that the delete button reads, so a reload drops the old rows together
     * with their checks.
     */
    private final ArrayList<CollectListDataBean.DataBeanX.DataBean> items = new ArrayList<>();
    private CollectListPresenter presenter;
    private View deleteButton;
    /** "" lists; any other value shows the check boxes (the adapter's check mode). */
    private String checkMode = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.collect_title);
        recyclerView = (RecyclerView) findViewById(R.id.collect_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectActivityAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new CollectActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps only toggle selection while in check mode. The bounds check ignores any
                // position outside the current list.
                if (!TextUtils.isEmpty(checkMode) && position >= 0 && position < items.size()) {
                    items.get(position).setSelect(!items.get(position).isSelect());
                    adapter.updateData(recyclerView, null, checkMode);
                }
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
        setNavigationRightButton("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between "" and "delete". Passing this keeps the same listener on the
                // relabelled button, so the next tap toggles back. The delete button's visibility
                // and the adapter follow the same value.
                checkMode = TextUtils.isEmpty(checkMode) ? "delete" : "";
                setNavigationRightButton(TextUtils.isEmpty(checkMode) ? "管理" : "完成", this);
                deleteButton.setVisibility(TextUtils.isEmpty(checkMode) ? View.GONE : View.VISIBLE);
                adapter.updateData(recyclerView, null, checkMode);
            }
        });
        // Looked up after the 管理 listener is set, but that listener only runs on a click, by which
        // time deleteButton is assigned.
        deleteButton = findViewById(R.id.collect_delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder delIds = new StringBuilder();
                for (CollectListDataBean.DataBeanX.DataBean item : items) {
                    if (item.isSelect()) {
                        // Builds a comma-separated id list with no leading comma: checked skuIds
                        // 11 and 42 give "11,42".
                        delIds.append(delIds.length() == 0 ? "" : ",").append(item.getSkuId());
                    }
                }
                // When no row is checked, the builder stays empty and no request is sent.
                if (delIds.length() > 0) {
                    presenter.deleteCollects(delIds.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new CollectListPresenter(this, this);
        presenter.loadCollectList(1, PAGE_SIZE);
    }

    @Override
    public void showToast(String message) {
        MessageUtils.showToast(this, message);
    }

    @Override
    public void onCollectListSuccess(CollectListDataBean bean) {
        items.clear();
        if (bean.getData() != null && bean.getData().getData() != null) {
            items.addAll(bean.getData().getData());
        }
        adapter.notifyDataSetChanged();
        // An empty or missing data list shows the no-data view instead of an empty list.
        if (items.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void showError(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onDeleteSuccess(CollectDeleteDataBean bean) {
        // The delete response itself is not inspected; the list is reloaded from page 1. checkMode
        // is left as it was, so the screen stays in check mode.
        presenter.loadCollectList(1, PAGE_SIZE);
    }
}
