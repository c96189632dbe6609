/*
 * Binds a list of search-result goods to RecyclerView rows, each showing an image, title, price
 * block, source tags, a review summary and cart quantity controls. RecyclerView's payload overload
 * sends every bind into bindItem. With no payloads it redraws the whole row; with an Integer
 * payload it refreshes only the cart-count views. Row clicks, the favourite icon, the add, minus
 * and append buttons and typed quantities are all passed to one OnGoodsActionListener together
 * with a row position. The append, add, minus and quantity handlers call that listener without a
 * null check, so it must be set through setActionListener before users can tap rows. The goods
 * list is held by reference: updateGoods swaps it and getGoods hands back the same instance.
 */
package com.nordarex.qipei.goods.adapter;

import app.image.ImageLoader2;

import android.content.Context;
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

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.PriceParser;
import com.nordarex.qipei.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 商品列表适配器
 */

public class GoodsListAdapterNew extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, load images, resolve colours and drawables, and build tag views.
     */
    private Context context;
    /**
     * Not copied; may be null, in which case getItemCount reports zero rows and bindItem returns
     * early.
     */
    private List<SearchDataBean.DataBeanX.DataBean> goods;

    /**
     * Stays null until setActionListener is called.
     */
    private OnGoodsActionListener listener;

    public GoodsListAdapterNew(Context context, List<SearchDataBean.DataBeanX.DataBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Returns the same list the adapter binds from, so edits made through it appear after the
     * caller notifies the adapter.
     */
    public List<SearchDataBean.DataBeanX.DataBean> getGoods() {
        synchronized (goods) {
            return goods;
        }
    }

    /**
     * A null argument keeps the current list, but a full notifyDataSetChanged still runs and every
     * visible row is redrawn.
     */
    public void updateGoods(RecyclerView mRecyclerView, ArrayList<SearchDataBean.DataBeanX.DataBean> data) {
        if (data != null) {
            this.goods = data;
        }

        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_new, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
         // The base three-argument bind called at the top of bindItem reaches this method; all row
         // drawing is done in bindItem.
         onBindItem((GoodsViewHolder) holder, position);
    }

    public void onBindItem(final GoodsViewHolder holder, final int position) {

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List list) {
        // RecyclerView calls this overload for every bind and passes an empty payload list when it
        // wants a full redraw.
        bindItem((GoodsViewHolder) holder, position, list);
    }


    /**
     * Draws a full row or a partial refresh depending on the payloads, then rewires the click,
     * minus and focus handlers on every bind.
     */
    public void bindItem(final GoodsViewHolder holder, final int position, final List list) {
        super.onBindViewHolder(holder, position, list);
        // A bad position, a null list or a null bean ends the bind before any view or handler is
        // touched.
        if (position < 0 || goods == null || position >= goods.size()) {
            return;
        }
        final SearchDataBean.DataBeanX.DataBean bean = goods.get(position);

        if (bean == null) {
            return;
        }
        //如果payload为空的话 执行bindViewHolder
        if (list.isEmpty()) {
            // A URL that does not start with "http" is treated as relative and joined to a fixed
            // base prefix, so "a/b.jpg" becomes that prefix plus "a/b.jpg". An empty URL starts no
            // image load.
            String itemImageUrl = bean.getImageUrl();
            if (!TextUtils.isEmpty(itemImageUrl)) {
                String realUrl = itemImageUrl.startsWith("http") ? itemImageUrl : "https://img.example/vip/" + itemImageUrl;
                ImageLoader2.loadRoundedUrl(context, realUrl, holder.goodsImage,
                        R.drawable.placeholderid, R.drawable.placeholderid, 8);
            }

            if (!TextUtils.isEmpty(bean.getSkuName()))
                TextHighlighter.highlight(holder.tagView, holder.titleView, bean.getSkuName());
            //判断显示采购  不显示佣金
            if (bean.isIfPurchase()) {//采购显示
                holder.collectImage.setVisibility(View.VISIBLE);
                if(bean.isCollect()){//收藏
                    holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_ture));
                }else{
                    holder.collectImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.collect_false));
                }
                holder.priceLingView.setVisibility(View.GONE);
                holder.jdPriceLine.setVisibility(View.GONE);
                holder.tagView.setText("采购");
                holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                // The price view is made visible first and then hidden when the purchase price is
                // empty, is the text "null", or parses to zero or less. Otherwise PriceUtils
                // formats it into the view.
                holder.priceView.setVisibility(View.VISIBLE);
                //判断大于0才显示
                if (TextUtils.isEmpty(bean.getWjPurchasePrice())||bean.getWjPurchasePrice().equals("null")||PriceParser.parse(bean.getWjPurchasePrice()) <= 0) {
                    holder.priceView.setVisibility(View.GONE);
                } else {
                    PriceUtils.setPriceSpan(holder.priceView, bean.getWjPurchasePrice());
                }
                // Both side blocks start out visible and are hidden case by case. The left block
                // is hidden when the parsed jd price is negative or not above the purchase price.
                // For example, a jd price of 99 with a purchase price of 89 shows "¥99", while 80
                // hides the block.
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftKey.setText("京东价");
               //判断京东价
                if (PriceParser.parse(bean.getJdPrice()) < 0) {//小于0隐藏
                    holder.leftLayout.setVisibility(View.GONE);
                } else { //实际京东价
                    if (PriceParser.parse(bean.getJdPrice())<=PriceParser.parse(bean.getWjPurchasePrice())){//比较京东价
                        holder.leftLayout.setVisibility(View.GONE);
                    }else {
                        holder.leftValue.setText( "\u00a5"+bean.getJdPrice());
                    }
                }
              // An in-rebate of zero or less hides the profit block and resets its value text to
              // ¥0.00. A positive value shows as "¥" followed by the raw string.
              holder.rightKey.setText("预估盈利");
                if(0>= PriceParser.parse(bean.getInRebate())){//预估盈利
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.rightValue.setText("\u00a5"+"0.00");
                }else {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightValue.setText("\u00a5"+bean.getInRebate());
                }
                // The check below also hides the profit block whenever the jd price is under the
                // purchase price, even if the rebate is positive. For example, jd 80, purchase 89
                // and rebate 5 hide both blocks. The append button shown here can still be changed
                // by the presale and isShowLayout steps further down.
                holder.appendLayout.setVisibility(View.VISIBLE);
                if (PriceParser.parse(bean.getJdPrice())<PriceParser.parse(bean.getWjPurchasePrice())){//京东价小于采购价时隐藏京东价和预估盈利
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.GONE);
                }
            } else {//显示佣金
                // On the commission path the price comes from the jd price. A positive value is
                // formatted, zero or less hides both price lines, a negative value is still
                // formatted, and exactly zero shows "暂无报价". The profit block ends up hidden
                // whatever comRebate holds; a positive comRebate only changes its label.
                holder.collectImage.setVisibility(View.GONE);
                holder.priceView.setVisibility(View.VISIBLE);
                holder.appendLayout.setVisibility(View.GONE);
                holder.tagView.setText("佣金");
                holder.leftLayout.setVisibility(View.GONE);
                holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                if (PriceParser.parse(bean.getJdPrice()) > 0) {
                    PriceUtils.setPriceSpan(holder.priceView, bean.getJdPrice());
                } else {
                    holder.priceLingView.setVisibility(View.GONE);
                    holder.jdPriceLine.setVisibility(View.GONE);
                    if (PriceParser.parse(bean.getJdPrice()) < 0) {
                        PriceUtils.setPriceSpan(holder.priceView, bean.getJdPrice());
                    } else {
                        holder.priceView.setText("暂无报价");
                    }
                }
                if (PriceParser.parse(bean.getComRebate()) > 0) {
                    holder.rightKey.setText("预估盈利");
                    holder.rightLayout.setVisibility(View.GONE);
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            }


            // Tags are rebuilt from scratch on each full bind.
            addTags(holder, bean);

            // The rating defaults to "100" unless the value is non-null, is not the text "null"
            // and parses above zero. An empty or "0" follow count leaves out the count. For
            // example, follows "25" with rate "98" gives "25条评价  98%好评", and follows "0" with a
            // null rate gives "100%好评".
            String followsString = bean.getFollows();
            String goodReviewRateString = "100";
            if (bean.getGoodReviewRate() != null && !bean.getGoodReviewRate().equals("null")) {
                if (PriceParser.parse(bean.getGoodReviewRate()) > 0) {
                    goodReviewRateString = bean.getGoodReviewRate();
                }
            }
            if (TextUtils.isEmpty(followsString) || followsString.equals("0")) {
                holder.evaluateView.setText(goodReviewRateString + "%好评");
            } else {
                holder.evaluateView.setText(followsString + "条评价" + "  " + goodReviewRateString + "%好评");
            }

            // Only the row at the last index, judged by the item count at bind time, hides its
            // divider.
            if (position == getItemCount() - 1) {
                holder.partingLine.setVisibility(View.GONE);
            } else {
                holder.partingLine.setVisibility(View.VISIBLE);
            }

            // This runs after the purchase and commission branches, so a presale item overrides
            // them. It hides the append button and left block, shows the profit block, and writes
            // the presale price as plain "¥" text without the PriceUtils span.
            if (bean.getPreSales() == 1) {// 预售商品
                holder.appendLayout.setVisibility(View.GONE);
                holder.presellView.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightValue.setText("\u00a5" + bean.getPreSaleProfit());
                holder.priceView.setText( "\u00a5"+bean.getPreSalePrice());
                holder.rightKey.setText("预估盈利");
            } else {
                holder.presellView.setVisibility(View.GONE);
            }
            // This runs after the presale step, so a presale item with isShowLayout false gets its
            // append button shown again. A true value shows the plus/minus stepper in its place.
            if (bean.isShowLayout()) {//显示加减
                holder.addCardLayout.setVisibility(View.VISIBLE);
                holder.appendLayout.setVisibility(View.GONE);
            } else {
                holder.addCardLayout.setVisibility(View.GONE);
                holder.appendLayout.setVisibility(View.VISIBLE);
            }
            // The badge appears only for a nonzero count; zero hides it.
            if (bean.getSkuNum() != 0) {
                holder.numberCartView.setVisibility(View.VISIBLE);
                holder.numberCartView.setText("" + bean.getSkuNum());
            } else {
                holder.numberCartView.setVisibility(View.GONE);
            }

            // The quantity watcher is attached only while this field has focus, so setting the
            // text on an unfocused field reports no quantity change.
            holder.numberCart.setText("" + bean.getSkuNum());

        } else {
            //else 执行局部刷新
            if (list.size() > 0 && list.get(0) instanceof Integer) {
                switch ((Integer) list.get(0)) {
                    //判断是局部刷新哪个内容
                    case 10086:
                        holder.numberCart.setText("" + bean.getSkuNum());
                        break;
                    case 10087:
                        if (bean.isShowLayout()) {//显示加减
                            holder.addCardLayout.setVisibility(View.VISIBLE);
                            holder.appendLayout.setVisibility(View.GONE);
                        } else {
                            holder.addCardLayout.setVisibility(View.GONE);
                            holder.appendLayout.setVisibility(View.VISIBLE);
                        }
                        if (bean.getSkuNum() != 0) {
                            holder.numberCartView.setVisibility(View.VISIBLE);
                            holder.numberCartView.setText("" + bean.getSkuNum());
                        } else {
                            holder.numberCartView.setVisibility(View.GONE);
                        }
                        holder.numberCart.setText("" + bean.getSkuNum());

                        break;
                }
            }

        }


        //加入购物车
        holder.appendLayout.setOnClickListener(new View.OnClickListener() {
            // Click handlers are created again on every bind, full or partial, and each one
            // captures the position passed to that bind.
            @Override
            public void onClick(View view) {
                listener.onAppendClick(position);
            }
        });
        // Each tap on plus passes the bind-time position to onAddClick; the count is not changed
        // here.
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick(position);
            }
        });

        // The minus listener is set only when the count is above zero; a zero count clears it, so
        // a recycled holder does not keep the listener from its earlier bind.
        if (bean.getSkuNum() > 0) {//购物车里没有数量时候不能点击
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMinusClick(position);
                }
            });
        } else {
            holder.minusLayout.setOnClickListener(null);
        }
        // There is one watcher per holder, and it is pointed at the current position. The focus
        // listener adds it when the field gains focus and removes it on blur, so only edits made
        // while the field is focused reach onQuantityChange.
        holder.quantityWatcher.setPosition(position);
        holder.numberCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.numberCart.addTextChangedListener(holder.quantityWatcher);
                } else {
                    holder.numberCart.removeTextChangedListener(holder.quantityWatcher);
                }
            }
        });
    }

    /**
     * Reports typed quantities for whichever position its holder was last bound to.
     */
    public class CartNumberWatcher implements TextWatcher {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field reports 0; a non-numeric or too-large entry is not reported.
            int length;
            try {
                // Integer.parseInt also accepts a sign, so "-3" is reported as -3, while "12"
                // reports 12.
                length = TextUtils.isEmpty(editable) ? 0 : Integer.parseInt(editable.toString());
            } catch (NumberFormatException e) {
                return;
            }
            listener.onQuantityChange(position, length);
        }
    }

    /**
     * 根据商品来源添加对应标签
     */
    private void addTags(GoodsViewHolder helper, SearchDataBean.DataBeanX.DataBean bean) {
        // Holders are recycled, so the old tags are cleared first; without this, tags would pile
        // up across binds.
        helper.tagsLayout.removeAllViews();

        // Which source codes earn the 自营 tag depends on the item type: commission items use 1, 2
        // or 4, purchase items use 0, 1 or 3. The two checks are independent, so both can run for
        // the same item.
        if (bean.isIfCommission()) {//佣金类型
            if (!TextUtils.isEmpty(bean.getProdSource()) && (bean.getProdSource().equals("1") || bean.getProdSource().equals("2") || bean.getProdSource().equals("4"))) {
                // 1 2 4 时   自营
                helper.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
            }
        }
        if (bean.isIfPurchase()) {//采购类型
            if (!TextUtils.isEmpty(bean.getProdSource()) && (bean.getProdSource().equals("0") || bean.getProdSource().equals("1") || bean.getProdSource().equals("3"))) {
                // 0 1 3 时   自营
                helper.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
            }
        }

        //专供
        if (bean.isInExclusive()) {
            // The 专供 tag depends only on the exclusive flag and is added after any 自营 tag.
            helper.tagsLayout.addView(createTagView("专供", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }

    }

    /**
     * Builds a 9dp tag label. The colour and background are resource ids resolved through the
     * context. The 5dp right margin and the 2dp side and 1dp bottom padding are turned into pixels
     * with dp2px.
     */
    private TextView createTagView(String text, int color, int background) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setTextColor(context.getResources().getColor(color));
        textView.setBackground(context.getResources().getDrawable(background));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, CommonUtils.dp2px(context, 5), 0);
        layoutParams.gravity = Gravity.CENTER;
        textView.setPadding(CommonUtils.dp2px(context, 2), 0, CommonUtils.dp2px(context, 2), CommonUtils.dp2px(context, 1));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Stored as passed; the row and favourite clicks check it for null, but the other handlers
     * call it directly.
     */
    public void setActionListener(OnGoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives an adapter position; onViewClick also gets the id of the view that
     * was clicked.
     */
    public interface OnGoodsActionListener {
        void onViewClick(int resId, int position);

        void onCollectClick(int position);
        void onAppendClick(int position);

        void onAddClick(int position);

        void onQuantityChange(int position, int value);

        void onMinusClick(int position);
    }

    /**
     * Looks up every row view once in the constructor, registers itself through ClickUtils as the
     * click callback, and owns one quantity watcher that is reused across binds.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private ImageView goodsImage,collectImage;
        private TextView tagView, titleView, priceView, evaluateView, jdPriceView, presellView;
        private LinearLayout tagsLayout,leftLayout,rightLayout;
        private LinearLayout jdPriceLine;
        private TextView priceLingView,leftKey,leftValue,rightKey,rightValue;
        private View partingLine;
        private TextView numberCartView;
        private RelativeLayout addCardLayout, minusLayout,  addLayout,appendLayout;
        private ImageView addView;
        private EditText numberCart;
        private CartNumberWatcher quantityWatcher;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            collectImage=(ImageView) itemView.findViewById(R.id.collect_image);
            tagView = (TextView) itemView.findViewById(R.id.goods_tag);
            titleView = (TextView) itemView.findViewById(R.id.goods_title);
            priceView = (TextView) itemView.findViewById(R.id.goods_price);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            leftKey = (TextView) itemView.findViewById(R.id.left_key);
            leftValue = (TextView) itemView.findViewById(R.id.left_value);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            rightKey = (TextView) itemView.findViewById(R.id.right_key);
            rightValue = (TextView) itemView.findViewById(R.id.right_value);
            tagsLayout = itemView.findViewById(R.id.tags_layout);

            evaluateView = (TextView) itemView.findViewById(R.id.goods_evaluate);

            partingLine = itemView.findViewById(R.id.parting_line);

            priceLingView = itemView.findViewById(R.id.goods_price_ling);
            jdPriceLine = itemView.findViewById(R.id.goods_jd_price_line);
            jdPriceView = itemView.findViewById(R.id.goods_jd_price);
            presellView = itemView.findViewById(R.id.presell_view);

            addCardLayout = itemView.findViewById(R.id.add_card_layout);
            minusLayout = itemView.findViewById(R.id.minus_layout);
            numberCart = itemView.findViewById(R.id.number_cart);
            addLayout = itemView.findViewById(R.id.add_layout);
            addView = itemView.findViewById(R.id.add_view);
            appendLayout = itemView.findViewById(R.id.append_layout);
            numberCartView=itemView.findViewById(R.id.number_cart_view);
            // Passes this holder as ClickUtils' callback; its onClick below forwards the clicked
            // view's id and position.
            ClickUtils.setOnClick(itemView, this);

            quantityWatcher = new CartNumberWatcher();
            // The position is read when the tap happens rather than when the row was bound, so the
            // favourite click follows the row's current place in the list.
            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCollectClick(getPosition());
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Reading the position at click time lets a negative value or one past the end, as
            // during a removal, be dropped instead of forwarded.
            int position = getPosition();
            if (listener != null && v != null && position >= 0 && position < getItemCount()) {
                listener.onViewClick(v.getId(), position);
            }
        }

    }

}
