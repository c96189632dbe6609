/*
 * Read-only snapshot of the engine's frame counters, built in a single constructor call and
 * returned by FsEngine.getFaceSDKFrameInfo.
 */
package com.fenrelin.fcsdk.bean;

/**
 * The engine's frame counters since detection resumed: frames seen, frames with a face, and the
 * frames refused as blinking, blurred, too far, too near, out of the box or badly posed.
 */
public class FsSDKFrameInfo {
    /**
     * None of these fields changes after construction, since the class has no setters.
     */
    private int frame_num;
    private int find_face;
    private int frame_blink;
    private int frame_blur;
    private int frame_far;
    private int frame_near;
    private int frame_out;
    private int frame_pose;

    /**
     * The arguments are positional and all ints, so a swapped pair still compiles. Keep the order
     * frame_num, find_face, blink, blur, far, near, out, pose.
     */
    public FsSDKFrameInfo(int frame_num, int find_face, int frame_blink, int frame_blur, int frame_far,
                          int frame_near, int frame_out, int frame_pose) {
        this.frame_num = frame_num;
        this.find_face = find_face;
        this.frame_blink = frame_blink;
        this.frame_blur = frame_blur;
        this.frame_far = frame_far;
        this.frame_near = frame_near;
        this.frame_out = frame_out;
        this.frame_pose = frame_pose;
    }

    public int getFrame_num() {
        return frame_num;
    }

    public int getFind_face() {
        return find_face;
    }

    public int getFrame_blink() {
        return frame_blink;
    }

    public int getFrame_blur() {
        return frame_blur;
    }

    public int getFrame_far() {
        return frame_far;
    }

    public int getFrame_near() {
        return frame_near;
    }

    public int getFrame_out() {
        return frame_out;
    }

    public int getFrame_pose() {
        return frame_pose;
    }
}
