/*
 * Immutable answer text plus a flag for cached answers; the JSON form is parsed through JDJSON
 * only when first asked for.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

/**
 * A gateway answer: its text and, for a JSON answer, the parsed object.
 */
public class HttpResponse {
    private final String string;
    private final boolean cache;
    private JDJSONObject fastJsonObject;

    public HttpResponse(String string, boolean cache) {
        this.string = string;
        this.cache = cache;
    }

    public String getString() {
        return string;
    }

    /** Whether the answer came from the cache rather than the server. */
    public boolean isCache() {
        return cache;
    }

    /** The answer as a JSON object, or null when it is not one. */
    public JDJSONObject getFastJsonObject() {
        // Parses at most once when parsing succeeds, then keeps the result. A null text or a parse
        // failure leaves the field null, so an answer that is not JSON is parsed again on every
        // call.
        if (fastJsonObject == null && string != null) {
            try {
                fastJsonObject = JDJSON.parseObject(string, JDJSONObject.class);
            } catch (RuntimeException e) {
                fastJsonObject = null;
            }
        }
        return fastJsonObject;
    }
}
