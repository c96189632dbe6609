/*
 * Holds only the list of claimed tasks. Each TaskBean is read-only, keeps its two ids as strings
 * and its deadline as a long.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of the task notices (upload.RetailApiService.getTask): one page of the user's claimed tasks.
 */
public class TaskModel {
    /**
     * Null until set, so callers check it before showing the page.
     */
    private List<TaskBean> taskList;

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    /**
     * One claimed task: the claim id and task id that TaskDetailActivity loads, its name, deadline,
     * points and status (0 not submitted, 1 approved, 2 rejected, 3 submitted).
     */
    public static class TaskBean {
        /**
         * Both ids are Strings, so compare them with equals rather than ==.
         */
        private String id;
        private String taskId;
        private String name;
        /**
         * A long whose unit this class does not fix, so format it in the unit the server uses.
         */
        private long endTime;
        private int score;
        /**
         * A status outside the four codes named above matches none of them, so code that switches
         * on it needs a default branch.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }
    }
}
