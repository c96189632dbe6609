/*
 * Plain data holder, Serializable so it can be put into an Intent or Bundle. equals is not
 * overridden, so lists compare beans by identity.
 */
package com.brimero.library.bean;

import java.io.Serializable;

/**
 * One image on the device: its file path and, when picked, its 1-based place in the selection.
 */
public class ImageFolderBean implements Serializable {

    /**
     * Null until setPath is called.
     */
    private String path;
    /** 1-based place in the selection order; 0 when not selected. */
    public int selectPosition;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
