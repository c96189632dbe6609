/*
 * Copies the suffix of each entry, in list order, that is non-null and starts with http; null
 * entries and null suffixes are skipped, and a null list is not accepted.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The storefront photos of a visit summary as the gateway takes them ("doorwayImg"): the URLs of the uploaded
 * photos of the form's list (its empty "add" cell and photos not yet uploaded are left out).
 */
public class DoorWayImgBean {
    private List<String> doorwayImgList = new ArrayList<>();

    public DoorWayImgBean(List<ImageBean> images) {
        for (ImageBean image : images) {
            if (image != null && image.getSuffix() != null && image.getSuffix().startsWith("http")) {
                doorwayImgList.add(image.getSuffix());
            }
        }
    }
}
