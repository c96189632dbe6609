/*
 * Keeps its own copy of a task's hand-in images, together with an editable flag that setData
 * derives from the task status. addImages appends picked images up to the limit and starts an
 * upload for each. The upload callbacks change the image's state on the shared bean and then
 * refresh the list. Every add, remove or reset goes through changed(), which refreshes and posts
 * the new count. getUrls gives only the images that finished uploading, so a screen that reads it
 * while uploads run gets fewer addresses than images shown.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PhotosSelectorActivity;
import com.nordarex.qipei.activity.TaskDetailBigImgActivity;
import com.nordarex.qipei.bean.TaskDetailModel;
import com.nordarex.qipei.upload.ImageUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * The images a task's executor hands in, at most five, each uploaded as it is added (upload state
 * 1 uploaded, 2 uploading, 3 failed: a tap on its text retries). While the task may still be
 * handed in (not passed, status 1, nor refused, status 2) the last cell adds images through the
 * photo picker (REQUEST_CODE) and each image can be removed; every change posts the image count
 * to the handler (arg1 1, arg2 the count).
 */
public class DetailTaskImgsAdapter extends RecyclerView.Adapter<DetailTaskImgsAdapter.ImgHolder> {

    /**
     * The picker is started with this code, so the result that brings picked images back arrives
     * under it.
     */
    public static final int REQUEST_CODE = 1001;
    private static final int MAX_COUNT = 5;
    private static final int TYPE_IMG = 0;
    private static final int TYPE_ADD = 1;

    private Activity activity;
    private Handler handler;
    private List<TaskDetailModel.ImgsBean> imgs = new ArrayList<>();
    private boolean editable;

    public DetailTaskImgsAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The images are copied into this adapter's own list, so later adds and removes never touch
     * the caller's list. Status 1 or 2 locks editing; any other value, for example 0, allows it.
     */
    public void setData(List<TaskDetailModel.ImgsBean> imgs, int status) {
        this.imgs.clear();
        if (imgs != null) {
            this.imgs.addAll(imgs);
        }
        editable = status != 1 && status != 2;
        changed();
    }

    /**
     * Adds the picked images (state 2) up to the limit and uploads each.
     */
    public void addImages(List<TaskDetailModel.ImgsBean> added) {
        // Stops at five in total. With three images held and four picked, only the first two are
        // added and uploaded; the other two are dropped.
        for (TaskDetailModel.ImgsBean bean : added) {
            if (imgs.size() >= MAX_COUNT) {
                break;
            }
            imgs.add(bean);
            // Each image starts uploading as soon as it is added. There is no separate submit step
            // for the files.
            upload(bean);
        }
        changed();
    }

    public List<TaskDetailModel.ImgsBean> getImgs() {
        // Returns the live list, so changes made through it skip changed() and the count message.
        return imgs;
    }

    /**
     * The addresses of the uploaded images, in order.
     */
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (TaskDetailModel.ImgsBean bean : imgs) {
            // Images still uploading (2) or failed (3) are left out. With four images of which one
            // failed, three URLs come back.
            if (bean.getUploadStatus() == 1) {
                urls.add(bean.getUrl());
            }
        }
        return urls;
    }

    private void upload(final TaskDetailModel.ImgsBean bean) {
        // The state is set before the request starts, so the next bind already shows the spinner
        // and hides the delete button.
        bean.setUploadStatus(2);
        ImageUploader.uploadImage(bean.getLocalPath(), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                bean.setUrl(url);
                bean.setUploadStatus(1);
                // The callback holds only the bean, not its position, so the whole list is
                // refreshed. No count message is sent, because the number of images has not
                // changed.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                bean.setUploadStatus(3);
                notifyDataSetChanged();
            }
        });
    }

    private void changed() {
        notifyDataSetChanged();
        // The message uses what 1, arg1 1 and arg2 the image count. For example, removing one of
        // four images sends arg2 3.
        Message message = handler.obtainMessage(1);
        message.arg1 = 1;
        message.arg2 = imgs.size();
        handler.sendMessage(message);
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (TaskDetailModel.ImgsBean bean : imgs) {
            // A local path wins over the remote URL, the same rule the binding uses, so the viewer
            // shows what each cell shows.
            paths.add(TextUtils.isEmpty(bean.getLocalPath()) ? bean.getUrl() : bean.getLocalPath());
        }
        return paths;
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last image is the add cell. It exists only when getItemCount
        // counts it.
        return position == imgs.size() ? TYPE_ADD : TYPE_IMG;
    }

    @Override
    public int getItemCount() {
        // An editable task with 3 images gives 4 rows, the last being the add cell. With 5 images
        // it gives 5 rows and no add cell. A locked task shows only its images.
        return imgs.size() + (editable && imgs.size() < MAX_COUNT ? 1 : 0);
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImgHolder(LayoutInflater.from(activity).inflate(R.layout.demand_submission_adapter_img_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        // Both view types share one layout. The add cell must hide the delete button and the
        // overlay that a recycled image cell may have left visible.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imgView.setImageResource(R.mipmap.icon_add_img);
            holder.deleteView.setVisibility(View.GONE);
            holder.loadingLayout.setVisibility(View.GONE);
            return;
        }
        TaskDetailModel.ImgsBean bean = imgs.get(position);
        ImageLoader2.loadUrl(activity, holder.imgView, TextUtils.isEmpty(bean.getLocalPath()) ? bean.getUrl() : bean.getLocalPath(),
                R.drawable.placeholderid, R.drawable.placeholderid);
        // Delete is hidden while uploading and whenever editing is locked.
        holder.deleteView.setVisibility(editable && bean.getUploadStatus() != 2 ? View.VISIBLE : View.GONE);
        // The overlay covers every state except 1. Inside it, the spinner shows for 2 and the
        // retry text shows for 3.
        holder.loadingLayout.setVisibility(bean.getUploadStatus() == 1 ? View.GONE : View.VISIBLE);
        holder.progressBar.setVisibility(bean.getUploadStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.msgView.setVisibility(bean.getUploadStatus() == 3 ? View.VISIBLE : View.GONE);
        holder.msgView.setText("重新上传");
    }

    class ImgHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        RelativeLayout loadingLayout;
        ImageView imgView;
        ImageView deleteView;
        ProgressBar progressBar;
        TextView msgView;

        ImgHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.detail_task_item_view);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.detail_task_isloading_rl);
            imgView = (ImageView) view.findViewById(R.id.detail_task_item_img);
            deleteView = (ImageView) view.findViewById(R.id.detail_task_delete_img);
            progressBar = (ProgressBar) view.findViewById(R.id.detail_task_progressbar);
            msgView = (TextView) view.findViewById(R.id.detail_task_msg_tv);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (DetailTaskImgsAdapter.this.getItemViewType(position) == TYPE_ADD) {
                        // The picker is asked only for the slots left. With 2 images it may return
                        // at most 3.
                        PhotosSelectorActivity.start(activity, MAX_COUNT - imgs.size(), true, false, REQUEST_CODE);
                    } else {
                        // The viewer gets path-or-URL strings, not beans, along with the tapped
                        // position and the flag 1.
                        TaskDetailBigImgActivity.start(activity, paths(), position, 1);
                    }
                }
            });
            msgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying reuses the same bean. upload puts it back to state 2, so the retry
                    // text gives way to the spinner at once.
                    upload(imgs.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the image by its current position. changed() then reports the
                    // smaller count and lets the add cell come back below five.
                    imgs.remove(getAdapterPosition());
                    changed();
                }
            });
        }
    }
}
