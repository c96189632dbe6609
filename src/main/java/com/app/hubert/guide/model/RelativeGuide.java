/*
 * Inflates a hint layout and places it beside a highlighted view. createView inflates the layout
 * with the root's context and gives subclasses the onInflate and onBind hooks. It then computes
 * gravity and margins from the highlight's rectangle and the chosen direction, offers them to
 * onPositioned, and adds them to the view's FrameLayout params. The highlight field must be set
 * before createView runs, because the margin computation reads it.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.GuideHost;
import com.app.hubert.guide.util.GuideLogger;

/**
 * 用于在高亮显示一个控件的同时，在旁边指引用户操作
 */
public class RelativeGuide {

    @LayoutRes
    public int layoutId;

    /**
     * Expected to be Gravity.LEFT, RIGHT, TOP or BOTTOM; any other value leaves every margin and
     * the gravity at zero.
     */
    public int direction;

    public int offset;

    public HighLight highLight;

    public RelativeGuide(@LayoutRes int layoutId, int direction, int offset) {
        this.layoutId = layoutId;
        this.direction = direction;
        this.offset = offset;
    }

    /**
     * 生成GuideView
     */
    public final View createView(ViewGroup rootView, GuideHost guideHost) {
        // attachToRoot is false, so the view is not added to rootView here; the root only supplies
        // the layout params.
        View view = LayoutInflater.from(rootView.getContext()).inflate(layoutId, rootView, false);

        //过时方法
        onInflate(view);

        //将GuideHost传递过去
        onBind(view, guideHost);

        // Requires rootView to produce FrameLayout params; otherwise this cast throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

        // 设置提示View的位置
        MarginInfo info = computeMargin(direction, rootView, view);
        GuideLogger.logInfo(info.toString());
        // Subclasses may adjust info here, because the values are applied only after this call
        // returns.
        onPositioned(info, rootView, view);

        params.gravity = info.gravity;
        // Margins are added on top of whatever the layout already declared rather than replacing
        // them.
        params.leftMargin += info.leftMargin;
        params.topMargin += info.topMargin;
        params.rightMargin += info.rightMargin;
        params.bottomMargin += info.bottomMargin;
        view.setLayoutParams(params);

        return view;
    }

    /**
     * 计算View的位置
     */
    private MarginInfo computeMargin(int direction, ViewGroup rootView, View view) {
        MarginInfo info = new MarginInfo();
        RectF rectF = highLight.getRectF(rootView);
        //根据指定的方向来偏移
        switch (direction) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT;
                // The hint is anchored to the right edge, so the right margin is the distance from
                // the highlight's left edge to the root's right edge, plus offset. For example,
                // root width 1080, rect.left 300 and offset 20 give 800, which ends the hint 20
                // pixels left of the highlight.
                info.rightMargin = (int) (rootView.getWidth() - rectF.left + offset);
                info.topMargin = (int) rectF.top;
                break;
            case Gravity.RIGHT:
                // Gravity stays 0, which keeps the view at the top-left; it starts offset pixels
                // past the highlight's right edge and aligns with its top.
                info.leftMargin = (int) (rectF.right + offset);
                info.topMargin = (int) rectF.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                // Bottom-anchored: root height 1920, rect.top 600 and offset 10 give a
                // bottomMargin of 1330, which places the hint's bottom 10 pixels above the
                // highlight.
                info.bottomMargin = (int) (rootView.getHeight() - rectF.top + offset);
                info.leftMargin = (int) rectF.left;
                break;
            case Gravity.BOTTOM:
                // Gravity stays 0, so the hint starts offset pixels below the highlight and aligns
                // with its left edge.
                info.topMargin = (int) (rectF.bottom + offset);
                info.leftMargin = (int) rectF.left;
                break;
        }
        return info;
    }

    /**
     * 位置确认完成后回调
     */
    protected void onPositioned(MarginInfo info, ViewGroup rootView, View view) {

    }

    /**
     * @deprecated use {@link RelativeGuide#onBind(View, GuideHost)} instead
     */
    @Deprecated
    protected void onInflate(View rootView) {

    }

    /**
     * 在计算位置之前进行的绑定
     */
    protected void onBind(View rootView, GuideHost guideHost) {

    }

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;

        @Override
        public String toString() {
            return "MarginInfo{" +
                    "leftMargin=" + leftMargin +
                    ", topMargin=" + topMargin +
                    ", rightMargin=" + rightMargin +
                    ", bottomMargin=" + bottomMargin +
                    ", gravity=" + gravity +
                    '}';
        }
    }
}
