/*
 * Runs a closed-store visit form. It checks the three photo lists, builds the summary request,
 * submits it, and on success deletes the local photo files, clears the saved draft and checks out
 * through leaveStore, either at once or after a confirmation dialog. It also loads a saved report
 * for the examine screen and saves, restores or clears form drafts in shared preferences under the
 * key planId + "_closed_store_visit". It keeps the photo lists in a form where a null entry marks
 * the add-photo slot. The instance holds the activity reference, the submitted flag set by the
 * submit callbacks, and the two constructor flags that change how images are added and removed.
 * release() clears the activity, so it belongs after the last call that uses it.
 */
package com.nordarex.qipei.diqin.visit.closedstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.obsarix.bdcodehelper.util.FileUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.google.gson.Gson;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.utils.NetworkUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClosedStoreReportBean;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.visit.adapter.DisplayPhotoAdapter;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.adapter.PhotoGridAdapter;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.entity.VisitSummaryPageState;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreExamineActivity;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 地勤-闭店拜访：提交、查看报告及图片管理的helper类
 */
public class ClosedStoreVisitHelper {

    /**
     * Host screen used for progress, toasts, the result code, finishing, and as the context for
     * shared preferences. It is set to null by release().
     */
    private BaseActivity activity;
    /**
     * Receives commit-button state changes: showCommitting before sending, enableCommit on any
     * failure, showCommitted on success.
     */
    private VisitClosedStoreActivity closedStoreView;

    /**
     * Set to true only when the server returns code 0 for the submission. onFail sets it back to
     * false.
     */
    private boolean submitted = false;

    /**
     * When true, addImage treats the last list entry as the add-photo placeholder and puts the new
     * image in its place, then appends a fresh null placeholder. When false, the image is simply
     * appended.
     */
    private boolean replaceLastImage;

    /**
     * When true, the third photo list becomes mandatory in buildReportContent, 4/"4" is sent
     * instead of 8/"8", and removeImage for DisplayPhotoAdapter lists keeps placeholders for
     * positions below 8 instead of below 2.
     */
    private boolean storePhotoRequired;

    public ClosedStoreVisitHelper(BaseActivity activity, VisitClosedStoreActivity closedStoreView, boolean replaceLastImage, boolean storePhotoRequired) {
        this.activity = activity;
        this.replaceLastImage = replaceLastImage;
        this.storePhotoRequired = storePhotoRequired;
        this.closedStoreView = closedStoreView;
    }

    /**
     * 提交闭店拜访报告
     *
     * @param photoList1     门头照片
     * @param photoList2     店内照片
     * @param latitude       签退时记录纬度
     * @param longitude      签退时记录经度
     * @param address        签退时记录地址
     * @param planId         计划id
     * @param shopId         门店id
     * @param visitStartTime 计划开始时间
     */
    public void submitReport(final EditText problemEdit1, EditText problemEdit2, EditText problemEdit3, final ArrayList<ImageBean> photoList1,
                             final ArrayList<ImageBean> photoList2, final ArrayList<ImageBean> photoList3,
                             long planId, final long shopId, final double latitude, final double longitude, final String address, final int shopType,
                             final long visitStartTime, final boolean showConfirmDialog, int goNextStore, int sourceType) {

        // buildReportContent shows a toast and returns null when a required photo list has no real
        // images, and then no request is sent.
        final String json = buildReportContent(problemEdit1, problemEdit2, problemEdit3, photoList1, photoList2, photoList3,
                planId, shopId, visitStartTime, shopType, latitude, longitude, goNextStore, sourceType);

        if (json != null) {
            // Progress and the committing state are shown before the request. Each failure path
            // below hides progress and re-enables commit so the user can retry.
            activity.showProgeress();
            closedStoreView.showCommitting();
            ServiceFactory.create(ApiService.class,"").submitVisitSummary(FunctionIds.visitSummarySaveFunction, json)
                    .compose(new SchedulerTransformer<BaseResponse_New<String>>())
                    .subscribe(new RequestObserver<BaseResponse_New<String>>(activity, activity, false, false) {
                        @Override
                        public void onSuccess(BaseResponse_New<String> baseResponse) {
                            handleResult(baseResponse);
                        }

                        // Handles three cases in order: a null response, a non-zero code, and code
                        // 0, which is the success branch.
                        public void handleResult(BaseResponse_New<String> baseResponse) {
                            activity.hideProgeress();
                            if (baseResponse == null) {
                                ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                                closedStoreView.enableCommit();
                            } else if (baseResponse.getCode() != 0) {     //不成功
                                if (baseResponse.getMsg() != null) {
                                    ToastUtils.showToast(activity, baseResponse.getMsg());
                                } else {
                                    ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                                }
                                closedStoreView.enableCommit();
                            } else {
                                // On success, in order: mark the view committed, set RESULT_OK for
                                // the caller, set submitted, delete the local files of all three
                                // lists, then call clearDraft(shopId).
                                closedStoreView.showCommitted();
                                activity.setResult(Activity.RESULT_OK);
                                submitted = true;
                                deleteImageFiles(photoList1);
                                deleteImageFiles(photoList2);
                                deleteImageFiles(photoList3);
                                clearDraft(shopId);

                                // With showConfirmDialog, a non-cancelable dialog lets the user
                                // either close the screen (negative) or check out automatically
                                // (positive). Without it, check-out starts at once.
                                if (showConfirmDialog) {
                                    new MessageDialog.MessageDialogBuilder(activity)
                                            .setOtherMessage("")
                                            .setCancelable(false)
                                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // The negative choice finishes without checking out.
                                                    // RESULT_OK has already been set above.
                                                    activity.finish();
                                                }
                                            })
                                            .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                                                @Override
                                                public void onConfirm(Dialog dialog) {
                                                    dialog.dismiss();
                                                    // 自动签退
                                                    leaveStore(latitude, longitude, address, planId, shopId, visitStartTime, shopType, goNextStore, sourceType);
                                                }
                                            })
                                            .create().show();
                                } else {
                                    leaveStore(latitude, longitude, address, planId, shopId, visitStartTime, shopType, goNextStore, sourceType);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Handles transport or parsing errors. It shows the exception text,
                            // re-enables commit and hides progress. The second toast depends on
                            // connectivity: the exception text again when a network is available,
                            // otherwise the generic failure string.
                            ToastUtils.showToast(activity, e.toString());
                            closedStoreView.enableCommit();
                            activity.hideProgeress();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                ToastUtils.showToast(activity, e.toString());
                            } else {
                                ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                            }
                            submitted = false;
                        }
                    });
        }
    }

    /**
     * 构建报告的请求Json字符串
     *
     * @return 报告的请求Json字符串，如果数据有问题则返回null
     */
    private String buildReportContent(EditText problemEdit1, EditText problemEdit2, EditText problemEdit3,
                                      final ArrayList<ImageBean> photoList1, final ArrayList<ImageBean> photoList2,
                                      final ArrayList<ImageBean> photoList3, long planId,
                                      final long shopId, final long visitStartTime, final int shopType,
                                      final double latitude, final double longitude, int goNextStore, int sourceType) {

        String content;
        // Each list becomes the getSuffix() value of every non-null entry, so placeholders are
        // skipped. For example, [img1, img2, null] gives two suffixes.
        final ArrayList<String> uploadPicturePathList1 = new ArrayList<>();
        final ArrayList<String> uploadPicturePathList2 = new ArrayList<>();
        final ArrayList<String> uploadPicturePathList3 = new ArrayList<>();
        for (ImageBean s : photoList1) {
            if (s != null) {
                uploadPicturePathList1.add(s.getSuffix());
            }
        }
        for (ImageBean s : photoList2) {
            if (s != null) {
                uploadPicturePathList2.add(s.getSuffix());
            }
        }
        for (ImageBean s : photoList3) {
            if (s != null) {
                uploadPicturePathList3.add(s.getSuffix());
            }
        }

        // The checks run in order: front photos, then interior photos, then the third list only
        // when storePhotoRequired. The first check that fails shows its toast and returns null.
        if (uploadPicturePathList1.size() == 0) {
            ToastUtils.showToast(activity, "请上传门头照片~");
            return null;
        }
        if (uploadPicturePathList2.size() == 0) {
            ToastUtils.showToast(activity, "请上传店内照片~");
            return null;
        }

        if (storePhotoRequired && uploadPicturePathList3.size() == 0) {
            ToastUtils.showToast(activity, "");
            return null;
        }

        // Type is fixed at "2". The problem texts are read from the EditTexts as they are and may
        // be empty. The final value pair is 4/"4" when storePhotoRequired and 8/"8" otherwise.
        String type = "2";
        content = RequestParams.buildRemovalProofParams(problemEdit1.getText().toString(), problemEdit2.getText().toString(), problemEdit3.getText().toString(),
                uploadPicturePathList1, uploadPicturePathList2, uploadPicturePathList3, type, planId, shopId, latitude, longitude, shopType, visitStartTime, goNextStore,
                storePhotoRequired ? 4 : 8, storePhotoRequired ? "4" : "8", sourceType);
        return content;
    }

    /**
     * 查看闭店报告
     */
    public void queryReport(String planId) {
        activity.showProgeress();
        // The stream runs through SchedulerTransformer, a LoadingTransformer tagged with
        // visitSummaryViewFunction, and bindToLifecycle, so the subscription ends with the
        // activity's lifecycle.
        ServiceFactory.create(ApiService.class,"").getClosedStoreReport(FunctionIds.visitSummaryViewFunction, planId)
                .compose(new SchedulerTransformer<BaseResponse_New<String>>())
                .compose(new LoadingTransformer<BaseResponse_New<String>>(activity, false, FunctionIds.visitSummaryViewFunction))
                .compose(activity.<BaseResponse_New<String>>bindToLifecycle())
                .subscribe(new RequestObserver<ClosedStoreReportBean>(activity, activity, false, false) {
                    @Override
                    public void onSuccess(ClosedStoreReportBean report) {
                        handleReport(report);
                    }

                    public void handleReport(ClosedStoreReportBean report) {
                        activity.hideProgeress();
                        // A non-null report is shown only when the host is a
                        // VisitClosedStoreExamineActivity. For any other host, nothing happens
                        // beyond hiding progress.
                        if (report != null) {
                            if (activity instanceof VisitClosedStoreExamineActivity) {
                                ((VisitClosedStoreExamineActivity) activity).showReport(report);
                            }
                        } else {
                            ToastUtils.showToast(activity, "");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On a failed request, progress is hidden and a toast is shown. Nothing
                        // else changes.
                        activity.hideProgeress();
                        ToastUtils.showToast(activity, "");
                    }
                });
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * 将当前页面状态暂存
     */
    public void saveDraft(EditText problemEdit1, EditText problemEdit2, EditText problemEdit3, ArrayList<ImageBean> photoList1,
                          ArrayList<ImageBean> photoList2, ArrayList<ImageBean> photoList3, long planId) {

        // Stores the three EditText contents and the three photo lists, null placeholders
        // included, in one VisitSummaryPageState.
        String problem1 = problemEdit1.getText().toString();
        String problem2 = problemEdit2.getText().toString();
        String problem3 = problemEdit3.getText().toString();
        VisitSummaryPageState draft = new VisitSummaryPageState(problem1, problem2, problem3,
                photoList1, photoList2, photoList3);

        // Each save overwrites the earlier JSON under the same key, which loadDraft reads and
        // clearDraft removes. For example, planId 42 gives the key "42_closed_store_visit".
        SharedPreferencesUtil.getSharedPreferencesUtil(activity).putString(planId + "_closed_store_visit", new Gson().toJson(draft));
    }

    /**
     * Only clears the activity reference. Every other method uses activity, so this call must come
     * after them.
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 清空暂存的状态
     */
    public void clearDraft(long planId) {
        // The contains check makes clearing a key that was never saved do nothing.
        if (SharedPreferencesUtil.getSharedPreferencesUtil(activity).contains(planId + "_closed_store_visit")) {
            SharedPreferencesUtil.getSharedPreferencesUtil(activity).remove(planId + "_closed_store_visit");
        }
    }

    /**
     * 拍照后添加图片
     */
    public void addImage(ImageBean imageBean, ArrayList<ImageBean> photoList, long toast, ImageListAdapter retAdapter) {
        // This path removes index size - 1, so the list must not be empty. For example, [null]
        // plus img gives [img, null], and [a, null] plus b gives [a, b, null].
        if (replaceLastImage) {
            photoList.remove(photoList.size() - 1);
            photoList.add(imageBean);
            photoList.add(null);
        } else {
            photoList.add(imageBean);
        }
        // The list is capped at 2 entries by dropping the last one. For example, [a, b, null]
        // drops its placeholder and becomes [a, b]. Without replaceLastImage, [a, b] plus c drops
        // c.
        if (2 < photoList.size()) {
            photoList.remove(photoList.size() - 1);
            // toast is used only as a flag: any non-zero value shows the limit message.
            if (toast != 0) {
                ToastUtils.showToast(activity, "最多上传2张图片");
            }
        }
        retAdapter.notifyDataSetChanged();
    }

    /**
     * 拍照后替换图片
     */
    public void replaceImage(int position, ImageBean imageBean, ArrayList<ImageBean> photoList, long toast, PhotoGridAdapter retAdapter) {

        // Replaces the entry at position. If position was the last index, usually the placeholder,
        // a new null placeholder is appended. For example, [a, null] with position 1 gives [a,
        // img, null].
        photoList.remove(position);
        photoList.add(position, imageBean);
        if (position == photoList.size() - 1) {
            photoList.add(null);
        }

        // The cap here is 10 entries. An 11th entry, such as the placeholder just appended, is
        // dropped, and a toast appears when toast is non-zero.
        if (10 < photoList.size()) {
            photoList.remove(photoList.size() - 1);
            if (toast != 0) {
                ToastUtils.showToast(activity, "最多上传10张图片");
            }
        }
        retAdapter.notifyDataSetChanged();
    }

    /**
     * 拍照后替换图片
     */
    public void replaceImage(int position, ImageBean imageBean, ArrayList<ImageBean> photoList, long toast, DisplayPhotoAdapter retAdapter) {

        // Same steps as the PhotoGridAdapter overload: replace at position, and append a
        // placeholder if the last index was replaced.
        photoList.remove(position);
        photoList.add(position, imageBean);
        if (position == photoList.size() - 1) {
            photoList.add(null);
        }

        // The cap for this adapter is 20 entries. A 21st entry is dropped, and toast != 0 controls
        // the message.
        if (20 < photoList.size()) {
            photoList.remove(photoList.size() - 1);
            if (toast != 0) {
                ToastUtils.showToast(activity, "最多上传20张图片");
            }
        }
        retAdapter.notifyDataSetChanged();
    }

    public void confirmRemoveImage(final int position, final boolean isReplacetTokenView, final ArrayList<ImageBean> photoList, final DisplayPhotoAdapter photoGridAdapter) {
        // If isReplacetTokenView is false, the image is removed at once. Otherwise it is removed
        // only after the positive button of a dialog, and the negative button just closes the
        // dialog.
        if (!isReplacetTokenView) {
            removeImage(position, photoList, photoGridAdapter);
        } else {
            new MessageDialog.MessageDialogBuilder(activity)
                    .setOtherMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            removeImage(position, photoList, photoGridAdapter);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Same flow as the DisplayPhotoAdapter overload, but the dialog text is set through
     * setMessage.
     */
    public void confirmRemoveImage(final int position, final boolean isReplacetTokenView, final ArrayList<ImageBean> photoList, final PhotoGridAdapter photoGridAdapter) {
        if (!isReplacetTokenView) {
            removeImage(position, photoList, photoGridAdapter);
        } else {
            new MessageDialog.MessageDialogBuilder(activity)
                    .setMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            removeImage(position, photoList, photoGridAdapter);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    private void removeImage(final int position, final ArrayList<ImageBean> photoList, final PhotoGridAdapter photoGridAdapter) {
        try {
            // Any exception while deleting the file, including one from a null entry or a null
            // path, is only printed. The list is still updated afterwards.
            File file = new File(photoList.get(position).getLocationPath());
            FileUtils.deleteRecursive(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After removal, positions 0 and 1 get a null put back so the first two slots keep their
        // places. A placeholder is then appended if the last entry is a real image. For example,
        // [a, b] with position 0 gives [null, b, null].
        photoList.remove(position);
        if (position < 2) {
            photoList.add(position, null);
        }
        if (photoList.get(photoList.size() - 1) != null) {
            photoList.add(null);
        }
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * The file at the entry's path is deleted first. Failures are printed and do not stop the list
     * update.
     */
    private void removeImage(final int position, final ArrayList<ImageBean> photoList, final DisplayPhotoAdapter photoGridAdapter) {
        try {
            File file = new File(photoList.get(position).getLocationPath());
            FileUtils.deleteRecursive(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        photoList.remove(position);
        // The threshold for putting a null back at position is 8 when storePhotoRequired,
        // otherwise 2. For example, with the flag off, [a, b, c, null] with position 2 gives [a,
        // b, null].
        if (storePhotoRequired) {
            if (position < 8) {
                photoList.add(position, null);
            }
        } else {
            if (position < 2) {
                photoList.add(position, null);
            }
        }
        // Ensures the list ends with a placeholder after the removal.
        if (photoList.get(photoList.size() - 1) != null) {
            photoList.add(null);
        }
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * Same confirm-or-remove-at-once flow, for ImageListAdapter lists.
     */
    public void confirmRemoveImage(final int position, final boolean isReplacetTokenView, final ArrayList<ImageBean> photoList, final ImageListAdapter photoGridAdapter) {
        if (!isReplacetTokenView) {
            removeImage(position, photoList, photoGridAdapter);
        } else {
            new MessageDialog.MessageDialogBuilder(activity)
                    .setMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            removeImage(position, photoList, photoGridAdapter);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * The file at the entry's path is deleted first. Failures are printed and do not stop the list
     * update.
     */
    private void removeImage(final int position, final ArrayList<ImageBean> photoList, final ImageListAdapter photoGridAdapter) {
        try {
            File file = new File(photoList.get(position).getLocationPath());
            FileUtils.deleteRecursive(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here the placeholder check runs before the removal, so a full list gets its slot back.
        // For example, [a, b] with position 0 becomes [a, b, null] and then [b, null]. [a, null]
        // with position 0 becomes [null].
        if (photoList.get(photoList.size() - 1) != null) {
            photoList.add(null);
        }
        photoList.remove(position);
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * 签退
     *
     * @param latitude   签退时记录纬度
     * @param longitude  签退时记录经度
     * @param address    签退时记录地址
     * @param planId     计划id
     * @param shopId     门店id
     * @param startTime  计划开始时间
     * @param shopType   門店类型
     */
    public void leaveStore(final double latitude, final double longitude, final String address,
                           final long planId, final long shopId, final long startTime, final int shopType,
                           int goNextStore, int sourceType) {

        // A latitude or longitude of exactly 0 stops check-out with a toast before any request is
        // sent.
        if (latitude == 0 || longitude == 0) {
            ToastUtils.showToast(activity, "");
            return;
        }

        // Today's date comes from the device clock, formatted with the default time zone.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Builds the check-out parameters with the fixed value 3, today's date and the visit start
        // time.
        final String json = RequestParams.buildVisitStartParams(planId, shopId, latitude, longitude, address, 3,
                currentTime, startTime, shopType, goNextStore, sourceType);

       // Sent with function id "diqin_visit_sumy_check" and bound to the activity's lifecycle.
       ServiceFactory.create(ApiService.class,"").saveVisitRecord("diqin_visit_sumy_check", json)
                .compose(new SchedulerTransformer<BaseResponse_New<String>>())
                .compose(activity.<BaseResponse_New<String>>bindToLifecycle())
                .subscribe(new RequestObserver<BaseResponse_New<String>>(activity, activity, true, false) {
                    @Override
                    public void onSuccess(BaseResponse_New<String> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse_New<String> baseResponse) {
                        // A null response or a transport failure finishes the screen with the
                        // failure toast. A non-zero code shows a toast and keeps the screen open.
                        // Code 0 shows the success toast and finishes.
                        if (baseResponse == null) {
                            ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                            activity.finish();
                        } else if (baseResponse.getCode() != 0) {     //不成功
                            if (baseResponse.getMsg() != null) {
                                ToastUtils.showToast(activity, baseResponse.getMsg());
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
                        ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                        activity.finish();
                    }
                });
    }

    /**
     * Returns null when no draft is stored for planId or the stored string is null. Otherwise it
     * returns the Gson-parsed state, placeholders included, as saved.
     */
    public VisitSummaryPageState loadDraft(long planId) {
        VisitSummaryPageState draft = null;
        if (SharedPreferencesUtil.getSharedPreferencesUtil(activity).contains(planId + "_closed_store_visit")) {

            String summaryCache = SharedPreferencesUtil.getSharedPreferencesUtil(activity).getString(planId + "_closed_store_visit", null);

            if (summaryCache != null) {

                draft = new Gson().fromJson(summaryCache, VisitSummaryPageState.class);
            }
        }
        return draft;
    }

    public void deleteImageFiles(ArrayList<ImageBean> photoList) {
        // Lists with zero or one entry are skipped. Otherwise every non-null entry with a location
        // path has its file deleted. For example, [a, b, null] deletes the files of a and b.
        if (photoList.size() > 1) {
            //根据缓存路径把图片删除
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i) == null || photoList.get(i).getLocationPath() == null) {
                    continue;
                }
                String cachePath = photoList.get(i).getLocationPath();
                if (cachePath != null) {
                    try {
                        FileUtils.deleteRecursive(new File(cachePath));
                    } catch (Exception e) {
                        // A failed delete is logged, and the loop moves on to the remaining
                        // entries.
                        LogUtils2.logDebug("", e.toString());
                    }
                }
            }
        }
    }
}
