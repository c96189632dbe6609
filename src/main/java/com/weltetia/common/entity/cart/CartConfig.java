/*
 * Holds the cart's otcAuthUrl, read from JSON or rebuilt from a Parcel so it can pass between
 * Android components.
 */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.framework.json.JDJSONObject;

/**
 * 购物车配置项
 */
public class CartConfig implements Parcelable {

    //无处方类商品进行中申请处方的H5页面地址
    public String otcAuthUrl;

    public CartConfig(JDJSONObject json) {
        // A null json leaves otcAuthUrl null.
        if (json != null) {
            otcAuthUrl = json.optString("otcAuthUrl");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.otcAuthUrl);
    }

    protected CartConfig(Parcel in) {
        // Must read in the same order writeToParcel writes.
        this.otcAuthUrl = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor and to size
     * arrays.
     */
    public static final Creator<CartConfig> CREATOR = new Creator<CartConfig>() {
        @Override
        public CartConfig createFromParcel(Parcel source) {
            return new CartConfig(source);
        }

        @Override
        public CartConfig[] newArray(int size) {
            return new CartConfig[size];
        }
    };
}
