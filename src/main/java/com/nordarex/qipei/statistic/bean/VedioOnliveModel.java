/*
 * One row per live camera, holding its SN, name, snapshot and url as text. Unlike CameraDataBean,
 * it is not Serializable and has no area or floor.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class VedioOnliveModel {
    private List<CameraListBean> camera_list;

    public List<CameraListBean> getCamera_list() {
        return camera_list;
    }

    public static class CameraListBean {
        private String cameraSn;
        private String cameraName;
        private String snapshot;
        private String url;

        public String getCameraSn() {
            return cameraSn;
        }

        public String getCameraName() {
            return cameraName;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public String getUrl() {
            return url;
        }
    }
}
