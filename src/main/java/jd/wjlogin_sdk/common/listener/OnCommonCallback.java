/*
 * Wraps the app's callback. The SDK's handlers call the final methods onErrorHandleInner and
 * onFailHandleInner, which add a null fallback and the routing to a processor. When a
 * PhoneLoginFailProcessor is given, it takes every refusal and onFail is then never called.
 */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.ErrorMessages;

/**
 * The answer to a call that returns no data: success, an error (no server answer) or a refusal.
 * Given a fail processor, a refusal goes to the processor's method for its reply code instead of onFail.
 */
public abstract class OnCommonCallback {
    private PhoneLoginFailProcessor failProcessor;

    public OnCommonCallback() {
    }

    public OnCommonCallback(PhoneLoginFailProcessor failProcessor) {
        this.failProcessor = failProcessor;
    }

    public abstract void onSuccess();

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);

    public final void onErrorHandleInner(ErrorResult errorResult) {
        // A null error is replaced by code -1 with ERR_LOCAL_RESULT_NULL, so onError never
        // receives null.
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
