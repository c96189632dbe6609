/*
 * Carries an account string alongside the callback, so a successful reply can be handed to
 * handleStep3Response in WJLoginFaceRecognition with the unboxed status byte and TlvBundle. A
 * failure notifies the callback, if any, and calls reportStep3Failure, which does not receive the
 * account.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep3Handler implements ResultListener
{
    final String account;
    final OnCommonCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep3Handler(WJLoginFaceRecognition wjloginfacerecognition, String s, OnCommonCallback oncommoncallback)
    {
        owner = wjloginfacerecognition;
        account = s;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        // The account comes first here, ahead of the status byte and bundle.
        WJLoginFaceRecognition.handleStep3Response(owner, account, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginFaceRecognition.reportStep3Failure(owner, (byte) -1, (short) 15, (short) 7);
    }
}
