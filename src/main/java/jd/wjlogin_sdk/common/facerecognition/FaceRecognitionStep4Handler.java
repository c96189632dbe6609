/*
 * Links a ResultListener to WJLoginFaceRecognition for one LoginInfo2-based request. Success hands
 * the unboxed status byte, TlvBundle, OnDataCallback and LoginInfo2 to handleStep4Response.
 * Failure tells the callback and then calls reportStep4Failure with -1 and the major and minor
 * values read from that LoginInfo2.
 */
package jd.wjlogin_sdk.common.facerecognition;

import android.util.Pair;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.executor.ResultListener;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

final class FaceRecognitionStep4Handler implements ResultListener
{
    final OnDataCallback callback;
    final WJLoginFaceRecognition owner;
    final LoginInfo2 request;

    FaceRecognitionStep4Handler(WJLoginFaceRecognition wjloginfacerecognition, OnDataCallback ondatacallback, LoginInfo2 logininfo2)
    {
        owner = wjloginfacerecognition;
        callback = ondatacallback;
        request = logininfo2;
    }

    @Override
    public final void onSuccess(Pair<Byte, TlvBundle> pair)
    {
        // pair.first must be non-null since byteValue() unboxes it; request is forwarded here even
        // if null.
        WJLoginFaceRecognition.handleStep4Response(owner, pair.first.byteValue(), pair.second, callback, request);
    }

    @Override
    public final void onError(ErrorResult errorresult)
    {
        // A null callback is allowed, but request must not be null, since onError reads its
        // codes.
        if(callback != null)
            callback.onErrorHandleInner(errorresult);
        WJLoginFaceRecognition.reportStep4Failure(owner, (byte) -1, request.getMajor(), request.getMinor());
    }
}
