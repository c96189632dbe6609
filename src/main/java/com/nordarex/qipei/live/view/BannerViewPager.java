/*
 * A ViewPager type used in layouts for the carousel banner at the top of a live tab; it adds no
 * behaviour.
 */
package com.nordarex.qipei.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 直播页签顶部的轮播横幅(布局里用的 ViewPager)
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
