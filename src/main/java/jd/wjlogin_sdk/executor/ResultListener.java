/*
 * Either method ends one call. The pair's first value is the reply code that the inland handlers
 * compare with zero.
 */
package jd.wjlogin_sdk.executor;

import android.util.Pair;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/** Gets the outcome of one login call on the main thread: the reply code with its TLVs, or an error. */
public interface ResultListener {
    void onSuccess(Pair<Byte, TlvBundle> result);

    void onError(ErrorResult errorResult);
}
