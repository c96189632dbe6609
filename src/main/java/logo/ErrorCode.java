/*
 * Lists the SDK's error statuses. Each constant also holds a suffix and a description that can be
 * changed, set by chained calls before a report and read back through getCustomCode and
 * getCustomDesc.
 */
package logo;

import android.util.Log;

/**
 * The SDK's error statuses. Each constant carries its code and a description; a report may add a
 * suffix to the code and its own description, which reset() clears again.
 */
public enum ErrorCode {
    UNKNOWN_ERROR("100", "unknown error"),
    RETRY_SUCCESS("101", "eid fetched on retry"),
    NO_CONNECT_ERROR("102", "no network connection"),
    TIMEOUT_ERROR("103", "request timed out"),
    JNI_LOAD_ERROR("104", "native library not loaded"),
    COLLECT_ERROR("105", "empty response"),
    FORMAT_ERROR("106", "bad eid"),
    STORE_ERROR("107", "eid not stored"),
    LOCAL_EID_ERROR("108", "bad local eid");

    private final String code;
    private final String desc;
    /**
     * Enum constants are shared across the whole process, so a suffix or description stays set
     * until the next reset. That is why callers chain reset() first, as HttpClient does.
     */
    private String suffix;
    private String customDesc;

    ErrorCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public ErrorCode reset() {
        suffix = null;
        customDesc = null;
        return this;
    }

    public ErrorCode withSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public ErrorCode setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
        return this;
    }

    /**
     * The stack trace takes the place of the built-in description, not added to it.
     */
    public ErrorCode withStackTrace(Throwable e) {
        return setCustomDesc(Log.getStackTraceString(e));
    }

    public String getCode() {
        return code;
    }

    /**
     * The code, followed by "_" and the suffix when one is set.
     */
    public String getCustomCode() {
        // Example: FORMAT_ERROR.withSuffix("2") gives "106_2", and with no suffix it gives "106".
        return suffix == null ? code : code + "_" + suffix;
    }

    public String getCustomDesc() {
        return customDesc == null ? desc : customDesc;
    }
}
