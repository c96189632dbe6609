/*
 * Shows classification entries in a RecyclerView, each as an icon and a name, from a raw list that
 * can hold two bean types: hot-classify beans and more-classify beans. onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindHolder. Those inflate one row layout and
 * fill it by checking the runtime type of each entry. Taps on the icon go to one optional
 * listener, together with the entry and its position.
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
import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.bean.NewClassMoreClassifyDataBean;

import java.util.ArrayList;

public class NewClassifyAdapter  extends RecyclerView.Adapter{

    private Context context;
    /**
     * Untyped because it holds both bean types, and bindHolder tells them apart with instanceof.
     * The caller's list is kept by reference, not copied.
     */
    private ArrayList items;
    private ClassifyItemClickListener listener;

    public NewClassifyAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ClassifyItemClickListener listener){
        this.listener = listener;
    }

    public ClassifyViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.new_class_adapter_item_layout,viewGroup,false));
    }

    public void bindHolder(ClassifyViewHolder holder, final int position) {
        // Final so the click handler below reports the entry and position this holder was bound
        // with, not the one at tap time.
        final Object item = items.get(position);
        if(item instanceof NewClassHotListDataBean.DataBean.HotClassifyBean){
            NewClassHotListDataBean.DataBean.HotClassifyBean bean = (NewClassHotListDataBean.DataBean.HotClassifyBean)item;
            holder.name.setText(bean.getName());
            ImageLoader2.loadRoundedUrl(
                    context,
                    bean.getImageUrl(),
                    holder.icon,
                    R.drawable.placeholderid,
                    R.drawable.placeholderid,
                    0);
        }
        else if(item instanceof NewClassMoreClassifyDataBean.DataBean.ClassifiesBean){
                NewClassMoreClassifyDataBean.DataBean.ClassifiesBean bean = (NewClassMoreClassifyDataBean.DataBean.ClassifiesBean)item;
                holder.name.setText(bean.getName());
                ImageLoader2.loadRoundedUrl(
                        context,
                        bean.getImageUrl(),
                        holder.icon,
                        R.drawable.placeholderid,
                        R.drawable.placeholderid,
                        0);
        }

        // A new handler replaces the old one on every bind, so a recycled holder reports the entry
        // it now shows.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setOnItemClickListener may be called after
                // rows are already bound.
                if(listener != null)
                listener.onItemClick(item, position);
            }
        });
    }

    /**
     * Finds the icon and name views once, when the row is inflated, so bindHolder only sets text
     * and images.
     */
    class ClassifyViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;
        public ClassifyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_view);
            name = itemView.findViewById(R.id.name_tv);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ClassifyViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClassifyItemClickListener{
        void onItemClick(Object item,int postion);
    }

}
