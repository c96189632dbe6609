package com.weltetia.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ready big image to share: a saved file, or else a url to download it from.
 */
public class ShareImageInfo implements Parcelable {
    public String directPath;
    public String directUrl;

    public ShareImageInfo() {
    }

    protected ShareImageInfo(Parcel in) {
        directPath = in.readString();
        directUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(directPath);
        dest.writeString(directUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareImageInfo> CREATOR = new Creator<ShareImageInfo>() {
        @Override
        public ShareImageInfo createFromParcel(Parcel in) {
            return new ShareImageInfo(in);
        }

        @Override
        public ShareImageInfo[] newArray(int size) {
            return new ShareImageInfo[size];
        }
    };
}
