/*
 * One stateless formatting method.
 */
package jd.wjlogin_sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the SDK's log. */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** The object as indented text. */
    public static String format(JSONObject json) throws JSONException {
        // toString(2) puts each member on its own line, indented two spaces per nesting level.
        return json.toString(2);
    }
}
