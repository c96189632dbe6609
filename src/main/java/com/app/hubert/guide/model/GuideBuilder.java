/*
 * Collects the shared settings for one guide page: style, enter and exit animations, offsets, a
 * location and an ordered list of highlighted views. Callers chain addHighLight calls, then
 * consumers read the result through the getters. getRelativeGuides walks the highlights to gather
 * each attached relative guide, and addHighLightWithShape has already linked each of those back to
 * its highlight.
 */
package com.app.hubert.guide.model;

import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.style.GuideStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于配置一些通用的参数
 */
public class GuideBuilder {
    private GuideStyle style;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private int offsetX;
    private int offsetY;
    private int[] location;
    /**
     * Insertion order is kept, and getHighLights hands out this same list rather than a copy.
     */
    private List<HighLight> highLights = new ArrayList<>();
    /**
     * Defaults to true, and nothing in this class changes it.
     */
    private boolean autoDismiss = true;

    public static GuideBuilder create() {
        return new GuideBuilder();
    }

    public GuideBuilder addHighLight(View view, HighlightOptions options) {
        // Shortcut that uses a rectangular cut-out with zero expansion and zero corner radius.
        return addHighLightWithShape(view, HighLight.Shape.RECTANGLE, 0, 0, options);
    }

    /**
     * 添加一个需要高亮显示的View
     *
     * @param view    高亮显示的view
     * @param shape   镂空部分的形状
     * @param offset  高亮view扩大的范围
     * @param radius  镂空形状的圆角半径
     * @param options 设置高亮显示的View的一些数据
     * @return builder用于链式调用
     */
    public GuideBuilder addHighLightWithShape(View view, HighLight.Shape shape, int offset, int radius, HighlightOptions options) {
        HighlightView highLight = new HighlightView(view, shape, offset, radius);
        // Links the relative guide back to its highlight, because RelativeGuide.computeMargin
        // reads the highlight's rectangle. Options may be null and are stored as given.
        if (null != options && null != options.relativeGuide) {
            options.relativeGuide.highLight = highLight;
        }
        highLight.setOptions(options);
        highLights.add(highLight);
        return this;
    }

    public boolean getAutoDismiss() {
        return autoDismiss;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int[] getLocation() {
        return location;
    }

    public GuideStyle getStyle() {
        return style;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    /**
     * Builds a fresh list on each call and skips highlights that have no options or no relative
     * guide; order follows the highlight list.
     */
    public List<RelativeGuide> getRelativeGuides() {
        List<RelativeGuide> relativeGuides = new ArrayList<>();
        for (HighLight highLight : highLights) {
            HighlightOptions options = highLight.getOptions();
            if (null != options && null != options.relativeGuide) {
                relativeGuides.add(options.relativeGuide);
            }
        }
        return relativeGuides;
    }
}
