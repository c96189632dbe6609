/*
 * Shows a list of goods items in a RecyclerView and sends taps, quantity edits and the plus, minus
 * and append buttons to a SkuActionListener. All binding goes through bindItemWithPayload. A full
 * bind, with an empty payload list, fills in the image, title, the price block for purchase or
 * commission items, the source tags and the review line. A partial bind with an Integer payload
 * only refreshes the quantity views. The click listeners, the minus listener and the quantity
 * watcher are bound again on every bind, so they always carry the position of the latest bind.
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

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ClassifyDataSkuBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.PriceParser;
import com.nordarex.qipei.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListSkuAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. The constructor and setData copy elements into it, and getDataList
     * hands out this same instance.
     */
    private ArrayList<ClassifyDataSkuBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private Context context;

    // payload: only refresh the quantity edit box
    private static final int CHANGE_NUM_EDIT = 10086;

    // payload: toggle the add-to-cart layout and refresh quantities
    private static final int CHANGE_ADD_CARD = 10087;

    /**
     * Receives every user action from the item views. The click and watcher callbacks call it when
     * they fire.
     */
    private SkuActionListener listener;

    /**
     * Copies the caller's elements, so later changes to the caller's list are not seen here. A
     * null list leaves the adapter empty.
     */
    public GoodsListSkuAdapter(Context context, ArrayList<ClassifyDataSkuBean.DataBeanX.DataBean> dataList) {
        this.context = context;
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    public GoodsViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_new, parent, false));
    }

    public void bindItem(GoodsViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GoodsViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        bindItemWithPayload((GoodsViewHolder) holder, position, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItemWithPayload(GoodsViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, which delegates
        // to bindItem.
        super.onBindViewHolder(holder, position, payloads);

        if (position < 0 || dataList == null || position >= dataList.size()) {
            return;
        }

        final ClassifyDataSkuBean.DataBeanX.DataBean bean = dataList.get(position);

        if (bean == null) return;

        if (payloads.isEmpty()) {
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                // Relative paths get a fixed host prefix. Values starting with "http", which also
                // covers "https", are used as given.
                String imgUrl = bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : "https://img30.360buyimg.com/vip/" + bean.getImageUrl();
                ImageLoader2.loadRoundedUrl(context, imgUrl, holder.image, R.drawable.placeholderid, R.drawable.placeholderid, 8);
            }

            if (!TextUtils.isEmpty(bean.getGoodsName())) {
                TextHighlighter.highlight(holder.tag, holder.title, bean.getGoodsName());
            }

            // Purchase items show the append and collect controls, the blue tag and profit fields.
            // Commission items take the else branch with the red tag.
            if (bean.isIfPurchase()) {
                holder.appendLayout.setVisibility(View.VISIBLE);
                holder.collectImage.setVisibility(View.VISIBLE);

                if (bean.isCollect()) {
                    holder.collectImage.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.collect_ture));
                } else {
                    holder.collectImage.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.collect_false));
                }

                holder.priceLine.setVisibility(View.GONE);
                holder.jdPriceLine.setVisibility(View.GONE);
                holder.tag.setText("采购");
                holder.tag.setBackground(this.context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));

                // The current price is shown only when it is non-empty, is not the literal text
                // "null", and parses above zero.
                if (!TextUtils.isEmpty(bean.getNowPrice()) && !bean.getNowPrice().equals("null") && PriceParser.parse(bean.getNowPrice()) > 0) {
                    holder.price.setVisibility(View.VISIBLE);
                    PriceUtils.setPriceSpan(holder.price, bean.getNowPrice());
                } else {
                    holder.price.setVisibility(View.GONE);
                }


                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftKey.setText("京东价");

                // The left field shows the station price only when that price is not negative and
                // not below the current price. For example, station "99.00" and now "89.00" gives
                // "¥99.00", while station "80" and now "100" hides it.
                if (PriceParser.parse(bean.getStationPrice()) < 0) {
                    holder.leftLayout.setVisibility(View.GONE);
                } else {
                    if (PriceParser.parse(bean.getStationPrice()) < PriceParser.parse(bean.getNowPrice())) {
                        holder.leftLayout.setVisibility(View.GONE);
                    } else {
                        holder.leftValue.setText("¥" + bean.getStationPrice());
                    }
                }
                holder.rightKey.setText("预估盈利");


                // The estimated profit is shown only for a positive inRebate. Otherwise it is
                // hidden and reset to "¥0.00", so a recycled holder does not show an old value.
                if (0 < PriceParser.parse(bean.getInRebate())) {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightValue.setText("¥" + bean.getInRebate());
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.rightValue.setText("¥0.00");
                }


                // A station price below the current price hides both side fields. This overrides
                // the rebate check above, so station 80, now 100 and rebate 5 shows neither.
                if (PriceParser.parse(bean.getStationPrice()) < PriceParser.parse(bean.getNowPrice())) {
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.GONE);
                }

            } else {
                holder.appendLayout.setVisibility(View.GONE);
                holder.collectImage.setVisibility(View.GONE);
                holder.tag.setText("佣金");
                holder.leftLayout.setVisibility(View.GONE);
                holder.tag.setBackground(this.context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                holder.price.setVisibility(View.VISIBLE);
                // A positive station price is shown as the price. If it is negative it is still
                // shown, but the strike lines are hidden. If it parses to zero, a no-quote text is
                // shown instead.
                if (PriceParser.parse(bean.getStationPrice()) > 0) {
                    PriceUtils.setPriceSpan(holder.price, bean.getStationPrice());
                } else {

                    holder.priceLine.setVisibility(View.GONE);
                    holder.jdPriceLine.setVisibility(View.GONE);
                    if (PriceParser.parse(bean.getStationPrice()) < 0) {
                        PriceUtils.setPriceSpan(holder.price, bean.getStationPrice());
                    } else {
                        holder.price.setText("暂无报价");
                    }
                }

                // In both branches the right field ends hidden. The positive case also sets its
                // key and a zero value.
                if (PriceParser.parse(bean.getComRebate()) > 0) {
                    holder.rightKey.setText("预估盈利");
                    holder.rightValue.setText("¥0.00");
                    holder.rightLayout.setVisibility(View.GONE);
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            }

            // Tags are rebuilt on each full bind from the commission and purchase flags and the
            // source code.
            bindTags(holder, bean);

            String follows = bean.getFollows();
            // The review rate falls back to "100" when it is null, the text "null", or does not
            // parse above zero.
            String goodReviewRate = "100";

            if (bean.getGoodReviewRate() != null && !bean.getGoodReviewRate().equals("null") && PriceParser.parse(bean.getGoodReviewRate()) > 0f) {
                goodReviewRate = bean.getGoodReviewRate();
            }

            // A follower count is put in front only when it is non-empty and not "0". For example,
            // follows "120" and rate "98" gives "120条评价  98%好评", and follows "0" gives "98%好评".
            if (!TextUtils.isEmpty(follows) && !follows.equals("0")) {
                holder.evaluate.setText(follows + "条评价  " + goodReviewRate + "%" + "好评");
            } else {
                holder.evaluate.setText(goodReviewRate + "%" + "好评");
            }

            // The last row hides its separator line. Other rows show it again, since holders are
            // recycled.
            if (position == getItemCount() - 1) {
                holder.partingLine.setVisibility(View.GONE);
            } else {
                holder.partingLine.setVisibility(View.VISIBLE);
            }
        } else if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
            switch ((int) payloads.get(0)) {
                case CHANGE_NUM_EDIT:
                    holder.numberCart.setText("" + bean.getSkuNum());
                    break;
                case CHANGE_ADD_CARD:

                    // showLayout swaps the quantity stepper with the append button, so exactly one
                    // of the two is visible.
                    if (bean.isShowLayout()) {
                        holder.addCardLayout.setVisibility(View.VISIBLE);
                        holder.appendLayout.setVisibility(View.GONE);
                    } else {
                        holder.addCardLayout.setVisibility(View.GONE);
                        holder.appendLayout.setVisibility(View.VISIBLE);
                    }


                    // The count badge is hidden at zero and otherwise shows the count, while the
                    // edit box always shows the count, including 0.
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

        // Bound on every bind, full or partial, so the position captured here tracks the latest
        // bind.
        holder.appendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAppendClick(position);
            }
        });

        holder.addLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onAddClick(position);
            }
        });

        // The minus listener is set only while the count is positive. A zero count clears it, so a
        // recycled holder does not keep the listener from its earlier binding.
        if (bean.getSkuNum() > 0) {
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMinusClick(position);
                }
            });
        } else {
            holder.minusLayout.setOnClickListener(null);
        }

        // The watcher is attached only while the box has focus. As a result, setText from a
        // payload bind does not report a quantity change; only typing by the user does.
        holder.watcher.setPosition(position);
        holder.numberCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.numberCart.addTextChangedListener(holder.watcher);
                } else {
                    holder.numberCart.removeTextChangedListener(holder.watcher);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Old tag views are removed first so that a recycled holder does not collect tags from earlier
     * items.
     */
    private void bindTags(GoodsViewHolder holder, ClassifyDataSkuBean.DataBeanX.DataBean bean) {
        holder.tagsLayout.removeAllViews();

        // Commission items with source "1", "2" or "4" get the tag, and purchase items with "0",
        // "1" or "3" get it too. An item with both flags and source "1" therefore gets two tags.
        if (bean.isIfCommission() && (!TextUtils.isEmpty(bean.getProdSource()) && (bean.getProdSource().equals("1")
                || bean.getProdSource().equals("2") || bean.getProdSource().equals("4")))) {
            holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }

        if (bean.isIfPurchase() && (!TextUtils.isEmpty(bean.getProdSource()) && (bean.getProdSource().equals("0")
                || bean.getProdSource().equals("1") || bean.getProdSource().equals("3")))) {
            holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
    }

    /**
     * Builds a 9sp tag with a 5dp right margin, 2dp side padding and 1dp bottom padding, centred
     * in the row.
     */
    private TextView createTagView(String text, int colorRes, int bgResource) {
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tag.setTextColor(context.getResources().getColor(colorRes));
        tag.setBackground(context.getResources().getDrawable(bgResource));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, CommonUtils.dp2px(context, 5), 0);
        lp.gravity = Gravity.CENTER;
        tag.setPadding(CommonUtils.dp2px(context, 2), 0, CommonUtils.dp2px(context,
                2), CommonUtils.dp2px(context, 1));
        tag.setLayoutParams(lp);
        return tag;
    }

    /**
     * Returns the live internal list, not a copy. Changes made through it show on the next notify.
     */
    public List<ClassifyDataSkuBean.DataBeanX.DataBean> getDataList() {
        synchronized (dataList) {
            return dataList;
        }
    }

    /**
     * Replaces the contents with a copy of the given elements. A null list keeps the old data but
     * still triggers a full refresh.
     */
    public void setData(final RecyclerView mCartVerticalRecyclerView, final ArrayList<ClassifyDataSkuBean.DataBeanX.DataBean> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        notifyDataSetChanged();
    }


    /**
     * Holds the item views. It forwards taps on the collect icon and other item clicks, along with
     * the position they happen at.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private ImageView image;
        private ImageView collectImage;
        private TextView tag;
        private TextView title;
        private TextView price;
        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;
        private LinearLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;
        private LinearLayout tagsLayout;
        private TextView evaluate;

        private View partingLine;

        private TextView priceLine;

        private LinearLayout jdPriceLine;
        private TextView jdPrice;
        /**
         * One watcher per holder. Its position is reset on each bind so edits are reported for the
         * item now shown.
         */
        private QuantityWatcher watcher;

        private RelativeLayout appendLayout;
        private RelativeLayout addCardLayout;
        private RelativeLayout minusLayout;
        private EditText numberCart;
        private RelativeLayout addLayout;
        private ImageView addView;

        private TextView numberCartView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.goods_image);
            collectImage = (ImageView) itemView.findViewById(R.id.collect_image);
            tag = (TextView) itemView.findViewById(R.id.goods_tag);
            title = (TextView) itemView.findViewById(R.id.goods_title);
            price = (TextView) itemView.findViewById(R.id.goods_price);

            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            leftKey = (TextView) itemView.findViewById(R.id.left_key);
            leftValue = (TextView) itemView.findViewById(R.id.left_value);

            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            rightKey = (TextView) itemView.findViewById(R.id.right_key);
            rightValue = (TextView) itemView.findViewById(R.id.right_value);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            evaluate = (TextView) itemView.findViewById(R.id.goods_evaluate);
            partingLine = itemView.findViewById(R.id.parting_line);

            priceLine = (TextView) itemView.findViewById(R.id.goods_price_ling);

            jdPriceLine = (LinearLayout) itemView.findViewById(R.id.goods_jd_price_line);
            jdPrice = (TextView) itemView.findViewById(R.id.goods_jd_price);

            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout);
            minusLayout = (RelativeLayout) itemView.findViewById(R.id.minus_layout);
            numberCart = (EditText) itemView.findViewById(R.id.number_cart);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout);
            addView = (ImageView) itemView.findViewById(R.id.add_view);
            appendLayout = (RelativeLayout) itemView.findViewById(R.id.append_layout);
            numberCartView = (TextView) itemView.findViewById(R.id.number_cart_view);

            // Item clicks reach onClick below through the ClickCallback this holder implements.
            ClickUtils.setOnClick(itemView, this);

            watcher = new QuantityWatcher();

            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onImageClick(GoodsViewHolder.this.getPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {

            // The position is read at click time and checked against the current item count before
            // it is reported.
            final int position = getPosition();
            if (listener != null && view != null && (position >= 0 && position < getItemCount())) {
                listener.onViewClick(view.getId(), position);
            }
        }
    }


    public void setListener(SkuActionListener listener) {
        this.listener = listener;
    }

    /**
     * Positions for append, add, minus and quantity changes are those of the latest bind. Image
     * and view clicks use the holder's position at the moment of the click.
     */
    public interface SkuActionListener {

        void onImageClick(int position);

        void onViewClick(int id, int position);

        void onAppendClick(int position);

        void onQuantityChanged(int position, int result);

        void onAddClick(int position);

        void onMinusClick(int position);

    }

    /**
     * Reports typed quantities for the position given by setPosition.
     */
    public class QuantityWatcher implements TextWatcher {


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
         * An empty box reports 0. Non-numeric text, or a value beyond the int range, is not
         * reported.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "3" reports 3, clearing the box reports 0, and "3a" reports
            // nothing.
            int result = 0;
            if (!TextUtils.isEmpty(s)) {
                try {
                    result = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            listener.onQuantityChanged(position, result);
        }
    }

}
