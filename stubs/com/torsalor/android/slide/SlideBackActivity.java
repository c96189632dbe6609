/*
 * Stand-in for com.torsalor.android.slide's swipe-back activity: the base of the app's activities. It sets up
 * the activity's ImmersionBar (mImmersionBar, through initImmersionBar(), which subclasses extend) when it is
 * created, colours the status bar (setGrayDarkStatusbar: light grey with a dark font, or the colour given; an
 * empty colour leaves it), closes the activity when it is swiped right from its left edge unless made
 * unslideable, and opens or closes the soft keyboard for a field (openPan, closePan).
 */
package com.torsalor.android.slide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;

public class SlideBackActivity extends AppCompatActivity {

    private static final String GRAY = "#f6f6f6";

    protected ImmersionBar mImmersionBar;
    private boolean slideable = true;
    private float downX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void setSlideable(boolean enable) {
        slideable = enable;
    }

    public void setGrayDarkStatusbar() {
        setGrayDarkStatusbar(GRAY, true);
    }

    public void setGrayDarkStatusbar(String color, boolean darkFont) {
        ImmersionBar bar = ImmersionBar.with(this);
        if (!TextUtils.isEmpty(color)) {
            bar.b(color);
        }
        bar.a(darkFont, 0f).init();
    }

    public void openPan(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closePan() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = slideable && ev.getX() < width / 20f ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downX >= 0 && ev.getX() - downX > width / 3f) {
                    downX = -1;
                    finish();
                    return true;
                }
                downX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
