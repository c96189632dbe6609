/*
 * Same routing as OnCommonCallback, for calls that return data. The inland handlers hold this type
 * raw and pass SuccessResult or ReqJumpTokenResp, so T must match what the chosen call returns.
 */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.ErrorMessages;

/**
 * The answer to a call that returns data: success with its data, an error (no server answer) or a refusal.
 * Given a fail processor, a refusal goes to the processor's method for its reply code instead of onFail.
 */
public abstract class OnDataCallback<T> {
    private PhoneLoginFailProcessor failProcessor;

    public OnDataCallback() {
    }

    public OnDataCallback(PhoneLoginFailProcessor failProcessor) {
        this.failProcessor = failProcessor;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);

    public final void onErrorHandleInner(ErrorResult errorResult) {
        // A null error becomes code -1 with ERR_LOCAL_RESULT_NULL, so onError never receives null.
        onError(errorResult != null ? errorResult : new ErrorResult(-1, ErrorMessages.ERR_LOCAL_RESULT_NULL));
    }

    public final void onFailHandleInner(FailResult failResult) {
        if (failProcessor != null) {
            failProcessor.dispatch(failResult);
        } else {
            onFail(failResult);
        }
    }
}
