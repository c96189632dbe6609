/*
 * Backs a photo grid from a caller-owned list of ImageBean slots, which the adapter reads but
 * never changes; the caller edits the list and refreshes the grid. Each cell shows one of three
 * things: a placeholder with a label, a remote photo without a delete button, or a local photo. A
 * local photo's delete button reports its position to the listener, so the caller can remove that
 * slot.
 */
package com.nordarex.qipei.diqin.visit.adapter;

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

/**
 * Grid of display photo slots: a null entry is an empty slot to fill, a non-null one a remote or
 * local photo. In the common form the first eight slots are fixed, otherwise the first two.
 */
public class DisplayPhotoAdapter extends BaseAdapter {

    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private final List<ImageBean> images;
    /**
     * False until setCommon is called, so by default only the first two empty slots get numbered
     * labels.
     */
    private boolean common;
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemAction(int position);
    }

    public DisplayPhotoAdapter(BaseActivity activity, List<ImageBean> images) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.images = images;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    /** Receives taps on a photo's delete button. */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when slots are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, and the holder in the tag saves repeated findViewById calls. Every
        // branch below resets the delete button's visibility and the tip, so nothing carries over
        // from the row's previous photo.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_base, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBean image = images.get(position);
        if (image != null) {
            holder.tip.setVisibility(View.GONE);
            // Only a photo with no local path whose suffix is an http URL counts as remote: it
            // loads by URL and cannot be deleted here. Anything else is read from its local file.
            if (TextUtils.isEmpty(image.getLocationPath()) && image.getSuffix().startsWith("http")) {
                ImageLoader2.getInstance().loadRoundedUrl(activity, image.getSuffix(), holder.image, R.drawable.placeholderid, 0, 5);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                ImageLoader2.getInstance().loadRoundedUri(activity, holder.image, Uri.fromFile(new File(image.getLocationPath())), R.drawable.placeholderid, 0, 5);
                ImageLoader2.getInstance().loadRoundedResId(activity, holder.deleteButton, R.mipmap.icon_error_diqin, R.drawable.placeholderid, 0, 5);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so the captured position matches the
                // row's current slot.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemAction(position);
                        }
                    }
                });
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadRoundedResId(activity, holder.image, R.mipmap.visit_uploadimg_base, R.drawable.placeholderid, 0, 5);
            // Worked example: with common false, an empty slot at position 0 reads 照片1, at 1 reads
            // 照片2, and at 2 just 照片; with common true, numbering runs up to 照片8.
            int fixedSlots = common ? 8 : 2;
            holder.tip.setText(position < fixedSlots ? "照片" + (position + 1) : "照片");
            holder.tip.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        private final ImageView deleteButton;
        private final ImageView image;
        private final TextView tip;

        ViewHolder(View view) {
            image = view.findViewById(R.id.iv_image);
            deleteButton = view.findViewById(R.id.iv_delete);
            tip = view.findViewById(R.id.tv_tip);
        }
    }
}
