/*
 * Stand-in for the Aura plugin engine's component lookup (the engine is not in the tree): the name of the
 * installed bundle that holds a component class, from the bundle registry.
 */
package com.weltetia.aura.core.runing;

import com.weltetia.aura.core.framework.Bundle2;
import com.weltetia.aura.core.framework.registry.BundleRegistry;

public class ComponentBundleFinder {

    /** null when no installed bundle holds the class. */
    public static String findBundleName(String className) {
        for (Bundle2 bundle : BundleRegistry.getBundles()) {
            if (bundle.hasComponent(className)) {
                return bundle.getName();
            }
        }
        return null;
    }
}
