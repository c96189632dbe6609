/*
 * Stateless helpers: one builds the form text, the other parses the answer.
 */
package jd.wjlogin_sdk.telecom.http;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the telecom service's form parameters and reads its JSON answers. */
public final class TelecomDataHelper {
    private TelecomDataHelper() {
    }

    /** The form: the app's access code for the service, the client kind, format and time. */
    public static String buildParams(String accessCode) {
        // The code is added as it is, without URL-encoding, and timeStamp is the current time in
        // milliseconds.
        return "accessCode=" + accessCode + "&clientType=android&format=json&timeStamp=" + System.currentTimeMillis();
    }

    /** The answer as JSON, or null when it is none. */
    public static JSONObject parseResponse(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
