/*
 * Read-only tree of a personal statistics answer: two counts at the top, then a VisitRecord
 * holding one page of per-store rows. All fields come from parsing and there are no setters, so
 * any object or list the answer lacks stays null and ints default to 0.
 */
package com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.bean;

import java.util.List;

/** Answer bean of the personal statistics detail call (diqin.api.ApiService); it holds the fields its callers read. */
public class TaskStatisticPersonalDetailResult {
    private int planCount;
    private int finishedCount;
    private VisitRecord visitRecord;

    public int getPlanCount() {
        return planCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public VisitRecord getVisitRecord() {
        return visitRecord;
    }

    /**
     * One page of visit rows plus the page position; static, so it can be built without an
     * enclosing result object.
     */
    public static class VisitRecord {
        private int totalPage;
        private int pageNum;
        private List<TaskStatisticPersonalDetailItem> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public List<TaskStatisticPersonalDetailItem> getDataList() {
            return dataList;
        }

        /**
         * One store's row: names, address, its own plan and finished counts, and visitDate as
         * plain strings, kept in the order the answer lists them.
         */
        public static class TaskStatisticPersonalDetailItem {
            private String storeName;
            private String agentName;
            private String visitorName;
            private String storeAddress;
            private int planCount;
            private int finishedCount;
            private List<String> visitDate;

            public String getStoreName() {
                return storeName;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getVisitorName() {
                return visitorName;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public int getPlanCount() {
                return planCount;
            }

            public int getFinishedCount() {
                return finishedCount;
            }

            public List<String> getVisitDate() {
                return visitDate;
            }
        }
    }
}
