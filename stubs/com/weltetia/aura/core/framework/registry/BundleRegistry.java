/*
 * Stand-in for the Aura plugin engine's bundle registry (the engine is not in the tree): the installed bundles
 * by name, and the class loader that sees the host and them. The app ships no bundles, so none is installed and
 * the class loader is the host's.
 */
package com.weltetia.aura.core.framework.registry;

import com.weltetia.aura.core.framework.Bundle2;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BundleRegistry {
    private static final Map<String, Bundle2> bundles = new ConcurrentHashMap<>();

    public static Bundle2 get(String name) {
        return bundles.get(name);
    }

    public static Collection<Bundle2> getBundles() {
        return bundles.values();
    }

    public static ClassLoader getClassLoader() {
        return BundleRegistry.class.getClassLoader();
    }
}
