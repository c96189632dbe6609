/*
 * Lets the cart code ask the host app to open its cart screen; the host app implements both calls.
 */
package com.weltetia.common.utils;

import com.weltetia.common.frame.IMyActivity;

/**
 * What the host app does for the cart controller: open its cart screen.
 */
public interface ICommon {
    void goToShoppingCartPage(IMyActivity myActivity, boolean isFromAdd);

    /** Opens the cart as a screen of its own, from a product page. */
    void goToShoppingCartPageSingle(IMyActivity myActivity);
}
