/*
 * Pages through a task's images full screen. Each page is inflated once and cached in views, so
 * pages are reused rather than destroyed. Tapping a loaded image closes the activity, and a null
 * image list still gives one blank page.
 */
package com.nordarex.qipei.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader2;

import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.TaskDetailModel;

import java.util.List;

public class DetailTaskBigImgsAdapter extends PagerAdapter {

    private List<TaskDetailModel.ImgsBean> imgs;
    private BaseActivity activity;
    private View[] views;

    public DetailTaskBigImgsAdapter(BaseActivity activity, List<TaskDetailModel.ImgsBean> imgs) {
        this.imgs = imgs;
        this.activity = activity;
        // A single image or a missing list still needs one slot, so the array never has length
        // zero.
        if (imgs != null && imgs.size() > 1) {
            views = new View[imgs.size()];
        } else {
            views = new View[1];
        }
    }

    @Override
    public int getCount() {
        // A null list gives one blank page, while an empty list gives no pages.
        return imgs == null ? 1 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public synchronized Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (imgs != null && imgs.size() > 0) {
            view = views[position];
        } else {
            view = views[0];
        }

        // Only the first visit to a position inflates and binds; later visits reuse the cached
        // view.
        if (null == view) {
            try {
                view = LayoutInflater.from(activity).inflate(R.layout.activity_detail_task_bigimg_item, null);

                if (imgs != null && imgs.size() > 0) {
                    bindBigImg(imgs, position, view, false);
                } else {
                    bindBigImg(imgs, position, view, true);
                }
                views[position] = view;
            } catch (Exception e) {
                if (NetLog.enabled) {
                    e.printStackTrace();
                }
            }
        }

        // destroyItem never removes the view, so it is detached here before being added again,
        // because adding a view that still has a parent throws.
        container.removeView(view);
        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图缓存在views中，这里不移除
    }

    private void bindBigImg(List<TaskDetailModel.ImgsBean> imgs, int position, View view, boolean isReady) {
        ImageView defaultImg = view.findViewById(R.id.bigimg_iv);
        // When isReady is true, loading is skipped and the blank layout stays. Otherwise the image
        // loads with the app logo as placeholder.
        if (!isReady && imgs != null && position < imgs.size()) {
            // 加载图片，优先使用本地路径
            TaskDetailModel.ImgsBean img = imgs.get(position);
            String uri = TextUtils.isEmpty(img.getLocalPath()) ? img.getUrl() : img.getLocalPath();
            ImageLoader2.loadBase64(activity, uri, R.mipmap.app_logo, defaultImg);
            defaultImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

}
