/*
 * Renders stock receiving rows in a RecyclerView. Each StockReceivingItemBean is bound to one
 * inflated row whose visible widgets depend on the mode passed to setItems. onBindViewHolder sets
 * the checkbox and status text, then hands the row to one of four binders chosen by mode. Each
 * binder shows or hides parts of the same shared layout, and a recycled row keeps whatever an
 * earlier binding left visible unless the binder sets it again. Row taps go out through
 * OnItemClickListener with the view id and position, and typed counts are written back into the
 * bean before OnDataChangedListener fires.
 */
package com.nordarex.qipei.stock.adapter;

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

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.stock.bean.StockReceivingItemBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
public class StockReceivingAdapter extends RecyclerView.Adapter {

    /**
     * Prefix joined to each image name from getSkuImgs to form the URL handed to ImageLoader2.
     */
    private String imageBaseUrl = "https://img.example/vip/";
    private Context context;
    /**
     * The list being displayed; it stays null until setItems receives a non-null list, and
     * getItemCount reports zero until then.
     */
    private List<StockReceivingItemBean> items;
    /**
     * Selects the binder in bindReceivingHolder (0 default, 1 check, 2 order code, 3 sell). In the
     * count watcher it also decides whether skuCount (3) or checkCount (any other value) is
     * updated.
     */
    private int mode;
    private OnItemClickListener itemClickListener;
    private OnDataChangedListener dataChangedListener;

    public StockReceivingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the previous list in place, then adopts the caller's list without copying, so later
     * changes to it show after the next notify. A null argument leaves the old, now emptied, list
     * in use, so the view shows no rows; mode is updated either way.
     */
    public void setItems(List<StockReceivingItemBean> items, int mode) {
        this.mode = mode;
        if (this.items != null) {
            this.items.clear();
        }

        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter renders, not a copy; the holder's text watcher also reads
     * items through this getter.
     */
    public List<StockReceivingItemBean> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReceivingHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a ReceivingHolder for every view type.
        bindReceivingHolder((ReceivingHolder) holder, position);
    }

    public ReceivingHolder createReceivingHolder(ViewGroup parent, int viewType) {
        return new ReceivingHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_receiving, parent, false));
    }

    /**
     * Runs on every bind of a possibly recycled row, so the checkbox and status are set explicitly
     * rather than left over from a previous item.
     */
    public void bindReceivingHolder(ReceivingHolder holder, int position) {
        StockReceivingItemBean item = items.get(position);

        if (item.isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Status 0 and 1 get a label; any other value yields an empty string, which still
        // overwrites text left by a recycled row.
        String status = "";
        if (item.getStatus() == 0) {
            status = "待入";
        } else if (item.getStatus() == 1) {
            status = "待收";

        }
        holder.statusText.setText(status);
        // 按显示模式绑定
        if (mode == 0) {
            bindDefaultItem(holder, item);
        } else if (mode == 2) {
            bindOrderCodeItem(holder, item);
        } else if (mode == 1) {
            bindCheckItem(holder, item);
        } else if (mode == 3) {
            bindSellItem(holder, item);
        }

    }

    /**
     * Mode 0 shows the order code and hides the goods code. More than one image switches to the
     * second layout with a strip of thumbnails. Zero or one image uses the first layout, with
     * every edit icon, the count control and the serial section hidden.
     */
    private void bindDefaultItem(ReceivingHolder holder, StockReceivingItemBean item) {
        CharSequence orderCode = StatisticFormatUtils.buildColoredText(context,
                item.getOrderNum(), R.string.stock_receiving_order_code, R.color.text_grey_dark);
        holder.orderCodeText.setText(orderCode);
        holder.orderCodeText.setVisibility(View.VISIBLE);
        holder.goodsCodeText.setVisibility(View.GONE);
        List<String> images = item.getSkuImgs();
        if (item.getSkuImgs().size() > 1) {
            // 多个图片
            holder.goodsInfoLayout1.setVisibility(View.GONE);
            holder.goodsInfoLayout2.setVisibility(View.VISIBLE);

            // 价格
            PriceUtils.setPriceSpan(holder.goodsPriceText2,
                    item.getSkuPrice() * 1.0 / 100);
            // 数量
            CharSequence goodsDNumStr = StatisticFormatUtils.buildBoldColoredText(context,
                    String.valueOf(item.getSkuCount()), R.string.stock_receiving_goods_num, R.color.text_grey_dark);
            holder.goodsNumText2.setText(goodsDNumStr);
            // 多个图片
            showSkuImages(holder, images);
        } else {
            // 单个图片
            holder.goodsInfoLayout1.setVisibility(View.VISIBLE);
            holder.goodsInfoLayout2.setVisibility(View.GONE);

            // An empty image list skips loading, so goodsImage keeps whatever a recycled row last
            // loaded.
            if (images.size() > 0) {
                String imgUrl = imageBaseUrl + images.get(0);
                ImageLoader2.loadUrlDefault(context, holder.goodsImage, imgUrl);
            }
            // A skyType of 0 shows goodsTag and pads the title with leading blank characters; any
            // other value hides the tag and uses the plain name.
            if (item.getSkyType() == 0) {
                holder.goodsTag.setVisibility(View.VISIBLE);
                holder.goodsTitle.setText("　　 " + item.getSkuName());
            } else {
                holder.goodsTag.setVisibility(View.GONE);
                holder.goodsTitle.setText(item.getSkuName());
            }
            // 价格
            holder.goodsPriceLabel.setText("价格：");
            // Prices arrive as integers in hundredths. Multiplying by 1.0 forces floating-point
            // division, so 1999 becomes 19.99 rather than the integer 19.
            PriceUtils.setPriceSpan(holder.goodsPriceText,
                    item.getSkuPrice() * 1.0 / 100);
            // 数量
            CharSequence goodsNumStr = StatisticFormatUtils.buildBoldColoredText(context,
                    String.valueOf(item.getSkuCount()), R.string.stock_receiving_goods_num, R.color.text_grey_dark);
            holder.goodsNumText.setText(goodsNumStr);
            holder.goodsNumText.setVisibility(View.VISIBLE);
            // 隐藏
            holder.goodsPriceEdit.setVisibility(View.GONE);
            holder.purchasePriceLabel.setVisibility(View.GONE);
            holder.purchasePriceText.setVisibility(View.GONE);
            holder.purchasePriceEdit.setVisibility(View.GONE);
            holder.checkNumLabel.setVisibility(View.GONE);
            holder.countControlLayout.setVisibility(View.GONE);
            // 序列号
            holder.serialLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Mode 2 reuses the whole check-mode binding, then re-shows the order code that bindCheckItem
     * hides. Reversing the two calls would leave the order code hidden.
     */
    private void bindOrderCodeItem(ReceivingHolder holder, StockReceivingItemBean item) {
        bindCheckItem(holder, item);
        // 订单号
        CharSequence orderCode = StatisticFormatUtils.buildColoredText(context,
                item.getOrderNum(), R.string.stock_receiving_order_code, R.color.text_grey_dark);
        holder.orderCodeText.setText(orderCode);
        holder.orderCodeText.setVisibility(View.VISIBLE);
        // 商品编码
        CharSequence goodsCode = StatisticFormatUtils.buildColoredText(context,
                item.getSkuNum(), R.string.stock_receiving_goods_code, R.color.text_grey_dark);
        holder.goodsCodeText.setText(goodsCode);
        holder.goodsCodeText.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 1 uses the single-image layout with the goods code, the check count in the editable
     * count field, and the serial numbers. The price edit icons and the purchase price stay
     * hidden.
     */
    private void bindCheckItem(ReceivingHolder holder, StockReceivingItemBean item) {
        // 验货
        List<String> images = item.getSkuImgs();
        holder.orderCodeText.setVisibility(View.GONE);

        // 商品编码
        CharSequence goodsCode = StatisticFormatUtils.buildColoredText(context,
                item.getSkuNum(), R.string.stock_receiving_goods_code, R.color.text_grey_dark);
        holder.goodsCodeText.setText(goodsCode);
        holder.goodsCodeText.setVisibility(View.VISIBLE);

        // 单个图片
        holder.goodsInfoLayout1.setVisibility(View.VISIBLE);
        holder.goodsInfoLayout2.setVisibility(View.GONE);

        // Only the first image is shown here, even when several exist.
        if (images.size() > 0) {
            String imgUrl = imageBaseUrl + images.get(0);
            ImageLoader2.loadUrlDefault(context, holder.goodsImage, imgUrl);
        }
        if (item.getSkyType() == 0) {
            holder.goodsTag.setVisibility(View.VISIBLE);
            holder.goodsTitle.setText("　　 " + item.getSkuName());
        } else {
            holder.goodsTag.setVisibility(View.GONE);
            holder.goodsTitle.setText(item.getSkuName());
        }
        // 价格
        holder.goodsPriceLabel.setText("价格：");
        PriceUtils.setPriceSpan(holder.goodsPriceText,
                item.getSkuPrice() * 1.0 / 100);
        // 数量
        CharSequence goodsNumStr = StatisticFormatUtils.buildBoldColoredText(context,
                String.valueOf(item.getSkuCount()), R.string.stock_receiving_goods_num, R.color.text_grey_dark);
        holder.goodsNumText.setText(goodsNumStr);
        holder.goodsNumText.setVisibility(View.VISIBLE);
        // 隐藏
        holder.goodsPriceEdit.setVisibility(View.GONE);
        holder.purchasePriceLabel.setVisibility(View.GONE);
        holder.purchasePriceText.setVisibility(View.GONE);
        holder.purchasePriceEdit.setVisibility(View.GONE);
        holder.checkNumLabel.setText("验收数：");
        holder.checkNumLabel.setVisibility(View.VISIBLE);
        //验收数据
        holder.countControlLayout.setVisibility(View.VISIBLE);
        // Setting the text here reaches the text watcher, which ignores it unless countEdit has
        // focus, so binding normally does not write back into the bean.
        holder.countEdit.setText(String.valueOf(item.getCheckCount()));
        // 序列号
        String sn = joinSerialNumbers(item.getSerialList());
        if (TextUtils.isEmpty(sn)) {
            holder.addSnButton.setVisibility(View.VISIBLE);
            holder.serialNumberText.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.addSnButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.serialNumberText.setVisibility(View.VISIBLE);
            CharSequence bunchCode = StatisticFormatUtils.buildColoredText(context, sn, R.string.bunch_code, R.color.text_grey_dark);
            holder.serialNumberText.setText(bunchCode);
        }
        holder.serialLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 3 shows the sale and purchase prices with their edit icons, puts skuCount in the count
     * field, and shows the serial section.
     */
    private void bindSellItem(ReceivingHolder holder, StockReceivingItemBean item) {
        List<String> images = item.getSkuImgs();
        holder.orderCodeText.setVisibility(View.GONE);
        // 商品编码
        CharSequence goodsCode = StatisticFormatUtils.buildColoredText(context,
                item.getSkuNum(), R.string.stock_receiving_goods_code, R.color.text_grey_dark);
        holder.goodsCodeText.setText(goodsCode);
        holder.goodsCodeText.setVisibility(View.VISIBLE);
        // 单个图片
        holder.goodsInfoLayout1.setVisibility(View.VISIBLE);
        holder.goodsInfoLayout2.setVisibility(View.GONE);
        // 商品图片
        if (images.size() > 0) {
            String imgUrl = imageBaseUrl + images.get(0);
            ImageLoader2.loadUrlDefault(context, holder.goodsImage, imgUrl);
        }
        if (item.getSkyType() == 0) {
            holder.goodsTag.setVisibility(View.VISIBLE);
            holder.goodsTitle.setText("　　 " + item.getSkuName());
        } else {
            holder.goodsTag.setVisibility(View.GONE);
            holder.goodsTitle.setText(item.getSkuName());
        }
        // 销售价
        holder.goodsPriceLabel.setText("销售价：");
        // The sale and purchase prices are also in hundredths, so 2500 is passed to PriceUtils as
        // 25.0.
        double sellPrice = item.getSellPrice() * 1.0 / 100;
        PriceUtils.setPriceSpan(holder.goodsPriceText, sellPrice);
        holder.goodsPriceLabel.setVisibility(View.VISIBLE);
        holder.goodsPriceText.setVisibility(View.VISIBLE);
        //是否可编辑
        holder.goodsPriceEdit.setVisibility(View.VISIBLE);

        // 采购价
        holder.purchasePriceLabel.setText("采购价：");
        double purchase = item.getPurchase() * 1.0 / 100;
        PriceUtils.setPriceSpan(holder.purchasePriceText, purchase);
        holder.purchasePriceLabel.setVisibility(View.VISIBLE);
        holder.purchasePriceText.setVisibility(View.VISIBLE);
        //是否可编辑
        holder.purchasePriceEdit.setVisibility(View.VISIBLE);

        // 数量
        holder.goodsNumText.setVisibility(View.INVISIBLE);
        // goodsNumText is made INVISIBLE rather than GONE just above, so it keeps its space in the
        // layout while the count field carries the number.
        holder.checkNumLabel.setText("商品数：");
        holder.checkNumLabel.setVisibility(View.VISIBLE);
        //数量
        holder.countControlLayout.setVisibility(View.VISIBLE);
        holder.countEdit.setText(String.valueOf(item.getSkuCount()));
        //序列号
        String sn = joinSerialNumbers(item.getSerialList());
        if (sn == null || TextUtils.isEmpty(sn)) {
            holder.addSnButton.setVisibility(View.VISIBLE);
            holder.serialNumberText.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.addSnButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.serialNumberText.setVisibility(View.VISIBLE);
            CharSequence bunchCode = StatisticFormatUtils.buildColoredText(context, sn, R.string.bunch_code, R.color.text_grey_dark);
            holder.serialNumberText.setText(bunchCode);
        }
        holder.serialLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the thumbnail strip from scratch; removing the old children first keeps a recycled
     * row from piling up images from earlier items. Each image is an 80dp square with a 10dp right
     * margin, converted to pixels by CommonUtils.dp2px.
     */
    private void showSkuImages(ReceivingHolder holder, List<String> images) {
        holder.goodsImageLayout.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(context);
            String imgUrl = imageBaseUrl + images.get(i);
            ImageLoader2.loadUrlDefault(context, imageView, imgUrl);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (CommonUtils.dp2px(context, 80.0F), CommonUtils.dp2px(context, 80.0F));
            layoutParams.setMargins(0, 0, CommonUtils.dp2px(context, 10.0F), 0);
            imageView.setLayoutParams(layoutParams);
            holder.goodsImageLayout.addView(imageView);
        }
    }


    /**
     * Joins with commas and no trailing separator, e.g. [A1, B2, C3] becomes A1,B2,C3. A null or
     * empty list gives an empty string, which the binders test to choose the add button.
     */
    private String joinSerialNumbers(List<String> serialNumbers) {
        StringBuilder numbers = new StringBuilder();
        if (serialNumbers != null) {
            for (int i = 0; i < serialNumbers.size(); i++) {
                numbers.append(serialNumbers.get(i));
                if (i != serialNumbers.size() - 1) {
                    numbers.append(",");
                }
            }
        }
        return numbers.toString();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's widgets, found once per inflated view. Clicks on the checkbox, count
     * buttons, serial views and price edit icons are routed to onClick.
     */
    public class ReceivingHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ClickUtils.ClickCallback {

        private CheckBox checkBox;// 选择按钮
        private TextView orderCodeText;// 订单号
        private TextView statusText;// 状态
        private TextView goodsCodeText;// 商品货号
        // 单个图片
        private RelativeLayout goodsInfoLayout1;
        private ImageView goodsImage;// 商品图片
        private TextView goodsTitle;// 商品名称
        private TextView goodsTag;// 商品标签
        private TextView goodsPriceText;// 商品价格
        private TextView goodsPriceLabel;// 商品价格字段
        private ImageView goodsPriceEdit;// 是否可编辑
        private TextView purchasePriceLabel;// 采购价字段
        private TextView purchasePriceText;// 采购价
        private ImageView purchasePriceEdit;// 是否可编辑
        private TextView goodsNumText;// 商品数量
        private TextView checkNumLabel;// 验收数字段
        private LinearLayout countControlLayout;
        private ImageView reduceCountButton;// 减数量按钮
        private EditText countEdit;// 数量
        private ImageView addCountButton;// 加数量按钮
        private RelativeLayout serialLayout;// 序列号数据布局
        private TextView addSnButton;// 添加序列号按钮
        private TextView serialNumberText;// 序列号值
        private TextView moreButton;// 更多(序列号)按钮


        // 多个图片
        private RelativeLayout goodsInfoLayout2;
        private LinearLayout goodsImageLayout;// 商品图片布局
        private TextView goodsPriceText2;// 商品价格
        private TextView goodsNumText2;// 商品数量

        public ReceivingHolder(View itemView) {
            super(itemView);
            // 选择按钮
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_receiving_check);
            // 订单号
            orderCodeText = (TextView) itemView.findViewById(R.id.tv_order_code);
            // 状态
            statusText = (TextView) itemView.findViewById(R.id.tv_order_status);
            // 商品货号
            goodsCodeText = (TextView) itemView.findViewById(R.id.tv_goods_code);
            // 1 图片数量为1的商品布局
            goodsInfoLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_goods_info_1);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            goodsTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            goodsTag = (TextView) itemView.findViewById(R.id.tv_goods_tag);
            goodsPriceText = (TextView) itemView.findViewById(R.id.tv_goods_price_value);
            goodsPriceLabel = (TextView) itemView.findViewById(R.id.tv_goods_price);

            goodsPriceEdit = (ImageView) itemView.findViewById(R.id.iv_goods_price_edit);
            purchasePriceText = (TextView) itemView.findViewById(R.id.tv_purchase_price_value);
            purchasePriceLabel = (TextView) itemView.findViewById(R.id.tv_purchase_price);
            purchasePriceEdit = (ImageView) itemView.findViewById(R.id.iv_purchase_price_edit);

            goodsNumText = (TextView) itemView.findViewById(R.id.tv_goods_num);
            checkNumLabel = (TextView) itemView.findViewById(R.id.tv_goods_check_num);
            countControlLayout = (LinearLayout) itemView.findViewById(R.id.ll_count_control_layout);
            reduceCountButton = (ImageView) itemView.findViewById(R.id.iv_reduce_count);
            countEdit = (EditText) itemView.findViewById(R.id.et_count);
            addCountButton = (ImageView) itemView.findViewById(R.id.iv_add_count);

            serialLayout = (RelativeLayout) itemView.findViewById(R.id.rl_serial_number_layout);
            addSnButton = (TextView) itemView.findViewById(R.id.tv_add_sn_btn);
            serialNumberText = (TextView) itemView.findViewById(R.id.tv_serial_number);
            moreButton = (TextView) itemView.findViewById(R.id.tv_more_btn);

            // 2 图片数量大于1的商品布局
            goodsInfoLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_goods_info_2);
            goodsImageLayout = (LinearLayout) itemView.findViewById(R.id.ll_goods_image_layout);
            goodsPriceText2 = (TextView) itemView.findViewById(R.id.tv_goods_price_value_2);
            goodsNumText2 = (TextView) itemView.findViewById(R.id.tv_goods_num_2);

            // Every listener here is this holder, so onClick tells the controls apart only by view
            // id.
            checkBox.setOnClickListener(this);
            reduceCountButton.setOnClickListener(this);
            addCountButton.setOnClickListener(this);
            ClickUtils.setOnClick(serialNumberText, this);
            ClickUtils.setOnClick(moreButton, this);
            ClickUtils.setOnClick(addSnButton, this);
            ClickUtils.setOnClick(goodsPriceEdit, this);
            ClickUtils.setOnClick(purchasePriceEdit, this);
            // Writes typed counts back into the bean at the holder's current position and checks
            // them against the number of serial numbers.
            countEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 数量输入变化
                    if (!countEdit.hasFocus()) {
                        // Text set during binding usually arrives while the field is unfocused,
                        // and it is dropped here so it is not treated as user input.
                        return;
                    }
                    String editStr = s.toString();//获取当前编辑框的值
                    // Strips one leading zero when more text follows, e.g. 05 becomes 5. Editing s
                    // here calls afterTextChanged again, so 007 loses one zero per pass and ends
                    // as 7, while a lone 0 is kept.
                    if (s.toString().length() > 1 && editStr.startsWith("0")) {
                        //判断是否有0开头，有则删除
                        s.replace(0, 1, "");
                    }
                    // An emptied field updates nothing, so the bean keeps its last count.
                    if (TextUtils.isEmpty(s.toString())) {
                        return;
                    }
                    // A parse failure, such as a value beyond int range, leaves count at 0 and
                    // carries on.
                    int count = 0;
                    try {
                        count = Integer.valueOf(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // getAdapterPosition can be NO_POSITION (-1) while the list is changing, hence
                    // the range check before indexing.
                    int position = getAdapterPosition();
                    if (getItems() == null || position < 0 || position >= getItems().size()) {
                        return;
                    }
                    StockReceivingItemBean item = getItems().get(position);
                    // Mode 3 edits skuCount and other modes edit checkCount; both are capped at
                    // the serial list size, which is 0 when the list is null. With 3 serials,
                    // typing 5 shows a toast and restores the stored count, while typing 2 stores
                    // 2 and notifies the data listener.
                    if (mode == 3) {
                        // 商品数（核对数量和序列号个数）
                        int initCount = item.getSkuCount();
                        int serialNumberCount = item.getSerialList() != null ? item.getSerialList().size(): 0;
                        if (count > serialNumberCount) {
                            MessageUtils.showToast(context, "商品数不能大于序列号个数");
                            countEdit.setText(String.valueOf(initCount));
                            // setText resets the cursor, so it is moved back to the end of the
                            // restored text.
                            countEdit.setSelection(countEdit.getText().length());
                        } else {
                            item.setSkuCount(count);
                            if (dataChangedListener != null) {
                                dataChangedListener.onDataChanged();
                            }
                        }
                    } else {
                        int skuCount = item.getCheckCount();
                        int serialNumberCount = item.getSerialList() != null ? item.getSerialList().size(): 0;
                        if (count > serialNumberCount) {
                            MessageUtils.showToast(context, "验收数不能大于序列号个数");
                            countEdit.setText(String.valueOf(skuCount));
                            countEdit.setSelection(countEdit.getText().length());
                        } else {
                            item.setCheckCount(count);
                            if (dataChangedListener != null) {
                                dataChangedListener.onDataChanged();
                            }
                        }
                    }
                }
            });
        }

        /**
         * Reports the clicked view's id with the adapter position, which may be -1 while the row
         * is changing; the listener decides what each id means.
         */
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view.getId(), getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the id of the tapped control and the row position from ReceivingHolder.onClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int id, int position);
    }
    public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    /**
     * Fired after the count watcher stores a new skuCount or checkCount in a bean.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

}
