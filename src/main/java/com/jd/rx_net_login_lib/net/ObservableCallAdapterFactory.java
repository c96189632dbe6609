/*
 * Lets the Retrofit services return Observable<T>. get checks a method's return type once, and
 * adapt wraps each call so that every subscription runs its own copy, blocking on the subscribing
 * thread. The copy then emits the body once and completes, or fails with an HttpException or the
 * call's own exception.
 */
package com.jd.rx_net_login_lib.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.jd.rx_net_login_lib.bean.BaseResponse;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit call adapter for the interfaces' Observable<T> return types: each subscription makes the call,
 * and disposing of it cancels the call. A BaseResponse<BaseData> (a call whose caller reads only the operation's
 * status) answered without data gets the envelope's success and message as its data, so that ResponseTransformer
 * hands the caller a status rather than nothing.
 */
@SuppressWarnings("unchecked")
public class ObservableCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        // Returning null tells Retrofit that this factory does not handle the type, so other
        // return types fall to other factories.
        if (raw != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // The T of Observable<T>, which Retrofit hands to the converter as the body type.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Decided once per service method: true only for Observable<BaseResponse<BaseData>>, and
        // false for BaseResponse<Other> or a raw BaseResponse.
        final boolean statusOnly = bodyType instanceof ParameterizedType && getRawType(bodyType) == BaseResponse.class
                && getParameterUpperBound(0, (ParameterizedType) bodyType) == BaseData.class;
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(final Call<Object> call) {
                return Observable.create(emitter -> {
                    // A Retrofit Call runs only once, so each subscription clones it, and
                    // resubscribing makes a fresh request.
                    Call<Object> request = call.clone();
                    emitter.setCancellable(request::cancel);
                    try {
                        // execute blocks, which is why the chains move the subscription onto the
                        // io threads.
                        Response<Object> response = request.execute();
                        if (!response.isSuccessful()) {
                            // A status outside 200–299 becomes an HttpException; tryOnError drops
                            // it when the subscriber has already disposed, instead of passing it
                            // to RxJava's global handler.
                            emitter.tryOnError(new HttpException(response));
                            return;
                        }
                        Object body = response.body();
                        // For example, a body with success false, msg "no stock" and no data gets
                        // a BaseData with success false and msg "no stock"; a body that already
                        // has data is left alone.
                        if (statusOnly && body != null && ((BaseResponse<BaseData>) body).getData() == null) {
                            BaseData status = new BaseData();
                            status.setSuccess(((BaseResponse<BaseData>) body).isSuccess());
                            status.setMsg(((BaseResponse<BaseData>) body).getMsg());
                            ((BaseResponse<BaseData>) body).setData(status);
                        }
                        emitter.onNext(body);
                        emitter.onComplete();
                    } catch (Exception e) {
                        // a request cancelled with its screen has no one left to tell
                        emitter.tryOnError(e);
                    }
                });
            }
        };
    }
}
