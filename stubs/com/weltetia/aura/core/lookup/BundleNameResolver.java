/*
 * Stand-in for the Aura plugin engine's bundle-name lookup (the engine is not in the tree): the bundle of the
 * app's bundle list (BundleConfig) that declares a component class, installed or not.
 */
package com.weltetia.aura.core.lookup;

import com.weltetia.aura.core.framework.BundleConfig;

public class BundleNameResolver {
    private static final BundleNameResolver INSTANCE = new BundleNameResolver();

    public static BundleNameResolver getInstance() {
        return INSTANCE;
    }

    /** null when no listed bundle declares the class. */
    public String resolveBundleName(String className) {
        return BundleConfig.getInstance().getBundleNameOf(className);
    }
}
