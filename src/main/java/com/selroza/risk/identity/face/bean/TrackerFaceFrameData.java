/*
 * Process-wide holders of the current run's values: the per-frame FaceInfo list, the frame that
 * succeeded and one FrameInfo.
 */
package com.selroza.risk.identity.face.bean;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

/**
 * The face values of the current detection run that the tracker reports.
 */
public class TrackerFaceFrameData {
    public static List<FaceInfo> faceInfoList = Collections.synchronizedList(new ArrayList<FaceInfo>());
    public static FaceInfo faceInfoFrameSuccess;
    public static FrameInfo frameInfo = new FrameInfo();
}
