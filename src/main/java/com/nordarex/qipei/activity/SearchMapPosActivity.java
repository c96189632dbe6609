/*
 * Lets the user pick a place from a list of points of interest and returns it to the calling
 * activity as a result. On opening it shows a loading dialog and asks the shared LocationHelper2
 * to locate, and the registered PoiListener fills the list with nearby results. Typed searches go
 * through the same listener and are limited to the city passed to start. The list is backed by
 * mData, which the listener replaces wholesale before telling the adapter, and tapping a row
 * returns that bean and closes the screen.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.PoiInfoAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.map.LocationHelper2;
import com.nordarex.qipei.map.PoiInfoBean;
import com.nordarex.qipei.map.PoiListener;
import com.nordarex.qipei.widget.EditCancelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchMapPosActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_cancel;
    private EditCancelView editCancelView;
    private RecyclerView recycleview;
    private PoiInfoAdapter adapter;
    private List<PoiInfoBean> mData = new ArrayList<>();

    LocationHelper2 manager;
    private LoadingDialog loadingDialog;
    private String city="";

    /**
     * Opens the screen for a result: the city extra is read in initData and scopes later keyword
     * searches, and the caller gets the picked item in onActivityResult under requestCode.
     */
    public static void start(Activity activity, String city, int requestCode) {
        Intent intent = new Intent(activity, SearchMapPosActivity.class);
        intent.putExtra("city",city);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialises the Baidu map SDK with the application context before super.onCreate, ahead
        // of any other setup in this activity.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);

        List<String> mPermission = new ArrayList<>();
        mPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        mPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Passes both location permissions to the base class for the locating started in initData.
        setPermissions(mPermission);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_mappos;
    }

    @Override
    protected void initView() {
        View navigationBar = getLayoutInflater().inflate(R.layout.view_navigation_input, null);
        setNavigationBar(navigationBar);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        editCancelView = findViewById(R.id.editcancel_view);
        editCancelView.setEditHintText("");

        editCancelView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String value) {
                searchPoi(value);
            }
        });

        adapter=new PoiInfoAdapter(this,mData);
        // Index 0 marks the first row as selected for the initial nearby results; searchPoi resets
        // it to -1 so search results start with no row selected.
        adapter.setSelectedIndex(0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                // Returns the tapped bean, cast to Serializable, with RESULT_OK; position indexes
                // mData, the same list the adapter displays.
                intent.putExtra("",(Serializable)mData.get(position));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        recycleview=findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(SearchMapPosActivity.this));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        city=getIntent().getStringExtra("city");

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.Custom_Progress);
            // Cancelling the dialog with back closes the whole screen, while touches outside it
            // are ignored.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        loadingDialog.show();

         manager = LocationHelper2.getInstance();
         // The helper is a shared instance, so this one listener receives both the nearby results
         // from startLocating and every searchPoi result. Each success replaces mData entirely, an
         // empty list shows the no-data view instead, and both the success and the error path
         // dismiss the loading dialog.
         manager.setPoiListener(new PoiListener() {
            @Override
            public void onPoiFound(List<PoiInfoBean> poiData) {
                mData.clear();
                mData.addAll(poiData);
                if(mData.size()>0){
                    hideNoData();
                }else{
                    showNoData(R.mipmap.icon_search_no_data,"暂无数据，试试其他关键词","");
                }
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }
            @Override
            public void onPoiError(int errorCode, String errorMsg) {
                 showNoData("暂无数据，试试其他关键词","");
                loadingDialog.dismiss();
            }
        });
         manager.startLocating();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                editCancelView.clear();
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
        }
    }

    /**
     * Empty or null input is ignored; otherwise the city from the intent is set before searching,
     * and the loading dialog stays up until the listener reports back.
     */
    private void searchPoi(String value) {
        if (!TextUtils.isEmpty(value)) {
            adapter.setSelectedIndex(-1);

            manager.setSearchCity(city);
            manager.searchPoi(value);
            loadingDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // Releases the helper's client; manager is assigned in initData.
        manager.destroyClient();
    }
}
