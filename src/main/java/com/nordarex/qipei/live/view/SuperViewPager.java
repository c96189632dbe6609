/*
 * A ViewPager type used in layouts for the paging container under the tabs; it adds no behaviour.
 */
package com.nordarex.qipei.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页签下的翻页容器(布局里用的 ViewPager)
 */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
