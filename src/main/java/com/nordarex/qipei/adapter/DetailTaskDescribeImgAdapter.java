/*
 * Shows the images that describe a task, loading each URL into its cell with the same placeholder
 * for loading and for failure. setData replaces the whole list and refreshes. A tap hands that
 * same list and the tapped position to the full-screen viewer.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.TaskDetailBigImgActivity;
import com.nordarex.qipei.bean.TaskDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The images that describe a task; a tap opens them full screen at that image.
 */
public class DetailTaskDescribeImgAdapter extends RecyclerView.Adapter<DetailTaskDescribeImgAdapter.ImgHolder> {

    private Activity activity;
    /**
     * Starts empty, so the list shows no cells before the first setData.
     */
    private List<TaskDetailModel.ImgsBean> imgs = new ArrayList<>();

    public DetailTaskDescribeImgAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<TaskDetailModel.ImgsBean> imgs) {
        // The caller's list is kept by reference, not copied, so it is the same list the viewer
        // later receives.
        this.imgs = imgs;
        notifyDataSetChanged();
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgHolder(LayoutInflater.from(activity).inflate(R.layout.detail_task_describe_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        ImageLoader2.loadUrl(activity, holder.imageView, imgs.get(position).getUrl(), R.drawable.placeholderid, R.drawable.placeholderid);
    }

    @Override
    public int getItemCount() {
        // setData may pass null, which is counted as no images.
        return imgs == null ? 0 : imgs.size();
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImgHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the viewer opens at the image the
                    // cell shows now, not the one it was first created for.
                    TaskDetailBigImgActivity.start(activity, imgs, getAdapterPosition());
                }
            });
        }
    }
}
