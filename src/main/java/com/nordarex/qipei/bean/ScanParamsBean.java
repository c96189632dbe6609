/*
 * Passes between components as a Parcelable. writeToParcel writes the eight fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. A field added to one must
 * be added at the same position in the other, or every later value shifts. Android uses CREATOR to
 * rebuild the object on the receiving side.
 */
package com.nordarex.qipei.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码页面的入参：标题、提示、按钮开关和解码设置
 */
public class ScanParamsBean implements Parcelable {

    private String activityTitle;
    private String scanHintString;
    /**
     * Both switches default to true, so a caller that sets nothing gets both on.
     */
    private boolean showFlashSwitchView = true;
    private boolean showInputCodeView = true;
    /**
     * decodeFormats, decodeMode and scanCharSet have getters only, so an instance made with the
     * no-argument constructor keeps them null.
     */
    private String decodeFormats;
    private String decodeMode;
    /**
     * Starts as an empty Bundle, so writeBundle never gets null from a new instance.
     */
    private Bundle decodeHintType = new Bundle();
    private String scanCharSet;

    public ScanParamsBean() {
    }

    protected ScanParamsBean(Parcel in) {
        activityTitle = in.readString();
        scanHintString = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        showFlashSwitchView = in.readByte() != 0;
        showInputCodeView = in.readByte() != 0;
        decodeFormats = in.readString();
        decodeMode = in.readString();
        // Reads the bundle with this class's class loader, so values of app classes inside it can
        // be unmarshalled.
        decodeHintType = in.readBundle(getClass().getClassLoader());
        scanCharSet = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityTitle);
        dest.writeString(scanHintString);
        dest.writeByte((byte) (showFlashSwitchView ? 1 : 0));
        dest.writeByte((byte) (showInputCodeView ? 1 : 0));
        dest.writeString(decodeFormats);
        dest.writeString(decodeMode);
        dest.writeBundle(decodeHintType);
        dest.writeString(scanCharSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanParamsBean> CREATOR = new Creator<ScanParamsBean>() {
        @Override
        public ScanParamsBean createFromParcel(Parcel in) {
            return new ScanParamsBean(in);
        }

        @Override
        public ScanParamsBean[] newArray(int size) {
            return new ScanParamsBean[size];
        }
    };

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getScanHintString() {
        return scanHintString;
    }

    public void setScanHintString(String scanHintString) {
        this.scanHintString = scanHintString;
    }

    public boolean isShowFlashSwitchView() {
        return showFlashSwitchView;
    }

    public void setShowFlashSwitchView(boolean showFlashSwitchView) {
        this.showFlashSwitchView = showFlashSwitchView;
    }

    public boolean isShowInputCodeView() {
        return showInputCodeView;
    }

    public void setShowInputCodeView(boolean showInputCodeView) {
        this.showInputCodeView = showInputCodeView;
    }

    public String getDecodeFormats() {
        return decodeFormats;
    }

    public String getDecodeMode() {
        return decodeMode;
    }

    public Bundle getDecodeHintType() {
        return decodeHintType;
    }

    public String getScanCharSet() {
        return scanCharSet;
    }
}
