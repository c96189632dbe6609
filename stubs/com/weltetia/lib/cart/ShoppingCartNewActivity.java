/*
 * Stand-in for the platform's shopping cart screen (platform://shoppingcart, which the router's JDCartModule opens),
 * which is not in the tree and which no registry serves. It shows what it was opened with: a title and each extra as
 * "key: value".
 */
package com.weltetia.lib.cart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TreeSet;

public class ShoppingCartNewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                TextView line = new TextView(this);
                line.setText(key + ": " + extras.get(key));
                column.addView(line);
            }
        }
        setContentView(column);
    }
}
