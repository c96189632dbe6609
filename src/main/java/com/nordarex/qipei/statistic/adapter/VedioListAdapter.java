/*
 * Shows shops that have video, one row per ListBean, with the shop name and a snapshot cover.
 * Tapping a row opens ShopVedioDetailActivity for that row's shop id.
 */
package com.nordarex.qipei.statistic.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.nordarex.qipei.statistic.bean.VedioListModel;

import java.util.List;

public class VedioListAdapter extends BaseRecycleAdapter<VedioListModel.ShopListBean.ListBean> {
    public VedioListAdapter(Context context, List<VedioListModel.ShopListBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public BaseCommonHolder<VedioListModel.ShopListBean.ListBean> a(ViewGroup viewGroup) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_vedio_list, viewGroup, false));
    }

    @Override
    public void a(List<VedioListModel.ShopListBean.ListBean> data) {
        super.a(data);
    }

    public class MyViewHolder extends BaseCommonHolder<VedioListModel.ShopListBean.ListBean> {

        TextView nameText;
        TextView timeText;
        ImageView coverImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            coverImage = (ImageView) itemView.findViewById(R.id.imv_video);
        }

        @Override
        public void a(final VedioListModel.ShopListBean.ListBean bean) {
            nameText.setText(bean.getShopName());
            // Each bind requests the cover for this row's snapshot url, with video_list_default
            // passed for both trailing arguments. A reused row therefore asks for its new shop's
            // image.
            ImageLoader2.loadUrl(VedioListAdapter.this.b_3,coverImage,bean.getSnapshot(),R.mipmap.video_list_default,R.mipmap.video_list_default);
            // A new listener replaces the old one on each bind, so a reused row opens the shop it
            // now shows. The cast requires b_3 to be an Activity when the row is clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopVedioDetailActivity.start((Activity) VedioListAdapter.this.b_3, bean.getShopId());
                }
            });
        }
    }
}
