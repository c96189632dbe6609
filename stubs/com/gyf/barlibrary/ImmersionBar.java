/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), whose callers here use the names of a ProGuard-shrunk
 * build next to the real ones: a(activity) = with, b(colorRes)/b(String) = statusBarColor,
 * a(String) = navigationBarColor, a(dark, alpha) = statusBarDarkFont, b(boolean) = keyboardEnable,
 * a(g) = setOnKeyboardListener, a()/c() = init.
 * init() colours the activity's status and navigation bars, sets the status bar's dark font, and from then on
 * watches the window for the soft keyboard: it tells the keyboard listener when it shows or hides and, with
 * keyboardEnable, pads the content so the keyboard does not cover it.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, d> BARS = new WeakHashMap<>();

    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean darkFont;
    private boolean keyboardEnable;
    private g keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean keyboardShown;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        d bar = BARS.get(activity);
        if (bar == null) {
            bar = new d(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar a(Activity activity) {
        return with(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes, activity.getTheme());
        return this;
    }

    public ImmersionBar b(int colorRes) {
        return statusBarColor(colorRes);
    }

    public ImmersionBar b(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar a(String navigationColor) {
        navigationBarColor = Color.parseColor(navigationColor);
        return this;
    }

    public ImmersionBar a(boolean isDarkFont, float statusAlpha) {
        // statusAlpha is ignored; ImmersionBar uses it to dim the status bar where a dark font is
        // unsupported.
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar b(boolean enable) {
        return keyboardEnable(enable);
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public ImmersionBar a(g listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (keyboardWatcher == null) {
            keyboardWatcher = this::checkKeyboard;
            decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    public void a() {
        init();
    }

    public void c() {
        init();
    }

    private void checkKeyboard() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getHeight() - visible.bottom;
        boolean shown = height > decor.getHeight() / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        View content = activity.findViewById(android.R.id.content);
        if (keyboardEnable && content != null) {
            content.setPadding(0, 0, 0, shown ? height : 0);
        }
        if (keyboardListener != null) {
            keyboardListener.a(shown, shown ? height : 0);
        }
    }
}
