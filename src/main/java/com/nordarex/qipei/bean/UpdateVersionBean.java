/*
 * One mutable flag. As a primitive boolean it reads false, meaning no upgrade, until
 * setIsNeedUpgrade(true) is called.
 */
package com.nordarex.qipei.bean;

/**
 * Whether the upgrade check found a version the user should install.
 */
public class UpdateVersionBean {

    private boolean isNeedUpgrade;

    public boolean getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setIsNeedUpgrade(boolean isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }
}
