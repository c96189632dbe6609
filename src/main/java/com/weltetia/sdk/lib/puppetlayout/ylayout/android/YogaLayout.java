/*
 * A FrameLayout that keeps one Yoga node for itself and one per child view. Child nodes are
 * created lazily by getYogaNodeForView and kept in childNodes. LayoutParams adds int-keyed sparse
 * arrays of numeric and string style attributes. Measuring and layout are inherited from
 * FrameLayout unchanged.
 */
package com.weltetia.sdk.lib.puppetlayout.ylayout.android;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaNode;

import java.util.HashMap;
import java.util.Map;

/**
 * A server-driven layout's container: it has a Yoga node and one for each child, which carry the flexbox style.
 * The flexbox engine is a stand-in that computes no layout, so the children are laid out as in a frame.
 */
public class YogaLayout extends FrameLayout {
    private final YogaNode yogaNode = new YogaNode();
    /**
     * Entries are only ever added. Nothing here removes a child's node when that child leaves the
     * layout.
     */
    private final Map<View, YogaNode> childNodes = new HashMap<>();

    /** A child's layout parameters, with the style attributes given to it. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public SparseArray<Float> numericAttributes = new SparseArray<>();
        public SparseArray<String> stringAttributes = new SparseArray<>();

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public YogaLayout(Context context) {
        super(context);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    /** The child's node, made when first asked for. */
    public YogaNode getYogaNodeForView(View view) {
        YogaNode node = childNodes.get(view);
        // The first call for a view makes its node; later calls return that same node object.
        if (node == null) {
            node = new YogaNode();
            childNodes.put(view, node);
        }
        return node;
    }
}
