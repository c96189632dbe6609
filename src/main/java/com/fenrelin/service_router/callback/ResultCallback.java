package com.fenrelin.service_router.callback;

import org.json.JSONObject;

/**
 * Receives a result as a JSON object.
 */
public interface ResultCallback {
    /**
     * Called with the result as a single JSON object; the fields it holds are set by the caller.
     */
    void onResult(JSONObject jsonObject);
}
