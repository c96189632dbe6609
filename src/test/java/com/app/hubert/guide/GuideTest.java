/*
 * Shows the guide overlay under Robolectric and checks it. A 200x100 target is highlighted with a
 * guide placed below it, and the host is shown. The test finds the overlay as the decor view's
 * last child and checks the guide's margin. It then taps inside the target and expects the overlay
 * detached and both callbacks fired in order.
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.GuideHost;
import com.app.hubert.guide.model.GuideBuilder;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** The overlay shows a guide below the highlighted view; a tap on the view removes it. */
    @Test
    public void overlayShowsGuideAndTapOnHighlightRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View target = new View(activity);
        content.addView(target, new FrameLayout.LayoutParams(200, 100, Gravity.TOP));
        activity.setContentView(content);
        final List<String> events = new ArrayList<>();
        // The one-slot array lets the click lambda reach the host before it is assigned, because a
        // plain local variable could not be captured while still unassigned.
        final GuideHost[] host = new GuideHost[1];

        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(android.R.layout.simple_list_item_1, Gravity.BOTTOM, 10))
                .setClickListener(v -> host[0].b()).build();
        host[0] = a_2.a(activity).a("t").a(true).a(new com.app.hubert.guide.a.b() {
            @Override
            public void a(GuideHost controller) {
                events.add("shown");
            }

            @Override
            public void b(GuideHost controller) {
                events.add("removed");
            }
        }).a(GuideBuilder.create().addHighLight(target, options)).a();
        host[0].a();
        // Draining the main looper runs any work posted while showing, before the decor view is
        // inspected.
        ShadowLooper.idleMainLooper();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        View guide = overlay.getChildAt(0);
        int[] t = new int[2];
        int[] o = new int[2];
        target.getLocationInWindow(t);
        overlay.getLocationInWindow(o);
        // The expected margin is the target's top relative to the overlay, plus its 100 px height,
        // plus the guide's 10 px offset. With both views at the same window top, that is 0 + 100 +
        // 10 = 110.
        assertEquals(t[1] - o[1] + 100 + 10, ((FrameLayout.LayoutParams) guide.getLayoutParams()).topMargin);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 5 px inside the target's top-left corner, given in overlay coordinates,
        // acts as the tap on the highlight.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, t[0] - o[0] + 5, t[1] - o[1] + 5, 0));
        // A result of -1 means the overlay is no longer a child of the decor view.
        assertEquals(-1, decor.indexOfChild(overlay));
        assertEquals("[shown, removed]", events.toString());
    }
}
