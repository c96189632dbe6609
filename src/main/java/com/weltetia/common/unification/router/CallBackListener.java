/*
 * JDRouterUtil calls these only when the listener is not null.
 */
package com.weltetia.common.unification.router;

/**
 * Told how a routed call ended: completed, or the error code (703: no context or parameters).
 */
public interface CallBackListener {
    void onComplete();

    void onError(int errorCode);
}
