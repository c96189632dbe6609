/*
 * Runs the visit summary screen's server and local-storage work for a host page and the summary
 * page it reports to. submitFeedback checks the feedback photos and text, then posts the summary.
 * When the reply code is 0 it deletes the local image files, clears the saved draft and calls
 * leaveStore, which posts a leave-store record and usually finishes the page. saveDraft and
 * clearDraft share one preferences key built from the draft id. addImage and deleteImage keep
 * image lists capped at 20, with an optional trailing null entry that acts as a placeholder. Every
 * method reaches the UI through the activity field.
 */
package com.nordarex.qipei.diqin.visit.closedstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.obsarix.bdcodehelper.util.FileUtils;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.google.gson.Gson;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.jd.rx_net_login_lib.utils.NetworkUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.utils.DateValidator;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.entity.RecordDetailBeanNew;
import com.nordarex.qipei.diqin.visit.entity.VisitSummaryPageState;
import com.nordarex.qipei.diqin.visit.view.template.VisitSummaryActivity;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 通用拜访逻辑
 */
public class VisitCommonPresenter {
    private BaseActivity activity;
    /**
     * Set to true only when the summary post returns code 0, and reset to false only by that
     * post's onFail; isSubmitSuccess exposes it.
     */
    private boolean submitSuccess = false;	//记录是否已经反馈成功
    /**
     * When true, addImage expects the list's last entry to be the null placeholder and keeps it at
     * the end.
     */
    private boolean withPlaceholder;	//标记列表最后一个是否是占位图
    private VisitSummaryActivity summaryActivity;

    public VisitCommonPresenter(BaseActivity baseActivity, VisitSummaryActivity visitSummaryActivity, boolean withPlaceholder) {
        this.activity = baseActivity;
        this.withPlaceholder = withPlaceholder;
        this.summaryActivity = visitSummaryActivity;
    }

    /**
     * 提交小结信息
     */
    public void submitFeedback(EditText feedbackEdit, EditText suggestEdit, ArrayList<ImageBean> feedbackImages, ArrayList<ImageBean> planImages, long visitId, long draftId, final double latitude, final double longitude, final String address, int orderProfitPotential, long startTime, final boolean fromReviewPage, int orderType, int orderDays) {
        // A list of exactly one entry counts as having no photo, matching deleteImageFiles, which
        // only looks at lists longer than one; only size one is rejected by this check.
        final String feedback = feedbackEdit.getText().toString();
        if (1 == feedbackImages.size()) {
            ToastUtils.showToast(activity, "照片反馈的照片还没有上传喔~");
        } else if (feedback == null || DateValidator.isEmpty(feedback)) {
            ToastUtils.showToast(activity, "照片反馈的描述还没有填写喔~");
        } else {
            // The host page shows progress and the summary page shows its committing state
            // together; every failure path below calls enableCommit so the user can submit again.
            activity.showProgeress();
            summaryActivity.showCommitting();
            final String plan = suggestEdit.getText().toString();
            // The literal "2" and the other values are passed through unchanged; the request body
            // is built entirely by RequestParams.
            String createSummaryRequestParams = RequestParams.buildVisitSaveParams(feedback, plan, feedbackImages, planImages, visitId, draftId, latitude, longitude, "2", orderProfitPotential, startTime, orderType, orderDays);
            ServiceFactory.create(ApiService.class, "")
                    .submitVisitSummary(FunctionIds.visitSummarySaveFunction, createSummaryRequestParams)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<BaseResponse_New>(activity, activity, false, false) {
                        @Override
                        public void onSuccess(BaseResponse_New response) {
                            activity.hideProgeress();
                            // A null body or a non-zero code is treated as a failure: the server
                            // message is shown if there is one, otherwise the generic failure
                            // string.
                            if (response == null) {
                                ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                                //上传失败之后需要还原按钮点击事件
                                summaryActivity.enableCommit();
                            } else if (response.getCode() != 0) {
                                if (response.getMsg() != null) {
                                    ToastUtils.showToast(activity, response.getMsg());
                                } else {
                                    ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                                }
                                //上传失败之后需要还原按钮点击事件
                                summaryActivity.enableCommit();
                            } else {
                                // Success path: the page is marked committed and RESULT_OK is set
                                // first, so the caller sees success even if leaving the store
                                // fails later.
                                summaryActivity.showCommitted();
                                activity.setResult(Activity.RESULT_OK);
                                submitSuccess = true;
                                //上传成功之后，应该将本地文件夹删除
                                deleteImageFiles(feedbackImages, planImages);
                                //上传成功后清除草稿
                                clearDraft(draftId);
                                // Coming from the review page, a non-cancelable dialog makes the
                                // user choose: the negative button finishes without a leave-store
                                // record, and the positive button posts it.
                                if (fromReviewPage) {
                                    //弹窗确认后再离店
                                    new MessageDialog.MessageDialogBuilder(activity).setOtherMessage("").
                                            setCancelable(false).
                                            setNegativeButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //自动返回上个页面
                                                    activity.finish();
                                                }
                                            }).setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            dialog.dismiss();
                                            leaveStore(visitId, draftId, latitude, longitude, address, orderProfitPotential, startTime, orderType, orderDays);
                                        }
                                    }).create().show();
                                } else {
                                    //否则直接上传离店
                                    leaveStore(visitId, draftId, latitude, longitude, address, orderProfitPotential, startTime, orderType, orderDays);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Transport errors restore the commit button and show the raw
                            // exception text when the network is up, or the no-network string when
                            // it is not.
                            summaryActivity.enableCommit();
                            activity.hideProgeress();
                            submitSuccess = false;
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                ToastUtils.showToast(activity, e.toString());
                            } else {
                                ToastUtils.showToast(activity, activity.getResources().getString(R.string.net_unuse));
                            }
                            Log.i("VisitCommonPresenter", "onFail: " + e.toString());
                        }
                    });
        }
    }

    /**
     * Each list is skipped unless it has more than one entry. Null entries such as the placeholder
     * and entries with no local path are ignored. Each deletion has its own try/catch, so one
     * failure does not stop the rest.
     */
    private void deleteImageFiles(ArrayList<ImageBean> feedbackImages, ArrayList<ImageBean> planImages) {
        //从本地删除文件
        if (feedbackImages.size() > 1) {
            for (int i = 0; i < feedbackImages.size(); i++) {
                if (feedbackImages.get(i) != null) {
                    String locationPath = feedbackImages.get(i).getLocationPath();
                    if (locationPath != null) {
                        File file = new File(locationPath);
                        try {
                            FileUtils.deleteRecursive(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        if (planImages.size() > 1) {
            for (int i = 0; i < planImages.size(); i++) {
                if (planImages.get(i) != null) {
                    String locationPath = planImages.get(i).getLocationPath();
                    if (locationPath != null) {
                        File file = new File(locationPath);
                        try {
                            FileUtils.deleteRecursive(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Arguments bind by position: submitFeedback's orderType arrives here as days and its
     * orderDays as isPlace, and both go on to buildVisitStartParams in that order.
     */
    private void leaveStore(long visitId, long draftId, final double latitude, final double longitude, final String address, int profit, long beginTime, int days, int isPlace) {
        //参数校验
        if (latitude == 0 || longitude == 0) {
            ToastUtils.showToast(activity, "");
            return;
        }
        activity.showProgeress();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is sent in yyyy-MM-dd form, using the device clock and default time zone,
        // together with the original begin time.
        String currentDate = dataFormat.format(new Date());
        String params = RequestParams.buildVisitStartParams(visitId, draftId, latitude, longitude, address, 3, currentDate, beginTime, profit, days, isPlace);
        ServiceFactory.create(ApiService.class, "")
                .saveVisitRecord("diqin_visit_sumy_check", params)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver<BaseResponse_New>(activity, activity, true, false) {
                    @Override
                    public void onSuccess(BaseResponse_New baseNetBean) {
                        activity.hideProgeress();
                        // A null body or a transport failure still finishes the page. A non-zero
                        // code only shows a message and leaves the page open.
                        if (baseNetBean == null) {
                            ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                            //上传数据即使失败也要退出该页面
                            activity.finish();
                        } else if (baseNetBean.getCode() != 0) {
                            if (baseNetBean.getMsg() != null) {
                                ToastUtils.showToast(activity, baseNetBean.getMsg());
                            } else {
                                ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                            }
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.leave_store_success));
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        activity.hideProgeress();
                        ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                        Log.i("VisitCommonPresenter", "onFail: " + e.toString());
                        //上传数据即使失败也要退出该页面
                        activity.finish();
                    }
                });

    }

    /**
     * 两个editText 和 两个图片列表
     */
    public void saveDraft(EditText feedbackEdit, EditText suggestEdit, ArrayList<ImageBean> feedbackImages, ArrayList<ImageBean> planImages, long draftId) {
        // The two texts and both image lists, including any null placeholder, are stored as one
        // JSON object; the other two state fields are left null.
        String feedback = feedbackEdit.getText().toString();
        String plan = suggestEdit.getText().toString();
        VisitSummaryPageState visitSummaryPageState = new VisitSummaryPageState(feedback, plan, null, feedbackImages, planImages, null);
        Gson gson = new Gson();
        String state = gson.toJson(visitSummaryPageState);
        // Draft key format: draftId 42 gives "42_common_visit". clearDraft builds the same string,
        // so both formats must stay in step.
        String key = draftId + "_common_visit";
        SharedPreferencesUtil.getSharedPreferencesUtil(activity).putString(key, state);
    }

    public void clearDraft(long draftId) {
        //清除草稿
        String key = draftId + "_common_visit";
        // Removal is guarded by contains, so clearing a draft that was never saved does nothing.
        if (SharedPreferencesUtil.getSharedPreferencesUtil(activity).contains(key)) {
            SharedPreferencesUtil.getSharedPreferencesUtil(activity).remove(key);
        }
    }

    //为列表添加图片
    public void addImage(ImageBean imageBean, long visitId, ArrayList<ImageBean> images, ImageListAdapter mAdapter) {
        // With a placeholder, the trailing null is removed, the image is appended and the null is
        // added back, so the placeholder stays last; the list must not be empty here.
        if (withPlaceholder) {
            images.remove(images.size() - 1);
            images.add(imageBean);
            images.add(null);
        } else {
            images.add(imageBean);
        }
        // Worked cap: 19 images plus the placeholder become 20 images plus null, 21 entries in
        // all. The last entry, the placeholder, is then dropped, leaving 20 images with no add
        // slot. Without a placeholder, a 21st image is itself removed again.
        if (20 < images.size()) {
            //如果超过最大上限，删除最后一位
            images.remove(images.size() - 1);
            if (visitId != 0) {
                // The limit message is shown only when visitId is non-zero; the trim happens in
                // either case.
                ToastUtils.showToast(activity, "最多上传20张图片");
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    public void confirmDeleteImage(final int index, boolean withConfirmWindow, final ArrayList<ImageBean> images, final ImageListAdapter mAdapter) {
        // Without a confirm window the entry is deleted at once. Otherwise only the dialog's
        // positive button deletes it, and the negative button just closes the dialog.
        if (!withConfirmWindow) {
            deleteImage(index, images, mAdapter);
        } else {
            MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(activity);
            messageDialogBuilder.setOtherMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    deleteImage(index, images, mAdapter);
                }
            }).create().show();
        }
    }

    public void detach() {
        // Releases the host page. Every method here uses activity, so none of them should run
        // after this.
        if (activity != null) {
            activity = null;
        }
    }

    //加载历史上传过的沟通小结
    public void loadRecordDetail(String recordId) {
        ServiceFactory.create(ApiService.class, "")
                .getRecordDetail(FunctionIds.visitSummaryViewFunction, recordId)
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<RecordDetailBeanNew>(activity, false, FunctionIds.visitSummaryViewFunction))
                .compose(activity.bindToLifecycle())//解决Rxjava内存泄漏问题
                .subscribe(new RequestObserver<RecordDetailBeanNew>(activity, activity, true, false) {
                    @Override
                    public void onSuccess(RecordDetailBeanNew recordDetailBeanNew) {
                        onDetailLoaded(recordDetailBeanNew);
                    }

                    public void onDetailLoaded(RecordDetailBeanNew data) {
                        // The host is cast to VisitSummaryActivity, so this call requires activity
                        // to be that type; a null record only shows a toast.
                        if(data !=null){
                            ((VisitSummaryActivity)activity).showRecordDetail(data);
                        }else {
                            ToastUtils.showToast(activity,"");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showToast(activity,"");
                        Log.i("VisitCommonPresenter", "onFail: "+e.toString());
                    }
                });
    }

    /**
     * Reports whether the most recent summary post reached its success branch.
     */
    public boolean isSubmitSuccess() {
        return submitSuccess;
    }


    private void deleteImage(int index, ArrayList<ImageBean> images, ImageListAdapter mAdapter) {
        //从本地删除文件
        try {
            // The local file is deleted before the list changes. A null entry such as the
            // placeholder makes getLocationPath throw here; the catch handles this, and the list
            // is still updated.
            FileUtils.deleteRecursive(new File(images.get(index).getLocationPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the cap dropped the placeholder, a null is appended before the removal so the add
        // slot comes back. Example: 20 images with index 3 deleted gives 21 entries, then 19
        // images plus null.
        if (images.get(images.size() - 1) != null) {
            images.add(null);
        }
        // Removing after the append keeps index pointing at the same element, because the append
        // only adds at the end.
        images.remove(index);
        mAdapter.notifyDataSetChanged();
    }

}
