/*
 * Gathers an add's answer and its handling choices into public fields for the full-cart handler.
 * It has no logic, and every field starts null or false.
 */
package com.weltetia.common.entity.cart.methodEntity;

import com.weltetia.common.controller.ShoppingCartOpenController;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.frame.IMyActivity;

/**
 * An add's answer as the full-cart handler takes it: the screen, the answer, the source, which outcomes it
 * handles (success, full cart) and the product page's listener.
 */
public class CartAddFullEntity {
    public IMyActivity activity;
    public CartResponse cartResponse;
    public String source;
    public boolean isHandleSuccess;
    public boolean isHandleFull;
    public ShoppingCartOpenController.PDShoppingCartListener pdShoppingCartListener;
}
