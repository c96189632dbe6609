/*
 * Holds four region IDs (province, city, county, town) and a flag saying whether a mapping
 * relationship exists. These values travel between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: four ints, then one byte for
 * the flag.
 */
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新旧省市区映射 新地址转老地址返回对象
 */
public class AreaMappingVo implements Parcelable {

    /**
     * 是否有数据映射关系
     */
    public boolean isMapping;

    /**
     * 新省ID
     */
    public int newProvinceId;
    /**
     * 新市ID
     */
    public int newCityId;
    /**
     * 新区县级ID
     */
    public int newCountyId;
    /**
     * 新区域级别ID
     */
    public int newTownId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.newProvinceId);
        dest.writeInt(this.newCityId);
        dest.writeInt(this.newCountyId);
        dest.writeInt(this.newTownId);
        // The flag is written as one byte, 1 or 0, and is read back with any nonzero byte meaning
        // true.
        dest.writeByte(isMapping ? (byte) 1 : (byte) 0);
    }

    public AreaMappingVo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two reads would
     * put values into the wrong fields.
     */
    protected AreaMappingVo(Parcel in) {
        this.newProvinceId = in.readInt();
        this.newCityId = in.readInt();
        this.newCountyId = in.readInt();
        this.newTownId = in.readInt();
        this.isMapping = in.readByte() != 0;
    }

    public static final Creator<AreaMappingVo> CREATOR = new Creator<AreaMappingVo>() {
        @Override
        public AreaMappingVo createFromParcel(Parcel source) {
            return new AreaMappingVo(source);
        }

        @Override
        public AreaMappingVo[] newArray(int size) {
            return new AreaMappingVo[size];
        }
    };
}
