/*
 * Switches threads for the request chains: the subscription, and so the blocking request, moves to
 * RxJava's io pool, and every event is delivered on Android's main thread.
 */
package com.jd.rx_net_login_lib.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io threads and hands its answer, as it is, to the main thread. Like the layer's other
 * transformers it is raw, for the callers name T as the answer's type or its data's, as they please.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SchedulerTransformer<T> implements ObservableTransformer {

    @Override
    public ObservableSource apply(Observable upstream) {
        // observeOn comes after subscribeOn, so observers may touch views.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
