/*
 * Keeps one static builder and a static list of package names. open asks findModule to load
 * moduleName from each package in registration order, then shows the first module it manages to
 * build. The settings must be installed with config, including isRouterOpen(true) and a class
 * loader, and at least one package must be registered before any open; otherwise every call ends
 * in ERROR_NO_MODULE.
 */
package com.weltetia.common.unification.router.config;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterUtil;
import com.weltetia.common.unification.router.builder.RouterEntry;
import com.weltetia.common.unification.router.module.AbsJDModule;
import com.weltetia.common.unification.router.module.IJDModule;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The router's settings: the class loader, event and log hooks, and the packages its modules are looked up in.
 * A routed call names a module by its simple class name.
 */
public class JDRouterConfig {
    /** The module named was not found in any registered package. */
    public static final int ERROR_NO_MODULE = 404;

    public interface RouterClassLoader {
        Class<?> loadClass(String className);
    }

    public interface RouterMta {
        void onMtaEvent(Context context, String eventId, String eventParam, String page);
    }

    public interface RouterLog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    public static class ConfigBuilder {
        boolean isDebug;
        String scheme;
        RouterClassLoader routerClassLoader;
        RouterMta routerMta;
        RouterLog routerLog;
        /**
         * Defaults to false, which keeps the router closed until isRouterOpen(true) is set.
         */
        boolean isRouterOpen;

        public static ConfigBuilder create(boolean isDebug, String scheme) {
            ConfigBuilder builder = new ConfigBuilder();
            builder.isDebug = isDebug;
            builder.scheme = scheme;
            return builder;
        }

        public ConfigBuilder routerClassLoader(RouterClassLoader routerClassLoader) {
            this.routerClassLoader = routerClassLoader;
            return this;
        }

        public ConfigBuilder routerMta(RouterMta routerMta) {
            this.routerMta = routerMta;
            return this;
        }

        public ConfigBuilder routerLog(RouterLog routerLog) {
            this.routerLog = routerLog;
            return this;
        }

        public ConfigBuilder isRouterOpen(boolean isRouterOpen) {
            this.isRouterOpen = isRouterOpen;
            return this;
        }
    }

    private static ConfigBuilder config;
    private static final List<String> PACKAGES = new ArrayList<>();

    public static void config(ConfigBuilder builder) {
        // Keeps the builder itself, not a copy, so setter calls made on it later still affect
        // routing.
        config = builder;
    }

    public static void registerPackage(String packageName) {
        // Duplicates are skipped, so a package is tried only once however often it is registered.
        if (!PACKAGES.contains(packageName)) {
            PACKAGES.add(packageName);
        }
    }

    /**
     * Routes to the module of that name in a registered package: its show gets the parameters and the listener.
     * The listener hears ERROR_NO_MODULE when the router is closed or no package holds the module.
     */
    public static void open(Context context, String moduleName, JSONObject params, CallBackListener callBackListener) {
        IJDModule module = findModule(moduleName);
        if (module == null) {
            // Only a non-null listener hears the error; with none, the failed call is silent.
            JDRouterUtil.callBackError(callBackListener, ERROR_NO_MODULE);
            return;
        }
        if (module instanceof AbsJDModule) {
            // Converts through the JSON text; null params stay null rather than becoming an empty
            // object.
            JDJSONObject jdParams = params == null ? null : JDJSONObject.parseObject(params.toString(), JDJSONObject.class);
            ((AbsJDModule) module).show(context, jdParams, new RouterEntry(moduleName, callBackListener));
        } else {
            // Other modules get the original JSONObject and an empty Bundle as extra.
            module.show(context, params, new Bundle(), callBackListener);
        }
    }

    private static IJDModule findModule(String moduleName) {
        if (config == null || !config.isRouterOpen || config.routerClassLoader == null) {
            return null;
        }
        for (String packageName : PACKAGES) {
            // For packages "a.b" and "c.d" and module "Foo", this tries a.b.Foo, then c.d.Foo; a
            // null from the loader counts as a miss.
            Class<?> moduleClass = config.routerClassLoader.loadClass(packageName + "." + moduleName);
            // Classes that are not IJDModule are passed over, and the search moves on to the next
            // package.
            if (moduleClass != null && IJDModule.class.isAssignableFrom(moduleClass)) {
                try {
                    // Needs an accessible no-argument constructor; on failure the error is logged
                    // when a log hook is set, and the next package is tried.
                    return (IJDModule) moduleClass.newInstance();
                } catch (Exception e) {
                    if (config.routerLog != null) {
                        config.routerLog.e("JDRouter", String.valueOf(e));
                    }
                }
            }
        }
        return null;
    }
}
