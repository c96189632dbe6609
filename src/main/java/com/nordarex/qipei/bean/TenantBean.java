/*
 * Wraps the tenant in a data object. Both levels have getters and setters, so the bean can be
 * filled in code as well as read.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of the gateway's tenant lookup for the staff's department: the tenant's id and name.
 */
public class TenantBean {
    /**
     * getData returns null until set, so check it before reading getTenantId or getName.
     */
    private TenantBeanInfo data;

    public TenantBeanInfo getData() {
        return data;
    }

    public void setData(TenantBeanInfo data) {
        this.data = data;
    }

    public static class TenantBeanInfo {
        /**
         * tenantId is a String, not a number, so compare it with equals.
         */
        private String tenantId;
        private String name;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
