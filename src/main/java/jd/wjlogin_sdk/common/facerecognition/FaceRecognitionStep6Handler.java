/*
 * Bridges a request's outcome to WJLoginFaceRecognition. A success is processed by
 * handleStep2Response, the same method the step-2 handler uses. An error notifies the callback and
 * is reported through reportStep6Failure, with the same codes 15 and 4 as step 2.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep6Handler implements ResultListener
{
    final OnCommonCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep6Handler(WJLoginFaceRecognition wjloginfacerecognition, OnCommonCallback oncommoncallback)
    {
        owner = wjloginfacerecognition;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        // Unboxing pair.first fails on a null Byte; callback may be null here.
        WJLoginFaceRecognition.handleStep2Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginFaceRecognition.reportStep6Failure(owner, (byte) -1, (short) 15, (short) 4);
    }
}
