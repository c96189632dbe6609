/*
 * An outer holder for the nested store type, whose long shopId has no setter and reads 0 until
 * filled from outside.
 */
package com.nordarex.qipei.diqin.visit.entity;

/** A visit plan's parts that the plan list reads. */
public class PlanInfoBean {

    /** One store of a plan. */
    public static class PlanShopBean {
        private long shopId;

        public long getShopId() {
            return shopId;
        }
    }
}
