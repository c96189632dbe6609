/*
 * Wraps a string-to-string map so it can be passed in an Android Parcel; the whole map is written
 * and read back as one Serializable value.
 */
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ExpandAttrEntity implements Parcelable {

    public HashMap<String, String> valueMap = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.valueMap);
    }

    public ExpandAttrEntity() {
    }

    protected ExpandAttrEntity(Parcel in) {
        // The unchecked cast depends on the Parcel holding the HashMap written by writeToParcel;
        // the restored map replaces the field's initial empty map.
        this.valueMap = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<ExpandAttrEntity> CREATOR = new Parcelable.Creator<ExpandAttrEntity>() {
        @Override
        public ExpandAttrEntity createFromParcel(Parcel source) {
            return new ExpandAttrEntity(source);
        }

        @Override
        public ExpandAttrEntity[] newArray(int size) {
            return new ExpandAttrEntity[size];
        }
    };
}
