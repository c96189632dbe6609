/*
 * Immutable. The callbacks build one with code -1 and ERR_LOCAL_RESULT_NULL whenever a null error
 * reaches onErrorHandleInner.
 */
package jd.wjlogin_sdk.model;

/** A call that never got a server answer: a local or network error code and its text. */
public final class ErrorResult {
    private final int errorCode;
    private final String errorMsg;

    public ErrorResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
