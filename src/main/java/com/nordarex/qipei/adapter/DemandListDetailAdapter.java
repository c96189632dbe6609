/*
 * Shows the details of one demand as a mixed list of text rows and image rows. getItemViewType
 * turns each bean's type into a view type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder checks the holder class to decide what to fill. setDetails swaps the list and
 * redraws all rows.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.DemandListDetailBean;

import java.util.ArrayList;

public class DemandListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read without a null check by getItemCount, getItemViewType and onBindViewHolder, so it must
     * be non-null.
     */
    private ArrayList<DemandListDetailBean> details;

    public DemandListDetailAdapter(Context context, ArrayList<DemandListDetailBean> details) {
        this.context = context;
        this.details = details;
    }

    /**
     * Keeps the passed reference and forces every row to rebind, which also recomputes each row's
     * view type.
     */
    public void setDetails(ArrayList<DemandListDetailBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    /**
     * The view type comes from getItemViewType, so only 0 and 1 arrive here. A value of 1 gets the
     * image layout and any other value gets the text layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        //1:图片 0:文本
        return (type == 1) ? new DetailImageViewHolder(LayoutInflater.from(context).inflate(R.layout.demand_list_detail_item_img_layout,
                parent,false)) : new DetailTextViewHolder(LayoutInflater.from(context).inflate(R.layout.demand_list_detail_item_layout,
                parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemandListDetailBean bean = details.get(position);
        // Branches on the holder class, which matches the view type that getItemViewType chose for
        // this position.
        if (holder instanceof DetailImageViewHolder) {
            // Only bean type 3 loads its content as an image URL. Other types that map to an image
            // row leave the image view as it was.
            if(bean.getType() == 3) {
                ImageLoader2.loadRoundedUrl(context, bean.getContent(), ((DetailImageViewHolder)holder).imageView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
            }
        } else {
            // Type 1 shows a name and content, while type 2 shows only the name and clears the content.
            if (bean.getType() == 1){
                ((DetailTextViewHolder) holder).nameView.setText(bean.getName());
                ((DetailTextViewHolder) holder).contentView.setText(bean.getContent());
            } else {
                ((DetailTextViewHolder) holder).nameView.setText(bean.getName());
                ((DetailTextViewHolder) holder).contentView.setText("");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        DemandListDetailBean bean = details.get(position);
        // Bean types 1 and 2 map to view type 0 (text), and every other value, including 3, maps
        // to 1 (image). For example, type 2 gives 0 and type 5 gives 1.
        if (bean.getType() == 1 || bean.getType()==2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Holder for text rows. It caches the name and content views that onBindViewHolder fills for
     * bean types 1 and 2.
     */
    class DetailTextViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, contentView;

        public DetailTextViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            nameView = itemView.findViewById(R.id.name_view);
        }
    }

    /**
     * Holder for image rows, which are created for every bean type other than 1 and 2.
     */
    class DetailImageViewHolder extends RecyclerView.ViewHolder {
        //图片内容
        ImageView imageView;

        public DetailImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }

}
