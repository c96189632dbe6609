/*
 * One page of tasks with its place in the whole list; dataList stays null when not filled.
 */
package com.nordarex.qipei.diqin.visittask.bean;

import java.util.List;

/** One page of visit tasks. */
public class TaskInfoPageBean {
    private int pageNum;
    private int totalPage;
    private List<TaskInfoBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<TaskInfoBean> getDataList() {
        return dataList;
    }
}
