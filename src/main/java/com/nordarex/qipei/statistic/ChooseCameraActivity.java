/*
 * Loads the current shop's camera list once the view is ready and turns each camera into a
 * CameraDataBean that carries only its serial number. The request goes through the network
 * library's chain: the response is unwrapped, a loading step is applied, and the subscription is
 * bound to this activity's lifecycle. An empty result or a failed request shows a no-data message
 * instead of rows.
 */
package com.nordarex.qipei.statistic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.adapter.ChooseCameraAdapter;
import com.nordarex.qipei.statistic.bean.CameraDataBean;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择摄像头: the shop's cameras from the data board's camera index (the same request as the shop
 * video page), listed by ChooseCameraAdapter; a row opens EditCameraActivity with its SN filled in,
 * area and floor to be picked there.
 */
public class ChooseCameraActivity extends BaseActivity {

    private ChooseCameraAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseCameraActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_camera;
    }

    @Override
    protected void initView() {
        setNavigationTitle("选择摄像头");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_choose_camera);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and rows appear only after the request answers.
        adapter = new ChooseCameraAdapter(this, new ArrayList<CameraDataBean>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // The shop comes from the signed-in user, not from the intent.
        params.put("indicatorKey", "camera_index");
        params.put("shopId", LoginHelper.getShopId());
        // The parameters go as one JSON string. The gateway method is the same one
        // StatisticPageActivity calls, with a different indicator key.
        ServiceFactory.create(RetailApiService.class)
                .getVedioOnlive("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<VedioOnliveModel>())
                .compose(new LoadingTransformer<VedioOnliveModel>(this, true))
                .compose(this.<VedioOnliveModel>bindToLifecycle())
                .subscribe(new RequestObserver<VedioOnliveModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(VedioOnliveModel model) {
                        List<CameraDataBean> cameras = new ArrayList<>();
                        // A null model or a null camera list gives an empty list, which takes the
                        // no-data path below.
                        if (model != null && model.getCamera_list() != null) {
                            for (VedioOnliveModel.CameraListBean camera : model.getCamera_list()) {
                                // The two empty strings leave the bean's other fields blank for
                                // EditCameraActivity to fill.
                                cameras.add(new CameraDataBean(camera.getCameraSn(), "", ""));
                            }
                        }
                        adapter.a(cameras);
                        if (cameras.isEmpty()) {
                            // The message says there are no cameras yet, and the same text is
                            // shown when the request fails.
                            showNoData("暂无摄像头");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showNoData("暂无摄像头");
                    }
                });
    }
}
