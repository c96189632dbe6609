/*
 * Shows task images full screen in a swipeable pager with a "current/total" label. Callers pass
 * either a list of ImgsBean (type 2) or a list of URL strings with a type, and initData turns both
 * into one ImgsBean list. Type 1 wraps each string as an uploaded image, and any other type copies
 * the beans except those at uploadStatus 4. The pager then opens at the requested position taken
 * modulo the list size, and a page listener keeps the label in sync.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DetailTaskBigImgsAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.TaskDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailBigImgActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<TaskDetailModel.ImgsBean> imgList;
    private TextView positionTv;
    /**
     * Always sends type 2, so initData reads the extra as ImgsBean objects. The list is attached
     * only if it is Serializable; otherwise "imgUrls" is absent.
     */
    public static void start(Activity activity, List<TaskDetailModel.ImgsBean> urls, int position) {
        Intent starter = new Intent(activity, TaskDetailBigImgActivity.class);
        if (urls instanceof Serializable) {//在此处进行转型将其传过去
            starter.putExtra("imgUrls", (Serializable) urls);
        }
        starter.putExtra("position", position);
        starter.putExtra("type", 2);
        activity.startActivity(starter);
    }

    /**
     * The caller's type picks the parsing in initData: 1 means URL strings, anything else means
     * ImgsBean objects.
     */
    public static void start(Activity activity, List<String> urls, int position, int type) {
        Intent starter = new Intent(activity, TaskDetailBigImgActivity.class);
        if (urls instanceof Serializable) {//在此处进行转型将其传过去
            starter.putExtra("imgUrls", (Serializable) urls);
        }

        starter.putExtra("position", position);
        starter.putExtra("type", type);
        activity.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_detail_task_bigimg;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        positionTv = (TextView) findViewById(R.id.task_img_position_tv);
        viewPager = (ViewPager) findViewById(R.id.task_bigimg_vp);
    }

    @Override
    protected void initData() {
        imgList = new ArrayList<>();//将数据转化成自己的bean
        Intent intent = getIntent();
        // Both extras default to -1 when missing.
        int position = intent.getIntExtra("position", -1);
        int type = intent.getIntExtra("type", -1);
        if (type == 1) {
            List<String> urls = (List<String>) intent.getSerializableExtra("imgUrls");
            for (int j = 0; j < urls.size(); j++) {
                TaskDetailModel.ImgsBean imgsBean = new TaskDetailModel.ImgsBean();
                imgsBean.setUrl(urls.get(j));
                imgsBean.setUploadStatus(1);
                imgList.add(imgsBean);
            }
        } else {
            List<TaskDetailModel.ImgsBean> urls = (List<TaskDetailModel.ImgsBean>) intent.getSerializableExtra("imgUrls");
            if (urls != null) {
                for (TaskDetailModel.ImgsBean model : urls) {
                    // Beans at uploadStatus 4 are left out of the pager.
                    if (model.getUploadStatus() != 4) {
                        imgList.add(model);
                    }
                }
            }
        }
        if (null != imgList && imgList.size() > 0) {
            DetailTaskBigImgsAdapter myPagerAdpter = new DetailTaskBigImgsAdapter(this, imgList);
            viewPager.setAdapter(myPagerAdpter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page positions are 0-based; the label shows them 1-based.
                    if (position >= 0) {
                        updatePosition(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //跳转到对应position
            if (position != 0) {
                updatePosition(position % imgList.size());
                viewPager.setCurrentItem(position % imgList.size());
            } else {
                positionTv.setText("1" + "/" + imgList.size());
            }
            viewPager.setVisibility(View.VISIBLE);
            // Keeps one page on each side of the current page in memory.
            viewPager.setOffscreenPageLimit(1);
        } else {
            //否则viewPager不可见
            viewPager.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Converts a 0-based page to the 1-based label. Only -1 takes the first branch, and it shows
     * the total, for example "5/5".
     */
    private void updatePosition(int position) {

        int displayPos;
        if ((position + 1) == 0) {
            displayPos = imgList.size();
        } else {
            displayPos = position + 1;
        }
        positionTv.setText(displayPos + "/" + imgList.size());

    }

}
