/*
 * Reports a click on a list item, with the clicked view and its position.
 */
package com.brimero.library.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
