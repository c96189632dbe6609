/*
 * Builds one ImageView per pager position from the list of ImageFolderBean and fills it with a
 * bitmap from ImageGridApter.decodeThumbnail. Each page is created when the pager asks for its
 * position and removed when the pager discards it, so only the pages the pager keeps alive hold
 * bitmaps.
 */
package com.brimero.library.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimero.library.PreviewImageActivity;
import com.brimero.library.bean.ImageFolderBean;

import java.util.List;

/**
 * One page per image; tapping a page shows or hides the preview's controls.
 */
public class PreviewAdapter extends PagerAdapter {

    private final PreviewImageActivity activity;
    /**
     * Read by position and size on every call and stored without copying, so a change to this list
     * needs notifyDataSetChanged on the adapter.
     */
    private final List<ImageFolderBean> images;

    public PreviewAdapter(PreviewImageActivity activity, List<ImageFolderBean> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The target size is the screen width in pixels, kept at least 1 so the decode never
        // receives zero.
        int size = Math.max(container.getResources().getDisplayMetrics().widthPixels, 1);
        page.setImageBitmap(ImageGridApter.decodeThumbnail(images.get(position).getPath(), size));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toggleControls();
            }
        });
        // Each page fills the pager, and the same view is returned as the key that destroyItem
        // later removes.
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
