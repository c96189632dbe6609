/*
 * Shows the service provider's materials as a vertical list, and a tap on an item's image opens
 * FwsImageActivity with that item's thumbnail. initView builds the list and adapter around the
 * materials field, and initData asks MaterialsPresenter for the data. The answer comes back
 * through onMaterialsLoaded, or through onMaterialsError when the load fails.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.FwsMaterialAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.FwsMaterialsDataBean;
import com.nordarex.qipei.presenter.MaterialsPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 资料查询: 服务商资料列表, 点图片看大图
 */
public class FwsMaterialsActivity extends BaseActivity implements MaterialsPresenter.MaterialsView {

    private FwsMaterialAdapter adapter;
    /**
     * Starts empty so the adapter built in initView has a list before any data arrives.
     * onMaterialsLoaded replaces it with the loaded list, and onImageClick reads positions from
     * whichever list is current.
     */
    private ArrayList<FwsMaterialsDataBean.DataBean> materials = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FwsMaterialsActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fws_materials;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.fws_materials_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.materials_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FwsMaterialAdapter(this, materials);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FwsMaterialAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onImageClick(int position) {
                // position indexes materials, so it must match what the adapter was last given.
                // After a successful load both refer to the same list.
                FwsImageActivity.start(FwsMaterialsActivity.this, materials.get(position).getThumbnail());
            }

            @Override
            public void onPauseClick(int position) {
            }

            @Override
            public void onCopyLinkClick(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        new MaterialsPresenter(this, this).loadMaterials();
    }

    @Override
    public void onMaterialsLoaded(FwsMaterialsDataBean materialsDataBean) {
        ArrayList<FwsMaterialsDataBean.DataBean> datas = materialsDataBean.getData();
        // A null or empty data list shows the no-data view and leaves the current list and adapter
        // as they were.
        if (datas == null || datas.isEmpty()) {
            showNoData();
            return;
        }
        hideNoData();
        materials = datas;
        adapter.setData(datas);
    }

    @Override
    public void onMaterialsError(String message) {
        MessageUtils.showToast(this, message);
    }
}
