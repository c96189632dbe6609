/*
 * Shows video entries with a cover image, a duration and a title, using a separate row layout from
 * BusinessVideoAdapter. setVideos replaces the list, while appendData adds new entries to the end
 * of the current list. Both appendData and setVideos rebind every row, and appendData can defer
 * this through postRefresh until the RecyclerView is not computing a layout. A tap on a row
 * reports its position to the listener set by setListener.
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

public class BusinessVideoAdapter2 extends RecyclerView.Adapter{


    private Context context;
    /**
     * Holds the caller's list reference from the constructor or setVideos, so appendData below
     * grows that same ArrayList.
     */
    private ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos;
    private OnVideo2ItemClickListener listener;

    public BusinessVideoAdapter2(Context context, ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setVideos(ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((Video2ViewHolder)holder, position);
    }

    public void appendData(RecyclerView recyclerView, ArrayList<BusinessVideoListDataBean.DataBeanX.DataBean> videos)
    {
        // Adds only when both lists exist; the incoming entries are copied into the current list,
        // e.g. 10 rows plus 5 new ones give 15 rows. A null argument adds nothing but still
        // refreshes.
        if(this.videos != null && videos !=null)
        {
            this.videos.addAll(videos);
        }

        if(recyclerView != null)
        {
            // Appends rebind all rows instead of notifying an inserted range, so earlier rows are
            // redrawn too.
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
                        // RecyclerView throws IllegalStateException when notified during a layout
                        // pass, so the runnable posts itself again until the pass ends.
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


    public Video2ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        // The row layout here is business_video_adapter_layout_items, which is where this
        // adapter's rows differ from BusinessVideoAdapter.
        return new Video2ViewHolder(LayoutInflater.from(context).inflate(R.layout.business_video_adapter_layout_items, parent, false));
    }

    public void bindItem(Video2ViewHolder holder, int position)
    {
        // getItemCount is videos.size(), so after an append the new indexes are valid once the
        // notification has run.
        BusinessVideoListDataBean.DataBeanX.DataBean bean = videos.get(position);

        ImageLoader2.loadRoundedUrl(context, bean.getImg(),holder.coverImage, R.drawable.placeholderid, R.drawable.placeholderid, 3);

        holder.timeView.setText(bean.getDuration());
        holder.titleView.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class Video2ViewHolder extends  RecyclerView.ViewHolder{

        TextView timeView;
        TextView titleView;
        ImageView likeView;
        ImageView coverImage;

        public Video2ViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time_view);
            titleView = itemView.findViewById(R.id.title_view);
            likeView = itemView.findViewById(R.id.like_view);
            coverImage = itemView.findViewById(R.id.bg_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                    {
                        // Clicks are ignored while listener is null; the position is taken when
                        // the tap happens.
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }


        }


    public interface OnVideo2ItemClickListener{
        void onItemClick(int position);
    }

    public void setListener(OnVideo2ItemClickListener listener) {
        this.listener = listener;
    }
}
