/*
 * Sets up the router library in one call: class names from routes are loaded through the
 * application's class loader, router logs go to OKLog only when its debug flag is set, router
 * analytics events are dropped, and routing is switched on. Once the built configuration has been
 * applied, one module package is registered with the router.
 */
package com.nordarex.qipei.base;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.unification.router.config.JDRouterConfig;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 路由配置
 */
public class RouterConfig {

    /**
     * isDebug goes straight into the builder together with the fixed name "router".
     */
    public static void configure(boolean isDebug) {
        JDRouterConfig.config(JDRouterConfig.ConfigBuilder.create(isDebug, "router")
                .routerClassLoader(new JDRouterConfig.RouterClassLoader() {
                    @Override
                    public Class<?> loadClass(String className) {
                        // A null or empty name skips loading. A name that can't be found prints
                        // its stack trace only when OKLog.D is set. Both cases fall through to the
                        // null below, so the router receives null instead of an exception.
                        if (!TextUtils.isEmpty(className)) {
                            try {
                                return JdSdk.getInstance().getApplication().getClassLoader().loadClass(className);
                            } catch (ClassNotFoundException e) {
                                if (OKLog.D) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }
                })
                .routerMta(new JDRouterConfig.RouterMta() {
                    // Router analytics events are accepted and ignored.
                    @Override
                    public void onMtaEvent(Context context, String s, String s1, String s2) {

                    }
                })
                .routerLog(new JDRouterConfig.RouterLog() {
                    // Each of the three log levels is gated on OKLog.D, so release builds emit no
                    // router logs.
                    @Override
                    public void d(String s, String s1) {
                        if (OKLog.D) {
                            OKLog.d(s, s1);
                        }
                    }

                    @Override
                    public void i(String s, String s1) {
                        if (OKLog.D) {
                            OKLog.i(s, s1);
                        }
                    }

                    @Override
                    public void e(String s, String s1) {
                        if (OKLog.D) {
                            OKLog.e(s, s1);
                        }
                    }
                })
                .isRouterOpen(isRouterOpen2()));

        // Registration runs only after JDRouterConfig.config has received the built configuration.
        JDRouterConfig.registerPackage("com.weltetia.common.unification.router.module");
    }


    /**
     * Always returns true, so the builder above always turns routing on.
     */
    public static boolean isRouterOpen2() {
        return true;
    }

}
