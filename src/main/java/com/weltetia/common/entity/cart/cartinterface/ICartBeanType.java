/*
 * Lets a cart list entry report its row type as one int.
 */
package com.weltetia.common.entity.cart.cartinterface;

/**
 * A cart list entry that tells its row type.
 */
public interface ICartBeanType {
    int getType();
}
