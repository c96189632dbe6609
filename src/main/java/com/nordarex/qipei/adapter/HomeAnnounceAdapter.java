/*
 * Shows announcement rows with a title, a subtitle, a publish time and an optional badge icon, and
 * reports taps with the row position. Unlike adapters that hold the caller's list, it copies the
 * items into its own list in both the constructor and updateData. Later changes to the caller's
 * list therefore reach the rows only through another updateData call. updateData uses the same
 * deferred refresh as HomeActivityAdapter, posting again until the RecyclerView is not computing
 * layout.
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

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AnnounceModelBean;

import java.util.ArrayList;

public class HomeAnnounceAdapter extends RecyclerView.Adapter<HomeAnnounceAdapter.AnnounceViewHolder> {
    /**
     * Owned list, changed only by clearing and copying. Because addAll is called on the argument,
     * the constructor and updateData both need a non-null list.
     */
    private ArrayList<AnnounceModelBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private Context context;

    public HomeAnnounceAdapter(ArrayList<AnnounceModelBean.DataBeanX.DataBean> datas, Context context) {
        this.dataList.addAll(datas);
        this.context = context;
    }
    /**
     * The list is cleared and refilled in place before the refresh is scheduled or run. Without a
     * RecyclerView, the refresh is immediate.
     */
    public void updateData(RecyclerView recyclerView, ArrayList<AnnounceModelBean.DataBeanX.DataBean> datas) {
        if (dataList != null) {
            dataList.clear();
            dataList.addAll(datas);
        }
        if (recyclerView != null) {
            Handler handler = new Handler();
            postNotify(handler, recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }
    /**
     * Posts itself again until the RecyclerView leaves its layout pass, since notifying during
     * layout throws.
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
    public AnnounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnounceViewHolder(LayoutInflater.from(context).inflate(R.layout.home_announce_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnnounceViewHolder holder, int position) {
        AnnounceModelBean.DataBeanX.DataBean data = dataList.get(position);
        holder.subTitleView.setText(data.getSubTitle());
        int titleBoldRed = data.getTitleBoldRed();
        int isHotNew = data.getIsHotNew();
        // Visibility is reset to visible first, so a recycled row hidden by the default branch can
        // show a badge again. isHotNew 1 picks a_fire, 2 picks a_new, and any other value hides
        // the icon.
        holder.iconView.setVisibility(View.VISIBLE);
        switch (isHotNew){
            case 1:
                holder.iconView.setImageResource(R.mipmap.a_fire);
                break;
            case 2:
                holder.iconView.setImageResource(R.mipmap.a_new);
                break;
            default:
                holder.iconView.setVisibility(View.GONE);
                break;
        }
        // Bold and colour are both set in each branch because the paint and the text colour stay
        // on a recycled TextView. titleBoldRed 1 means bold red; any other value means plain
        // black.
        if(titleBoldRed == 1){
            holder.titleView.getPaint().setFakeBoldText(true);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.titleView.getPaint().setFakeBoldText(false);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.timeView.setText(data.getPublishTime());
        // getTitle must not be null here, because it is trimmed before display.
        holder.titleView.setText(data.getTitle().trim());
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

    class AnnounceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subTitleView;
        TextView timeView;
        ImageView imageView;
        ImageView iconView;
        public AnnounceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title_view);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            imageView = (ImageView) itemView.findViewById(R.id.img_view);
            iconView = (ImageView) itemView.findViewById(R.id.iconview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check is made, so a listener must be set before rows can be tapped.
                    listener.onItemClick(getPosition());
                }
            });
        }
    }
}
