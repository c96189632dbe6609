/*
 * Periodically captures the current camera preview frame and uploads it as a thumbnail record. A
 * Timer runs ImagesRecordsTimerTask at a fixed interval, and each run checks the view for a frame
 * and for upload permission, bumps a shared counter, and hands the upload to FsThreadPool off the
 * timer thread. init must supply the detector and rotation first, because the pooled job returns
 * early while the detector is null.
 */
package com.selroza.risk.identity.face.presenter;

import com.selroza.risk.identity.face.detector.FaceDetector;
import com.selroza.risk.identity.face.pool.FsThreadPool;
import com.selroza.risk.identity.face.protocol.ThumbnailUpReportProtocol;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 关键帧缩略图记录拍摄和上报类
 */
public class ThumbnailPresenter implements MVPPresenter {

    // 视图接口
    public interface ThumbnailView extends MVPView{

        // 获取预览帧数据
        byte[] getPreviewData();
        // 判断是否可以上报缩略图
        boolean canUploadThumbnail();
    }

    private FaceDetector mFaceDetector;
    // 预览相机旋转角度
    private int mCameraDegressForPre;

    private ThumbnailView mView;

    // 关键帧多图对比 定时拍照上报
    private Timer images_timer;
    // 采集图片的定时任务
    private ImagesRecordsTimerTask imagesTimerTask;
    // 采集图片的次数计数
    private AtomicInteger imageCountRequest = new AtomicInteger(0);

    public ThumbnailPresenter(ThumbnailView view) {
        this.mView = view;
    }

    @Override
    public void onStrart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Clearing the view makes later timer runs and pooled jobs return without uploading; the
        // timer keeps firing until cancelImagesRecordsTask is called.
        mView = null;
    }


    /**
     * Both values are read later on the pool thread when building the upload.
     */
    public void init(FaceDetector faceDetector, int CameraDegressForPre) {
        this.mFaceDetector = faceDetector;
        this.mCameraDegressForPre = CameraDegressForPre;
    }

    /**
     * A second call does nothing, because each reference is nulled after being cancelled.
     */
    public void cancelImagesRecordsTask() {
        if (imagesTimerTask != null) {
            imagesTimerTask.cancel();
            imagesTimerTask = null;
        }
        if (images_timer != null) {
            images_timer.cancel();
            images_timer = null;
        }
    }

    /**
     * 启动图片采集，默认采集图片接口上报图片 {@link com.selroza.risk.identity.face.presenter.ThumbnailPresenter.ImagesRecordsTimerTask#run()},
     * 调用此方法需要调用{@link #cancelImagesRecordsTask()}取消定时器回收资源和释放内存
     *
     * @param sec 采集图片时间时间间隔，单位：秒
     */
    public void startImagesRecordsTask(int sec){
        if(images_timer!=null && imagesTimerTask!=null)
            imagesTimerTask.cancel();
        // The first capture runs at once (delay 0) and then every sec*1000 ms, so sec = 5 gives
        // 5000 ms; sec of 0 or less makes Timer.schedule throw IllegalArgumentException.
        images_timer = new Timer();
        imagesTimerTask = new ImagesRecordsTimerTask();
        //按间隔定时记录一张，并且上传服务器。
        images_timer.schedule(imagesTimerTask, 0, sec*1000);
    }

    private void requestUploadVerifyRecord(final int image_count_request) {
        final ThumbnailView currentView = mView;
        if(currentView==null || currentView.getPreviewData()==null)
            return;
        FsThreadPool.submitTask(new Runnable() {

            @Override
            public void run() {
                // The view, detector and frame are read again here because onDestroy may clear
                // mView between submitting and running.
                final ThumbnailView view = mView;
                final FaceDetector faceDetector = mFaceDetector;
                if(view==null || faceDetector==null)
                    return;
                final byte[] previewData = view.getPreviewData();
                if(previewData==null)
                    return;
                ThumbnailUpReportProtocol.uploadVerifyRecord(view.getMVPContext(), previewData,
                        faceDetector.getPreviewWidth(), faceDetector.getPreviewHeight(), image_count_request, mCameraDegressForPre, false, "");
            }
        });
    }

    /**
     * 定时执行截图上报的任务
     */
    class ImagesRecordsTimerTask extends TimerTask{

        @Override
        public void run() {
            final ThumbnailView view = mView;
            if(view==null || view.getPreviewData()==null)
                return;
            //检查是否可以上报缩略图
            if (view.canUploadThumbnail()) {
                // The counter only grows for permitted uploads and is never reset, so restarts
                // continue the numbering 1, 2, 3 and so on.
                int request = imageCountRequest.incrementAndGet();
                requestUploadVerifyRecord(request);
            }
        }

    }
}
