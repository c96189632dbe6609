/*
 * Built once from a form's photo list; only entries whose suffix starts with http are kept, in
 * list order.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The booth photos of a visit summary as the gateway takes them ("boothImg"): the first uploaded photo is the
 * booth's, the others go to exBoothOtherPiclist, which the request sends beside it.
 */
public class BoothImageBean {
    private List<String> boothImgList = new ArrayList<>();
    private List<String> exBoothOtherPiclist = new ArrayList<>();

    public BoothImageBean(List<ImageBean> images) {
        for (ImageBean image : images) {
            // Example: [null, local file, http A, http B, http C] puts A in boothImgList and B and
            // C in exBoothOtherPiclist; the images list itself must not be null.
            if (image != null && image.getSuffix() != null && image.getSuffix().startsWith("http")) {
                (boothImgList.isEmpty() ? boothImgList : exBoothOtherPiclist).add(image.getSuffix());
            }
        }
    }

    public List<String> getExBoothOtherPiclist() {
        return exBoothOtherPiclist;
    }

    public void setExBoothOtherPiclist(List<String> exBoothOtherPiclist) {
        this.exBoothOtherPiclist = exBoothOtherPiclist;
    }
}
