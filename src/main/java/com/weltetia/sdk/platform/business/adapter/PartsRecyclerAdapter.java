/*
 * RecyclerView adapter that shows partsEntity.items, one inflated row per item. PartHolder looks
 * up the image and name views once per row, so onBindViewHolder only fills them. Each bind loads
 * the item's image through JDImageUtils, sets the name, and installs a click listener that passes
 * that item to the OnItemClickListener. getItemCount treats a null list as empty.
 */
package com.weltetia.sdk.platform.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.platform.business.R;
import com.weltetia.sdk.platform.business.entity.PartsEntity;
import com.weltetia.sdk.platform.business.entity.PartsItemEntity;

/**
 * The row of parts of the parts floor: each part's picture and name; a tap goes to the listener.
 */
public class PartsRecyclerAdapter extends RecyclerView.Adapter<PartsRecyclerAdapter.PartHolder> {

    public interface OnItemClickListener {
        void onItemClick(PartsItemEntity entity);
    }

    private final Context context;
    private final PartsEntity partsEntity;
    private final OnItemClickListener listener;

    public PartsRecyclerAdapter(Context context, PartsEntity partsEntity, OnItemClickListener listener) {
        this.context = context;
        this.partsEntity = partsEntity;
        this.listener = listener;
    }

    @Override
    public PartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the row, while the
        // row still gets layout params from parent.
        return new PartHolder(LayoutInflater.from(context).inflate(R.layout.lib_platform_floor_parts_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PartHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture it.
        final PartsItemEntity item = partsEntity.items.get(position);
        JDImageUtils.displayImage(item.img, holder.image);
        holder.name.setText(item.name);
        // A new listener is set on every bind, so a recycled row reports the item now bound to it,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return partsEntity.items == null ? 0 : partsEntity.items.size();
    }

    static class PartHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        PartHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.platform_parts_item_img);
            name = itemView.findViewById(R.id.platform_parts_item_name);
        }
    }
}
