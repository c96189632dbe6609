/*
 * Builds a list whose first row is a title showing categoryTitle, followed by one row per entry in
 * items. All entry rows share one layout chosen by the title: when it equals the fixed string in
 * getItemViewType they show an image and image name (type 1), otherwise only the label (type 2).
 * Because the title occupies position 0, each entry sits one position after its index in items,
 * and binding subtracts 1. Taps on entry rows are sent through ClickUtils to onFeaturedClick or
 * onCategoryClick with the adapter position.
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
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;

public class ClassFragmentRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty rather than null, so before updateData the adapter shows just the title row.
     */
    private ArrayList<ClassifyBean.DataBeanX.DataBean> items = new ArrayList<>();
    private OnRightItemClickListener listener;
    private String categoryTitle;

    public ClassFragmentRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * List and title are replaced together because getItemViewType reads categoryTitle for every
     * entry row; a null list makes getItemCount return 0, with not even a title row.
     */
    public void updateData(ArrayList<ClassifyBean.DataBeanX.DataBean> items,String title) {
        this.items = items;
        this.categoryTitle = title;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the image-and-name row, type 2 the label-only row, and anything else, which is
        // only type 0 at position 0, falls through to the title row.
        if (viewType == 1) {
            return new OneViewHolder(LayoutInflater.from(context).inflate(R.layout.class_fragment_right_one_layout, parent, false));
        } else if (viewType == 2) {
            return new TwoViewHolder(LayoutInflater.from(context).inflate(R.layout.class_fragment_right_two_layout, parent, false));
        }

        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.class_fragment_right_title_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoViewHolder) {
            TwoViewHolder twoholder = (TwoViewHolder) holder;
            // Entries are offset by the title row: with three entries, adapter positions 1 to 3
            // bind items 0 to 2.
            twoholder.nameView.setText(items.get(position-1).getLabel());
        } else if (holder instanceof OneViewHolder) {
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            ImageLoader2.loadRoundedUrl(context, items.get(position-1).getImageUrl(), oneViewHolder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 8);
            oneViewHolder.nameView.setText(items.get(position-1).getImageName());
        } else {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText(categoryTitle);
        }
    }

    @Override
    public int getItemCount() {
        // Three entries give 4 rows: the title plus one row per entry.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 returns before categoryTitle is read, so the title row gets its type even
        // when no title has been set yet.
        if (position == 0) {
            return 0;
        } else if (!categoryTitle.equals("精品推荐")) {
            return 2;
        } else {
            return 1;
        }
    }

    class TwoViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private TextView nameView;

        public TwoViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);

            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition counts the title row, so the first entry reports 1 and items
                // is indexed with position - 1; it can also be RecyclerView.NO_POSITION (-1) while
                // the holder is being removed.
                listener.onCategoryClick(getAdapterPosition());
            }

        }
    }

    class OneViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private TextView nameView;
        private ImageView imageView;

        public OneViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
            imageView = itemView.findViewById(R.id.img_view);

            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Same offset as onCategoryClick: a tap on the third entry reports 3, which is
                // items.get(2).
                listener.onFeaturedClick(getAdapterPosition());

            }

        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // The title row is never registered with ClickUtils, so its empty onClick has no view
            // wired to it.
            titleView = itemView.findViewById(R.id.title_view);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface OnRightItemClickListener {
        void onCategoryClick(int position);

        void onFeaturedClick(int position);
    }

    public void setListener(OnRightItemClickListener listener) {
        this.listener = listener;
    }
}
