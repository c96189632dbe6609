/*
 * Collects four described photo sections and a growing list of store problems, uploads each photo
 * as soon as it is taken, and hands everything to ElecSummaryPresenter to submit. A tap on an
 * empty cell stores its group and index in pickTarget and pickIndex, then goes through the camera
 * permission, the camera or album, onImageReady and the upload, and only then does placePhoto read
 * those fields to put the photo in its group. In every photo list a null entry marks an empty or
 * add cell. Location is requested on every resume and must be known before submit goes ahead, and
 * onPause saves or discards a draft keyed by shopId that initView restores.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.diqin.base.DQBaseTemplateActivity;
import com.nordarex.qipei.diqin.calendarpopwin.DatePickerPopWindow;
import com.nordarex.qipei.diqin.utils.CameraHelper;
import com.nordarex.qipei.diqin.visit.adapter.DisplayPhotoAdapter;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.adapter.PhotoGridAdapter;
import com.nordarex.qipei.diqin.visit.closedstore.ElecSummaryPresenter;
import com.nordarex.qipei.diqin.visit.commonview.MyGridView;
import com.nordarex.qipei.diqin.visit.entity.EleSumyPageState;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.view.ImageActivity;
import com.nordarex.qipei.diqin.visittask.bean.StoreProblem;
import com.nordarex.qipei.location.LocationHelper2;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.upload.ImageUploader;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.obsarix.bdcodehelper.util.ClickUtils;

/**
 * 电子核单：门头、展台、门店经营、市场竞争四部分的描述和照片，以及门店问题列表；
 * 提交后离店，未提交的内容按门店存为草稿
 */
public class VisitElectricsSummaryActivity extends DQBaseTemplateActivity {

    /**
     * Which photo group a picked image belongs to; placePhoto switches on these.
     */
    private static final int TARGET_DOORWAY = 1;
    private static final int TARGET_BOOTH = 2;
    private static final int TARGET_OPERATION = 3;
    private static final int TARGET_COMPETITION = 4;
    private static final int TARGET_PROBLEM = 5;

    private ElecSummaryPresenter presenter;
    private EditText doorwayDescEdit;
    private EditText boothDescEdit;
    private EditText operationDescEdit;
    private EditText competitionDescEdit;
    private LinearLayout problemLayout;
    private Button commitButton;

    //门头：近景、远景两个固定位置
    private final ArrayList<ImageBean> doorwayPhotos = new ArrayList<>(Arrays.asList((ImageBean) null, null));
    //展台：八个固定位置加一个添加位
    private final ArrayList<ImageBean> boothPhotos = new ArrayList<>();
    /**
     * These two receive a single null in initView, the add cell at the end of the grid.
     */
    private final ArrayList<ImageBean> operationPhotos = new ArrayList<>();
    private final ArrayList<ImageBean> competitionPhotos = new ArrayList<>();
    private PhotoGridAdapter doorwayAdapter;
    private DisplayPhotoAdapter boothAdapter;
    private ImageListAdapter operationAdapter;
    private ImageListAdapter competitionAdapter;

    /**
     * problems, problemPhotos and problemAdapters are parallel: entry i of each belongs to problem
     * row i, and addProblemRow appends to all three together.
     */
    private final List<StoreProblem> problems = new ArrayList<>();
    private final List<ArrayList<ImageBean>> problemPhotos = new ArrayList<>();
    private final List<ImageListAdapter> problemAdapters = new ArrayList<>();

    /**
     * These intent values are carried into submitSummary; shopId also keys the draft.
     */
    private long planId;
    private long shopId;
    private long visitRecordId;
    private int visitSourceType;
    private boolean showDialog;
    private boolean openPhotoAlbum;
    private int visitShopType;
    private int feld;

    //当前拍照对应的照片组和位置
    private int pickTarget;
    /**
     * Set in onSlotClick and read in placePhoto once the upload finishes, so they hold whichever
     * cell was tapped last.
     */
    private int pickIndex;
    /**
     * 0 while initView restores the draft and 1000 from initData on; every photo placed through
     * the presenter gets the current value.
     */
    private long interval;

    /**
     * 0 means no location yet; submit stops while either coordinate is still 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String address;

    public static void start(Context context, long planId, long shopId, long visitRecordId, int visitSourceType,
                             boolean showDialog, boolean openPhotoAlbum, int visitShopType, int feld) {
        Intent intent = new Intent(context, VisitElectricsSummaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("planId", planId);
        bundle.putLong("shopId", shopId);
        bundle.putLong("visitRecordId", visitRecordId);
        bundle.putInt("visitSourceType", visitSourceType);
        bundle.putBoolean("isShowDialog", showDialog);
        bundle.putBoolean("isOpenPhotoAlbum", openPhotoAlbum);
        bundle.putInt("visitShopType", visitShopType);
        bundle.putInt("feld", feld);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The slide-in transition is set only when the context is an Activity, the type that has
        // overridePendingTransition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_electrics_summary;
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
        setNavigationBarBg(R.color.title_bar_bg);
        setNavigationTitle(getResources().getString(R.string.task_exec_cmd));
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false.
        planId = intent.getLongExtra("planId", 0);
        shopId = intent.getLongExtra("shopId", 0);
        visitRecordId = intent.getLongExtra("visitRecordId", 0);
        visitSourceType = intent.getIntExtra("visitSourceType", 0);
        showDialog = intent.getBooleanExtra("isShowDialog", false);
        openPhotoAlbum = intent.getBooleanExtra("isOpenPhotoAlbum", false);
        visitShopType = intent.getIntExtra("visitShopType", 0);
        feld = intent.getIntExtra("feld", 0);

        presenter = new ElecSummaryPresenter(this, this);
        doorwayDescEdit = findViewById(R.id.ev_problem_describe_1);
        boothDescEdit = findViewById(R.id.ev_problem_describe_2);
        operationDescEdit = findViewById(R.id.ev_problem_describe_3);
        competitionDescEdit = findViewById(R.id.ev_problem_describe_4);
        problemLayout = findViewById(R.id.ll_shop_problems);
        commitButton = findViewById(R.id.btn_summary_commit);
        // The four section descriptions get the presenter's length limit; each problem row adds
        // its own later.
        presenter.addLengthLimitWatchers(new ArrayList<>(Arrays.asList(doorwayDescEdit, boothDescEdit, operationDescEdit, competitionDescEdit)));

        // Nine null booth cells, the eight fixed places plus the add cell, are added before the
        // adapters are built over these same lists.
        for (int i = 0; i < 9; i++) {
            boothPhotos.add(null);
        }
        operationPhotos.add(null);
        competitionPhotos.add(null);
        doorwayAdapter = new PhotoGridAdapter(this, doorwayPhotos);
        boothAdapter = new DisplayPhotoAdapter(this, boothPhotos);
        boothAdapter.setCommon(true);
        operationAdapter = new ImageListAdapter(this, operationPhotos);
        competitionAdapter = new ImageListAdapter(this, competitionPhotos);
        bindGrids();

        findViewById(R.id.tv_add_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProblemRow(null);
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    submit();
                }
            }
        });
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Restoring runs with interval 0, before initData raises it.
        interval = 0L;
        // The draft is restored before the default row is added, so a draft with problems brings
        // back its own rows and a screen without one still gets a single blank problem.
        restoreDraft();
        if (problems.isEmpty()) {
            addProblemRow(null);
        }
        presenter.watchKeyboardLayout((ScrollView) findViewById(R.id.scroll_view));
        setLocationCallback(locationListener);
        setCommitButton(commitButton);
    }

    @Override
    protected void initData() {
        interval = 1000L;
    }

    private void bindGrids() {
        MyGridView doorwayGrid = findViewById(R.id.gv_photo_feedback_1);
        doorwayGrid.setAdapter(doorwayAdapter);
        doorwayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fixed-slot grids use the tapped position as the slot index: an empty slot starts
                // a pick for that slot, a filled one opens the viewer there.
                onSlotClick(TARGET_DOORWAY, position, doorwayPhotos.get(position) == null, doorwayPhotos, position);
            }
        });
        doorwayAdapter.setOnDeleteClickListener(new PhotoGridAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                presenter.confirmDeleteEntrancePhoto(position, true, doorwayPhotos, doorwayAdapter);
            }
        });

        MyGridView boothGrid = findViewById(R.id.gv_photo_feedback_2);
        boothGrid.setAdapter(boothAdapter);
        boothGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSlotClick(TARGET_BOOTH, position, boothPhotos.get(position) == null, boothPhotos, position);
            }
        });
        boothAdapter.setOnItemActionListener(new DisplayPhotoAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position) {
                presenter.confirmDeleteDisplayPhoto(position, true, boothPhotos, boothAdapter);
            }
        });

        // Operation and competition use index 0, because their photos are appended rather than
        // placed by slot.
        bindAddGrid((MyGridView) findViewById(R.id.gv_photo_feedback_3), TARGET_OPERATION, 0, operationPhotos, operationAdapter);
        bindAddGrid((MyGridView) findViewById(R.id.gv_photo_feedback_4), TARGET_COMPETITION, 0, competitionPhotos, competitionAdapter);
    }

    //末尾为添加位的照片组：点添加位拍照，点照片查看，照片上的删除按钮删除
    private void bindAddGrid(MyGridView grid, final int target, final int index, final ArrayList<ImageBean> photos,
                             final ImageListAdapter adapter) {
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a null in the last cell is the add cell: with [A, B, null], position 2
                // starts a pick and positions 0 or 1 open the viewer.
                boolean addCell = position == photos.size() - 1 && photos.get(position) == null;
                // index, not position, becomes pickIndex: the problem number for problem rows, 0
                // for the other two groups.
                onSlotClick(target, index, addCell, photos, position);
            }
        });
        adapter.setOnPhotoClickListener(new ImageListAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // A tap on a photo's own button goes to the presenter's delete confirmation for
                // this list and adapter.
                presenter.confirmDeleteProblemPhoto(position, true, photos, adapter);
            }
        });
    }

    //index：照片组里要放入的位置（固定位置的组）或问题序号；position：点中的格子
    private void onSlotClick(int target, int index, boolean empty, ArrayList<ImageBean> photos, int position) {
        // A quick repeat tap is dropped, so one tap cannot start two picks or two viewers.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (empty) {
            pickTarget = target;
            pickIndex = index;
            checkCameraPermission();
        } else {
            // The viewer gets the whole list, null cells included, and the tapped position.
            ImageActivity.start(this, photos, 100, false, position);
        }
    }

    //增加一条门店问题：照片、描述、计划整改完成时间
    private void addProblemRow(EleSumyPageState.ProblemState state) {
        final StoreProblem problem = new StoreProblem();
        final ArrayList<ImageBean> photos = new ArrayList<>();
        // Each row starts with just its add cell.
        photos.add(null);
        // The row's photo list is cast through List<?> to the List<Object> the problem takes.
        problem.setShopPhotos((List<Object>) (List<?>) photos);
        final ImageListAdapter adapter = new ImageListAdapter(this, photos);
        // index is taken before the appends, so it equals the row's place in all three parallel
        // lists and is what pickIndex later uses to find them.
        final int index = problems.size();
        problems.add(problem);
        problemPhotos.add(photos);
        problemAdapters.add(adapter);

        // Inflated without attaching and added at the end once wired; the label counts from 1, so
        // index 0 reads 问题1.
        View row = LayoutInflater.from(this).inflate(R.layout.item_shop_problem_edit, problemLayout, false);
        ((TextView) row.findViewById(R.id.tv_problem_index)).setText("问题" + (index + 1));
        bindAddGrid((MyGridView) row.findViewById(R.id.gv_problem_images), TARGET_PROBLEM, index, photos, adapter);
        EditText descEdit = row.findViewById(R.id.et_problem_desc);
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores null rather than an empty string, so neither the problem nor
                // its draft carries a blank description.
                problem.setProblemDesc(TextUtils.isEmpty(s) ? null : s.toString());
            }
        });
        final TextView timeView = row.findViewById(R.id.tv_problem_time);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerPopWindow(VisitElectricsSummaryActivity.this, true, true, new DatePickerPopWindow.OnDateSelectListener() {
                    @Override
                    public void onConfirm(String startDate, String endDate) {
                        // Only the first date of the picker's result is kept as the planned time,
                        // on the problem and on the label.
                        problem.setProblemTime(startDate);
                        timeView.setText(startDate);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(timeView);
            }
        });
        // Each row's description gets the same length limit as the four section fields.
        presenter.addLengthLimitWatchers(new ArrayList<>(Arrays.asList(descEdit)));
        problemLayout.addView(row);

        if (state != null) {
            // The watcher is already attached, so setting the restored text also writes it into
            // the problem.
            if (state.getDesc() != null) {
                descEdit.setText(state.getDesc());
            }
            if (state.getTime() != null) {
                // The time has no watcher, so it is written into the problem and the label
                // separately.
                problem.setProblemTime(state.getTime());
                timeView.setText(state.getTime());
            }
            if (state.getPhotos() != null) {
                for (ImageBean image : state.getPhotos()) {
                    // Saved null cells, such as the old add cell, are skipped; the presenter adds
                    // the rest to this row's list.
                    if (image != null) {
                        presenter.addProblemPhoto(image, photos, interval, true, adapter);
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionGranted() {
        try {
            // openPhotoAlbum from the intent picks the album, limited to one photo, instead of the
            // camera.
            if (openPhotoAlbum) {
                SelectPhotoActivity.startWithLimit(this, 1, true, 1);
            } else {
                startCamera(CameraHelper.createTakePhotoIntent(this, 2));
            }
        } catch (Exception e) {
            // Any exception while starting either one only shows a toast; no image arrives, and
            // the stored pick fields stay as they were.
            ToastUtils.showToast(this, "相机异常");
        }
    }

    @Override
    public void onImageReady(final String filePath) {
        // An empty path means there is no image, so no upload starts.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        showProgeress();
        ImageUploader.uploadImage(filePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                hideProgeress();
                ToastUtils.showToast(VisitElectricsSummaryActivity.this, "图片上传成功！");
                // Only a successful upload places the photo, with the server URL as suffix and the
                // local file as locationPath; a failure places nothing.
                placePhoto(new ImageBean(null, url, filePath));
            }

            @Override
            public void onFailure(String msg) {
                hideProgeress();
                ToastUtils.showToast(VisitElectricsSummaryActivity.this, "上传失败");
            }
        });
    }

    private void placePhoto(ImageBean image) {
        // Uses the cell chosen when the pick began: doorway and booth replace the photo at
        // pickIndex, the other groups append it, problems into row pickIndex's list.
        switch (pickTarget) {
            case TARGET_DOORWAY:
                presenter.replaceEntrancePhoto(pickIndex, image, doorwayPhotos, interval, doorwayAdapter);
                break;
            case TARGET_BOOTH:
                presenter.replaceDisplayPhoto(pickIndex, image, boothPhotos, interval, boothAdapter);
                break;
            case TARGET_OPERATION:
                presenter.addProblemPhoto(image, operationPhotos, interval, true, operationAdapter);
                break;
            case TARGET_COMPETITION:
                presenter.addProblemPhoto(image, competitionPhotos, interval, true, competitionAdapter);
                break;
            case TARGET_PROBLEM:
                presenter.addProblemPhoto(image, problemPhotos.get(pickIndex), interval, true, problemAdapters.get(pickIndex));
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Either coordinate still 0 means no fix yet: a new location request starts, and the user
        // must tap submit again after it arrives.
        if (latitude == 0 || longitude == 0) {
            requestLocation();
            ToastUtils.showToast(this, "获取经纬度信息失败,请重新点击提交!");
            return;
        }
        // The presenter reads the edit fields and photo lists itself and gets the intent values
        // and the location alongside.
        presenter.submitSummary(doorwayDescEdit, boothDescEdit, operationDescEdit, competitionDescEdit,
                doorwayPhotos, boothPhotos, operationPhotos, competitionPhotos, problems,
                planId, shopId, visitRecordId, visitSourceType, latitude, longitude, address,
                showDialog, visitShopType, feld);
    }

    private final LocationHelper2.LocationCallback locationListener = new LocationHelper2.LocationCallback() {
        @Override
        public void onLocationSuccess(LocationBean bean) {
            // A null result leaves the last known coordinates in place.
            if (bean != null) {
                latitude = bean.getLat();
                longitude = bean.getLng();
                address = bean.getAddress();
            }
        }

        @Override
        public void onLocationFailure(boolean isLocationDeny) {
            // A failure only shows a toast; the coordinates keep their last values, 0 if none
            // arrived yet.
            ToastUtils.showToast(VisitElectricsSummaryActivity.this, "定位失败，请打开定位后重试");
        }
    };

    private void restoreDraft() {
        // Drafts are stored per shop, so each store keeps its own.
        EleSumyPageState state = presenter.loadDraft(shopId);
        if (state == null) {
            return;
        }
        doorwayDescEdit.setText(state.getDoorwayDesc());
        boothDescEdit.setText(state.getBoothDesc());
        operationDescEdit.setText(state.getStoreOperationDesc());
        competitionDescEdit.setText(state.getMarketCompetitionDesc());
        // Doorway and booth photos go back to the same slot index they were saved from.
        restoreSlots(state.getDoorwayPhotos(), TARGET_DOORWAY);
        restoreSlots(state.getBoothPhotos(), TARGET_BOOTH);
        // Saved operation and competition photos are added one by one, skipping null cells.
        if (state.getStoreOperationPhotos() != null) {
            for (ImageBean image : state.getStoreOperationPhotos()) {
                if (image != null) {
                    presenter.addProblemPhoto(image, operationPhotos, interval, true, operationAdapter);
                }
            }
        }
        if (state.getMarketCompetitionPhotos() != null) {
            for (ImageBean image : state.getMarketCompetitionPhotos()) {
                if (image != null) {
                    presenter.addProblemPhoto(image, competitionPhotos, interval, true, competitionAdapter);
                }
            }
        }
        // Each saved problem rebuilds its own row, appended after any rows already present.
        if (state.getProblems() != null) {
            for (EleSumyPageState.ProblemState problem : state.getProblems()) {
                addProblemRow(problem);
            }
        }
    }

    //固定位置的照片回到各自的位置
    private void restoreSlots(ArrayList<ImageBean> saved, int target) {
        if (saved == null) {
            return;
        }
        for (int i = 0; i < saved.size(); i++) {
            if (saved.get(i) != null) {
                // The bound checks cut off a saved list longer than the slots here: with three
                // saved doorway photos only indices 0 and 1 are placed.
                if (target == TARGET_DOORWAY && i < doorwayPhotos.size()) {
                    presenter.replaceEntrancePhoto(i, saved.get(i), doorwayPhotos, interval, doorwayAdapter);
                } else if (target == TARGET_BOOTH && i < boothPhotos.size()) {
                    presenter.replaceDisplayPhoto(i, saved.get(i), boothPhotos, interval, boothAdapter);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // The old draft is always cleared first; a new one is saved only while the form is
        // unsubmitted, so submitting leaves no draft behind.
        presenter.clearDraft(shopId);
        if (!presenter.isSubmitted()) {
            List<EleSumyPageState.ProblemState> problemStates = new ArrayList<>();
            // Row i's state is built from entry i of problems and problemPhotos, so the lists must
            // stay in step.
            for (int i = 0; i < problems.size(); i++) {
                problemStates.add(new EleSumyPageState.ProblemState(problems.get(i).getProblemDesc(),
                        problems.get(i).getProblemTime(), problemPhotos.get(i)));
            }
            // Section descriptions are saved as their text, an empty string when blank, unlike
            // problem descriptions, which are null when blank.
            presenter.saveDraft(shopId, new EleSumyPageState(doorwayDescEdit.getText().toString(),
                    boothDescEdit.getText().toString(), operationDescEdit.getText().toString(),
                    competitionDescEdit.getText().toString(), doorwayPhotos, boothPhotos, operationPhotos,
                    competitionPhotos, problemStates));
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Location is asked for on every return to the screen, so submit usually finds a fix.
        requestLocation();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; the check covers a presenter that was never built.
        if (presenter != null) {
            presenter.releaseActivity();
        }
    }
}
