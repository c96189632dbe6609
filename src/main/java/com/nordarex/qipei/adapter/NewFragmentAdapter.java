/*
 * Renders a list of entries that each carry an image URL and a title, and forwards row taps to an
 * optional listener. Data arrives in the constructor or through setItems, which swaps the list and
 * redraws every row. onCreateViewHolder and onBindViewHolder only delegate to createHolder and
 * bindHolder.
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
import com.nordarex.qipei.bean.NewMeDataBean;

import java.util.ArrayList;

public class NewFragmentAdapter extends RecyclerView.Adapter{

    private Context context;
    private FragmentItemClickListener listener;
    private ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> items;

    public NewFragmentAdapter(Context context, ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds all
     * visible rows. getItemCount reads the new list at once.
     */
    public void setItems(ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public FragmentViewHolder createHolder(ViewGroup viewGroup,int i) {
        return new FragmentViewHolder(LayoutInflater.from(context).inflate(R.layout.new_fragment_adapter_item_layout,viewGroup,false));
    }

    public void bindHolder(FragmentViewHolder holder, final int position) {
        final NewMeDataBean.DataBean.ConfigInfoRespsBean item = items.get(position);

        // Only the image and title are bound here. The click handler is set in the holder
        // constructor, so it is not rebuilt on every bind.
        ImageLoader2.loadRoundedUrl(context,item.getImageUrl(),holder.image,R.drawable.placeholderid, R.drawable.placeholderid,0);
        holder.title.setText(item.getTitle());
    }

    class FragmentViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView image;

        public FragmentViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.imageview);
            // Attached once per holder, and getPosition is read at tap time, so the listener gets
            // the row's current position. It receives the whole row view, not the data item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                    listener.onItemClick(itemView,getPosition());
                }
            });
        }


    }

    public void setOnItemClickListener(FragmentItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((FragmentViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface FragmentItemClickListener{
        void onItemClick(View v,int item);
    }

}
