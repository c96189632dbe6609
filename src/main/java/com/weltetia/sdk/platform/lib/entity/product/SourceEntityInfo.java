/*
 * Names where a product came from as a type-value pair. It is Serializable so it can travel in
 * intent extras or bundles, and it has no no-argument constructor.
 */
package com.weltetia.sdk.platform.lib.entity.product;

import java.io.Serializable;

/**
 * Where a product was reached from: the source type (e.g. a site or list) and its value.
 */
public class SourceEntityInfo implements Serializable {
    public String sourceType;
    public String sourceValue;

    public SourceEntityInfo(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }
}
