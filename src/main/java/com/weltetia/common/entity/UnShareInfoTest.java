/*
 * A Parcelable with no state. Writing it puts nothing into the parcel and reading it consumes
 * nothing, so every instance passed through a parcel arrives as a new empty object.
 */
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The share information a video page hands to its player; its callers read none of its fields.
 */
public class UnShareInfoTest implements Parcelable {

    public UnShareInfoTest() {
    }

    protected UnShareInfoTest(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * The Android Parcel machinery rebuilds instances through this field, so it must stay public
     * static final and keep the name CREATOR.
     */
    public static final Creator<UnShareInfoTest> CREATOR = new Creator<UnShareInfoTest>() {
        @Override
        public UnShareInfoTest createFromParcel(Parcel in) {
            return new UnShareInfoTest(in);
        }

        @Override
        public UnShareInfoTest[] newArray(int size) {
            return new UnShareInfoTest[size];
        }
    };
}
