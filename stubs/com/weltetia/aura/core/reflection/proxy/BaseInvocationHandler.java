/*
 * Stand-in for the Aura plugin engine's proxy base (the engine is not in the tree): the handler of a dynamic proxy
 * put in front of a system service object, its target; invoke hands each call on to the target.
 */
package com.weltetia.aura.core.reflection.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseInvocationHandler implements InvocationHandler {
    private Object target;

    /** The service object the proxy stands in front of. */
    public void setTarget(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws InterruptedException, InvocationTargetException {
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
