/*
 * Shows recommended goods in a RecyclerView. When the list is null or empty, the adapter yields
 * one placeholder "no data" row (view type 0). Otherwise every row is a GoodsViewHolder, and
 * onBindViewHolder fills it in order: image, title, an optional struck-through price, then a main
 * price and two comparison cells chosen by product type, a type badge, click forwarding to the
 * listener, and tag chips from bindTags. getItemCount, getItemViewType and onCreateViewHolder must
 * share the same empty-list test so that counts and view types agree.
 */
package com.nordarex.qipei.home.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HomeRecommendGoodsBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.TextHighlighter;

import java.util.List;

public class HomeRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null; null and empty are treated the same and produce the single placeholder row.
     */
    private List<HomeRecommendGoodsBean.skuData> goodsList;
    /**
     * Optional; when null, row clicks are ignored.
     */
    private OnGoodsClickListener listener;
    /**
     * Read only by bindTags, as the width of the transparent divider drawable placed between tag
     * chips.
     */
    private int dividerWidth;//item 间距

    public interface OnGoodsClickListener {
        void onItemClick(HomeRecommendGoodsBean.skuData goodsBean, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //choose IterViewType
        RecyclerView.ViewHolder viewHolder;
        // Type 0 comes from getItemViewType only when there are no goods. The placeholder is a
        // plain anonymous ViewHolder, so the instanceof check in onBindViewHolder skips it and it
        // is never bound.
        if (viewType == 0) {
            View nullView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_goods_data_null, parent, false);
            viewHolder = new RecyclerView.ViewHolder(nullView) { //anonymous inner classes
            };
        } else {
            viewHolder = new GoodsViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_home_recommend_goods_list, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows fail this check and get no binding.
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;

            // Guards against a stale position; returning here leaves the recycled row showing
            // whatever it last held.
            if (null == goodsList || position < 0 || position >= goodsList.size()) {
                return;
            }
            final HomeRecommendGoodsBean.skuData goodsBean = goodsList.get(position);
            if (goodsBean == null) return;

            //image
            String skuImgUrl = goodsBean.getSkuImgUrl();
            // A null or empty URL skips loading, and nothing else clears the recycled image. A
            // path not starting with "http" is treated as relative and prefixed with a fixed image
            // host path. Both branches use the same placeholder for loading and error, and the
            // same corner radius of 8.
            if (!TextUtils.isEmpty(skuImgUrl)) {
                if (!skuImgUrl.startsWith("http"))
                    ImageLoader2.loadRoundedUrl(context, "https://img30.360buyimg.com/vip/" + skuImgUrl, viewHolder.goodsImage, R.drawable.placeholderid, R.drawable.placeholderid, 8);
                else
                    ImageLoader2.loadRoundedUrl(context, skuImgUrl, viewHolder.goodsImage, R.drawable.placeholderid, R.drawable.placeholderid, 8);
            }

            //text
            String skuName = goodsBean.getSkuName();
            if (!TextUtils.isEmpty(skuName)) {
                TextHighlighter.highlight(viewHolder.goodsType, viewHolder.goodsTitle, skuName);
                viewHolder.goodsTitle.setText(skuName);
            }

            // The struck-through price appears only when the display mode is exactly 3 and
            // skuPrice is non-empty; a null mode hides it. The strike comes from the paint flag
            // set on maxPrice, and the text itself is set plain.
            if (null != getDisplayMode() && 3 == getDisplayMode() && !TextUtils.isEmpty(goodsBean.getSkuPrice())) {
                viewHolder.maxPrice.setVisibility(View.VISIBLE);
                viewHolder.maxPriceHint.setVisibility(View.VISIBLE);

                String temp = goodsBean.getSkuPrice();
                // 给sb设置删除线
                SpannableString sb = new SpannableString(temp);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                sb.setSpan(strikethroughSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.maxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.maxPrice.setText(temp);
            } else {
                viewHolder.maxPrice.setVisibility(View.GONE);
                viewHolder.maxPriceHint.setVisibility(View.GONE);
            }


            // With a null productType, the whole block is skipped: no price, comparison cells,
            // badge, click listener or tags are bound, so a recycled row keeps its old values. A
            // type other than 1 to 3 still gets the click listener and tags.
            if (goodsBean.getProductType() != null) {
                // Type 1 shows the purchase price as the main price, jdPrice on the left and
                // inRebate on the right. A null or negative jdPrice shows the "null price" string;
                // a null or negative inRebate shows ¥0.00. For example, jdPrice 129.5 becomes "¥"
                // followed by formatPrice(129.5).
                if (goodsBean.getProductType() == 1) {
                    PriceUtils.setPriceSpan(viewHolder.goodsPrice, PriceUtils.formatPrice(goodsBean.getPurchasePrice()));

                    viewHolder.leftKey.setText(context.getResources().getString(R.string.home_recommend_item_jd_price)); //左对比
                    if (goodsBean.getJdPrice() == null || 0.0 > goodsBean.getJdPrice())
                        viewHolder.leftValue.setText(context.getResources().getString(R.string.home_recommend_item_null_price));
                    else {
                        viewHolder.leftValue.setText("¥" + PriceUtils.formatPrice(goodsBean.getJdPrice()));
                    }

                    viewHolder.rightKey.setText(context.getResources().getString(R.string.home_recommend_item_estimated_profit)); //右对比

                    if (goodsBean.getInRebate() == null || 0.0 > goodsBean.getInRebate())
                        viewHolder.rightValue.setText("¥0.00");
                    else {
                        viewHolder.rightValue.setText("¥" + PriceUtils.formatPrice(goodsBean.getInRebate()));
                    }

                    // Each branch sets every visibility explicitly, because a recycled holder may
                    // have been hidden by an earlier type-2 or type-3 bind.
                    viewHolder.leftLayout.setVisibility(View.VISIBLE);
                    viewHolder.partingLine.setVisibility(View.VISIBLE);
                    viewHolder.rightLayout.setVisibility(View.VISIBLE);

                    viewHolder.goodsType.setText(context.getResources().getString(R.string.home_recommend_item_purchase));
                    viewHolder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));

                } else if (goodsBean.getProductType() == 2) {
                    if (goodsBean.getJdPrice() == null || 0.0 > goodsBean.getJdPrice())
                        viewHolder.goodsPrice.setText(context.getResources().getString(R.string.home_recommend_item_null_price));
                    else {
                        PriceUtils.setPriceSpan(viewHolder.goodsPrice, PriceUtils.formatPrice(goodsBean.getJdPrice()));
                    }

                    // The left cell shows only for rebateSettingType 1 with a value present. The
                    // value is printed as a percentage, e.g. 5 becomes formatPrice(5) + "%".
                    // Otherwise the cell and the parting line are hidden.
                    if (goodsBean.getRebateSettingType() != null && goodsBean.getRebateSettingType() == 1 && goodsBean.getRebateSettingValue() != null) {
                        viewHolder.leftKey.setText(context.getResources().getString(R.string.home_recommend_item_rebate_rate)); //left
                        viewHolder.leftValue.setText(PriceUtils.formatPrice(goodsBean.getRebateSettingValue()) + "%");
                        viewHolder.leftLayout.setVisibility(View.VISIBLE);
                        viewHolder.partingLine.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.leftLayout.setVisibility(View.GONE);
                        viewHolder.partingLine.setVisibility(View.GONE);
                    }

                    // The right cell is shown when comRebate is present. Amounts above zero print
                    // with ¥; zero or a negative amount prints ¥0.00.
                    if (goodsBean.getComRebate() != null && (0.0 <= goodsBean.getComRebate() || 0.0 > goodsBean.getComRebate())) {
                        viewHolder.rightKey.setText(context.getResources().getString(R.string.home_recommend_item_estimated_profit)); //right
                        if (0.0 < goodsBean.getComRebate())
                            viewHolder.rightValue.setText("¥" + PriceUtils.formatPrice(goodsBean.getComRebate()));
                        else
                            viewHolder.rightValue.setText("¥0.00");

                        viewHolder.rightLayout.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.rightLayout.setVisibility(View.GONE);
                    }

                    viewHolder.goodsType.setText(context.getResources().getString(R.string.home_recommend_item_commission));
                    viewHolder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));

                } else if (goodsBean.getProductType() == 3) { // cps
                    if (goodsBean.getJdPrice() == null || 0.0 > goodsBean.getJdPrice()) {
                        viewHolder.goodsPrice.setText(context.getResources().getString(R.string.home_recommend_item_null_price));
                    } else {
                        PriceUtils.setPriceSpan(viewHolder.goodsPrice, PriceUtils.formatPrice(goodsBean.getJdPrice()));
                    }
                    viewHolder.leftLayout.setVisibility(View.GONE); //left Part
                    viewHolder.partingLine.setVisibility(View.GONE);
                    viewHolder.rightLayout.setVisibility(View.VISIBLE); //right Part

                    viewHolder.rightKey.setText(context.getResources().getString(R.string.home_recommend_item_estimated_profit)); //right

                    if (goodsBean.getEstimatedPrice() == null || 0.0 > goodsBean.getEstimatedPrice()) {
                        viewHolder.rightValue.setText("¥0.00");
                    } else {
                        viewHolder.rightValue.setText("¥" + PriceUtils.formatPrice(goodsBean.getEstimatedPrice()));
                    }
                    viewHolder.goodsType.setText(context.getResources().getString(R.string.home_recommend_item_cps));
                    viewHolder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.gradient_blue_cornor_2));
                }

                // The listener is replaced on every bind and captures this bind's item and
                // position. The null check runs at click time, so a listener assigned later still
                // receives clicks.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(goodsBean, position);
                    }
                });

                //标签
                bindTags(viewHolder, goodsBean);

            }
        }
    }

    /**
     * Old chips are removed first because holders are recycled. The divider is a transparent
     * dividerWidth×1 drawable shown only between children, so chips are spaced by dividerWidth
     * with no gap at either end. Up to six chips are then added in a fixed order, and each flag
     * that is null counts as absent. The self-support chip needs prodSource == 1 and uses red
     * styling, as does the exclusive chip; the other four use blue.
     */
    private void bindTags(GoodsViewHolder viewHolder, HomeRecommendGoodsBean.skuData goodsBean) {
        viewHolder.tagsLayout.removeAllViews();
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(dividerWidth, 1);
        viewHolder.tagsLayout.setDividerDrawable(divider);
        viewHolder.tagsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        if (null != goodsBean.getProdSource() && 1 == goodsBean.getProdSource()) { //自营标签
            View productView = createTagView(context.getString(R.string.home_recommend_tag_self_support),
                    R.color.item_home_recommend_list_tag_red,
                    R.drawable.bg_item_home_recommend_list_tag_corner_red);
            viewHolder.tagsLayout.addView(productView);
        }

        if (null != goodsBean.getExclusive() && goodsBean.getExclusive()) { //独家标签
            View exclusiveView = createTagView(context.getString(R.string.home_recommend_tag_exclusively),
                    R.color.item_home_recommend_list_tag_red,
                    R.drawable.bg_item_home_recommend_list_tag_corner_red);
            viewHolder.tagsLayout.addView(exclusiveView);
        }

        if (null != goodsBean.getDiscountCoupon() && goodsBean.getDiscountCoupon()) { //优惠券标签
            View couponView = createTagView(context.getString(R.string.home_recommend_tag_coupon),
                    R.color.item_home_recommend_list_tag_blue,
                    R.drawable.bg_item_home_recommend_list_tag_corner_blue);
            viewHolder.tagsLayout.addView(couponView);
        }

        if (null != goodsBean.getTask() && goodsBean.getTask()) { //返利活动标签
            View taskView = createTagView(context.getString(R.string.home_recommend_tag_return_activity),
                    R.color.item_home_recommend_list_tag_blue,
                    R.drawable.bg_item_home_recommend_list_tag_corner_blue);
            viewHolder.tagsLayout.addView(taskView);
        }

        if (null != goodsBean.getPromotion() && goodsBean.getPromotion()) { //采销促销标签
            View purchaseView = createTagView(context.getString(R.string.home_recommend_tag_promotion),
                    R.color.item_home_recommend_list_tag_blue,
                    R.drawable.bg_item_home_recommend_list_tag_corner_blue);
            viewHolder.tagsLayout.addView(purchaseView);
        }

        if (null != goodsBean.getPrototype() && goodsBean.getPrototype()) { //样车标签
            View prototypeView = createTagView(context.getString(R.string.home_recommend_tag_prototype),
                    R.color.item_home_recommend_list_tag_blue,
                    R.drawable.bg_item_home_recommend_list_tag_corner_blue);
            viewHolder.tagsLayout.addView(prototypeView);
        }
    }

    private View createTagView(String tagName, int tagColorId, int backgroundId) {
        // Inflating with a null parent ignores the layout_ attributes on the root of the tag
        // layout. tagsLayout.addView then gives the chip its own default layout params.
        View tagContentView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_list_tag, null, false);
        TextView texView = tagContentView.findViewById(R.id.item_home_recommend_list_tag_text);
        LinearLayout backGround = tagContentView.findViewById(R.id.item_home_recommend_list_tag_layout);

        // The background and text color are looked up from resource ids on every call; a new view
        // is built each time and nothing is cached.
        backGround.setBackground(context.getResources().getDrawable(backgroundId));
        texView.setText(tagName);
        texView.setTextColor(context.getResources().getColor(tagColorId));
        return tagContentView;
    }

    @Override
    public int getItemCount() {
        // an empty list still shows the single "no data" item
        return (goodsList == null || goodsList.size() == 0) ? 1 : goodsList.size();
    }

    /**
     * Must use the same empty test as getItemCount: 0 marks the placeholder and 1 marks goods
     * rows, matching onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return (goodsList == null || goodsList.size() == 0) ? 0 : 1;
    }

    /**
     * Looks up all child views once per inflated row, so binding only sets their contents. It
     * registers itself through ClickUtils.setOnClick, but its own onClick body does nothing; item
     * clicks reach the listener through the handler set in onBindViewHolder.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private ImageView goodsImage;
        private TextView goodsTitle;
        private TextView goodsPrice;
        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;
        private View partingLine;
        private LinearLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;
        private LinearLayout tagsLayout;
        private TextView goodsType;
        private TextView maxPrice;
        private TextView maxPriceHint;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            // Created sub-views
            goodsImage = itemView.findViewById(R.id.goods_image);
            goodsTitle = itemView.findViewById(R.id.goods_title);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            leftLayout = itemView.findViewById(R.id.left_layout);
            leftKey = itemView.findViewById(R.id.left_key);
            leftValue = itemView.findViewById(R.id.left_value);
            partingLine = itemView.findViewById(R.id.price_parting_line);
            rightLayout = itemView.findViewById(R.id.right_layout);
            rightKey = itemView.findViewById(R.id.right_key);
            rightValue = itemView.findViewById(R.id.right_value);
            tagsLayout = itemView.findViewById(R.id.tags_layout);
            goodsType = itemView.findViewById(R.id.goods_type);
            maxPrice = itemView.findViewById(R.id.item_home_recommend_goods_list_max_price);
            maxPriceHint = itemView.findViewById(R.id.item_home_recommend_goods_list_max_price_hint);
            // Created click listener
            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Read only through getDisplayMode; only the value 3 turns on the struck-through price, and
     * null counts as "not 3".
     */
    private Integer displayMode;

    public Integer getDisplayMode() {
        return displayMode;
    }
}
