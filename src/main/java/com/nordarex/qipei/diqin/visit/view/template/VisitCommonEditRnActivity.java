/*
 * Hosts a React Native page for editing a general visit template and supplies it with uploaded
 * photos. start passes the plan, store, visit record, location, address and display flags.
 * onCreate copies them into fields, and getReactParams hands them to the script under the id
 * universalTemplateSubmit. bindCallback stores a script callback, checks camera and storage
 * permissions, and then opens the camera or the album. onActivityResult gathers the chosen file
 * paths, compressAndUpload compresses them, and uploadImage sends each one. The outcome goes back
 * through the stored callback as a map from buildResult, with a blocking progress dialog shown
 * while the work runs.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;
import com.brimero.library.bean.ImageFolderBean;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.diqin.utils.CameraHelper;
import com.nordarex.qipei.rn.BaseRnActivity;
import com.nordarex.qipei.rn.RnBundleHelper;
import com.nordarex.qipei.rn.modules.common.JDNetworkListener;
import com.nordarex.qipei.rn.modules.common.ModuleUtils;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.rn.modules.common.RnApi;
import com.nordarex.qipei.rn.modules.common.WJNetworkModule;
import com.nordarex.qipei.rn.modules.reactnativerandombytes.RandomBytesModule;
import com.nordarex.qipei.rn.modules.rni18n.RNI18nModule;
import com.nordarex.qipei.rn.sample.JDReactNativeToastModule;
import com.nordarex.qipei.upload.ImageUploader;
import com.nordarex.qipei.utils.PictureUtil;
import com.weltetia.common.jdreactFramework.listener.NativeMtaReportListener;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeMtaReportModule;
import com.weltetia.common.jdreactFramework.modules.JDReactNativeNetworkModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用模板编辑页面
 */
public class VisitCommonEditRnActivity extends BaseRnActivity {
    /**
     * Created on the first showProgress and reused after that. It is made non-cancelable so it
     * stays up until a compress or upload callback hides it.
     */
    private LoadingDialog progressDialog;

    /**
     * Built inside getReactPackage with this activity and the handler, and registered there as one
     * of the native modules.
     */
    private RNInterfaceCenter interfaceCenter;
    /**
     * Set by openCameraOrAlbum for camera requests and read back under request code 258.
     */
    private File photoFile;//拍照照片
    private RnApi rnApi;//RN请求类型
    private int permissionType;//权限类型
    /**
     * Holds the callback from the latest bindCallback. Every upload result reads this field when
     * it arrives, so a newer bindCallback call redirects results that are still pending.
     */
    private com.facebook.react.bridge.Callback callback;//回调对象
    private long storeId;
    private long visitRecordId;
    private long planId;
    private int visitSourceType;
    private double userLat, userLng;//用户坐标
    private String address;
    /**
     * Created in onCreate and passed to RNInterfaceCenter.
     */
    private Handler handler;
    private int visitDeparture;
    private int visitShopType;
    private int openPhotoAlbum;
    private int feld;

    /**
     * The album flag is stored under the key isOpenPhotoAlbum and reaches the script as
     * retrievePhoto.
     */
    public static void start(Activity activity, long planId, long storeId, long visitRecordId, int visitSourceType, int visitDeparture, double curLatitude, double curLongitude, String address, int visitShopType, int isOpenPhotoAlbum, int feld) {
        Intent intent = new Intent(activity, VisitCommonEditRnActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("visitRecordId", visitRecordId);
        intent.putExtra("visitSourceType", visitSourceType);
        intent.putExtra("visitDeparture", visitDeparture);
        intent.putExtra("userLat", curLatitude);
        intent.putExtra("userLng", curLongitude);
        intent.putExtra("address", address);
        intent.putExtra("visitShopType", visitShopType);
        intent.putExtra("isOpenPhotoAlbum", isOpenPhotoAlbum);
        intent.putExtra("feld", feld);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are copied before super.onCreate, so anything the base class reads during its own
        // onCreate already sees the launch values. Each one is read only when present; absent ones
        // stay 0, 0.0 or null.
        handler = new Handler();
        if (getIntent().hasExtra("planId")) {
            planId = getIntent().getLongExtra("planId", 0);
        }
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getLongExtra("storeId", 0);
        }
        if (getIntent().hasExtra("visitRecordId")) {
            visitRecordId = getIntent().getLongExtra("visitRecordId", 0);
        }
        if (getIntent().hasExtra("userLat")) {
            userLat = getIntent().getDoubleExtra("userLat", 0);
        }
        if (getIntent().hasExtra("userLng")) {
            userLng = getIntent().getDoubleExtra("userLng", 0);
        }
        if (getIntent().hasExtra("visitSourceType")) {
            visitSourceType = getIntent().getIntExtra("visitSourceType", 0);
        }
        if (getIntent().hasExtra("visitDeparture")) {
            visitDeparture = getIntent().getIntExtra("visitDeparture", 0);
        }
        if (getIntent().hasExtra("address")) {
            address = getIntent().getStringExtra("address");
        }
        if (getIntent().hasExtra("visitShopType")) {
            visitShopType = getIntent().getIntExtra("visitShopType",0);
        }
        if(getIntent().hasExtra("isOpenPhotoAlbum")){
            openPhotoAlbum = getIntent().getIntExtra("isOpenPhotoAlbum",0);
        }
        if(getIntent().hasExtra("feld")){
            feld = getIntent().getIntExtra("feld",0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactPackage getReactPackage() {
        // Each call builds a fresh module list. It also replaces interfaceCenter with the new
        // RNInterfaceCenter added to that list.
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
                List<NativeModule> modules = new ArrayList<>();
                interfaceCenter = new RNInterfaceCenter(reactApplicationContext, VisitCommonEditRnActivity.this, handler);
                modules.add(new JDReactNativeToastModule(reactApplicationContext));
                modules.add(new WJNetworkModule(reactApplicationContext));
                modules.add(new RNI18nModule(reactApplicationContext));
                modules.add(new RandomBytesModule(reactApplicationContext));
                modules.add(new JDReactNativeNetworkModule(reactApplicationContext, new JDNetworkListener(true)));
                modules.add(interfaceCenter);
                // Of the analytics hooks, only sendClickDataWithJsonParam does anything: it
                // forwards the map to RnBundleHelper.reportClick. The other hooks discard their
                // data.
                modules.add(new JDReactNativeMtaReportModule(reactApplicationContext, new NativeMtaReportListener() {
                    @Override
                    public void sendCommonData(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickData(HashMap hashMap) {

                    }

                    @Override
                    public void sendPvData(HashMap hashMap) {

                    }

                    @Override
                    public void sendCommonDataWithExt(HashMap hashMap) {

                    }

                    @Override
                    public void sendVirtualOrderData(HashMap hashMap) {

                    }

                    @Override
                    public void savePageInfoWithSKU(HashMap hashMap) {

                    }

                    @Override
                    public void sendExposureData(HashMap hashMap) {

                    }

                    @Override
                    public void sendClickDataWithJsonParam(HashMap hashMap) {
                        RnBundleHelper.reportClick(getApplicationContext(), hashMap);
                    }

                    @Override
                    public void sendExposureDataWithJsonParam(HashMap hashMap) {

                    }
                }));
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
                // No custom native views are provided to the page.
                return new ArrayList<>();
            }
        };
    }

    @Override
    public String getBundleName() {
        return "JDReactWanjia";
    }

    @Override
    public String getModuleName() {
        return "JDReactWanjia";
    }

    @Override
    public Bundle getReactParams() {
        // These keys are what the script receives. visitSourceType is widened to a long and
        // visitDeparture to a double, and openPhotoAlbum is renamed retrievePhoto. The Bundle goes
        // through RnBundleHelper.buildParams before it is returned.
        Bundle params = new Bundle();
        params.putString("id", "universalTemplateSubmit");
        params.putLong("storeId", storeId);
        params.putLong("visitRecordId", visitRecordId);
        params.putLong("visitSourceType", visitSourceType);
        params.putLong("planId", planId);
        params.putDouble("userLat", userLat);
        params.putDouble("userLng", userLng);
        params.putDouble("visitDeparture", visitDeparture);
        params.putString("address", address);
        params.putInt("visitShopType",visitShopType);
        params.putInt("retrievePhoto",openPhotoAlbum);
        params.putInt("feld",feld);
        return RnBundleHelper.buildParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by requestCode alone; resultCode is not consulted. Code 258 uploads
        // the one camera file in photoFile and does nothing when it is null. Code 1000 is the
        // request code openCameraOrAlbum uses for the album.
        switch (requestCode) {
            case 258: //拍照上传
                if (photoFile != null) {
                    List<String> paths = new ArrayList<>();
                    paths.add(photoFile.getPath());
                    compressAndUpload(paths);
                }
                break;
            case 1000: //相册上传
                if (data != null) {
                    List<String> paths = new ArrayList<>();
                    // The album result carries either one path string or a serializable list of
                    // ImageFolderBean. A non-empty path wins: "/a.jpg" gives ["/a.jpg"] and the
                    // list is ignored.
                    if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                        String path1 = data.getStringExtra("path");
                        paths.add(path1);
                    } else {
                        List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                        for (int i = 0; i < list.size(); i++) {
                            String path = list.get(i).getPath();
                            paths.add(path);
                        }
                    }
                    compressAndUpload(paths);
                }
                break;
        }
    }

    /**
     * 点击打开相机/相册回调函数
     *
     * @param rnApi      RN请求类型
     * @param type       权限类型拍照或者从相册获取
     * @param jsCallback 回调
     */
    public void bindCallback(RnApi rnApi, int type, com.facebook.react.bridge.Callback jsCallback) {
        // All three values are stored before the permission check because the flow may finish
        // later in onRequestPermissionsResult. That method only re-runs checkPermissions, so it
        // relies on permissionType and the callback still being set.
        this.callback = jsCallback;
        this.rnApi = rnApi;
        permissionType = type;
        checkPermissions();
    }

    /**
     * 压缩并且上传图片
     */
    private void compressAndUpload(List<String> data) {
        // The dialog goes up before compression. It is hidden by the upload callbacks, by a null
        // compressed file or by a compression error; onComplete2 leaves it as it is.
        showProgress();
        PictureUtil.getInstance(this).compressPictures(data, new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                Log.v("compressImage", "  onSuccess");
                if (file != null) {
                    // The absolute path of the compressed file, not the original picture, is what
                    // gets uploaded.
                    String srcPath = file.getAbsolutePath();
                    uploadImage(srcPath);
                } else {
                    hideProgress();
                    MessageUtils.showToast(VisitCommonEditRnActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete2() {
                Log.v("compressImage", "  onComplate");

            }

            @Override
            public void onError2(Throwable throwable) {
                Log.v("compressImage", throwable.getMessage() + "  onError");
                hideProgress();
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String imgSrc) {
        // An empty path starts no upload and sends nothing back to the script.
        if (!TextUtils.isEmpty(imgSrc)) {
            ImageUploader.uploadImage(imgSrc, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess2(String imgUrl) {
                    // Every outcome reports code 0. The script tells success from failure by msg
                    // and by whether data with a url is present. Both failure cases also show a
                    // toast asking the user to take the photo again.
                    hideProgress();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        MessageUtils.showToast(VisitCommonEditRnActivity.this, "图片上传成功！");
                        WritableMap map = Arguments.createMap();
                        map.putString("url", imgUrl);
                        sendCallback(callback, 0, "图片上传成功", "", map);
                    } else {
                        MessageUtils.showToast(VisitCommonEditRnActivity.this, "上传失败， 请重新拍照上传");
                        sendCallback(callback, 0, "图片上传失败", "url为空或者url非法", null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    hideProgress();
                    MessageUtils.showToast(VisitCommonEditRnActivity.this, "上传失败， 请重新拍照上传");
                    sendCallback(callback, 0, "图片上传失败", msg, null);
                }
            });
        }
    }


    private void sendCallback(com.facebook.react.bridge.Callback callback, int code, String msg, String errorDesc, WritableMap data) {
        // With no stored callback, the result is dropped silently.
        if (callback != null) {
            ModuleUtils.callbackRn(callback, buildResult(code, msg, errorDesc, data));
        }
    }

    private static WritableMap buildResult(int code, String msg, String errorDesc, WritableMap data) {
        // A successful upload produces {code: 0, msg: "图片上传成功", errorDesc: "", data: {url: the
        // uploaded url}}. Failures leave out data because it is passed as null.
        WritableMap result = Arguments.createMap();
        result.putInt("code", code);
        result.putString("msg", msg);
        result.putString("errorDesc", errorDesc);
        if (data != null) {
            result.putMap("data", data);
        }
        return result;
    }

    /**
     * 开始相机/相册
     */
    private void openCameraOrAlbum() {
        // Exceptions from either branch end in the same toast. The user sees the failure, but the
        // script callback is not told.
        try {
            // Type 0 opens the camera, which writes its photo to photoFile. Type 1 opens the album limited
            // to one picture under request code 1000. Other values do nothing.
            switch (permissionType) {
                case 0:
                    // photoFile is what onActivityResult uploads under request code 258.
                    photoFile = CameraHelper.createPhotoFile(this);
                    break;
                case 1:
                    try {
                        // Asks for a single picture with request code 1000, which onActivityResult
                        // handles as an album result.
                        SelectPhotoActivity.startWithLimit(this, 1,true,1000);
                    } catch (Exception e) {
                        MessageUtils.showToast(VisitCommonEditRnActivity.this, "相机异常");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MessageUtils.showToast(VisitCommonEditRnActivity.this, "相机异常");
        }
    }

    /**
     * 验证相关权限
     */
    public void checkPermissions(){
        //判断相机权限是否获取
        if (Build.VERSION.SDK_INT >= 23) {
            // Checks run in a fixed order: camera, then read storage, then write storage. Only the
            // first one missing is requested, under code 1, 2 or 3. The two storage requests ask
            // for all three permissions at once, and the camera is required even for the album.
            // Below API 23 permissions are granted at install, so the method opens the camera or
            // album directly.
            if (ContextCompat.checkSelfPermission(VisitCommonEditRnActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VisitCommonEditRnActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            } else if (ContextCompat.checkSelfPermission(VisitCommonEditRnActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VisitCommonEditRnActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 2);
            } else if (ContextCompat.checkSelfPermission(VisitCommonEditRnActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VisitCommonEditRnActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 3);
            } else {
                openCameraOrAlbum();
            }
        } else {
            openCameraOrAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 1 to 3 re-run checkPermissions without reading grantResults. Each grant moves on
        // to the next missing permission, and openCameraOrAlbum runs only once all three are held.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                //拍照需要验证读写权限+相机权限
                checkPermissions();
                break;
        }
    }

    public void showProgress() {
        // Reusing one dialog, and skipping show when it is already visible, means repeated calls
        // need only one hideProgress.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.Custom_Progress);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden, so several
        // callbacks may call it in turn.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
