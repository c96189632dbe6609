/*
 * Holds a success flag, surplusDay, two nested read-only objects, diqinTask and diqinTaskDetail,
 * and two lists of ImgsBean entries. ImgsBean alone has setters and implements Serializable, so
 * image entries are the one part that code can build and change as well as read. The outer class
 * does not implement Serializable, so writing the whole model through Java serialization fails
 * with NotSerializableException. Only single image entries, or a serializable list of them, can be
 * passed that way.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class TaskDetailModel {
    private boolean success;
    private int surplusDay;
    private DiqinTaskBean diqinTask;
    private DiqinTaskDetailBean diqinTaskDetail;
    /**
     * Both photo lists use ImgsBean. Either may be null until set, so check each before iterating.
     */
    private List<ImgsBean> taskImgs;
    private List<ImgsBean> taskPeopleImgs;

    public boolean isSuccess() {
        return success;
    }

    public int getSurplusDay() {
        return surplusDay;
    }

    public DiqinTaskBean getDiqinTask() {
        return diqinTask;
    }

    public DiqinTaskDetailBean getDiqinTaskDetail() {
        return diqinTaskDetail;
    }

    public List<ImgsBean> getTaskImgs() {
        return taskImgs;
    }

    public List<ImgsBean> getTaskPeopleImgs() {
        return taskPeopleImgs;
    }

    public static class DiqinTaskBean {
        /**
         * approveScore and score are separate ints, and nothing here ties one to the other.
         */
        private int approveScore;
        private String content;
        /**
         * created and endTime are longs whose unit this class does not fix, so format them in the
         * unit the server uses.
         */
        private long created;
        private String creater;
        private long endTime;
        private String name;
        private int score;

        public int getApproveScore() {
            return approveScore;
        }

        public String getContent() {
            return content;
        }

        public long getCreated() {
            return created;
        }

        public String getCreater() {
            return creater;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }
    }

    public static class DiqinTaskDetailBean {
        private String feedbackContent;
        private int id;
        private String name;
        private String remark;
        /**
         * A bare int whose values this class does not define. It reads 0 when unset.
         */
        private int status;

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Unlike the other nested types it has setters and implements Serializable, so the app itself
     * can create and change an entry as well as read it.
     */
    public static class ImgsBean implements Serializable {
        private String url;
        private String localPath;
        /**
         * An int that reads 0 for a newly made entry; any other value comes only through
         * setUploadStatus or the field being written.
         */
        private int uploadStatus;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
        }
    }
}
