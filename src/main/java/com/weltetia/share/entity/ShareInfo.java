package com.weltetia.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What is shared: texts for each channel, the url, the thumbnail and big-image sources, and the channels the panel
 * offers (the caller's default channels, else every standard one, plus the caller's own extra channels).
 */
public class ShareInfo implements Parcelable {
    /** The standard channels, in panel order. */
    private static final String[] ALL_CHANNELS = {"Wxfriends", "Wxmoments", "QQfriends", "QQzone", "Sinaweibo", "CopyURL", "QRCode"};

    private String title;
    private String titleTimeline;
    private String summary;
    private String wxcontent;
    private String wxMomentsContent;
    private String url;
    private String clipContent;
    private String iconUrl;
    private String transaction;
    private String cpsUrl;
    private String mpId;
    private int weChatShareType;
    private String[] defaultChannels;
    private ShareChannel[] otherChange;
    private byte[] shareLogoBytes;
    private ShareImageInfo shareImageInfo;
    private WareBusinessShareImageInfo wareBusinessShareImageInfo;

    public ShareInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleTimeline() {
        return titleTimeline;
    }

    public void setTitleTimeline(String titleTimeline) {
        this.titleTimeline = titleTimeline;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWxcontent() {
        return wxcontent;
    }

    public void setWxcontent(String wxcontent) {
        this.wxcontent = wxcontent;
    }

    public String getWxMomentsContent() {
        return wxMomentsContent;
    }

    public void setWxMomentsContent(String wxMomentsContent) {
        this.wxMomentsContent = wxMomentsContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClipContent() {
        return clipContent;
    }

    public void setClipContent(String clipContent) {
        this.clipContent = clipContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getCpsUrl() {
        return cpsUrl;
    }

    public void setCpsUrl(String cpsUrl) {
        this.cpsUrl = cpsUrl;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public int getWeChatShareType() {
        return weChatShareType;
    }

    public void setWeChatShareType(int weChatShareType) {
        this.weChatShareType = weChatShareType;
    }

    public void setDefaultChannels(String[] defaultChannels) {
        this.defaultChannels = defaultChannels;
    }

    /** The channels to offer: the default channels when set, else all standard ones. */
    public List<String> getChannelsList() {
        String[] channels = defaultChannels != null && defaultChannels.length > 0 ? defaultChannels : ALL_CHANNELS;
        return new ArrayList<>(Arrays.asList(channels));
    }

    /** Adds a channel of the caller's own after the standard ones. */
    public void setOtherChange(String channel, int image, String text) {
        ShareChannel added = new ShareChannel(channel, image, text);
        if (otherChange == null) {
            otherChange = new ShareChannel[]{added};
        } else {
            otherChange = Arrays.copyOf(otherChange, otherChange.length + 1);
            otherChange[otherChange.length - 1] = added;
        }
    }

    public ShareChannel[] getOtherChange() {
        return otherChange;
    }

    public byte[] getShareLogoBytes() {
        return shareLogoBytes;
    }

    public ShareImageInfo getShareImageInfo() {
        return shareImageInfo;
    }

    public WareBusinessShareImageInfo getWareBusinessShareImageInfo() {
        return wareBusinessShareImageInfo;
    }

    public void setWareBusinessShareImageInfo(WareBusinessShareImageInfo wareBusinessShareImageInfo) {
        this.wareBusinessShareImageInfo = wareBusinessShareImageInfo;
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        titleTimeline = in.readString();
        summary = in.readString();
        wxcontent = in.readString();
        wxMomentsContent = in.readString();
        url = in.readString();
        clipContent = in.readString();
        iconUrl = in.readString();
        transaction = in.readString();
        cpsUrl = in.readString();
        mpId = in.readString();
        weChatShareType = in.readInt();
        defaultChannels = in.createStringArray();
        otherChange = in.createTypedArray(ShareChannel.CREATOR);
        shareLogoBytes = in.createByteArray();
        shareImageInfo = in.readParcelable(ShareImageInfo.class.getClassLoader());
        wareBusinessShareImageInfo = in.readParcelable(WareBusinessShareImageInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(titleTimeline);
        dest.writeString(summary);
        dest.writeString(wxcontent);
        dest.writeString(wxMomentsContent);
        dest.writeString(url);
        dest.writeString(clipContent);
        dest.writeString(iconUrl);
        dest.writeString(transaction);
        dest.writeString(cpsUrl);
        dest.writeString(mpId);
        dest.writeInt(weChatShareType);
        dest.writeStringArray(defaultChannels);
        dest.writeTypedArray(otherChange, flags);
        dest.writeByteArray(shareLogoBytes);
        dest.writeParcelable(shareImageInfo, flags);
        dest.writeParcelable(wareBusinessShareImageInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
