/*
 * Delivers one request's result to WJLoginFaceRecognition. On success handleStep7Response gets the
 * unboxed status byte, TlvBundle and callback. On error the callback is told first, and
 * reportStep7Failure is then called with -1 and fixed codes.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep7Handler implements ResultListener
{
    final OnCommonCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep7Handler(WJLoginFaceRecognition wjloginfacerecognition, OnCommonCallback oncommoncallback)
    {
        owner = wjloginfacerecognition;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginFaceRecognition.handleStep7Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        // If onErrorHandleInner throws, the report below does not run.
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginFaceRecognition.reportStep7Failure(owner, (byte) -1, (short) 15, (short) 5);
    }
}
