/*
 * Read-only record of one visit's photos, descriptions and start and end times; every getter
 * returns the stored field as is, so the lists may be null.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.List;

/** Answer bean of a field-visit gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class RecordDetailBeanNew {
    private List<String> imgList;
    private List<String> problemImgList;
    private String problemDesc;
    private String imgDesc;
    /**
     * Times stay strings in whatever form they were received; no parsing happens here.
     */
    private String startTime;
    private String endTime;

    public List<String> getImgList() {
        return imgList;
    }

    public List<String> getproblemImgList() {
        return problemImgList;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
