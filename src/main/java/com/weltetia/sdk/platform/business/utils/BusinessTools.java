/*
 * Turns the floors' colour and font settings into Android text styles and drawables. The store
 * font is loaded once from assets and then shared. Colour lists become a two-state drawable or
 * colour list whose pressed entry comes first. A colour text that can't be parsed makes the whole
 * drawable null rather than half-built.
 */
package com.weltetia.sdk.platform.business.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.weltetia.sdk.platform.utils.PlatformTools;

/**
 * Text and colour helpers of the business floors.
 */
public class BusinessTools {
    private static final String STORE_FONT = "fonts/JDzh.ttf";
    /**
     * Loaded on first use and kept for the life of the process.
     */
    private static Typeface storeFont;

    /** Bold or plain, in the store's number font or the default one. */
    public static void setTextBold(TextView textView, boolean bold, boolean jdFont) {
        Typeface face = jdFont ? getStoreFont(textView.getContext()) : Typeface.DEFAULT;
        textView.setTypeface(face, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Synchronized so that two threads asking at once load the asset only once.
     */
    private static synchronized Typeface getStoreFont(Context context) {
        if (storeFont == null) {
            storeFont = Typeface.createFromAsset(context.getAssets(), STORE_FONT);
        }
        return storeFont;
    }

    /** A text colour that is pressedColor while pressed and normalColor otherwise. */
    public static ColorStateList createColorStateList(int pressedColor, int normalColor) {
        // The pressed set comes first because a colour state list takes the first set that
        // matches; the empty set matches every state and must stay last.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedColor, normalColor});
    }

    /**
     * A background of left-to-right gradients of comma-separated colours: colors (else defColors), and
     * pressColors (else defPressColors) while pressed; null when a colour can't be read.
     */
    public static Drawable getColorDrawable(String colors, String defColors, String pressColors, String defPressColors) {
        // Example: colors "" with defColors "#FF0000,#0000FF" gives a red-to-blue gradient; an
        // empty or unreadable list on either side returns null.
        GradientDrawable normal = gradient(TextUtils.isEmpty(colors) ? defColors : colors);
        GradientDrawable pressed = gradient(TextUtils.isEmpty(pressColors) ? defPressColors : pressColors);
        if (normal == null || pressed == null) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is added before the catch-all empty state; in the other order the pressed
        // gradient would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private static GradientDrawable gradient(String colors) {
        if (TextUtils.isEmpty(colors)) {
            return null;
        }
        String[] names = colors.split(",");
        // There are at least two slots because a gradient needs two colours; a single colour is
        // copied into the second slot below, which gives a flat fill.
        int[] values = new int[Math.max(2, names.length)];
        try {
            for (int i = 0; i < names.length; i++) {
                // Trimmed so that lists written as "#FF0000, #0000FF" still parse; an empty item,
                // as in "#FF0000,,#0000FF", fails parsing and returns null.
                values[i] = Color.parseColor(names[i].trim());
            }
        } catch (IllegalArgumentException e) {
            PlatformTools.catchException(e);
            return null;
        }
        if (names.length == 1) {
            values[1] = values[0];
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, values);
    }
}
