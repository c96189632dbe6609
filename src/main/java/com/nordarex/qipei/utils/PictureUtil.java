/*
 * Shrinks image files. Each file is decoded at a reduced sample size, turned upright from its EXIF
 * orientation and re-encoded as JPEG at falling quality until it fits about 500 KB, then written
 * under ImageFileUtils.imageDir with its original name. compressPictures runs this for all paths
 * in order on an RxJava io thread and hands each result file to the callback on the main thread,
 * then signals completion. One shared instance keeps only a weak reference to the context it was
 * first created with.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.brimero.library.utils.ImageFileUtils;
import com.jd.rx_net_login_lib.net.NetLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PictureUtil {
    /**
     * Weak so that the shared instance does not keep the context from being collected.
     */
    private WeakReference<Context> contextRef;

    private static PictureUtil INSTANCE;

    private PictureUtil(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Created lazily and not synchronized. Later calls return the first instance and ignore the
     * context they pass; clearInstance drops it so that the next call binds a new context.
     */
    public static PictureUtil getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PictureUtil(context);
        }
        return INSTANCE;
    }

    public static void clearInstance() {
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    /**
     * Results arrive on the main thread: onSuccess once per input path in input order, then
     * onComplete2 after the last one, or onError2 if any path fails, which ends the run.
     */
    public interface CompressCallback {
        void onSuccess(File file);

        void onError2(Throwable e);

        void onComplete2();
    }

    //压缩图片
    public void compressPictures(final List<String> paths, final CompressCallback callback) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // Paths are processed one after another. An exception thrown by compressAndSave,
                // such as the null bitmap from a path that cannot be decoded, is caught by
                // Observable.create and routed to onError, so later paths are skipped.
                for (int i = 0; i < paths.size(); i++) {
                    emitter.onNext(compressAndSave(paths.get(i)));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File value) {
                        deliver(value);
                    }

                    private void deliver(File value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError2(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete2();
                    }
                });
    }

    // 压缩图片并保存
    private File compressAndSave(String compressFilePath) {
        // 等比压缩获取Bitmap
        Bitmap curBitmap = decodeSampledBitmap(compressFilePath, 480, 800);
        // Q代表质量压缩值0-100, 越大质量越高, 体积越大; 100表示不压缩
        int q = 100;
        // Starts at full quality. The loop below lowers quality by 10 and re-encodes until the
        // size fits; for example 900 KB at 100, then 620 at 90, then 480 at 80 stops at quality
        // 80.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        curBitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);

        // Integer division lets up to 500*1024+1023 bytes pass. Each pass re-encodes from the
        // decoded bitmap rather than the previous JPEG, so quality losses do not stack.
        while (bos.toByteArray().length / 1024 > 500) {
            bos.reset();
            q -= 10;
            curBitmap.compress(Bitmap.CompressFormat.JPEG, q, bos);
        }

        // The source file's existence is checked only after decoding; if it is gone, nothing is
        // written and null is returned.
        File file = new File(compressFilePath);
        FileOutputStream fos = null;
        File resultFile = null;
        if (file != null && file.exists()) {
            String compressFileName = file.getName();
            File outFile = new File(ImageFileUtils.imageDir);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            // The output keeps the source file's name, so two paths with the same file name write
            // to the same output file and the later one replaces the earlier.
            resultFile = new File(outFile, compressFileName);
            // A write failure is logged and not rethrown, so the caller still receives resultFile.
            try {
                fos = new FileOutputStream(resultFile);
                fos.write(bos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                NetLog.error("PictureUtil", e.getMessage());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    NetLog.error("PictureUtil", e.getMessage());
                }

            }
            // Recycled only after writing, because the JPEG bytes already live in bos and the
            // bitmap is no longer needed.
            recycleBitmaps(curBitmap);
        }
        return resultFile;
    }

    private Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置成了true,不占用内存，只获取bitmap宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 查看新图与旧图的比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        //读取图片属性：旋转的角度
        int degree = readExifRotation(filePath);

        // 读取图片
        Bitmap curBitmap = BitmapFactory.decodeFile(filePath, options);

        // A null bitmap from an unreadable file passes through rotateBitmap unchanged as null.
        return rotateBitmap(curBitmap, degree);
    }

    /**
     * Takes the smaller of the rounded height and width ratios. For example, 3000x4000 against
     * 480x800 gives round(6.25)=6 and round(5.0)=5, so 5; the decoder then uses a power of two at
     * or below that value. Images within both bounds keep 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = Math.round((float) height / (float) reqHeight);
            int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    // 回收Bitmap
    private void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees. Normal, mirrored or missing
     * orientations, and any exception while reading, give 0.
     */
    private int readExifRotation(String filePath) {
        int degree = 0;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                ExifInterface exifInterface = new ExifInterface(filePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils2.logVerbose("PictureUtil", e.getMessage());
        }
        return degree;
    }

    /**
     * A null input returns null so that a failed decode reaches the caller. Otherwise a new
     * filtered bitmap is built with the rotation applied, even at 0 degrees.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resultBitmap;
    }
}
