/*
 * Holds one cart line for a single product: a numeric id, the count and its source. The count is
 * not checked here, so zero or negative values pass through.
 */
package com.weltetia.sdk.platform.lib.entity.product;

/**
 * A product in the local cart: its id, count and where it was reached from.
 */
public class AwareInfo {
    private long id;
    private int num;
    private SourceEntityInfo sourceEntity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public SourceEntityInfo getSourceEntity() {
        return sourceEntity;
    }

    public void setSourceEntity(SourceEntityInfo sourceEntity) {
        this.sourceEntity = sourceEntity;
    }
}
