/*
 * Holds the three launch values in final fields that are set once in the constructor.
 */
package com.weltetia.common.jdreactFramework.preload;

import android.os.Bundle;

/**
 * A React Native page to open: the bundle, the module it registers and the page's launch properties.
 */
public class JDReactModuleEntity {

    private final String bundleName;
    private final String moduleName;
    private final Bundle params;

    public JDReactModuleEntity(String bundleName, String moduleName, Bundle params) {
        this.bundleName = bundleName;
        this.moduleName = moduleName;
        this.params = params;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Bundle getParams() {
        // Returns the stored Bundle itself, so a caller's changes to it are seen by every later
        // reader of this entity.
        return params;
    }
}
