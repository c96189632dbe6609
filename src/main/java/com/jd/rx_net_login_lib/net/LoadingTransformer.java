/*
 * The pipeline runs unwrap first, then ResponseTransformer, then error logging, so errors from
 * either step are logged. The dialog path is built lazily with defer, so each subscription gets
 * its own dialog. The dialog shows on subscribe and closes in doFinally on completion, error or
 * disposal.
 */
package com.jd.rx_net_login_lib.net;

import android.app.Activity;
import android.content.Context;

import com.jd.rx_net_login_lib.R;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * ResponseTransformer's work for both gateways' envelopes (a BaseResponse_New whose code is not 0 becomes an
 * ApiException, a successful one hands on its data), with the loading dialog over the activity while the request
 * runs. A cancelable dialog cancels the request when the user closes it. functionId names the request in the log.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadingTransformer<T> implements ObservableTransformer {
    private final Context context;
    private final boolean showLoading;
    private final boolean cancelable;
    // Used only in the error log, where null prints as null.
    private final String functionId;

    public LoadingTransformer(Context context) {
        // Defaults: dialog shown, not cancelable, no name.
        this(context, true, false, null);
    }

    public LoadingTransformer(Context context, boolean showLoading) {
        this(context, showLoading, false, null);
    }

    public LoadingTransformer(Context context, boolean showLoading, boolean cancelable) {
        this(context, showLoading, cancelable, null);
    }

    public LoadingTransformer(Context context, boolean showLoading, String functionId) {
        this(context, showLoading, false, functionId);
    }

    public LoadingTransformer(Context context, boolean showLoading, boolean cancelable, String functionId) {
        this.context = context;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        this.functionId = functionId;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // Raw casts let one transformer take any item type.
        Observable<Object> unwrapped = ((Observable<Object>) upstream).map(LoadingTransformer::unwrap)
                .compose(new ResponseTransformer<T>());
        Observable<Object> data = unwrapped.doOnError(e -> NetLog.error("LoadingTransformer", functionId + ": " + e.getMessage()));
        // A non-Activity context gets no dialog, since a dialog needs an activity window.
        if (!showLoading || !(context instanceof Activity)) {
            return data;
        }
        return Observable.defer(() -> {
            LoadingDialog dialog = new LoadingDialog(context, R.style.Custom_Progress);
            dialog.setCancelable(cancelable);
            // Touches outside never close it, even when the back key may.
            dialog.setCanceledOnTouchOutside(false);
            return data.doOnSubscribe(disposable -> {
                // Cancelling with the back key disposes the subscription, which also runs
                // doFinally.
                dialog.setOnCancelListener(d -> disposable.dispose());
                // A finishing activity gets no dialog, but the request still runs.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }).doFinally(dialog::dismissDialog);
        });
    }

    private static Object unwrap(Object item) {
        if (item instanceof BaseResponse_New) {
            BaseResponse_New<?> response = (BaseResponse_New<?>) item;
            // Only code 0 counts as success; e.g. code 401 throws ApiException(401, msg).
            if (response.getCode() != 0) {
                throw new ApiException(response.getCode(), response.getMsg());
            }
            return response.getData();
        }
        // Items of any other type, e.g. BaseResponse, pass on unchanged.
        return item;
    }
}
