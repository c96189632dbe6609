/*
 * Stand-in for the risk SDK's native hook check (HookJavaMethodUtils and its JNI library), which can't be
 * had. In plain Java it looks the method up by reflection: a method that a hooking framework has turned
 * into a native stub shows the native modifier. Results: 0 not hooked, 1 hooked, -1 not found.
 */
package com.selroza.acr;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class HookJavaMethodUtils {

    private HookJavaMethodUtils() {
    }

    public static HookJavaMethodUtils newInstance(Context context) {
        return new HookJavaMethodUtils();
    }

    public int IsHooked(String className, String methodName, Class[] parameterTypes) {
        try {
            for (Class<?> type = Class.forName(className); type != null; type = type.getSuperclass()) {
                try {
                    Method method = type.getDeclaredMethod(methodName, parameterTypes);
                    return Modifier.isNative(method.getModifiers()) ? 1 : 0;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                }
            }
        } catch (ClassNotFoundException e) {
            // not found
        }
        return -1;
    }
}
