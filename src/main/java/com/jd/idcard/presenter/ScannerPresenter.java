/*
 * Runs a two-sided ID card scan between a camera view and a background IDCardRecognizeThread. The
 * thread reports each frame through localIDCardCallback: status codes are debounced into progress
 * hints, and a selected frame becomes a bitmap, then a JPEG. The JPEG is optionally checked by
 * FrameChecker and then AntiFakeChecker, depending on the OCR check type in params. An accepted
 * side sets recognizeState to 1, and a later onStepChange(16) moves cardSide from 1 to 2 to 3.
 * Field texts and the outcome code build up in one CardFieldHolder. The call order is:
 * constructor, isNativeReady, startRecognize, frames through sendFrame or sendPreviewFrame, and
 * finally release, which drops the view.
 */
package com.jd.idcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.idcard.IDUtil;
import com.jd.idcard.R;
import com.jd.idcard.ResultBridge;
import com.jd.idcard.entity.CardFieldHolder;
import com.jd.idcard.entity.FrameInfo;
import com.jd.idcard.entity.IDCardParams;
import com.jd.idcard.entity.IDCardResult;
import com.jd.idcard.entity.OcrResult;
import com.jd.idcard.entity.ServerResult;
import com.jd.idcard.helper.TrackHelper;
import com.jd.idcard.imaging.ImageUtils2;
import com.jd.idcard.recognize.ILocalRecognizeCallback;
import com.jd.idcard.recognize.IDCardRecognizeThread;
import com.jd.idcard.report.BiReporter;
import com.jd.idcard.request.AntiFakeChecker;
import com.jd.idcard.request.FrameChecker;
import com.jd.idcard.request.ThumbnailSaver;
import com.selroza.risk.jdcn.common.utils.JDCNImageUtils;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;

public class ScannerPresenter implements ILocalRecognizeCallback {
    /**
     * Cleared by release(), so each use rechecks it for null, often again partway through a
     * method.
     */
    private volatile PresenterView view;
    /**
     * 1 is the front, 2 the back, and 3 means both sides are done. saveImage, the report page
     * names and onStepChange all branch on it.
     */
    private volatile int cardSide;

    /**
     * 0 while scanning, set by resumeRecognize. 1 once the current side is accepted, which is the
     * only state in which switchSide advances. -1 after an error.
     */
    private volatile int recognizeState = 0;

    private ThumbnailSaver thumbnailSaver;

    private boolean showGuide = true;

    private IDCardParams params;

    private FrameChecker ocrChecker;
    private AntiFakeChecker antiFakeChecker;
    private IDCardRecognizeThread recognizer;
    /**
     * Set by verifyFrame and cleared by onStepChange. While it is true, resumeRecognize does
     * nothing, so scanning cannot restart in the middle of a check.
     */
    private volatile boolean processing = false;

    private Handler handler = new Handler();
    private int thumbnailCount = 0;
    /**
     * Holds at most three codes, and all of them are equal, because a mismatch resets it to the
     * newest code.
     */
    private List<Integer> recentCodes = new ArrayList<>(4);
    private CardFieldHolder result;

    public interface PresenterView {
        Context getMVPContext();

        void onProgress(int side, int type);

        void onError(int side, String message);

        void onSideSuccess(int side);

        void onResult(CardFieldHolder data);

        void addCallbackBuffer(byte[] buffer);

        void onFrameSelected();

        void stopLoading();

        void finishPage();

        void reset();

        void showGuidePage(IDCardParams params);

        void onScanComplete();

        void onScanTimeout();
    }

    /**
     * Without the "init_params" extra the page is closed and params and result stay null. The
     * other methods use params without a null check, so they need it to be present.
     */
    public ScannerPresenter(Intent intent, PresenterView view) {
        this.view = view;
        params = (IDCardParams) intent.getSerializableExtra("init_params");
        if (null != params) {
            cardSide = 1;
            result = new CardFieldHolder();
        } else {
            view.finishPage();
        }
    }

    /**
     * Writes only when ResultBridge.outputPath is non-empty. The front goes to IDUtil.file_f and
     * any other side to file_b, at quality 80, after deleting the old file.
     */
    private void saveImage(Bitmap bitmap) {
        boolean isTrue = !TextUtils.isEmpty(ResultBridge.outputPath);
        if (isTrue) {
            if (cardSide == 1) {
                File file = new File(IDUtil.file_f);
                file.delete();
                JDCNImageUtils.bitmap2File(bitmap, file.getAbsolutePath(), 80);
            } else {
                File file = new File(IDUtil.file_b);
                file.delete();
                JDCNImageUtils.bitmap2File(bitmap, file.getAbsolutePath(), 80);
            }
        }
    }



    /**
     * resultCode 0 accepts the side; -4 is a rejection that uses a retry and shows the server's
     * message; anything else shows the network error text. For example, a pass with cardType 2
     * stores the detail in textSecond and marks the holder with setOffsetAndScale(1, 0).
     */
    private void handleServerResult(ServerResult r) {

        if (0 == r.resultCode) {
            if (view != null) {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("serverVerifyid", r.verifyId);
                if (recognizer != null) {
                    map.put("timeout", recognizer.isDowngraded());
                }
                BiReporter.report(view.getMVPContext().getApplicationContext(), "pass",
                        cardSide == 1 ? "ocr_front_ocrResult" : "ocr_back_ocrResult", params, map);
            }
            // Set before onSideSuccess so that the following step 16 lets switchSide advance.
            recognizeState = 1;
            if (view != null) {
                view.onSideSuccess(r.cardType);
            }
            if (2 == r.cardType) {
                result.setOffsetAndScale(1, 0);

                result.textSecond = r.detail.toString();
            } else {
                result.textFirst = r.detail.toString();
            }
        } else if (-4 == r.resultCode) {
            String pagefrom;
            if (cardSide == 1) {
                pagefrom = "ocr_front_ocrResult";
            } else {
                // On the back side, a rejected card that is not flagged notExpired is reported
                // under "ocr_overdue".
                pagefrom = r.notExpired ? "ocr_back_ocrResult" : "ocr_overdue";
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("Code", r.errorCode);
            map.put("serverVerifyid", r.verifyId);
            if (recognizer != null) {
                map.put("timeout", recognizer.isDowngraded());
            }

            if (view != null) {
                BiReporter.report(view.getMVPContext().getApplicationContext(), "reject", pagefrom, params, map);
            }
            // Consumes one retry from the count in params before the error is shown.
            ResultBridge.useRetry(params.getRetryCount());
            showError(r.message);
        } else {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("Code", r.errorCode);
            map.put("serverVerifyid", r.verifyId);
            if (recognizer != null) {
                map.put("timeout", recognizer.isDowngraded());
            }
            if (view != null) {
                BiReporter.report(view.getMVPContext().getApplicationContext(), "reject", cardSide == 1 ?
                        "ocr_front_ocrResult" : "ocr_back_ocrResult", params, map);
            }
            showErrorRes(R.string.idcard_network_error);
        }
    }




    /**
     * Setting -1 stops switchSide from advancing, so the same side is scanned again.
     */
    private void showError(String message) {
        recognizeState = -1;
        if (view != null) {
            view.stopLoading();
            view.onError(cardSide, message);
        }
    }

    /**
     * Loads both libraries in order, and any Throwable, such as a missing library, is caught and
     * gives false. If the first library loads and the second fails, the result is still false.
     */
    public static boolean loadNativeLibs() {
        boolean isload = false;
        try {
            System.loadLibrary("jdcard");
            System.loadLibrary("jdjr-idcard_ocr-lib");
            isload = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isload;
    }


    /**
     * Returns true only when resultCode is 0 and content is non-empty. For cardType 1 the content
     * is also copied into textThird. Each false path has already shown an error, and only -4 uses
     * up a retry.
     */
    private boolean checkOcrResult(OcrResult r) {
        boolean result = true;
        if (0 == r.resultCode) {
            if (!TextUtils.isEmpty(r.content)) {
                if (1 == r.cardType) {
                    this.result.textThird = r.content;
                }
            } else {
                result = false;
                showErrorRes(R.string.idcard_network_error);
            }
        } else if (-4 == r.resultCode) {
            result = false;
            ResultBridge.useRetry(params.getRetryCount());
            showError(r.message);
        } else {
            result = false;
            showErrorRes(R.string.idcard_network_error);
        }
        return result;
    }




    /**
     * Same as showError, but looks the message up from a string resource through the view's
     * context.
     */
    private void showErrorRes(int resId) {
        recognizeState = -1;
        if (view != null) {
            view.stopLoading();
            view.onError(cardSide, view.getMVPContext().getString(resId));
        }
    }


    // reports a detection code only after it repeated three times in a row
    private void collectCode(int code) {
        // Example: codes 5, 5, 5 build the list up to three entries, report progress 5 and clear
        // it. Codes 5, 5, 7 reset the list to just 7.
        if (recentCodes.size() == 3) {
            recentCodes.clear();
        }
        recentCodes.add(code);

        boolean same = true;
        for (int cur : recentCodes) {
            if (cur != code) {
                same = false;
                break;
            }
        }
        if (!same) {
            recentCodes.clear();
            recentCodes.add(code);
        } else if (recentCodes.size() >= 3) {
            if (view != null) {
                view.onProgress(cardSide, code);
            }
            recentCodes.clear();
        }
    }

    /**
     * Does its work on the calling thread: FrameChecker's result decides whether to report a pass
     * and go on, or to report a reject. The downgraded flag from the recognizer goes to each
     * checker and to each report.
     */
    private void verifyFrame(byte[] img) {
        if (ocrChecker == null) {
            ocrChecker = new FrameChecker();
        }
        if (view == null) {
            return;
        }
        processing = true;

            if (recognizer != null) {
                OcrResult resultItem = ocrChecker.check(view.getMVPContext(), img, params, cardSide, recognizer.isDowngraded());
                if (checkOcrResult(resultItem)) {
                    if (1 == cardSide) {
                        result.textThird = resultItem.content;
                    }
                    if (view != null) {
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("serverVerifyid", resultItem.verifyId);
                        if (recognizer != null) {
                            map.put("timeout", recognizer.isDowngraded());
                        }

                        BiReporter.report(view.getMVPContext().getApplicationContext(), "pass",
                                cardSide == 1 ? "ocr_front_result" : "ocr_back_result", params, map);
                    }
                    JDCNLogUtils.d("gggl", "防伪成功");

                    // An OCR check type of 1 ends with the local OCR result. Any other value sends
                    // the content to AntiFakeChecker, and handleServerResult then decides the
                    // side.
                    if (1 != params.getOcrCheckType()) {
                        if (view != null) {
                            if (antiFakeChecker == null) {
                                antiFakeChecker = new AntiFakeChecker();
                            }
                            if (recognizer != null) {
                                ServerResult sr = antiFakeChecker.recognize(view.getMVPContext(), resultItem.content, params,
                                        cardSide, recognizer.isDowngraded());
                                handleServerResult(sr);
                            }
                        }
                    } else {
                        // The front side's detail goes to textFirst and the back side's to
                        // textSecond, the same slots the server path uses.
                        if (cardSide == 1) {
                            result.textFirst = resultItem.detail.toString();
                        } else {
                            result.textSecond = resultItem.detail.toString();
                        }
                        recognizeState = 1;
                        // With nothing more to check, finishing the back side completes the whole
                        // scan here, with outcome (1, 0).
                        if (cardSide == 2) {
                            result.setOffsetAndScale(1, 0);
                            if (view != null) {
                                view.onScanComplete();
                                view.finishPage();
                            }
                        } else if (view != null) {
                            view.onSideSuccess(getCardType());
                        }
                    }
                } else {
                    JDCNLogUtils.d("gggl", "防伪失败");
                    if (view != null) {
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("Code", resultItem.errorCode);
                        map.put("serverVerifyid", resultItem.verifyId);

                        if (recognizer != null) {
                            map.put("timeout", recognizer.isDowngraded());
                        }
                        BiReporter.report(view.getMVPContext().getApplicationContext(), "reject",
                                cardSide == 1 ? "ocr_front_result" : "ocr_back_result", params, map);
                    }
                }
            }

    }

    /**
     * Example: after the front is accepted, state 1 and side 1 become side 2. In any other state
     * the side stays the same.
     */
    private void switchSide() {
        if (recognizeState == 1) {
            if (1 == cardSide) {
                cardSide = 2;
            } else {
                cardSide = 3;
            }
        }
    }

    private Queue<IDCardResult> getVerifyQueue() {
        return recognizer != null ? recognizer.getResults() : null;
    }
    /**
     * Called by the recognizer between steps, and processing is cleared first so that
     * resumeRecognize is not blocked. Type 16 advances the side, and after the back side the full
     * result goes to the view, unless the check type is 0. Type 17 with no retries left records
     * the exhausted outcome and closes the page. In every other case scanning resumes until side 3
     * is reached.
     */
    public void onStepChange(int type) {
        processing = false;

        if (16 == type) {
            switchSide();
            if (3 == cardSide) {
                if (view != null && 0 != params.getOcrCheckType()) {
                    view.onResult(result);
                }
            }
        }

        if (17 == type && !ResultBridge.canRetry(params)) {
            onRetryExhausted();
            if (view != null) {
                BiReporter.report(view.getMVPContext().getApplicationContext(), "try_again",
                        "ocr", params, new LinkedHashMap<String, Object>());
                view.finishPage();
            }
        } else if (3 != cardSide) {
            resumeRecognize();
        }
    }


    /**
     * Only forwards the focus and crop values, and does nothing before startRecognize.
     */
    public void setFocus(final int l, final int t, final float l1, final float t1) {
        if (recognizer != null) {
            recognizer.setFrameInfo(l, t, l1, t1);
        }
    }

    public void sendFrame(final byte[] data) {
        if (recognizer != null) {
            recognizer.onFrameAvailable(data);
        }
    }

    /**
     * Hands a used frame buffer back to the view so the camera can refill it.
     */
    @Override
    public void addCallbackBuffer(byte[] data) {
        if (view != null) {
            view.addCallbackBuffer(data);
        }
    }

    public void sendPreviewFrame(byte[] data) {
        if (recognizer != null) {
            recognizer.setFrameData(data);
        }
    }


    /**
     * Tries the native libraries on each call. On failure it replaces result with a fresh holder
     * marked (0, 2), so the caller can still return an outcome.
     */
    public boolean isNativeReady() {
        boolean isNativeReady = false;
        if (!loadNativeLibs()) {
            result = new CardFieldHolder();
            result.setOffsetAndScale(0,2);
        } else {
            isNativeReady = true;
        }
        return isNativeReady;
    }

    public IDCardParams getParams() {
        return params;
    }


    /**
     * The first call creates and starts the thread. Later calls, such as after the user comes back
     * to the page, reuse it: they reset the downgrade timer and the other timers, then resume,
     * which still respects processing.
     */
    public void startRecognize() {
        if (recognizer == null) {
            recognizer = new IDCardRecognizeThread(this, params);
            recognizer.start();
        } else {
            JDCNLogUtils.d("gggl","用户退出又回来了！！！");
            recognizer.resetDowngradeTimer();
            recognizer.resetTimers();
            resumeRecognize();
        }
    }

    public void pauseRecognize() {
        if (recognizer != null) {
            recognizer.pause();
        }
    }

    /**
     * Only pauses, the same as pauseRecognize. The thread is stopped and freed only in release().
     */
    public void stopRecognize() {
        if (recognizer != null) {
            recognizer.pause();
        }
    }

    /**
     * The view is cleared first, so callbacks still running see null and skip the UI work and
     * reports.
     */
    public void release() {
        view = null;
        if (recognizer != null) {
            recognizer.stopScan();
            recognizer.release();
        }
        recognizer = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getCardType() {
        return cardSide;
    }

    @Override
    public Context getMVPContext() {
        return view != null ? view.getMVPContext() : null;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void hideGuide() {
        showGuide = false;
    }

    /**
     * With a guide page configured, the guide is shown instead of a cancel being recorded.
     * Otherwise the holder is marked cancelled with outcome (0, 3). Both paths then report an exit
     * when a recognizer exists.
     */
    public void exit() {
        if (params.isShowGuidePage()) {
            showGuide = false;
            if (view != null) {
                view.showGuidePage(params);
            }
        } else {
            this.result.textFourth = "用户取消";
            this.result.setOffsetAndScale(0,3);
        }

        if (recognizer != null) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            if (recognizer != null) {
                // The verify queue summary is added only when a verify token is set, and the frame
                // info only when frame_num is not -1. The same rules are used in
                // localIDCardCallback and scanTimeout.
                if (!TextUtils.isEmpty(getParams().getVerifyToken())) {
                    map.put("msg1", TrackHelper.getVerifyMsg(getVerifyQueue()));
                }

                FrameInfo fi = recognizer.getFrameInfo();
                if (fi != null && -1 != fi.frame_num) {
                    map.put("msg3", fi.toJson());
                }
            }

            if (view != null) {
                BiReporter.report(view.getMVPContext().getApplicationContext(), "exit", TrackHelper.getPageFrom(cardSide), params, map);
            }
        }
    }

    /**
     * Marks the holder with outcome (0, 1). onStepChange calls it before closing the page.
     */
    public void onRetryExhausted() {
        result.textFourth = "没有重试次数了";
        result.setOffsetAndScale(0, 1);
    }

    /**
     * Also puts recognizeState back to 0, so a side that was accepted or failed starts over as
     * scanning.
     */
    public void resumeRecognize() {
        if (processing) {
            return;
        }
        JDCNLogUtils.d("gggl","resumeRecognize");
        if (recognizer != null) {
            recognizer.resumeScan();
        }
        recognizeState = 0;
    }

    @Override
    public void localIDCardCallback(int isglar, int[] data, int width, int alph, IDCardResult r) {

        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (isglar == 0) {

                JDCNLogUtils.d("gggl", "选帧成功");
                if (view != null) {
                    long start = System.currentTimeMillis();
                    JDCNLogUtils.d("gggl", "选帧成功开始打点");
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("msg2", r.toJson());
                    if (!TextUtils.isEmpty(getParams().getVerifyToken())) {
                        map.put("msg1", TrackHelper.getVerifyMsg(getVerifyQueue()));
                    }
                    if (recognizer != null) {
                        map.put("timeout", recognizer.isDowngraded());
                        FrameInfo fi = recognizer.getFrameInfo();
                        if (fi != null && -1 != fi.frame_num) {
                            map.put("msg3", fi.toJson());
                        }
                    }

                    if (view != null) {
                        BiReporter.report(view.getMVPContext().getApplicationContext(), "end", TrackHelper.getPageFrom(cardSide), params, map);
                    }
                    JDCNLogUtils.d("gggl", "结束打点  " + (System.currentTimeMillis() - start));

                    // The recognizer is paused before the slow work below, so no new frame is
                    // selected while this one is checked.
                    if (recognizer != null) {
                        recognizer.pause();
                    }
                    if (view != null) {
                        view.onFrameSelected();
                    }
                    long start1 = System.currentTimeMillis();
                    Bitmap frame = null;
                    try {
                        // Uses the pixel array with offset 0 and a row stride equal to width, in
                        // RGB_565. Any failure leaves frame null, which is handled just below.
                        frame = Bitmap.createBitmap(data, 0, width, width, alph, Bitmap.Config.RGB_565);
                    }catch (Throwable exception){

                    }
                    JDCNLogUtils.d("gggl", "java end rgb2bitmap " + (System.currentTimeMillis() - start1));
                    long start2 = System.currentTimeMillis();
                    if (frame == null) {
                        if (view != null) {
                            resumeRecognize();
                            view.stopLoading();
                        }
                        return;
                    } else {
                        saveImage(frame);
                        byte[] result = ImageUtils2.bitmapToJpeg(frame);
                        JDCNLogUtils.d("gggl", "BITMAP 2 JPG  " + (System.currentTimeMillis() - start2));
                        long start3 = System.currentTimeMillis();
                        if (result != null) {
                            // Check type 0 accepts the side without any check. Any other value
                            // runs verifyFrame, which sets processing until the next step change.
                            if (0 != params.getOcrCheckType()) {
                                verifyFrame(result);
                            } else {
                                recognizeState = 1;
                                if (view != null) {
                                    view.onSideSuccess(getCardType());
                                    if (cardSide == 2) {
                                        this.result.setOffsetAndScale(1, 0);
                                        view.onScanComplete();
                                        view.finishPage();
                                    }
                                }
                            }
                        } else {
                            resumeRecognize();
                        }
                        JDCNLogUtils.d("gggl", "上传耗时  " + (System.currentTimeMillis() - start3));
                    }
                }

                // Runs after every selected frame, even one the view was gone for.
                if (recognizer != null) {
                    recognizer.resetDowngradeTimer();
                }
            } else {
                collectCode(isglar);
            }
        }
    }

    public CardFieldHolder getResult() {
        return result;
    }

    @Override
    public void scanTimeout() {
        JDCNLogUtils.d("gggl", "超时");
        if (view != null) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(getParams().getVerifyToken())) {
                map.put("msg1", TrackHelper.getVerifyMsg(getVerifyQueue()));
            }

            if (recognizer != null) {
                FrameInfo fi = recognizer.getFrameInfo();
                if (fi != null && -1 != fi.frame_num) {
                    map.put("msg3", fi.toJson());
                }
            }

            BiReporter.report(view.getMVPContext().getApplicationContext(), "reject", TrackHelper.getPageFrom(getCardType()), params, map);
        }
        //重试次数
        if (!ResultBridge.useRetry(params.getRetryCount())) {
            if (recognizer != null) {
                recognizer.stopScan();
            }
        }else {
             if (view != null) {
                 BiReporter.report(view.getMVPContext().getApplicationContext(), "try_again",
                         "ocr", params, new LinkedHashMap<String, Object>());
             }
             if (recognizer != null) {
                 recognizer.pause();
             }
        }

        if (view != null) {
            view.onScanTimeout();
        }
    }

    @Override
    public void thumbnail(byte[] data, int previewWidth, int previewHeight, String side) {
        Context context = null;
        if (view != null) {
            context = view.getMVPContext();
        }
        if (context == null) {
            return;
        }

        byte[] bgr = JDCNImageUtils.yuv2JpegRotaing(data, previewWidth, previewHeight, 70, 142, 80, 0);
        if (bgr != null) {
            String path = null;
            try {
                path = ImageUtils2.saveJpeg(context, bgr);
            } catch (Exception e) {
                JDCNLogUtils.e("idcard", "thumbnail", e);
            }
            if (!TextUtils.isEmpty(path)) {
                if (thumbnailSaver == null) {
                    thumbnailSaver = new ThumbnailSaver();
                }
                thumbnailSaver.save(context, path, params, side, ++thumbnailCount);
            }
        }
    }

}
