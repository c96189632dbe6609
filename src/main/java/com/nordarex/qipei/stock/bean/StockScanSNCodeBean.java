/*
 * Carries a scanned serial number together with the raw code it was read from, and implements
 * Parcelable so it can pass between Android components. writeToParcel and the Parcel constructor
 * must handle the two strings in the same order, and CREATOR lets the framework rebuild instances
 * from a Parcel.
 */
package com.nordarex.qipei.stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockScanSNCodeBean implements Parcelable {
    private String serialNo;        //序列号
    private String rawCode;         //原始二维码

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getRawCode() {
        return rawCode;
    }

    public void setRawCode(String rawCode) {
        this.rawCode = rawCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only two strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor, serialNo first and then
        // rawCode; changing the order on only one side swaps the two values.
        dest.writeString(this.serialNo);
        dest.writeString(this.rawCode);
    }

    /**
     * Leaves both fields null; Parcel.writeString accepts null and readString returns it
     * unchanged.
     */
    public StockScanSNCodeBean(){

    }

    public StockScanSNCodeBean(Parcel in){
        this.serialNo = in.readString();
        this.rawCode = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling, so removing or renaming it
     * makes reading the object from a Parcel fail.
     */
    public static final Creator<StockScanSNCodeBean> CREATOR = new Creator<StockScanSNCodeBean>() {
        @Override
        public StockScanSNCodeBean createFromParcel(Parcel source) {
            return new StockScanSNCodeBean(source);
        }

        @Override
        public StockScanSNCodeBean[] newArray(int size) {
            return new StockScanSNCodeBean[size];
        }
    };
}
