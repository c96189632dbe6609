/*
 * Shows a feed of cards, each with a type tag, title, publish time, view count, like count and
 * state, and an image. Like, share and top-area taps go to PlayItemClickListener by row position.
 * New data comes through refresh, which either notifies at once or posts the notify through a
 * Handler. When posted, it keeps reposting until the RecyclerView is no longer computing a layout.
 * bindHolder rewrites every shown field, so recycled holders carry nothing over from a previous
 * item.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.PlayListBean;

import java.util.ArrayList;

public class PlayFragmentAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Replaced only by refresh, and held by reference.
     */
    private ArrayList<PlayListBean.DataBeanX.DataBean> items;
    private PlayItemClickListener listener;

    public PlayFragmentAdapter(Context context,ArrayList<PlayListBean.DataBeanX.DataBean> items){
        this.context = context;
        this.items = items;
    }

    public PlayViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new PlayViewHolder(LayoutInflater.from(context).inflate(R.layout.play_adapter_layout_item,viewGroup,false));
    }

    public void refresh(final RecyclerView recyclerView,ArrayList<PlayListBean.DataBeanX.DataBean> items){
        // A null list keeps the current items, so refresh with null items only redraws.
        if(items != null){
        this.items = items;
        }
        // Without a RecyclerView the notify runs right away on the calling thread. new Handler()
        // binds to the calling thread's Looper, so calling refresh with a view requires a thread
        // that has one.
        if(recyclerView != null)
        postRefresh(new Handler(),recyclerView);
        else
        notifyDataSetChanged();
    }

    // Retries on the next loop pass while the RecyclerView is still computing its layout
    private void postRefresh(final Handler handler, final RecyclerView recyclerView){
        // RecyclerView throws if notifyDataSetChanged is called during a layout pass, which is why
        // isComputingLayout is checked before each attempt.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if(!recyclerView.isComputingLayout()){
                    notifyDataSetChanged();
                }else{
                    postRefresh(handler,recyclerView);
                }

            }
        });

    }

    public void bindHolder(PlayViewHolder holder, int position) {
        PlayListBean.DataBeanX.DataBean item =  items.get(position);
        // typeId 1 gets the video tag background, and every other value, 0 included, gets the
        // other one. The tag text is typeName in both cases.
        int typeId = item.getTypeId();
        String typeName = item.getTypeName();
        holder.tag.setText(typeName);
        if(typeId == 1){//视频
            holder.tag.setBackground(context.getResources().getDrawable(R.drawable.play_tag_video));
        }else{//其他
            holder.tag.setBackground(context.getResources().getDrawable(R.drawable.play_tag_other));
        }
        holder.title.setText(item.getTitle());
        holder.publishTime.setText(item.getPublishTime());
        // Concatenating with an empty string turns the int count into text. Passing a bare int to
        // setText would be read as a string resource id.
        holder.viewCount.setText(""+item.getViewNum());
        item.getJumpType();
        // isLike 0 shows the plain like icon, and any other value shows the liked icon.
        int isLike = item.getIsLike();
        holder.likeCount.setText(""+item.getLikeNum());
        if(isLike == 0){
            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_like));
        }else{
            holder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_like_ture));
        }
        // When the image is empty, nothing is loaded and the placeholder is shown instead.
        if(!TextUtils.isEmpty(item.getImage())){
            ImageLoader2.loadRoundedUrl(
                    context,
                    item.getImage(),
                    holder.image,
                    R.drawable.placeholderid, R.drawable.placeholderid,3);
        }else{
            holder.image.setImageResource(R.drawable.placeholderid);
        }

    }

    public void setOnItemClickListener(PlayItemClickListener listener){
        this.listener = listener;
    }

    /**
     * likeLayout, shareLayout and topLayout act as tap targets, while the text and image views are
     * written in bindHolder.
     */
    class PlayViewHolder extends RecyclerView.ViewHolder{

        TextView tag;
        TextView title;
        TextView publishTime;
        TextView viewCount;
        TextView likeCount;
        TextView shareText;
        ImageView likeIcon;
        ImageView image;

        RelativeLayout shareLayout;

        LinearLayout viewLayout;
        LinearLayout likeLayout;
        LinearLayout topLayout;
        public PlayViewHolder(View itemView) {
            super(itemView);
            shareText = itemView.findViewById(R.id.share_view);
            likeIcon = itemView.findViewById(R.id.p_like_view);
            likeCount = itemView.findViewById(R.id.like_view);
            viewCount = itemView.findViewById(R.id.look_view);
            title = itemView.findViewById(R.id.title_view);
            tag = itemView.findViewById(R.id.tag_view);
            image = itemView.findViewById(R.id.image_view);
            shareLayout = itemView.findViewById(R.id.share_layout);
            viewLayout = itemView.findViewById(R.id.look_layout);
            likeLayout = itemView.findViewById(R.id.like_layout);
            publishTime = itemView.findViewById(R.id.time_tv);
            topLayout = itemView.findViewById(R.id.top_layout);
            // Handlers are attached once per holder and read the listener and getPosition at tap
            // time. A listener set later still works, and the position matches the row's current
            // slot.
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                    listener.onLikeClick(getPosition());
                }
            });
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                    listener.onShareClick(getPosition());
                }
            });
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                    listener.onTopClick(getPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((PlayViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each method gets only the row index, so the caller looks the item up in the same list it
     * passed to the adapter.
     */
    public interface PlayItemClickListener{
        void onShareClick(int postion);
        void onLikeClick(int position);
        void onTopClick(int postion);
    }

}
