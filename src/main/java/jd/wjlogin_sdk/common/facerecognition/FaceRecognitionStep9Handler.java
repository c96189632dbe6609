/*
 * Holds an account string with the callback. A successful reply goes to handleStep3Response, the
 * method the step-3 handler also uses, with the account, unboxed status byte and TlvBundle. An
 * error notifies the callback, then calls reportStep9Failure with codes 15 and 7.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep9Handler implements ResultListener
{
    final String account;
    final OnCommonCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep9Handler(WJLoginFaceRecognition wjloginfacerecognition, String s, OnCommonCallback oncommoncallback)
    {
        owner = wjloginfacerecognition;
        account = s;
        callback = oncommoncallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginFaceRecognition.handleStep3Response(owner, account, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        // The account is not passed on this path; only the fixed values are.
        WJLoginFaceRecognition.reportStep9Failure(owner, (byte) -1, (short) 15, (short) 7);
    }
}
