/*
 * Shows a list of FilterInfo items as RecyclerView rows inflated from common_filter_item, each
 * with a name, an image and a selection marker. onBindViewHolder reads the item at the row's
 * position and shows either its bitmap or a centered placeholder. A selected item shows the marker
 * and text colored c_f23030, and other items hide the marker and use white text. A listener passed
 * to setOnClickListener is attached to each row's image, with the FilterInfo stored as the view's
 * tag so the listener can find the tapped item. The adapter keeps the caller's list itself, so
 * edits to that list appear only after a notify call.
 */
package com.weltetia.common.unification.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.un.video.R;
import com.weltetia.app.util.image.placeholder.JDPlaceholderDrawable;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    private List<FilterInfo> datas;
    private Context context;

    public FilterAdapter(Context context,List<FilterInfo> datas){
        this.context = context;
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_filter_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder){
            FilterInfo entity = datas.get(position);
            ((MyViewHolder) holder).tv.setText(entity.name);
            // Both branches set the image, so a recycled row never keeps the previous item's
            // bitmap.
            if (entity.bitmap != null){
                ((MyViewHolder) holder).iv.setImageBitmap(entity.bitmap);
            }else {
                ((MyViewHolder) holder).iv.setImageDrawable(new JDPlaceholderDrawable(Gravity.CENTER));
            }

            // Visibility and text color are set in both branches for the same reason, since a
            // recycled row keeps its earlier state.
            if (entity.isSelect){
                ((MyViewHolder) holder).selectIv.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tv.setTextColor(context.getResources().getColor(R.color.c_f23030));
            }else {
                ((MyViewHolder) holder).selectIv.setVisibility(View.GONE);
                ((MyViewHolder) holder).tv.setTextColor(Color.WHITE);
            }

            // The listener is attached only during binding, so rows bound before
            // setOnClickListener was called get it only when they are bound again.
            if (onClickListener != null){
                ((MyViewHolder) holder).iv.setTag(entity);
                ((MyViewHolder) holder).iv.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // datas must not be null, because its size is read directly.
        return datas.size();
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView iv;
        ImageView selectIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.itemTv);
            iv = (ImageView) itemView.findViewById(R.id.itemIv);
            selectIv = (ImageView) itemView.findViewById(R.id.selectIv);
        }
    }
}
