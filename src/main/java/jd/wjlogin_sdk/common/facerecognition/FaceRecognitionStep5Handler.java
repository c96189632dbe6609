/*
 * Routes one request's result to WJLoginFaceRecognition with an OnDataCallback. Success forwards
 * the unboxed status byte and TlvBundle to handleStep5Response; failure passes the ErrorResult to
 * the callback, if set, then calls reportStep5Failure.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep5Handler implements ResultListener
{
    final OnDataCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep5Handler(WJLoginFaceRecognition wjloginfacerecognition, OnDataCallback ondatacallback)
    {
        owner = wjloginfacerecognition;
        callback = ondatacallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginFaceRecognition.handleStep5Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        // Reached even when callback is null, so the failure is reported whether or not anyone is
        // listening.
        WJLoginFaceRecognition.reportStep5Failure(owner, (byte) -1, (short) 15, (short) 3);
    }
}
