/*
 * Holds the data for a product share image (prices, promotion text, coupon, title, image location
 * and icon) and passes it between Android components through Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types. CREATOR rebuilds
 * instances through that constructor. getAppIconRes picks the icon to show based on isCps.
 */
package com.weltetia.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.appshare.R;

public class WareBusinessShareImageInfo implements Parcelable {

    //商品图片地址
    public String productUrl;
    //商品图片bitmap路径
    public String productPath;
    //京东价
    public String jprice;
    //原价
    public String secondPrice;
    //分享折扣
    public String promotionStr;
    //分享折扣是否为“直降XX元”
    public boolean markingOff;
    //优惠券
    public String coupon;
    public String priceUrl;
    public String priceDes;
    //分享语言
    public String shareLanguage;
    //分享图标
    public int appIconRes = R.drawable.share_default_icon;
    //商品标题
    public String title;
    /**
     * Starts at -1 unless assigned, and is carried through the parcel unchanged.
     */
    public int productBg = -1;
    //默认是cps，非cps的值是false，这里默认是true
    public boolean isCps = true;

    public WareBusinessShareImageInfo() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering one side without
     * the other shifts every later value. Each boolean comes back from a single byte, with any
     * nonzero value meaning true.
     */
    protected WareBusinessShareImageInfo(Parcel in) {
        appIconRes = in.readInt();
        shareLanguage = in.readString();
        jprice = in.readString();
        secondPrice = in.readString();
        priceUrl = in.readString();
        priceDes = in.readString();
        promotionStr = in.readString();
        markingOff = in.readByte() != 0;
        productUrl = in.readString();
        productPath = in.readString();
        coupon = in.readString();
        isCps = in.readByte() != 0;
        title = in.readString();
        productBg = in.readInt();
    }

    public int getAppIconRes() {
        // Example: with isCps false and appIconRes 0, the default icon is returned. With isCps
        // true, appIconRes is ignored and the backup icon is always returned.
        if (!isCps) {
            return appIconRes <= 0 ? R.drawable.share_default_icon : appIconRes;
        }
        return R.drawable.share_default_icon_backup;
    }

    public static final Creator<WareBusinessShareImageInfo> CREATOR = new Creator<WareBusinessShareImageInfo>() {
        @Override
        public WareBusinessShareImageInfo createFromParcel(Parcel in) {
            return new WareBusinessShareImageInfo(in);
        }

        @Override
        public WareBusinessShareImageInfo[] newArray(int size) {
            return new WareBusinessShareImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appIconRes);
        dest.writeString(shareLanguage);
        dest.writeString(jprice);
        dest.writeString(secondPrice);
        dest.writeString(priceUrl);
        dest.writeString(priceDes);
        dest.writeString(promotionStr);
        // Booleans are written as one byte, 1 for true and 0 for false, which matches the
        // constructor's nonzero check.
        dest.writeByte((byte) (markingOff ? 1 : 0));
        dest.writeString(productUrl);
        dest.writeString(productPath);
        dest.writeString(coupon);
        dest.writeByte((byte) (isCps ? 1 : 0));
        dest.writeString(title);
        dest.writeInt(productBg);
    }

}
