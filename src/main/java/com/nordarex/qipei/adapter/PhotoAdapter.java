/*
 * Manages a set of photos, each a PhotoBean with a local file path or a remote URL and a status
 * code that drives how its row looks. addPhoto appends a local file and starts uploadPhoto at
 * once. The ImageUploader callback stores the returned URL and changes the status, and each change
 * calls notifyItemChanged so the holder's a method redraws the overlay. addUrls appends
 * already-uploaded URLs, and getUploadedUrls collects the URLs of items in status 3. The delete
 * button, addPhoto and addUrls report changes through the optional PhotoChangeListener. The beans
 * live in the inherited a_5, and b_3 is used as the Context.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PreviewPhotoActivity;
import com.nordarex.qipei.bean.PhotoBean;
import com.nordarex.qipei.upload.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseRecycleAdapter<PhotoBean> {

    /**
     * Optional, and every use checks it for null.
     */
    PhotoChangeListener listener;

    public PhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCommonHolder<PhotoBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_add_photo, parent, false));
    }

    public class MyViewHolder extends BaseCommonHolder<PhotoBean> {

        private ImageView imageView;
        private ImageView deleteButton;
        private RelativeLayout loadingLayout;
        private ProgressBar progressBar;
        private TextView loadingText;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imv_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.imv_delete_img);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.ly_loading);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_progressbar);
            loadingText = (TextView) itemView.findViewById(R.id.tv_loading_msg);
        }

        @Override
        public void a(final PhotoBean bean) {
            // Status codes as this adapter uses them: 2 is uploading (spinner, no delete button),
            // 3 is uploaded, and 4 is failed (message shown, spinner hidden, delete kept). 1 and
            // any other value show only the image and the delete button.
            switch (bean.getStatus()) {
                case 1:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    deleteButton.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.GONE);
                    break;
                case 3:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    loadingText.setVisibility(View.VISIBLE);
                    break;
                default:
                    deleteButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    break;
            }

            // A bean with a file path keeps showing the local file even after the upload fills in
            // its URL. Only beans without a path, such as those from addUrls, load from the URL.
            if (TextUtils.isEmpty(bean.getFilePath())) {
                ImageLoader2.loadUrlDefault(PhotoAdapter.this.b_3, imageView, bean.getUrl());
            } else {
                ImageLoader2.loadUri(PhotoAdapter.this.b_3, imageView,
                        com.brimero.library.utils.ImageFileUtils.getUri(PhotoAdapter.this.b_3, new File(bean.getFilePath())));
            }
            // Listeners are reset on every bind so they capture the current bean.
            // getAdapterPosition is read at tap time, so the removal animation targets the row's
            // current slot.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoAdapter.this.a_5.remove(bean);
                    notifyItemRemoved(getAdapterPosition());
                    if (listener != null) {
                        listener.onPhotosChanged();
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to be built with an Activity context. The
                    // preview gets the whole list and the tapped position.
                    PreviewPhotoActivity.start((Activity) PhotoAdapter.this.b_3, PhotoAdapter.this.a_5, getAdapterPosition());
                }
            });
            // Tapping the failure text retries the upload with the same bean. The text is only
            // visible in status 4.
            loadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadPhoto(bean);
                }
            });
        }
    }

    private void uploadPhoto(final PhotoBean bean) {
        // Status becomes 2 and the row is redrawn before the upload starts, so the spinner is
        // shown while the request runs.
        bean.setStatus(2);
        notifyItemChanged(a_5.indexOf(bean));
        ImageUploader.uploadImage(bean.getFilePath(), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                // Storing the URL with status 3 is what makes getUploadedUrls include this bean. A
                // failure instead sets 4, which shows the retry text.
                bean.setUrl(url);
                bean.setStatus(3);
                notifyItemChanged(a_5.indexOf(bean));
            }

            @Override
            public void onFailure(String message) {
                bean.setStatus(4);
                notifyItemChanged(a_5.indexOf(bean));
            }
        });
    }

    public void addPhoto(String filePath) {
        PhotoBean photo = new PhotoBean();
        photo.setFilePath(filePath);
        photo.setStatus(1);
        // Status 1 is set first, but uploadPhoto below changes it to 2 straight away. The insert
        // is notified at the last index because the bean was appended.
        a_5.add(photo);
        notifyItemInserted(a_5.size() - 1);

        // 开始上传图片
        uploadPhoto(photo);
        if (listener != null) {
            listener.onPhotosChanged();
        }
    }

    public void addUrls(List<String> urls) {
        // A null or empty list returns early, without notifying the listener.
        if (urls == null || urls.size() < 1) {
            return;
        }
        for (String url : urls) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setStatus(3);
            photoBean.setUrl(url);
            a_5.add(photoBean);
        }
        // A full refresh, since several rows may be appended at once. These beans get status 3 and
        // no file path, so they load from the URL and count as uploaded.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPhotosChanged();
        }
    }

    public List<PhotoBean> getPhotos() {
        // Returns a_5 itself, so changes made to it skip the adapter's notify calls.
        return a_5;
    }

    public List<String> getUploadedUrls() {
        // Keeps list order and skips beans that are still uploading, failed or in status 1.
        // Example: statuses 3, 4, 3 give the URLs of the first and third beans.
        List<String> result = new ArrayList<>();
        for (PhotoBean bean : a_5) {
            if (bean.getStatus() == 3) {
                result.add(bean.getUrl());
            }
        }
        return result;
    }

    public void setOnPhotoChangeListener(PhotoChangeListener listener) {
        this.listener = listener;
    }

    public interface PhotoChangeListener {
        void onPhotosChanged();
    }
}
