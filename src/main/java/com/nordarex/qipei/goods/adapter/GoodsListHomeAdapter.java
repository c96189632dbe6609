/*
 * Shows a list of GoodsBean records as RecyclerView rows built from item_goods_list_home, filling
 * image, title, price, two key/value pairs, a type badge and a row of tag chips. Callers replace
 * or extend the list through setGoods and addGoods. When a RecyclerView is passed to either, the
 * change notification is deferred through a Handler until the view stops computing layout.
 * bindGoods chooses between two display modes by productType, then addTags rebuilds the chip row,
 * and applyLeadingMargin indents the title on the next pre-draw pass by the measured width of the
 * chips and badge. Each bound row gets a click handler that reports its position to an optional
 * OnItemClickListener.
 */
package com.nordarex.qipei.goods.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.GoodsBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * Adapter whose row views are all GoodsViewHolder instances; onBindViewHolder casts without
 * checking, which holds because onCreateViewHolder only ever creates that type.
 */
public class GoodsListHomeAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; setGoods stores the caller's list reference itself, so later addGoods calls
     * append into that same caller-owned list.
     */
    private List<GoodsBean> goods = new ArrayList<>();

    private Context context;
    /**
     * Chooses the notification style: when empty, changes are announced with notifyDataSetChanged,
     * otherwise with notifyItemInserted.
     */
    private String filterKey;

    /**
     * Null until setOnItemClickListener is called; the row click handler checks for null before
     * use.
     */
    private OnItemClickListener listener;

    public GoodsListHomeAdapter(Context context, String filterKey) {
        this.context = context;
        this.filterKey = filterKey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Hands out the live backing list rather than a copy, so edits made through it reach the
     * adapter without any notification being sent.
     */
    public List<GoodsBean> getGoods() {
        synchronized (goods) {
            return goods;
        }
    }

    /**
     * A null argument keeps the current list but still sends a notification. new Handler() binds
     * to the calling thread's Looper, so this must run on a thread that has one, normally the main
     * thread.
     */
    public void setGoods(final RecyclerView recyclerView, ArrayList<GoodsBean> goods) {
        if (goods != null) {
            this.goods = goods;
        }
        if (recyclerView != null) {
            Handler handler = new Handler();
            notifyAfterLayout(handler, recyclerView);
        } else {
            if (TextUtils.isEmpty(filterKey)) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(this.goods.size() + 1);
            }
        }
    }

    /**
     * Appends newData in place, and a null newData still triggers a notification. Without a
     * RecyclerView it always uses notifyDataSetChanged, whatever filterKey holds.
     */
    public void addGoods(final RecyclerView recyclerView, ArrayList<GoodsBean> newData) {
        if (goods != null && newData != null) {
            goods.addAll(newData);
        }
        if (recyclerView != null) {
            Handler handler = new Handler();
            notifyAfterLayout(handler, recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // Re-posts itself until the RecyclerView has finished computing its layout
    private void notifyAfterLayout(final Handler handler, final RecyclerView recyclerView) {
        // Notifying while RecyclerView is computing a layout makes it throw, so the check runs in
        // a posted message and retries once per message-loop turn until layout is finished.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    if (TextUtils.isEmpty(filterKey)) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemInserted(goods.size() + 1);
                    }
                } else {
                    notifyAfterLayout(handler, recyclerView);
                }
            }
        });
    }

    /**
     * viewType is ignored; every row uses the same layout and holder.
     */
    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_home, parent, false));
    }

    /**
     * LeadingMarginSpan.Standard(first, rest) with rest set to 0 indents only the first line of
     * the title, leaving a gap equal to chips plus badge plus 10dp. Widths are read inside
     * onPreDraw because views report zero width before they are laid out.
     */
    public static void applyLeadingMargin(final TextView typeView, final LinearLayout tagsLayout, final TextView titleTextView, final String titleText) {

        ViewTreeObserver observer = typeView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                SpannableString span = new SpannableString(titleText);
                // Example: a 120px chip row, a 60px badge and density 2.0 give 120 + 60 + 20 =
                // 200px of first-line indent.
                int leadingMargin = tagsLayout.getWidth() + typeView.getWidth() + dpToPx(typeView.getContext(), 10);
                span.setSpan(new LeadingMarginSpan.Standard(leadingMargin, 0), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                titleTextView.setText(span);
                // The listener removes itself so the span is applied once per call; each bind
                // registers a fresh listener.
                typeView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false; // Return false to cancel the current draw
            }
        });
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3dp at density 1.5 is 4.5, plus
     * 0.5 gives 5; 10dp at density 1.5 gives 15.5, truncated to 15.
     */
    public static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    public void bindGoods(GoodsViewHolder holder, final int position) {
        // Out-of-range positions and null entries return early, leaving the recycled row showing
        // whatever it held before.
        if (goods == null || position < 0 || position >= goods.size()) {
            return;
        }
        // This local shadows the list field; from here on goods means the single item being bound.
        final GoodsBean goods = this.goods.get(position);
        if (goods == null) {
            return;
        }
        String image_url = goods.getSkuImgUrl();
        // An empty URL skips loading, so the image view keeps whatever the recycled row last
        // showed. Relative paths get a fixed base URL prepended, while anything already starting
        // with http, including https, is used unchanged.
        if (!TextUtils.isEmpty(image_url)) {
            if (!image_url.startsWith("http")) {
                image_url = "https://img30.images.example/vip/" + image_url;
            }
            LogUtils2.logInfo("图片地址....", image_url);
            ImageLoader2.loadRoundedUrl(context,image_url, holder.image, R.drawable.placeholderid, R.drawable.placeholderid, 8);
        }

        String title = goods.getSkuName();
        if (!TextUtils.isEmpty(title)) {
            TextHighlighter.highlight(holder.typeView, holder.title, title);
            holder.title.setText(title);
        }
        //采购产品
        if (goods.getProductType() == 1) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            // Purchase mode: getPurchasePrice is dereferenced with no null check, so purchase
            // items must carry a purchase price.
            PriceUtils.setPriceSpan(holder.price, PriceUtils.formatPrice(goods.getPurchasePrice().doubleValue()));
            holder.leftKey.setText("商城价  ");
            // The left pair is hidden for a missing or negative jdPrice, or one equal to the
            // purchase price; a jdPrice of exactly zero still counts as valid here, since only
            // negatives are excluded.
            if (goods.getJdPrice() == null || (0.00 > goods.getJdPrice().doubleValue())) {
                holder.leftLayout.setVisibility(View.GONE);
            } else {
                if (goods.getPurchasePrice().compareTo(goods.getJdPrice()) == 0) {
                    holder.leftLayout.setVisibility(View.GONE);
                } else {
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    holder.leftValue.setText("¥" + PriceUtils.formatPrice(goods.getJdPrice().doubleValue()));
                }
            }
            holder.rightKey.setText("预估盈利");
            // Unlike the jdPrice check above, a rebate of exactly zero also hides the profit pair.
            if (goods.getInRebate() == null || (0.00 >= goods.getInRebate().doubleValue())) {
                holder.rightValue.setText("¥0.00");
                holder.rightLayout.setVisibility(View.GONE);
            } else {
                if (goods.getPurchasePrice().compareTo(goods.getJdPrice()) == 0) {
                    holder.rightLayout.setVisibility(View.GONE);
                } else {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightValue.setText("¥" + PriceUtils.formatPrice(goods.getInRebate().doubleValue()));
                }
            }

            holder.typeView.setText("采购");
            holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
        } else {
            // Commission mode: a null or negative jdPrice hides the price view entirely, so the
            // placeholder text set here is not visible.
            if (goods.getJdPrice() == null || (0.00 > goods.getJdPrice().doubleValue())) {
                holder.price.setText("暂无报价");
                holder.price.setVisibility(View.GONE);
            } else {
                holder.price.setVisibility(View.VISIBLE);
                PriceUtils.setPriceSpan(holder.price, PriceUtils.formatPrice(goods.getJdPrice().doubleValue()));
            }

            // Only rebateSettingType 1 shows the left pair, as a ratio with a percent sign, and
            // only when that value is positive; any other type hides the pair.
            if (goods.getRebateSettingType() == 1) {
                holder.leftKey.setText("返佣比例  ");
                if (goods.getRebateSettingValue() != null)
                    holder.leftValue.setText(PriceUtils.formatPrice(goods.getRebateSettingValue().doubleValue()) + "%");
                if (goods.getRebateSettingValue() != null && goods.getRebateSettingValue().doubleValue() > 0) {
                    holder.leftLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.leftLayout.setVisibility(View.GONE);
                }
            } else {
                holder.leftLayout.setVisibility(View.GONE);
            }
            // Taken whenever comRebate is non-null; a positive value shows the profit pair, while
            // zero or negative hides it.
            if ((goods.getComRebate() != null && 0.00 <= goods.getComRebate().doubleValue()) || (goods.getComRebate() != null && 0.00 > goods.getComRebate().doubleValue())) {
                //预估盈利
                holder.rightKey.setText("预估盈利");
                if (goods.getComRebate() != null && 0.00 < goods.getComRebate().doubleValue()) {
                    holder.rightValue.setText("¥" + PriceUtils.formatPrice(goods.getComRebate().doubleValue()));

                    holder.rightValue.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    holder.rightKey.setVisibility(View.VISIBLE);
                } else {
                    holder.rightValue.setText("¥0.00");
                    holder.rightLayout.setVisibility(View.GONE);
                }
            } else {
                holder.rightLayout.setVisibility(View.GONE);
            }
            holder.typeView.setText("佣金");
            holder.typeView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
        }
        // position is captured at bind time, not read from the holder when clicked; viewID is the
        // id of the row's root view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v.getId(), position);
                }
            }
        });
        // Storing the item as the row's tag lets code holding only the view read it back with
        // getTag.
        holder.itemView.setTag(goods);
        // Chips are rebuilt before applyLeadingMargin so its pre-draw width measurement includes
        // the new chip views.
        addTags(holder, goods);
        if (!TextUtils.isEmpty(title)) {
            TextHighlighter.highlight(holder.typeView, holder.title, title);
            applyLeadingMargin(holder.typeView, holder.tagsLayout, holder.title, title);
        }
    }

    private void addTags(GoodsViewHolder holder, GoodsBean mode) {
        holder.tagsLayout.setVisibility(View.VISIBLE);
        // Rows are recycled, so chips from the previously bound item are removed before this
        // item's chips are appended in a fixed order.
        holder.tagsLayout.removeAllViews();
        //产品来源
        if (mode.getProdSource() == 1) {
            holder.tagsLayout.addView(createTagView("自营", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
        if (mode.isLadderPrice()) {
            holder.tagsLayout.addView(createTagView("多买优惠", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        //是否是专供
        if (mode.isExclusive()) {
            holder.tagsLayout.addView(createTagView("专供", R.color.color_f44c37, R.drawable.bg_small_corner_red));
        }
        if (mode.isDiscountCoupon()) {
            holder.tagsLayout.addView(createTagView("优惠券", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (mode.isTask()) {
            holder.tagsLayout.addView(createTagView("返台活动", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (mode.isPromotion()) {
            holder.tagsLayout.addView(createTagView("促销", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        }
        if (mode.isPrototype()) {
            holder.tagsLayout.addView(createTagView("样机", R.color.color_1084E6, R.drawable.bg_small_corner_blue));
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one chip with 11dp text, a 5dp right margin separating it from the next chip, and 2dp
     * horizontal padding; color and bg are resource ids resolved through the adapter's context.
     */
    private TextView createTagView(String title, int color, int bg) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(context.getResources().getColor(color));
        textView.setBackground(context.getResources().getDrawable(bg));
        textView.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonUtils.dp2px(context, 5.0F), 0);
        textView.setPadding(CommonUtils.dp2px(context, 2.0F), -1, CommonUtils.dp2px(context, 2.0F), CommonUtils.dp2px(context, 1.0F));
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null instead of throwing.
        return goods == null ? 0 : goods.size();
    }

    /**
     * Looks up each child view once per inflated row so bindGoods can fill them without repeated
     * findViewById calls.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private ImageView image;
        private TextView title;
        private TextView price;

        private LinearLayout leftLayout;
        private TextView leftKey;
        private TextView leftValue;
        private LinearLayout tagsLayout;
        //右边pair
        private RelativeLayout rightLayout;
        private TextView rightKey;
        private TextView rightValue;
        //商品类型
        private TextView typeView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.goods_image);
            title = itemView.findViewById(R.id.goods_title);
            price = itemView.findViewById(R.id.goods_price);
            //左边pair
            leftLayout = itemView.findViewById(R.id.left_layout);
            leftKey = itemView.findViewById(R.id.left_key);
            leftValue = itemView.findViewById(R.id.left_value);

            //右边pair
            rightLayout = itemView.findViewById(R.id.right_layouts);
            rightKey = itemView.findViewById(R.id.right_key);
            rightValue = itemView.findViewById(R.id.right_value);
            tagsLayout = itemView.findViewById(R.id.tags_layout);
            typeView = itemView.findViewById(R.id.goods_type);
            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /** 设置列表item条目的点击事件 */
    public interface OnItemClickListener {
        /**
         * viewID is the clicked row's view id and position the adapter position captured when the
         * row was bound.
         */
        void onItemClick(int viewID, int position);
    }

    /**
     * Rows bound earlier also use a listener set later, because their click handlers read this
     * field at click time rather than at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
