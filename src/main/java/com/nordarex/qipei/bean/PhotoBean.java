/*
 * Every field has a setter because a photo changes as it goes through the upload: its url is set
 * once uploaded and its status moves along with it. status is a plain int with no check on its
 * value.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * One photo of an upload grid: its local file (empty for a photo given by address), its address
 * once uploaded, and its state (1 added, 2 uploading, 3 uploaded, 4 failed).
 */
public class PhotoBean implements Serializable {
    private String filePath;
    private String url;
    private int status;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
