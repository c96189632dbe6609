/*
 * A snapshot assembled in one constructor call and read back through getters: one description and
 * one photo list per section, plus a list of ProblemState entries. There are no setters, so a
 * changed draft is a new object. The lists are stored as passed, not copied, so changes the caller
 * makes to them afterwards show through the getters.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The electronic visit summary's draft as kept between visits (under "<storeId>_electric_visit"): the four
 * sections' descriptions and photos, and the store problems.
 */
public class EleSumyPageState {
    private String doorwayDesc;
    private String boothDesc;
    private String storeOperationDesc;
    private String marketCompetitionDesc;
    private ArrayList<ImageBean> doorwayPhotos;
    private ArrayList<ImageBean> boothPhotos;
    private ArrayList<ImageBean> storeOperationPhotos;
    private ArrayList<ImageBean> marketCompetitionPhotos;
    /**
     * Each problem keeps its own photo list, separate from the four section lists.
     */
    private List<ProblemState> problems;

    /**
     * Every argument may be null; nothing is checked or defaulted, so a reader must handle missing
     * sections.
     */
    public EleSumyPageState(String doorwayDesc, String boothDesc, String storeOperationDesc, String marketCompetitionDesc,
                            ArrayList<ImageBean> doorwayPhotos, ArrayList<ImageBean> boothPhotos,
                            ArrayList<ImageBean> storeOperationPhotos, ArrayList<ImageBean> marketCompetitionPhotos,
                            List<ProblemState> problems) {
        this.doorwayDesc = doorwayDesc;
        this.boothDesc = boothDesc;
        this.storeOperationDesc = storeOperationDesc;
        this.marketCompetitionDesc = marketCompetitionDesc;
        this.doorwayPhotos = doorwayPhotos;
        this.boothPhotos = boothPhotos;
        this.storeOperationPhotos = storeOperationPhotos;
        this.marketCompetitionPhotos = marketCompetitionPhotos;
        this.problems = problems;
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

    public ArrayList<ImageBean> getDoorwayPhotos() {
        return doorwayPhotos;
    }

    public ArrayList<ImageBean> getBoothPhotos() {
        return boothPhotos;
    }

    public ArrayList<ImageBean> getStoreOperationPhotos() {
        return storeOperationPhotos;
    }

    public ArrayList<ImageBean> getMarketCompetitionPhotos() {
        return marketCompetitionPhotos;
    }

    public List<ProblemState> getProblems() {
        return problems;
    }

    /** One store problem of the draft: its description, the day it is to be put right and its photos. */
    public static class ProblemState {
        private String desc;
        /**
         * The time is kept as text exactly as given; no date format is checked here.
         */
        private String time;
        private ArrayList<ImageBean> photos;

        /**
         * Holds the three values as passed, with the same no-copy rule as the outer state.
         */
        public ProblemState(String desc, String time, ArrayList<ImageBean> photos) {
            this.desc = desc;
            this.time = time;
            this.photos = photos;
        }

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
        }

        public ArrayList<ImageBean> getPhotos() {
            return photos;
        }
    }
}
