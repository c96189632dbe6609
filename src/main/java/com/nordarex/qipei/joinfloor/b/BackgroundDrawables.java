/*
 * Builds a two-layer background: a light grey base drawable with a rectangle in the requested
 * colour drawn over it.
 */
package com.nordarex.qipei.joinfloor.b;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;
import com.weltetia.sdk.utils.DPIUtil;

public class BackgroundDrawables {

  /**
   * Twelve dp is converted to pixels once, at class load. Each array holds eight values, an x and
   * a y radius per corner, in the order top-left, top-right, bottom-right, bottom-left. So
   * BOTTOM_RADII rounds only the bottom corners and TOP_RADII only the top ones.
   */
  private final static int CORNER_RADIUS = DPIUtil.dip2px(12);
  private final static float ALL_RADII[] = { CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS};
  private final static float BOTTOM_RADII[] = { 0f, 0f, 0f, 0f, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS };
  private final static float TOP_RADII[] = { CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, 0, 0, 0, 0  };

  public static LayerDrawable createBackground(BaseTemplateEntity entity, int color) {
    GradientDrawable itemBg = new GradientDrawable();
    itemBg.setShape(GradientDrawable.RECTANGLE);
    itemBg.setColor(color);

    GradientDrawable sepLine = new GradientDrawable();
    sepLine.setShape(GradientDrawable.RECTANGLE);
    sepLine.setColor(Color.parseColor("#F7F7F7"));

    GradientDrawable[] gradientDrawables = new GradientDrawable[2];
    gradientDrawables[0]=sepLine;
    gradientDrawables[1]=itemBg;
    // Later layers draw on top and both fill the bounds, so the grey shows only where the item
    // colour is translucent.
    LayerDrawable layerDrawable = new LayerDrawable(gradientDrawables);

    return layerDrawable;
  }

}
