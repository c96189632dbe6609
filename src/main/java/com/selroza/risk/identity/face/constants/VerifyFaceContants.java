/*
 * Holds the log tag IdentityTracker writes its events under.
 */
package com.selroza.risk.identity.face.constants;

/**
 * Constants of the face check.
 */
public class VerifyFaceContants {
    public static final String LOG_TAG = "VerifyFace";
}
