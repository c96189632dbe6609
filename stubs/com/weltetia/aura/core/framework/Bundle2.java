/*
 * Stand-in for an installed Aura plugin bundle (the engine is not in the tree): its name, the component classes
 * it holds, and whether it was started.
 */
package com.weltetia.aura.core.framework;

import org.osgi.framework.BundleException;

import java.util.Set;

public class Bundle2 {
    private final String name;
    private final Set<String> components;
    private boolean started;

    public Bundle2(String name, Set<String> components) {
        this.name = name;
        this.components = components;
    }

    public String getName() {
        return name;
    }

    public boolean hasComponent(String className) {
        return components.contains(className);
    }

    public void start() throws BundleException {
        started = true;
    }
}
