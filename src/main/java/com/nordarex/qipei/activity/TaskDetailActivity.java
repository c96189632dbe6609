/*
 * Shows one task's details, lets the current claimant write feedback and attach photos, and
 * submits both. initView binds the views and sets up two 5-column image grids. initData builds the
 * adapters and requests the detail using the "taskId" and "id" intent extras. On success, fillData
 * fills the views by task status and records taskPeopleId, which submitTask later sends. Picked
 * photos come back through onActivityResult, are compressed and added to imgsAdapter, and onClick
 * only submits once none of them is still marked as uploading. A root layout listener hides the
 * submit button while the root has shrunk sharply.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.d;
import com.brimero.library.bean.ImageFolderBean;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DetailTaskDescribeImgAdapter;
import com.nordarex.qipei.adapter.DetailTaskImgsAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.TaskDetailModel;
import com.nordarex.qipei.utils.PictureUtil;
import com.nordarex.qipei.widget.ContainsEmojiEditText;
import com.nordarex.qipei.widget.GridSpacingItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * Implements OnLayoutChangeListener so that the bottom edge of rootView can show when a large area
 * at the bottom, such as the soft keyboard, opens or closes.
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    private RecyclerView imgsRv;
    private RecyclerView describeRv;
    private TextView finishScoreTv;
    private TextView throughScoreTv;
    private TextView deadlineTv;
    private TextView overplusDayTv;
    private TextView creatorTv;
    private TextView executorTv;
    private TextView createTimeTv;
    private TextView contentTv;
    private ImageView passedIv;
    private ContainsEmojiEditText inputEt;
    private Button submitBtn;
    private DetailTaskImgsAdapter imgsAdapter;
    private DetailTaskDescribeImgAdapter describeImgAdapter;
    private TextView imgCountTv;
    private View inputDivider;
    private View rootView;
    private ViewStub remarkStub;
    private String taskId;
    /**
     * Set by fillData from the detail bean's id and sent by submitTask; it stays 0 if fillData
     * never got that far.
     */
    private int taskPeopleId;
    /**
     * Holds only the current picker batch: onActivityResult clears it, each compressed file is
     * appended, and onComplete2 hands the whole batch to imgsAdapter.
     */
    private List<TaskDetailModel.ImgsBean> uploadedImgs = new ArrayList<>();
    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity alive. The handler is given to imgsAdapter, and only messages whose arg1 is 1 are
     * handled, with arg2 as the image count.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<TaskDetailActivity> activityRef;

        private ActivityHandler(TaskDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            TaskDetailActivity activity = activityRef.get();
            if (activity != null) {
                if (message.arg1 == 1) {
                    int length = message.arg2;
                    // Counts below 5 use the formatted string. For example, arg2 = 3 fills the
                    // placeholder with 3, while 5 or more switches to the fixed text. The 5
                    // matches the grid's span count.
                    if (length < 5) {
                        //当前已添加图片数
                        activity.imgCountTv.setText(activity.getString(R.string.detail_task_photos_change,length));
                    }else {
                        activity.imgCountTv.setText(activity.getString(R.string.detail_task_photos));
                    }
                }
            }
        }
    }
    /**
     * Created at field initialisation, so it already exists when initData passes it to
     * imgsAdapter.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    public static void start(Activity context, String taskId) {
        // Passes an empty id, so the detail request carries "id" as "".
        start(context, "", taskId);
    }

    public static void start(Activity context, String id, String taskId) {
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    /**
     * Used when the caller needs to know about a submission: a successful submit sets RESULT_OK
     * before finishing.
     */
    public static void startForResult(Activity context, String id, String taskId, int requestCode) {
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("taskId", taskId);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //黑色状态栏
        setGrayDarkStatusbar();
        //底部导航栏背景色
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        d.a(this)
                .b(true)
                .c();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_detail_task;

    }

    @Override
    protected void initView() {
        // One decoration instance is added to both grids: 5 columns with 5dp spacing.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5, CommonUtils.dp2px(this, 5), false);
        rootView = findViewById(R.id.detail_task_rootView);

        finishScoreTv = (TextView) findViewById(R.id.detail_task_finish_score_tv);
        throughScoreTv = (TextView) findViewById(R.id.detail_task_through_score_tv);
        deadlineTv = (TextView) findViewById(R.id.detail_task_deadline_tv);
        overplusDayTv = (TextView) findViewById(R.id.detail_task_overplus_day_tv);
        creatorTv = (TextView) findViewById(R.id.detail_task_creator_tv);
        executorTv = (TextView) findViewById(R.id.detail_task_executor_tv);
        createTimeTv = (TextView) findViewById(R.id.detail_task_create_time_tv);
        contentTv = (TextView) findViewById(R.id.detail_task_content_tv);
        describeRv = (RecyclerView) findViewById(R.id.detail_task_describe_rv);
        describeRv.setLayoutManager(new GridLayoutManager(this, 5));
        describeRv.addItemDecoration(decoration);
        describeRv.setHasFixedSize(true);

        passedIv = (ImageView) findViewById(R.id.detail_task_passed_iv);

        inputEt = (ContainsEmojiEditText) findViewById(R.id.detail_task_input_et);
        //提交反馈，能输入的最大字数
        inputEt.setMaxLength(500);
        // Gives the custom edit text the message it shows when the 500-character limit is reached.
        inputEt.setToastMsg(getString(R.string.detail_task_limit_msg));

        inputDivider = findViewById(R.id.detail_task_input_divider);

        imgsRv = (RecyclerView) findViewById(R.id.detail_task_imgs_rv);
        imgsRv.setLayoutManager(new GridLayoutManager(this, 5));
        imgsRv.setItemAnimator(new DefaultItemAnimator());

        imgsRv.setHasFixedSize(true);
        imgsRv.addItemDecoration(decoration);

        imgCountTv = (TextView) findViewById(R.id.detail_task_imgCount_tv);

        remarkStub = (ViewStub) findViewById(R.id.detail_task_view_stub);

        submitBtn = (Button) findViewById(R.id.detail_task_submit_btn);

        submitBtn.setOnClickListener(this);


    }

    /**
     * dataLoaded is written by the detail request callbacks and read in onComplete to choose
     * between the content and the no-data view. keyboardShown is written by onLayoutChange and
     * read in onDestroy.
     */
    private boolean dataLoaded = false;
    private boolean keyboardShown = false;

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        taskId = getIntent().getStringExtra("taskId");

        // The adapter receives the handler so that it can report its image count back to
        // ActivityHandler.
        imgsAdapter = new DetailTaskImgsAdapter(this, handler);
        imgsRv.setAdapter(imgsAdapter);
        describeImgAdapter = new DetailTaskDescribeImgAdapter(this);
        describeRv.setAdapter(describeImgAdapter);

        // ServiceFactory may return null. In that case no request is sent and the screen stays
        // as laid out.
        RetailApiService service = ServiceFactory.create(RetailApiService.class);

        // Both extras go into the JSON body as they are. A missing extra is stored as a null
        // value, which HashMap allows.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("taskId", taskId);
        dataMap.put("id", id);

        if (null != service) {
            // Sends the gateway method name plus the JSON body. The request then goes through the
            // scheduler transformer and shows a loading indicator while it runs.
            service.getTaskDetail("diqinGw.task.taskDetail", JsonUtils.toJson(dataMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<>(TaskDetailActivity.this))
                    .subscribe(new RequestObserver<TaskDetailModel>(TaskDetailActivity.this, TaskDetailActivity.this, true, true) {
                        @Override
                        public void onSuccess(TaskDetailModel data) {
                            handleModel(data);
                        }

                        // A response that arrives but reports isSuccess false still counts as not
                        // loaded, so onComplete shows the no-data view.
                        public void handleModel(TaskDetailModel model) {
                            if (model.isSuccess()) {
                                dataLoaded = true;
                                fillData(model);
                            } else {
                                dataLoaded = false;
                            }
                        }

                        @Override
                        public void onFail(Throwable error) {
                            dataLoaded = false;
                            MessageUtils.showToast(TaskDetailActivity.this, getString(R.string.toast_net_error));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (dataLoaded) {
                                hideNoData();
                            } else {
                                showNoData("", "");
                            }
                        }
                    });
        }
    }

    /**
     * Needs both the task config bean and the claimant's detail bean. If either is missing it
     * returns before any view or taskPeopleId is set, even though dataLoaded is already true.
     */
    private void fillData(TaskDetailModel model) {
        TaskDetailModel.DiqinTaskBean diqinTaskBean = model.getDiqinTask();//平台配置的任务
        TaskDetailModel.DiqinTaskDetailBean diqinTaskDetailBean = model.getDiqinTaskDetail();//当前领取该配置明显的任务

        List<TaskDetailModel.ImgsBean> imgsBeen = model.getTaskPeopleImgs();//已提交的图片资料
        List<TaskDetailModel.ImgsBean> describeImgs = model.getTaskImgs();//任务描述的图片

        if ((null == diqinTaskBean) || null == diqinTaskDetailBean) {
            return;
        }

        taskPeopleId = diqinTaskDetailBean.getId();//当前领取任务的唯一标识

        String mTitle = "";
        if (null != diqinTaskBean.getName()) {
            mTitle = diqinTaskBean.getName();
        }
        //标题（任务名称）
        setNavigationTitle(mTitle);
        //完成得分
        finishScoreTv.setText(String.valueOf(diqinTaskBean.getScore()));
        //通过得分
        throughScoreTv.setText(String.valueOf(diqinTaskBean.getApproveScore()));
        //截止日期
        deadlineTv.setText(DateUtils2.formatDate(diqinTaskBean.getEndTime()));
        //剩余天数
        String overplusStr;
        // Zero or negative days use a fixed string. Otherwise the count is formatted in; for
        // example, surplusDay 3 gives the day string with "3".
        if (model.getSurplusDay() <= 0) {
            overplusStr = getString(R.string.detail_task_overplus_str);
        } else {
            overplusStr = getString(R.string.detail_task_overplus_day, String.valueOf(model.getSurplusDay()));
        }
        if (diqinTaskDetailBean.getStatus() != 1) {//若是审核通过的就不能再显示剩余天数了
            overplusDayTv.setText(overplusStr);
        }
        //创建人
        creatorTv.setText(diqinTaskBean.getCreater());
        //执行人(当前领取人)
        executorTv.setText(diqinTaskDetailBean.getName());
        //创建时间
        createTimeTv.setText(DateUtils2.formatDateTime(diqinTaskBean.getCreated()));
        //任务内容
        contentTv.setText(diqinTaskBean.getContent());
        //提交反馈
        if (diqinTaskDetailBean.getStatus() != 0) {
            //状态 0:未提交;1:审核通过;2:审核未通过 3:已提交
            mTitle = diqinTaskDetailBean.getFeedbackContent() == null ? " " : diqinTaskDetailBean.getFeedbackContent();
            inputEt.setText(mTitle);
            int visibility;//右下角按钮入口的显示
            int imageRes;//右上角图片的显示
            // Statuses 1 and 2 are final. A null key listener makes the text read-only, and both
            // the submit button and the count label are hidden. The badge is the pass image for 1
            // and the no-pass image for 2.
            if ((diqinTaskDetailBean.getStatus() == 1) || (diqinTaskDetailBean.getStatus() == 2)) {
                inputEt.setKeyListener(null);
                visibility = View.GONE;
                imageRes = diqinTaskDetailBean.getStatus() == 1 ? R.mipmap.detail_task_pass_through : R.mipmap.detail_task_no_pass;
                // In a final state with no submitted photos, the empty grid and its divider are
                // removed instead of being shown blank.
                if ((null == imgsBeen) || imgsBeen.size() <= 0) {
                    //（1,2状态下）如果,提交图资料不存在
                    imgsRv.setVisibility(View.GONE);
                    inputDivider.setVisibility(View.GONE);
                }
            } else {
                // Reached for status 3 and any other non-0, non-1, non-2 value. The claimant can
                // resubmit, so the controls stay visible, the badge shows waiting for audit and
                // the button is relabelled.
                visibility = View.VISIBLE;
                imageRes = R.mipmap.detail_task_wait_audit;
                submitBtn.setText(getString(R.string.commit_agian));
            }
            // A ViewStub can be inflated only once. Here it is inflated once per detail response,
            // and only when a remark exists.
            if (!TextUtils.isEmpty(diqinTaskDetailBean.getRemark())) {
                View inflate = remarkStub.inflate();
                TextView remarkTV = (TextView) inflate.findViewById(R.id.detail_task_remark_tv);
                remarkTV.setText(diqinTaskDetailBean.getRemark());
            }
            submitBtn.setVisibility(visibility);
            imgCountTv.setVisibility(visibility);
            // Loads the badge resource through the application context, so the request is not
            // bound to this activity's lifecycle.
            Glide.with(XstoreApp.getApplication()).load(Integer.valueOf(imageRes)).into(passedIv);
        }


        // Photos from the server are marked uploadStatus 1, so the "still uploading" check in
        // onClick, which looks for 2, never blocks on them.
        if (null != imgsBeen && imgsBeen.size() > 0) {//由服务器返回，赋值即可
            for (int j = 0; j < imgsBeen.size(); j++) {
                imgsBeen.get(j).setUploadStatus(1);
            }
        }
        // Runs even when imgsBeen is null. The status is passed along so the adapter can tell
        // whether the claimant may still add photos.
        imgsAdapter.setData(imgsBeen, diqinTaskDetailBean.getStatus()); //带入所有已提交的图片，领取人可提交图片
        if (null != describeImgs && describeImgs.size() > 0) {//带入所有描述过的图片
            describeImgAdapter.setData(describeImgs);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here on every resume and removed only in onDestroy.
        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the adapter's picker request are handled. Any other request code, or a
        // result with no data, is ignored.
        if (requestCode != DetailTaskImgsAdapter.REQUEST_CODE) {
            return;
        }
        if (null == data) {
            return;
        }

        List<String> selectPathList = new ArrayList<>();
        uploadedImgs.clear();//添加一张或多张图片，清空旧数据
        //通过状态判断是否是单选
        if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
            selectPathList.add(data.getStringExtra("path"));
        } else {
            // With no single "path" extra, the picker's "list" extra of ImageFolderBean items is
            // used, and only their paths are kept.
            List<ImageFolderBean> selectPathList_multy = (List<ImageFolderBean>) data.getSerializableExtra("list");//点击多选跳转后，返回所选图片集合
            for (int i = 0; i < selectPathList_multy.size(); i++) {
                selectPathList.add(selectPathList_multy.get(i).getPath());
            }
        }

        uploadImages(selectPathList);//上传图片
    }


    /**
     * Shows a progress indicator, then compresses every path. Each compressed file becomes an
     * ImgsBean whose url and local path are both the file path, with uploadStatus 2, which onClick
     * treats as still uploading. The batch reaches the adapter only in onComplete2.
     */
    private void uploadImages(List<String> pathList) {
        showProgeress();
        PictureUtil.getInstance(TaskDetailActivity.this).compressPictures(pathList, new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File successFile) {
                if (null != successFile) {
                    String filePath = successFile.getAbsolutePath();
                    TaskDetailModel.ImgsBean imgsBean = new TaskDetailModel.ImgsBean();
                    imgsBean.setUrl(filePath);
                    imgsBean.setLocalPath(filePath);
                    imgsBean.setUploadStatus(2);
                    //添加一个上传中的图片
                    uploadedImgs.add(imgsBean);
                } else {
                    // A null result file only shows a toast. Nothing is added, so the batch ends
                    // up with fewer images than were picked.
                    MessageUtils.showToast(TaskDetailActivity.this, "获取图片失败");
                }
            }

            @Override
            public void onComplete2() {
                hideProgeress();
                imgsAdapter.addImages(uploadedImgs);
            }

            @Override
            public void onError2(Throwable throwable) {
                // On error the progress indicator is hidden but onComplete2's addImages is not
                // called, so nothing from this batch reaches the adapter.
                NetLog.error("TaskDetailActivity", "" + throwable.getMessage());
                hideProgeress();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shrink of more than a third of XstoreApp.height counts as the keyboard opening. For
        // example, with height 1920 the threshold is 640, so oldBottom 1800 to bottom 1000 (a
        // difference of 800) hides the button. The zero checks skip the first layout pass.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > XstoreApp.height / 3)) {
            submitBtn.setVisibility(View.GONE);
            keyboardShown = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > XstoreApp.height / 3)) {
            submitBtn.setVisibility(View.VISIBLE);
            keyboardShown = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the PictureUtil singleton that uploadImages created with this activity.
        PictureUtil.clearInstance();
        rootView.removeOnLayoutChangeListener(this);
        //移除限制图片张数的消息
        handler.removeMessages(1);
        // Closes the keyboard if the last large layout change showed it open.
        if (keyboardShown) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_task_submit_btn) {
            //屏蔽连点
            if (com.obsarix.bdcodehelper.util.ClickUtils.isFastClick()) {
                return;
            }
            // imgsAdapter is null until initData runs.
            if (null == imgsAdapter) {
                return;
            }
            String timelyStr = inputEt.getText().toString();
            if (TextUtils.isEmpty(timelyStr)) {
                MessageUtils.showToast(TaskDetailActivity.this, getString(R.string.detail_task_submit_check));
                return;
            }

            //上传的资料图片验证
            List<TaskDetailModel.ImgsBean> modelImgsList = imgsAdapter.getImgs();
            // Any image still at uploadStatus 2 blocks the submit.
            for (TaskDetailModel.ImgsBean bean : modelImgsList) {
                if (bean.getUploadStatus() == 2) {
                    //上传中
                    MessageUtils.showToast(this, "图片正在上传中");
                    return;
                }
            }

            List<String> urlList = imgsAdapter.getUrls();
            // Joins the URLs with commas and no trailing comma. For example, ["a","b","c"] gives
            // "a,b,c", and an empty list gives "".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < urlList.size(); i++) {
                if (i == urlList.size() - 1) {
                    builder.append(urlList.get(i));
                } else {
                    builder.append(urlList.get(i));
                    builder.append(",");
                }
            }
            submitTask(timelyStr,builder.toString());
        }
    }

    /**
     * Posts the feedback and the comma-joined image list, keyed by taskId and by taskPeopleId as a
     * string. taskPeopleId is "0" if fillData did not set it.
     */
    private void submitTask(String timelyStr, String imgs) {
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("taskId", taskId);//任务ID
        dataMap.put("taskPeopleId", taskPeopleId + "");//领取任务表ID
        dataMap.put("feedbackContent", timelyStr);//反馈
        dataMap.put("images", imgs);//图片地址先拼接好

        if (null != service) {
            service.submitTask("diqinGw.task.submitTask", JsonUtils.toJson(dataMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<>(TaskDetailActivity.this))
                    .subscribe(new RequestObserver<BaseData>(TaskDetailActivity.this, TaskDetailActivity.this, true, true) {
                        @Override
                        public void onSuccess(BaseData data) {
                            handleResult(data);
                        }

                        public void handleResult(BaseData result) {
                            // On success it shows the server message, sets RESULT_OK for
                            // startForResult callers and closes the screen. On failure the screen
                            // stays open and shows the message, which becomes "null" when the
                            // server sends none.
                            if (result.isSuccess()) {
                                MessageUtils.showToast(TaskDetailActivity.this, result.getMsg());
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                MessageUtils.showToast(TaskDetailActivity.this, "" + result.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Throwable error) {
                            MessageUtils.showToast(TaskDetailActivity.this, getString(R.string.toast_net_error));
                        }
                    });
        }
    }
}
