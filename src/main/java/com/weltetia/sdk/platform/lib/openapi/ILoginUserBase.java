/*
 * Lets the host app report its login state and user name to the platform, and record when the
 * local cart was merged.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * The signed-in user as the platform libraries see it.
 */
public interface ILoginUserBase {
    boolean hasLogin();

    String getLoginUserName();

    /** Marks that the local cart was merged into the user's cart. */
    void setAlreadySyncCart(boolean alreadySyncCart);
}
