/*
 * Supports a visit-summary screen by keeping several photo slot lists in sync with their adapters,
 * confirming and deleting local photo files, lifting a ScrollView above the soft keyboard, and
 * saving page drafts to shared preferences as Gson JSON. The submit path runs through
 * buildSubmitRequest for validation. It then posts the summary, and on a zero response code it
 * deletes local photo files, clears the draft and chains submitLeaveStore, either directly or
 * behind a dialog. The activity reference is shared by every method and callback. releaseActivity
 * nulls it, so it belongs after the last presenter call and after pending network callbacks have
 * finished.
 */
package com.nordarex.qipei.diqin.visit.closedstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obsarix.bdcodehelper.util.FileUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.google.gson.Gson;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.jd.rx_net_login_lib.utils.NetworkUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.utils.DateValidator;
import com.nordarex.qipei.diqin.visit.adapter.DisplayPhotoAdapter;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.adapter.PhotoGridAdapter;
import com.nordarex.qipei.diqin.visit.entity.EleSumyPageState;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.view.template.VisitElectricsSummaryActivity;
import com.nordarex.qipei.diqin.visittask.bean.StoreProblem;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.obsarix.bdcodehelper.AppManager;
/**
 * 终端拜访
 * 封装各种操作
 */
public class ElecSummaryPresenter {
    /**
     * Log tag, used only when the summary request fails.
     */
    private static String TAG = "VisitElecSumyPresenter";
    private BaseActivity activity;
    private VisitElectricsSummaryActivity summaryView;
    /**
     * Set true only after a summary response with code 0 and false on a request failure; a nonzero
     * response code leaves it unchanged. isSubmitted exposes it.
     */
    private boolean submitted = false;
    private int pendingIndex = -1;

    /**
     * Both references are kept for the presenter's lifetime: activity hosts toasts, dialogs,
     * progress and resources, while summaryView receives the committing, committed and
     * enable-commit state changes.
     */
    public ElecSummaryPresenter(BaseActivity activity, VisitElectricsSummaryActivity summaryView) {
        this.activity = activity;
        this.summaryView = summaryView;
    }

    /**
     * 限制最大输入长度
     */
    public void addLengthLimitWatchers(ArrayList<EditText> allEdit) {
        // Each EditText gets its own watcher that captures that field, so the length check and
        // keyboard hiding act on the field being edited.
        for (final EditText editText : allEdit) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // At 200 or more characters the watcher only warns and hides the keyboard; it
                    // removes nothing. The focus check keeps text set on unfocused fields from
                    // toasting or closing the keyboard.
                    if (200 <= editText.getText().toString().length()) {
                        if (editText.isFocused()) {
                            ToastUtils.showToast(activity, "");
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 替换图片(门头拍照)
     */
    public void replaceEntrancePhoto(int index, ImageBean item, ArrayList<ImageBean> prefs, long showWarn, PhotoGridAdapter photoListAdapter) {
        // Remove then insert at the same index replaces the slot in place, so the list size and
        // the positions of the other slots do not change.
        prefs.remove(index);
        prefs.add(index, item);
        // The warning fires only when the list has exactly two slots and both hold photos. For
        // example, [a, null] with b placed at index 1 becomes [a, b], and the toast shows if
        // showWarn is nonzero.
        if (2 == prefs.size() && prefs.get(0) != null && prefs.get(1) != null) {
            if (showWarn != 0) {
                ToastUtils.showToast(activity, "最多上传2张图片");
            }
        }
        photoListAdapter.notifyDataSetChanged();

    }

    /**
     * 替换图片(网点拍照)
     */
    public void replaceDisplayPhoto(int index, ImageBean item, ArrayList<ImageBean> prefs, long showWarn, DisplayPhotoAdapter displayPhotoAdapter) {
        // The replacement keeps the list size. If the slot replaced was the last one, which is the
        // empty add-photo placeholder, a new null placeholder is appended so the grid can keep
        // offering an add slot.
        prefs.remove(index);
        prefs.add(index, item);
        if (index == prefs.size() - 1) {
            prefs.add(null);
        }
        // A size of 21 means 20 photos plus a placeholder, so the placeholder is dropped to cap
        // the grid at 20. For example, 19 photos plus null, with index 19 replaced, becomes 20
        // photos, then 21 with the new null, then 20 again with the warning.
        if (21 == prefs.size()) {
            prefs.remove(prefs.size() - 1);
            if (showWarn != 0) {
                ToastUtils.showToast(activity, "最多上传20张图片");
            }

        }
        displayPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 门店问题：增加拍照项
     */
    public void addProblemPhoto(ImageBean item, ArrayList<ImageBean> prefs, long showWarn, boolean isChecked, ImageListAdapter adapter) {
        // When isChecked is true the trailing null placeholder is assumed to be present: it is
        // removed, the photo is appended, and a fresh placeholder follows. Otherwise the photo is
        // simply appended. If isChecked is true on an empty list, remove(-1) throws.
        if (isChecked) {
            prefs.remove(prefs.size() - 1);
            prefs.add(item);
            prefs.add(null);
        } else {
            prefs.add(item);
        }

        // Eleven entries means ten photos plus a placeholder, so the placeholder is dropped. For
        // example, nine photos plus null grows to ten photos plus null, and then shrinks to ten
        // photos.
        if (11 == prefs.size()) {
            prefs.remove(prefs.size() - 1);
            if (showWarn != 0) {
                ToastUtils.showToast(activity, "最多上传10张图片");
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否删除门店问题的照片对话框
     */
    public void confirmDeleteProblemPhoto(final int index, boolean showWarn,
                                          final ArrayList<ImageBean> imageBeans,
                                          final ImageListAdapter imageListAdapter) {
        // With showWarn false the photo is deleted at once. Otherwise deletion happens only on the
        // positive button, and the negative button just closes the dialog.
        if (!showWarn) {
            clearProblemPhotoFile(index, imageBeans, imageListAdapter);
        } else {
            new MessageDialog.MessageDialogBuilder(activity)
                    .setMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            clearProblemPhotoFile(index, imageBeans, imageListAdapter);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 是否删除门头图片对话框
     */
    public void confirmDeleteEntrancePhoto(final int index, boolean showWarn,
                                           final ArrayList<ImageBean> imageBeans,
                                           final PhotoGridAdapter photoListAdapter) {
        // Same flow as the problem-photo confirmation, but the delete goes through
        // clearEntrancePhotoFile, which empties the slot instead of shrinking the list.
        if (!showWarn) {
            clearEntrancePhotoFile(index, imageBeans, photoListAdapter);
        } else {
            new MessageDialog.MessageDialogBuilder(activity)
                    .setMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            clearEntrancePhotoFile(index, imageBeans, photoListAdapter);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 是否删除网点拍照图片对话框
     */
    public void confirmDeleteDisplayPhoto(final int index, boolean showWarn,
                                          final ArrayList<ImageBean> imageBeans, final DisplayPhotoAdapter displayPhotoAdapter) {
        // Same confirmation flow for the display grid. The delete goes through
        // clearDisplayPhotoFile, whose list adjustment depends on the index.
        if (!showWarn) {
            clearDisplayPhotoFile(index, imageBeans, displayPhotoAdapter);
        } else {
            new MessageDialog.MessageDialogBuilder(activity)
                    .setOtherMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            clearDisplayPhotoFile(index, imageBeans, displayPhotoAdapter);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 删除确认后删除门头图片
     */
    private void clearEntrancePhotoFile(int index, ArrayList<ImageBean> imageBeans, PhotoGridAdapter photoListAdapter) {
        // Failures while deleting the file, including a null path, are printed and ignored, so the
        // list slot is still cleared afterwards.
        try {
            FileUtils.deleteRecursive(new File(imageBeans.get(index).getLocationPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slot is replaced with null rather than removed, so the entrance list keeps its fixed
        // size and the grid shows an empty slot at the same position.
        imageBeans.remove(index);
        imageBeans.add(index, null);
        photoListAdapter.notifyDataSetChanged();
    }

    /**
     * 删除确认后删除网点拍照图片
     */
    private void clearDisplayPhotoFile(int index, ArrayList<ImageBean> imageBeans, DisplayPhotoAdapter displayPhotoAdapter) {
        try {
            FileUtils.deleteRecursive(new File(imageBeans.get(index).getLocationPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For indices below 8 a null is reinserted at the same place, so the size stays the same
        // and the later items do not shift. From index 8 on, the list shrinks and later photos
        // move up one place.
        imageBeans.remove(index);
        if (index < 8) {
            imageBeans.add(index, null);
        }
        // A trailing null placeholder is restored when the last entry is a photo. For example,
        // with 20 photos and index 12 deleted, 19 entries end in a photo, so null is appended and
        // the size becomes 20.
        if (imageBeans.get(imageBeans.size() - 1) != null) {
            imageBeans.add(null);
        }
        displayPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 删除确认后删除门店问题图片
     */
    private void clearProblemPhotoFile(int index, ArrayList<ImageBean> imageBeans, ImageListAdapter imageListAdapter) {
        //删除问题图片文件
        try {
            // Deletion failures are printed and ignored so that the list update below still runs.
            FileUtils.deleteRecursive(new File(imageBeans.get(index).getLocationPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //预留 一项
        if (imageBeans.get(imageBeans.size() - 1) != null) {
            imageBeans.add(null);
        }
        // The entry is removed outright, so later problem photos shift down one position.
        imageBeans.remove(index);
        imageListAdapter.notifyDataSetChanged();
    }

    /**
     * 拜访完成后删除压缩图
     */
    public void deletePhotoFiles(ArrayList<ImageBean> storeImages) {
        // Lists with fewer than two entries are skipped entirely. Null slots and null paths are
        // passed over, and each failed deletion is only printed, so the rest of the files are
        // still tried.
        if (storeImages.size() > 1) {
            for (int i = 0; i < storeImages.size(); i++) {
                if (storeImages.get(i) != null) {
                    String path = storeImages.get(i).getLocationPath();
                    if (path != null) {
                        try {
                            //拜访成功后，删除图片文件
                            FileUtils.deleteRecursive(new File(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听键盘高度，弹出键盘时让软键盘不对底部按钮布局产生影响，而是覆盖在上面
     */
    public void watchKeyboardLayout(final ScrollView summaryScrollView) {
        // The decor view comes from the VisitElectricsSummaryActivity instance that AppManager
        // tracks, not from the activity field. The listener is never removed, so it runs on every
        // global layout pass of that window.
        Activity activity1 = AppManager.getInstance().getActivity(VisitElectricsSummaryActivity.class);
        final View decorView = activity1.getWindow().getDecorView();
        ViewTreeObserver VTO = decorView.getViewTreeObserver();
        VTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // The visible frame shrinks while the keyboard is up. For example, a visible
                // height of 1500 in a 2000-pixel decor view gives 0.75, which is below 0.8, so the
                // keyboard counts as shown.
                int visibleHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                //可见高度与窗口高度之比小于0.8时视为软键盘已弹出
                boolean visible = ((double) visibleHeight / height) < 0.8;
                int marginHeight = 0;
                // The status bar height is read through reflection on the platform's internal
                // dimen class. If that throws, marginHeight stays 0 and the keyboard height below
                // includes the status bar.
                try {
                    //通过反射获取状态栏高度
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    marginHeight = activity.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The keyboard height is the decor height minus the visible height minus the
                // status bar. For example, 2000 − 1500 − 60 = 440 pixels of bottom margin.
                marginHeight = height - visibleHeight - marginHeight;
                adjustScrollBottomMargin(summaryScrollView, visible, marginHeight);
            }
        });
    }

    /**
     * 根据软键盘是否弹出设置ScrollView的底边距
     */
    private void adjustScrollBottomMargin(ScrollView summaryScrollView, boolean visible, int marginHeight) {
        //边距不变时不再设置，否则每次布局都会引起新的布局
        ViewGroup.LayoutParams current = summaryScrollView.getLayoutParams();
        // Returning early when the bottom margin already matches the target stops the new layout
        // params from triggering another global layout, and with it the listener again, in an
        // endless loop.
        if (current instanceof ViewGroup.MarginLayoutParams
                && ((ViewGroup.MarginLayoutParams) current).bottomMargin == (visible ? marginHeight : 0)) {
            return;
        }
        // Either branch installs new LinearLayout params with match_parent width and wrap_content
        // height, so any other layout settings the ScrollView had are replaced. Only the bottom
        // margin differs: the keyboard height when the keyboard is shown, 0 otherwise.
        if (visible) {
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, marginHeight);
            summaryScrollView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            summaryScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The key is the given id followed by "_electric_visit", the same scheme saveDraft and
     * loadDraft use. Nothing happens when no draft is stored under that key.
     */
    public void clearDraft(long storeId) {
        if (SharedPreferencesUtil.getSharedPreferencesUtil(activity).contains(storeId + "_electric_visit")) {
            SharedPreferencesUtil.getSharedPreferencesUtil(activity).remove(storeId + "_electric_visit");
        }
    }

    /**
     * 保存原数据到sp
     */
    public void saveDraft(long storeId, Object object) {
        // Objects that are not EleSumyPageState are ignored without any error. Otherwise the whole
        // state is written as Gson JSON, replacing any earlier draft under the same key.
        if (object instanceof EleSumyPageState) {
            EleSumyPageState draft = (EleSumyPageState) object;
            SharedPreferencesUtil.getSharedPreferencesUtil(activity).putString(storeId + "_electric_visit", new Gson().toJson(draft));
        }
    }

    /**
     * 从sp获取草稿数据
     */
    public EleSumyPageState loadDraft(long storeId) {
        // Returns null when the key is missing or the stored string is null. Malformed JSON makes
        // Gson throw rather than return null.
        if (SharedPreferencesUtil.getSharedPreferencesUtil(activity).contains(storeId + "_electric_visit")) {
            String strObj = SharedPreferencesUtil.getSharedPreferencesUtil(activity).getString(storeId + "_electric_visit", null);
            return strObj == null ? null : new Gson().fromJson(strObj, EleSumyPageState.class);
        }
        return null;
    }

    /**
     * 拜访离店统一接口
     */
    public void submitLeaveStore(double latitude, double longitude, String address,
                                 long planId, long taskId, long storeId, int actionType, int visitType, int actionId) {
        // The request is sent only when both coordinates are nonzero; a zero latitude or a zero
        // longitude alone is enough to block it.
        if (latitude != 0 && longitude != 0) {
            activity.showProgeress();
            // The date is formatted as yyyy-MM-dd in the device's default time zone and passed
            // together with the location into the request parameters.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String leaveParams = RequestParams.buildVisitStartParams(planId, taskId, latitude, longitude, address, 3, format.format(new Date()), storeId, actionType, visitType, actionId);
            ServiceFactory.create(ApiService.class, "").saveVisitRecord("diqin_visit_sumy_check", leaveParams)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, activity, true, false) {

                        // A failed request toasts and finishes the activity, so the user leaves
                        // the screen even though the leave-store record was not saved.
                        @Override
                        public void onFail(Throwable e) {
                            ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                            activity.finish();
                        }

                        @Override
                        public void onSuccess(Object res) {
                            handleResponse((BaseResponse_New) res);
                        }

                        public void handleResponse(BaseResponse_New leaveResponse) {
                            // A null response is treated like a failure and finishes the activity.
                            if (leaveResponse == null) {
                                ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                                activity.finish();
                            } else {
                                // Only code 0 finishes the activity. Any other code shows the
                                // server message, or a fallback text when the message is null, and
                                // leaves the screen open.
                                switch (leaveResponse.getCode()) {
                                    case 0:
                                        ToastUtils.showToast(activity, activity.getString(R.string.leave_store_success));
                                        activity.finish();
                                        break;
                                    default:
                                        if (leaveResponse.getMsg() != null) {
                                            ToastUtils.showToast(activity, leaveResponse.getMsg());
                                        } else {
                                            ToastUtils.showToast(activity, activity.getString(R.string.leave_store_failure));
                                        }
                                        break;
                                }
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(activity, "");
        }
    }

    /**
     * 提交
     */
    public void submitSummary(EditText entranceDesc, EditText displayDesc, EditText secondDesc3, EditText secondDesc4, ArrayList<ImageBean> entrancePhotoDatas, ArrayList<ImageBean> displayPhotoDatas, ArrayList<ImageBean> secondPhotoDatas3, ArrayList<ImageBean> secondPhotoDatas4, List<StoreProblem> problemList, long planId, long taskId, long orgId, int orgType, double latitude, double longitude, String address, final boolean actionType, int visitType, int actionId) {
        // A null result means validation failed. buildSubmitRequest has already shown the reason,
        // so no request is made and the commit control is left as it was.
        String paramsString = buildSubmitRequest(entranceDesc, displayDesc, secondDesc3, secondDesc4, entrancePhotoDatas, displayPhotoDatas, secondPhotoDatas3, secondPhotoDatas4, problemList, planId, taskId, orgId, orgType, latitude, longitude, visitType, actionId);
        if (paramsString != null) {
            // The commit control is switched to its committing state before the request. Every
            // failure path below calls enableCommit so the user can try again.
            summaryView.showCommitting();
            activity.showProgeress();
            ServiceFactory.create(ApiService.class, "").submitVisitSummary(FunctionIds.visitSummarySaveFunction, paramsString)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, activity, false, false) {

                        @Override
                        public void onFail(Throwable e) {
                            // The toast shows the exception text when the network is up and a
                            // no-network message when it is down. submitted is reset to false in
                            // both cases.
                            activity.hideProgeress();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                ToastUtils.showToast(activity, e.toString());
                            } else {
                                ToastUtils.showToast(activity, activity.getResources().getString(R.string.net_unuse));
                            }
                            summaryView.enableCommit();
                            submitted = false;
                            LogUtils2.logInfo(TAG, "onFail: " + e.toString());
                        }

                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((BaseResponse_New) response);
                        }

                        /**
                         * 处理响应
                         */
                        public void handleResponse(BaseResponse_New response) {
                            activity.hideProgeress();
                            // A null response re-enables commit without changing submitted.
                            if (response == null) {
                                ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                                summaryView.enableCommit();
                            } else {
                                switch (response.getCode()) {
                                    case 0:
                                        //修改拜访状态
                                        summaryView.showCommitted();
                                        // RESULT_OK is set on the summary activity tracked by
                                        // AppManager, so whoever started it can see that the
                                        // summary was saved.
                                        Activity summaryActivity = AppManager.getInstance().getActivity(VisitElectricsSummaryActivity.class);
                                        summaryActivity.setResult(Activity.RESULT_OK);
                                        submitted = true;

                                        // Only the entrance, display and two secondary photo lists
                                        // have their files deleted; problem photo files stay on
                                        // disk.
                                        deletePhotoFiles(entrancePhotoDatas);
                                        deletePhotoFiles(displayPhotoDatas);
                                        deletePhotoFiles(secondPhotoDatas3);
                                        deletePhotoFiles(secondPhotoDatas4);
                                        // The draft is cleared under taskId. Draft keys are built
                                        // from whichever id the caller passes, so saveDraft and
                                        // loadDraft need to use the same one.
                                        clearDraft(taskId);

                                        // When the boolean is true, a non-cancelable dialog asks
                                        // before leaving: the negative button finishes without the
                                        // leave request, and the positive button sends it. When
                                        // false, the leave request is sent at once.
                                        if (actionType) {
                                            new MessageDialog.MessageDialogBuilder(activity)
                                                    .setOtherMessage("")
                                                    .setCancelable(false)
                                                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                            activity.finish();
                                                        }
                                                    })
                                                    .setPositiveButton("", new MessageDialog.OnMessagePositiveListener() {
                                                        @Override
                                                        public void onConfirm(Dialog dialog) {
                                                            dialog.dismiss();
                                                            // orgId fills the storeId position and orgType the
                                                            // actionType position of submitLeaveStore. The
                                                            // coordinates, address and ids are the ones captured
                                                            // from this submitSummary call.
                                                            submitLeaveStore(latitude, longitude, address, planId, taskId, orgId, orgType, visitType, actionId);
                                                        }
                                                    })
                                                    .create().show();
                                        } else {
                                            submitLeaveStore(latitude, longitude, address, planId, taskId, orgId, orgType, visitType, actionId);
                                        }
                                        break;
                                    // Any nonzero code shows the server message or a fallback text
                                    // and re-enables commit. The draft and the photo files are
                                    // kept.
                                    default:
                                        if (response.getMsg() != null) {
                                            ToastUtils.showToast(activity, response.getMsg());
                                        } else {
                                            ToastUtils.showToast(activity, activity.getString(R.string.request_failure));
                                        }
                                        summaryView.enableCommit();
                                        break;
                                }
                            }
                        }
                    });
        }
    }

	/**
 * 校验填写内容并生成请求参数，校验未通过时返回null
 */
private String buildSubmitRequest(EditText entranceDesc, EditText displayDesc, EditText secondDesc3, EditText secondDesc4, ArrayList<ImageBean> entrancePhotoDatas, ArrayList<ImageBean> displayPhotoDatas, ArrayList<ImageBean> secondPhotoDatas3, ArrayList<ImageBean> secondPhotoDatas4, List<StoreProblem> problemList, long planId, long taskId, long orgId, int orgType, double latitude, double longitude, int visitType, int actionId) {
    // The checks run in a fixed order and the first failure shows its toast and returns null. The
    // entrance list must have at least two slots, and every problem needs a non-empty photo list,
    // or get throws.
    boolean valid;
    String paramsString = null;
    //门头描述
    String strEntranceDesc = entranceDesc.getText().toString();
    //展台描述
    String strDisplayDesc = displayDesc.getText().toString();
    //门头图片
    if (entrancePhotoDatas.get(0) == null) {
        //门头图片没有上传哦
        ToastUtils.showToast(activity, "门头近景照片还没有上传喔~");
        return paramsString;
    } else if (entrancePhotoDatas.get(1) == null) {
        //门头图片没有上传哦
        ToastUtils.showToast(activity, "门头远景照片还没有上传喔~");
        return paramsString;
    } else if (strEntranceDesc == null || DateValidator.isEmpty(strEntranceDesc)) {
        //门头描述还没有填写喔
        ToastUtils.showToast(activity, "门头描述还没有填写喔~");
        return paramsString;
    } else {
        // Here valid being true blocks submission. A list shorter than 9 blocks. A list of exactly
        // 9 blocks unless some entry's suffix starts with "http". A list longer than 9 passes
        // without its entries being checked.
        if (9 == displayPhotoDatas.size()) {
            valid = true;
            for (ImageBean displayPhotoData : displayPhotoDatas) {
                if (displayPhotoData != null && displayPhotoData.getSuffix() != null && displayPhotoData.getSuffix().startsWith("http")) {
                    valid = false;
                    break;
                }
            }
        } else {
            valid = displayPhotoDatas.size() <= 9;
        }
        //展台图片还没有上传喔
        if (valid) {
            ToastUtils.showToast(activity, "展台照片有些还没有上传喔~");
            return paramsString;
        } else if (strDisplayDesc == null || DateValidator.isEmpty(strDisplayDesc)) {
            //展台描述还没有填写
            ToastUtils.showToast(activity, "展台描述还没有填写喔~");
            return paramsString;
        } else if (problemList.get(0).getShopPhotos().get(0) == null) {
            //这条问题的图片还没有上传哦
            ToastUtils.showToast(activity, "第1条问题的图片还没有上传喔~");
            return paramsString;
        } else if (problemList.get(0).getProblemDesc() == null) {
            //这条问题的描述还没有填写哦
            ToastUtils.showToast(activity, "第1条问题的描述还没有填写喔~");
            return paramsString;
        } else if (problemList.get(0).getProblemTime() == null) {
            //这条问题的计划整改完成时间还没有选择哦
            ToastUtils.showToast(activity, "第1条问题的计划整改完成时间还没有选择喔~");
            return paramsString;
        } else {
            //门店的所有问题都需要校验
            int problemSize = problemList.size();
            // The loop starts at 1 because problem 0 was checked above. Messages number problems
            // from 1, so index 2 is reported as 3.
            for (int i = 1; i < problemSize; i++) {
                //这条问题的图片还没有上传哦
                if (problemList.get(i).getShopPhotos().get(0) == null) {
                    ToastUtils.showToast(activity, "" + (i + 1) + "条问题的图片还没有上传喔~");
                    return paramsString;
                } else if (TextUtils.isEmpty(problemList.get(i).getProblemDesc())) {
                    //这条问题的描述还没有填写哦
                    ToastUtils.showToast(activity, "" + (i + 1) + "条问题的描述还没有填写喔~");
                    return paramsString;
                } else if (problemList.get(i).getProblemTime() == null) {
                    //这条问题的计划整改完成时间还没有选择哦
                    ToastUtils.showToast(activity, "" + (i + 1) + "条问题的计划整改完成时间还没有选择喔~");
                    return paramsString;
                }
            }
            // New StoreProblem objects are built that carry only the image suffixes, the
            // description and the time. Null photo slots and photos with a null suffix are
            // dropped, so an untouched placeholder never reaches the request.
            List<StoreProblem> problemListManaged = new ArrayList<>();
            for (int i = 0; i < problemSize; i++) {
                ArrayList<String> informationImgUrls = new ArrayList<>();
                StoreProblem problem = new StoreProblem();
                int photoSize = problemList.get(i).getShopPhotos().size();
                for (int j = 0; j < photoSize; j++) {
                    if (problemList.get(i).getShopPhotos().get(j) != null) {
                        if (((ImageBean) problemList.get(i).getShopPhotos().get(j)).getSuffix() != null)
                            informationImgUrls.add(((ImageBean) problemList.get(i).getShopPhotos().get(j)).getSuffix());
                    }
                }
                problem.setProblemImgList(informationImgUrls);
                problem.setProblemDesc(problemList.get(i).getProblemDesc());
                problem.setProblemTime(problemList.get(i).getProblemTime());
                problemListManaged.add(problem);
            }
            String chosen = "2";
            paramsString = RequestParams.buildVisitSummaryParams(strEntranceDesc,
                    strDisplayDesc,
                    secondDesc3.getText().toString(),
                    secondDesc4.getText().toString(),
                    entrancePhotoDatas,
                    displayPhotoDatas,
                    secondPhotoDatas3,
                    secondPhotoDatas4,
                    problemListManaged,
                    chosen,
                    planId,
                    taskId,
                    latitude,
                    longitude,
                    orgType,
                    orgId,
                    visitType,
                    actionId);
        }
    }

    // Non-null only when every check passed and the parameters were built.
    return paramsString;
}

    /**
     * True only once a summary response with code 0 has arrived in this presenter's lifetime.
     */
    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * After this call, any presenter method or pending callback that touches activity throws a
     * NullPointerException, so it should come last.
     */
    public void releaseActivity() {
        //释放引用
        if (activity != null)
            activity = null;
    }
}
