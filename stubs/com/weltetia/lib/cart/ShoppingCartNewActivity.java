/*
 * Stand-in for the platform's shopping cart screen (platform://shoppingcart, which the router's JDCartModule opens),
 * which is not in the tree and which no registry serves. Like the product detail stand-in, it shows what it was
 * opened with: a title and each extra as "key: value".
 */
package com.weltetia.lib.cart;

import android.os.Bundle;

import com.weltetia.lib.productdetail.ProductDetailActivity;

public class ShoppingCartNewActivity extends ProductDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
    }
}
