/*
 * Turns the two outcomes of one request into calls on WJLoginFaceRecognition. handleStep1Response
 * receives the unboxed status byte, the TlvBundle and the callback. reportStep1Failure receives -1
 * with fixed codes, after the callback has seen the ErrorResult.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep1Handler implements ResultListener
{
    final OnCommonCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep1Handler(WJLoginFaceRecognition wjloginfacerecognition, OnCommonCallback oncommoncallback)
    {
        owner = wjloginfacerecognition;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginFaceRecognition.handleStep1Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        // Only this path guards against a null callback; onSuccess forwards it as is.
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginFaceRecognition.reportStep1Failure(owner, (byte) -1, (short) 15, (short) 1);
    }
}
