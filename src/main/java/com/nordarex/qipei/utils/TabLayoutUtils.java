/*
 * Reaches into TabLayout's private tab strip by reflection and gives every tab an equal share of
 * the width, with the given left and right margins in dip.
 */
package com.nordarex.qipei.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {

  public static void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
    Class<?> tabLayoutClass = tabLayout.getClass();
    Field tabStrip = null;
    try {
      // getDeclaredField sees only fields declared on the exact runtime class, so for a subclass,
      // or when the field is absent, it fails and the method changes nothing.
      tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }

    if (null != tabStrip) {
      tabStrip.setAccessible(true);
    }

    LinearLayout llTab = null;
    try {
      llTab = (LinearLayout) (tabStrip != null ? tabStrip.get(tabLayout) : null);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // Dip values are converted with the system display metrics and cut down by the cast: at
    // density 2.625, 5 dip gives 13.125, which becomes 13 pixels.
    int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
    int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

    if (llTab != null && llTab.getChildCount() > 0) {
      for (int i = 0; i < llTab.getChildCount(); i++) {
        View child = llTab.getChildAt(i);
        child.setPadding(0, 0, 0, 0);
        // Width 0 with weight 1 splits the strip evenly among the tabs. These new params replace
        // the old ones, and the padding was zeroed, so only the margins space the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = left;
        params.rightMargin = right;
        child.setLayoutParams(params);

        child.invalidate();
      }
    }

  }

}
