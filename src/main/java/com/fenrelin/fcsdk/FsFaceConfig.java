/*
 * Holds the face-detection and liveness settings as plain package-private fields with getter and
 * setter pairs, and has no logic of its own. FsSDKServlet.setFaceConfig builds one instance from a
 * caller's Bundle, fills each field with the Bundle value or a default, and hands it to
 * FsFaceSDKNative.setFaceConfig in a single call. A new instance starts with every number at zero,
 * isDebug false and actionList null, so any field left unset reaches the native side with those
 * values.
 */
package com.fenrelin.fcsdk;

/**
 * Package-private, so only code in com.fenrelin.fcsdk can build or change it, and that code can
 * also read and write the fields directly without going through the accessors.
 */
class FsFaceConfig {

    /**
     * Filled from the Bundle's "actionList" key; setFaceConfig swaps a null or empty array for a
     * one-element array holding 1003, so an instance built there never carries an empty list.
     */
    int[] actionList;//动作类型
    /**
     * setFaceConfig maps the camera orientation onto this flag (0 degrees to 2, 90 to 1, 180 to 3,
     * 270 to 0) and uses the Bundle's own "flagRotate" value only when no orientation is given.
     */
    int flagRotate;//视频图片的方向 0 为原图旋转270度

    /**
     * setFaceConfig falls back to 1 when the Bundle has no "detectMode" key.
     */
    int detectMode;
    /**
     * setFaceConfig falls back to 1000 when the Bundle has no "liveMode" key.
     */
    int liveMode;

    /**
     * setFaceConfig always writes 1003 here, whatever the Bundle holds; the per-call choice of
     * actions lives in actionList instead.
     */
    int actions;//动作类型
    int slffMode;//单双帧识别模式
    int faceSnapshotTimes;//截取最佳人脸数
    /**
     * setFaceConfig falls back to 3.
     */
    int continueStaticTimes;

    float angleUp;//抬头角度
    float angleDown;//低头角度
    float angleLeft;//左转头角度
    float angleRight;//右转头角度

    float rollLeft;//左歪头角度
    float rollRight;//右歪头角度
    /**
     * setFaceConfig defaults are 0.8 for overlapArea1 and 0.9 for overlapArea2.
     */
    float overlapArea1;
    float overlapArea2;
    float faceImgScale;
    /**
     * setFaceConfig falls back to 0.8.
     */
    float frameOutOverlap;

    /**
     * setFaceConfig defaults to 0, with occNotifyTimes defaulting to 6.
     */
    int flagOccDetect;
    int occNotifyTimes;
    float thOccMouth, thOccEye;
    float thBrightness;
    /**
     * The centre always comes straight from the Bundle (default 0.5, 0.5); width and height are
     * recomputed from camera and preview sizes when all four are non-zero, and otherwise taken
     * from the Bundle (default 1.0 each).
     */
    float faceBoundCenterX, faceBoundCenterY, faceBoundWidth, faceBoundHeight;

    /**
     * Nothing in this class ties it to actionList: setFaceConfig stores actionList.length here
     * right after storing the list, so replacing the list without also calling setActionsCount
     * leaves the two out of step.
     */
    int actionsCount;//动作总数
    /**
     * setFaceConfig defaults are 0.7 for thNod, 0.75 for thShake, 20 for thCameraMove and 1.5 for
     * livnessBoundScale.
     */
    float thNod;
    float thShake;
    float thCameraMove;
    float livnessBoundScale;
    /**
     * Read from the Bundle's "isDebug" key, false when absent.
     */
    boolean isDebug;
    /**
     * setFaceConfig falls back to 0.
     */
    int flagAfterSuccess;

    /**
     * Leaves every field at its Java default; the caller is expected to fill them through the
     * setters before passing the object on.
     */
    FsFaceConfig() {

    }

    public int[] getActionList() {
        return actionList;
    }

    public void setActionList(int[] actionList) {
        // Keeps the caller's array reference rather than a copy, so later writes into that array
        // show through this object.
        this.actionList = actionList;
    }

    public int getFlagRotate() {
        return flagRotate;
    }

    public void setFlagRotate(int flagRotate) {
        this.flagRotate = flagRotate;
    }

    public int getDetectMode() {
        return detectMode;
    }

    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public int getActions() {
        return actions;
    }

    public void setActions(int actions) {
        this.actions = actions;
    }

    public int getSlffMode() {
        return slffMode;
    }

    public void setSlffMode(int slffMode) {
        this.slffMode = slffMode;
    }

    public int getFaceSnapshotTimes() {
        return faceSnapshotTimes;
    }

    public void setFaceSnapshotTimes(int faceSnapshotTimes) {
        this.faceSnapshotTimes = faceSnapshotTimes;
    }

    public int getContinueStaticTimes() {
        return continueStaticTimes;
    }

    public void setContinueStaticTimes(int continueStaticTimes) {
        this.continueStaticTimes = continueStaticTimes;
    }

    public float getAngleUp() {
        return angleUp;
    }

    public void setAngleUp(float angleUp) {
        this.angleUp = angleUp;
    }

    public float getAngleDown() {
        return angleDown;
    }

    public void setAngleDown(float angleDown) {
        this.angleDown = angleDown;
    }

    public float getAngleLeft() {
        return angleLeft;
    }

    public void setAngleLeft(float angleLeft) {
        this.angleLeft = angleLeft;
    }

    public float getAngleRight() {
        return angleRight;
    }

    public void setAngleRight(float angleRight) {
        this.angleRight = angleRight;
    }

    public float getRollLeft() {
        return rollLeft;
    }

    public void setRollLeft(float rollLeft) {
        this.rollLeft = rollLeft;
    }

    public float getRollRight() {
        return rollRight;
    }

    public void setRollRight(float rollRight) {
        this.rollRight = rollRight;
    }

    public float getOverlapArea1() {
        return overlapArea1;
    }

    public void setOverlapArea1(float overlapArea1) {
        this.overlapArea1 = overlapArea1;
    }

    public float getOverlapArea2() {
        return overlapArea2;
    }

    public void setOverlapArea2(float overlapArea2) {
        this.overlapArea2 = overlapArea2;
    }

    public float getFaceImgScale() {
        return faceImgScale;
    }

    public void setFaceImgScale(float faceImgScale) {
        this.faceImgScale = faceImgScale;
    }

    public float getFrameOutOverlap() {
        return frameOutOverlap;
    }

    public void setFrameOutOverlap(float frameOutOverlap) {
        this.frameOutOverlap = frameOutOverlap;
    }

    public int getFlagOccDetect() {
        return flagOccDetect;
    }

    public void setFlagOccDetect(int flagOccDetect) {
        this.flagOccDetect = flagOccDetect;
    }

    public int getOccNotifyTimes() {
        return occNotifyTimes;
    }

    public void setOccNotifyTimes(int occNotifyTimes) {
        this.occNotifyTimes = occNotifyTimes;
    }

    public float getThOccMouth() {
        return thOccMouth;
    }

    public void setThOccMouth(float thOccMouth) {
        this.thOccMouth = thOccMouth;
    }

    public float getThOccEye() {
        return thOccEye;
    }

    public void setThOccEye(float thOccEye) {
        this.thOccEye = thOccEye;
    }

    public float getThBrightness() {
        return thBrightness;
    }

    public void setThBrightness(float thBrightness) {
        this.thBrightness = thBrightness;
    }

    public float getFaceBoundCenterX() {
        return faceBoundCenterX;
    }

    public void setFaceBoundCenterX(float faceBoundCenterX) {
        this.faceBoundCenterX = faceBoundCenterX;
    }

    public float getFaceBoundCenterY() {
        return faceBoundCenterY;
    }

    public void setFaceBoundCenterY(float faceBoundCenterY) {
        this.faceBoundCenterY = faceBoundCenterY;
    }

    public float getFaceBoundWidth() {
        return faceBoundWidth;
    }

    public void setFaceBoundWidth(float faceBoundWidth) {
        this.faceBoundWidth = faceBoundWidth;
    }

    public float getFaceBoundHeight() {
        return faceBoundHeight;
    }

    public void setFaceBoundHeight(float faceBoundHeight) {
        this.faceBoundHeight = faceBoundHeight;
    }

    public int getActionsCount() {
        return actionsCount;
    }

    public void setActionsCount(int actionsCount) {
        // Stores the value as given; it is never checked against actionList.length.
        this.actionsCount = actionsCount;
    }

    public float getThNod() {
        return thNod;
    }

    public void setThNod(float thNod) {
        this.thNod = thNod;
    }

    public float getThShake() {
        return thShake;
    }

    public void setThShake(float thShake) {
        this.thShake = thShake;
    }

    public float getLivnessBoundScale() {
        return livnessBoundScale;
    }

    public void setLivnessBoundScale(float livnessBoundScale) {
        this.livnessBoundScale = livnessBoundScale;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        // Named setDebug rather than setIsDebug; it writes the isDebug field that the isDebug()
        // getter returns.
        isDebug = debug;
    }

    public float getThCameraMove() {
        return thCameraMove;
    }

    public void setThCameraMove(float thCameraMove) {
        this.thCameraMove = thCameraMove;
    }

    public int getFlagAfterSuccess() {
        return flagAfterSuccess;
    }

    public void setFlagAfterSuccess(int flagAfterSuccess) {
        this.flagAfterSuccess = flagAfterSuccess;
    }
}
