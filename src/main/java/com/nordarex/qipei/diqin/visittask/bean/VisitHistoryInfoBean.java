/*
 * Answer to the history request. VisitTaskRecordActivity reads only dataList and treats null as an
 * empty history, showing the store from the task rather than from storeName and storeAddress.
 */
package com.nordarex.qipei.diqin.visittask.bean;

import java.util.List;

/** Answer bean of a task's visit history (diqin.api.ApiService): the store and its visits. */
public class VisitHistoryInfoBean {
    private String storeName;
    private String storeAddress;
    private List<VisitRecord> dataList;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public List<VisitRecord> getDataList() {
        return dataList;
    }

    /** One visit of the task: its record id, day, arrival and departure times and who made it. */
    public static class VisitRecord {
        /**
         * Handed to VisitPlanDetailNewActivity.startWithRecord when the visit's row is clicked.
         */
        private long visitRecordId;
        private String visitDate;
        /**
         * Kept as text: the history row only formats startTime and endTime into one string and
         * never parses them.
         */
        private String startTime;
        private String endTime;
        private String visitorName;

        public long getVisitRecordId() {
            return visitRecordId;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getVisitorName() {
            return visitorName;
        }
    }
}
