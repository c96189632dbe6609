/*
 * Parsed answer of the cart-clean requests: two titles and a list of groups, built by the
 * constructor from a JSON object. The JSON text is kept so the object can be written to a Parcel
 * as that one string and rebuilt by CREATOR through the same constructor, which parses everything
 * again.
 */
package com.weltetia.common.cart.clean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines the cart offers for cleaning: {"mainTitle":"...","subTitle":"...","clearCartInfo":[groups]}.
 * It travels in a parcel as its JSON text.
 */
public class CartClearResponse implements Parcelable {
    public String mainTitle;
    public String subTitle;
    public List<CartClearGroup> clearCartInfo;
    private final String json;

    public CartClearResponse(JDJSONObject json) {
        this.json = json.toJSONString();
        mainTitle = json.optString("mainTitle");
        subTitle = json.optString("subTitle");
        clearCartInfo = new ArrayList<>();
        JDJSONArray groups = json.optJSONArray("clearCartInfo");
        // A missing array gives an empty list, and entries that are not objects are skipped.
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JDJSONObject group = groups.optJSONObject(i);
            if (group != null) {
                clearCartInfo.add(CartClearGroup.parse(group));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text is written, so changes made to the public fields after construction
        // do not survive a trip through a parcel.
        dest.writeString(json);
    }

    public static final Creator<CartClearResponse> CREATOR = new Creator<CartClearResponse>() {
        @Override
        public CartClearResponse createFromParcel(Parcel source) {
            return new CartClearResponse(JDJSON.parseObject(source.readString(), JDJSONObject.class));
        }

        @Override
        public CartClearResponse[] newArray(int size) {
            return new CartClearResponse[size];
        }
    };
}
