/*
 * Translates flexbox-style style entries, given as a name and a text value, into Yoga layout
 * settings on Android views. setupAttributes is the entry step: it resolves a name through the two
 * static tables to a styleable index and files the value in one of two SparseArrays, a float array
 * for plain numbers and enum codes and a string array for percent and "auto" values.
 * applyLayoutAttributes later walks both arrays and calls the matching YogaNode setter for each
 * index, running the float array first and the string array second. setYogaAttributes picks the
 * node to write to, either the view's own node when it is a YogaLayout or the node its YogaLayout
 * parent holds for it. In that second case it also stores the arrays on the view's LayoutParams
 * through putAttrsToParams.
 */
package com.weltetia.sdk.lib.puppetlayout.view.setter;

import android.util.SparseArray;
import android.view.View;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.weltetia.sdk.lib.puppetlayout.R;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.lib.puppetlayout.view.PuppetViewCreator;
import com.weltetia.sdk.lib.puppetlayout.ylayout.LayoutUtils;
import com.weltetia.sdk.lib.puppetlayout.ylayout.PuppetManager;
import com.weltetia.sdk.lib.puppetlayout.ylayout.android.YogaLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置YogaNode或LayoutParams
 */
public class YGSetter {
    /**
     * Maps every style name this class accepts to the styleable index that applyLayoutAttributes
     * switches on. setupAttributes ignores a name missing from both tables and stores nothing for
     * it.
     */
    private static Map<String, Integer> NUMERIC_ATTRIBUTES_MAP = new HashMap<>();
    /**
     * Lists only the names that may also take a percent, or "auto" for the margin names. It holds
     * no enum names and no flex, flexGrow, flexShrink, aspectRatio or border names, so a value
     * such as "50%" for those can never reach the string array.
     */
    private static Map<String, Integer> STRING_ATTRIBUTES_MAP = new HashMap<>();

    static {
        // Each name is put into one table or both, and both tables point at the same styleable
        // index. That shared index lets setupAttributes clear a string entry by looking up the
        // index in the string table.
        NUMERIC_ATTRIBUTES_MAP.put("alignContent", R.styleable.ylayout_yg2_alignContent);
        NUMERIC_ATTRIBUTES_MAP.put("alignItems", R.styleable.ylayout_yg2_alignItems);
        NUMERIC_ATTRIBUTES_MAP.put("alignSelf", R.styleable.ylayout_yg2_alignSelf);
        NUMERIC_ATTRIBUTES_MAP.put("aspectRatio", R.styleable.ylayout_yg2_aspectRatio);
        NUMERIC_ATTRIBUTES_MAP.put("borderLeftWidth", R.styleable.ylayout_yg2_borderLeft);
        NUMERIC_ATTRIBUTES_MAP.put("borderTopWidth", R.styleable.ylayout_yg2_borderTop);
        NUMERIC_ATTRIBUTES_MAP.put("borderRightWidth", R.styleable.ylayout_yg2_borderRight);
        NUMERIC_ATTRIBUTES_MAP.put("borderBottomWidth", R.styleable.ylayout_yg2_borderBottom);
        NUMERIC_ATTRIBUTES_MAP.put("borderStartWidth", R.styleable.ylayout_yg2_borderStart);
        NUMERIC_ATTRIBUTES_MAP.put("borderEndWidth", R.styleable.ylayout_yg2_borderEnd);
        NUMERIC_ATTRIBUTES_MAP.put("borderHorizontal", R.styleable.ylayout_yg2_borderHorizontal);
        NUMERIC_ATTRIBUTES_MAP.put("borderVertical", R.styleable.ylayout_yg2_borderVertical);
        NUMERIC_ATTRIBUTES_MAP.put("border", R.styleable.ylayout_yg2_borderAll);
        NUMERIC_ATTRIBUTES_MAP.put("direction", R.styleable.ylayout_yg2_direction);
        NUMERIC_ATTRIBUTES_MAP.put("display", R.styleable.ylayout_yg2_display);
        NUMERIC_ATTRIBUTES_MAP.put("flex", R.styleable.ylayout_yg2_flex);
        NUMERIC_ATTRIBUTES_MAP.put("flexBasis", R.styleable.ylayout_yg2_flexBasis);
        NUMERIC_ATTRIBUTES_MAP.put("flexDirection", R.styleable.ylayout_yg2_flexDirection);
        NUMERIC_ATTRIBUTES_MAP.put("flexGrow", R.styleable.ylayout_yg2_flexGrow);
        NUMERIC_ATTRIBUTES_MAP.put("flexShrink", R.styleable.ylayout_yg2_flexShrink);
        NUMERIC_ATTRIBUTES_MAP.put("height", R.styleable.ylayout_yg2_height);
        NUMERIC_ATTRIBUTES_MAP.put("marginLeft", R.styleable.ylayout_yg2_marginLeft);
        NUMERIC_ATTRIBUTES_MAP.put("justifyContent", R.styleable.ylayout_yg2_justifyContent);
        NUMERIC_ATTRIBUTES_MAP.put("marginTop", R.styleable.ylayout_yg2_marginTop);
        NUMERIC_ATTRIBUTES_MAP.put("marginRight", R.styleable.ylayout_yg2_marginRight);
        NUMERIC_ATTRIBUTES_MAP.put("marginBottom", R.styleable.ylayout_yg2_marginBottom);
        NUMERIC_ATTRIBUTES_MAP.put("marginStart", R.styleable.ylayout_yg2_marginStart);
        NUMERIC_ATTRIBUTES_MAP.put("marginEnd", R.styleable.ylayout_yg2_marginEnd);
        NUMERIC_ATTRIBUTES_MAP.put("marginHorizontal", R.styleable.ylayout_yg2_marginHorizontal);
        NUMERIC_ATTRIBUTES_MAP.put("marginVertical", R.styleable.ylayout_yg2_marginVertical);
        NUMERIC_ATTRIBUTES_MAP.put("margin", R.styleable.ylayout_yg2_marginAll);
        NUMERIC_ATTRIBUTES_MAP.put("maxHeight", R.styleable.ylayout_yg2_maxHeight);
        NUMERIC_ATTRIBUTES_MAP.put("maxWidth", R.styleable.ylayout_yg2_maxWidth);
        NUMERIC_ATTRIBUTES_MAP.put("minHeight", R.styleable.ylayout_yg2_minHeight);
        NUMERIC_ATTRIBUTES_MAP.put("minWidth", R.styleable.ylayout_yg2_minWidth);
        NUMERIC_ATTRIBUTES_MAP.put("overflow", R.styleable.ylayout_yg2_overflow);
        NUMERIC_ATTRIBUTES_MAP.put("paddingLeft", R.styleable.ylayout_yg2_paddingLeft);
        NUMERIC_ATTRIBUTES_MAP.put("paddingTop", R.styleable.ylayout_yg2_paddingTop);
        NUMERIC_ATTRIBUTES_MAP.put("paddingRight", R.styleable.ylayout_yg2_paddingRight);
        NUMERIC_ATTRIBUTES_MAP.put("paddingBottom", R.styleable.ylayout_yg2_paddingBottom);
        NUMERIC_ATTRIBUTES_MAP.put("paddingStart", R.styleable.ylayout_yg2_paddingStart);
        NUMERIC_ATTRIBUTES_MAP.put("paddingEnd", R.styleable.ylayout_yg2_paddingEnd);
        NUMERIC_ATTRIBUTES_MAP.put("paddingHorizontal", R.styleable.ylayout_yg2_paddingHorizontal);
        NUMERIC_ATTRIBUTES_MAP.put("paddingVertical", R.styleable.ylayout_yg2_paddingVertical);
        NUMERIC_ATTRIBUTES_MAP.put("padding", R.styleable.ylayout_yg2_paddingAll);
        NUMERIC_ATTRIBUTES_MAP.put("left", R.styleable.ylayout_yg2_positionLeft);
        NUMERIC_ATTRIBUTES_MAP.put("top", R.styleable.ylayout_yg2_positionTop);
        NUMERIC_ATTRIBUTES_MAP.put("right", R.styleable.ylayout_yg2_positionRight);
        NUMERIC_ATTRIBUTES_MAP.put("bottom", R.styleable.ylayout_yg2_positionBottom);
        NUMERIC_ATTRIBUTES_MAP.put("start", R.styleable.ylayout_yg2_positionStart);
        NUMERIC_ATTRIBUTES_MAP.put("end", R.styleable.ylayout_yg2_positionEnd);
        NUMERIC_ATTRIBUTES_MAP.put("positionHorizontal", R.styleable.ylayout_yg2_positionHorizontal);
        NUMERIC_ATTRIBUTES_MAP.put("positionVertical", R.styleable.ylayout_yg2_positionVertical);
        NUMERIC_ATTRIBUTES_MAP.put("positionAll", R.styleable.ylayout_yg2_positionAll);
        // "position" selects the position type enum. The offsets for all edges at once use the
        // separate name "positionAll".
        NUMERIC_ATTRIBUTES_MAP.put("position", R.styleable.ylayout_yg2_positionType);
        NUMERIC_ATTRIBUTES_MAP.put("width", R.styleable.ylayout_yg2_width);
        NUMERIC_ATTRIBUTES_MAP.put("flexWrap", R.styleable.ylayout_yg2_wrap);

        // The indices here repeat the ones in the numeric table on purpose, so a name keeps the
        // same array key whether its value ends up as a number or as text.
        STRING_ATTRIBUTES_MAP.put("flexBasis", R.styleable.ylayout_yg2_flexBasis);
        STRING_ATTRIBUTES_MAP.put("height", R.styleable.ylayout_yg2_height);
        STRING_ATTRIBUTES_MAP.put("marginLeft", R.styleable.ylayout_yg2_marginLeft);
        STRING_ATTRIBUTES_MAP.put("marginTop", R.styleable.ylayout_yg2_marginTop);
        STRING_ATTRIBUTES_MAP.put("marginRight", R.styleable.ylayout_yg2_marginRight);
        STRING_ATTRIBUTES_MAP.put("marginBottom", R.styleable.ylayout_yg2_marginBottom);
        STRING_ATTRIBUTES_MAP.put("marginStart", R.styleable.ylayout_yg2_marginStart);
        STRING_ATTRIBUTES_MAP.put("marginEnd", R.styleable.ylayout_yg2_marginEnd);
        STRING_ATTRIBUTES_MAP.put("marginHorizontal", R.styleable.ylayout_yg2_marginHorizontal);
        STRING_ATTRIBUTES_MAP.put("marginVertical", R.styleable.ylayout_yg2_marginVertical);
        STRING_ATTRIBUTES_MAP.put("margin", R.styleable.ylayout_yg2_marginAll);
        STRING_ATTRIBUTES_MAP.put("maxHeight", R.styleable.ylayout_yg2_maxHeight);
        STRING_ATTRIBUTES_MAP.put("maxWidth", R.styleable.ylayout_yg2_maxWidth);
        STRING_ATTRIBUTES_MAP.put("minHeight", R.styleable.ylayout_yg2_minHeight);
        STRING_ATTRIBUTES_MAP.put("minWidth", R.styleable.ylayout_yg2_minWidth);
        STRING_ATTRIBUTES_MAP.put("paddingLeft", R.styleable.ylayout_yg2_paddingLeft);
        STRING_ATTRIBUTES_MAP.put("paddingTop", R.styleable.ylayout_yg2_paddingTop);
        STRING_ATTRIBUTES_MAP.put("paddingRight", R.styleable.ylayout_yg2_paddingRight);
        STRING_ATTRIBUTES_MAP.put("paddingBottom", R.styleable.ylayout_yg2_paddingBottom);
        STRING_ATTRIBUTES_MAP.put("paddingStart", R.styleable.ylayout_yg2_paddingStart);
        STRING_ATTRIBUTES_MAP.put("paddingEnd", R.styleable.ylayout_yg2_paddingEnd);
        STRING_ATTRIBUTES_MAP.put("paddingHorizontal", R.styleable.ylayout_yg2_paddingHorizontal);
        STRING_ATTRIBUTES_MAP.put("paddingVertical", R.styleable.ylayout_yg2_paddingVertical);
        STRING_ATTRIBUTES_MAP.put("padding", R.styleable.ylayout_yg2_paddingAll);
        STRING_ATTRIBUTES_MAP.put("left", R.styleable.ylayout_yg2_positionLeft);
        STRING_ATTRIBUTES_MAP.put("top", R.styleable.ylayout_yg2_positionTop);
        STRING_ATTRIBUTES_MAP.put("right", R.styleable.ylayout_yg2_positionRight);
        STRING_ATTRIBUTES_MAP.put("bottom", R.styleable.ylayout_yg2_positionBottom);
        STRING_ATTRIBUTES_MAP.put("start", R.styleable.ylayout_yg2_positionStart);
        STRING_ATTRIBUTES_MAP.put("end", R.styleable.ylayout_yg2_positionEnd);
        STRING_ATTRIBUTES_MAP.put("positionHorizontal", R.styleable.ylayout_yg2_positionHorizontal);
        STRING_ATTRIBUTES_MAP.put("positionVertical", R.styleable.ylayout_yg2_positionVertical);
        STRING_ATTRIBUTES_MAP.put("positionAll", R.styleable.ylayout_yg2_positionAll);
        STRING_ATTRIBUTES_MAP.put("width", R.styleable.ylayout_yg2_width);

    }

    /**
     * 将属性应用到yogalayout
     * @param numericAttributes
     * @param stringAttributes
     * @param node
     * @param parent
     */
    public static void applyLayoutAttributes(SparseArray<Float> numericAttributes, SparseArray<String> stringAttributes, YogaNode node, View parent, boolean isMatchPatent) {
        // A null array is treated like an empty one, so the loop does nothing. SparseArray hands
        // back keys in ascending order, so the setters run in index order, not in the order the
        // attributes were set.
        for (int i = 0; numericAttributes != null && i < numericAttributes.size(); i++) {
            // 属性key
            int key = numericAttributes.keyAt(i);
            // Each value is already a resolved float. The conversion from dp or other units
            // happens earlier in setupAttributes, so here it is passed to Yoga unchanged.
            float value = numericAttributes.valueAt(i);
            // Enum attributes arrive as floats and are rounded before fromInt, so a code stored as
            // 2.0f or as 1.6f both select the constant for 2.
            if (key == R.styleable.ylayout_yg2_alignContent) {
                node.setAlignContent(YogaAlign.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_alignItems) {
                node.setAlignItems(YogaAlign.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_alignSelf) {
                node.setAlignSelf(YogaAlign.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_aspectRatio) {
                // Raw floats such as aspectRatio, flex, flexGrow and flexShrink go straight to
                // Yoga with no range check in this method.
                node.setAspectRatio(value);
            } else if (key == R.styleable.ylayout_yg2_borderLeft) {
                // Border widths exist only in numeric form. No string table entry exists for them,
                // so they cannot be percentages.
                node.setBorder(YogaEdge.LEFT, value);
            } else if (key == R.styleable.ylayout_yg2_borderTop) {
                node.setBorder(YogaEdge.TOP, value);
            } else if (key == R.styleable.ylayout_yg2_borderRight) {
                node.setBorder(YogaEdge.RIGHT, value);
            } else if (key == R.styleable.ylayout_yg2_borderBottom) {
                node.setBorder(YogaEdge.BOTTOM, value);
            } else if (key == R.styleable.ylayout_yg2_borderStart) {
                node.setBorder(YogaEdge.START, value);
            } else if (key == R.styleable.ylayout_yg2_borderEnd) {
                node.setBorder(YogaEdge.END, value);
            } else if (key == R.styleable.ylayout_yg2_borderHorizontal) {
                node.setBorder(YogaEdge.HORIZONTAL, value);
            } else if (key == R.styleable.ylayout_yg2_borderVertical) {
                node.setBorder(YogaEdge.VERTICAL, value);
            } else if (key == R.styleable.ylayout_yg2_borderAll) {
                // The single-edge, horizontal, vertical and all-edge variants each go to their own
                // YogaEdge. Yoga keeps them as separate values and does not write one over
                // another.
                node.setBorder(YogaEdge.ALL, value);
            } else if (key == R.styleable.ylayout_yg2_direction) {
                node.setDirection(YogaDirection.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_display) {
                node.setDisplay(YogaDisplay.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_flex) {
                node.setFlex(value);
            } else if (key == R.styleable.ylayout_yg2_flexBasis) {
                // A numeric flexBasis sets a point value. A "%" flexBasis is handled in the string
                // loop below.
                node.setFlexBasis(value);
            } else if (key == R.styleable.ylayout_yg2_flexDirection) {
                node.setFlexDirection(YogaFlexDirection.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_flexGrow) {
                node.setFlexGrow(value);
            } else if (key == R.styleable.ylayout_yg2_flexShrink) {
                node.setFlexShrink(value);
            } else if (key == R.styleable.ylayout_yg2_height) {
                node.setHeight(value);
                // When isMatchPatent is set, the numeric height is also reported to PuppetManager
                // for the parent view. A percent height in the string loop does not make this
                // call.
                if(isMatchPatent) {
                    PuppetManager.getInstance().setRootHeight(parent, value);
                }
            } else if (key == R.styleable.ylayout_yg2_marginLeft) {
                node.setMargin(YogaEdge.LEFT, value);
            } else if (key == R.styleable.ylayout_yg2_justifyContent) {
                node.setJustifyContent(YogaJustify.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_marginTop) {
                node.setMargin(YogaEdge.TOP, value);
            } else if (key == R.styleable.ylayout_yg2_marginRight) {
                node.setMargin(YogaEdge.RIGHT, value);
            } else if (key == R.styleable.ylayout_yg2_marginBottom) {
                node.setMargin(YogaEdge.BOTTOM, value);
            } else if (key == R.styleable.ylayout_yg2_marginStart) {
                node.setMargin(YogaEdge.START, value);
            } else if (key == R.styleable.ylayout_yg2_marginEnd) {
                node.setMargin(YogaEdge.END, value);
            } else if (key == R.styleable.ylayout_yg2_marginHorizontal) {
                node.setMargin(YogaEdge.HORIZONTAL, value);
            } else if (key == R.styleable.ylayout_yg2_marginVertical) {
                node.setMargin(YogaEdge.VERTICAL, value);
            } else if (key == R.styleable.ylayout_yg2_marginAll) {
                node.setMargin(YogaEdge.ALL, value);
            } else if (key == R.styleable.ylayout_yg2_maxHeight) {
                node.setMaxHeight(value);
            } else if (key == R.styleable.ylayout_yg2_maxWidth) {
                node.setMaxWidth(value);
            } else if (key == R.styleable.ylayout_yg2_minHeight) {
                node.setMinHeight(value);
            } else if (key == R.styleable.ylayout_yg2_minWidth) {
                node.setMinWidth(value);
            } else if (key == R.styleable.ylayout_yg2_overflow) {
                node.setOverflow(YogaOverflow.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_paddingLeft) {
                node.setPadding(YogaEdge.LEFT, value);
            } else if (key == R.styleable.ylayout_yg2_paddingTop) {
                node.setPadding(YogaEdge.TOP, value);
            } else if (key == R.styleable.ylayout_yg2_paddingRight) {
                node.setPadding(YogaEdge.RIGHT, value);
            } else if (key == R.styleable.ylayout_yg2_paddingBottom) {
                node.setPadding(YogaEdge.BOTTOM, value);
            } else if (key == R.styleable.ylayout_yg2_paddingStart) {
                node.setPadding(YogaEdge.START, value);
            } else if (key == R.styleable.ylayout_yg2_paddingEnd) {
                node.setPadding(YogaEdge.END, value);
            } else if (key == R.styleable.ylayout_yg2_paddingHorizontal) {
                node.setPadding(YogaEdge.HORIZONTAL, value);
            } else if (key == R.styleable.ylayout_yg2_paddingVertical) {
                node.setPadding(YogaEdge.VERTICAL, value);
            } else if (key == R.styleable.ylayout_yg2_paddingAll) {
                node.setPadding(YogaEdge.ALL, value);
            } else if (key == R.styleable.ylayout_yg2_positionLeft) {
                node.setPosition(YogaEdge.LEFT, value);
            } else if (key == R.styleable.ylayout_yg2_positionTop) {
                node.setPosition(YogaEdge.TOP, value);
            } else if (key == R.styleable.ylayout_yg2_positionRight) {
                node.setPosition(YogaEdge.RIGHT, value);
            } else if (key == R.styleable.ylayout_yg2_positionBottom) {
                node.setPosition(YogaEdge.BOTTOM, value);
            } else if (key == R.styleable.ylayout_yg2_positionStart) {
                node.setPosition(YogaEdge.START, value);
            } else if (key == R.styleable.ylayout_yg2_positionEnd) {
                node.setPosition(YogaEdge.END, value);
            } else if (key == R.styleable.ylayout_yg2_positionHorizontal) {
                node.setPosition(YogaEdge.HORIZONTAL, value);
            } else if (key == R.styleable.ylayout_yg2_positionVertical) {
                node.setPosition(YogaEdge.VERTICAL, value);
            } else if (key == R.styleable.ylayout_yg2_positionAll) {
                node.setPosition(YogaEdge.ALL, value);
            } else if (key == R.styleable.ylayout_yg2_positionType) {
                // The "position" name ends up here as an enum code, not as an offset.
                node.setPositionType(YogaPositionType.fromInt(Math.round(value)));
            } else if (key == R.styleable.ylayout_yg2_width) {
                node.setWidth(value);
                // The width counterpart of the height rule above: only a numeric width is reported
                // to PuppetManager, and only when isMatchPatent is true.
                if(isMatchPatent) {
                    PuppetManager.getInstance().setRootWidth(parent, value);
                }
            } else if (key == R.styleable.ylayout_yg2_wrap) {
                node.setWrap(YogaWrap.fromInt(Math.round(value)));
            }
        }
        // The string loop runs after the numeric loop on purpose. If an index has both a number
        // and a percent, the percent setter runs last and wins. For example, width 100 set before
        // "50%" leaves the node at 50 percent.
        for (int i = 0; stringAttributes != null && i < stringAttributes.size(); i++) {
            // auto或百分比的属性
            int key = stringAttributes.keyAt(i);
            // Values here come from setupAttributes, so each one is "auto" or a "%" string whose
            // number part has already parsed. A null value would throw on the next line.
            String value = stringAttributes.valueAt(i);
            // Only the margin indices have an auto setter in this branch, so "auto" stored for any
            // other index leaves the node unchanged.
            if (value.equals("auto")) {
                if (key == R.styleable.ylayout_yg2_marginLeft) {
                    node.setMarginAuto(YogaEdge.LEFT);
                } else if (key == R.styleable.ylayout_yg2_marginTop) {
                    node.setMarginAuto(YogaEdge.TOP);
                } else if (key == R.styleable.ylayout_yg2_marginRight) {
                    node.setMarginAuto(YogaEdge.RIGHT);
                } else if (key == R.styleable.ylayout_yg2_marginBottom) {
                    node.setMarginAuto(YogaEdge.BOTTOM);
                } else if (key == R.styleable.ylayout_yg2_marginStart) {
                    node.setMarginAuto(YogaEdge.START);
                } else if (key == R.styleable.ylayout_yg2_marginEnd) {
                    node.setMarginAuto(YogaEdge.END);
                } else if (key == R.styleable.ylayout_yg2_marginHorizontal) {
                    node.setMarginAuto(YogaEdge.HORIZONTAL);
                } else if (key == R.styleable.ylayout_yg2_marginVertical) {
                    node.setMarginAuto(YogaEdge.VERTICAL);
                } else if (key == R.styleable.ylayout_yg2_marginAll) {
                    node.setMarginAuto(YogaEdge.ALL);
                }
            }

            // "auto" does not end in "%", so after the branch above it skips the percent handling
            // through this continue.
            if (!value.endsWith("%")) {
                continue;
            }
            // Removes the trailing "%" and parses the rest. For example, "37.5%" gives 37.5f,
            // which Yoga reads as a percentage, not a fraction. A number part that does not parse
            // throws NumberFormatException out of this method.
            float percent = Float.parseFloat(value.substring(0, value.length() - 1));
            // This chain covers the same indices as the string table. An index missing from the
            // chain is skipped with no error.
            if (key == R.styleable.ylayout_yg2_flexBasis) {
                node.setFlexBasisPercent(percent);
            } else if (key == R.styleable.ylayout_yg2_height) {
                node.setHeightPercent(percent);
            } else if (key == R.styleable.ylayout_yg2_marginLeft) {
                node.setMarginPercent(YogaEdge.LEFT, percent);
            } else if (key == R.styleable.ylayout_yg2_marginTop) {
                node.setMarginPercent(YogaEdge.TOP, percent);
            } else if (key == R.styleable.ylayout_yg2_marginRight) {
                node.setMarginPercent(YogaEdge.RIGHT, percent);
            } else if (key == R.styleable.ylayout_yg2_marginBottom) {
                node.setMarginPercent(YogaEdge.BOTTOM, percent);
            } else if (key == R.styleable.ylayout_yg2_marginStart) {
                node.setMarginPercent(YogaEdge.START, percent);
            } else if (key == R.styleable.ylayout_yg2_marginEnd) {
                node.setMarginPercent(YogaEdge.END, percent);
            } else if (key == R.styleable.ylayout_yg2_marginHorizontal) {
                node.setMarginPercent(YogaEdge.HORIZONTAL, percent);
            } else if (key == R.styleable.ylayout_yg2_marginVertical) {
                node.setMarginPercent(YogaEdge.VERTICAL, percent);
            } else if (key == R.styleable.ylayout_yg2_marginAll) {
                node.setMarginPercent(YogaEdge.ALL, percent);
            } else if (key == R.styleable.ylayout_yg2_maxHeight) {
                node.setMaxHeightPercent(percent);
            } else if (key == R.styleable.ylayout_yg2_maxWidth) {
                node.setMaxWidthPercent(percent);
            } else if (key == R.styleable.ylayout_yg2_minHeight) {
                node.setMinHeightPercent(percent);
            } else if (key == R.styleable.ylayout_yg2_minWidth) {
                node.setMinWidthPercent(percent);
            } else if (key == R.styleable.ylayout_yg2_paddingLeft) {
                node.setPaddingPercent(YogaEdge.LEFT, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingTop) {
                node.setPaddingPercent(YogaEdge.TOP, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingRight) {
                node.setPaddingPercent(YogaEdge.RIGHT, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingBottom) {
                node.setPaddingPercent(YogaEdge.BOTTOM, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingStart) {
                node.setPaddingPercent(YogaEdge.START, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingEnd) {
                node.setPaddingPercent(YogaEdge.END, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingHorizontal) {
                node.setPaddingPercent(YogaEdge.HORIZONTAL, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingVertical) {
                node.setPaddingPercent(YogaEdge.VERTICAL, percent);
            } else if (key == R.styleable.ylayout_yg2_paddingAll) {
                node.setPaddingPercent(YogaEdge.ALL, percent);
            } else if (key == R.styleable.ylayout_yg2_positionLeft) {
                node.setPositionPercent(YogaEdge.LEFT, percent);
            } else if (key == R.styleable.ylayout_yg2_positionTop) {
                node.setPositionPercent(YogaEdge.TOP, percent);
            } else if (key == R.styleable.ylayout_yg2_positionRight) {
                node.setPositionPercent(YogaEdge.RIGHT, percent);
            } else if (key == R.styleable.ylayout_yg2_positionBottom) {
                node.setPositionPercent(YogaEdge.BOTTOM, percent);
            } else if (key == R.styleable.ylayout_yg2_positionStart) {
                node.setPositionPercent(YogaEdge.START, percent);
            } else if (key == R.styleable.ylayout_yg2_positionEnd) {
                node.setPositionPercent(YogaEdge.END, percent);
            } else if (key == R.styleable.ylayout_yg2_positionHorizontal) {
                node.setPositionPercent(YogaEdge.HORIZONTAL, percent);
            } else if (key == R.styleable.ylayout_yg2_positionVertical) {
                node.setPositionPercent(YogaEdge.VERTICAL, percent);
            } else if (key == R.styleable.ylayout_yg2_positionAll) {
                node.setPositionPercent(YogaEdge.ALL, percent);
            } else if (key == R.styleable.ylayout_yg2_width) {
                // As with height, a percent width only sets the node and does not call
                // PuppetManager, even when isMatchPatent is true.
                node.setWidthPercent(percent);
            }
        }
    }

    /**
     * 更新yoga的layoutparams
     *
     * @param params
     * @param numericAttributes
     * @param stringAttributes
     */
    public void putAttrsToParams(YogaLayout.LayoutParams params, SparseArray<Float> numericAttributes,
                                 SparseArray<String> stringAttributes) {
        // A null or empty array leaves whatever array params already held, so the method can add
        // attributes but never clear them. The assignment stores the caller's SparseArray itself,
        // so later changes to that array show up through params.
        if (numericAttributes != null && numericAttributes.size() > 0) {
            params.numericAttributes = numericAttributes;
        }

        // Same rule for the string array: it is only replaced when the new one has entries.
        if (stringAttributes != null && stringAttributes.size() > 0) {
            params.stringAttributes = stringAttributes;
        }
    }

    /**
     * Converts one name/value pair and writes it into at most one of the two arrays, which must be
     * non-null. Names found in neither table are ignored. Numeric entries are stored under the
     * index from NUMERIC_ATTRIBUTES_MAP and string entries under the index from
     * STRING_ATTRIBUTES_MAP.
     */
    public static void setupAttributes(String key, String value, SparseArray<Float> numericAttributes, SparseArray<String> stringAttributes) {
        // Stays false when the percent text fails to parse, so the same value then gets a second
        // chance in the numeric branch.
        boolean stringAttrSet = false;
        // For example, key "width" with "50%", or key "margin" with "auto", is stored as text. Key
        // "flexGrow" with "50%" skips this branch because flexGrow is not in the string table.
        if (STRING_ATTRIBUTES_MAP.containsKey(key) && (value.endsWith("%") || value.equals("auto"))) {
            // 设置比例或auto
            boolean set = true;
            // The parse only checks the text. Its result is thrown away and the raw string is
            // stored, and applyLayoutAttributes parses it again.
            try {
                if(value.endsWith("%")) {
                    Float.parseFloat(value.substring(0, value.length() - 1));
                }
            } catch (NumberFormatException e) {
                // An invalid percent such as "x%" is not stored here. The stack trace is printed
                // only when OKLog.D is set.
                set = false;
                if(OKLog.D) {
                    e.printStackTrace();
                }
            }

            if(set) {
                // SparseArray.put replaces any earlier text for the same index, so "50%" followed
                // by "auto" on a margin leaves "auto". A numeric entry already stored under this
                // index is kept and is not removed here.
                stringAttributes.put(STRING_ATTRIBUTES_MAP.get(key), value);
                stringAttrSet = true;
            }

        }

        // Runs only when the string branch stored nothing, so one call writes to at most one
        // array. Storing a number removes any earlier percent or auto entry for the same key, so
        // setting "width" to "50%" and later to "100" leaves the 100 in effect.
        if (!stringAttrSet && NUMERIC_ATTRIBUTES_MAP.containsKey(key)) {
            // 设置的是px, dp
            boolean set = true;
            // Starts at 0 but is only stored when set is still true, so this default is never
            // written on a failed conversion.
            float resValue = 0;
            try {
                // LayoutUtils.getValue is asked first for a name-specific result. A return of -1
                // is what sends the value through the fallback below.
                resValue = LayoutUtils.getValue(key, value);
                if (resValue == -1) {
                    if (LayoutUtils.canUnitDp(key)) {
                        // For names that can take dp, the literal "0" is fixed at 0 without
                        // calling getDpValue. Other text such as "0.0" still goes through
                        // getDpValue.
                        if ("0".equals(value)){
                            resValue = 0;
                        }else {
                            resValue = LayoutUtils.getDpValue(value);
                        }
                    } else {
                        // Names that cannot take dp need plain numeric text. For example,
                        // Float.valueOf("1.5") gives 1.5f, while "abc" throws
                        // NumberFormatException, which the catch below handles.
                        resValue = Float.valueOf(value);
                    }
                }
            } catch (Exception e) {
                // Any exception from the conversion leaves both arrays as they were, so a bad
                // value does not remove an earlier good one.
                set = false;
                if(OKLog.D) {
                    e.printStackTrace();
                }
            }

            if(set) {
                // Replaces any earlier number for this index, so the last valid value set for a
                // name is the one used.
                numericAttributes.put(NUMERIC_ATTRIBUTES_MAP.get(key), resValue);
                if (STRING_ATTRIBUTES_MAP.containsKey(key)) {
                    // SparseArray.remove does nothing when the index has no text entry, so no
                    // check is needed before calling it.
                    stringAttributes.remove(STRING_ATTRIBUTES_MAP.get(key));
                }
            }

        }
    }

    /**
     * 使用yg尺寸设置元素大小
     *
     * @param creator
     * @param numericAttributes
     * @param stringAttributes
     */
    public void setYogaAttributes(PuppetViewCreator creator, SparseArray<Float> numericAttributes, SparseArray<String> stringAttributes) {
        // Returns early with no effect when the creator has no view yet, so the attributes are
        // neither applied nor stored on the params.
        View view = creator.getView();
        if(view == null) {
            return;
        }
        // A view that is itself a YogaLayout is styled through its own node. Its LayoutParams are
        // not touched in this branch.
        if (view instanceof YogaLayout) {
            // A null node skips the apply step silently.
            YogaNode node = ((YogaLayout) view).getYogaNode();
            if(node != null) {
                // isMatchPatent is passed as false in both branches, so this path never reports
                // width or height to PuppetManager.
                applyLayoutAttributes(numericAttributes, stringAttributes, node, view, false);
            }
        } else if (view.getParent() != null && view.getParent() instanceof YogaLayout) {
            // The parent returns the node for this particular child, which may be null, and that
            // case is checked below.
            YogaNode node = ((YogaLayout) view.getParent()).getYogaNodeForView(view);
            // The cast assumes the child's LayoutParams were made by the YogaLayout parent.
            YogaLayout.LayoutParams params = (YogaLayout.LayoutParams) view.getLayoutParams();
            if(node != null && params != null) {
                // Stores the arrays on the params before applying them, so the params hold the
                // same attribute arrays that were written into the node.
                putAttrsToParams(params, numericAttributes, stringAttributes);
                // Writes the same arrays into the child's node at once, so the result does not
                // depend on the params being read again.
                applyLayoutAttributes(numericAttributes, stringAttributes, node, view, false);
            }
        }
    }
}
