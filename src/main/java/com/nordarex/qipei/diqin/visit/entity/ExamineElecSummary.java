/*
 * Read-only parse target of one electronic visit summary: four sections, each with an image URL
 * list and a description, plus the store problems and start and end times as strings. With no
 * setters or constructor, values come from parsing, and anything the answer omits stays null.
 */
package com.nordarex.qipei.diqin.visit.entity;

import com.nordarex.qipei.diqin.visittask.bean.StoreProblem;

import java.util.List;

/** Answer bean of a field-visit gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class ExamineElecSummary {
    /**
     * The image lists hold URL strings; turning them into ImageBean entries for display is left to
     * the caller.
     */
    private List<String> doorwayImgList;
    private List<String> boothImgList;
    private List<String> storeOperationImgList;
    private List<String> marketCompetitionImgList;
    private List<StoreProblem> storeProblemList;
    private String doorwayDesc;
    private String boothDesc;
    private String storeOperationDesc;
    private String marketCompetitionDesc;
    /**
     * Start and end times are plain text, neither parsed nor checked here.
     */
    private String startTime;
    private String endTime;

    public List<String> getDoorwayImgList() {
        return doorwayImgList;
    }

    public List<String> getBoothImgList() {
        return boothImgList;
    }

    public List<String> getStoreOperationImgList() {
        return storeOperationImgList;
    }

    public List<String> getMarketCompetitionImgList() {
        return marketCompetitionImgList;
    }

    public List<StoreProblem> getStoreProblemList() {
        return storeProblemList;
    }

    public String getDoorwayDesc() {
        return doorwayDesc;
    }

    public String getBoothDesc() {
        return boothDesc;
    }

    public String getStoreOperationDesc() {
        return storeOperationDesc;
    }

    public String getMarketCompetitionDesc() {
        return marketCompetitionDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
