/*
 * Binds promotional image records to rows that show a background image, and reports row taps to a
 * listener with the tapped position. updateData replaces the list only when it is given a non-null
 * one. It then notifies at once, or, when a RecyclerView is supplied, defers the refresh through
 * postNotify until that view has finished computing its layout. onBindViewHolder sets only the
 * background image of each row.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HomeUpImageListModel;

import java.util.ArrayList;

public class HomeActivityAdapter extends RecyclerView.Adapter<HomeActivityAdapter.ActivityViewHolder> {
    private Context context;
    private ArrayList<HomeUpImageListModel.DataBean.IndexImageRespsBean> dataList;

    public HomeActivityAdapter(Context context, ArrayList<HomeUpImageListModel.DataBean.IndexImageRespsBean> datas) {
        this.context = context;
        this.dataList = datas;
    }
    /**
     * A null datas keeps the current list but still triggers a refresh. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, normally the
     * main thread.
     */
    public void updateData(RecyclerView recyclerView, ArrayList<HomeUpImageListModel.DataBean.IndexImageRespsBean> datas) {
        if (datas != null) {
            this.dataList = datas;
        }
        if (recyclerView != null) {
            Handler handler = new Handler();
            postNotify(handler, recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }
    /**
     * Posts a check that posts itself again for as long as the RecyclerView is in a layout pass,
     * because RecyclerView throws IllegalStateException when notifyDataSetChanged is called during
     * layout. The loop ends on the first run that finds layout finished.
     */
    private void postNotify(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    postNotify(handler, recyclerView);
                }
            }
        });
    }
    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.home_activity_adapter_layuot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        HomeUpImageListModel.DataBean.IndexImageRespsBean item = dataList.get(position);
        // The image is cleared when skipped, so a recycled view does not show a previous item's
        // picture.
        if(!"3".equals(item.getActivityType())&&item.getImageUrl()!=null&&!item.getImageUrl().equals("")) {
            ImageLoader2.loadRoundedUrl(context, item.getImageUrl(),
                    holder.bgImage, R.drawable.placeholderid, R.drawable.placeholderid, 0);
        } else {
            holder.bgImage.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout bgLayout;
        ImageView bgImage;
        ImageView shopImage;
        TextView discountView;
        TextView oldPriceView;
        TextView newPriceView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            newPriceView = (TextView) itemView.findViewById(R.id.new_price);
            bgLayout = (RelativeLayout) itemView.findViewById(R.id.layout_bg);
            bgImage = (ImageView) itemView.findViewById(R.id.image_bg);
            discountView = (TextView) itemView.findViewById(R.id.discount_view);
            oldPriceView = (TextView) itemView.findViewById(R.id.old_price);
            shopImage = (ImageView) itemView.findViewById(R.id.shop_img);
            // The listener is called without a null check, so setListener must be called before
            // any row can be tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getPosition());
                }
            });
        }
    }
}
