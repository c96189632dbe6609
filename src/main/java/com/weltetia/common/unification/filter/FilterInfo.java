/*
 * Plain public fields with no logic, which callers read and write directly.
 */
package com.weltetia.common.unification.filter;

import android.graphics.Bitmap;

/**
 * One filter in the filter list: its name, its preview picture (none yet: null) and whether it is the chosen one.
 */
public class FilterInfo {
    public String name;
    public Bitmap bitmap;
    public boolean isSelect;
}
