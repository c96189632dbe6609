/*
 * Parses eid server responses into an EidResult. isSuccess turns parse errors into false instead
 * of throwing them.
 */
package logo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the eid server's answers: {"code":0,"eid":"..."}.
 */
public class EidParser {

    public static EidResult parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        EidResult result = new EidResult();
        // A missing code gives -1, which isSuccess treats as failure. A missing eid gives "".
        result.code = json.optInt("code", -1);
        result.eid = json.optString("eid", "");
        return result;
    }

    public static boolean isSuccess(String response) {
        try {
            // Only code 0 counts as success; anything else, including -1, is a failure.
            return parse(response).code == 0;
        } catch (JSONException e) {
            AppLog.error("EidParser", e);
            return false;
        }
    }
}
