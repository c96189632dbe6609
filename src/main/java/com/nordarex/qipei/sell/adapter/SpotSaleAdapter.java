/*
 * Shows the goods added to a spot sale in a RecyclerView, one row per SpotSaleAddedGoodsBean, with
 * image, channel tag, title, SKU, price, optional SN, stock, delivery way and a quantity editor.
 * Row clicks and long clicks go to an OnItemActionListener with the view id and adapter position,
 * so the caller decides what the reduce, add and delivery taps do. Typing a count does not change
 * goodsNum. It stores the number on the bean through setNewGoodsNum and in the shared changedItems
 * list, which the caller reads and then empties. setGoods replaces the data and schedules a full
 * refresh.
 */
package com.nordarex.qipei.sell.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.helper.SpotSaleCart;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.LogUtils2;
public class SpotSaleAdapter extends RecyclerView.Adapter<SpotSaleAdapter.SpotSaleViewHolder> {
    /**
     * Receives every row click and long click; while it is null, taps do nothing.
     */
    private OnItemActionListener listener;
    /**
     * setGoods can swap in the caller's own list object, so this may be the very list the caller
     * holds.
     */
    private List<SpotSaleAddedGoodsBean> goodsList = new ArrayList<>();
    private Context context;
    /**
     * Cleared in setGoods and set while binding a row whose deliverWay is 1, so it reflects only
     * rows bound since then.
     */
    private boolean deliverFlag; // 配送标志位
    /**
     * Default prefix for relative image paths; setGoods replaces it with any non-empty value it is
     * given.
     */
    private String imgBaseUrl = "https://img.shop.example/vip/";

    /**
     * Pending quantity edits matched to beans by reference. The count field's watcher fills it,
     * and the caller reads it with getChangedItems and empties it with clearChangedItems.
     */
    private List<GoodsChange> changedItems = new ArrayList<>();

    /**
     * Acts as the click, long-click and ClickUtils callback for its own views, so onClick tells
     * the buttons apart only by the clicked view's id.
     */
    public class SpotSaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, ClickUtils.ClickCallback {
        private RelativeLayout goodsLayout;
        private ImageView goodsImage;
        private TextView goodsTag;
        private TextView goodsTitle;
        private TextView skuText;
        private TextView snText;
        private TextView priceText;
        private ImageView reduceButton;
        private EditText countEdit;
        private ImageView addButton;
        private View dividerLine;
        private TextView stockText;
        private final TextView deliverText;
        private final ImageView deliverIcon;

        public SpotSaleViewHolder(View itemView) {
            super(itemView);
            goodsLayout = (RelativeLayout) itemView.findViewById(R.id.goods_layout);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            goodsTag = (TextView) itemView.findViewById(R.id.goods_tag);
            goodsTitle = (TextView) itemView.findViewById(R.id.goods_title);
            skuText = (TextView) itemView.findViewById(R.id.sku_num);
            snText = (TextView) itemView.findViewById(R.id.sn_goods);
            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            reduceButton = (ImageView) itemView.findViewById(R.id.iv_reduce_count);
            countEdit = (EditText) itemView.findViewById(R.id.et_count);
            addButton = (ImageView) itemView.findViewById(R.id.iv_add_count);
            dividerLine = itemView.findViewById(R.id.parting_line);
            stockText = (TextView) itemView.findViewById(R.id.tv_spot_stock_count);
            deliverText = (TextView) itemView.findViewById(R.id.tv_deliver);
            deliverIcon = (ImageView) itemView.findViewById(R.id.iv_deliver);

            // Only the goods area reports long clicks. onLongClick returns true, so a long press
            // is consumed and no click follows it.
            goodsLayout.setOnLongClickListener(this);
            ClickUtils.setOnClick(goodsLayout, this);
            ClickUtils.setOnClick(reduceButton, this);
            ClickUtils.setOnClick(addButton, this);
            ClickUtils.setOnClick(deliverText, this);
            ClickUtils.setOnClick(deliverIcon, this);

            // onTextChanged clamps and records a count only while the field has focus, so setText
            // on an unfocused field during binding is not recorded as an edit.
            countEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (countEdit.hasFocus()) {
                        // The adapter position is -1 while the row is being removed or rebound,
                        // and the range check skips the edit then.
                        int pos = getAdapterPosition();
                        if (getGoodsList() != null && pos >= 0 && pos < getGoodsList().size()) {
                            SpotSaleAddedGoodsBean bean = getGoodsList().get(pos);
                            int stock = 0;
                            // A negative stock counts as unlimited, so no typed number exceeds it.
                            if (bean.getStock() < 0) {
                                stock = Integer.MAX_VALUE;
                            } else {
                                stock = bean.getStock();
                            }
                            int num = 0;
                            // A typed 0 is replaced with 1 and the cursor moved to the end. That
                            // setText runs this watcher again with "1" before this call records 1
                            // itself.
                            if ("0".equals(s.toString())) {
                                countEdit.setText(String.valueOf("1"));
                                countEdit.setSelection(countEdit.getText().length());
                                num = 1;
                            } else {
                                // Text that fails to parse, such as an empty field after deleting
                                // every digit, falls back to the current goodsNum, so nothing is
                                // recorded for it.
                                try {
                                    num = Integer.valueOf(s.toString());
                                } catch (Exception e) {
                                    num = bean.getGoodsNum();
                                    e.printStackTrace();
                                }
                                // For example, with stock 5 and a typed 12, a toast says the count
                                // cannot exceed stock, the field becomes "5", and 5 is recorded
                                // below.
                                if (num > stock) {
                                    MessageUtils.showToast(context, "采购数不能大于库存");
                                    countEdit.setText(String.valueOf(stock));
                                    countEdit.setSelection(countEdit.getText().length());
                                    num = stock;
                                }
                            }
                            LogUtils2.logDebug("asdf", "新商品数A：" + num);
                            // Only a number that differs from goodsNum is recorded. Typing the
                            // original number back leaves any earlier entry for this bean holding
                            // its older value.
                            if (num != bean.getGoodsNum()) {
                                bean.setNewGoodsNum(num);
                                if (changedItems.size() == 0) { // 列表空时生成一个新值
                                    GoodsChange goodsChange = new GoodsChange();
                                    goodsChange.setGoods(bean);
                                    goodsChange.setNum(num);
                                    changedItems.add(goodsChange);
                                } else { // 列表不为空时进行判断  有则改值 不存在则新增
                                    // An entry matches when it holds this same bean object (==)
                                    // and then gets the new number. Reaching the last index when
                                    // that entry is a different bean takes the append branch.
                                    for (int i = 0; i < changedItems.size(); i++) { //遍历列表
                                        if (changedItems.get(i).getGoods() == bean) { // 有商品 则改值
                                            changedItems.get(i).setNum(num);
                                        } else if (i == changedItems.size() - 1) {// 遍历到列表尾 无商品则新增
                                            GoodsChange goodsChange = new GoodsChange();
                                            goodsChange.setGoods(bean);
                                            goodsChange.setNum(num);
                                            changedItems.add(goodsChange);
                                        }
                                    }

                                }

                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every change, focused or not, including setText from
                    // onBindViewHolder. It disables add when the text equals the stock exactly:
                    // with stock 8, "8" dims add to 0.5 and disables it, and "7" enables it again.
                    // Binding dims to 0.3 instead.
                    int pos = getAdapterPosition();
                    if (getGoodsList() != null && pos >= 0 && pos < getGoodsList().size()) {
                        SpotSaleAddedGoodsBean bean = getGoodsList().get(pos);
                        int maxCount = bean.getStock();
                        String MaxCount = String.valueOf(maxCount);
                        if (MaxCount.equals(countEdit.getText().toString())) {
                            addButton.setAlpha(0.5f);
                            addButton.setEnabled(false);
                        } else {
                            addButton.setAlpha(1);
                            addButton.setEnabled(true);
                        }
                    }
                }
            });
            // On focus loss an empty field is refilled with goodsNum. The field is no longer
            // focused then, so that refill is not recorded. closePan is then called on the context
            // cast to BaseActivity, so the constructor's context must be a BaseActivity.
            countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        LogUtils2.logDebug("asdf", "获得焦点");
                    } else {
                        LogUtils2.logDebug("asdf", "失去焦点");
                        int pos = getAdapterPosition();
                        if (getGoodsList() != null && pos >= 0 && pos < getGoodsList().size()) {
                            SpotSaleAddedGoodsBean bean = getGoodsList().get(pos);
                            if (TextUtils.isEmpty(countEdit.getText().toString())) {
                                countEdit.setText(String.valueOf(bean.getGoodsNum()));
                            }
                        }
                        ((BaseActivity) context).closePan();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The first argument is the tapped view's id, such as R.id.iv_add_count, so one
            // callback serves all five tap targets. The position is passed unchecked and can be -1
            // during layout changes.
            if (listener != null) {
                listener.onItemAction(v.getId(), getAdapterPosition(), false);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemAction(v.getId(), getAdapterPosition(), true);
            }
            return true;
        }
    }

    private SpotSaleCart goodsHelper = new SpotSaleCart();

    /**
     * Pairs a bean reference with the count typed for it; entries stay until clearChangedItems
     * runs.
     */
    public static class GoodsChange {
        private SpotSaleAddedGoodsBean goods;
        private int num;

        public SpotSaleAddedGoodsBean getGoods() {
            return goods;
        }

        public void setGoods(SpotSaleAddedGoodsBean goods) {
            this.goods = goods;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public SpotSaleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that edits it changes what the rows
     * show.
     */
    public List<SpotSaleAddedGoodsBean> getGoodsList() {
        synchronized (goodsList) {
            return goodsList;
        }
    }

    /**
     * When goods is another non-null list, the old list is cleared before the reference is swapped. A null
     * goods keeps the current list. deliverFlag is reset here and rebuilt only as rows bind.
     */
    public void setGoods(RecyclerView reView, List<SpotSaleAddedGoodsBean> goods, String imgBaseUrl) {
        // Passing the same list object again skips the clear and keeps its contents.
        if (goods != null) {
            if (goodsList != goods) {
                goodsList.clear();
            }
            goodsList = goods;
        }
        deliverFlag = false;
        // A null or empty base leaves the previous base in place.
        if (!TextUtils.isEmpty(imgBaseUrl)) {
            this.imgBaseUrl = imgBaseUrl;
        }
        final RecyclerView recyclerView = reView;
        // With a RecyclerView the refresh is posted and retried until no layout is being computed,
        // because notifyDataSetChanged during layout throws IllegalStateException. Without one,
        // the refresh happens at once. new Handler() uses the calling thread's Looper, so this
        // must run on a looper thread such as the UI thread.
        if (recyclerView != null) {
            Handler handler = new Handler();
            notifyWhenIdle(handler, recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Each retry posts a new Runnable to the same handler, one try per message loop pass, with no
     * limit on the number of tries.
     */
    private void notifyWhenIdle(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    notifyWhenIdle(handler, recyclerView);
                }
            }
        });
    }

    @Override
    public SpotSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new SpotSaleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_spot_sale_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SpotSaleViewHolder holder, int position) {
        SpotSaleAddedGoodsBean bean = goodsList.get(position);
        // Paths starting with "http" are used as they are; any other path is appended to
        // imgBaseUrl, so "a/b.jpg" becomes imgBaseUrl plus "a/b.jpg". An empty path loads the
        // placeholder directly.
        if (!TextUtils.isEmpty(bean.getGoodsImgPath())) {
            String imagePath = null;
            if (bean.getGoodsImgPath().startsWith("http")) {
                imagePath = bean.getGoodsImgPath();
            } else {
                imagePath = imgBaseUrl + bean.getGoodsImgPath();
            }
            ImageLoader2.loadRoundedUrl(context, imagePath, holder.goodsImage,
                    R.drawable.placeholderid, R.drawable.placeholderid, 6);
        } else {
            ImageLoader2.loadResId(context, holder.goodsImage, R.drawable.placeholderid);
        }

        // tag显示
        switch (bean.getChannel()) {
            // Channels 3 and 100 each show a fixed tag text. Any other channel hides the tag,
            // which also clears a tag left on a recycled holder.
            case 3:
                holder.goodsTag.setText("自采");
                holder.goodsTag.setVisibility(View.VISIBLE);
                break;
            case 100:
                holder.goodsTag.setText("示例商城");
                holder.goodsTag.setVisibility(View.VISIBLE);
                break;
            default:
                holder.goodsTag.setVisibility(View.GONE);
                break;
        }

        holder.goodsTitle.setText(bean.getGoodsName());
        holder.skuText.setText("SKU:" + bean.getSkuId());
        PriceUtils.setPriceSpan(holder.priceText, PriceUtils.formatPrice(bean.getGoodsPrice()));

        // 是否有串号
        //有SN就显示相关，同时Num无效 image无效
        int goodsNum;
        // An SN row always shows 1, and its field cannot take focus, so the watcher records no
        // edits for it. With goodsNum 1, the minimum check below also disables reduce.
        if (!TextUtils.isEmpty(bean.getSn())) {
            holder.snText.setVisibility(View.VISIBLE);
            holder.snText.setText("SN:" + bean.getSn());
            holder.countEdit.setText(String.valueOf(1));
            holder.countEdit.setFocusableInTouchMode(false);
            holder.countEdit.setFocusable(false);
            holder.addButton.setEnabled(false);
            holder.addButton.setAlpha(0.3f);
            goodsNum = 1;
        } else {
            goodsNum = bean.getGoodsNum();
            holder.snText.setVisibility(View.GONE);
            holder.countEdit.setText(String.valueOf(goodsNum));
            // Focusability is set back explicitly because a recycled holder may last have shown an
            // SN row.
            holder.countEdit.setFocusableInTouchMode(true);
            holder.countEdit.setFocusable(true);
            // This add button state is decided again in the maximum check below, which uses the
            // same comparison for all rows. That check keeps the add button disabled for SN rows.
            if (bean.getStock() == goodsNum) {
                holder.addButton.setEnabled(false);
                holder.addButton.setAlpha(0.3f);
            } else {
                holder.addButton.setEnabled(true);
                holder.addButton.setAlpha(1.0f);
            }
        }

        // 是否最小数
        if (goodsNum <= 1) {
            // A count of 1 or less disables reduce and dims it to 0.3; a count of 2 enables it.
            holder.reduceButton.setEnabled(false);
            holder.reduceButton.setAlpha(0.3f);
        } else {
            holder.reduceButton.setEnabled(true);
            holder.reduceButton.setAlpha(1.0f);
        }

        // 是否最大数
        if (goodsNum == bean.getStock() || !TextUtils.isEmpty(bean.getSn())) {
            // The stock test is equality only. With stock 5 and goodsNum 5, add is disabled; a
            // negative stock never equals the count, so add stays enabled.
            holder.addButton.setEnabled(false);
            holder.addButton.setAlpha(0.3f);
        } else {
            holder.addButton.setEnabled(true);
            holder.addButton.setAlpha(1.0f);
        }

        // Shows the raw stock value, including a negative one.
        holder.stockText.setText(String.format("库存:%d", bean.getStock()));

        // deliverWay is boxed, and null hides both delivery views. A value of 1 shows the deliver
        // string and any other value the self string. Binding only ever sets deliverFlag here and
        // never clears it, so one such row keeps it true until setGoods.
        if (bean.getDeliverWay() != null) {
            holder.deliverText.setVisibility(View.VISIBLE);
            holder.deliverIcon.setVisibility(View.VISIBLE);
            holder.deliverText.setText(bean.getDeliverWay() == 1 ? context.getString(R.string.spotsale_deliver_way_deliver) : context.getString(R.string.spotsale_deliver_way_self));
            if (!deliverFlag && bean.getDeliverWay() == 1) {
                deliverFlag = true;
            }
        } else {
            holder.deliverText.setVisibility(View.GONE);
            holder.deliverIcon.setVisibility(View.GONE);
        }
        // Only the last row hides its divider; a recycled holder gets its divider shown again on
        // every other position.
        if (position == goodsList.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the live list, not a copy; the caller applies the entries and then calls
     * clearChangedItems.
     */
    public List<GoodsChange> getChangedItems() {
        return changedItems;
    }

    // 清空需要变更商品数的列表
    public void clearChangedItems() {
        LogUtils2.logDebug("asdf", "清空需要变更商品数的数组");
        changedItems.clear();
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view's id, the adapter position and whether the press was long.
     */
    public interface OnItemActionListener {
        void onItemAction(int id, int position, boolean isLongClick);
    }

    /**
     * True only if a row with deliverWay 1 has been bound since the last setGoods, so rows never
     * scrolled into view do not count.
     */
    public boolean getDeliverFlag() {
        return deliverFlag;
    }


}
