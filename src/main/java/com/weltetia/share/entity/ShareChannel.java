package com.weltetia.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel the caller adds to the share panel: its name, icon and label.
 */
public class ShareChannel implements Parcelable {
    public String channel;
    public int image;
    public String text;

    public ShareChannel(String channel, int image, String text) {
        this.channel = channel;
        this.image = image;
        this.text = text;
    }

    protected ShareChannel(Parcel in) {
        channel = in.readString();
        image = in.readInt();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeInt(image);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareChannel> CREATOR = new Creator<ShareChannel>() {
        @Override
        public ShareChannel createFromParcel(Parcel in) {
            return new ShareChannel(in);
        }

        @Override
        public ShareChannel[] newArray(int size) {
            return new ShareChannel[size];
        }
    };
}
