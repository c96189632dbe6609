/*
 * Renders a list of ImageBean entries as photo cells inflated from item_photo_base, with a
 * ViewHolder stored as each cell's tag so recycled cells skip the findViewById lookups. For each
 * entry, getView chooses a remote image when the suffix starts with http and there is no local
 * path, a local file with a delete icon, a plain placeholder for other non-empty suffixes, or an
 * upload slot with a tip label when the entry itself is null. Taps on the delete icon go to the
 * listener set through setOnPhotoClickListener, which receives only the row position. The caller
 * owns the list, so it must change the list and refresh the adapter itself.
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

public class ImageListAdapter extends BaseAdapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<ImageBean> images;
    /**
     * Set only through setOnPhotoClickListener and read when a click happens, so rows bound before
     * the listener was set still report to it; while it is null, taps are ignored.
     */
    private OnPhotoClickListener listener;

    /**
     * Receives the list position of the cell whose delete icon was tapped, not the ImageBean
     * itself.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(int i);
    }

    /**
     * Caches the three child views of one cell; getView stores it as the cell's tag and reads it
     * back on reuse.
     */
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

    public ImageListAdapter(BaseActivity activity, List<ImageBean> images) {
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

    @SuppressLint({"SetTextI18n"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view whose tag is not a ViewHolder is handled like a missing view and
        // inflated afresh, so the cast in the else branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = this.inflater.inflate(R.layout.item_photo_base, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry is allowed in the list; it is drawn as the upload slot in the final else
        // branch.
        ImageBean image = this.images.get(position);
        if (image != null) {
            holder.tip.setVisibility(View.GONE);
            // Remote images get no delete button, so an entry with an empty local path and a
            // suffix starting with http is shown by URL only and cannot be removed from the cell.
            if (TextUtils.isEmpty(image.getLocationPath()) && !TextUtils.isEmpty(image.getSuffix()) && image.getSuffix().startsWith("http")) {
                ImageLoader2.getInstance().loadRoundedUrl(this.activity, image.getSuffix(), holder.image, R.drawable.placeholderid, 0, 5);
                holder.deleteButton.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(image.getLocationPath())) {
                ImageLoader2.getInstance().loadRoundedUri(this.activity, holder.image, Uri.fromFile(new File(image.getLocationPath())), R.drawable.placeholderid, 0, 5);
                ImageLoader2.getInstance().loadRoundedResId(activity, holder.deleteButton, R.mipmap.icon_error_diqin, R.drawable.placeholderid, 0, 5);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // A new listener is installed on every bind, so a recycled cell reports its
                // current position and not the one it had when it was created.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (ImageListAdapter.this.listener != null) {
                            ImageListAdapter.this.listener.onPhotoClick(position);
                        }
                    }
                });
            } else if (TextUtils.isEmpty(image.getLocationPath()) && !TextUtils.isEmpty(image.getSuffix()) && !image.getSuffix().startsWith("http")) {
                ImageLoader2.getInstance().loadResId(this.activity, holder.image, R.drawable.placeholderid);
                holder.deleteButton.setVisibility(View.GONE);
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.tip.setText("照片");
            holder.tip.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadRoundedResId(this.activity, holder.image, R.mipmap.visit_uploadimg_base, R.drawable.placeholderid, 0, 5);
        }
        return convertView;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
