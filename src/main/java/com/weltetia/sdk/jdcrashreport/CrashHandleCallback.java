/*
 * Host hook whose returned map becomes a Java crash's extraInfo and is merged into its feedback;
 * null adds nothing.
 */
package com.weltetia.sdk.jdcrashreport;

import java.util.LinkedHashMap;

/**
 * Lets the host app add its own fields to a crash report before it is sent.
 */
public interface CrashHandleCallback {
    LinkedHashMap<String, String> appendExtraData(String crashType, String crashStack);
}
