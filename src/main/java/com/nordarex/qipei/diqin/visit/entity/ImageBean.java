/*
 * Three strings set once by the constructor; prefix has no getter, so only suffix and locationPath
 * are ever read back. Being Serializable is what lets an ArrayList of these travel as an intent
 * extra.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.io.Serializable;

/**
 * One photo of a visit form: the uploaded photo's URL (suffix) and, until it is uploaded, the local file it was
 * taken to. Lists of them go to the full-screen photo pager in an intent.
 */
public class ImageBean implements Serializable {
    private String prefix;
    private String suffix;
    private String locationPath;

    public ImageBean(String prefix, String suffix, String locationPath) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.locationPath = locationPath;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getLocationPath() {
        return locationPath;
    }
}
