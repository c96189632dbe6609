/*
 * Wraps a single FsSDKFaceInfo as the face data of a finished detection; the field is final and is
 * set only in the constructor.
 */
package com.fenrelin.fcsdk.bean;

/**
 * The face data the engine reports with a finished detection.
 */
public class FsSDKFaceDataInfo {
    private final FsSDKFaceInfo all_face_info;

    public FsSDKFaceDataInfo(FsSDKFaceInfo all_face_info) {
        this.all_face_info = all_face_info;
    }

    public FsSDKFaceInfo getAll_face_info() {
        return all_face_info;
    }
}
