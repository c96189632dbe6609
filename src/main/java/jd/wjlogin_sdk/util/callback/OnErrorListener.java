/*
 * A callback that receives the error result of a failed http request.
 */
package jd.wjlogin_sdk.util.callback;

import jd.wjlogin_sdk.model.ErrorResult;

/** Gets the error of an http request that failed. */
public interface OnErrorListener {
    void onError(ErrorResult errorResult);
}
