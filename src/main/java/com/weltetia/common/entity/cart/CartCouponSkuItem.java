/*
 * Holds a coupon SKU item's p and s values as strings, created empty, from JSON, or from a Parcel.
 */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.framework.json.JDJSONObject;

public class CartCouponSkuItem implements Parcelable {
    public String p;//"p":"13.50"
    public String s;//"s":1991

    public CartCouponSkuItem(){

    }

    public CartCouponSkuItem(JDJSONObject json){
        if(json!=null){
            // The sample shows s as a number, yet it is read with optString and kept as a string.
            s = json.optString("s");
            p = json.optString("p");
        }
    }


    protected CartCouponSkuItem(Parcel in) {
        // Reads s then p, matching the order writeToParcel writes them; changing only one side
        // would swap the two values.
        s = in.readString();
        p = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(s);
        parcel.writeString(p);
    }

    /**
     * Lets Parcel recreate single items and arrays of them.
     */
    public static final Creator<CartCouponSkuItem> CREATOR = new Creator<CartCouponSkuItem>() {
        @Override
        public CartCouponSkuItem createFromParcel(Parcel in) {
            return new CartCouponSkuItem(in);
        }

        @Override
        public CartCouponSkuItem[] newArray(int size) {
            return new CartCouponSkuItem[size];
        }
    };
}
