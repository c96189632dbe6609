/*
 * Holds seven read-only values for a shop member: address, contact, merchant and shop names, a
 * role given as both id and name, and managerMobileEncrypt, kept as given.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class JoinShopExtendModel {
    private String address;
    private String contact;
    private String merchantName;
    /**
     * roleId reads 0 when the answer omits it, so 0 cannot tell a missing role from a role whose
     * id is 0.
     */
    private int roleId;
    private String roleName;
    private String shopName;
    private String managerMobileEncrypt;

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getManagerMobileEncrypt() {
        return managerMobileEncrypt;
    }
}
