/*
 * Shows the feedback page of a store visit in one of two modes, chosen by an intent flag. In edit
 * mode the user fills two text fields and two photo grids; each photo is captured or picked,
 * uploaded, then added to the grid named by the static uploadTarget. The text and photos are
 * restored from a per-store draft in shared preferences and saved back on every pause, and submit
 * sends them with the latest location through VisitCommonPresenter. In read-only mode the inputs
 * are hidden, the presenter is asked to load the saved record, and showRecordDetail fills that
 * record into the page. initView must call onOvertimeCheckIn first, because the presenter, the
 * adapters and the mode all depend on the extras it reads.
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

import com.google.gson.Gson;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseTemplateActivity;
import com.nordarex.qipei.diqin.utils.CameraHelper;
import com.nordarex.qipei.diqin.utils.DateValidator;
import com.nordarex.qipei.diqin.utils.DrawableUtils;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.closedstore.VisitCommonPresenter;
import com.nordarex.qipei.diqin.visit.commonview.MyGridView;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.entity.RecordDetailBeanNew;
import com.nordarex.qipei.diqin.visit.entity.VisitSummaryPageState;
import com.nordarex.qipei.diqin.visit.view.ImageActivity;
import com.nordarex.qipei.location.LocationHelper2;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.upload.ImageUploader;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * 拜访情况反馈页面
 */
public class VisitSummaryActivity extends DQBaseTemplateActivity implements View.OnClickListener {

    private final String logTag = "VisitSummaryActivity";

    /**
     * Created in initView with the edit flag and detached in onDestroy; it loads records, submits,
     * adds and deletes images, and stores drafts.
     */
    private VisitCommonPresenter presenter;

    private ScrollView scrollView;

    /**
     * 照片
     */
    private MyGridView photoGrid1;
    /**
     * In edit mode each list ends with a null entry that the grid shows as the add-photo slot; a
     * tap on that last null item starts a capture instead of opening the viewer.
     */
    private ArrayList<ImageBean> photoList1;
    private ImageListAdapter photoAdapter1;

    private MyGridView photoGrid2;
    private ArrayList<ImageBean> photoList2;
    private ImageListAdapter photoAdapter2;

    /**
     * 问题描述
     */
    private EditText problemDescEdit1;

    private EditText problemDescEdit2;

    /**
     * 提交按钮
     */
    private Button commitButton4;

    /**
     * The delay passed to presenter.addImage with every added image; initView sets 0 and initData
     * sets 1000.
     */
    private  long uploadDelay;

    /**
     * 设置上传照片的类型
     */
    private static String uploadTarget = "";

    /**
     * 清空草稿标记,最后改变状态
     */
    private static boolean lastEditEnabled = true;

    /**
     * 反馈页面参数
     */

    private long planId;
    /**
     * Also keys the draft, so restoreDraft and saveDraft use the same entry for every visit to one
     * store.
     */
    private long shopId;
    private int visitSourceType;
    /**
     * Defaults to true when the intent has no enableEdit extra; it decides the mode, the null add
     * slots, and whether drafts are read and written.
     */
    private boolean editEnabled = Boolean.TRUE;
    private long visitRecordId;
    /**
     * Defaults to true when the extra is absent and is only passed on to submitFeedback.
     */
    private boolean showDialog = Boolean.TRUE;
    private int visitShopType;
    private boolean openPhotoAlbum;
    private int feldValue;

    /**
     * Assigned only in the read-only branch of initView; showRecordDetail writes into them.
     */
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView visitPeriodView;

    /**
     * 跳转到查看页
     *
     * @param context       上下文
     * @param planId        计划id
     * @param shopId        门店id
     * @param editEnabled   是否可编辑
     * @param visitRecordId 拜访记录id
     * @param visitSourceType    拜访来源类型
     */
    public static void start(Context context, long planId, long shopId,
                             boolean editEnabled, long visitRecordId, int visitSourceType, int visitShopType, boolean openPhotoAlbum, boolean showDialog, int feld) {
        // Extras go under fixed keys that onOvertimeCheckIn reads back; the edit flag travels as
        // enableEdit and the two flags as isShowDialog and isOpenPhotoAlbum, so renaming a key
        // means changing both places.
        Intent intent = new Intent(context, VisitSummaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        bundle.putLong("shopId", shopId);
        bundle.putBoolean("enableEdit", editEnabled);
        bundle.putLong("visitRecordId", visitRecordId);
        bundle.putInt("visitSourceType", visitSourceType);
        bundle.putInt("visitShopType",visitShopType);
        bundle.putBoolean("isShowDialog",showDialog);
        bundle.putBoolean("isOpenPhotoAlbum",openPhotoAlbum);
        bundle.putInt("feld",feld);
        intent.putExtras(bundle);
        context.startActivity(intent);

        // The slide transition is applied only when the caller is an Activity; other contexts skip
        // it.
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setGrayDarkStatusbar();
    }

    /**
     * 执行查看(0)或提交(1)操作
     */
    private void handleAction(int action) {
        switch (action) {
            case 0:
                // Action 0 asks the presenter to load the saved record, using the ids and source
                // type read in onOvertimeCheckIn.
                String paramsQuery = RequestParams.buildSummaryViewParams(planId, shopId, visitSourceType, visitRecordId, 1L);
                presenter.loadRecordDetail(paramsQuery);
                break;
            case 1:
                // Both coordinates start at 0 and only locationListener changes them, so a 0 means
                // no fix has arrived yet; either one being 0 blocks submit, shows a toast and
                // requests a new fix, and the user must tap again.
                if (latitude == 0||longitude == 0) {
                    MessageUtils.showToast(VisitSummaryActivity.this, "获取经纬度信息失败,请重新点击提交!");
                    requestLocation();
                } else {
                    // The edit views and photo lists themselves are passed, so the presenter reads
                    // the text and images as they are at submit time.
                    presenter.submitFeedback(problemDescEdit1, problemDescEdit2, photoList1, photoList2, planId, shopId, latitude, longitude, address, visitSourceType, visitRecordId, showDialog, visitShopType, feldValue);
                }
                break;
                default:
                    break;
        }
    }


    private void onOvertimeCheckIn() {

        // Each extra is read only when present, so missing ones keep the field defaults: edit and
        // dialog on, album off, ids and types 0. An exception is only logged, and the lists below
        // are still built.
        try {
            if (getIntent().hasExtra("planId")) {
                planId = getIntent().getLongExtra("planId", 0L);
            }

            if (getIntent().hasExtra("shopId")) {
                shopId = getIntent().getLongExtra("shopId", 0L);
            }

            if (getIntent().hasExtra("enableEdit")) {
                editEnabled = getIntent().getBooleanExtra("enableEdit", true);
                // This is a static field, so the value outlives this instance. saveDraft reads
                // editEnabled instead, so each page decides for itself whether a draft gets written.
                lastEditEnabled = editEnabled;
            }

            if (getIntent().hasExtra("visitRecordId")) {
                visitRecordId = getIntent().getLongExtra("visitRecordId", 0L);
            }

            if (getIntent().hasExtra("visitSourceType")) {
                visitSourceType = getIntent().getIntExtra("visitSourceType", 0);
            }
            if (getIntent().hasExtra("isShowDialog")) {
                showDialog = getIntent().getBooleanExtra("isShowDialog",true);
            }
            if (getIntent().hasExtra("visitShopType")) {
                visitShopType = getIntent().getIntExtra("visitShopType", 0);
            }
            if (getIntent().hasExtra("isOpenPhotoAlbum")) {
                openPhotoAlbum = getIntent().getBooleanExtra("isOpenPhotoAlbum", false);
            }
            if (getIntent().hasExtra("feld")) {
                feldValue = getIntent().getIntExtra("feld", 0);
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }

        // The adapters must exist here because bindAdapters, called later from initView, attaches
        // them to the grids.
        photoList1 = new ArrayList<>();
        photoAdapter1 = new ImageListAdapter(this, photoList1);

        photoList2 = new ArrayList<>();
        photoAdapter2 = new ImageListAdapter(this, photoList2);

        // Example: in edit mode an empty grid holds [null], size 1, so a tap at position 0 hits
        // the add slot.
        if (editEnabled) {
            photoList1.add(null);
            photoList2.add(null);
        }
    }

    @Override
    public void initView() {
        //接收参数
        onOvertimeCheckIn();

        // Built only after the extras are read, so it receives the real edit flag.
        presenter = new VisitCommonPresenter(this, this,editEnabled);
        setNavigationBarBg(R.color.title_bar_bg);
        photoGrid1 = findViewById(R.id.gv_photo_feedback_1);
        photoGrid2 = findViewById(R.id.gv_photo_feedback_2);
        problemDescEdit1 = findViewById(R.id.ev_problem_describe_1);
        problemDescEdit2 = findViewById(R.id.ev_problem_describe_2);
        commitButton4 = findViewById(R.id.btn_summary_commit);
        scrollView = findViewById(R.id.scroll_view);

        bindAdapters();
        setListeners();
        // Still 0 while restoreDraft re-adds the saved images below.
        uploadDelay = 0;

        if (editEnabled) {
            //恢复草稿
            commitButton4.setVisibility(View.VISIBLE);
            setNavigationTitle(getResources().getString(R.string.task_exec_cmd));
            problemDescEdit1.setHint("照片描述");
            problemDescEdit2.setHint("问题描述");
            // Runs after the views, adapters and presenter exist, because it fills the fields and
            // adds images through the presenter.
            restoreDraft();
            //获取经纬度信息
            setLocationCallback(locationListener);
            //更改提交按钮状态
            setCommitButton(commitButton4);
        } else {
            //隐藏相关键盘，隐藏提交功能
            setNavigationTitle(getResources().getString(R.string.read_task_summary));
            findViewById(R.id.write_tip).setVisibility(View.GONE);
            findViewById(R.id.tv_picture_tip_1).setVisibility(View.GONE);
            findViewById(R.id.tv_picture_tip_2).setVisibility(View.GONE);
            findViewById(R.id.view_devider_1).setVisibility(View.GONE);
            findViewById(R.id.view_devider_3).setVisibility(View.GONE);
            findViewById(R.id.tv_problem_title_1).setVisibility(View.GONE);
            findViewById(R.id.tv_problem_title_2).setVisibility(View.GONE);

            // Only this branch finds the three time views that showRecordDetail later fills.
            findViewById(R.id.ll_time_wrapper).setVisibility(View.VISIBLE);
            startTimeView = findViewById(R.id.tv_array_store);
            endTimeView = findViewById(R.id.tv_check_out);
            visitPeriodView = findViewById(R.id.tv_visit_period);

            problemDescEdit1.setVisibility(View.GONE);
            problemDescEdit2.setVisibility(View.GONE);
            commitButton4.setVisibility(View.GONE);

            // Loads the saved record to display, in place of restoring a draft.
            handleAction(0);
        }
    }

    @Override
    protected void initData() {
        uploadDelay = 1000;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_summary;
    }

    @Override
    protected void onResume() {
        //刷新定位
        if (editEnabled) {
            // Every resume in edit mode asks for a fresh fix, so submit uses the latest location
            // delivered to locationListener.
            requestLocation();
        }

        super.onResume();
    }

    /**
     * 定位监听器
     */
    private LocationHelper2.LocationCallback locationListener = new LocationHelper2.LocationCallback() {
        // A failure keeps the previous coordinates, or the initial zeros; submit then refuses zero
        // values.
        @Override
        public void onLocationFailure(boolean failure) {
        }

        @Override
        public void onLocationSuccess(LocationBean position) {
            // A null position is ignored and the earlier values stay.
            if (position != null) {
                latitude = position.getLat();
                longitude = position.getLng();
                address = position.getAddress();
            }
        }
    };

    /**
     * 经纬度等信息
     */
    private double latitude = 0;
    private double longitude = 0;
    private String address;


    private void bindAdapters() {
        photoGrid1.setAdapter(photoAdapter1);
        photoGrid2.setAdapter(photoAdapter2);
    }

    @Override
    public void onPermissionGranted() {
        try {
            // The open-album flag picks the gallery picker, limited to one photo, instead of the
            // camera. The camera's photo goes to onImageReady.
            if (openPhotoAlbum) {
                SelectPhotoActivity.startWithLimit(this, 1, true, 1);
            } else {
                startCamera(CameraHelper.createTakePhotoIntent(this, 2));
            }
        } catch (Exception e) {
            // Any failure to start the picker or the camera only shows a toast.
            MessageUtils.showToast(this, "相机异常");
            e.printStackTrace();
        }
    }

    private void setListeners() {
        photoGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ClickUtils.isFastClick() check guards the tap; when it returns true the tap is ignored.
                if (!ClickUtils.isFastClick()) {
                    // The add slot is recognised by being the last item and null; any other item
                    // opens the viewer at its position. Example: with [photoA, null], a tap at 1
                    // sets uploadTarget to "1" so the upload lands in this grid, while a tap at 0
                    // opens the viewer.
                    if ((position == photoList1.size() - 1) && (photoList1.get(position) == null)) {
                        uploadTarget = "1";
                        checkCameraPermission();
                    } else if (photoList1 != null && photoList1.size() > 0) {
                        ImageActivity.start(VisitSummaryActivity.this, photoList1, 100, false, position);
                    }
                }
            }
        });

        photoGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtils.isFastClick()) {
                    // Same routing as the first grid, but the target "2" sends the uploaded photo
                    // to the problem grid.
                    if ((position == photoList2.size() - 1) && (photoList2.get(position) == null)) {
                        uploadTarget = "2";
                        checkCameraPermission();
                    } else if (photoList2 != null && photoList2.size() > 0) {
                        ImageActivity.start(VisitSummaryActivity.this, photoList2, 100, false, position);
                    }
                }
            }
        });

        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Deleting, the length warnings, the commit click and the scroll touch handling are wired
        // only in edit mode; in read-only mode the grids only open the viewer.
        if (editEnabled) {
            photoAdapter2.setOnPhotoClickListener(new ImageListAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    //删除问题照片
                    presenter.confirmDeleteImage(position, true, photoList2, photoAdapter2);
                }
            });
            photoAdapter1.setOnPhotoClickListener(new ImageListAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    //删除门店照片
                    presenter.confirmDeleteImage(position, true, photoList1, photoAdapter1);
                }
            });

            //照片描述
            problemDescEdit1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // At 200 characters or more it warns and hides the keyboard but leaves the
                    // text untouched; the focus check limits this to typing in the field, so text
                    // set while it lacks focus does not trigger the warning.
                    if (200 <= problemDescEdit1.getText().toString().length() && problemDescEdit1.isFocused()) {
                        MessageUtils.showToast(VisitSummaryActivity.this, "最多输入200字");
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(problemDescEdit1.getWindowToken(), 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //问题描述
            problemDescEdit2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same 200-character warning as the first field.
                    if (200 <= problemDescEdit2.getText().toString().length() && problemDescEdit2.isFocused()) {
                        MessageUtils.showToast(VisitSummaryActivity.this, "最多输入200字");
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(problemDescEdit2.getWindowToken(), 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            commitButton4.setOnClickListener(this);

            DrawableUtils.setTouchListener(scrollView, this);
        }
    }


    /**
     * 照片压缩后回调，上传并加载
     *
     * @param filePath 照片路径
     */
    @Override
    public void onImageReady(final String filePath) {

        LogUtils2.logInfo(logTag, "onCompressed: filePath：" + filePath);

        //上传照片
        if (!TextUtils.isEmpty(filePath)) {
            // The upload is asynchronous; uploadTarget is read when the callback runs, not when
            // the upload starts.
            ImageUploader.uploadImage(filePath, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess2(String url) {
                    hideProgeress();
                    MessageUtils.showToast(VisitSummaryActivity.this, "图片上传成功");
                    //加载在view中
                    try {
                        // The bean keeps both the remote url and the local file path.
                        ImageBean imageBean = new ImageBean(null, url, filePath);

                        // Only "1" and "2" pick a grid; any other value, such as the initial empty
                        // string, leaves the uploaded image out of both lists.
                        if (uploadTarget != null && "1".equals(uploadTarget)) {
                            //照片
                            presenter.addImage(imageBean, uploadDelay, photoList1, photoAdapter1);
                        } else if (uploadTarget != null && "2".equals(uploadTarget)) {
                            presenter.addImage(imageBean, uploadDelay, photoList2, photoAdapter2);
                        }

                    } catch (Exception e) {
                        LogUtils2.logWarn("upLoadingImage", e.getMessage());
                        MessageUtils.showToast(VisitSummaryActivity.this, "图片加载失败");
                    }
                }

                @Override
                public void onFailure(String errorTip) {
                    hideProgeress();
                    MessageUtils.showToast(VisitSummaryActivity.this, "图片上传失败");
                }
            });

        } else {
            // An empty or null path is reported the same way as a failed upload.
            hideProgeress();
            MessageUtils.showToast(this, "图片上传失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped, so one tap on commit leads to one submit attempt.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_summary_commit:
                    handleAction(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 恢复草稿
     */
    private void restoreDraft() {
        SharedPreferencesUtil sharedPreference = SharedPreferencesUtil.getSharedPreferencesUtil(this);
        // Example key: shopId 42 gives "42_common_visit", the same key that saveDraft and
        // clearDraft get through the presenter.
        if (sharedPreference.contains(shopId + "_common_visit")) {
            String draft = sharedPreference.getString(shopId + "_common_visit", null);
            if (draft != null) {
                Gson gson = new Gson();
                // Only non-null fields are applied, so a draft without a text leaves that field
                // empty.
                VisitSummaryPageState visitSummaryPageViewState = gson.fromJson(draft, VisitSummaryPageState.class);

                if (visitSummaryPageViewState.getProblemDec1() != null) {
                    problemDescEdit1.setText(visitSummaryPageViewState.getProblemDec1());
                }

                if (visitSummaryPageViewState.getProblemDec2() != null) {
                    problemDescEdit2.setText(visitSummaryPageViewState.getProblemDec2());
                }

                if (visitSummaryPageViewState.getPhotoPaths1() != null) {
                    for (ImageBean imageBean : visitSummaryPageViewState.getPhotoPaths1()) {
                        // Images go through presenter.addImage with the current delay, the same
                        // path that uploads take, rather than straight into the list; null entries
                        // are skipped.
                        if (imageBean != null) {
                            presenter.addImage(imageBean, uploadDelay, photoList1, photoAdapter1);
                        }
                    }
                }

                if (visitSummaryPageViewState.getPhotoPaths2() != null) {
                    for (ImageBean imageBean : visitSummaryPageViewState.getPhotoPaths2()) {
                        if (imageBean != null) {
                            presenter.addImage(imageBean, uploadDelay, photoList2, photoAdapter2);
                        }
                    }
                }
            }
        }
    }

    /**
     * 回显问题详情
     *
     * @param recordDetail 反馈记录
     */
    public void showRecordDetail(RecordDetailBeanNew recordDetail) {

        //门店描述
        if (!DateValidator.isEmpty(recordDetail.getImgDesc())) {
            TextView tvProblemDescribe1 = findViewById(R.id.tv_problem_describe_1);
            tvProblemDescribe1.setText(recordDetail.getImgDesc());
            tvProblemDescribe1.setVisibility(View.VISIBLE);
        }

        //问题描述
        if (!DateValidator.isEmpty(recordDetail.getProblemDesc())) {
            TextView tvProblemDescribe2 = findViewById(R.id.tv_problem_describe_2);
            tvProblemDescribe2.setText(recordDetail.getProblemDesc());
            tvProblemDescribe2.setVisibility(View.VISIBLE);
        }

        //门店拍照
        if (recordDetail.getImgList() != null && recordDetail.getImgList().size() != 0) {
            photoList1.clear();
            for (int i = 0; i < recordDetail.getImgList().size(); i++) {
                if (recordDetail.getImgList().get(i).startsWith("http")) {
                    photoList1.add(new ImageBean(null, recordDetail.getImgList().get(i), null));
                }
            }
            photoAdapter1.notifyDataSetChanged();
        }

        //问题描述图片
        if (recordDetail.getproblemImgList() != null && recordDetail.getproblemImgList().size() != 0) {
            // Unlike the first grid, this one is hidden when the record has no problem images.
            photoList2.clear();
            for (int i = 0; i < recordDetail.getproblemImgList().size(); i++) {
                if (recordDetail.getproblemImgList().get(i).startsWith("http")) {
                    photoList2.add(new ImageBean(null, recordDetail.getproblemImgList().get(i), null));
                }
            }
            photoAdapter2.notifyDataSetChanged();
        } else {
            //当客户没有上传照片时隐藏問題描述圖片
            photoGrid2.setVisibility(View.GONE);
        }

        //无问题描述和问题图片时隐藏该区域标题
        String problemDescribe = recordDetail.getProblemDesc();
        List<String> problemProblemPhoto = recordDetail.getproblemImgList();
        // The problem section title and divider go only when there is neither a description nor a
        // problem image.
        if (DateValidator.isEmpty(problemDescribe) && (problemProblemPhoto == null || problemProblemPhoto.size() == 0)) {
            findViewById(R.id.tv_title_describe_2).setVisibility(View.GONE);
            findViewById(R.id.view_devider_2).setVisibility(View.GONE);
        }

        String strStartTime = recordDetail.getStartTime();
        String strEndTime = recordDetail.getEndTime();
        // Times are shown as given, even when null; the duration is computed only when both are
        // present.
        startTimeView.setText(strStartTime);
        endTimeView.setText(strEndTime);
        if (strStartTime != null && strEndTime != null) {
            String strPeriod = DateUtils2.calculateDuration(strStartTime, strEndTime);
            visitPeriodView.setText(strPeriod);
        }

    }

    @Override
    protected void onPause() {
        //保存草稿
        saveDraft();
        // The draft is written before the base pause handling, on every pause.
        super.onPause();
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        //保存草稿
        if (editEnabled) {
            // The old draft is cleared first; a new one is written only while submission has not
            // succeeded, so a submitted visit leaves no draft behind.
            presenter.clearDraft(shopId);
            if (!presenter.isSubmitSuccess()) {
                presenter.saveDraft(problemDescEdit1, problemDescEdit2, photoList1, photoList2, shopId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除监听器
        if (presenter != null) {
            // presenter is created only in initView, hence the null check.
            presenter.detach();
        }
    }

}
