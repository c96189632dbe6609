/*
 * Gives a per-person exam list two levels deep: examReportPeopleListPage holds
 * examReportPeopleList. Each entry holds four strings. Only getters exist, so the values are
 * whatever filled the private fields, and any level that was absent comes back null.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamReportPeopleBean {
    private ExamReportPeopleListPageBean examReportPeopleListPage;

    public ExamReportPeopleListPageBean getExamReportPeopleListPage() {
        return examReportPeopleListPage;
    }

    /**
     * Holds only the list, so a caller reads
     * getExamReportPeopleListPage().getExamReportPeopleList() and must null-check both steps.
     */
    public static class ExamReportPeopleListPageBean {
        private List<ExamReportPeopleListBean> examReportPeopleList;

        public List<ExamReportPeopleListBean> getExamReportPeopleList() {
            return examReportPeopleList;
        }

        /**
         * One person's exam result in the shop.
         */
        public static class ExamReportPeopleListBean {
            private String userName;
            private String managerName;
            /**
             * Kept as a raw string; nothing here turns it into a boolean or checks its values.
             */
            private String passStatus;
            /**
             * A string as received; no date parsing happens in this class.
             */
            private String passTime;

            public String getUserName() {
                return userName;
            }

            public String getManagerName() {
                return managerName;
            }

            public String getPassStatus() {
                return passStatus;
            }

            public String getPassTime() {
                return passTime;
            }
        }
    }
}
