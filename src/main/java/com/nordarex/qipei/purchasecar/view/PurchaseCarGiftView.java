/*
 * Renders one gift entry of a purchase-car item: bindGift fills the image, name, price and count
 * from a GiftInfo, and greys the row when the gift has no stock or is off the shelf. A tap on the
 * row reports the gift's SKU to the adapter's OnSkuActionListener, together with the row position
 * given at construction. All three constructors inflate the same layout through initView, but only
 * the first sets a position and a listener.
 */
package com.nordarex.qipei.purchasecar.view;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.purchasecar.adapter.PurchaseCarAdapter;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.utils.ClickUtils;

public class PurchaseCarGiftView extends LinearLayout implements ClickUtils.ClickCallback {

	private Context context;
	/**
	 * Row index passed back in onItemAction; it stays 0 for views built from XML attributes.
	 */
	private int position;
	private PurchaseCarAdapter.OnSkuActionListener listener;
	/**
	 * Last gift bound. onClick reads its SKU id, and it stays null until bindGift receives a
	 * non-null info.
	 */
	private PurchaseCarListBean.GiftInfo giftInfo;

	private LinearLayout itemLayout;
	private TextView noStockView;
	private ImageView imageView;
	private TextView titleView;
	private TextView tagView;
	private TextView moneyView;
	private TextView countView;

	public PurchaseCarGiftView(Context context, int position,
	                           PurchaseCarAdapter.OnSkuActionListener listener) {
		super(context);
		this.context = context;
		this.position = position;
		this.listener = listener;
		initView();
	}

	public PurchaseCarGiftView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PurchaseCarGiftView(Context context, @Nullable AttributeSet attrs,
	                           int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflates with this view as the parent and attaches the layout to it, so the child
		// lookups below search the inflated tree.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_purchase_car_gift, this);

		itemLayout = contentView.findViewById(R.id.gift_item_layout);
		noStockView = contentView.findViewById(R.id.gift_item_no_stock);
		imageView = contentView.findViewById(R.id.gift_item_image);
		titleView = contentView.findViewById(R.id.gift_item_title);
		tagView = contentView.findViewById(R.id.gift_tag);
		moneyView = contentView.findViewById(R.id.gift_item_money);
		countView = contentView.findViewById(R.id.gift_item_count);

		ClickUtils.setOnClick(itemLayout, this);
	}

	/**
	 * A null info leaves the view and the previously bound gift unchanged. The image URL is
	 * imgBaseUrl followed directly by the gift image path, with no separator added.
	 */
	public void bindGift(PurchaseCarListBean.GiftInfo info, String imgBaseUrl) {
		if (info == null) {
			return;
		}

		giftInfo = info;

		String giftImg = imgBaseUrl + info.getGiftImage();
		ImageLoader2.loadRoundedUrl(context, giftImg, imageView, R.drawable.placeholderid, R.drawable.placeholderid, 5);
		titleView.setText(info.getGiftName());
		PriceUtils.setPriceSpan(moneyView, PriceUtils.formatPrice(info.getGiftPrice()));
		countView.setText("x" + info.getGiftNum());

		// 库存数量为0 (没货) 或者 isOnshelve值 == -1 (商品已下架) 都显示没货
		if (info.getStockStatus() == 0 || info.getOnshelves() == -1) {
			// 无货样式
			noStockView.setVisibility(VISIBLE);
			int color = context.getResources().getColor(R.color.text_color_ab);
			titleView.setTextColor(color);
			moneyView.setTextColor(color);
			tagView.setTextColor(color);
			countView.setTextColor(color);
			imageView.setAlpha(0.5f);
		} else {
			// 有货样式
			noStockView.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gift_item_layout:
				// Views made with the XML constructors have no listener, and nothing is bound
				// before bindGift, so clicks on such views are dropped.
				if (listener != null && giftInfo != null) {
					listener.onItemAction(v.getId(), position, giftInfo.getSkuId());
				}
				break;
		}
	}

}
