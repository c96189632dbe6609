/*
 * Shows video entries as rows with a rounded cover image, a duration text and a title, each read
 * from the videos list by position. setVideos replaces the list and notifies at once, while
 * refreshData can defer the notification through postRefresh until the RecyclerView is not
 * computing a layout. Creation and binding pass through createItemViewHolder and bindItem, and a
 * tap on any row reports its position to the listener set by setListener.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;

import java.util.ArrayList;

public class BusinessVideoAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Shared by getItemCount and bindItem; the adapter holds the caller's list reference, so it
     * has to be non-null.
     */
    private ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos;
    private OnVideoItemClickListener listener;

    public BusinessVideoAdapter(Context context, ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Notifies immediately, so it must not be called while the RecyclerView is laying out;
     * refreshData is the deferred alternative.
     */
    public void setVideos(ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder)holder, position);
    }

    public VideoViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.business_video_adapter_layout_item, parent, false));
    }

    public void refreshData(RecyclerView recyclerView, ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos)
    {
        // Both lists must be non-null for the swap; a null argument leaves the old rows in place
        // and only triggers a redraw.
        if(this.videos != null && videos !=null)
        {
            this.videos = videos;
        }

        if(recyclerView != null)
        {
            // The Handler binds to the caller's Looper, so the deferred notification runs on the
            // thread that called refreshData.
            postRefresh(new Handler(), recyclerView);
        }
        else
        {
            notifyDataSetChanged();
        }

    }

    // Retries on the next message until the RecyclerView has finished its layout pass.
    private void postRefresh(final Handler handler, final RecyclerView recyclerView)
    {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Notifying during a layout pass makes RecyclerView throw
                        // IllegalStateException, so each run either notifies or posts itself again
                        // for the next message.
                        if (!recyclerView.isComputingLayout())
                        {
                            notifyDataSetChanged();
                        }
                        else
                        {
                            postRefresh(handler, recyclerView);
                        }
                    }
                });
    }



    public void bindItem(VideoViewHolder holder, int position)
    {
        // position is below videos.size() because getItemCount returns that size.
        BusinessVideoListDataBean.DataBeanX.DataBean bean = videos.get(position);

        ImageLoader2.loadRoundedUrl(context, bean.getImg(),holder.coverImage, R.drawable.placeholderid, R.drawable.placeholderid, 3);

        // getDuration is shown as returned, with no formatting in this adapter.
        holder.timeView.setText(bean.getDuration());
        holder.titleView.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoViewHolder extends  RecyclerView.ViewHolder{

        TextView timeView;
        TextView titleView;
        ImageView likeView;
        ImageView coverImage;
        public VideoViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time_view);
            titleView = itemView.findViewById(R.id.title_view);
            likeView = itemView.findViewById(R.id.like_view);
            // The cover image goes into the view with id bg_image; likeView is looked up here but
            // is not bound.
            coverImage = itemView.findViewById(R.id.bg_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setListener is called are dropped, since the field is checked on
                    // each click.
                    if (listener!=null)
                    {
                        listener.onItemClick(getPosition());
                    }
                }
            });


        }
    }


    public interface  OnVideoItemClickListener{
        void onItemClick(int position);
    }

    public void setListener(OnVideoItemClickListener listener) {
        this.listener = listener;
    }
}
