/*
 * Uploads an image file to the gateway as one multipart part and reports the outcome through
 * callbacks. uploadFile checks its input, builds the part, sends it through the upload method of a
 * service created by the factory, and hands the raw response envelope to a ResultCallback.
 * uploadImage calls it with a fixed method name, reads the "url" field from the response data and
 * rewrites its scheme to https before calling an UploadCallback. Rejected input, request errors
 * and unusable responses all end in onFailure.
 */
package com.nordarex.qipei.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {

    public interface ResultCallback {
        void onSuccess(BaseResponse baseResponse);

        void onFailure(Throwable throwable);
    }

    public interface UploadCallback {
        void onSuccess2(String url);

        void onFailure(String msg);
    }


    /**
     * Returns the subscription so the caller can cancel the request, or null when the method is
     * empty, the file is null or no service is created. In those early cases onFailure receives
     * null rather than an exception.
     */
    public static Disposable uploadFile(String method, File file, ResultCallback callback) {
        // A one-element array lets the anonymous observer store the disposable in a local that
        // must stay effectively final. onSubscribe fills it during subscribe, before this method
        // returns.
        final Disposable[] disposables = new Disposable[1];
        if (TextUtils.isEmpty(method) || file == null) {
            if (callback != null)
                callback.onFailure(null);

            return null;
        }
        final RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class);
        if (retailApiService == null) {
            if (callback != null)
                callback.onFailure(null);

            return null;
        }

        Observable.just(file)
                .map(new Function<File, MultipartBody.Part>() {
                    @Override
                    public MultipartBody.Part apply(@NonNull File file) throws Exception {
                        // The part is named "data", and its filename is prefixed with the current
                        // milliseconds, so a time of 1234 and "photo.png" give "1234photo.png".
                        // The content type is image/png for every file.
                        return MultipartBody.Part.createFormData("data", System.currentTimeMillis() + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                    }
                })
                .flatMap(new Function<MultipartBody.Part, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> apply(@NonNull MultipartBody.Part part) throws Exception {
                        return retailApiService.uploadFile(method, part);
                    }
                })
                // the envelope is handed on as it is: uploadImage reads its success flag and data
                .compose(new SchedulerTransformer<BaseResponse>())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables[0] = disposable;
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        deliver(baseResponse);
                    }

                    // Called only from onNext; passes the envelope on unchanged.
                    public void deliver(BaseResponse baseResponse) {
                        if (callback != null)
                            callback.onSuccess(baseResponse);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Errors from building the part, from the request and from the scheduling
                        // step all arrive here.
                        if (callback != null)
                            callback.onFailure(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        if (disposables == null || disposables.length == 0)
            return null;

        return disposables[0];
    }

    public static void uploadImage(String filePath, final UploadCallback callback) {
        // The disposable returned by uploadFile is not kept, so callers of uploadImage have no
        // handle to cancel the request.
        uploadFile("diqinGw.upload", new File(filePath), new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                String url = "";
                if (baseResponse.isSuccess()) {
                    try {
                        Object object = baseResponse.getData();
                        // The data object is serialized back to JSON with Gson and parsed to read
                        // "url". A missing key throws JSONException, which leaves url empty so the
                        // failure branch below runs.
                        url = new JSONObject(new Gson().toJson(object)).getString("url");   // Gson 对象转 JSON 字符串
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 将URL替换为https
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    String[] urlArr = url.split(":", 2);
                    if (urlArr == null || urlArr.length <= 1) {
                        callback.onFailure("图片上传失败");
                    } else {
                        url = "https:" + urlArr[1];
                        callback.onSuccess2(url);
                    }
                } else {
                    callback.onFailure("图片上传失败");
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // 参数校验失败或服务创建失败时没有异常对象
                callback.onFailure(throwable != null ? throwable.toString() : "图片上传失败");
            }
        });
    }
}
