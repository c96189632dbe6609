/*
 * Stand-in for the Aura plugin engine's bundle resolver (the engine is not in the tree), which installs the
 * bundle a component belongs to before the component is used. Bundles come from the app's bundle list
 * (BundleConfig); the app ships none, so there is no bundle file to install: a component whose listed bundle is
 * not installed is only logged.
 */
package com.weltetia.aura.core.runing;

import com.weltetia.aura.core.framework.registry.BundleRegistry;
import com.weltetia.aura.core.lookup.BundleNameResolver;
import com.weltetia.aura.core.util.log.Logger;
import com.weltetia.aura.core.util.log.LoggerFactory;

public class BundleResolver {
    private static final Logger logger = LoggerFactory.getLogger(BundleResolver.class);

    public static void resolve(String className) {
        String bundleName = BundleNameResolver.getInstance().resolveBundleName(className);
        if (bundleName != null && BundleRegistry.get(bundleName) == null) {
            logger.warn("bundle " + bundleName + " of " + className + " is not installed", null);
        }
    }
}
