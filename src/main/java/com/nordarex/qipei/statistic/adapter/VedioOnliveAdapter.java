/*
 * Lists a shop's live cameras, each with a name and a snapshot, and highlights the one at
 * selectedPosition. Tapping a row moves the highlight there and passes that camera's url to the
 * hosting ShopVedioDetailActivity through showSourceError.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.ShopVedioDetailActivity;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;

import java.util.List;

public class VedioOnliveAdapter extends BaseRecycleAdapter<VedioOnliveModel.CameraListBean> {

    /**
     * Starts at 0, so the first camera is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public VedioOnliveAdapter(Context context, List<VedioOnliveModel.CameraListBean> list) {
        super(context, list);
    }

    @Override
    public BaseCommonHolder<VedioOnliveModel.CameraListBean> a(ViewGroup viewGroup) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_vedio_onlive, viewGroup, false));
    }

    @Override
    public void a(List<VedioOnliveModel.CameraListBean> data) {
        super.a(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends BaseCommonHolder<VedioOnliveModel.CameraListBean> {

        TextView nameText;
        ImageView coverImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            coverImage = (ImageView) itemView.findViewById(R.id.imv_vedio);
        }

        @Override
        public void a(final VedioOnliveModel.CameraListBean bean) {
            // Without a camera name, the label is built from the 1-based position, so the third
            // row shows 视角3.
            if(!TextUtils.isEmpty(bean.getCameraName())) {
                nameText.setText(bean.getCameraName());
            } else {
                nameText.setText("视角" + (getAdapterPosition() + 1));
            }
            ImageLoader2.loadRoundedUrl(VedioOnliveAdapter.this.b_3, bean.getSnapshot(), coverImage,R.mipmap.video_list_default,R.mipmap.video_list_default,10);
            if (selectedPosition == getAdapterPosition()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            // A click first updates selectedPosition, which rebinds all rows, and then casts b_3
            // to ShopVedioDetailActivity. This adapter therefore works only inside that activity.
            // The position is read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(getAdapterPosition());
                    ((ShopVedioDetailActivity) VedioOnliveAdapter.this.b_3).showSourceError(true, bean.getUrl());
                }
            });
        }
    }
}
