/*
 * Renders shopping-cart rows in a RecyclerView and turns row taps and typed quantities into
 * callbacks on an OnCartItemListener. Subclasses implement loadItemData, which copies one row's
 * values into the adapter's shared fields and fills the per-position quantity and limit maps.
 * bindItemHolder calls it first and then reads those fields, so the fields describe only the row
 * being bound. Button clicks and the quantity watcher later read the maps by adapter position, so
 * a row must have been bound before its controls are used. Quantity changes are reported through
 * the listener and never written back into the items here.
 */
package com.nordarex.qipei.mall.adapter;

import android.annotation.SuppressLint;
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

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.util.ClickUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.PriceFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * The per-position counts are kept in Integer-keyed HashMaps, which is what the lint suppression
 * covers.
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseCartAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row data supplied by subclasses; a null list yields zero rows, and subclasses cast each
     * element to their own bean type in loadItemData.
     */
    List<T> items;

    /**
     * Per-row scratch values written by loadItemData and read right after by bindItemHolder; every
     * bind overwrites them. itemStatus 1 marks a row as active, and any other value renders it
     * greyed out.
     */
    boolean checked;
    int itemStatus = 0;
    /**
     * Quantity chosen per adapter position and the upper limit for that position. Both are filled
     * during binding and cleared by the subclasses' setItems, and the click handlers and watcher
     * read them, so a position that was never bound has no entry.
     */
    Map<Integer, Integer> selectedCounts = new HashMap<>();
    Map<Integer, Integer> stockCounts = new HashMap<>();
    String skuName;
    String imageUrl;
    String price;

    /**
     * Picks the limit string for active rows: "100" uses cart_purchasing_finalLimit_count and
     * "200" uses cart_kucun_finalLimit_count; any other value leaves stockCountText as it was.
     */
    String limitType;

    /**
     * Must put the row at position into the shared fields and both maps, because bindItemHolder
     * reads them straight afterwards.
     */
    public abstract void loadItemData(int position);

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only factory and it always returns a
        // CartItemHolder.
        bindItemHolder((CartItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    BaseCartAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * viewType is ignored, so every row uses the same layout; it is inflated without attaching so
     * RecyclerView can add it itself.
     */
    public CartItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CartItemHolder(inflater.inflate(R.layout.item_pur_cart, parent, false));
    }

    /**
     * Loads the row, then styles it as active or greyed. For an active row the shown quantity is
     * clamped into 1..limit and the minus and plus buttons are enabled to match: with limit 5, a
     * stored count of 0 shows 1 with minus off and plus on, 7 shows 5 with plus off, and 3 leaves
     * both on. With limit 1 and count 1 both buttons are off.
     */
    @SuppressLint("SetTextI18n")
    public void bindItemHolder(CartItemHolder holder, int position) {
        loadItemData(position);
        if (itemStatus == 1) {
            holder.noStockText.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.VISIBLE);

            holder.checkBox.setChecked(checked);
            // Unboxing these values relies on loadItemData having just put entries for this
            // position.
            int totalCount = stockCounts.get(position);
            int selectCount = selectedCounts.get(position);
            String countStr;
            if (selectCount <= 1) {
                holder.reduceButton.setEnabled(false);
                holder.addButton.setEnabled(totalCount != 1);
                countStr = "1";
            } else if (selectCount >= totalCount) {
                holder.reduceButton.setEnabled(selectCount > 1);
                holder.addButton.setEnabled(false);
                countStr = String.valueOf(totalCount);
            } else {
                holder.reduceButton.setEnabled(true);
                holder.addButton.setEnabled(true);
                countStr = String.valueOf(selectCount);
            }
            holder.countEdit.setText(countStr);

            // The limit number is formatted into the chosen string resource and highlighted in
            // black through PriceFormatter.highlight.
            if (TextUtils.equals(limitType, "100")) {
                String limitText = context.getString(R.string.cart_purchasing_finalLimit_count, totalCount);
                CharSequence spannedLimitText = PriceFormatter.highlight(limitText, context.getResources().getColor(R.color.black), 3);
                holder.stockCountText.setText(spannedLimitText);
            } else if (TextUtils.equals(limitType, "200")) {
                String json = context.getString(R.string.cart_kucun_finalLimit_count, totalCount);
                CharSequence serSpan = PriceFormatter.highlight(json, context.getResources().getColor(R.color.black), 3);
                holder.stockCountText.setText(serSpan);
            }
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.text_red));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.imageView.setAlpha(1f);

        } else {
            // Inactive rows hide the checkbox and quantity controls, show the no-stock label,
            // report a limit of 0 using the purchasing string whatever limitType is, grey both
            // texts and fade the image to half opacity.
            holder.noStockText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.countLayout.setVisibility(View.GONE);
            holder.stockCountText.setText(context.getString(R.string.cart_purchasing_finalLimit_count, 0));
            int grayTextColor = context.getResources().getColor(R.color.text_color_ab);
            holder.moneyText.setTextColor(grayTextColor);
            holder.titleText.setTextColor(grayTextColor);
            holder.imageView.setAlpha(0.5f);
        }
        // Image, title and price are set in both states; a null or empty sku name becomes an empty
        // title.
        ImageLoader2.loadUrlDefault(context, holder.imageView, imageUrl);//商品图片
        String skuNameNew = TextUtils.isEmpty(skuName) ? "" : skuName;
        holder.titleText.setText(skuNameNew);//商品名称
        // The price string is parsed as a double and passed to PriceUtils.formatPrice, with the
        // yuan sign in front.
        if (!TextUtils.isEmpty(price)) {
            holder.moneyText.setText("¥" + PriceUtils.formatPrice(Double.valueOf(price)));
        }

    }

    /**
     * Inner, non-static holder, so its handlers can read the adapter's maps, listener and
     * countLocked flag. It is itself the click listener for the checkbox, both quantity buttons,
     * the delete text and the row layout.
     */
    class CartItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Quantity captured when the edit field gains focus. The watcher compares typed values
         * against it, and losing focus writes it back into the field.
         */
        private int pendingCount = 0;   //待修改的数量

        private CheckBox checkBox;
        private TextView noStockText;
        private ImageView imageView;
        private TextView titleText;
        private TextView stockCountText;
        private TextView moneyText;
        private EditText countEdit;
        private ImageView reduceButton;
        private ImageView addButton;
        private LinearLayout countLayout;

        private CartItemHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cart_item_check);
            noStockText = itemView.findViewById(R.id.cart_item_no_stock);
            imageView = itemView.findViewById(R.id.cart_item_image);
            titleText = itemView.findViewById(R.id.cart_item_title);
            stockCountText = itemView.findViewById(R.id.cart_item_stock_count);
            moneyText = itemView.findViewById(R.id.cart_item_money);
            countEdit = itemView.findViewById(R.id.cart_item_goods_count);
            reduceButton = itemView.findViewById(R.id.cart_item_reduce_count);
            addButton = itemView.findViewById(R.id.cart_item_add_count);
            countLayout = itemView.findViewById(R.id.cart_item_count_rl);
            TextView deleteText=itemView.findViewById(R.id.cart_item_delete_tv);
            RelativeLayout rlLayout=itemView.findViewById(R.id.cart_item_layout);

            checkBox.setOnClickListener(this);
            reduceButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
            deleteText.setOnClickListener(this);
            rlLayout.setOnClickListener(this);

            //输入框数量
            countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // The watcher is attached only while the field has focus, so setText during
                // binding never reaches it. On focus loss it is removed before the text is reset,
                // which keeps that reset from being reported as an edit; the listener then gets
                // count 0 with needNotify false.
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {// 获得焦点
                        countEdit.setCursorVisible(true);
                        // An empty field leaves pendingCount at its previous value.
                        if (!TextUtils.isEmpty(countEdit.getText().toString().trim())) {
                            pendingCount = Integer.parseInt(countEdit.getText().toString().trim());
                        }
                        countEdit.addTextChangedListener(countWatcher);
                    } else {// 失去焦点
                        countEdit.removeTextChangedListener(countWatcher);
                        countEdit.setText(String.valueOf(pendingCount));
                        listener.onCountChanged(getAdapterPosition(), 0, false);
                    }
                }
            });
        }

        /**
         * Clicks that arrive while ClickUtils.isFastClick() returns true are dropped. The checkbox
         * reports its state after the toggle. Minus and plus send the stored count minus or plus
         * one with needNotify true unless countLocked is set, delete sends the stored count, and
         * the row layout reports a plain item click.
         */
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            int i = v.getId();
            if (i == R.id.cart_item_check) {
                boolean check = checkBox.isChecked();
                if (listener != null) listener.onItemChecked(getAdapterPosition(), check);

            } else if (i == R.id.cart_item_reduce_count) {
                if (listener != null && !countLocked) {
                    int reduceCount = selectedCounts.get(getAdapterPosition()) - 1;
                    listener.onCountChanged(getAdapterPosition(), reduceCount, true);
                }

            } else if (i == R.id.cart_item_add_count) {
                if (!countLocked) {
                    if (listener != null) {
                        int addCount = selectedCounts.get(getAdapterPosition()) + 1;
                        listener.onCountChanged(getAdapterPosition(), addCount, true);
                    }
                }

            } else if (i == R.id.cart_item_delete_tv) {
                if (listener != null) {
                    listener.onItemDelete(getAdapterPosition(), selectedCounts.get(getAdapterPosition()));
                }

            }else if (i == R.id.cart_item_layout) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        /**
         * Active only while the field has focus. A leading zero on a multi-digit entry is stripped
         * and the rewritten text re-enters this watcher, so "007" becomes "07" and then "7" before
         * anything is reported.
         */
        private TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //删除多余0
                if (s.toString().trim().length() > 1 && s.toString().trim().startsWith("0") && countEdit != null) {
                    String resultString = s.toString().trim().replaceFirst("0", "");
                    countEdit.setText(resultString);
                    countEdit.setSelection(resultString.length());
                    return;
                }
                // Only all-digit text is reported, so an empty field or any other character is
                // ignored. An unchanged value goes out with needNotify false. A changed value
                // above the limit is cut down to it, so typing 12 with limit 10 rewrites the field
                // to 10, and it is sent with needNotify true.
                if (!TextUtils.isEmpty(s.toString().trim()) && isNumeric(s.toString().trim())) {
                    if (listener != null) {
                        int currentCount;
                        try {
                            currentCount = Integer.parseInt(s.toString().trim());
                        } catch (NumberFormatException e) {
                            // Too many digits for an int: treat as over the limit so it is clamped below.
                            currentCount = Integer.MAX_VALUE;
                        }
                        if (currentCount == pendingCount) {     //现在的数量 等于 获得焦点时的数量(即没变化)
                            listener.onCountChanged(getAdapterPosition(), currentCount, false);
                        } else {
                            int totalCount = stockCounts.get(getAdapterPosition());
                            if (currentCount > totalCount) {    //如果大于库存，就以库存为准
                                currentCount = totalCount;
                                countEdit.setText(String.valueOf(currentCount));
                                countEdit.setSelection(String.valueOf(currentCount).length());
                            }
                            listener.onCountChanged(getAdapterPosition(), currentCount, true);
                        }
                    }
                }
            }
        };
    }


    /**
     * Matches digit-only strings; the star also admits the empty string, which the watcher rules
     * out before calling.
     */
    private static final Pattern numberPattern = Pattern.compile("[0-9]*");

    private boolean isNumeric(String str) {
        return numberPattern.matcher(str).matches();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * While true, the minus and plus buttons send nothing; typed quantities are not affected by
     * this flag.
     */
    public void setCountLocked(boolean countLocked) {
        this.countLocked = countLocked;
    }

    private boolean countLocked;

    private OnCartItemListener listener;

    public void setListener(OnCartItemListener listener) {
        this.listener = listener;
    }

    /**
     * Row callbacks keyed by adapter position. In onCountChanged, needNotify is true for button
     * taps and changed typed values, and false both when the typed value equals the focus-time
     * count and on focus loss, where count is 0.
     */
    public interface OnCartItemListener {
        void onItemClick(int position);
        void onItemDelete(int position, int count);
        void onCountChanged(int position, int count, boolean needNotify);
        void onItemChecked(int position, boolean check);
    }
}
