/*
 * A change operation fixed to action "3" that adds the given extension flags to the base params.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches lines to their best promotion: the cart's own extension flags for them are sent back as given.
 */
public class CartRequestOperateBestPromotion extends CartRequestOperate {
    private final JDJSONObject extFlag;

    public CartRequestOperateBestPromotion(JDJSONObject extFlag) {
        super("3");
        this.extFlag = extFlag;
    }

    @Override
    public JSONObject toParams() throws JSONException {
        JSONObject params = super.toParams();
        if (extFlag != null) {
            // The flags are copied by serializing the JD JSON object and parsing the text into an
            // org.json object, since the params are org.json; a null flag sends no "extFlag".
            params.put("extFlag", new JSONObject(extFlag.toJSONString()));
        }
        return params;
    }
}
