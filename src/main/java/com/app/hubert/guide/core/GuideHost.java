/*
 * Draws each page as a full-window layer added to the activity's decor view. The layer has
 * see-through holes at the page's highlights, and the relative guides' views are added once it is
 * laid out. a() checks and raises a per-label show count in shared preferences, tells the
 * listener, attaches a headless lifecycle fragment and shows page 0. b() removes the current
 * layer, then either shows the page after current or tells the listener the guide is over. current
 * and layout are the shared state; layout is null between pages and while a page waits for its
 * highlights to come into view.
 */
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.app.hubert.guide.lifecycle.LifecycleListener;
import com.app.hubert.guide.lifecycle.ListenerFragment;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.app.hubert.guide.model.GuideBuilder;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.app.hubert.guide.util.GuideLogger;

import java.util.List;

/**
 * Shows the guide pages one after another as a dimmed layer over the activity's window, with a hole
 * at each highlight and each relative guide's view beside it. {@code a()} shows, {@code b()} removes
 * the current page and goes on to the next; the listener hears when the guide is shown and when the
 * last page is gone.
 */
public class GuideHost {

    /**
     * Preferences file holding one show count per label.
     */
    private static final String PREFS = "NewbieGuide";
    private static final String LISTENER_FRAGMENT_TAG = "listener_fragment";
    /**
     * Translucent black that dims everything outside the holes.
     */
    private static final int BACKGROUND = 0xb2000000;

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final com.app.hubert.guide.a.b listener;
    private final List<GuideBuilder> pages;
    private final SharedPreferences prefs;
    /**
     * Index of the page shown or awaited; -1 before the first.
     */
    private int current = -1;
    /**
     * The layer on screen, or null when there is none; a() and b() test it to avoid showing or
     * removing twice.
     */
    private GuideLayout layout;

    public GuideHost(Activity activity, String label, boolean alwaysShow,
                     com.app.hubert.guide.a.b listener, List<GuideBuilder> pages) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.listener = listener;
        this.pages = pages;
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Shows the first page, unless the guide was shown before and is not to be shown always.
     */
    public void a() {
        // Number of earlier shows; 0 when this label was never stored.
        int count = prefs.getInt(label, 0);
        if (!alwaysShow && count > 0) {
            GuideLogger.log("already shown: " + label);
            return;
        }
        // With no pages, or a page already on screen from an earlier a(), the method returns and
        // the count is not raised.
        if (pages.isEmpty() || layout != null) {
            return;
        }
        // The count is raised before the page is on screen, so a page that never comes into view
        // still counts as shown.
        prefs.edit().putInt(label, count + 1).apply();
        if (listener != null) {
            listener.a(this);
        }
        addListenerFragment();
        showPage(0);
    }

    /**
     * A headless fragment on the activity takes the guide away when the activity's views go.
     */
    private void addListenerFragment() {
        // Only onDestroyView acts; the other callbacks are empty.
        LifecycleListener lifecycleListener = new LifecycleListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroyView() {
                if (layout != null) {
                    // Making the last page current causes b() to end the guide and call the
                    // listener, instead of showing the next page.
                    current = pages.size() - 1;
                    b();
                }
            }

            @Override
            public void onDestroy() {
            }
        };
        if (activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            // Looked up by tag, so repeated guides on one activity share one fragment; its
            // listener is replaced each time, so only the newest guide is told.
            V4ListenerFragment fragment = (V4ListenerFragment) manager.findFragmentByTag(LISTENER_FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new V4ListenerFragment();
                // commitAllowingStateLoss lets the fragment be added even after the activity has
                // saved its state.
                manager.beginTransaction().add(fragment, LISTENER_FRAGMENT_TAG).commitAllowingStateLoss();
            }
            fragment.setListener(lifecycleListener);
        } else {
            android.app.FragmentManager manager = activity.getFragmentManager();
            ListenerFragment fragment = (ListenerFragment) manager.findFragmentByTag(LISTENER_FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new ListenerFragment();
                manager.beginTransaction().add(fragment, LISTENER_FRAGMENT_TAG).commitAllowingStateLoss();
            }
            fragment.setListener(lifecycleListener);
        }
    }

    /**
     * Removes the page on screen; shows the next page if there is one, else the guide ends.
     */
    public void b() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        // The parent check lets a layer that is no longer attached still be cleared.
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
        // From index 1 of three pages this shows index 2; from the last index the listener hears
        // the end instead.
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        } else if (listener != null) {
            listener.b(this);
        }
    }

    private void showPage(final int index) {
        // Set first, so b() and the destroy callback count from this page even while it waits to
        // come into view.
        current = index;
        GuideBuilder page = pages.get(index);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (!inView(page, decor)) {
            // A highlight on a page out of view (another tab of a pager): the page shows once the user brings it in.
            decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Checked again before every draw of the decor until the highlights are in
                    // view; returning true lets each frame draw normally.
                    if (inView(pages.get(index), decor)) {
                        // The listener is removed first so the page shows only once; the show is
                        // posted so the view tree is not changed during the pre-draw pass.
                        decor.getViewTreeObserver().removeOnPreDrawListener(this);
                        decor.post(new Runnable() {
                            @Override
                            public void run() {
                                showPage(index);
                            }
                        });
                    }
                    return true;
                }
            });
            return;
        }
        layout = new GuideLayout(activity, page);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Captured so the posted task can tell whether this layer was removed or replaced before
        // the task ran.
        final GuideLayout shown = layout;
        // The holes and the guides' margins need the views laid out.
        layout.post(new Runnable() {
            @Override
            public void run() {
                if (shown != layout) {
                    return;
                }
                for (RelativeGuide guide : shown.page.getRelativeGuides()) {
                    shown.addView(guide.createView(shown, GuideHost.this));
                }
                if (shown.page.getEnterAnimation() != null) {
                    shown.startAnimation(shown.page.getEnterAnimation());
                }
                // Redraws so the holes are cut at the now laid-out positions.
                shown.invalidate();
            }
        });
    }

    /** Whether every highlight of the page lies across the window (not beside it). */
    private static boolean inView(GuideBuilder page, ViewGroup decor) {
        // Only horizontal bounds are checked: a highlight on a neighbouring pager page has, say,
        // left -1080, or a right edge past the window width. A highlight that overflows only
        // vertically still counts as in view.
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(decor);
            if (rect.left < 0 || rect.right > decor.getWidth()) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        final GuideBuilder page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuideBuilder page) {
            super(context);
            this.page = page;
            // FrameLayout skips onDraw by default; this turns drawing on, so the dim layer and its
            // holes appear.
            setWillNotDraw(false);
            // Clickable, so the layer takes every touch and nothing under it reacts.
            setClickable(true);
            // A software layer gives this view its own bitmap, so the CLEAR paint erases only this
            // layer's dim colour and leaves holes onto the content beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The whole layer is filled first, then each highlight's shape is erased from it.
            canvas.drawColor(BACKGROUND);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        // The circle's radius is half the longer side, so a 120 by 80 rect gives
                        // 60 and the circle spills past the shorter sides.
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clear);
                        break;
                    // RECTANGLE, and any shape not handled above, cuts the plain rect.
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event is consumed; only the lifting of the finger is acted on, at its
            // position.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            // The first highlight that has a click listener and whose rect holds the tap takes it,
            // and the page is not dismissed then.
            for (HighLight highLight : page.getHighLights()) {
                HighlightOptions options = highLight.getOptions();
                if (options != null && options.clickListener != null
                        && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                    options.clickListener.onClick(this);
                    return true;
                }
            }
            // A tap outside every clickable highlight counts as a click on the layer.
            return performClick();
        }

        /** A tap beside the highlights (or a click of the layer) takes the page away when it dismisses itself. */
        @Override
        public boolean performClick() {
            // The super call runs the layer's own click listener and accessibility event before
            // the page may be dismissed.
            super.performClick();
            if (page.getAutoDismiss()) {
                b();
            }
            // Always reports the click as handled, whether or not the page went away.
            return true;
        }
    }
}
