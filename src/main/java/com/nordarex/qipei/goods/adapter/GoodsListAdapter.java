/*
 * Binds a list of GoodsBean items into RecyclerView rows, each showing an image, title, prices,
 * rebate figures, tags, a review summary and cart quantity controls. Data comes in through
 * updateGoods, which replaces the list, or appendGoods, which extends it. When given a
 * RecyclerView, both refresh through notifyWhenLayoutIdle so the refresh waits until no layout
 * pass is running. bindGoodsViewHolder does a full bind when there is no payload; an Integer
 * payload refreshes only the quantity views. Row, collect, add, minus, append and typed-quantity
 * events go with the row position to the one GoodsItemListener set by setListener; each holder's
 * QuantityWatcher reports to it only while its input field has focus.
 */
package com.nordarex.qipei.goods.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.GoodsBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, not null, so getItemCount and the bind bounds checks work before
     * any data arrives; appendGoods swaps in a new list object, while updateGoods refills this one
     * in place.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * Used to inflate rows, load images and look up colors and drawables, so it must stay valid
     * for the adapter's lifetime.
     */
    private Context mContext;
    /**
     * Receives every user action from the rows; stays null until setListener is called.
     */
    private GoodsItemListener goodsItemListener;

    /**
     * Hands out the live list, not a copy, so callers can read the bean at a clicked position.
     * After appendGoods runs, a list fetched earlier is no longer the one the adapter shows.
     */
    public List<GoodsBean> getGoodsList() {
        synchronized (goodsList) {
            return goodsList;
        }
    }


    /**
     * Caches every row view once, so binding needs no repeated lookups. It owns one
     * QuantityWatcher whose position is reset on each bind because the holder is recycled across
     * rows.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private ImageView goodsImage;
        private TextView tagView;
        private TextView titleView;
        private TextView priceView;
        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;
        private LinearLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;
        private LinearLayout tagsLayout;
        private TextView evaluateView;
        private View partingLine;
        private TextView priceLingView;
        private LinearLayout jdPriceLine;
        private TextView jdPriceView;

        private QuantityWatcher textWatcher;

        private ImageView collectImage;
        private RelativeLayout addCardLayout;
        private RelativeLayout minusLayout;
        private EditText numberCart;
        private RelativeLayout addLayout;
        private ImageView addView;
        private RelativeLayout appendLayout;
        private TextView numberCartView;


        public GoodsViewHolder(View itemView) {
            super(itemView);

            goodsImage = itemView.findViewById(R.id.goods_image);
            collectImage = itemView.findViewById(R.id.collect_image);
            tagView = itemView.findViewById(R.id.goods_tag);
            titleView = itemView.findViewById(R.id.goods_title);
            priceView = itemView.findViewById(R.id.goods_price);
            leftLayout = itemView.findViewById(R.id.left_layout);
            leftKey = itemView.findViewById(R.id.left_key);
            leftValue = itemView.findViewById(R.id.left_value);
            rightLayout = itemView.findViewById(R.id.right_layout);
            rightKey = itemView.findViewById(R.id.right_key);
            rightValue = itemView.findViewById(R.id.right_value);
            tagsLayout = itemView.findViewById(R.id.tags_layout);
            evaluateView = itemView.findViewById(R.id.goods_evaluate);
            partingLine = itemView.findViewById(R.id.parting_line);
            priceLingView = itemView.findViewById(R.id.goods_price_ling);
            jdPriceLine = itemView.findViewById(R.id.goods_jd_price_line);
            jdPriceView = itemView.findViewById(R.id.goods_jd_price);
            // Created once per holder and attached to numberCart only while that field has focus
            // (see the focus listener set in bindGoodsViewHolder).
            textWatcher = new QuantityWatcher();
            addCardLayout = itemView.findViewById(R.id.add_card_layout);
            minusLayout = itemView.findViewById(R.id.minus_layout);
            numberCart = itemView.findViewById(R.id.number_cart);
            addLayout = itemView.findViewById(R.id.add_layout);
            addView = itemView.findViewById(R.id.add_view);
            appendLayout = itemView.findViewById(R.id.append_layout);
            numberCartView = itemView.findViewById(R.id.number_cart_view);
            // Makes this holder the ClickUtils callback for the whole row; clicks come back
            // through onClick below with the clicked view's id.
            ClickUtils.setOnClick(itemView, this);
            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsItemListener != null) {
                        // Reports the collect tap with the holder's current position, read when
                        // the tap happens, not a position captured at bind time.
                        goodsItemListener.onCollectClick(getPosition());
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Reads the position when the click happens and drops it if it is NO_POSITION (-1) or
            // past the end. This happens, for example, if the row is clicked while a data change
            // is still pending.
            int position = getAdapterPosition();
            if (goodsItemListener != null && v != null
                    && position >= 0 && position < getItemCount()) {
                goodsItemListener.onViewClick(v.getId(), position);
            }
        }
    }

    /**
     * A null list keeps the current data but still triggers a refresh. A non-null list replaces
     * the contents in place. An empty list clears the rows.
     */
    public void updateGoods(final RecyclerView recyclerView, ArrayList<GoodsBean> goodsList) {
        if (goodsList != null) {
            this.goodsList.clear();
            this.goodsList.addAll(goodsList);
        }
        if (recyclerView != null) {
            // A new Handler is bound to the calling thread's looper, so this path expects a thread
            // that has a Looper, normally the main thread.
            notifyWhenLayoutIdle(new Handler(), recyclerView);
        } else {
            GoodsListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list of the old items followed by the new ones, e.g. 20 existing plus 10 loaded
     * gives 30 rows. A null argument leaves the data unchanged but still refreshes.
     */
    public void appendGoods(final RecyclerView recyclerView, ArrayList<GoodsBean> goodsList) {
        if (this.goodsList != null && goodsList != null) {
            ArrayList<GoodsBean> allData = new ArrayList<>();
            allData.addAll(this.goodsList);
            allData.addAll(goodsList);
            this.goodsList = allData;
        }
        if (recyclerView != null) {
            notifyWhenLayoutIdle(new Handler(), recyclerView);
        } else {
            GoodsListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * RecyclerView throws if notifyDataSetChanged is called while it is computing layout. This
     * method posts the call to the handler and, if layout is still running when the task runs,
     * posts itself again until the call can go through.
     */
    private void notifyWhenLayoutIdle(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    GoodsListAdapter.this.notifyDataSetChanged();
                } else {
                    notifyWhenLayoutIdle(handler, recyclerView);
                }
            }
        });
    }

    public GoodsListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The null check is defensive; both update paths leave goodsList non-null.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsViewHolder goodsViewHolder = createGoodsViewHolder(parent, viewType);


        return goodsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindGoodsViewHolder((GoodsViewHolder) holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reached through the super call at the start of bindGoodsViewHolder. It only
        // bounds-checks the position and binds nothing.
        validatePosition((GoodsViewHolder) holder, position);
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        return new GoodsViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_goods_list_new, parent, false));
    }

    public void bindGoodsViewHolder(final GoodsViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, i.e.
        // validatePosition, before the binding below runs.
        super.onBindViewHolder(holder, position, payloads);
        if (position >= 0 && goodsList != null && position < goodsList.size()) {
            GoodsBean data = goodsList.get(position);
            if (data != null) {
                // An empty payload list means a full bind of every view in the row; otherwise only
                // the quantity views are refreshed, per the first payload.
                if (payloads.isEmpty()) {
                    if (!TextUtils.isEmpty(data.getSkuImgUrl())) {
                        String goodsImgUrl;
                        // Values that already start with "http" are used as given; any other value
                        // is treated as a relative path and prefixed with a fixed image base URL.
                        if (data.getSkuImgUrl().startsWith("http")) {
                            goodsImgUrl = data.getSkuImgUrl();
                        } else {
                            goodsImgUrl = "https://images.example/vip/" + data.getSkuImgUrl();
                        }
                        // Loads the image with corners rounded at radius 8; the same placeholder
                        // drawable is passed for the loading and error states.
                        ImageLoader2.loadRoundedUrl(mContext, goodsImgUrl, holder.goodsImage,
                                R.drawable.placeholderid, R.drawable.placeholderid, 8);
                    }
                    if (!TextUtils.isEmpty(data.getSkuName())) {
                        // The title is set through TextHighlighter together with tagView; the tag
                        // text itself is overwritten just below by the product-type branch.
                        TextHighlighter.highlight(holder.tagView, holder.titleView, data.getSkuName());
                    }

                    // Product type 1 takes the purchase layout: purchase price as the main price,
                    // a reference price on the left, an estimated profit from getInRebate on the
                    // right, and a collect icon. Every other type takes the commission layout.
                    if (data.getProductType() == 1) {
                        //区分 商城-采购的商品
                        holder.appendLayout.setVisibility(View.VISIBLE);
                        holder.collectImage.setVisibility(View.VISIBLE);
                        if (data.isCollect()) {
                            holder.collectImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collect_ture));
                        } else {
                            holder.collectImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.collect_false));
                        }
                        holder.priceLingView.setVisibility(View.GONE);
                        holder.jdPriceLine.setVisibility(View.GONE);
                        holder.tagView.setText("采购");
                        holder.tagView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                        // getPurchasePrice is dereferenced without a null check, so purchase-type
                        // beans must carry a purchase price.
                        PriceUtils.setPriceSpan(holder.priceView, PriceUtils.formatPrice(data.getPurchasePrice().doubleValue()));

                        holder.leftLayout.setVisibility(View.VISIBLE);
                        holder.rightLayout.setVisibility(View.VISIBLE);
                        holder.leftKey.setText("星城价");
                        // A missing or non-positive reference price hides the left pair. The
                        // placeholder text is still written into leftValue so a recycled row shows
                        // no stale price.
                        if (data.getJdPrice() == null || 0.0 >= data.getJdPrice().doubleValue()) {
                            holder.leftLayout.setVisibility(View.GONE);
                            holder.leftValue.setText("暂无报价");
                        } else {
                            // compareTo compares by value, so e.g. purchase 100 and reference
                            // 100.00 count as equal and the reference is hidden.
                            if (0 == data.getPurchasePrice().compareTo(data.getJdPrice())) {
                                //采购价与参考价相同时隐藏参考价
                                holder.leftLayout.setVisibility(View.GONE);
                            } else {
                                holder.leftValue.setText("¥" + PriceUtils.formatPrice(data.getJdPrice().doubleValue()));
                            }

                        }

                        holder.rightKey.setText("预估盈利");
                        // Positive in-rebate, e.g. 5, shows the right pair; zero or negative hides
                        // it and resets the text to zero.
                        if (0.0 < data.getInRebate().doubleValue()) {
                            holder.rightLayout.setVisibility(View.VISIBLE);
                            holder.rightValue.setText("¥" + PriceUtils.formatPrice(data.getInRebate().doubleValue()));
                        } else {
                            holder.rightLayout.setVisibility(View.GONE);
                            holder.rightValue.setText("¥0.00");
                        }

                        // Runs last, so it overrides the visibility set above. When the reference
                        // is below the purchase price (e.g. reference 80, purchase 100, compareTo
                        // gives -1), both the reference and the profit pairs are hidden.
                        if (data.getJdPrice() != null && -1== data.getJdPrice().compareTo(data.getPurchasePrice())){

                            holder.leftLayout.setVisibility(View.GONE);
                            holder.rightLayout.setVisibility(View.GONE);
                        }

                    } else {
                        //区分 商城-佣金的商品
                        holder.appendLayout.setVisibility(View.GONE);
                        // Commission-type rows have no collect action, so the icon is hidden;
                        // appendLayout visibility is decided again later by isShowLayout.
                        holder.collectImage.setVisibility(View.GONE);
                        holder.tagView.setText("佣金");
                        holder.tagView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                        try {
                            // Price order for commission rows: a positive getTokenPrice becomes
                            // the main price, with the reference shown struck through. With no
                            // token price, the reference becomes the main price. With neither, a
                            // no-quote text is shown.
                            if (data.getTokenPrice() == null || 0.0 >= data.getTokenPrice().doubleValue()) {
                                holder.priceLingView.setVisibility(View.GONE);
                                holder.jdPriceLine.setVisibility(View.GONE);
                                if (data.getJdPrice() == null || 0.0 >= data.getJdPrice().doubleValue()) {
                                    holder.priceView.setText("暂无报价");
                                } else {
                                    PriceUtils.setPriceSpan(holder.priceView, PriceUtils.formatPrice(data.getJdPrice().doubleValue()));
                                }
                            } else {
                                PriceUtils.setPriceSpan(holder.priceView, PriceUtils.formatPrice(data.getTokenPrice().doubleValue()));
                                holder.priceLingView.setVisibility(View.VISIBLE);
                                // With no usable reference price the struck-through line is hidden.
                                if (data.getJdPrice() == null || 0.0 >= data.getJdPrice().doubleValue()) {
                                    holder.jdPriceLine.setVisibility(View.GONE);
                                } else {
                                    holder.jdPriceLine.setVisibility(View.VISIBLE);
                                    // The struck-through reference uses the value's own string
                                    // form rather than PriceUtils.formatPrice, unlike the other
                                    // price fields.
                                    holder.jdPriceView.setText("¥" + data.getJdPrice());
                                    holder.jdPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                                }
                            }
                        } catch (NumberFormatException e) {
                            // A NumberFormatException from the price block is printed and binding
                            // continues with the rebate pairs, tags and quantity views.
                            e.printStackTrace();
                        }

                        // Only rebate setting type 1 shows a ratio; e.g. value 12.5 gives the left
                        // text formatted by formatPrice plus "%". A zero ratio or any other
                        // setting type hides the left pair.
                        if (data.getRebateSettingType() == 1) {
                            holder.leftKey.setText("返佣比例");
                            holder.leftValue.setText(PriceUtils.formatPrice(data.getRebateSettingValue().doubleValue()) + "%");
                            if (0.0 < data.getRebateSettingValue().doubleValue()) {
                                holder.leftLayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.leftLayout.setVisibility(View.GONE);
                            }
                        } else {
                            holder.leftLayout.setVisibility(View.GONE);
                        }

                        if (0.0 < data.getComRebate().doubleValue() || 0.0 >= data.getComRebate().doubleValue()) {
                            holder.rightKey.setText("预估盈利");
                            // Positive commission rebate shows the profit pair; zero or negative
                            // hides it and resets the text, so recycled rows do not keep an old
                            // amount.
                            if (0.0 < data.getComRebate().doubleValue()) {
                                holder.rightValue.setText("¥" + PriceUtils.formatPrice(data.getComRebate().doubleValue()));
                                holder.rightLayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.rightValue.setText("¥0.00");
                                holder.rightLayout.setVisibility(View.GONE);
                            }
                        } else {
                            holder.rightLayout.setVisibility(View.GONE);
                        }
                    }

                    // Rebuilt on every full bind because the holder may carry tag views from the
                    // row it showed before.
                    addTags(holder, data);

                    int follows = data.getFollows();
                    // A missing review rate shows as 100; otherwise it is truncated, e.g. 97.6
                    // becomes 97. With 25 follows the line reads 25 reviews at 97% positive.
                    String prise = data.getGoodReviewRate() == null ? "100" : String.valueOf(data.getGoodReviewRate().intValue());
                    holder.evaluateView.setText(follows + "条评价  " + prise + "%好评");

                    // The last row hides its divider; every other row shows it again, since
                    // holders move between positions.
                    if (position == getItemCount() - 1) {
                        holder.partingLine.setVisibility(View.GONE);
                    } else {
                        holder.partingLine.setVisibility(View.VISIBLE);
                    }
                    //初始化加减数量的布局
                    if (data.isShowLayout()) {
                        holder.addCardLayout.setVisibility(View.VISIBLE);
                        holder.appendLayout.setVisibility(View.GONE);
                    } else {
                        holder.addCardLayout.setVisibility(View.GONE);
                        holder.appendLayout.setVisibility(View.VISIBLE);
                    }
                    // The badge shows only for a non-zero count, while the input field always gets
                    // the count, including 0.
                    if (data.getSkuNum() != 0) {
                        holder.numberCartView.setVisibility(View.VISIBLE);
                        holder.numberCartView.setText("" + data.getSkuNum());
                    } else {
                        holder.numberCartView.setVisibility(View.GONE);
                    }
                    // Written before the field can gain focus, so while unfocused the watcher is
                    // detached and this text is not reported back as a user change.
                    holder.numberCart.setText("" + data.getSkuNum());

                } else {
                    if (payloads.size() > 0) {
                        // Only the first payload is used; payloads that are not Integers, or
                        // Integer values other than the two handled cases, change nothing.
                        Object o = payloads.get(0);
                        if (o instanceof Integer) {
                            switch ((int) o) {
                                // 只刷新数量输入框
                                case 10086:
                                    holder.numberCart.setText("" + data.getSkuNum());
                                    break;
                                // 刷新加购布局与数量
                                case 10087:
                                    if (data.isShowLayout()) {
                                        holder.addCardLayout.setVisibility(View.VISIBLE);
                                        holder.appendLayout.setVisibility(View.GONE);
                                    } else {
                                        holder.addCardLayout.setVisibility(View.GONE);
                                        holder.appendLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (data.getSkuNum() != 0) {
                                        holder.numberCartView.setVisibility(View.VISIBLE);
                                        holder.numberCartView.setText("" + data.getSkuNum());
                                    } else {
                                        holder.numberCartView.setVisibility(View.GONE);
                                    }
                                    // Same logic as the quantity part of the full bind above; the
                                    // two must stay in step.
                                    holder.numberCart.setText("" + data.getSkuNum());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // The add, append and minus listeners are re-created on each bind and capture this
                // position. They reach the listener without a null check, so setListener must be
                // called before these controls are used.
                holder.appendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goodsItemListener.onAppendClick(position);
                    }
                });
                holder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goodsItemListener.onAddClick(position);
                    }
                });
                // Minus is wired only when the count is above zero. Otherwise the listener is
                // cleared, so a recycled row cannot call minus for a count of 0.
                if (data.getSkuNum() > 0) {
                    holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goodsItemListener.onMinusClick(position);
                        }
                    });
                } else {
                    holder.minusLayout.setOnClickListener(null);
                }

                //监听商品数量
                holder.textWatcher.setPosition(position);
                // Attaching the watcher only on focus means the setText calls made during binding,
                // while the field is unfocused, do not fire onCountChanged; only text typed after
                // the user focuses the field is reported.
                holder.numberCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            //获得焦点
                            holder.numberCart.addTextChangedListener(holder.textWatcher);
                        } else {
                            //失去焦点
                            holder.numberCart.removeTextChangedListener(holder.textWatcher);
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the bean within bounds but binds nothing to the holder.
     */
    public void validatePosition(GoodsViewHolder holder, final int position) {
        if (position >= 0 && goodsList != null && position < goodsList.size()) {
            GoodsBean data = goodsList.get(position);
            if (data != null) {

            }
        }
    }

    /**
     * Tags are added in a fixed order: self-operated and exclusive in red, then coupon, rebate
     * activity, promotion, prototype and multi-buy discount in blue, then each server-supplied tag
     * name in blue, with duplicates kept.
     */
    private void addTags(GoodsViewHolder holder, GoodsBean data) {

        // Clears tags left from the previous item this recycled holder displayed; otherwise tags
        // would pile up on every bind.
        holder.tagsLayout.removeAllViews();

        if (data.getProdSource() == 1) {
            // 自营
            holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
        if (data.isExclusive()) {
            // 专供商品
            holder.tagsLayout.addView(createTagView("专供", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
        if (data.isDiscountCoupon()) {
            holder.tagsLayout.addView(createTagView("优惠券", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (data.isTask()) {
            holder.tagsLayout.addView(createTagView("返台活动", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (data.isPromotion()) {
            // 促销
            holder.tagsLayout.addView(createTagView("促销", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (data.isPrototype()) {
            // 样机
            holder.tagsLayout.addView(createTagView("样机", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (data.isLadderPrice()) {
            // 多买优惠
            holder.tagsLayout.addView(createTagView("多买优惠", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        List<String> tagNames = data.getTagNames();
        if (tagNames != null && tagNames.size() > 0) {
            for (String name : tagNames) {
                holder.tagsLayout.addView(createTagView(name, R.color.color_1084E6, R.drawable.bg_small_corner_blue));
            }
        }
    }

    /**
     * Builds one 9dip tag with the given text color and background, a 5dp right margin, 2dp side
     * padding and 1dp bottom padding, centered in the row.
     */
    private TextView createTagView(String content, int color, int bg) {
        TextView tv = new TextView(mContext);
        tv.setText(content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tv.setTextColor(mContext.getResources().getColor(color));
        tv.setBackground(mContext.getResources().getDrawable(bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonUtils.dp2px(mContext, 5), 0);
        params.gravity = Gravity.CENTER;
        tv.setPadding(CommonUtils.dp2px(mContext, 2), 0, CommonUtils.dp2px(mContext, 2),
                CommonUtils.dp2px(mContext, 1));
        tv.setLayoutParams(params);
        return tv;
    }

    //监听商品数量的输入框
    public class QuantityWatcher implements TextWatcher {
        /**
         * Set on every bind so that typed counts are reported for the item currently shown by this
         * recycled holder.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Examples: "12" reports 12, an emptied field reports 0, and text that does not parse as
         * an int, e.g. a value above Integer.MAX_VALUE, returns without a callback.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // An empty field counts as 0; a non-numeric or too-large entry is not reported.
            int result;
            try {
                result = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Calls the listener without a null check, so a listener must be set before the user
            // can type a quantity.
            goodsItemListener.onCountChanged(position, result);
        }
    }

    /**
     * 列表项的监听接口
     */
    public interface GoodsItemListener {
        /**
         * viewId is the id of the view ClickUtils passed back; position is checked against the
         * item count before the call.
         */
        void onViewClick(int viewId, int position);

        void onCollectClick(int position);

        void onMinusClick(int position);

        /**
         * skuNum is the parsed field value, 0 when the field is empty; a value that does not parse
         * is not reported.
         */
        void onCountChanged(int position, int skuNum);

        void onAddClick(int position);

        void onAppendClick(int position);
    }

    /**
     * 设置列表项的监听
     */
    public void setListener(GoodsItemListener listener) {
        // Replaces any earlier listener. Only the row-click and collect paths tolerate null; the
        // quantity, add, minus and append paths need a listener set here first.
        this.goodsItemListener = listener;
    }

}
