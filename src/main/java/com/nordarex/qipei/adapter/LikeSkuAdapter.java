/*
 * Renders goods rows, each with an image, an indented title, a price, a commission, purchase or
 * pre-sale tag and add-to-cart controls, and forwards taps and typed quantities to a
 * SkuActionListener. RecyclerView binds through the three-argument onBindViewHolder, so
 * bindItemPartial draws every row. With no payload it rebuilds every view; with an Integer payload
 * it refreshes only the cart views. Both paths then reattach the minus-button handler and the
 * quantity watcher for the bound position. Each holder owns one QuantityWatcher, which is
 * retargeted on every bind and attached to the quantity field only while that field has focus.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ManySkuLikeListDataBean;
import app.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class LikeSkuAdapter extends RecyclerView.Adapter<LikeSkuAdapter.SkuViewHolder> {

    /**
     * The list is held by reference and read by position, so a caller that changes it in place
     * must notify the adapter itself or pass it to setItems.
     */
    private ArrayList<ManySkuLikeListDataBean.DataBeanX.DataBean> items;
    private Context context;
    private SkuActionListener listener;


    public LikeSkuAdapter(Context context, ArrayList<ManySkuLikeListDataBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged carries no
     * per-item change information.
     */
    public void setItems(ArrayList<ManySkuLikeListDataBean.DataBeanX.DataBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * RecyclerView calls this overload for every bind, passing an empty payload list for a full
     * bind, so routing it here makes bindItemPartial the one place where rows are drawn.
     */
    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position, List<Object> payloads) {
        bindItemPartial(holder, position, payloads);
    }


    public SkuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SkuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_home, parent, false));
    }

    /**
     * The first line of the title starts in from the edge by the dp_30 dimension, and wrapped
     * lines start at the margin. The span covers the whole string, so content must be non-null.
     */
    private SpannableString indentText(String content) {
        SpannableString spannableString = new SpannableString(content);
        int lineIndent = (int) context.getResources().getDimension(R.dimen.dp_30);
        spannableString.setSpan(new LeadingMarginSpan.Standard(lineIndent, 0), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void bindItemPartial(final SkuViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, so bindItem runs
        // before any view below is set.
        super.onBindViewHolder(holder, position, payloads);
        final ManySkuLikeListDataBean.DataBeanX.DataBean item = items.get(position);
        // An empty payload list means a full bind, so every view is set from the item, because a
        // recycled holder still shows the previous item's state.
        if (payloads.isEmpty()) {
            // The strike-through goes on leftValue's paint, so whatever it shows is drawn crossed
            // out: the rate for commission items and the 京东价 price for purchase items.
            holder.leftValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            Typeface jdFace = Typeface.createFromAsset(context.getAssets(), "fonts/JDzh.ttf");
            // The image loads with the placeholder drawable in both placeholder slots; for a null
            // or empty URL no load is started.
            if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
                ImageLoader2.loadRoundedUrl(context, item.getImageUrl(), holder.goodsImage,
                        R.drawable.placeholderid, R.drawable.placeholderid, 2);
            }
            holder.goodsPrice.setTypeface(jdFace);
            holder.rightValue.setTypeface(jdFace);
            String goodsTitle = item.getGoodsName();
            holder.goodsTitle.setText(indentText(goodsTitle));

            // For commission items, the left pair shows the rebate rate and the right pair the
            // rebate amount, and each pair appears only when its value is a numeric string above
            // zero. Example: a comProfitRate of "8" shows the left pair, while "0" or "" hides it.
            // A non-numeric value makes Double.valueOf throw.
            if (item.isIfCommission()) {
                holder.appendLayout.setVisibility(View.GONE);
                holder.goodsType.setText("佣金");
                holder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                holder.rightKey.setText("预估盈利: ");
                holder.leftKey.setText("返佣比例");
                holder.goodsPrice.setText("¥" + item.getNowPrice());
                if (!TextUtils.isEmpty(item.getComProfitRate())) {
                    if (Double.valueOf(item.getComProfitRate()) > 0) {
                        holder.leftValue.setText(PriceUtils.formatPrice(Double.valueOf(item.getComProfitRate())) + "%");
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getComRebate())) {
                    if (Double.valueOf(item.getComRebate()) > 0) {
                        holder.rightValue.setText("¥" + item.getComRebate());
                        holder.rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            }

            // This block runs after the commission block, so an item with both flags ends with the
            // purchase tag, labels and values. The left pair needs the station price to exceed the
            // now price: stationPrice "99" against nowPrice "89" shows it, and "89" against "89"
            // hides it.
            if (item.isIfPurchase()) {
                holder.appendLayout.setVisibility(View.VISIBLE);
                holder.goodsType.setText("采购");
                holder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                holder.rightKey.setText("预估盈利: ");
                holder.leftKey.setText("京东价: ");
                holder.goodsPrice.setText("¥" + item.getNowPrice());
                holder.leftValue.setText("¥" + item.getStationPrice());
                holder.rightValue.setText("¥" + item.getInRebate());

                if (!TextUtils.isEmpty(item.getStationPrice())) {
                    if (Double.valueOf(item.getStationPrice()) > 0
                            && Double.valueOf(item.getStationPrice()) > Double.valueOf(item.getNowPrice())) {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getInRebate())) {
                    if (Double.valueOf(item.getInRebate()) > 0) {
                        holder.rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.rightLayout.setVisibility(View.GONE);
                }
            }

            // Pre-sale is checked last of the three blocks, so for a value of 1 it overrides the
            // price, the right pair and the left pair set by the commission or purchase blocks.
            // Any other value only hides the pre-sale marker.
            if (item.getPreSales() == 1) { //预售
                holder.appendLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.GONE);
                holder.goodsPrice.setText("¥" + item.getPreSalePrice());
                holder.rightKey.setText("预估盈利: ");
                holder.rightValue.setText("¥" + item.getPreSaleProfit());
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.presellView.setVisibility(View.VISIBLE);
            } else {
                holder.presellView.setVisibility(View.GONE);
            }

            // Example: a skuNum of 3 shows the badge with text "3", and a skuNum of 0 hides it.
            if (item.getSkuNum() != 0) {
                holder.numberCartView.setVisibility(View.VISIBLE);
                holder.numberCartView.setText("" + item.getSkuNum());
            } else {
                holder.numberCartView.setVisibility(View.GONE);
            }


            // This block sets appendLayout last, so its choice overrides the visibility the tag
            // blocks gave it. Afterwards exactly one of the quantity stepper and the add-to-cart
            // button is visible.
            if (item.isShowLayout()) {
                holder.addCardLayout.setVisibility(View.VISIBLE);
                holder.appendLayout.setVisibility(View.GONE);
            } else {
                holder.addCardLayout.setVisibility(View.GONE);
                holder.appendLayout.setVisibility(View.VISIBLE);
            }

            // Setting the field's text reaches the quantity watcher only while the watcher is
            // attached, which happens only while the field has focus.
            holder.numberCart.setText("" + item.getSkuNum());

        } else {
            // Only the first payload is read, and only when it is an Integer. Other payloads
            // change no view, but the click and focus wiring below still runs.
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                // Both codes read skuNum and isShowLayout from the item as it is now, so the
                // caller must update the item before it sends the notification.
                switch ((Integer) payloads.get(0)) {
                    case 10077://显示加减View
                        if (item.isShowLayout()) {
                            holder.addCardLayout.setVisibility(View.VISIBLE);
                            holder.appendLayout.setVisibility(View.GONE);
                        } else {
                            holder.addCardLayout.setVisibility(View.GONE);
                            holder.appendLayout.setVisibility(View.VISIBLE);
                        }

                        if (item.getSkuNum() != 0) {
                            holder.numberCartView.setVisibility(View.VISIBLE);
                            holder.numberCartView.setText("" + item.getSkuNum());
                        } else {
                            holder.numberCartView.setVisibility(View.GONE);
                        }

                        holder.numberCart.setText("" + item.getSkuNum());

                        break;
                    case 10089://更新加减数量View
                        holder.numberCart.setText("" + item.getSkuNum());
                        break;
                }
            }

        }

        // The minus listener is attached only when the quantity is above zero. Otherwise any
        // listener set by an earlier bind is cleared.
        if (item.getSkuNum() > 0) {
            // The handler reports the position captured at this bind, not the holder's position at
            // tap time.
            holder.minusLayout.setOnClickListener(new View.OnClickListener() { //减按钮
                @Override
                public void onClick(View v) {
                    LikeSkuAdapter.this.listener.onMinusClick(position);
                }
            });
        } else {
            holder.minusLayout.setOnClickListener(null);
        }

        // The holder's single watcher is retargeted here so that typed quantities are reported for
        // the row now shown, not for the row the holder showed before it was recycled.
        holder.quantityWatcher.setPosition(position);
        // 商品数量输入框改变监听
        holder.numberCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Attaching the watcher only while the field is focused keeps the setText calls
                // made during binding from reaching onQuantityChanged. Each bind replaces the
                // previous focus listener.
                if (hasFocus) {
                    holder.numberCart.addTextChangedListener(holder.quantityWatcher);
                } else {
                    holder.numberCart.removeTextChangedListener(holder.quantityWatcher);
                }
            }
        });
    }

    public void bindItem(SkuViewHolder holder, int position) {
        ManySkuLikeListDataBean.DataBeanX.DataBean item = items.get(position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds a row's views once and wires the clicks that do not depend on the bound item. These
     * clicks read getPosition() at tap time, so they follow a row that has moved.
     */
    class SkuViewHolder extends RecyclerView.ViewHolder {


        private ImageView goodsImage;
        private TextView goodsTitle;
        private TextView goodsPrice;

        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;

        private RelativeLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;

        private LinearLayout tagsLayout;
        private TextView goodsType;
        private TextView presellView;

        private RelativeLayout addCardLayout;  //加减View布局

        private RelativeLayout minusLayout;  //减按钮布局
        private EditText numberCart;  //输入框
        private RelativeLayout addLayout;   //加按钮布局
        private ImageView addView;  //加号图标

        private RelativeLayout appendLayout;  //加入购物车布局

        private TextView numberCartView;  //加入购物车显示的数量

        private LinearLayout itemLayout;
        private ScrollView scrollView;

        private QuantityWatcher quantityWatcher;

        public SkuViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            goodsTitle = (TextView) itemView.findViewById(R.id.goods_title);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);

            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            leftKey = (TextView) itemView.findViewById(R.id.left_key);
            leftValue = (TextView) itemView.findViewById(R.id.left_value);

            rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_layouts);
            rightKey = (TextView) itemView.findViewById(R.id.right_key);
            rightValue = (TextView) itemView.findViewById(R.id.right_value);

            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            goodsType = (TextView) itemView.findViewById(R.id.goods_type);
            presellView = (TextView) itemView.findViewById(R.id.presell_view);

            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout);
            minusLayout = (RelativeLayout) itemView.findViewById(R.id.minus_layout);

            numberCart = (EditText) itemView.findViewById(R.id.number_cart);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout);
            addView = (ImageView) itemView.findViewById(R.id.add_view);
            appendLayout = (RelativeLayout) itemView.findViewById(R.id.append_layout);
            numberCartView = (TextView) itemView.findViewById(R.id.number_cart_view);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_view);
            scrollView = (ScrollView) itemView.findViewById(R.id.scroll_view);

            quantityWatcher = new QuantityWatcher();

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type argument is the id of the clicked view, so the listener receives
                    // item_view's id from this handler and the root view's id from the handler
                    // below.
                    LikeSkuAdapter.this.listener.onItemClick(v.getId(), getPosition());
                }
            });

            appendLayout.setOnClickListener(new View.OnClickListener() { //加入购物车
                @Override
                public void onClick(View v) {
                    LikeSkuAdapter.this.listener.onAppendClick(getPosition());
                }
            });

            addLayout.setOnClickListener(new View.OnClickListener() {  //加按钮
                @Override
                public void onClick(View v) {
                    LikeSkuAdapter.this.listener.onAddClick(getPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v.getId(), getPosition());
                    }
                }
            });
        }

    }

    /**
     * Parses the quantity field's text into an int and reports it with the row position. It runs
     * only while the focus listener in bindItemPartial has it attached.
     */
    public class QuantityWatcher implements TextWatcher {

        private int position;

        public QuantityWatcher() {
        }

        /**
         * 设置当前商品在列表中的位置
         *
         * @param position 位置
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field reports 0. Non-numeric text, or a number outside int range, is not
            // reported.
            int quantity = 0;//输入为空时为0
            if (!TextUtils.isEmpty(s)) {
                try {
                    // Integer.parseInt accepts a leading sign, so "12" reports (position, 12) and
                    // "-3" reports -3.
                    quantity = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            listener.onQuantityChanged(position, quantity);
        }
    }


    /**
     * Must be called before rows take input, because the add, append, item-layout and minus
     * handlers and the watcher all call the listener directly.
     */
    public void setListener(SkuActionListener listener) {
        this.listener = listener;
    }


    /**
     * The host implements these callbacks. Each position indexes items, and onItemClick's type is
     * the id of the view that was clicked.
     */
    public interface SkuActionListener {

        void onAppendClick(int position);

        void onItemClick(int type, int position);

        void onAddClick(int position);

        void onMinusClick(int position);

        void onQuantityChanged(int position, int quantity);
    }
}
