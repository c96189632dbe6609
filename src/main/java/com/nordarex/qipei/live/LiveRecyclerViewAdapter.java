/*
 * Lays out the live floor list with two row types chosen by each floor's style: style 1 inflates a
 * row holding a title, images and a nested RecyclerView, and any other style inflates a
 * live-stream card. Cards are filled from the floor's live bean: title, cover, host avatar and
 * name, up to two goods with prices, and a status label with an icon. The adapter keeps its own
 * list, filled by the constructor, setData and addDatas. Holders attach tap handlers only if a
 * listener is already set when they are created, so setLiveRecyclerViewAdapterListener must be
 * called before rows are built.
 */
package com.nordarex.qipei.live;

import app.image.ImageLoader2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.LiveFloorDataBean;

import java.util.ArrayList;

public class LiveRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final static int TYPE_ITEM1 = 1;
	public final static int TYPE_ITEM2 = 2;
	/**
	 * Owned by the adapter: the constructor and setters copy elements into this list, so later
	 * changes to a caller's list do not change the rows.
	 */
	private ArrayList<LiveFloorDataBean.DataBeanX.DataBean> floorListData = new ArrayList<>();
	private Context context;
	private LiveRecyclerViewAdapterListener liveRecyclerViewAdapterListener;

	public LiveRecyclerViewAdapter (Context context , ArrayList<LiveFloorDataBean.DataBeanX.DataBean> floorListData) {
		this.context = context;
		// The passed list must be non-null because addAll reads it.
		this.floorListData.addAll(floorListData);
	}

	/**
	 * Replaces the rows when the new list has items; an empty list skips the clear and adds
	 * nothing, so the current rows stay on screen.
	 */
	public void setData (ArrayList<LiveFloorDataBean.DataBeanX.DataBean> floorListData) {

		if (floorListData != null && floorListData.size() != 0){
			this.floorListData.clear();
		}

		this.floorListData.addAll(floorListData);
		notifyDataSetChanged();

	}

	/**
	 * Appends to the end and redraws every row; a null list only triggers the redraw.
	 */
	public void addDatas (ArrayList<LiveFloorDataBean.DataBeanX.DataBean> datas) {

		if (datas != null) {
			if (datas != null){
				this.floorListData.addAll(datas);
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType (int position) {
		// Only style 1 maps to TYPE_ITEM1; every other value, including 0, gives TYPE_ITEM2, so
		// onCreateViewHolder always receives one of the two types it handles.
		if (floorListData.get(position).getFloorStyle() == 1) {
			return TYPE_ITEM1;
		} else {
			return TYPE_ITEM2;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {

		if (TYPE_ITEM2 == viewType) {
			return new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.live_adapter_item_layout, parent, false));
		} else if (TYPE_ITEM1 == viewType) {

			return new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.layout_live_adapter_item_type, parent, false));
		}

		return null;
	}

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {

		LiveFloorDataBean.DataBeanX.DataBean floorBean = floorListData.get(position);

		if (holder instanceof ViewHolder1) {
			// ViewHolder1 rows get no data bound here

		} else {

			((ViewHolder2)holder).start_time_view.setVisibility(View.GONE);
			// start_time_view has just been reset to GONE, so on a recycled card only status 0
			// below makes it visible again.
			LiveFloorDataBean.DataBeanX.DataBean.LiveBean liveBean = floorBean.getLive();

			((ViewHolder2)holder).nameView.setText(liveBean.getTitle());
			ImageLoader2.loadRoundedUrl(context,liveBean.getImgurl(),((ViewHolder2)holder).liveImageView
			,R.drawable.placeholderid,R.drawable.placeholderid,4);

			ImageLoader2.loadRoundedUrl(context,liveBean.getHeadImg(),((ViewHolder2)holder).livePersonImg
					,R.drawable.placeholderid,R.drawable.placeholderid,10) ;

			((ViewHolder2)holder).livePersonTv.setText(liveBean.getNickName());

			// Only the first two SKUs are shown, in the two fixed image and price slots; with
			// fewer than two, the unused slot shows the placeholder and no price.
			((ViewHolder2)holder).goodsImage1.setImageResource(R.drawable.placeholderid);
			((ViewHolder2)holder).goodsImage2.setImageResource(R.drawable.placeholderid);
			((ViewHolder2)holder).price1Tv.setText("");
			((ViewHolder2)holder).price2Tv.setText("");
			if (liveBean.getSkuInfoList() != null && liveBean.getSkuInfoList().size() != 0){

				for (int i = 0;i<liveBean.getSkuInfoList().size();i++){

					LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean skuInfoListBean = liveBean.getSkuInfoList().get(i);

					if (i==0){
						ImageLoader2.loadRoundedUrl(context,skuInfoListBean.getImageUrl(),((ViewHolder2)holder).goodsImage1
						,R.drawable.placeholderid,R.drawable.placeholderid,0);
						((ViewHolder2)holder).price1Tv.setText("¥"+skuInfoListBean.getNowPrice());

					}
					if (i==1){
						ImageLoader2.loadRoundedUrl(context,skuInfoListBean.getImageUrl(),((ViewHolder2)holder).goodsImage2
								,R.drawable.placeholderid,R.drawable.placeholderid,0);
						((ViewHolder2)holder).price2Tv.setText("¥"+skuInfoListBean.getNowPrice());
					}
				}
			}

			((ViewHolder2)holder).liveIcon.setVisibility(View.VISIBLE);
			// The icon was made visible just above, so status 2 and unknown values must hide it
			// again. Codes 1, 0, 2, 10 and 3 map to live, preview, ended, paused and replay, and
			// any other value is shown as ended. Only the preview state shows the reserve time,
			// followed by a fixed start-of-stream suffix.
			if (liveBean.getStatus() == 1){
				((ViewHolder2)holder).liveStateTv.setText("直播中");
				((ViewHolder2)holder).liveIcon.setBackground(context.getDrawable(R.drawable.live_ing_icon));
				((ViewHolder2)holder).liveIcon.setVisibility(View.VISIBLE);
				// The cast needs live_ing_icon to inflate to an AnimationDrawable, or it throws
				// ClassCastException; start() then runs its frames.
				AnimationDrawable animationDrawable = (AnimationDrawable) ((ViewHolder2)holder).liveIcon.getBackground();
				animationDrawable.start();
			}else if (liveBean.getStatus() == 0){
				((ViewHolder2)holder).start_time_view.setVisibility(View.VISIBLE);
				((ViewHolder2)holder).start_time_view.setText(liveBean.getReserveTime() +"开始直播");
				((ViewHolder2)holder).liveIcon.setBackground(context.getDrawable(R.drawable.btn_live_icon));
				((ViewHolder2)holder).liveStateTv.setText("预告");
			}else if (liveBean.getStatus() == 2){
				((ViewHolder2)holder).liveIcon.setVisibility(View.GONE);
				((ViewHolder2)holder).liveStateTv.setText("直播结束");
			}else if (liveBean.getStatus() == 10){
				((ViewHolder2)holder).liveIcon.setBackground(context.getDrawable(R.drawable.btn_live_icon));
				((ViewHolder2)holder).liveStateTv.setText("暂停");
			}else if (liveBean.getStatus() == 3){
				((ViewHolder2)holder).liveIcon.setBackground(context.getDrawable(R.drawable.btn_live_icon));
				((ViewHolder2)holder).liveStateTv.setText("回放");
			}else {
				((ViewHolder2)holder).liveIcon.setVisibility(View.GONE);
				((ViewHolder2)holder).liveStateTv.setText("直播结束");
			}

		}
	}

	@Override
	public int getItemCount () {
		return floorListData.size();
	}

	class ViewHolder2 extends RecyclerView.ViewHolder {

		TextView nameView;
		TextView start_time_view;
		ImageView liveImageView;
		RelativeLayout liveStateLayout;
		TextView liveStateTv;
		ImageView goodsImage1;
		ImageView goodsImage2;
		TextView price1Tv;
		TextView price2Tv;
		ImageView livePersonImg;
		TextView livePersonTv;
		ImageView liveIcon;

		public ViewHolder2 (View itemView) {
			super(itemView);

			nameView = itemView.findViewById(R.id.name_view);
			start_time_view = itemView.findViewById(R.id.start_time_view);
			liveImageView = itemView.findViewById(R.id.live_image_view);
			liveStateLayout = itemView.findViewById(R.id.live_state_layout);
			liveStateTv = itemView.findViewById(R.id.live_state_tv);
			goodsImage1 = itemView.findViewById(R.id.goods_image1);
			goodsImage2 = itemView.findViewById(R.id.goods_image2);
			price1Tv = itemView.findViewById(R.id.price1_tv);
			price2Tv = itemView.findViewById(R.id.price2_tv);
			livePersonImg = itemView.findViewById(R.id.live_person_img);
			livePersonTv = itemView.findViewById(R.id.live_person_tv);
			liveIcon = itemView.findViewById(R.id.live_ing_icon);

			// The listener is checked once, here at creation: holders built before
			// setLiveRecyclerViewAdapterListener get no tap handler, and calling the setter later
			// does not add one.
			if (liveRecyclerViewAdapterListener != null) {

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View v) {

						liveRecyclerViewAdapterListener.onItemClick(getPosition());
					}
				});
			}

		}
	}

	class ViewHolder1 extends RecyclerView.ViewHolder {

		ImageView liveIconView;
		ImageView liveView;
		TextView liveTitle;
		RecyclerView liveItemView;

		public ViewHolder1 (View itemView) {
			super(itemView);
			liveIconView = itemView.findViewById(R.id.live_icon_view);
			liveView = itemView.findViewById(R.id.live_view);
			liveTitle = itemView.findViewById(R.id.live_title);
			liveItemView = itemView.findViewById(R.id.live_item_view);

			// Taps are taken on base_view rather than the whole row, and report the row's layout
			// position.
			View baseView = itemView.findViewById(R.id.base_view);

			if (liveRecyclerViewAdapterListener != null) {

				baseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View v) {
						liveRecyclerViewAdapterListener.onItemClick(getPosition());
					}
				});
			}
		}
	}

	public void setLiveRecyclerViewAdapterListener (LiveRecyclerViewAdapterListener liveRecyclerViewAdapterListener) {
		this.liveRecyclerViewAdapterListener = liveRecyclerViewAdapterListener;
	}

	/**
	 * The reported position indexes the adapter's own copied list, not the list the caller passed
	 * in.
	 */
	public interface LiveRecyclerViewAdapterListener {

		void onItemClick (int position);

	}
}
