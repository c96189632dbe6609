/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): b.b is OnDismissListener's name in a ProGuard-shrunk
 * build; a(picker) is called when the picker closes, picked or cancelled.
 */
package com.bigkoo.pickerview.b;

public interface b {

    void a(Object picker);
}
