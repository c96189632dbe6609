/*
 * Feeds course rows to a list, each showing a thumbnail, the course name and an upload-time line.
 * Each holder's bind step chooses between two paths. If an image URL exists, it is loaded through
 * ImageLoader2, with the placeholder drawable passed for both fallback arguments. If there is no
 * URL, the placeholder is set directly. The upload-time text is cleared rather than left alone
 * when the value is empty, so a reused row never keeps another course's time.
 */
package com.nordarex.qipei.course.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.course.bean.CourseList;

import java.util.List;

public class CourseListAdapter extends BaseRecycleAdapter<CourseList.CourseListPageBean.CourseListBean> {
    public CourseListAdapter(Context context, List<CourseList.CourseListPageBean.CourseListBean> courseList) {
        super(context, courseList);
    }

    @Override
    public void a(List<CourseList.CourseListPageBean.CourseListBean> bList) {
        super.a(bList);
    }

    @Override
    public BaseCommonHolder<CourseList.CourseListPageBean.CourseListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3)
                .inflate(R.layout.item_course_list, parent, false));
    }

    public class MyViewHolder extends BaseCommonHolder<CourseList.CourseListPageBean.CourseListBean> {
        private ImageView coursePic;
        private TextView courseName;
        private TextView uploadTime;
        public MyViewHolder(View itemView) {
            super(itemView);
            coursePic = (ImageView) itemView.findViewById(R.id.iv_course_pic);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            uploadTime = (TextView) itemView.findViewById(R.id.tv_upload_time);
        }

        @Override
        public void a(CourseList.CourseListPageBean.CourseListBean item) {
            // A null or empty URL skips the loader and sets the placeholder directly, which also
            // replaces any image left from an earlier binding of this view.
            if(!TextUtils.isEmpty(item.getImgUrl())) {
                ImageLoader2.loadUrl(CourseListAdapter.this.b_3, coursePic, item.getImgUrl(), R.drawable.course_item_placeholder, R.drawable.course_item_placeholder);
            } else {
                coursePic.setImageResource(R.drawable.course_item_placeholder);
            }
            courseName.setText(item.getName());
            if(!TextUtils.isEmpty(item.getUploadTime())) {
                // The time is shown after a fixed label prefix, and a null or empty value blanks
                // the field instead.
                uploadTime.setText("上传时间："+ item.getUploadTime());
            } else {
                uploadTime.setText("");
            }

        }
    }
}
