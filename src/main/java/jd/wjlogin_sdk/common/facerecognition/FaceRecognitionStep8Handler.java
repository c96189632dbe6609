/*
 * Adapts ResultListener for a WJLoginFaceRecognition request that answers through an
 * OnDataCallback. Success passes the unboxed status byte and TlvBundle to handleStep8Response;
 * failure notifies a non-null callback before calling reportStep8Failure.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep8Handler implements ResultListener
{
    final OnDataCallback callback;
    final WJLoginFaceRecognition owner;

    FaceRecognitionStep8Handler(WJLoginFaceRecognition wjloginfacerecognition, OnDataCallback ondatacallback)
    {
        owner = wjloginfacerecognition;
        callback = ondatacallback;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        WJLoginFaceRecognition.handleStep8Response(owner, pair.first.byteValue(), pair.second, callback);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        // -1 is sent where onSuccess sends the reply's status byte, with the codes 15 and 6.
        WJLoginFaceRecognition.reportStep8Failure(owner, (byte) -1, (short) 15, (short) 6);
    }
}
