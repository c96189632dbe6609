/*
 * One method, called with the row's adapter position at tap time.
 */
package com.obsarix.bdcodehelper.adapter;

/**
 * Tap on a row of a list adapter, by its position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
