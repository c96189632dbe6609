/*
 * Binds a list of frequently purchased goods to RecyclerView rows. setGoods copies the caller's
 * items into a list the adapter owns and refreshes every row. onCreateViewHolder inflates the row
 * layout and caches its child views in a holder, and onBindViewHolder fills the image, title,
 * price block, rebate columns, tag chips and rating text, branching on the product type. Row
 * clicks go from the holder to the listener set through setListener, carrying the clicked view's
 * id and the adapter position. The Context given to the constructor is used for inflation,
 * resources and building tag views.
 */
package com.nordarex.qipei.frequentlist.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.frequentlist.bean.FrequentGoodsListBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

public class FrequentGoodsListAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and null until the first setGoods call; getItemCount treats null as
     * zero rows.
     */
    private List<FrequentGoodsListBean.FrequentGoodsBean> goods;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FrequentGoodsViewHolder
        // instances.
        bindViewHolder((FrequentGoodsViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createGoodsViewHolder(viewGroup, viewType);
    }

    private Context context;

    public FrequentGoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the internal list itself, so changes made through it are not followed by any notify
     * call.
     */
    public List<FrequentGoodsListBean.FrequentGoodsBean> getGoods() {
        return goods;
    }

    /**
     * Copies the items into the adapter's own list and keeps that list instance after the first
     * call. The argument must not be null, because ArrayList.addAll throws on null. An empty list
     * clears every row.
     */
    public void setGoods(List<FrequentGoodsListBean.FrequentGoodsBean> goods) {
        if (this.goods == null) {
            this.goods = new ArrayList<>();
        }
        if (this.goods.size() > 0) {
            this.goods.clear();
        }

        this.goods.addAll(goods);

        // Full refresh: every visible row is rebound.
        notifyDataSetChanged();
    }

    public FrequentGoodsViewHolder createGoodsViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row correct layout params.
        return new FrequentGoodsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.frequent_item_goods_list, viewGroup, false));
    }

    public void bindViewHolder(FrequentGoodsViewHolder holder, int position) {
        // Stale or out-of-range positions and null entries return early, and the holder keeps
        // whatever the previous binding set.
        if(position < 0 || goods == null || position >= goods.size()) {
            return;
        }
        FrequentGoodsListBean.FrequentGoodsBean goodItem = goods.get(position);
        if(goodItem == null) {
            return;
        }
        // With no URL the image view is left untouched. Otherwise the same placeholder serves for
        // both loading and error, with a corner radius of 8.
        if(!TextUtils.isEmpty(goodItem.getSkuImgUrl())) {
            String url = "";
            if (goodItem.getSkuImgUrl().startsWith("http")) {
                url = goodItem.getSkuImgUrl();
            } else {
                url = "" + goodItem.getSkuImgUrl();
            }
            ImageLoader2.loadRoundedUrl(context, url , holder.goodsImage,
                    R.drawable.placeholderid, R.drawable.placeholderid, 8);
        }
        if(!TextUtils.isEmpty(goodItem.getSkuName())) {
            // The title is set through TextHighlighter, together with the tag view, only when the
            // name is non-empty.
            TextHighlighter.highlight(holder.tagView, holder.titleView, goodItem.getSkuName());
        }

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous item's state.
        if (null==goodItem.getReductionPrice()) {
            holder.priceCompareLayout.setVisibility(View.GONE);
        }else {
            holder.priceCompareLayout.setVisibility(View.VISIBLE);
            holder.priceCompareText.setText(goodItem.getReductionPrice().toString()+"" );
        }

        // Only positive counts are shown. For example, 3 displays "3" and 0 hides the whole block.
        if (goodItem.getPurchaseCount() > 0) {
            holder.purchaseCountLayout.setVisibility(View.VISIBLE);
            holder.purchaseCountView.setText(Integer.toString(goodItem.getPurchaseCount()));
        } else {
            holder.purchaseCountLayout.setVisibility(View.GONE);
        }
        // Product type 1 uses the blue tag background, shows the purchase price as the main price
        // and always shows both side columns. Any other type uses the red background and shows the
        // price from getJdPrice.
        if(goodItem.getProductType()==1){
            holder.tagView.setText("");
            holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
            if(goodItem.getPurchasePrice()!=null){
                PriceUtils.setPriceSpan(holder.priceView, PriceUtils.formatPrice(goodItem.getPurchasePrice().doubleValue()));
            }
            holder.leftKeyView.setText("");
            // Zero passes this check, so 0.0 is still formatted. Only a null or negative value
            // gives empty text.
            if(goodItem.getJdPrice()!=null&&0<=goodItem.getJdPrice().doubleValue()) {
                holder.leftValueView.setText(""+ PriceUtils.formatPrice(goodItem.getJdPrice().doubleValue()));
            }
            else {
                holder.leftValueView.setText("");
            }
            holder.rightKeyView.setText("");
            if(goodItem.getInRebate()!=null&&0<=goodItem.getInRebate().doubleValue()) {
                holder.rightValueView.setText("" + PriceUtils.formatPrice(goodItem.getInRebate().doubleValue()));
            }
            else{
                holder.rightValueView.setText("");
            }
            // For type 1, both columns and the divider stay visible even when their values are
            // blank.
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.partingLine.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.tagView.setText("");
            holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
            // If formatting throws NumberFormatException, the stack trace is printed and the price
            // view keeps its previous text.
            try {
                // Unlike the type-1 branch, zero counts as missing here, so 0.0 blanks the price.
                if(goodItem.getJdPrice()==null||0>=goodItem.getJdPrice().doubleValue()){
                    holder.priceView.setText("");
                }
                else{
                    PriceUtils.setPriceSpan(holder.priceView, PriceUtils.formatPrice(goodItem.getJdPrice().doubleValue()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Rebate setting type 1 shows the formatted setting value followed by "%". Any other
            // type hides the left column and its divider.
            if (goodItem.getRebateSettingType() == 1) {
                holder.leftKeyView.setText("");
                holder.leftValueView.setText("" + PriceUtils.formatPrice(goodItem.getRebateSettingValue().doubleValue()) + "%");
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.partingLine.setVisibility(View.VISIBLE);
            } else {
                holder.leftLayout.setVisibility(View.GONE);
                holder.partingLine.setVisibility(View.GONE);
            }

            // The right column appears only when getComRebate is strictly positive; otherwise it
            // is hidden.
            if(goodItem.getComRebate()!=null&&0<goodItem.getComRebate().doubleValue()){
                holder.rightKeyView.setText("");
                if(0<goodItem.getComRebate().doubleValue()) {
                    holder.rightValueView.setText("" + PriceUtils.formatPrice(goodItem.getComRebate().doubleValue()));
                }
                else{
                    holder.rightValueView.setText("");
                }
                holder.rightLayout.setVisibility(View.VISIBLE);
            }
            else{
                holder.rightLayout.setVisibility(View.GONE);
            }
        }

        // Tag chips are rebuilt on every bind.
        addTags(holder, goodItem);

        String evaluateText = "";
        // The text joins the follows count and the good-review rate. The rate defaults to "100"
        // when null and is otherwise truncated toward zero, so 98.7 becomes 98.
        int fans = goodItem.getFollows();
        String goodRate = "100";
        if(goodItem.getGoodReviewRate() != null) {
            goodRate = String.valueOf(
                    Double.valueOf(
                            goodItem.getGoodReviewRate()).intValue());
        }
        evaluateText = fans + "" + goodRate + "";
        holder.evaluateView.setText(evaluateText);
    }
    private void addTags(FrequentGoodsViewHolder viewHolder, FrequentGoodsListBean.FrequentGoodsBean item) {
        // Clearing first stops recycled rows from piling up chips from earlier items. Chips are
        // then added in a fixed order: source 1, exclusive, coupon, task, promotion. The first two
        // are red and the rest blue.
        viewHolder.tagsLayout.removeAllViews();
        if (item.getProdSource() == 1) {
            TextView tag = createTagView("", R.color.color_f44c37, R.drawable.bg_small_corner_red);
            viewHolder.tagsLayout.addView(tag);
        }
        if (item.isExclusive()) {
            TextView tag = createTagView("", R.color.color_f44c37, R.drawable.bg_small_corner_red);
            viewHolder.tagsLayout.addView(tag);
        }
        if (item.isDiscountCoupon()) {
            TextView tag = createTagView("", R.color.color_1084E6, R.drawable.bg_small_corner_blue);
            viewHolder.tagsLayout.addView(tag);
        }
        if (item.isTask()) {
            TextView tag = createTagView("", R.color.color_1084E6, R.drawable.bg_small_corner_blue);
            viewHolder.tagsLayout.addView(tag);
        }
        if (item.isPromotion()) {
            TextView tag = createTagView("", R.color.color_1084E6, R.drawable.bg_small_corner_blue);
            viewHolder.tagsLayout.addView(tag);
        }
    }

    /**
     * Builds one chip with 9dp text, 2dp side padding, 1dp bottom padding and a 5dp right margin
     * that separates neighbouring chips. The params are LinearLayout params because tagsLayout is
     * a LinearLayout.
     */
    private TextView createTagView(String content, int colorResid, int background) {
        TextView tag = new TextView(context);
        tag.setText(content);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tag.setTextColor(context.getResources().getColor(colorResid));
        tag.setBackground(context.getResources().getDrawable(background));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, CommonUtils.dp2px(context, 5), 0);
        layoutParams.gravity = Gravity.CENTER;
        tag.setPadding(CommonUtils.dp2px(context, 2), 0, CommonUtils.dp2px(context, 2), CommonUtils.dp2px(context, 1));
        tag.setLayoutParams(layoutParams);
        return tag;
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return goods == null ? 0: goods.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     * Registers itself as the whole row's click callback.
     */
    public class FrequentGoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private ImageView goodsImage;
        private TextView tagView;
        private TextView titleView;
        private LinearLayout leftLayout;
        private TextView leftKeyView;
        private TextView leftValueView;
        private TextView priceView;
        private View partingLine;
        private LinearLayout rightLayout;
        private TextView rightKeyView;
        private TextView rightValueView;
        private LinearLayout tagsLayout;
        private TextView evaluateView;
        private TextView priceCompareText;
        private LinearLayout priceCompareLayout;
        private TextView purchaseCountView;
        private LinearLayout purchaseCountLayout;

        public FrequentGoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            tagView = (TextView) itemView.findViewById(R.id.goods_tag);
            titleView = (TextView) itemView.findViewById(R.id.goods_title);
            priceView = (TextView) itemView.findViewById(R.id.goods_price);
            leftLayout = (LinearLayout)itemView.findViewById(R.id.left_layout);
            leftKeyView = (TextView) itemView.findViewById(R.id.left_key);
            leftValueView = (TextView) itemView.findViewById(R.id.left_value);
            partingLine = itemView.findViewById(R.id.price_parting_line);
            rightLayout = (LinearLayout)itemView.findViewById(R.id.right_layout);
            rightKeyView = (TextView) itemView.findViewById(R.id.right_key);
            rightValueView = (TextView) itemView.findViewById(R.id.right_value);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            evaluateView = (TextView) itemView.findViewById(R.id.goods_evaluate);
            priceCompareText = (TextView) itemView.findViewById(R.id.price_compare_text);
            priceCompareLayout = (LinearLayout) itemView.findViewById(R.id.price_compare_ln);
            purchaseCountView = (TextView) itemView.findViewById(R.id.purchase_count);
            purchaseCountLayout = (LinearLayout) itemView.findViewById(R.id.purchase_count_ln);
            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while a row is being removed or a layout is pending.
            // The range check drops such clicks, and no call is made without a listener.
            int position = getAdapterPosition();
            if (listener != null && v != null
                    && position >= 0 && position < getItemCount()) {
                listener.onItemClick(v.getId(), position);
            }
        }
    }
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int id, int position);
    }
}
