/*
 * Stand-in for the Aura plugin engine's bundle configuration (the engine is not in the tree): the app's bundle
 * list (which bundle declares which component) and the page shown when a bundle is missing, which the app sets
 * through AuraConfig's class-not-found callback. The app ships no bundles, so its list is empty.
 */
package com.weltetia.aura.core.framework;

import com.weltetia.aura.core.framework.registry.BundleRegistry;
import com.weltetia.aura.wrapper.AuraConfig;
import com.weltetia.aura.wrapper.listener.AuraPageCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class BundleConfig {
    private static final BundleConfig INSTANCE = new BundleConfig();

    /** component class name to the name of the bundle that declares it */
    private final Map<String, String> bundleOfComponent = Collections.emptyMap();

    public static BundleConfig getInstance() {
        return INSTANCE;
    }

    public String getBundleNameOf(String className) {
        return bundleOfComponent.get(className);
    }

    /** The bundle, when it is listed but not installed; null for no bundle. */
    public static ArrayList<String> getNotPreparedBundles(String bundleName) {
        if (bundleName == null) {
            return null;
        }
        ArrayList<String> notPrepared = new ArrayList<>();
        if (BundleRegistry.get(bundleName) == null) {
            notPrepared.add(bundleName);
        }
        return notPrepared;
    }

    public String getProvidedBundleNotFoundPageName() {
        AuraPageCallback callback = AuraConfig.getClassNotFoundCallback();
        return callback == null ? null : callback.getProvidedBundleNotFoundPageName();
    }
}
