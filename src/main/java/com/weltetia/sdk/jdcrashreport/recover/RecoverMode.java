/*
 * Three possible outcomes after a crash report; the default recover screen always picks RESTORE.
 */
package com.weltetia.sdk.jdcrashreport.recover;

/**
 * What the recover screen does after the report: nothing, start the launch activity again, or
 * restore the activity stack saved at the crash.
 */
public enum RecoverMode {
    NONE, RESTART, RESTORE
}
