/*
 * Shows goods for the home tab: price, type badge, the left and right info rows, and the cart
 * controls. A full bind fills the whole row. A bind with a payload touches only the cart part, so
 * the caller can refresh a count without reloading the image. The adapter never changes counts
 * itself: add, plus, minus and typed quantities go to the listener, and the caller updates the
 * bean and then notifies with a payload. Each holder owns one QuantityWatcher whose position is
 * renewed on every bind.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.utils.TextHighlighter;
import app.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;

/**
 * 首页商品 tab 的商品列表：采购/佣金/预售商品，带加入购物车与加减数量。
 * 局部刷新：10087 切换加减布局，10086 只刷新数量。
 */
public class HomeCommodityAdapter extends RecyclerView.Adapter<HomeCommodityAdapter.GoodsViewHolder> {
    /**
     * These are the payload codes that onBindViewHolder recognises for a partial refresh.
     */
    private static final int CHANGE_ADD_CARD = 10087;
    private static final int CHANGE_NUM_EDIT = 10086;

    private Context context;
    private ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goods;
    private OnItemActionListener listener;

    public HomeCommodityAdapter(Context context, ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Notifying while the RecyclerView computes its layout throws IllegalStateException. In that
     * case the new list is kept but not shown until the next notify.
     */
    public void setGoods(RecyclerView recyclerView, ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goods) {
        this.goods = goods;
        if (!recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_home, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // Delegates with no payloads, which makes this a full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position, List<Object> payloads) {
        HomeDataModelBean.DataBean.GoodsListBean item = goods.get(position);
        if (payloads.isEmpty()) {
            // The left value is always drawn struck through, in every branch below.
            holder.leftValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // With an empty URL no load is started.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader2.loadRoundedUrl(context, item.getImageUrl(), holder.goodsImage,
                        R.drawable.placeholderid, R.drawable.placeholderid, 2);
            }
            TextHighlighter.highlight(holder.goodsType, holder.goodsTitle, item.getGoodsName());
            holder.goodsPrice.setText("¥" + item.getNowPrice());
            // Both info rows start hidden, and each branch below shows only what its values
            // support.
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.rightKey.setText("预估盈利: ");

            if (item.isIfCommission()) {
                holder.goodsType.setText("佣金");
                holder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
                holder.leftKey.setText("返佣比例");
                // The rate is shown only when it is non-empty and above zero. For example, "0"
                // keeps the left row hidden.
                if (!TextUtils.isEmpty(item.getComProfitRate()) && Double.valueOf(item.getComProfitRate()) > 0) {
                    holder.leftValue.setText(PriceUtils.formatPrice(Double.valueOf(item.getComProfitRate())) + "%");
                    holder.leftLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getComRebate()) && Double.valueOf(item.getComRebate()) > 0) {
                    holder.rightValue.setText("¥" + item.getComRebate());
                    holder.rightLayout.setVisibility(View.VISIBLE);
                }
            }
            // This branch runs after the commission one, so an item that is both ends up with the
            // purchase badge, label and values.
            if (item.isIfPurchase()) {
                holder.goodsType.setText("采购");
                holder.goodsType.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
                holder.leftKey.setText("京东价: ");
                holder.leftValue.setText("¥" + item.getStationPrice());
                holder.rightValue.setText("¥" + item.getInRebate());
                // The list price shows only when it beats the current price. For example, 129
                // against 99 shows it, while 99 against 99 keeps it hidden.
                if (!TextUtils.isEmpty(item.getStationPrice()) && !TextUtils.isEmpty(item.getNowPrice())
                        && Double.valueOf(item.getStationPrice()) > Double.valueOf(item.getNowPrice())) {
                    holder.leftLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getInRebate()) && Double.valueOf(item.getInRebate()) > 0) {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                }
            }
            // Presale overrides both branches above. It hides the left row and always shows the
            // presale price and profit, whatever their values.
            if (item.getPreSales() == 1) { //预售
                holder.leftLayout.setVisibility(View.GONE);
                holder.goodsPrice.setText("¥" + item.getPreSalePrice());
                holder.rightValue.setText("¥" + item.getPreSaleProfit());
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.presellView.setVisibility(View.VISIBLE);
            } else {
                holder.presellView.setVisibility(View.GONE);
            }
            showCartViews(holder, item);
        } else if (payloads.get(0) instanceof Integer) {
            switch ((Integer) payloads.get(0)) {
                case CHANGE_ADD_CARD:
                    showCartViews(holder, item);
                    break;
                case CHANGE_NUM_EDIT:
                    // Only the edit box is updated. The count shown on the add button stays as it
                    // was until a CHANGE_ADD_CARD or full bind.
                    holder.numberCart.setText("" + item.getSkuNum());
                    break;
                default:
                    break;
            }
        }
        // This runs on every bind, full or partial, so the watcher always reports to the item now
        // shown in this cell.
        holder.quantityWatcher.setPosition(position);
    }

    /**
     * 只有采购商品能加入购物车；展开时显示加减布局，否则显示加入购物车按钮
     */
    private void showCartViews(GoodsViewHolder holder, HomeDataModelBean.DataBean.GoodsListBean item) {
        // Only purchase goods that are not presale can go in the cart. For any other item both
        // cart layouts are hidden.
        boolean canAdd = item.isIfPurchase() && item.getPreSales() != 1;
        // isShowLayout picks the plus/minus box; otherwise the add button shows. They never show
        // together.
        holder.addCardLayout.setVisibility(canAdd && item.isShowLayout() ? View.VISIBLE : View.GONE);
        holder.appendLayout.setVisibility(canAdd && !item.isShowLayout() ? View.VISIBLE : View.GONE);
        // The count on the add button shows only when it is not zero.
        if (item.getSkuNum() != 0) {
            holder.numberCartView.setVisibility(View.VISIBLE);
            holder.numberCartView.setText("" + item.getSkuNum());
        } else {
            holder.numberCartView.setVisibility(View.GONE);
        }
        holder.numberCart.setText("" + item.getSkuNum());
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private TextView goodsTitle;
        private TextView goodsPrice;
        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;
        private RelativeLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;
        private TextView goodsType;
        private TextView presellView;
        private RelativeLayout addCardLayout;  //加减View布局
        private RelativeLayout minusLayout;  //减按钮布局
        private EditText numberCart;  //输入框
        private RelativeLayout addLayout;   //加按钮布局
        private RelativeLayout appendLayout;  //加入购物车布局
        private TextView numberCartView;  //加入购物车显示的数量
        private QuantityWatcher quantityWatcher;

        GoodsViewHolder(View itemView) {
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
            goodsType = (TextView) itemView.findViewById(R.id.goods_type);
            presellView = (TextView) itemView.findViewById(R.id.presell_view);
            addCardLayout = (RelativeLayout) itemView.findViewById(R.id.add_card_layout);
            minusLayout = (RelativeLayout) itemView.findViewById(R.id.minus_layout);
            numberCart = (EditText) itemView.findViewById(R.id.number_cart);
            addLayout = (RelativeLayout) itemView.findViewById(R.id.add_layout);
            appendLayout = (RelativeLayout) itemView.findViewById(R.id.append_layout);
            numberCartView = (TextView) itemView.findViewById(R.id.number_cart_view);
            quantityWatcher = new QuantityWatcher();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The first argument is the row view's id and the second is the position.
                        listener.onItemClick(v.getId(), getAdapterPosition());
                    }
                }
            });
            appendLayout.setOnClickListener(new View.OnClickListener() { //加入购物车
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(getAdapterPosition());
                    }
                }
            });
            addLayout.setOnClickListener(new View.OnClickListener() {  //加按钮
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlusClick(getAdapterPosition());
                    }
                }
            });
            minusLayout.setOnClickListener(new View.OnClickListener() { //减按钮
                @Override
                public void onClick(View v) {
                    // Minus is passed on only while the count is above zero, so at 0 the listener
                    // is never called.
                    if (listener != null && goods.get(getAdapterPosition()).getSkuNum() > 0) {
                        listener.onMinusClick(getAdapterPosition());
                    }
                }
            });
            // 输入框获得焦点时才监听输入的数量
            numberCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Text set by binds while the box is unfocused never reaches the watcher.
                    // Adding on focus and removing on loss keeps at most one copy attached.
                    if (hasFocus) {
                        numberCart.addTextChangedListener(quantityWatcher);
                    } else {
                        numberCart.removeTextChangedListener(quantityWatcher);
                    }
                }
            });
        }
    }

    /**
     * 把输入的数量报给当前位置的商品
     */
    class QuantityWatcher implements TextWatcher {
        /**
         * Set by onBindViewHolder. It names the item the typed quantity belongs to.
         */
        private int position;

        void setPosition(int position) {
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
            // An empty box counts as 0. Text that will not parse, such as "abc" or a number beyond
            // int range, is ignored and not reported.
            int quantity = 0;//输入为空时为0
            if (!TextUtils.isEmpty(s)) {
                try {
                    quantity = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            if (listener != null) {
                listener.onQuantityInput(position, quantity);
            }
        }
    }

    /**
     * Parameter names here do not match the calls. onItemClick receives the view id then the
     * position, and the other one-argument methods receive the position.
     */
    public interface OnItemActionListener {
        void onItemClick(int position, int consumed);

        void onAddClick(int consumed);

        void onPlusClick(int consumed);

        void onMinusClick(int consumed);

        /**
         * Called with the position first and the typed quantity second.
         */
        void onQuantityInput(int consumed, int minusNum);
    }
}
