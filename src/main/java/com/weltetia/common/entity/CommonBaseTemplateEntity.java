/*
 * Builds a floor template entity from a JSON object. It copies the IDs and sort order, falls back
 * from bId to mId, and reads divider and background values from the "cf" object. It keeps the
 * "data" object, then passes the result of check() to addToFloor. check accepts an entry only if
 * it has data and a positive sortId, and for mId "bpConfig" it also needs a matching template.
 */
package com.weltetia.common.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.lib.puppetlayout.ylayout.PuppetManager;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

public class CommonBaseTemplateEntity extends BaseTemplateEntity {

    public Object otherData;
    private JDJSONObject cfJson;

    private static final String TAG = "CommonBaseTemplateEntit";

    public CommonBaseTemplateEntity() {
    }

    public CommonBaseTemplateEntity(JDJSONObject jsonObject){
        // A null jsonObject leaves every field at its default and skips addToFloor entirely.
        if (jsonObject != null) {
            this.mId = jsonObject.optString("mId");
            this.sortId = jsonObject.optInt("sortId");
            this.bId = jsonObject.optString("bId");
            this.refId = jsonObject.optString("refId");
            //bpId,块模板，请使用这里传递值	 bpJson里面的Id，请使用mId传递的值,两者是一致的.使用refId
            // obtain the unique code of floor,please use it with refId
            if (TextUtils.isEmpty(bId)) {
                // Example: an entry with mId "m1" and an empty or missing bId ends up with bId
                // "m1".
                bId = mId;
            }

            cfJson = jsonObject.optJSONObject("cf");
            if (cfJson != null) {
                divideLine = cfJson.optString("spl");
                backgroundColor = cfJson.optString("bgc");
            }

            mData = jsonObject.optJSONObject("data");
            // Must run after mData and sortId are assigned, because check() reads both.
            addToFloor(check());
        }
    }

    public CommonBaseTemplateEntity(String styleId,String styleVersion) {
        super(styleId,styleVersion);
    }


    public boolean check() {
        boolean result = true;
        // For "bpConfig" the template lookup uses styleId and styleVersion; a missing template
        // returns false before the data check. Example: data present but sortId 0 still gives
        // false on either branch.
        if("bpConfig".equals(mId)) {
            //样式bpConfig需确保模板有效，进行样式检测。
            result = PuppetManager.getInstance().hasTemplate(JdSdk.getInstance().getApplicationContext(), styleId, styleVersion);
            if(!result) {
                return false;
            }
            //对数据，排序ID进行有效性的判断。
            result =  mData != null && sortId > 0;
        } else {
            //不要对模板进行检测，只需要确保有数据，并且排序ID提供了即可。
            result =  mData != null && sortId > 0;
        }

        return result;
    }
}
