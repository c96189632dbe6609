/*
 * Stand-in for Yoga's YogaNode (the flexbox engine), whose engine
 * is native code. The node keeps the style it is given, by Yoga's property names (an edge's value under the
 * property name followed by the edge).
 */
package com.facebook.yoga;

import java.util.HashMap;
import java.util.Map;

public class YogaNode {

    /**
     * The style is only kept: nothing here reads it back or lays anything out, and there is no
     * calculateLayout or layout getter as on Yoga's node.
     */
    private final Map<String, Object> style = new HashMap<>();

    public void setAlignContent(YogaAlign value) {
        style.put("alignContent", value);
    }

    public void setAlignItems(YogaAlign value) {
        style.put("alignItems", value);
    }

    public void setAlignSelf(YogaAlign value) {
        style.put("alignSelf", value);
    }

    public void setDirection(YogaDirection value) {
        style.put("direction", value);
    }

    public void setDisplay(YogaDisplay value) {
        style.put("display", value);
    }

    public void setFlexDirection(YogaFlexDirection value) {
        style.put("flexDirection", value);
    }

    public void setJustifyContent(YogaJustify value) {
        style.put("justifyContent", value);
    }

    public void setOverflow(YogaOverflow value) {
        style.put("overflow", value);
    }

    public void setPositionType(YogaPositionType value) {
        style.put("positionType", value);
    }

    public void setWrap(YogaWrap value) {
        style.put("wrap", value);
    }

    public void setAspectRatio(float value) {
        style.put("aspectRatio", value);
    }

    public void setFlex(float value) {
        style.put("flex", value);
    }

    public void setFlexBasis(float value) {
        style.put("flexBasis", value);
    }

    public void setFlexBasisPercent(float value) {
        style.put("flexBasisPercent", value);
    }

    public void setFlexGrow(float value) {
        style.put("flexGrow", value);
    }

    public void setFlexShrink(float value) {
        style.put("flexShrink", value);
    }

    public void setHeight(float value) {
        style.put("height", value);
    }

    public void setHeightPercent(float value) {
        style.put("heightPercent", value);
    }

    public void setMaxHeight(float value) {
        style.put("maxHeight", value);
    }

    public void setMaxHeightPercent(float value) {
        style.put("maxHeightPercent", value);
    }

    public void setMaxWidth(float value) {
        style.put("maxWidth", value);
    }

    public void setMaxWidthPercent(float value) {
        style.put("maxWidthPercent", value);
    }

    public void setMinHeight(float value) {
        style.put("minHeight", value);
    }

    public void setMinHeightPercent(float value) {
        style.put("minHeightPercent", value);
    }

    public void setMinWidth(float value) {
        style.put("minWidth", value);
    }

    public void setMinWidthPercent(float value) {
        style.put("minWidthPercent", value);
    }

    public void setWidth(float value) {
        style.put("width", value);
    }

    /**
     * A point and a percent value go under separate keys here, so both stay; in Yoga they set the
     * one width and the later call wins, as for each other such pair and for auto margins.
     */
    public void setWidthPercent(float value) {
        style.put("widthPercent", value);
    }

    public void setBorder(YogaEdge edge, float value) {
        style.put("border" + edge, value);
    }

    public void setMargin(YogaEdge edge, float value) {
        style.put("margin" + edge, value);
    }

    public void setMarginPercent(YogaEdge edge, float value) {
        style.put("marginPercent" + edge, value);
    }

    public void setPadding(YogaEdge edge, float value) {
        style.put("padding" + edge, value);
    }

    public void setPaddingPercent(YogaEdge edge, float value) {
        style.put("paddingPercent" + edge, value);
    }

    public void setPosition(YogaEdge edge, float value) {
        style.put("position" + edge, value);
    }

    public void setPositionPercent(YogaEdge edge, float value) {
        style.put("positionPercent" + edge, value);
    }

    public void setMarginAuto(YogaEdge edge) {
        style.put("marginAuto" + edge, Boolean.TRUE);
    }
}
