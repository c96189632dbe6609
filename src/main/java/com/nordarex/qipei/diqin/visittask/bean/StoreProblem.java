/*
 * Mutable holder of one store problem. The setters store the lists as given, without copying, so
 * whoever passes a list shares it with this bean. Any field not set stays null.
 */
package com.nordarex.qipei.diqin.visittask.bean;

import java.util.List;

/**
 * A problem found in a store on a visit: what it is, when it is to be put right, the URLs of its photos, and
 * on the form the photos taken for it (uploaded or not).
 */
public class StoreProblem {
    private String problemDesc;
    private String problemTime;
    private List<String> problemImgList;
    /**
     * Declared as Object, so the elements can be of more than one type; callers must check each
     * element's type.
     */
    private List<Object> shopPhotos;

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public String getProblemTime() {
        return problemTime;
    }

    public void setProblemTime(String problemTime) {
        this.problemTime = problemTime;
    }

    public List<String> getProblemImgList() {
        return problemImgList;
    }

    public void setProblemImgList(List<String> problemImgList) {
        this.problemImgList = problemImgList;
    }

    public List<Object> getShopPhotos() {
        return shopPhotos;
    }

    public void setShopPhotos(List<Object> shopPhotos) {
        this.shopPhotos = shopPhotos;
    }
}
