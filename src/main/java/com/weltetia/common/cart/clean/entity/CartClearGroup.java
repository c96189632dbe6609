/*
 * Parses one group object into its id, its name and a list of lines, each line tagged with the
 * group's id.
 */
package com.weltetia.common.cart.clean.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

/**
 * A group of lines offered for cleaning: {"groupId":"g1","groupName":"...","groupDetails":[{"itemType":1,"skuId":"100"},...]}.
 */
public class CartClearGroup {
    public String groupId;
    public String groupName;
    public ArrayList<CartClearDetail> groupDetails;

    static CartClearGroup parse(JDJSONObject json) {
        CartClearGroup group = new CartClearGroup();
        group.groupId = json.optString("groupId");
        group.groupName = json.optString("groupName");
        group.groupDetails = new ArrayList<>();
        JDJSONArray details = json.optJSONArray("groupDetails");
        // A missing groupDetails array leaves an empty list rather than null, and entries that are
        // not objects are skipped, so callers can iterate groupDetails without checks.
        for (int i = 0; details != null && i < details.size(); i++) {
            JDJSONObject detail = details.optJSONObject(i);
            if (detail != null) {
                group.groupDetails.add(CartClearDetail.parse(detail, group.groupId));
            }
        }
        return group;
    }
}
