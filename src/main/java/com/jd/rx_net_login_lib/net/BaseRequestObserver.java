/*
 * A RequestObserver of Object that defines only onFail, passing each failure to a callback;
 * everything else stays with subclasses and the base class.
 */
package com.jd.rx_net_login_lib.net;

import android.content.Context;

/** A RequestObserver that reports failures to a RequestCallback: the gateway's code and message, or -1 and the error text. */
public abstract class BaseRequestObserver extends RequestObserver<Object> {
    protected RequestCallback callback;

    public BaseRequestObserver(Context context, ObserverRegistry registry, RequestCallback callback) {
        // Defaults: no loading dialog and no toast.
        this(context, registry, false, callback);
    }

    public BaseRequestObserver(Context context, ObserverRegistry registry, boolean showLoading, RequestCallback callback) {
        this(context, registry, showLoading, false, callback);
    }

    public BaseRequestObserver(Context context, ObserverRegistry registry, boolean showLoading, boolean showToast,
                               RequestCallback callback) {
        super(context, registry, showLoading, showToast);
        this.callback = callback;
    }

    @Override
    public void onFail(Throwable e) {
        // With a null callback the failure is dropped.
        if (callback != null) {
            // message(e) comes from RequestObserver; e.g. an ApiException with code 3 reports 3
            // and its message, while an IOException reports -1.
            callback.onRequestError(e instanceof ApiException ? ((ApiException) e).getCode() : -1, message(e));
        }
    }
}
