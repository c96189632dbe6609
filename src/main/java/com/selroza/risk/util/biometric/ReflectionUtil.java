/*
 * Calls a static or instance method by name through reflection, lifting access checks, and returns
 * the result only when it fits the requested type. Lookup uses getDeclaredMethod, so only methods
 * declared directly on the class are found; lookup, access and invocation failures are printed and
 * yield null.
 */
package com.selroza.risk.util.biometric;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtil {

    /**
     * A null paramClasses selects a no-argument method, and param must then be empty. Example:
     * invokeStatic(String.class, C, "name", null) calls C.name() and returns its value if it is a
     * String.
     */
    public static <Q> Q invokeStatic(Class<Q> returnClass, Class<?> actionClass, String methodName, Class<?>[] paramClasses, Object... param) {
        Q q = null;
        if (null != actionClass && !TextUtils.isEmpty(methodName)) {
            try {
                Method method;
                if (null != paramClasses) {
                    method = actionClass.getDeclaredMethod(methodName, paramClasses);
                } else {
                    method = actionClass.getDeclaredMethod(methodName);
                }

                if (null != method) {
                    method.setAccessible(true);
                    Object retval = method.invoke(null, param);
                    // A null result, or one of another type such as an Integer when String was
                    // asked for, gives null rather than a failed cast.
                    if (null != retval && returnClass.isAssignableFrom(retval.getClass())) {
                        q = returnClass.cast(retval);
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return q;
    }

    public static <Q> Q invokeInstance(Class<Q> returnClass, Object actionClass, String methodName, Class<?>[] paramClasses, Object... param) {
        Q q = null;
        if (null != actionClass && !TextUtils.isEmpty(methodName)) {
            try {
                Method method;
                if (null != paramClasses) {
                    // Lookup uses the object's runtime class, so a method declared only in a
                    // superclass is not found.
                    method = actionClass.getClass().getDeclaredMethod(methodName, paramClasses);
                } else {
                    method = actionClass.getClass().getDeclaredMethod(methodName);
                }

                if (null != method) {
                    method.setAccessible(true);
                    Object retval = method.invoke(actionClass, param);
                    if (null != retval && returnClass.isAssignableFrom(retval.getClass())) {
                        q = returnClass.cast(retval);
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return q;
    }

}
