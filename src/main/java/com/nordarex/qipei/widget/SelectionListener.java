/*
 * Callbacks for clearing a selection, selecting an item, and changing pages.
 */
package com.nordarex.qipei.widget;

public interface SelectionListener {
    void onSelectionCleared();
    void onItemSelected(int position, boolean isSelected);
    void onPageChanged(boolean canChecked, int checkedNumber);
}
