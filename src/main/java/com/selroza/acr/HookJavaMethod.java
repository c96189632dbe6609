/*
 * Holds one framework method to probe for hooking, identified by class name, method name and
 * parameter types, with the probe's result stored in hooked.
 */
package com.selroza.acr;

/**
 * One framework method the anti-hook check probes, and the probe's last result (0: not hooked).
 */
public class HookJavaMethod {
    public int index;
    public String className;
    public String methodName;
    /**
     * Together with the two names this picks out one overload of the method.
     */
    public Class[] parameterTypes;
    public int hooked;

    public HookJavaMethod(int index, String className, String methodName, Class[] parameterTypes) {
        this.index = index;
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }
}
