/*
 * Runs one store clock-in. initData reads the store bean, asks the location SDK for a fix and asks
 * ClockInPresenter3 for the store's clock state. Photos arrive through onActivityResult, are
 * compressed and kept as one item per list. A submit tap checks both photos, the location
 * providers and the stored fix, then sends everything to the presenter. latitude, longitude and
 * address are shared between the location callback and the submit path, and clockStatus between
 * the state callback and the submit path.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ClockInStoreAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClockInClockBean;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.bean.ClockInStateBean;
import com.nordarex.qipei.presenter.ClockInPresenter3;
import com.nordarex.qipei.utils.PictureUtil;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shop side's store clock-in (opened from MyStoreFragment and ShopCardPlanFragment): a storefront photo, an
 * in-store photo and the location fix, sent through ClockInPresenter3 (the /gc clock-in); clockStatus is 0
 * before the arrival clock-in and 1 after it, as the server's state says.
 */
public class ClockInStoresActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {

    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView phoneView;
    private TextView submitButton;
    private EditText remarkView;
    private ClockInStoreAdapter shopPhotoAdapter;
    private ClockInStoreAdapter groupPhotoAdapter;
    /**
     * Each list holds at most one photo, set by compressPhoto. It is handed to its adapter in
     * setPhotoList and refreshed through resetItems.
     */
    private List<ClockInStoreAdapter.PhotoItem> shopPhotoItems = new ArrayList<>();
    private List<ClockInStoreAdapter.PhotoItem> groupPhotoItems = new ArrayList<>();
    private ClockInShopListBean.DataBeanX.DataBean shopBean;
    private ClockInPresenter3 presenter;
    private TencentLocationManager locationManager;
    /**
     * 0 until the state query reports status 1; sent as the first clockIn argument.
     */
    private int clockStatus;
    private double latitude, longitude;
    /**
     * Filled only by onLocationChanged; while address is still empty, the submit path refuses to
     * send.
     */
    private String address;

    /**
     * The bean travels as a Serializable extra named dataBean, which initData requires.
     */
    public static void start(Context context, ClockInShopListBean.DataBeanX.DataBean bean) {
        Intent intent = new Intent(context, ClockInStoresActivity.class);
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
    protected void initView() {
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        shopAddressView = (TextView) findViewById(R.id.shop_adress_view);
        phoneView = (TextView) findViewById(R.id.phone_view);
        remarkView = (EditText) findViewById(R.id.remark_view);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        // Both buttons share onClick, and any id other than iv_back goes through the submit
        // checks.
        findViewById(R.id.check_btn).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        shopPhotoAdapter = new ClockInStoreAdapter(this, 0);
        groupPhotoAdapter = new ClockInStoreAdapter(this, 1);
        setPhotoList((RecyclerView) findViewById(R.id.shop_photo_imgview_list), shopPhotoAdapter, shopPhotoItems);
        setPhotoList((RecyclerView) findViewById(R.id.group_photo_imgview_list), groupPhotoAdapter, groupPhotoItems);
    }

    private void setPhotoList(RecyclerView list, ClockInStoreAdapter adapter, List<ClockInStoreAdapter.PhotoItem> items) {
        // Three photos per row.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setItems(items, 0);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Read without a null check, so the activity must be opened with the dataBean extra, as
        // start does.
        shopBean = (ClockInShopListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        shopNameView.setText(shopBean.getName());
        shopAddressView.setText(shopBean.getShopaddressdetail());
        phoneView.setText(shopBean.getPhone());
        // Requested before the presenter exists; the fix lands in the fields whenever the callback
        // fires.
        requestLocation();
        presenter = new ClockInPresenter3(this, new ClockInPresenter3.ClockInView() {
            @Override
            public void onClockInSuccess(ClockInClockBean response) {
                // finish is called before the success screen starts, so going back from that
                // screen does not return here.
                finish();
                ClockInSuccessActiivty.start(ClockInStoresActivity.this, address, 1);
            }

            @Override
            public void onClockStateSuccess(ClockInStateBean response) {
                // Any other status, or no data, leaves clockStatus at 0 and the button as it was.
                if (response.getData() != null && response.getData().getStatus() == 1) {
                    clockStatus = 1;
                    submitButton.setText("到店打卡成功");
                    submitButton.setClickable(false);
                }
            }

            @Override
            public void showToast(String message) {
                MessageUtils.showToast(ClockInStoresActivity.this, message);
            }

            @Override
            public void showError(String msg) {
                MessageUtils.showToast(ClockInStoresActivity.this, msg);
            }
        });
        // The numeric store id is turned into text with + "".
        presenter.queryClockState(shopBean.getStoreId() + "");
    }

    private int requestLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        // Uses GCJ-02 coordinates at the admin-area request level. The result code goes back to
        // onClick, which treats anything but 0 as a failure.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        request.setIndoorLocationMode(false);
        // Registers this activity again on each call; onLocationChanged removes it after the first
        // fix.
        return locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // The checks run in this order and stop at the first failure: storefront photo, group
        // photo, location providers, then the stored fix.
        if (shopPhotoAdapter.getImageUrls().size() == 0) {
            MessageUtils.showToast(this, "请上传门头照片");
            return;
        }
        if (groupPhotoAdapter.getImageUrls().size() == 0) {
            MessageUtils.showToast(this, "请上传门店合影照片");
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // When both the GPS and network providers are off, the user is sent to the system
            // location settings and must tap submit again afterward.
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        // Each tap makes a new request, but this tap sends the fix already stored. An empty
        // address, as before the first fix, blocks the send.
        if (requestLocation() != 0 || TextUtils.isEmpty(address)) {
            MessageUtils.showToast(this, "获取地理位置失败,请重试");
            return;
        }
        // Only the first image of each list is sent, along with the store id as text and the
        // remark as typed.
        presenter.clockIn(clockStatus, "", "android", shopPhotoAdapter.getImageUrls().get(0),
                groupPhotoAdapter.getImageUrls().get(0), latitude, longitude, shopBean.getStoreId() + "",
                remarkView.getText().toString(), address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no path extra are ignored, whatever the request code.
        if (data == null || TextUtils.isEmpty(data.getStringExtra("path"))) {
            return;
        }
        // 101 fills the storefront list and 109 the group list; other codes are ignored.
        if (requestCode == 101) {
            compressPhoto(data.getStringExtra("path"), shopPhotoAdapter, shopPhotoItems);
        } else if (requestCode == 109) {
            compressPhoto(data.getStringExtra("path"), groupPhotoAdapter, groupPhotoItems);
        }
    }

    /** Keeps one photo per list: the compressed picture replaces the list's photo. */
    private void compressPhoto(String path, final ClockInStoreAdapter adapter, final List<ClockInStoreAdapter.PhotoItem> items) {
        // Either onComplete2 or onError2 hides the progress shown here.
        showProgeress();
        PictureUtil.getInstance(this).compressPictures(Collections.singletonList(path), new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                // Clearing first means a failed compression leaves the list empty instead of
                // keeping the old photo.
                items.clear();
                if (file != null) {
                    ClockInStoreAdapter.PhotoItem item = new ClockInStoreAdapter.PhotoItem();
                    // url and localPath both point at the compressed file.
                    item.url = file.getAbsolutePath();
                    item.localPath = file.getAbsolutePath();
                    item.state = 2;
                    items.add(item);
                } else {
                    MessageUtils.showToast(ClockInStoresActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete2() {
                hideProgeress();
                // The adapter is refreshed here, after onSuccess has rebuilt the list, not in
                // onSuccess itself.
                adapter.resetItems(items);
            }

            @Override
            public void onError2(Throwable e) {
                // On error, the list and adapter are left as they were.
                hideProgeress();
            }
        });
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // error and reason are not read; only a non-null location is used.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddress();
            // Updates stop after the first fix, so the stored values stay put until the next
            // requestLocation.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
