/*
 * Drives the purchase cart list: setCartItems supplies the item beans and an image prefix, and
 * each bind renders the image, name, price, stock limit and a quantity stepper whose enabled state
 * follows the item's status and limit. The adapter never changes item quantities itself. Every
 * stepper click, typed quantity, checkbox tap, delete and row click is reported through
 * CartActionListener, and rows change only once the beans are updated and the list is rebound. A
 * separate edit mode replaces the items' own check flags with an in-adapter list of selected skus.
 * It also disables quantity editing and sliding and makes any tap toggle that row's selection.
 */
package com.nordarex.qipei.mallnew.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.widget.SlideItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 采购购物车列表Adapter
 */
public class PurCartAdapter extends RecyclerView.Adapter {

    /**
     * Matches digit-only strings, including the empty string, so emptiness is checked separately
     * before parsing.
     */
    private static final Pattern QTY_PATTERN = Pattern.compile("[0-9]*");
    private Context context;
    private CartActionListener actionListener;
    private List<CartPurchaseModel.CartInfoBean.CartItemBean> cartItems;
    /**
     * Only the reduce and add clicks consult this flag; typed quantities do not check it.
     */
    private boolean quantityLocked;
    /**
     * Prefix joined in front of each item's image path; setCartItems replaces an empty value with
     * a fixed default.
     */
    private String imageBaseUrl = "";
    /**
     * Skus picked while in edit mode; binding and onClick read it only when editMode is true.
     */
    private List<String> selectedSkus = new ArrayList<>();//选中的商品
    private boolean editMode = false;//是否是编辑模式

    public PurCartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((CartItemHolder) holder, position);
    }

    public CartItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CartItemHolder(LayoutInflater.from(context).inflate(R.layout.item_pur_cart_new, parent, false));
    }

    /**
     * Binds one row in three steps: the status-dependent quantity and stock display, then the
     * shared image, title and price, and last the edit-mode overrides, which must come after the
     * rest because they replace the checkbox state set in the first step.
     */
    public void bindCartItem(final CartItemHolder holder, final int position) {
        final CartPurchaseModel.CartInfoBean.CartItemBean item = cartItems.get(position);

        int itemStatus2 = getItemStatus2(position);
        // Status 1 is the normal state; every other value shows the no-stock label, hides the
        // stepper and grays the row.
        if (itemStatus2 == 1) {
            //正常状态
            holder.noStockText.setVisibility(View.INVISIBLE);
            holder.countLayout.setVisibility(View.VISIBLE);

            int finalLimit = item.getFinalLimit();
            int skuNum = item.getSkuNum();
            String count;
            // Clamps the shown count into 1..finalLimit and enables the stepper buttons to match:
            // skuNum 0 shows "1" with reduce off; skuNum 7 with finalLimit 5 shows "5" with add
            // off; skuNum 3 with finalLimit 5 shows "3" with both on.
            if (skuNum <= 1) {
                count = "1";
                holder.reduceButton.setEnabled(false);
                // A limit of exactly 1 leaves no room to add beyond the single item, so add is
                // disabled.
                holder.addButton.setEnabled(finalLimit != 1);
            } else if (skuNum >= finalLimit) {
                count = String.valueOf(finalLimit);
                holder.reduceButton.setEnabled(skuNum > 1);
                holder.addButton.setEnabled(false);
            } else {
                count = String.valueOf(skuNum);
                holder.reduceButton.setEnabled(true);
                holder.addButton.setEnabled(true);
            }
            holder.quantityEdit.setText(count);
            holder.checkBox.setChecked(cartItems.get(position).isChecked());
            // The limit text prefers a positive finalLimit and otherwise falls back to the item's
            // max purchase count.
            if (finalLimit > 0) {
                holder.stockCountText.setText(context.getString(R.string.cart_purchasing_finalLimit_count, finalLimit));
            } else {
                int maxPurchaseCount = item.getMaxPurchaseCount();
                holder.stockCountText.setText(context.getString(R.string.cart_purchasing_finalLimit_count, maxPurchaseCount));
            }
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_black));
            // Full opacity and the black title are reset here because a recycled holder may still
            // carry the grayed look of an unavailable item.
            holder.imageView.setAlpha(1.0f);
        } else {
            holder.noStockText.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.GONE);
            if (item.getFinalLimit() > 0) {
                holder.stockCountText.setText(context.getString(R.string.cart_purchasing_finalLimit_count, item.getFinalLimit()));
            } else {
                int maxPurchaseCount = item.getMaxPurchaseCount();
                holder.stockCountText.setText(context.getString(R.string.cart_purchasing_finalLimit_count, maxPurchaseCount));
            }

            int color = context.getResources().getColor(R.color.text_color_ab);
            holder.moneyText.setTextColor(color);
            holder.titleText.setTextColor(color);
            holder.imageView.setAlpha(0.5f);
        }

        //下面设置数据
        //图片
        String imageUrl = item.getImageUrl();
        // The item path is appended to the adapter prefix, so getImageUrl is treated as a path
        // relative to that prefix.
        imageUrl = imageBaseUrl + imageUrl;
        ImageLoader2.loadUrlDefault(context, holder.imageView, imageUrl);
        //标题
        holder.titleText.setText(item.getSkuName());
        //价格
        String finalPrice;
        // The price prefers finalPrice and falls back to getJdPrc; when both are empty the price
        // view is not rewritten.
        if (!TextUtils.isEmpty(cartItems.get(position).getFinalPrice())) {
            finalPrice = cartItems.get(position).getFinalPrice();
        } else {
            finalPrice = cartItems.get(position).getJdPrc();
        }
        if (!TextUtils.isEmpty(finalPrice)) {
            PriceUtils.setPriceSpan(holder.moneyText, finalPrice);
        }

        // Edit mode locks the row for selection only: no sliding, no stepper clicks and no typing.
        // The checkbox also shows membership in selectedSkus instead of the item's own check flag.
        if (editMode) {
            holder.slideView.setScrollAble(false);
            holder.reduceButton.setClickable(false);
            holder.addButton.setClickable(false);
            holder.quantityEdit.setEnabled(false);

            if (selectedSkus.contains(cartItems.get(position).getSku())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.slideView.setScrollAble(true);
            holder.reduceButton.setClickable(true);
            holder.addButton.setClickable(true);
            holder.quantityEdit.setEnabled(true);
        }

    }

    @Override
    public int getItemCount() {
        return cartItems == null ? 0 : cartItems.size();
    }

    /**
     * 设置数据
     *
     * @param cartItems
     */
    public void setCartItems(List<CartPurchaseModel.CartInfoBean.CartItemBean> cartItems, String imageBaseUrl) {
        this.cartItems = cartItems;
        // A null or empty prefix falls back to a fixed default image host. The list is kept by
        // reference, so later changes to it appear only after a notify call.
        this.imageBaseUrl = TextUtils.isEmpty(imageBaseUrl) ? "https://img.shop.example/vip/" : imageBaseUrl;
        notifyDataSetChanged();
    }

    /**
     * 设置商品数量不可被编辑
     *
     * @param locked
     */
    public void setQuantityLocked(boolean locked) {
        this.quantityLocked = locked;
    }

    /**
     * Joins the selected skus with commas and trims the final comma: ["a","b"] builds "a,b," and
     * returns "a,b"; an empty selection returns "".
     */
    public String getSelectedSkus() {
        String skus = "";
        for (String sku : selectedSkus) {
            skus += sku + ",";
        }
        if (!TextUtils.isEmpty(skus)) {
            skus = skus.substring(0, skus.length() - 1);
        }
        return skus;
    }

    //商品状态，1为正常
    private int getItemStatus2(int position) {
        return cartItems.get(position).getItemStatus();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The selection is cleared only when edit mode is currently off, so entering edit mode starts
     * with nothing selected, while leaving it keeps the list until the next entry.
     */
    public void setEditMode(boolean editMode) {
        if (!this.editMode) {
            selectedSkus.clear();
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelect) {
        // True adds every item's sku in list order; false empties the selection. All rows then
        // rebind to show the new checkbox states.
        if (isSelect) {
            for (CartPurchaseModel.CartInfoBean.CartItemBean itemBean : cartItems) {
                selectedSkus.add(itemBean.getSku());
            }
        } else {
            selectedSkus.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty cart never counts as all selected.
        if (0 == getItemCount()) {
            return false;
        }

        // In edit mode the number of selected skus is compared with the item count; otherwise
        // every item's own check flag must be set.
        if (isEditMode()) {
            return selectedSkus.size() == getItemCount();
        } else {
            for (CartPurchaseModel.CartInfoBean.CartItemBean cartItem : cartItems) {
                if (!cartItem.isChecked()) {
                    return false;
                }
            }
            return true;
        }
    }

    public List<String> getSelectedSkuList() {
        // Returns the adapter's own list, not a copy, so a caller that edits it changes the
        // selection directly.
        return selectedSkus;
    }

    /**
     * 编辑模式下点击选中要删除的项，然后调用 getSelectedSkus() 获取要删除商品skuId，以逗号分割
     */
    class CartItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SlideItemView slideView;
        private RelativeLayout rootLayout;
        private CheckBox checkBox;
        private TextView noStockText;
        private ImageView imageView;
        private TextView titleText;
        private TextView stockCountText;
        private TextView moneyText;
        private EditText quantityEdit;
        private ImageView reduceButton;
        private ImageView addButton;
        private LinearLayout countLayout;

        /**
         * Quantity shown when the field gained focus. A typed value equal to it is reported as
         * unchanged, and it is written back when focus is lost.
         */
        private int lastQuantity = 0;

        private CartItemHolder(View itemView) {
            super(itemView);
            slideView = (SlideItemView) itemView.findViewById(R.id.slide_view);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.ly_cart_item);
            checkBox = (CheckBox) itemView.findViewById(R.id.ck_cart_check);
            noStockText = (TextView) itemView.findViewById(R.id.cart_item_no_stock);
            imageView = (ImageView) itemView.findViewById(R.id.cart_item_image);
            titleText = (TextView) itemView.findViewById(R.id.cart_item_title);
            stockCountText = (TextView) itemView.findViewById(R.id.cart_item_stock_count);
            moneyText = (TextView) itemView.findViewById(R.id.cart_item_money);
            quantityEdit = (EditText) itemView.findViewById(R.id.cart_item_goods_count);
            reduceButton = (ImageView) itemView.findViewById(R.id.cart_item_reduce_count);
            addButton = (ImageView) itemView.findViewById(R.id.cart_item_add_count);
            countLayout = (LinearLayout) itemView.findViewById(R.id.cart_item_count_rl);
            TextView deleteTv = (TextView) itemView.findViewById(R.id.cart_item_delete_tv);
            // All five views share this holder as click listener, so onClick tells them apart by
            // view id, except in edit mode, where any of them toggles selection.
            rootLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            reduceButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
            deleteTv.setOnClickListener(this);

            // The watcher is attached only while the field has focus, so setText calls made during
            // binding never report quantity changes.
            quantityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        quantityEdit.setCursorVisible(true);
                        if (!TextUtils.isEmpty(quantityEdit.getText().toString().trim())) {
                            // The displayed count becomes the baseline that typed values are
                            // compared with.
                            lastQuantity = Integer.parseInt(quantityEdit.getText().toString().trim());
                        }
                        quantityEdit.addTextChangedListener(quantityWatcher);
                    } else {
                        // Detaching before setText keeps the restore from re-entering the watcher.
                        // The field is reset to the value it had when focus was gained, and the
                        // listener then gets quantity 0 with the flag false.
                        quantityEdit.removeTextChangedListener(quantityWatcher);
                        quantityEdit.setText(String.valueOf(lastQuantity));
                        actionListener.onQuantityChanged(getAdapterPosition(), 0, false);
                    }
                }
            });

        }

        private TextWatcher quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String quantityStr = s.toString().trim();
                // A leading zero is dropped and the text rewritten, which re-runs this watcher:
                // "007" becomes "07" and then "7". A single "0" is left as is and falls through to
                // parsing.
                if (quantityStr.length() > 1 && quantityStr.startsWith("0") && quantityEdit != null) {
                    quantityStr = quantityStr.replaceFirst("0", "");
                    quantityEdit.setText(quantityStr);
                    quantityEdit.setSelection(quantityStr.length());
                } else if (!TextUtils.isEmpty(quantityStr) && isQuantityValid(quantityStr) && actionListener != null) {
                    int newQuantity;
                    try {
                        newQuantity = Integer.parseInt(quantityStr);
                    } catch (NumberFormatException e) {
                        // Too many digits for an int: treat as over the limit so it is clamped below.
                        newQuantity = Integer.MAX_VALUE;
                    }
                    // Typing back the starting value reports it with false rather than as a
                    // change.
                    if (newQuantity == lastQuantity) {
                        actionListener.onQuantityChanged(getAdapterPosition(), newQuantity, false);
                    } else {
                        CartPurchaseModel.CartInfoBean.CartItemBean cartItemBean = cartItems.get(getAdapterPosition());
                        Integer finalLimit = cartItemBean.getFinalLimit();
                        // Values above finalLimit are clamped and written back. Typing 12 with a
                        // limit of 10 shows "10", and the rewrite re-runs this watcher with "10";
                        // the listener receives 10 with true.
                        if (newQuantity > finalLimit) {
                            newQuantity = finalLimit;
                            quantityEdit.setText(String.valueOf(newQuantity));
                            quantityEdit.setSelection(String.valueOf(newQuantity).length());
                        }
                        actionListener.onQuantityChanged(getAdapterPosition(), newQuantity, true);
                    }
                }
            }
        };

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before any state changes.
            if (ClickUtils.isFastClick()) {
                return;
            }
            int position = getAdapterPosition();
            // In edit mode every tap on the row, checkbox, steppers or delete view toggles the
            // row's sku in selectedSkus and reports the new all-selected state. It then returns
            // without running the normal actions.
            if (isEditMode()) {
                if (selectedSkus.contains(cartItems.get(position).getSku())) {
                    selectedSkus.remove(cartItems.get(position).getSku());
                } else {
                    selectedSkus.add(cartItems.get(position).getSku());
                }
                notifyDataSetChanged();

                if (actionListener != null) {
                    actionListener.onSelectAllChanged(isAllSelected());
                }
                return;
            }


            int viewId = v.getId();
            if (viewId == R.id.ck_cart_check) {
                // Only status-1 items report checkbox taps; on other items the box toggles on
                // screen without a callback.
                if (1 == getItemStatus2(position)) {
                    boolean isChecked = checkBox.isChecked();
                    if (actionListener != null) {
                        actionListener.onItemChecked(position, isChecked);
                    }

                }
            } else if (viewId == R.id.cart_item_reduce_count) {
                if (actionListener == null || quantityLocked) return;
                // Reports skuNum minus one (or plus one below) without touching the bean, so the
                // displayed count changes only after the item is updated and the row rebound.
                int skuNum = cartItems.get(position).getSkuNum() - 1;
                actionListener.onQuantityChanged(position, skuNum, true);
            } else if (viewId == R.id.cart_item_add_count) {
                if (actionListener == null || quantityLocked) return;
                int skuNum = cartItems.get(position).getSkuNum() + 1;
                actionListener.onQuantityChanged(position, skuNum, true);
            } else if (viewId == R.id.cart_item_delete_tv) {
                if (actionListener != null) {
                    // The row's current quantity is passed along with its position.
                    actionListener.onDeleteItem(position, cartItems.get(position).getSkuNum());
                }
            } else if (viewId == R.id.ly_cart_item) {
                if (actionListener != null) {
                    actionListener.onItemClicked(position);
                }
            }
        }
    }


    /**
     * 设置数量变化等操作的Listener
     *
     * @param actionListener
     */
    public void setActionListener(CartActionListener actionListener) {
        // The focus-loss path in CartItemHolder calls this listener directly, so it needs to be
        // set before any quantity field is edited.
        this.actionListener = actionListener;

    }

    /**
     * Callbacks for user actions on a row; each position is the holder's adapter position at the
     * time of the action.
     */
    public interface CartActionListener {
        /**
         * 数量变化的时候回调
         *
         * @param position    变化的Item索引
         * @param quantity    最新数量
         * @param isCountedUp 数量是否改变
         */
        void onQuantityChanged(int position, int quantity, boolean isCountedUp);

        /**
         * 选中商品复选框
         *
         * @param position
         * @param isChecked
         */
        void onItemChecked(int position, boolean isChecked);

        void onItemClicked(int position);

        /**
         * 全选
         *
         * @param selectAll
         */
        void onSelectAllChanged(boolean selectAll);

        /**
         * 删除项目
         *
         * @param position
         */
        void onDeleteItem(int position, int quantity);

    }

    /**
     * 校验输入的是否为纯数字
     *
     * @param quantity
     * @return
     */
    private boolean isQuantityValid(String quantity) {
        // A full match is required, so "12a" fails while "" passes.
        return QTY_PATTERN.matcher(quantity).matches();
    }

}
