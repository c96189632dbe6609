/*
 * Shows a full-screen list of goods tied to the sku passed in the extras and routes a tapped item
 * to its next page. onCreate wires the adapter to skuList, creates the presenter once and requests
 * the list with the logged-in user's pin. Loaded items are appended to skuList and pushed to the
 * adapter. Each item tap first sends a click event built by sendClickEvent and addCommonParams. It
 * then opens the product details page when the item can be ordered, or else a share-enabled web
 * page when it supports commission, and tapping the base layout closes the screen.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.VideoCharAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.VideoSkuListDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.presenter.VideoSkuPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.LoginInfoProvider;
import com.nordarex.qipei.utils.VmUtils;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoCharActivity extends Activity {

    private RecyclerView recyclerView;
    private VideoCharAdapter adapter;
    /**
     * Shared with the adapter; load results are appended to it, not swapped in.
     */
    private ArrayList<VideoSkuListDataBean.DataBean > skuList = new ArrayList();//数据源
    private VideoSkuPresenter presenter;

    public void initPresenter() {
        // The presenter is created only once, so repeated calls reuse the same callback.
        if (presenter == null) {
            presenter = new VideoSkuPresenter(this, new VideoSkuPresenter.VideoSkuView() {

                @Override
                public void onVideoSkuListLoaded(VideoSkuListDataBean dataBean) {
                    // Missing or empty data leaves the list as it is.
                    if(dataBean.getData()!=null&&dataBean.getData().size()!=0) {
                        skuList.addAll(dataBean.getData());
                        adapter.updateData(skuList);
                    }
                }

            });
        }
    }

    /**
     * 获取不必传的参数
     */
    private HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        // Writes the common tracking fields into the caller's map, creating one if it is null; a
        // null department is sent as an empty string.
        String department = LoginHelper.getDepartNo();
        if (department == null) {
            department = "";
        }
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("jdsx_department", department);
        params.put("jdsx_shopID", LoginHelper.getShopId());
        params.put("jdsx_deviceinfo", "ANDROID_" + DeviceIdUtil.getDeviceId(getApplicationContext()));
        params.put("jdsx_areaCode", SplashActivity.cityCode);
        // is_vm is "1" or "0" depending on VmUtils.isVm().
        if (VmUtils.isVm()) {
            params.put("is_vm", "1");
        } else {
            params.put("is_vm", "0");
        }
        return params;
    }

    public void sendClickEvent(String eventId, String pin, HashMap<String, String> params) {
        try {
            // No event is sent for an empty event id, and a null or empty pin is sent as an empty
            // string.
            if (!TextUtils.isEmpty(eventId)) {
                ClickInterfaceParam clickParam = new ClickInterfaceParam();
                clickParam.event_id = eventId;
                clickParam.page_id = "Business_CP";
                clickParam.pin = TextUtils.isEmpty(pin) ? "" : pin;
                clickParam.map = addCommonParams(params);
                JDMaInterface.sendClickData(this, XstoreApp.getApplication().getMaInitCommonInfo(), clickParam);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_char);
        // Sizes the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        recyclerView = findViewById(R.id.recyclerview);
        RelativeLayout baseLayout = findViewById(R.id.base_layout);
        // Tapping the surrounding layout closes the screen.
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter  =new VideoCharAdapter(this,skuList);
        recyclerView.setAdapter(adapter);
        Bundle bundle = this.getIntent().getExtras();
        // Expects the extras set through start to include the sku string used for the request.
        String skuId=bundle.getString("sku");
        initPresenter();
        String userPin = LoginInfoProvider.getInstance().getLoginInfo().getUserpin();
        presenter.getVideoSkuList(skuId, userPin);
        adapter.setItemClickListener(new VideoCharAdapter.VideoCharItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoSkuListDataBean.DataBean skuDataBean = skuList.get(position);
                HashMap<String, String> params = new HashMap<String, String>();
                // The sku is put in as a string, so an absent sku is sent as "null".
                params.put("skuId", "" + skuDataBean.getSku());
                sendClickEvent("sx_1611714980631|1", LoginHelper.getUserPin(), params);
                // Orderable items take precedence, so an item flagged for both purchase and
                // commission goes to product details. An item with neither flag only records the
                // click.
                if(skuDataBean.isIfPurchase()){//支持下单
                    // A null or empty sku skips navigation in both branches.
                    if (skuDataBean.getSku() != null && !skuDataBean.getSku().equals("")) {
                        long goodsId = Long.valueOf(skuDataBean.getSku());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", goodsId);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(VideoCharActivity.this, goodsId);
                    }
                }else if(skuDataBean.isIfCommission()){//支持分享
                    if(skuDataBean.getSku()!=null&&!skuDataBean.getSku().equals("")){
                        // The item page URL ends in the sku followed by .html, and the price
                        // string is parsed into a double for the share info.
                        String url = "https://item.mall.example/"+skuDataBean.getSku() +".html";
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(url);
                        appToH5Bean.setShowShareBtn(true);
                        CommissionGoodsModel.PageListBean info =new CommissionGoodsModel.PageListBean();
                        info.setSkuid((skuDataBean.getSku()));
                        info.setImagePath(skuDataBean.getImageUrl());
                        info.setName(skuDataBean.getGoodsName());
                        info.setPrice(Double.valueOf(skuDataBean.getStationPrice()));
                        appToH5Bean.setListBean(info);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        // The flags passed are CLEAR_TOP and SINGLE_TOP, which in Android reuse an
                        // existing instance in the task instead of stacking a new one.
                        WebViewActivity.startIfHttpUrl(VideoCharActivity.this,appToH5Bean,Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }
            }
        });
    }

    /**
     * Copies every entry of the given bundle into the intent; callers must include "sku".
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, VideoCharActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }
}
