/*
 * Task counts plus one page of tasks, nested in taskList; any part not filled stays 0 or null.
 */
package com.nordarex.qipei.diqin.visittask.bean;

/** Answer bean of a visit-task gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class VisitTaskInfoBean {
    private int totalCount;
    private int finishedCount;
    private int unFinishedCount;
    private TaskInfoPageBean taskList;

    public int getTotalCount() {
        return totalCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getUnFinishedCount() {
        return unFinishedCount;
    }

    public TaskInfoPageBean getTaskList() {
        return taskList;
    }
}
