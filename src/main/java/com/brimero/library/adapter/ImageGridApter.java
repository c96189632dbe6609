/*
 * Binds a RecyclerView grid of images, each showing a thumbnail decoded from its path and, in
 * multiple choice, a mark with its pick number. The picked list lives in ImageStore and is read
 * fresh on every use. Each bean's selectPosition (1-based, 0 when not picked) must match its place
 * in that list; unselect keeps this by renumbering, and toggle by numbering each new pick. Picks
 * and unpicks are reported through ImageFolderCallback, image taps through ItemClickListener.
 */
package com.brimero.library.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimero.library.R;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.listener.ImageFolderCallback;
import com.brimero.library.listener.ItemClickListener;
import com.brimero.library.store.ImageStore;
import com.jd.rx_net_login_lib.utils.ToastUtils;

import java.util.List;

/**
 * The grid of found images. Tapping an image opens it (in single choice it is picked first);
 * tapping its mark picks or unpicks it, up to maxCount. The picked list is the store's.
 */
public class ImageGridApter extends RecyclerView.Adapter<ImageGridApter.ViewHolder> {

    private final Activity activity;
    private final List<ImageFolderBean> images;
    private final boolean singleChoice;
    /**
     * Upper limit on picks in multiple choice; the single-choice path never reads it.
     */
    private final int maxCount;
    private ItemClickListener itemClickListener;
    private ImageFolderCallback imageFolderCallback;

    public ImageGridApter(Activity activity, List<ImageFolderBean> images, boolean singleChoice, int maxCount) {
        this.activity = activity;
        this.images = images;
        this.singleChoice = singleChoice;
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImageFolderCallback(ImageFolderCallback imageFolderCallback) {
        this.imageFolderCallback = imageFolderCallback;
    }

    public List<ImageFolderBean> getSelectedImages() {
        // The store's own list, so changes made here are seen by everything else that uses the
        // store.
        return ImageStore.getInstance().getSelectedImages();
    }

    /**
     * Unpicks the image and renumbers the rest.
     */
    public void unselect(ImageFolderBean photo) {
        List<ImageFolderBean> selected = getSelectedImages();
        // List order is pick order: with A1, B2, C3, removing B leaves A1, C2.
        selected.remove(photo);
        photo.selectPosition = 0;
        for (int i = 0; i < selected.size(); i++) {
            selected.get(i).selectPosition = i + 1;
        }
        // A full refresh, because every remaining mark's number may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ImageFolderBean bean = images.get(position);
        // Decoded on the main thread during binding, at about 200 px.
        holder.image.setImageBitmap(decodeThumbnail(bean.getPath(), 200));
        holder.check.setVisibility(singleChoice ? View.GONE : View.VISIBLE);
        // A bean is marked when it has a number, and the number is shown as the mark's text.
        holder.check.setSelected(bean.selectPosition > 0);
        holder.check.setText(bean.selectPosition > 0 ? String.valueOf(bean.selectPosition) : "");
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    // In single choice the old numbers are reset, then the list is replaced by
                    // this image alone, numbered 1, before the listener runs.
                    for (ImageFolderBean old : getSelectedImages()) {
                        old.selectPosition = 0;
                    }
                    getSelectedImages().clear();
                    getSelectedImages().add(bean);
                    bean.selectPosition = 1;
                }
                if (itemClickListener != null) {
                    // The holder's current position is used because the position given at binding
                    // may be out of date by the time of the tap.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(bean);
            }
        });
    }

    private void toggle(ImageFolderBean bean) {
        List<ImageFolderBean> selected = getSelectedImages();
        // An image already picked is unpicked and the rest renumbered; contains relies on the
        // beans' equals.
        if (selected.contains(bean)) {
            unselect(bean);
            if (imageFolderCallback != null) {
                imageFolderCallback.onDeselected(bean);
            }
        } else if (selected.size() < maxCount) {
            selected.add(bean);
            bean.selectPosition = selected.size();
            notifyDataSetChanged();
            if (imageFolderCallback != null) {
                imageFolderCallback.onSelected(bean);
            }
        } else {
            // At the limit the pick is refused and a message naming maxCount is shown.
            ToastUtils.show(activity, activity.getString(R.string.publish_select_photo_max, maxCount));
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * The image at path, scaled down by powers of two to about size pixels; null when unreadable.
     */
    static Bitmap decodeThumbnail(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both sides, halved again, stay at or above size. 1600 by 1200
        // at size 200 stops at sample 4 (400 by 300), since 1200 / 8 = 150 is too small. An
        // unreadable file fails the test at once, and the second decode returns null.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // An image with either side below twice the size keeps sample 1 and loads at full size.
        return BitmapFactory.decodeFile(path, options);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
            check = itemView.findViewById(R.id.tv_check);
        }
    }
}
