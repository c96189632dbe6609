/*
 * Takes the photo list and the start index through the intent. A PagerAdapter builds one ImageView
 * per page on demand and removes it again when the pager drops that page.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader2;

import com.brimero.library.utils.ImageFileUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.PhotoBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the photos of an upload grid, opened at the tapped one; a photo shows its
 * local file when it has one, else its address.
 */
public class PreviewPhotoActivity extends BaseActivity {

    private List<PhotoBean> photos = new ArrayList<>();

    public static void start(Activity activity, List<PhotoBean> photos, int position) {
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        // Copied into an ArrayList because the extra has to be Serializable, which also requires
        // PhotoBean to be Serializable.
        intent.putExtra("photos", new ArrayList<>(photos));
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void initView() {
        setNavigationTitle("预览");
        Serializable extra = getIntent().getSerializableExtra("photos");
        // A missing extra, or one that is not a List, leaves the list empty, giving a pager with
        // no pages.
        if (extra instanceof List) {
            // Unchecked cast: the elements are used as PhotoBean without a per-item check.
            photos.addAll((List<PhotoBean>) extra);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PhotoBean photo = photos.get(position);
                // An empty or null file path falls back to the url; when both are set, the file
                // path wins.
                if (TextUtils.isEmpty(photo.getFilePath())) {
                    ImageLoader2.loadUrlDefault(PreviewPhotoActivity.this, imageView, photo.getUrl());
                } else {
                    // The file is turned into a Uri through ImageFileUtils before loading.
                    ImageLoader2.loadUri(PreviewPhotoActivity.this, imageView,
                            ImageFileUtils.getUri(PreviewPhotoActivity.this, new File(photo.getFilePath())));
                }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem added, so pages far from the
                // current one release their views.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index can apply. The default of 0 opens at the first photo,
        // and ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void initData() {
    }
}
