/*
 * Interface through which a finished verification reports its outcome back to the app that started
 * it.
 */
package com.selroza.risk.identity.verify;

import android.os.Bundle;

/**
 * Receives the end of a verification: the code (0 passed), the message, the verify token, extra
 * values and the result as JSON.
 */
public interface IdentityVerityCallback {
    void onVerifyResult(int code, String custData, String errorMsg, Bundle ext, String cdata);
}
