package logo;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public final class ReflectUtil {

	/**
	 * 调用对象方法
	 * @param clazz 返回值类型
	 * @param obj 对象
	 * @param methodName 方法名
	 * @param parameterTypes 方法参数类型
	 * @param args 方法参数
	 * @param <T> 返回值类型
	 * @return 方法返回值
	 */
	public static <T> T invokeMethod(Class<T> clazz, Object obj, String methodName, Class<?>[] parameterTypes,
	                                 Object... args) {
		// A null object or an empty method name returns null without any lookup.
		if (obj == null || TextUtils.isEmpty(methodName)) {
			return null;
		}
		try {
			// getDeclaredMethod only finds methods declared on the object's own runtime class, not
			// inherited ones. A null parameterTypes looks up the no-argument overload.
			Method method = parameterTypes != null ?
					obj.getClass().getDeclaredMethod(methodName, parameterTypes) :
					obj.getClass().getDeclaredMethod(methodName);
			if (method != null) {
				// Needed so private members can be invoked.
				method.setAccessible(true);
				Object invokeRtn = method.invoke(obj, args);
				// Returns null for a null result or one that is not a clazz instance. For
				// primitive returns, clazz must be the boxed type, since the result arrives boxed.
				if (invokeRtn != null && clazz.isAssignableFrom(invokeRtn.getClass())) {
					return clazz.cast(invokeRtn);
				}
			}
		} catch (NoSuchMethodException e) {
			// The three checked reflection failures are only logged, and the caller gets null.
			// Unchecked ones, such as wrong argument types, still propagate.
			AppLog.log("ReflectUtil", e);
		} catch (IllegalAccessException e) {
			AppLog.log("ReflectUtil", e);
		} catch (InvocationTargetException e) {
			AppLog.log("ReflectUtil", e);
		}
		return null;
	}

	/**
	 * 调用类静态方法
	 * @param clazz 返回值类型
	 * @param hostClass 类
	 * @param methodName 方法名
	 * @param parameterTypes 方法参数类型
	 * @param args 方法参数
	 * @param <T> 返回值类型
	 * @return 方法返回值
	 */
	public static <T> T invokeStaticMethod(Class<T> clazz, Class<?> hostClass, String methodName,
	                                       Class<?>[] parameterTypes, Object... args) {
		// Same contract as invokeMethod, but the method is invoked with a null receiver, so it
		// must be static.
		if (hostClass == null || TextUtils.isEmpty(methodName)) {
			return null;
		}
		try {
			Method method = parameterTypes != null ?
					hostClass.getDeclaredMethod(methodName, parameterTypes) :
					hostClass.getDeclaredMethod(methodName);
			if (method != null) {
				method.setAccessible(true);
				Object invokeRtn = method.invoke(null, args);
				if (invokeRtn != null && clazz.isAssignableFrom(invokeRtn.getClass())) {
					return clazz.cast(invokeRtn);
				}
			}
		} catch (NoSuchMethodException e) {
			AppLog.log("ReflectUtil", e);
		} catch (IllegalAccessException e) {
			AppLog.log("ReflectUtil", e);
		} catch (InvocationTargetException e) {
			AppLog.log("ReflectUtil", e);
		}
		return null;
	}
}
