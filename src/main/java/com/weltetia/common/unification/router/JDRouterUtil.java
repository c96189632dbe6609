/*
 * Both helpers check for null first, so a router caller may pass no listener, and the outcome is
 * then dropped without an exception.
 */
package com.weltetia.common.unification.router;

/**
 * Reports a routed call's end to its listener, when there is one.
 */
public class JDRouterUtil {
    public static void callBackComplete(CallBackListener callBackListener) {
        if (callBackListener != null) {
            callBackListener.onComplete();
        }
    }

    public static void callBackError(CallBackListener callBackListener, int errorCode) {
        if (callBackListener != null) {
            callBackListener.onError(errorCode);
        }
    }
}
