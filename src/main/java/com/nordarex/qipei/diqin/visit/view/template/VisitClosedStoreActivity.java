/*
 * Shows a closed-store visit form with three description fields and three photo grids, and submits
 * them together with the current location. start packs the launch arguments into extras, and
 * initView then runs a fixed sequence: it reads those extras back, builds the slot lists and
 * adapters, binds the grids, wires the listeners and restores any saved draft for the shop.
 * Tapping an empty slot records which grid and slot it was and asks for camera permission; the
 * resulting file comes back through onImageReady, is uploaded, and the returned URL is placed in
 * the remembered slot. Location callbacks fill the coordinates that submit requires, onPause saves
 * a draft unless the helper reports a submission, and onDestroy releases the helper.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.diqin.base.DQBaseTemplateActivity;
import com.nordarex.qipei.diqin.utils.CameraHelper;
import com.nordarex.qipei.diqin.utils.DrawableUtils;
import com.nordarex.qipei.diqin.visit.adapter.DisplayPhotoAdapter;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.adapter.PhotoGridAdapter;
import com.nordarex.qipei.diqin.visit.closedstore.ClosedStoreVisitHelper;
import com.nordarex.qipei.diqin.visit.commonview.MyGridView;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.entity.VisitSummaryPageState;
import com.nordarex.qipei.diqin.visit.view.ImageActivity;
import com.nordarex.qipei.location.LocationHelper2;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.upload.ImageUploader;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
/**
 * 关店访店拍照模板展示
 */

public class VisitClosedStoreActivity extends DQBaseTemplateActivity implements View.OnClickListener {
    private EditText problemEdit1;
    private EditText problemEdit2;
    private EditText problemEdit3;
    private MyGridView photoGrid1;
    private MyGridView photoGrid2;
    private MyGridView photoGrid3;
    private ClosedStoreVisitHelper presenter;
    private PhotoGridAdapter gridAdapter1;
    private DisplayPhotoAdapter gridAdapter2;
    private ImageListAdapter gridAdapter3;
    private ArrayList<ImageBean> photoList1;
    private ArrayList<ImageBean> photoList2;
    private ArrayList<ImageBean> photoList3;
    /**
     * Slot in photoList1 that the next uploaded image for grid 1 replaces; a tap on an empty slot
     * sets it, and restoreState advances it once per saved entry.
     */
    private int photoIndex1;
    /**
     * Same as photoIndex1, but for photoList2 and grid 2.
     */
    private int photoIndex2;
    private boolean commitEnabled = true;
    private boolean showDialog;
    //任务id
    private long planId;
    //门店id
    private long shopId;
    //访店记录id
    private long visitRecordId;
    //访店方式
    private int visitSourceType;
    //店型
    private int visitShopType;
    //是否打开图册，默认是打开相机
    private boolean openPhotoAlbum;
    private int feldType;
    private Button commitButton2;
    private ScrollView scrollView;
    /**
     * A value of 0 in either coordinate means no fix has arrived yet; submit refuses to send while
     * either is exactly 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Passed to every replaceImage and addImage call. restoreState always runs while it is 0,
     * because initView sets 0 just before calling it; initData later sets it to 1000.
     */
    private long interval;
    //当前拍照对应的照片组：1、2、3
    private static int pickTarget;
    private boolean common;
    //地址
    private String address;

    /**
     * The bundle keys written here must match the ones onOvertimeCheckIn reads back, for example
     * "isCommon" and "feld"; renaming a key on one side leaves that field at its default.
     */
    public static void start(Context context, long planId, long shopId, long visitRecordId, int visitSourceType,
                             boolean showDialog, boolean openPhotoAlbum, int visitShopType, boolean common,
                             int feldType) {
        Intent intent = new Intent(context, VisitClosedStoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        bundle.putLong("shopId", shopId);
        bundle.putLong("visitRecordId", visitRecordId);
        bundle.putInt("visitSourceType", visitSourceType);
        bundle.putBoolean("isShowDialog", showDialog);
        bundle.putBoolean("isOpenPhotoAlbum", openPhotoAlbum);
        bundle.putInt("visitShopType", visitShopType);
        bundle.putBoolean("isCommon", common);
        bundle.putInt("feld", feldType);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The slide transition can only be applied through an Activity, so a plain Context starts
        // the screen without it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            return;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_closed_store;
    }

    /**
     * Reads the launch extras, then builds the three slot lists, their adapters and the helper. It
     * must run before bindAdapters and restoreState, which use those objects. Each extra is read
     * only when its key is present, so the true defaults passed to getBooleanExtra never apply; a
     * missing "isCommon" leaves common false.
     */
    private void onOvertimeCheckIn() {
        try {
            if (getIntent().hasExtra("planId")) {
                planId = getIntent().getLongExtra("planId", 0);
            }
            if (getIntent().hasExtra("shopId")) {
                shopId = getIntent().getLongExtra("shopId", 0);
            }
            if (getIntent().hasExtra("visitRecordId")) {
                visitRecordId = getIntent().getLongExtra("visitRecordId", 0);
            }
            if (getIntent().hasExtra("visitSourceType")) {
                visitSourceType = getIntent().getIntExtra("visitSourceType", 0);
            }
            if (getIntent().hasExtra("isShowDialog")) {
                showDialog = getIntent().getBooleanExtra("isShowDialog", true);
            }
            if (getIntent().hasExtra("isOpenPhotoAlbum")) {
                openPhotoAlbum = getIntent().getBooleanExtra("isOpenPhotoAlbum", true);
            }
            if (getIntent().hasExtra("isCommon")) {
                common = getIntent().getBooleanExtra("isCommon", true);
            }
            if (getIntent().hasExtra("visitShopType")) {
                visitShopType = getIntent().getIntExtra("visitShopType", 0);
            }
            if (getIntent().hasExtra("feld")) {
                feldType = getIntent().getIntExtra("feld", 0);
            }

            Log.i(TAG, "init:mVisitSourceType==  " + visitSourceType);
        } catch (Exception e) {
            LogUtils2.logError(TAG, e.getMessage());
        }
        photoList1 = new ArrayList<>();
        photoList2 = new ArrayList<>();
        photoList3 = new ArrayList<>();
        gridAdapter3 = new ImageListAdapter(this, photoList3);
        gridAdapter1 = new PhotoGridAdapter(this, photoList1);
        gridAdapter2 = new DisplayPhotoAdapter(this, photoList2);
        gridAdapter2.setCommon(common);
        // Grid 1 always starts with three null entries; a null entry is an empty slot that a tap
        // fills.
        for (int i = 0; i < 3; i++) {
            photoList1.add(null);
        }
        // Grid 2 gets 3 empty slots when common is false and 9 when it is true. For example, a
        // launch with isCommon=true gives photoList2.size() == 9.
        if (!common) {
            for (int i = 0; i < 3; i++) {
                photoList2.add(null);
            }
        } else {
            for (int i = 0; i < 9; i++) {
                photoList2.add(null);
            }
        }
        // For the non-common layout, the third tip is hidden and the photo prompt text is
        // replaced.
        if (!common) {
            findViewById(R.id.write_tip_3).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_picture_tip)).setText("请上传店内背景墙、站台等仅供元素拆除情况照片");
        }
        // Grid 3 starts with one null entry, which acts as the trailing "add" cell that the grid 3
        // click handler looks for at the last position.
        photoList3.add(null);
        presenter = new ClosedStoreVisitHelper(this, this, true, common);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        // Must run before the findViewById and bindAdapters calls below, because it creates the
        // adapters they attach.
        onOvertimeCheckIn();
        setNavigationBarBg(R.color.title_bar_bg);
        photoGrid1 = findViewById(R.id.gv_photo_feedback_1);
        photoGrid2 = findViewById(R.id.gv_photo_feedback_2);
        photoGrid3 = findViewById(R.id.gv_photo_feedback_3);
        problemEdit1 = (EditText) findViewById(R.id.ev_problem_describe_1);
        problemEdit2 = (EditText) findViewById(R.id.ev_problem_describe_2);
        problemEdit3 = (EditText) findViewById(R.id.ev_problem_describe_3);
        commitButton2 = findViewById(R.id.btn_summary_commit);
        scrollView = findViewById(R.id.scroll_view);
        bindAdapters();
        interval = 0l;
        initListeners();
        setNavigationTitle(getResources().getString(R.string.task_exec_cmd));
        // Runs after bindAdapters, so restored images land in lists that are already bound to
        // their grids.
        restoreState();
        problemEdit1.setHint("请输入关于门头的描述，最多200字");
        problemEdit2.setHint("请输入店内京东元素拆除情况的描述，最多200字");
        problemEdit3.setHint("请输入关于授权牌的描述，最多200字");
        // Location results arrive through locationListener and update latitude, longitude and
        // address.
        setLocationCallback(locationListener);
        setCommitButton(commitButton2);
    }

    @Override
    protected void initData() {
        interval = 1000l;
    }

    private void submit(int v) {
        switch (v) {
            case 0:
                // Both coordinates must be non-zero. Otherwise a new fix is requested, and the
                // user has to tap submit again once it arrives.
                if (latitude != 0 && longitude != 0) {
                    presenter.submitReport(problemEdit1, problemEdit2, problemEdit3, photoList1, photoList2, photoList3,
                            planId, shopId, latitude, longitude, address,visitSourceType,visitRecordId, showDialog, visitShopType,feldType);
                } else {
                    //继续定位
                    requestLocation();
                    ToastUtils.showToast(this, "获取经纬度信息失败,请重新点击提交!");
                }
                break;
        }
    }

    private void restoreState() {
        // The draft is keyed by shopId, so shopId must already hold its extra, which
        // onOvertimeCheckIn sets earlier in initView.
        VisitSummaryPageState state = presenter.loadDraft(shopId);
        if (state != null) {
            LogUtils2.logInfo("VisitSummaryPageState", "getStateData: " + state.toString());
            if (state.getProblemDec1() != null) {
                problemEdit1.setText(state.getProblemDec1());
            }
            if (state.getProblemDec2() != null) {
                problemEdit2.setText(state.getProblemDec2());
            }
            if (state.getProblemDec3() != null) {
                problemEdit3.setText(state.getProblemDec3());
            }
            if (state.getPhotoPaths1() != null) {
                // The index advances for null entries too, so each saved photo returns to its
                // original slot. A saved [a, null, c] calls replaceImage at 0 and 2 and leaves
                // photoIndex1 at 3.
                for (ImageBean imageBean : state.getPhotoPaths1()) {
                    if (imageBean != null) {
                        presenter.replaceImage(photoIndex1, imageBean, photoList1, interval, gridAdapter1);
                    }
                    photoIndex1++;
                }
            }
            if (state.getPhotoPaths2() != null) {
                for (ImageBean imageBean : state.getPhotoPaths2()) {
                    if (imageBean != null) {
                        presenter.replaceImage(photoIndex2, imageBean, photoList2, interval, gridAdapter2);
                    }
                    photoIndex2++;
                }
            }
            if (state.getPhotoPaths3() != null) {
                // Grid 3 has no fixed slots: non-null saved images are appended in order, and null
                // entries are skipped.
                for (ImageBean imageBean : state.getPhotoPaths3()) {
                    if (imageBean != null) {
                        presenter.addImage(imageBean, photoList3, interval, gridAdapter3);
                    }
                }
            }
        }
    }

    private LocationHelper2.LocationCallback locationListener = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(LocationBean bean) {
            // A null result is ignored, so the previous coordinates and address are kept.
            if (bean != null) {
                latitude = bean.getLat();
                longitude = bean.getLng();
                address = bean.getAddress();
            }
        }

        @Override
        public void onLocationFailure(boolean isLocationSuccess) {

        }
    };

    @Override
    protected void onPause() {
        // The draft is written before super.onPause, while the views still hold the user's input.
        saveState();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Asks for a new fix on every resume, so the coordinates are fresh when the user returns
        // to the screen.
        requestLocation();
        super.onResume();
    }

    private void saveState() {
        // The old draft is always cleared first. A new one is written only if the report has not
        // been submitted, so no stale draft survives a successful submission.
        presenter.clearDraft(shopId);
        if (!presenter.isSubmitted()) {
            presenter.saveDraft(problemEdit1, problemEdit2, problemEdit3, photoList1, photoList2, photoList3, shopId);
        }
    }

    private void initListeners() {
        setGridListeners();
        // The back button in the navigation bar just finishes the screen; onPause still runs and
        // saves the draft.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addTextWatchers();
        commitButton2.setOnClickListener(this);
        DrawableUtils.setTouchListener(scrollView, this);
    }

    private void bindAdapters() {
        photoGrid1.setAdapter(gridAdapter1);
        photoGrid2.setAdapter(gridAdapter2);
        photoGrid3.setAdapter(gridAdapter3);
    }

    @Override
    public void onPermissionGranted() {
        // The album picker and the camera are alternatives chosen by the isOpenPhotoAlbum extra.
        // Either path ends with the chosen file being delivered to onImageReady.
        if (openPhotoAlbum) {
            SelectPhotoActivity.startWithLimit(this, 1, true, 1);
        } else {
            Intent intent = CameraHelper.createTakePhotoIntent(this, 2);
            startCamera(intent);
        }
    }

    private void addTextWatchers() {
        problemEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text reaches 200 characters, the user sees a toast and the keyboard is
                // hidden. The text itself is not trimmed here.
                if (200 <= problemEdit1.getText().toString().length()) {
                    // The focus check keeps setText calls on an unfocused field, such as the draft
                    // restore, from showing the toast.
                    if (problemEdit1.isFocused()) {
                        ToastUtils.showToast(VisitClosedStoreActivity.this, "最多输入200字");
                        InputMethodManager imm = (InputMethodManager) VisitClosedStoreActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(problemEdit1.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        problemEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (200 <= problemEdit2.getText().toString().length()) {
                    if (problemEdit2.isFocused()) {
                        ToastUtils.showToast(VisitClosedStoreActivity.this, "最多输入200字");
                        InputMethodManager imm = (InputMethodManager) VisitClosedStoreActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(problemEdit2.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        problemEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (200 <= problemEdit3.getText().toString().length()) {
                    if (problemEdit3.isFocused()) {
                        ToastUtils.showToast(VisitClosedStoreActivity.this, "最多输入200字");
                        InputMethodManager imm = (InputMethodManager) VisitClosedStoreActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(problemEdit3.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 照片九宫格监听
     */
    private void setGridListeners() {
        photoGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickUtils.isFastClick() is used as a guard; when it returns true the tap is ignored, and the same
                // check gates the commit button.
                if (!ClickUtils.isFastClick()) {
                    // A null entry is an empty slot. Remembering the target grid and position
                    // before the permission check lets onImageReady put the upload in this exact
                    // slot.
                    if (photoList1.get(position) == null) {
                        pickTarget = 1;
                        photoIndex1 = position;
                        checkCameraPermission();
                    } else {
                        if (photoList1 != null && photoList1.size() > 0) {
                            // A filled slot opens the viewer on the whole list at the tapped
                            // position.
                            ImageActivity.start(VisitClosedStoreActivity.this, photoList1, 100, false, position);
                        }
                    }
                }
            }
        });
        gridAdapter1.setOnDeleteClickListener(new PhotoGridAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Deleting from grid 1 goes through the helper with the list and adapter, so the
                // list and the grid are updated together.
                presenter.confirmRemoveImage(position, true, photoList1, gridAdapter1);
            }
        });
        photoGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtils.isFastClick()) {
                    // Grid 2 uses the same slot rule as grid 1: a null entry starts a capture, and
                    // a filled one opens the viewer.
                    if (photoList2.get(position) == null) {
                        pickTarget = 2;
                        photoIndex2 = position;
                        checkCameraPermission();
                    } else {
                        if (photoList2 != null && photoList2.size() > 0) {
                            ImageActivity.start(VisitClosedStoreActivity.this, photoList2, 100, false, position);
                        }
                    }
                }
            }
        });
        gridAdapter2.setOnItemActionListener(new DisplayPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position) {
                presenter.confirmRemoveImage(position, true, photoList2, gridAdapter2);
            }
        });
        photoGrid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtils.isFastClick()) {
                    // Only the trailing null cell starts a capture. Photos are appended, so no
                    // index is recorded for grid 3.
                    if (position == (photoList3.size() - 1) && photoList3.get(position) == null) {
                        pickTarget = 3;
                        checkCameraPermission();
                    } else {
                        if (photoList3 != null && photoList3.size() > 0) {
                            ImageActivity.start(VisitClosedStoreActivity.this, photoList3, 100, false, position);
                        }
                    }
                }
            }
        });
        gridAdapter3.setOnPhotoClickListener(new ImageListAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                presenter.confirmRemoveImage(position, true, photoList3, gridAdapter3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The commit button uses the same fast-click guard as the grid taps, so repeated taps do
        // not submit twice.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_summary_commit:
                    submit(0);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is created in onOvertimeCheckIn, so it is released only if setup got that
        // far.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onImageReady(final String filePath) {
        LogUtils2.logInfo("图片回调的log", "" + filePath);
        // An empty or null path is ignored, so no upload starts and no progress dialog is shown.
        if (!TextUtils.isEmpty(filePath)) {
            showProgeress();
            ImageUploader.uploadImage(filePath, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess2(String url) {
                    hideProgeress();
                    Log.i("图片回调的log", "onSuccess: url = " + url);
                    ToastUtils.showToast(VisitClosedStoreActivity.this, "图片上传成功！");
                    try {
                        // The image keeps both the uploaded URL and the local file path.
                        ImageBean imageBean = new ImageBean(null, url, filePath);
                        // The target is read when the upload finishes, not when it starts. It
                        // routes to slot replacement for grids 1 and 2 and to appending for grid
                        // 3; any other value drops the image.
                        switch (pickTarget) {
                            case 1:
                                presenter.replaceImage(photoIndex1, imageBean, photoList1, interval, gridAdapter1);
                                break;
                            case 2:
                                presenter.replaceImage(photoIndex2, imageBean, photoList2, interval, gridAdapter2);
                                break;
                            case 3:
                                presenter.addImage(imageBean, photoList3, interval, gridAdapter3);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // An exception while placing the image is only logged. The success toast
                        // has already been shown and the slot stays as it was.
                        LogUtils2.logWarn("VisitClosedStoreActivity_handleMessage", e.getMessage());
                    }

                }

                @Override
                public void onFailure(String msg) {
                    LogUtils2.logInfo("lsp", "onFail: " + msg);
                    // On failure the progress dialog is closed and the slot stays empty, so the
                    // user can tap it to try again.
                    hideProgeress();
                    ToastUtils.showToast(VisitClosedStoreActivity.this, "上传失败");
                }
            });
        }
    }

}
