/*
 * Called per processed preview frame with the faces detected in it and the frame's raw bytes.
 */
package com.selroza.risk.identity.face.detector;

import android.os.Bundle;

import java.util.List;

/**
 * Receives the faces the engine found in each frame (empty when none), with the frame.
 */
public interface FsPerFrameCallback {
    void facePerFrameCallback(List<Bundle> faceInfoList, byte[] previewData);
}
