/*
 * Turns each envelope into its data or an error, then moves the chain onto the io and main threads
 * through SchedulerTransformer.
 */
package com.jd.rx_net_login_lib.net;

import com.jd.rx_net_login_lib.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the retail gateway's envelope: a BaseResponse that is not a success becomes an ApiException with its
 * code and message, a successful one hands on its data; any other answer is handed on as it is. The request runs
 * on the io threads and its answer reaches the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ResponseTransformer<T> implements ObservableTransformer {

    @Override
    public ObservableSource apply(Observable upstream) {
        // unwrap runs on the io thread where the answer arrives, so its ApiException reaches the
        // observer's onError on the main thread.
        return ((Observable<Object>) upstream).map(ResponseTransformer::unwrap).compose(new SchedulerTransformer<T>());
    }

    static Object unwrap(Object item) {
        if (item instanceof BaseResponse) {
            BaseResponse<?> response = (BaseResponse<?>) item;
            if (!response.isSuccess()) {
                // For example, success false with code 1 and msg "x" becomes ApiException(1, "x"),
                // which RequestObserver toasts as "x".
                throw new ApiException(response.getCode(), response.getMsg());
            }
            return response.getData();
        }
        return item;
    }
}
