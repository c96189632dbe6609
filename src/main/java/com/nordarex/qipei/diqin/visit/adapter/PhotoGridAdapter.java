/*
 * Binds ImageBean entries into photo cells from item_photo_base. A non-null entry is shown either
 * as a remote image from an http suffix or as a local file with a delete icon, and a null entry is
 * shown as an upload slot. Upload slots get a tip label based on their position, so where the
 * caller places null entries in the list decides which label each one shows. Delete taps are
 * passed with the cell position to the listener set through setOnDeleteClickListener, and the
 * adapter never removes entries itself.
 */
package com.nordarex.qipei.diqin.visit.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private BaseActivity activity;
    private String emptyText = "";
    private LayoutInflater inflater;
    private List<ImageBean> images;
    /**
     * Read when a click happens; while it is null, delete taps are ignored.
     */
    private OnDeleteClickListener listener;

    public PhotoGridAdapter(BaseActivity activity, List<ImageBean> images) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.images = images;
    }

    public int getCount() {
        return this.images.size();
    }

    public Object getItem(int position) {
        return this.images.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView is inflated; a recycled view is expected to carry the ViewHolder
        // set here, because the else branch casts its tag directly.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_photo_base, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBean image = this.images.get(position);
        if (image != null) {
            holder.tip.setVisibility(View.GONE);
            // Unlike the remote check, every other non-null entry falls into the local-file
            // branch, including one with a null local path, which is replaced by an empty path
            // before the file Uri is built.
            if (TextUtils.isEmpty(image.getLocationPath()) && image.getSuffix() != null && image.getSuffix().startsWith("http")) {
                ImageLoader2.getInstance().loadRoundedUrl(this.activity, image.getSuffix(), holder.image, R.drawable.placeholderid, 0, 5);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                ImageLoader2.getInstance().loadRoundedUri(this.activity, holder.image, Uri.fromFile(new File(image.getLocationPath() == null ? "" : image.getLocationPath())), R.drawable.placeholderid, 0, 5);
                ImageLoader2.getInstance().loadRoundedResId(activity, holder.deleteButton, R.mipmap.icon_error_diqin, R.drawable.placeholderid, 0, 5);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The position is captured on each bind, so the listener reports the cell's
                // current index even after recycling.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (PhotoGridAdapter.this.listener != null) {
                            PhotoGridAdapter.this.listener.onDeleteClick(position);
                        }
                    }
                });
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadRoundedResId(this.activity, holder.image, R.mipmap.visit_uploadimg_base, R.drawable.placeholderid, 0, 5);
            // Labels for upload slots depend on the index: 0 gets the close-up label, 1 the
            // distant-view label, and a later index gets the generic 照片 label only when it is the
            // last item; with 5 entries, a null at index 4 gets it because 4 > 1 and 4 == 5 - 1.
            if (position == 0) {
                holder.tip.setText("近景照片");
            }
            if (1 == position) {
                holder.tip.setText("远景照片");
            }
            if (1 < position && this.images.size() - 1 == position) {
                holder.tip.setText("照片");
            }
            holder.tip.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        private ImageView deleteButton;
        private ImageView image;
        private TextView tip;

        ViewHolder(View view) {
            this.image = view.findViewById(R.id.iv_image);
            this.deleteButton = view.findViewById(R.id.iv_delete);
            this.tip = view.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Receives the position of the cell whose delete icon was tapped.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int i);
    }
}
