/*
 * A horizontal LinearLayout of TextView tags built in code, where a child's index is the tag's
 * index. The style setters affect only tags added afterwards, because addTag reads them when it
 * creates each tag. A click recolours the clicked tag as selected and reports its index, but only
 * while a listener is set. removeTag and updateTag address tags by the same child index.
 */
package com.jd.lib.un.basewidget.widget.multi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多分类的Tag布局：每一层一个Tag，当前层用选中颜色
 */
public class MultiTagLayout extends LinearLayout {

    /**
     * In pixels; 0 keeps the TextView's default size.
     */
    private int mTextSize;
    private int mSelectedTextColor = 0xFFFF0000;
    private int mNormalTextColor = 0xFF000000;
    private OnTagClickListener tagClickListener;

    public MultiTagLayout(Context context) {
        this(context, null);
    }

    public MultiTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Applies only to tags added after this call; existing tags keep their size.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
    }

    public void setTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void addTag(String text) {
        final TextView tag = new TextView(getContext());
        // 12 dp in pixels on every side; e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding, padding, padding);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        if (mTextSize > 0) {
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        tag.setTextColor(mNormalTextColor);
        tag.setText(text);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so the index stays right after earlier tags are
                // removed.
                int index = indexOfChild(v);
                // Without a listener the click does nothing, not even the recolouring.
                if (tagClickListener != null && index >= 0) {
                    changeTagState(index);
                    tagClickListener.onTagClick(index, v);
                }
            }
        });
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateTag(int index, String text) {
        View view = getTagView(index);
        // Out-of-range indexes give null from getTagView and are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 移除 start 到 end（都包含）的Tag
     */
    public void removeTag(int start, int end) {
        // Inclusive range: start 1 and end 3 remove three tags; start must be a valid child index.
        removeViews(start, end - start + 1);
    }

    /**
     * 第 position 个Tag用选中颜色，其余用普通颜色
     */
    public void changeTagState(int position) {
        // Non-TextView children are left unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(i == position ? mSelectedTextColor : mNormalTextColor);
            }
        }
    }

    /**
     * Counts all children, which are all tags as long as only addTag adds views.
     */
    public int getTagSize() {
        return getChildCount();
    }

    /**
     * @return 第 index 个Tag，没有时为null
     */
    public View getTagView(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /**
     * @return Tag的位置，不在布局中时为-1
     */
    public int findTagViewIndex(View view) {
        return view == null ? -1 : indexOfChild(view);
    }

    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            // Detaches each tag's click listener, so later clicks do nothing; the views stay in
            // the layout.
            getChildAt(i).setOnClickListener(null);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int index, View view);
    }
}
