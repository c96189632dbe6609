/*
 * Observes one request from subscription to end. onSubscribe keeps the disposable, registers with
 * the owning screen and may show a loading dialog; onNext closes the dialog and passes the cast
 * answer to onSuccess. onError and onComplete close the dialog and unregister, and onError also
 * logs, toasts and calls onFail. dismiss, called by the screen or by cancelling the dialog,
 * disposes of the request and then does the same cleanup.
 */
package com.jd.rx_net_login_lib.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.R;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;
import com.jd.rx_net_login_lib.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer of a request: hands the answer to onSuccess, a failure to onFail (with the error toast when asked),
 * shows the loading dialog while it runs, and registers with the screen that owns it, which dismisses it (and so
 * cancels the request) when the screen is destroyed.
 */
public abstract class RequestObserver<T> implements Observer<Object> {

    /** The screen that owns requests: it dismisses those still registered when it is destroyed. */
    public interface ObserverRegistry {
        void addObserver(RequestObserver observer);

        void removeObserver(RequestObserver observer);
    }

    /**
     * message also uses it for the fallback error text, so a subclass calling message needs a
     * non-null context.
     */
    protected final Context context;
    private final ObserverRegistry registry;
    private final boolean showLoading;
    private final boolean showErrToast;
    /**
     * Whether back may close the loading dialog and so cancel the request; true with the shorter
     * constructor.
     */
    private final boolean cancelable;
    private Disposable disposable;
    private LoadingDialog dialog;

    public RequestObserver(Context context, ObserverRegistry registry, boolean showLoading, boolean showErrToast) {
        this(context, registry, showLoading, showErrToast, true);
    }

    public RequestObserver(Context context, ObserverRegistry registry, boolean showLoading, boolean showErrToast,
                           boolean cancelable) {
        this.context = context;
        this.registry = registry;
        this.showLoading = showLoading;
        this.showErrToast = showErrToast;
        this.cancelable = cancelable;
    }

    public abstract void onSuccess(T data);

    public void onFail(Throwable e) {
    }

    /** The user closed the loading dialog, and so cancelled the request. */
    public void onCancel() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that dismiss can cancel the request; null until the subscription starts.
        disposable = d;
        if (registry != null) {
            registry.addObserver(this);
        }
        // Only an Activity that is not finishing gets a dialog; with any other context the request
        // runs without one.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context, R.style.Custom_Progress);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            // Cancelling disposes of the request and unregisters before onCancel runs.
            dialog.setOnCancelListener(x -> {
                dismiss();
                onCancel();
            });
            dialog.show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object data) {
        // The dialog closes before onSuccess runs; unregistering waits for onComplete.
        closeDialog();
        onSuccess((T) data);
    }

    @Override
    public void onError(Throwable e) {
        // Cleanup comes first, so onFail runs with the dialog closed and the observer
        // unregistered.
        finish();
        NetLog.error("RequestObserver", String.valueOf(e));
        if (showErrToast && context != null) {
            ToastUtils.show(context, message(e));
        }
        onFail(e);
    }

    @Override
    public void onComplete() {
        finish();
    }

    /** The answer is in: the loading dialog closes (observers that end without this class's onComplete count on it). */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
            // Cleared so that a later call, from onComplete after onNext or from dismiss, does
            // nothing.
            dialog = null;
        }
    }

    /** Cancels the request and closes its dialog. */
    public void dismiss() {
        // Skipped before onSubscribe and once the request has ended or been disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        finish();
    }

    /** The text the error toast shows: the gateway's message for a failed code, else the network error text. */
    protected String message(Throwable e) {
        // An ApiException carrying "out of stock" shows that text; an HttpException, a timeout, or
        // an ApiException with an empty message shows the net_request_error string.
        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.net_request_error);
    }

    private void finish() {
        closeDialog();
        if (registry != null) {
            registry.removeObserver(this);
        }
    }
}
