/*
 * Shows a three-column grid of cameras for a hosting ShopVedioDetailActivity, which pushes data in
 * through showCameras instead of the fragment loading anything itself. The adapter tracks the
 * selected index, and the fragment reports the chosen camera's URL back to the activity through
 * showSourceError.
 */
package com.nordarex.qipei.statistic.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.ShopVedioDetailActivity;
import com.nordarex.qipei.statistic.adapter.VedioOnliveAdapter;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class VedioOnliveFragment extends BaseFragment{

    private List<VedioOnliveModel.CameraListBean> cameras;
    private VedioOnliveAdapter adapter;
    private RecyclerView recyclerView;

    public static VedioOnliveFragment newInstance() {
        VedioOnliveFragment fragmen = new VedioOnliveFragment();
        return fragmen;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vedio_onlive;
    }

    @Override
    protected void initView() {
        cameras=new ArrayList<>();
        adapter=new VedioOnliveAdapter(activity,cameras);

        recyclerView = mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(activity,28.0F), CommonUtils.dp2px(activity,10.0F)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshData() {
        // The guard keeps the selected index inside the current list, so with no cameras nothing
        // is reported. The cast requires the host activity to be a ShopVedioDetailActivity.
        if(cameras!=null&&cameras.size()>adapter.getSelectedPosition()){
            ((ShopVedioDetailActivity)activity).showSourceError(true,cameras.get(adapter.getSelectedPosition()).getUrl());
        }
    }


    public void showCameras(VedioOnliveModel model){
        // An empty list shows the no-data view and keeps the previous cameras. A non-empty list
        // replaces them and reports the first camera's URL, whatever the adapter's current
        // selection is.
        if (model.getCamera_list().size() < 1) {
            showNoData();
        } else {
            hideNoData();
            cameras.clear();
            cameras.addAll(model.getCamera_list());
            adapter.notifyDataSetChanged();
            ((ShopVedioDetailActivity)activity).showSourceError(true,cameras.get(0).getUrl());
        }
    }

    public VedioOnliveModel.CameraListBean getSelectedCamera(){
        // Returns null when the selected index is past the end, for example index 2 when there are
        // only two cameras.
        if(cameras!=null&&cameras.size()>adapter.getSelectedPosition()){
            return cameras.get(adapter.getSelectedPosition());
        }
        return null;
    }



}
