/*
 * Shows one store's details and lets a staff member clock in there with one shop-front photo and
 * one group photo. On open it reads the store bean from the intent and starts a one-shot location
 * request whose callback fills latitude, longitude and address. It also asks the presenter for the
 * store's current clock-in state, which sets clockStatus and decides which of the two buttons is
 * enabled. Photos come back through onActivityResult, are compressed and shown in two three-column
 * grids, and submission takes the first image of each grid. When the presenter reports the
 * interval is too short, a reason dialog opens, and its result sets causeText and triggers
 * submission again.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ClockInStoreAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CauseDataBaen;
import com.nordarex.qipei.bean.ClockInClockBean;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.bean.ClockInStateBean;
import com.nordarex.qipei.bean.SeclectPhoneBean;
import com.nordarex.qipei.presenter.ClockInPresenter2;
import com.nordarex.qipei.utils.PictureUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.example.utils.Constant;

public class StaffClockInStoresActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {
    /**
     * Both location permissions are checked together in submitClockIn; if either is missing, a
     * request is made and nothing is submitted in that call.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView phoneView;
    private RecyclerView shopPhotoList;
    private RecyclerView groupPhotoList;

    private EditText remarkView;
    private TextView submitButton;

    private RelativeLayout clockPlaceLayout;
    private TextView clockPlaceView;
    private TextView clockTimeView;

    /**
     * 0 or 1 as set by the state callback and sent unchanged with each clock-in; it stays 0 until
     * the state has loaded.
     */
    private int clockStatus;
    private String shopPhotoPath;
    private String groupPhotoPath;
    private String storeId, remark;
    private double latitude, longitude;
    private String address;
    private String appName="android";
    /**
     * Empty until the reason dialog returns, then sent as the cause with every later submission.
     */
    private String causeText="";
    private String lastClockTime;
    /**
     * Reason entries passed to and returned from the reason dialog; rebuilt with the defaults each
     * time the interval error arrives.
     */
    private ArrayList<CauseDataBaen> causeList=new ArrayList<>();
    /**
     * Shared by both photo kinds: holds the single path from the latest photo result before it is
     * compressed.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ClockInPresenter2 presenter;

    private ClockInShopListBean.DataBeanX.DataBean shopBean;

    private ClockInStoreAdapter shopPhotoAdapter;
    private ClockInStoreAdapter groupPhotoAdapter;

    /**
     * Backing lists handed to the adapters; every compression result clears the whole list before
     * adding, so each list holds at most one photo.
     */
    private List<ClockInStoreAdapter.PhotoItem> shopPhotoItems=new ArrayList<>();
    private List<ClockInStoreAdapter.PhotoItem> groupPhotoItems=new ArrayList<>();
    private TencentLocationManager locationManager;
    /**
     * Creates the presenter once and wires its callbacks to this screen; initData and
     * submitClockIn both call it, so the later call reuses the same instance.
     */
    private void initPresenter(){
        if(presenter==null){
            presenter=new ClockInPresenter2(this, new ClockInPresenter2.ClockInView() {
                @Override
                public void onClockInSuccess(ClockInClockBean bean) {
                    // The success screen is started with the address that was just submitted and
                    // the value 2.
                    StaffClockInStoresActivity.this.finish();
                    ClockInSuccessActiivty.start(StaffClockInStoresActivity.this,address,2);
                }

                @Override
                public void onClockInError(String msg) {
                    // Only this exact server message opens the reason dialog; any other error
                    // message is ignored here.
                    if("时间间隔太短".equals(msg)){
                        causeList.clear();
                        // Five default reasons; the first is built with its second flag true and
                        // only the last with its third flag true.
                        causeList.add(new CauseDataBaen("店铺当天未营业",true,false));
                        causeList.add(new CauseDataBaen("客户合作意愿差",false,false));
                        causeList.add(new CauseDataBaen("异常店铺-已转让搬迁",false,false));
                        causeList.add(new CauseDataBaen("店内繁忙",false,false));
                        causeList.add(new CauseDataBaen("其他",false,true));
                        ClockCauseDialogActivity.start(StaffClockInStoresActivity.this,causeList);
                    }
                }

                @Override
                public void onClockInStateLoaded(ClockInStateBean bean) {
                    // Null data leaves the buttons and clockStatus as they were.
                    if(bean.getData()!=null){
                        // Status 1 means the arrival clock-in is done: the place and time are
                        // shown, the arrival button is disabled, the check button becomes the
                        // active one, and later submissions carry clockStatus 1.
                        if(bean.getData().getStatus()==1){
                            //已到店打卡
                            clockStatus=1;
                            clockPlaceLayout.setVisibility(View.VISIBLE);
                            clockPlaceView.setText(bean.getData().getAddress());
                            clockTimeView.setText(bean.getData().getTime());
                            lastClockTime=bean.getData().getTime();

                            submitButton.setClickable(false);
                            checkButton.setClickable(true);
                            submitButton.setBackgroundResource(R.drawable.bg_login_button_disable);
                            checkButton.setBackgroundResource(R.drawable.bg_login_button_enabled);

                            submitButton.setText("到店打卡成功");
                        }else{
                            //未到店打卡
                            submitButton.setClickable(true);
                            checkButton.setClickable(false);
                            checkButton.setBackgroundResource(R.drawable.bg_login_button_disable);
                            submitButton.setBackgroundResource(R.drawable.bg_login_button_enabled);
                            clockStatus=0;
                        }
                    }
                }

                @Override
                public void onClockInStateError(String msg) {
                }
            });
        }
    }

    /**
     * Callers must pass the store bean; initData reads it back under the same key and uses it
     * without a null check.
     */
    public static void start(Context context, ClockInShopListBean.DataBeanX.DataBean bean) {
        Intent intent = new Intent(context, StaffClockInStoresActivity.class);
        intent.putExtra("dataBean", bean);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clock_in_stores;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so onSelectPhone stops receiving events once
        // the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        PAGE_ID = "sxStoreClock";
        // Registered here so onSelectPhone gets photo events while the screen exists; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        /**打卡位置*/
        clockPlaceLayout = (RelativeLayout) findViewById(R.id.clock_place_layout);
        clockTimeView = (TextView) findViewById(R.id.time_view);
        clockPlaceView = (TextView) findViewById(R.id.clock_place_view);
        checkButton = (TextView) findViewById(R.id.check_btn);
        checkButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffClockInStoresActivity.this.finish();
            }
        });

        /**团队合影*/
        groupPhotoList =
                (RecyclerView) findViewById(R.id.group_photo_imgview_list);
        remarkView = (EditText) findViewById(R.id.remark_view);

        /**门头照片*/
        shopPhotoList = (RecyclerView) findViewById(R.id.shop_photo_imgview_list);
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        shopAddressView = (TextView) findViewById(R.id.shop_adress_view);
        phoneView = (TextView) findViewById(R.id.phone_view);

        submitButton.setOnClickListener(this);
        // The second argument differs per grid, 0 for shop-front and 1 for group photos, and
        // onActivityResult feeds each grid from its own request code.
        shopPhotoAdapter = new ClockInStoreAdapter(this, 0);
        groupPhotoAdapter = new ClockInStoreAdapter(this, 1);

        // Three columns; both grids start empty and are refilled through resetItems after each
        // compression.
        shopPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        shopPhotoList.setFocusableInTouchMode(false);
        shopPhotoList.setFocusable(false);
        shopPhotoList.setHasFixedSize(true);
        shopPhotoAdapter.setItems(shopPhotoItems, 0);
        shopPhotoList.setAdapter(shopPhotoAdapter);

        groupPhotoList.setLayoutManager(new GridLayoutManager(this, 3));
        groupPhotoList.setFocusableInTouchMode(false);
        groupPhotoList.setFocusable(false);
        groupPhotoList.setHasFixedSize(true);
        groupPhotoAdapter.setItems(groupPhotoItems, 0);
        groupPhotoList.setAdapter(groupPhotoAdapter);

    }

    /**
     * Assigned in initView; the state callback toggles it against submitButton, so initView must
     * run before the state reply arrives.
     */
    private TextView checkButton;

    @Override
    protected void initData() {
        // Requires the extra put by start; shopBean is read again for the store id on every
        // submission.
        shopBean = (ClockInShopListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        shopNameView.setText(shopBean.getName());
        shopAddressView.setText(shopBean.getShopaddressdetail());
        phoneView.setText(shopBean.getPhone());
        /**获取当前用户的地址*/
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        request.setIndoorLocationMode(false);
        locationManager.requestLocationUpdates(request, this);
        initPresenter();
        // The store id is turned into a string; the reply arrives in onClockInStateLoaded, which
        // sets clockStatus and the button states.
        presenter.getClockInState(shopBean.getStoreId()+"");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks run in a fixed order: both photos, then location permission, then the location
     * service, then a known address. Each failing step shows a message or opens a prompt and
     * returns, so the user must tap again to retry.
     */
    private void submitClockIn() {
        if (shopPhotoAdapter.getImageUrls().size() == 0) {
            MessageUtils.showToast(this, "请上传门头照片");
            return;
        }
        if (groupPhotoAdapter.getImageUrls().size() == 0) {
            MessageUtils.showToast(this, "请上传门店合影照片");
            return;
        }
        //先检查权限
        if (!PermissionUtils.hasPermissions(this, locationPermissions)) {
            PermissionUtils.requestPermissions(this, locationPermissions,
                    "为了更好的使用蓝帆车服的门店打卡功能需要获取您的位置信息",
                    "");
        } else {
            //再检查定位服务是否开启
            if (isLocationEnabled(this)) {
                locationManager = TencentLocationManager.getInstance(this);
                locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
                request.setIndoorLocationMode(false);
                // A fresh request is started, but the check below uses the address stored by an
                // earlier onLocationChanged call; a nonzero return code or no address yet ends
                // this attempt.
                int error = locationManager.requestLocationUpdates(request, this);
                if (error != 0 || TextUtils.isEmpty(address)) {
                    MessageUtils.showToast(this, "获取地理位置失败,请重试");
                    return;
                }
                // Only the first image of each grid is sent.
                shopPhotoPath = shopPhotoAdapter.getImageUrls().get(0);
                groupPhotoPath = groupPhotoAdapter.getImageUrls().get(0);
                initPresenter();
                storeId = shopBean.getStoreId() + "";
                remark = remarkView.getText().toString();
                // causeText is empty unless the reason dialog has returned; clockStatus is
                // whatever the last state reply set.
                presenter.clockIn(clockStatus,causeText, appName, shopPhotoPath, groupPhotoPath, latitude, longitude, storeId, remark, address);
            } else {
                //如果定位服务没开启，直接打开定位设置的activity
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                submitClockIn();
                // The click event is sent after submitClockIn returns, whether or not validation
                // passed.
                sendClick("sx_1617347920825|1");
                break;
            // The check button runs the same submission without sending a click event;
            // clockStatus, set from the loaded state, is what the server receives to tell the two
            // apart.
            case R.id.check_btn:
                submitClockIn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 门店合影照片
        if (requestCode == 109) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    photoPaths.clear();
                    String path = data.getStringExtra("path");
                    LogUtils2.logInfo("店内合影照片", path);
                    photoPaths.add(path);
                }
                compressGroupPhotos(photoPaths);
            }
        // 门头照片
        } else if (requestCode == 101) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    photoPaths.clear();
                    String path = data.getStringExtra("path");
                    LogUtils2.logInfo("店内合影照片", path);
                    photoPaths.add(path);
                }
                compressShopPhotos(photoPaths);
            }
        }else if(requestCode == ClockCauseDialogActivity.requestCode){
            if(resultCode== Activity.RESULT_OK){
                // The reason dialog returns the edited list. An empty or missing list keeps the
                // defaults built in onClockInError. causeText ends as the remark entry's cause
                // text when that entry is selected, and otherwise as the selected entry's
                // title. After that, submission is retried at once.
                ArrayList<CauseDataBaen> list=(ArrayList<CauseDataBaen>)data.getExtras().getSerializable("data");
                if(list!=null&&list.size()!=0){
                    causeList.clear();
                    causeList.addAll(list);
                }
                // Example: with only the fourth entry selected, causeText becomes its title and
                // the loop runs to the end; with the last entry selected, its title is set first
                // and then replaced by its cause. If several plain entries are selected, the last
                // one wins.
                for (int i = 0; i <causeList.size() ; i++) {
                    if(causeList.get(i).isSelect()){
                        causeText=causeList.get(i).getTitle();
                    }

                    if (causeList.get(i).isSelect()&&causeList.get(i).isRemark()) {
                        causeText = causeList.get(i).getCause();
                        break;
                    }
                }
                submitClockIn();
            }
        }
    }

    /**
     * Shows progress, then compresses the listed paths; each successful file replaces
     * groupPhotoItems, so only the last one remains, and the grid is refreshed once in
     * onComplete2.
     */
    private void compressGroupPhotos(List<String> path) {
        showProgeress();
        PictureUtil.getInstance(this).compressPictures(path, new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                groupPhotoItems.clear();
                if (file != null) {
                    String localPath = file.getAbsolutePath();
                    ClockInStoreAdapter.PhotoItem photoItem=new ClockInStoreAdapter.PhotoItem();
                    photoItem.url=localPath;
                    photoItem.localPath=localPath;
                    photoItem.state=2;
                    groupPhotoItems.add(photoItem);
                    LogUtils2.logInfo("执行次数", "1");
                } else {
                    MessageUtils.showToast(StaffClockInStoresActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete2() {
                hideProgeress();
                groupPhotoAdapter.resetItems(groupPhotoItems);
            }

            @Override
            public void onError2(Throwable e) {
                // getMessage may return null, and appending an empty string still gives the log a
                // string. The grid is not reset here, so it keeps its previous items.
                Log.v("TaskDetailActivity", e.getMessage() + "");
                hideProgeress();
            }
        });
    }

    /**
     * Same flow as compressGroupPhotos, but for shopPhotoItems and shopPhotoAdapter.
     */
    private void compressShopPhotos(List<String> path) {
        showProgeress();
        PictureUtil.getInstance(this).compressPictures(path, new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                shopPhotoItems.clear();
                if (file != null) {
                    String localPath = file.getAbsolutePath();
                    ClockInStoreAdapter.PhotoItem photoItem=new ClockInStoreAdapter.PhotoItem();
                    photoItem.url=localPath;
                    photoItem.localPath=localPath;
                    photoItem.state=2;
                    shopPhotoItems.add(photoItem);
                    LogUtils2.logInfo("执行次数", "1");
                } else {
                    MessageUtils.showToast(StaffClockInStoresActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete2() {
                hideProgeress();
                shopPhotoAdapter.resetItems(shopPhotoItems);
            }

            @Override
            public void onError2(Throwable e) {
                Log.v("TaskDetailActivity", e.getMessage() + "");
                hideProgeress();
            }
        });
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPhone(SeclectPhoneBean seclectPhoneBean) {
        if (seclectPhoneBean != null && seclectPhoneBean.getImgsBean() != null) {
            if (seclectPhoneBean.getPos()== 0) {
                shopPhotoPath="";
            } else {
                groupPhotoPath="";
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddress();
            Constant.initParamBean.setLatitude(location.getLatitude());
            Constant.initParamBean.setLongitude(location.getLongitude());
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * True when either the GPS or the network provider is on, so a device with only network
     * location still passes.
     */
    public boolean isLocationEnabled(Context context) {
        boolean isEnabled;
        boolean netEnabled;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        netEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isEnabled || netEnabled;
    }
}
