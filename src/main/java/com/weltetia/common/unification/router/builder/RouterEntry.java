/*
 * Pairs the requested module name with the caller's listener, so a module can report its end
 * through JDRouterUtil.
 */
package com.weltetia.common.unification.router.builder;

import com.weltetia.common.unification.router.CallBackListener;

/**
 * One routed call as a module receives it.
 */
public class RouterEntry {
    public String moduleName;
    public CallBackListener callBackListener;

    public RouterEntry(String moduleName, CallBackListener callBackListener) {
        this.moduleName = moduleName;
        this.callBackListener = callBackListener;
    }
}
