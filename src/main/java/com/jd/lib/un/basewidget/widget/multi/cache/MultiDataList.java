/*
 * ArrayList subclass exposing the protected removeRange with an inclusive end.
 */
package com.jd.lib.un.basewidget.widget.multi.cache;

import java.util.ArrayList;

/**
 * 按层次保存的数据列表
 */
public class MultiDataList<T> extends ArrayList<T> {

    /**
     * 移除 start 到 end（都包含）之间的数据
     */
    public void removeRanges(int start, int end) {
        // e.g. start 2, end 4 removes indexes 2, 3 and 4.
        removeRange(start, end + 1);
    }
}
