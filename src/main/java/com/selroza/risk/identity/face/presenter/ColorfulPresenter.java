/*
 * Drives the colour run on the main thread. colorfulStart and colorfulTimerStart each open one
 * gate, and startIfReady begins only once both are open and no run is active. The run is a chain
 * of delayed posts on one Handler, one per colour plus a final finish, so stopColorful can cancel
 * everything with a single removeCallbacksAndMessages. colorfulMode is the only state read from
 * outside, through isColorfulMode.
 */
package com.selroza.risk.identity.face.presenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selroza.risk.identity.face.R;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.face.detector.FaceDetector;

/**
 * The colour check after a passed detection (facedazzle_flag): the screen shows a run of colours
 * while the camera keeps filming the lit face, with the progress ring following; at the end the
 * screen is told to go on. The run starts when both the screen asked for it and the intro animation
 * has ended.
 */
public class ColorfulPresenter implements MVPPresenter {

    public interface ColorfulView extends MVPView {
        void setActionViewText(int resId);

        void setActionViewColor(int color);

        void setMainLayoutBackgroundColor(int color);

        void setMainLayoutBackgroundResource(int resId);

        void setLottieLayoutVisibility(int visibility);

        void setBottomTvVisibility(int visibility);

        void setCountDownTimeTvVisibility(int visibility);

        void setFAQVisibility(int visibility);

        void faceActionAnimationChange(int faceAction);

        void circleProgressReset();

        void setGradientColors(int[] colors);

        void setColorfulCircleProgress(float progress);

        void colorfulProcessFinish();
    }

    private static final int ANIMATION_COLORFUL = 10000;
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private static final long COLOR_MILLIS = 400;

    private ColorfulView view;
    /**
     * Main-looper handler, so every posted step touches the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a read through isColorfulMode from another thread sees the latest run state.
     */
    private volatile boolean colorfulMode;
    private boolean startWanted;
    private boolean introEnded;

    public ColorfulPresenter(ColorfulView view, PolicyConfigForServer policyConfig) {
        this.view = view;
    }

    public void init(FaceDetector faceDetector, int cameraDegrees) {
    }

    /** Before the run: the colour animation and hint, without the other controls. */
    public void colorfulStartPre() {
        if (view == null) {
            return;
        }
        view.faceActionAnimationChange(ANIMATION_COLORFUL);
        view.setActionViewText(R.string.vf_colorful_hold);
        view.setBottomTvVisibility(View.GONE);
        view.setCountDownTimeTvVisibility(View.GONE);
        view.setFAQVisibility(View.GONE);
    }

    public void colorfulTimerStart() {
        introEnded = true;
        startIfReady();
    }

    public void colorfulStart() {
        startWanted = true;
        startIfReady();
    }

    private void startIfReady() {
        // colorfulMode blocks a second run while one is scheduled, so repeated calls don't queue
        // duplicate posts.
        if (!startWanted || !introEnded || colorfulMode || view == null) {
            return;
        }
        colorfulMode = true;
        view.setLottieLayoutVisibility(View.GONE);
        view.circleProgressReset();
        for (int i = 0; i < COLORS.length; i++) {
            final int index = i;
            // Colour i shows at i x 400 ms: 0, 400, 800 and 1200 ms for the four colours.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showColor(index);
                }
            }, i * COLOR_MILLIS);
        }
        // The finish comes at 4 x 400 = 1600 ms, one step after the last colour.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRun();
            }
        }, COLORS.length * COLOR_MILLIS);
    }

    private void showColor(int index) {
        if (view == null) {
            return;
        }
        view.setMainLayoutBackgroundColor(COLORS[index]);
        // The same colour is given twice, since CircleProgress ignores arrays of fewer than two
        // colours.
        view.setGradientColors(new int[]{COLORS[index], COLORS[index]});
        // Progress after colour i is (i+1)/4: 0.25, 0.5, 0.75, then 1.0.
        view.setColorfulCircleProgress((index + 1) / (float) COLORS.length);
    }

    private void finishRun() {
        // introEnded is not cleared, so a later colorfulStart begins a new run at once.
        colorfulMode = false;
        startWanted = false;
        if (view != null) {
            view.setMainLayoutBackgroundColor(Color.WHITE);
            view.setLottieLayoutVisibility(View.VISIBLE);
            view.colorfulProcessFinish();
        }
    }

    public boolean isColorfulMode() {
        return colorfulMode;
    }

    public void stopColorful() {
        // Dropping every pending post of this handler means no colour step or finish runs after a
        // stop.
        handler.removeCallbacksAndMessages(null);
        colorfulMode = false;
        startWanted = false;
    }

    /** Back to the state before the run, for another attempt. */
    public void reset() {
        stopColorful();
        if (view != null) {
            view.circleProgressReset();
            view.setMainLayoutBackgroundColor(Color.WHITE);
            view.setLottieLayoutVisibility(View.VISIBLE);
            view.setBottomTvVisibility(View.VISIBLE);
            view.setCountDownTimeTvVisibility(View.VISIBLE);
            view.setFAQVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStrart() {
    }

    @Override
    public void onStop() {
        stopColorful();
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps posted steps from reaching the screen after it is gone.
        stopColorful();
        view = null;
    }
}
