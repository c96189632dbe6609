/*
 * FrameLayout that shows one image child, either a plain ImageView or a SimpleDraweeView, picked
 * by the shared UnImageLoader's isImageView flag. The child is created in the constructors and
 * re-checked on attach and whenever layout params are set, and it receives this view's width and
 * height. Every public call reads the flag again and routes to the matching child. URL strings go
 * through UnImageLoader.displayImage, while resource ids are set on the child directly.
 * setCustomView swaps the image child out for any other view.
 */
package com.jd.lib.un.basewidget.widget.image;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView、ImageView统一
 */
public class UnNetImageView extends FrameLayout {

    /**
     * Created lazily by addImageView and reused afterwards, so switching modes never builds a
     * second instance.
     */
    private ImageView  imageView;
    private SimpleDraweeView simpleDraweeView;
    /**
     * Only set by setCustomView and only read by getCustomView.
     */
    private View customView;

    public UnNetImageView(Context context) {
        super(context);
        initView();
    }

    public UnNetImageView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnNetImageView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UnNetImageView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    //初始化
    private void initView() {
        // The mode is read here at construction, but the other members read it again on every
        // call, so they follow whatever mode is current at that moment.
        boolean isImageView = UnImageLoader.getUnImageLoader().isImageView();
        if(isImageView) {
            addImageView();
        } else {
            addSimpleDraweeView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the sync again on attach, because the params may not have existed when the
        // constructor ran.
        updateLayoutParams();
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        updateLayoutParams();
    }

    /**
     * Ensures the child for the current mode exists, then copies this view's size onto it. For
     * example, params of 200x100 on this view give the child width 200 and height 100.
     */
    private void updateLayoutParams() {
        View view;
        boolean isImageView = UnImageLoader.getUnImageLoader().isImageView();
        if(isImageView) {
            if(imageView == null) {
                addImageView();
            }
            view = imageView;
        } else {
            if(simpleDraweeView == null) {
                addSimpleDraweeView();
            }
            view = simpleDraweeView;
        }
        android.view.ViewGroup.LayoutParams myParams = getLayoutParams();
        // If this view has no params yet, nothing is copied, and a later attach or setLayoutParams
        // call retries.
        if (myParams != null) {
            android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                view.setLayoutParams(new LayoutParams(myParams.width, myParams.height));
                return;
            }
            // Reassigns only when the width or height differs, which avoids a needless
            // setLayoutParams call on the child.
            if (myParams.width != layoutParams.width || myParams.height != layoutParams.height) {
                layoutParams.width = myParams.width;
                layoutParams.height = myParams.height;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置缩放类型
     */
    public void setScaleType (ImageView.ScaleType scaleType) {
        if(UnImageLoader.getUnImageLoader().isImageView()) {
            imageView.setScaleType(scaleType);
        } else {
            // In drawee mode the scale type is applied only when imageType is 3; otherwise the
            // call has no effect.
            if(UnImageLoader.getUnImageLoader().imageType == 3) {
                simpleDraweeView.setScaleType(scaleType);
            }
        }
    }

    /**
     * 设置 自定义view
     */
    public void setCustomView (View view) {
        customView = view;
        // Clears the image child so only the custom view is shown. Any later addImageView or
        // addSimpleDraweeView call removes it again.
        removeAllViews();
        addView(customView);
    }

    public View getCustomView() {
        return customView;
    }

    //add 图片
    private void addImageView() {
        if(imageView == null) {
            imageView = new ImageView(getContext());
        }
        // removeAllViews drops a custom view or the other image child, so only this child remains.
        removeAllViews();
        addView(imageView);
    }

    //add simpleDrawee
    private void addSimpleDraweeView() {
        if(simpleDraweeView == null) {
            simpleDraweeView = new SimpleDraweeView(getContext());
        }
        removeAllViews();
        addView(simpleDraweeView);
    }

    /**
     * 设置图片
     */
    public void setImage (String url) {
        if(UnImageLoader.getUnImageLoader().isImageView()) {
            UnImageLoader.getUnImageLoader().displayImage(getContext(), imageView, url);
        } else {
            UnImageLoader.getUnImageLoader().displayImage(getContext(), simpleDraweeView, url);
        }
    }

    /**
     * 设置图片
     */
    public void setImage (int resId) {
        if(UnImageLoader.getUnImageLoader().isImageView()) {
            imageView.setImageResource(resId);
        } else {
            simpleDraweeView.setImageResource(resId);
        }

    }

    /**
     * Returns the child for the current mode. If the mode changed after construction and no layout
     * update has run since, this can be null.
     */
    public View getOriginView () {
        if(UnImageLoader.getUnImageLoader().isImageView()) {
            return imageView;
        } else {
            return simpleDraweeView;
        }
    }
}
