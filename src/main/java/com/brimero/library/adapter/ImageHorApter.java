/*
 * Binds the row of picked images as small thumbnails decoded from their paths. The list it shows
 * may be the same one the grid and the store hold, which is why addImage checks for a duplicate. A
 * tap does not change the list here; it only reports onDeselected, so the callback's owner decides
 * how the unpick reaches both adapters.
 */
package com.brimero.library.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimero.library.R;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.listener.ImageFolderCallback;

import java.util.List;

/**
 * The strip of picked images; tapping one unpicks it.
 */
public class ImageHorApter extends RecyclerView.Adapter<ImageHorApter.ViewHolder> {

    private final Activity activity;
    /**
     * Not copied; changes made to it elsewhere show only after one of this adapter's notify calls.
     */
    private final List<ImageFolderBean> selected;
    private ImageFolderCallback imageFolderCallback;

    public ImageHorApter(Activity activity, List<ImageFolderBean> selected) {
        this.activity = activity;
        this.selected = selected;
    }

    public void setImageFolderCallback(ImageFolderCallback imageFolderCallback) {
        this.imageFolderCallback = imageFolderCallback;
    }

    /**
     * Shows a newly picked image (the list may hold it already, when shared with the grid).
     */
    public void addImage(ImageFolderBean photo) {
        if (!selected.contains(photo)) {
            // Added only once, so a list shared with the grid's store keeps one entry per image.
            selected.add(photo);
        }
        notifyDataSetChanged();
    }

    public void removeImage(ImageFolderBean photo) {
        // Removing an image not in the list has no effect, but the row is still refreshed.
        selected.remove(photo);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ImageFolderBean bean = selected.get(position);
        // Thumbnails of about 120 px, smaller than the grid's, decoded on the main thread.
        holder.image.setImageBitmap(ImageGridApter.decodeThumbnail(bean.getPath(), 120));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; without a callback nothing happens.
                if (imageFolderCallback != null) {
                    imageFolderCallback.onDeselected(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selected == null ? 0 : selected.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
        }
    }
}
