/*
 * A two-level answer: a message plus one ExamBasicInfoBean describing a single exam. Both levels
 * are read-only and filled by deserialisation.
 */
package com.nordarex.qipei.examination.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamBriefModel {
    private String msg;
    private ExamBasicInfoBean examBasicInfo;

    public String getMsg() {
        return msg;
    }

    public ExamBasicInfoBean getExamBasicInfo() {
        return examBasicInfo;
    }

    /**
     * Scores and time are plain ints and examId is a long; any field the answer leaves out keeps
     * its Java default of 0 or null.
     */
    public static class ExamBasicInfoBean {
        private long examId;
        private String examName;
        private int totalScore;
        private int examTime;
        private int examState;
        private int passScore;
        private String courseAbout;

        public long getExamId() {
            return examId;
        }

        public String getExamName() {
            return examName;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public int getExamTime() {
            return examTime;
        }

        public int getExamState() {
            return examState;
        }

        public int getPassScore() {
            return passScore;
        }

        public String getCourseAbout() {
            return courseAbout;
        }
    }
}
