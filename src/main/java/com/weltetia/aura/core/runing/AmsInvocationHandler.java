/*
 * Intercepts calls on a proxied activity-manager interface and steers service and activity starts
 * toward bundle components before handing each call to the base handler. For startService and
 * bindService it finds the target service from the intent's component or by asking the package
 * manager. Services of other packages pass straight through; for host-package services the owning
 * bundle is resolved and started first. For startActivity it can redirect to a configured
 * not-found page when bundles are not prepared. It also rewrites intents for activities the
 * package manager doesn't know into shadow-activity intents. HostContext supplies the context,
 * package manager and process name.
 */
package com.weltetia.aura.core.runing;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.osgi.framework.BundleException;

import com.weltetia.aura.core.lookup.BundleNameResolver;
import com.weltetia.aura.core.framework.Bundle2;
import com.weltetia.aura.core.framework.BundleConfig;
import com.weltetia.aura.core.framework.ShadowActivityLog;
import com.weltetia.aura.core.framework.registry.BundleRegistry;
import com.weltetia.aura.core.reflection.ReflectionHelper;
import com.weltetia.aura.core.reflection.proxy.BaseInvocationHandler;
import com.weltetia.aura.core.shadow.ShadowActivityHelper;
import com.weltetia.aura.core.util.PackageNameUtil;
import com.weltetia.aura.core.util.log.Logger;
import com.weltetia.aura.core.util.log.LoggerFactory;

public class AmsInvocationHandler extends BaseInvocationHandler {
	private static final Logger logger = LoggerFactory.getLogger(AmsInvocationHandler.class);

	@Override
	public Object invoke(Object object, Method method, Object[] args) throws InterruptedException, InvocationTargetException {
		final String methodName = method.getName();
		if (method.getName().equals("startService")) {
			try {
				// The intent is read from index 1; any exception in this block is swallowed by the
				// catch below, so the call then falls through to the final delegation.
				Intent intent = (Intent) args[1];
				String packageName;
				String serviceName;
				if (intent.getComponent() != null) {
					packageName = intent.getComponent().getPackageName();
					serviceName = intent.getComponent().getClassName();
				} else {
					// An implicit intent is resolved with flags 0; when nothing matches, both
					// names stay null and that null package goes to isSamePackage.
					ResolveInfo resolveInfo = HostContext.context.getPackageManager().resolveService(intent, 0);
					if (resolveInfo != null && resolveInfo.serviceInfo != null) {
						packageName = resolveInfo.serviceInfo.packageName;
						serviceName = resolveInfo.serviceInfo.name;
					} else {
						serviceName = null;
						packageName = null;
					}
				}
				//包名与宿主不同时直接交给系统处理
				if (!PackageNameUtil.isSamePackage(HostContext.context.getPackageName(), packageName)) {
					return super.invoke(object, method, args);
				}

				// The service class is resolved first, then mapped to the name of the bundle that
				// declares it.
				BundleResolver.resolve(serviceName);
				String bundleName = ComponentBundleFinder.findBundleName(serviceName);
				if (bundleName != null) {
					Bundle2 bundle = (Bundle2) BundleRegistry.get(bundleName);
					if (bundle != null) {
						try {
							// A bundle that fails to start is only logged; the system call still
							// goes ahead.
							bundle.start();
						} catch (BundleException e) {
							logger.warn(e.getMessage() + " Caused by: ", e.getNestedException());
						}
					}
					return super.invoke(object, method, args);
				} else {
					try {
						// With no owning bundle, the class must load through the registry class
						// loader; a ClassNotFoundException makes startService return null instead
						// of reaching the system.
						java.lang.ClassLoader pathClassLoader = BundleRegistry.getClassLoader();
						Class clz = pathClassLoader.loadClass(serviceName);
						if (clz != null) {
							return super.invoke(object, method, args);
						} else {
							return null;
						}
					} catch (ClassNotFoundException e) {
						logger.error("Can't find class " + serviceName);
						return null;
					}
				}
			} catch (final Throwable t) {
			}
		} else if (method.getName().equals("bindService")) {
			try {
				Intent intent = (Intent) args[1];
				String packageName;
				String serviceName;
				if (intent.getComponent() != null) {
					packageName = intent.getComponent().getPackageName();
					serviceName = intent.getComponent().getClassName();
				} else {
					ResolveInfo resolveInfo = HostContext.context.getPackageManager().resolveService(intent, 0);
					if (resolveInfo != null && resolveInfo.serviceInfo != null) {
						packageName = resolveInfo.serviceInfo.packageName;
						serviceName = resolveInfo.serviceInfo.name;
					} else {
						serviceName = null;
						packageName = null;
					}
				}
				if (!PackageNameUtil.isSamePackage(HostContext.context.getPackageName(), packageName)) {
					return super.invoke(object, method, args);
				}
				BundleResolver.resolve(serviceName);
				String bundleName = ComponentBundleFinder.findBundleName(serviceName);
				if (bundleName != null) {
					Bundle2 bundle = (Bundle2) BundleRegistry.get(bundleName);
					if (bundle != null) {
						try {
							bundle.start();
						} catch (BundleException e) {
							logger.warn(e.getMessage() + " Caused by: ", e.getNestedException());
						}
					}
					return super.invoke(object, method, args);
				} else {
					try {
						java.lang.ClassLoader pathClassLoader = BundleRegistry.getClassLoader();
						Class clz = pathClassLoader.loadClass(serviceName);

						if (clz != null) {
							return super.invoke(object, method, args);
						}
					} catch (ClassNotFoundException e) {
						logger.error("Can't find class " + serviceName);
					}

					// Reached only when the class could not be loaded, so bindService returns
					// Boolean false rather than calling through.
					return false;
				}
			} catch (final Throwable t) {
			}
		} else if (methodName.equals("startActivity")) {
			// If the current Instrumentation's class name contains that package string, it is
			// wrapped in an InstrumentationWrapper and installed in its place.
			Instrumentation instrumentation = ReflectionHelper.getInstrumentation();
			if (instrumentation != null && (instrumentation.getClass().getName().contains("com.lbe.security.service"))) {
				InstrumentationWrapper instrumentationWrapper = new InstrumentationWrapper(ReflectionHelper.getInstrumentation(), HostContext.context.getBaseContext());
				ReflectionHelper.setInstrumentation(instrumentationWrapper);
			}

			// Only the first Intent argument is handled: every branch below ends in a return or a
			// break.
			for (int i = 0; i < args.length; i++) {
				Object arg = args[i];
				if (arg instanceof Intent) {
					Intent intent = (Intent) arg;
					if (intent.getComponent() != null) {
						String activityName = intent.getComponent().getClassName();
						String packageName = intent.getComponent().getPackageName();
						String bundleName = BundleNameResolver.getInstance().resolveBundleName(activityName);
						// Example: if the activity maps to bundle "a" and two bundles it needs are
						// not prepared, the intent is retargeted to the not-found page in the same
						// package. The original class, the bundle name and the two names travel as
						// extras.
						ArrayList<String> notPreparedBundles = BundleConfig.getNotPreparedBundles(bundleName);
						if (notPreparedBundles != null && notPreparedBundles.size() > 0) {
							String notFoundPage = BundleConfig.getInstance().getProvidedBundleNotFoundPageName();
							//提供了 bundle 未找到页面时才进行跳转
							if (!TextUtils.isEmpty(notFoundPage)) {
								intent.putExtra("aura_target_classname", activityName);
								intent.putExtra("aura_target_bundlename", bundleName);
								intent.putStringArrayListExtra("aura_not_prepared_bundlename", notPreparedBundles);
								intent.setComponent(new ComponentName(packageName, notFoundPage));
							}
						}
						try {
							// An activity known to the package manager raises nothing here, so the
							// loop breaks and the intent goes out unchanged.
							HostContext.packageManager.getActivityInfo(intent.getComponent(), PackageManager.MATCH_DEFAULT_ONLY);
						} catch (PackageManager.NameNotFoundException notFoundException) {
							// Outside the application's main process, the intent is wrapped
							// without a chosen shadow class.
							if (!HostContext.context.getApplicationInfo().processName.equals(HostContext.processName)) {
								args[i] = ShadowActivityHelper.wrapIntent(intent);
								return super.invoke(object, method, args);
							}

							try {
								BundleResolver.resolve(activityName);

								// The lookup is repeated after resolving the bundle. If it still
								// fails, the exception is printed and the loop breaks with the
								// intent unwrapped.
								ActivityInfo activityInfo = HostContext.context.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.MATCH_DEFAULT_ONLY);
								if (activityInfo != null) {
									String sourceClassName = intent.getComponent().getClassName();
									String dispatchClassName = ShadowActivityHelper.getShadowClassName(activityInfo);
									LoggerFactory.getLogger(ShadowActivityLog.class).info(String.format("dispatchShadowActivity,[%s -> %s]", sourceClassName, dispatchClassName));

									// The intent is replaced in args, so the system starts the
									// shadow class chosen from the activity's info.
									args[i] = ShadowActivityHelper.wrapIntent(intent, dispatchClassName);
									return super.invoke(object, method, args);
								}

							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}
					break;
				}
			}
		}

		// Methods the branches above don't return from are delegated here, including those whose
		// exceptions were swallowed.
		return super.invoke(object, method, args);
	}
}
