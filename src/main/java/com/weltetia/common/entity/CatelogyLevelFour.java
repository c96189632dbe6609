/*
 * Holds a fourth-level category's ID and name so they can be passed in an Android Parcel; CREATOR
 * builds instances through the private Parcel constructor.
 */
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 选取的第四级标准分类页的分类ID
 */
public class CatelogyLevelFour implements Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them, ID first, then name.
     */
    private CatelogyLevelFour(Parcel in)
    {
        catalogId = in.readString();
        catalogName = in.readString();
    }

    public CatelogyLevelFour()
    {}
    public String catalogId;
    public String catalogName;
    public static final Creator<CatelogyLevelFour> CREATOR = new Creator<CatelogyLevelFour>() {
        @Override
        public CatelogyLevelFour createFromParcel(Parcel in) {
            return new CatelogyLevelFour(in);
        }

        @Override
        public CatelogyLevelFour[] newArray(int size) {
            return new CatelogyLevelFour[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeString(catalogId);
        dest.writeString(catalogName);
    }
}
