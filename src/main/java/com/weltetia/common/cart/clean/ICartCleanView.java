/*
 * What the cart-clean presenter needs from its screen: a context, the root and list views, and
 * calls to show the titles, the list state, the selection count, toasts and the login screen.
 */
package com.weltetia.common.cart.clean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The cart-clean screen as its presenter drives it.
 */
public interface ICartCleanView {
    Context getCartCleanContext();

    /** The view the loading mark is shown in. */
    ViewGroup getRootView();

    RecyclerView getCartCleanRecyclerview();

    void updateTitle(String mainTitle, String subTitle);

    /** 0: the list with its buttons; 1: the failure state; 2: nothing to clean. */
    void updateBottomUIAndList(int state);

    void updateSelectProductNum(String text);

    void showToast(String text);

    void jumpToLogin();
}
