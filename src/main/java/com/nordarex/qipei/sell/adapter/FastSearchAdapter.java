/*
 * Shows search results as goods cards in a RecyclerView, and a card can expand into rows of SN
 * items, each with its own add-to-cart button. goodsList holds the cards, and selectedSnSet
 * remembers which SN values count as selected across rebinds. That set is filled from the in-cart
 * flag on each SN and from add clicks, and emptied by clearSelection or removeSelectedSn, which
 * both trigger a full rebind. Data changes go through setGoodsList or appendGoods, which hold back
 * notifyDataSetChanged while the RecyclerView is computing layout. Card, card-button and SN-row
 * clicks all reach one OnAddCarListener; card-level clicks pass -1 as the SN position.
 */
package com.nordarex.qipei.sell.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.bean.FastSearchGoodsBean;
import com.nordarex.qipei.sell.bean.SpotSaleGoodsSnBean;
import com.nordarex.qipei.sell.widget.SpotSaleGoodsSnItemView;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PriceUtils;
public class FastSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnAddCarListener listener;

    /**
     * Outlives view binding: each SN row's selected flag is recomputed from this set on every
     * bind, so a rebind keeps earlier add clicks marked.
     */
    private HashSet<String> selectedSnSet = new HashSet<>();
    /**
     * After setGoodsList this is the caller's own list object, not a copy, so appendGoods later
     * adds into the caller's list.
     */
    private List<FastSearchGoodsBean> goodsList = new ArrayList<>();

    public FastSearchAdapter(Context context) {
        this.context = context;
    }


    public void setGoodsList(RecyclerView recyclerView, List<FastSearchGoodsBean> list, String categoryName) {
        if (null != list) {
            // This clears the old list before the reference is replaced, unless the caller passes
            // the same list object back.
            if (goodsList != list) {
                goodsList.clear();
            }

            // The reference is kept as given; a null list leaves the current goods in place and
            // still triggers a refresh below.
            goodsList = list;
        }

        if (null != categoryName && "".equals(categoryName)) {
        }

        if (null != recyclerView) {
            // new Handler() binds to the calling thread's Looper, so these methods must be called
            // from a thread that has one, normally the main thread.
            notifyWhenNotComputing(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    public void appendGoods(RecyclerView recyclerView, List<FastSearchGoodsBean> list) {
        if (null != goodsList) {
            // addAll throws on a null list, so callers must pass a non-null list here.
            goodsList.addAll(list);
        }
        if (null != recyclerView) {
            notifyWhenNotComputing(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // Re-posts until the RecyclerView has finished its layout pass
    private void notifyWhenNotComputing(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // RecyclerView throws IllegalStateException if the adapter notifies during a
                // layout or scroll pass, hence the check.
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    // Each retry posts to the back of the queue, so it runs only after the current
                    // pass has handed control back to the looper.
                    notifyWhenNotComputing(handler, recyclerView);
                }
            }
        });
    }


    public FastSearchViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        FastSearchViewHolder searchViewHolder = new FastSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fast_search_goods_list, parent, false));
        return searchViewHolder;
    }

    public void bindGoodsView(final FastSearchViewHolder viewHolder, final int position) {
        final FastSearchGoodsBean bean = goodsList.get(position);

        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            String imageUrl;
            // The prefix test matches both http and https URLs; any other value is treated as a
            // path relative to the fixed image host below.
            if (bean.getImgUrl().startsWith("http")) {
                imageUrl = bean.getImgUrl();
            } else {
                imageUrl = "https://images.example/vip/" + bean.getImgUrl();
            }

            ImageLoader2.loadRoundedUrl(context, imageUrl, viewHolder.goodsImage, R.drawable.placeholderid, R.drawable.placeholderid, 6);
        } else {
            ImageLoader2.loadResId(context, viewHolder.goodsImage, R.drawable.placeholderid);
        }

        // Channels 100 and 3 get a text tag and every other channel hides it; the GONE branch is
        // needed because a recycled holder may still show the previous item's tag.
        switch (bean.getChannel()) {
            case 100:
                //京东
                viewHolder.goodsTag.setText("京东");
                viewHolder.goodsTag.setVisibility(View.VISIBLE);
                break;
            case 3:
                //自采
                viewHolder.goodsTag.setText("自采");
                viewHolder.goodsTag.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.goodsTag.setVisibility(View.GONE);
                break;
        }
        viewHolder.goodsTitle.setText(bean.getSkuName());
        viewHolder.skuNum.setText("SKU:" + bean.getSkuId());
        PriceUtils.setPriceSpan(viewHolder.goodsPrice, PriceUtils.formatPrice(bean.getGoodsPrice()));

        // Goods with SN items always bind expanded, with the collapse label and the card's own add
        // button hidden, so items are added per SN; a collapse done with toggleSnList is lost on
        // the next rebind.
        if (bean.getSnSize() > 0) {
            viewHolder.addCarButton.setVisibility(View.GONE);
            viewHolder.snLayoutSwitch.setVisibility(View.VISIBLE);
            viewHolder.snLayoutSwitch.setText("收起");
            viewHolder.snListLayout.setVisibility(View.VISIBLE);
            bindSnList(viewHolder, bean, position);
        } else {
            viewHolder.addCarButton.setVisibility(View.VISIBLE);
            viewHolder.snLayoutSwitch.setVisibility(View.GONE);
            viewHolder.snListLayout.setVisibility(View.GONE);
            // Clears SN rows left over from the goods this recycled holder showed before.
            viewHolder.snList.removeAllViews();
        }
    }

    private void bindSnList(FastSearchViewHolder viewHolder, final FastSearchGoodsBean bean, final int position) {
        // Rows are rebuilt from scratch on every bind; without this each rebind would append a
        // second copy.
        viewHolder.snList.removeAllViews();
        List<SpotSaleGoodsSnBean> snInCartResponse = bean.getSnInCartResponse();
        if (null != snInCartResponse) {
            for (int i = 0; i < snInCartResponse.size(); i++) {
                final SpotSaleGoodsSnBean saleGoodsSn = snInCartResponse.get(i);
                // Selected when the server marks it in cart (inCart == 1) or when it is already in
                // the local set; e.g. an SN with inCart 0 that was tapped earlier still shows
                // selected.
                saleGoodsSn.setSelected(saleGoodsSn.getInCart() == 1 || selectedSnSet.contains(saleGoodsSn.getSn()));
                if (saleGoodsSn.getInCart() == 1) {
                    // In-cart SNs join the set, so after clearSelection they are added back on the
                    // next bind as long as their inCart value is still 1.
                    selectedSnSet.add(saleGoodsSn.getSn());
                }

                final SpotSaleGoodsSnItemView snItemView = new SpotSaleGoodsSnItemView(context);
                snItemView.setAddCarMode(true);
                snItemView.bindData(saleGoodsSn, i);
                snItemView.setItemClickListener(new SpotSaleGoodsSnItemView.ItemClickListener() {
                    @Override
                    public void onItemClick(final int resId) {
                        // Only taps on the row's add button are handled; every other click inside
                        // the row is ignored.
                        if (resId == R.id.add_car) {
                            {
                                if (null != listener) {
                                    if (null != selectedSnSet) {
                                        // The SN is recorded before the listener runs, so a rebind
                                        // started by the listener already shows this row selected;
                                        // nothing is recorded when no listener is set.
                                        selectedSnSet.add(saleGoodsSn.getSn());
                                    }
                                    // position is the adapter position captured when this row was
                                    // bound, not read again at click time; the SN index comes from
                                    // the item view.
                                    listener.onAddCar(resId, position, snItemView.getSnPosition(), (ImageView) snItemView.findViewById(R.id.add_car));
                                }
                            }
                        }
                    }
                });
                viewHolder.snList.addView(snItemView);
            }
        }
    }

    /**
     * Flips only the holder's view state, nothing in the bean; for a bean with snSize 3 the
     * collapsed label reads "共有3个SN商品", and a null bean gives 0.
     */
    private void toggleSnList(FastSearchViewHolder viewHolder, FastSearchGoodsBean bean) {
        int snSize = 0;
        if (null != bean) {
            snSize = bean.getSnSize();
        }
        LogUtils2.logDebug("asdf", "getVisibility:" + viewHolder.snListLayout.getVisibility());
        if (viewHolder.snListLayout.getVisibility() == View.VISIBLE) {
            viewHolder.snLayoutSwitch.setText("共有" + snSize + "个SN商品");
            viewHolder.snListLayout.setVisibility(View.GONE);
        } else {
            viewHolder.snLayoutSwitch.setText("收起");
            viewHolder.snListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notifies only when the set actually held something, so calling it on an empty selection
     * costs no rebind.
     */
    public void clearSelection() {
        if (null != selectedSnSet && selectedSnSet.size() > 0) {
            selectedSnSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A rebind happens only when sn was really in the set; null or unknown values change nothing.
     */
    public void removeSelectedSn(String sn) {
        if (null != selectedSnSet && selectedSnSet.size() > 0) {
            if (null != sn) {
                if (selectedSnSet.remove(sn)) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == goodsList ? 0 : goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsView((FastSearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public void setAddCarListener(OnAddCarListener listener) {
        this.listener = listener;
    }

    public interface OnAddCarListener {
        void onAddCar(int resId, int position, int snPosition, ImageView addCarIcon);
    }

    /**
     * Click handlers are attached once per holder and look up the current adapter position when
     * clicked, so they stay correct after the holder is recycled.
     */
    public class FastSearchViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private LinearLayout goodsLayout;
        private ImageView goodsImage;
        private TextView goodsTag;
        private TextView goodsTitle;
        private TextView skuNum;
        private TextView goodsPrice;
        private ImageView addCarButton;
        private TextView snLayoutSwitch;
        private LinearLayout snListLayout;
        private LinearLayout snList;

        public FastSearchViewHolder(View containerView) {
            super(containerView);

            goodsLayout = containerView.findViewById(R.id.goods_layout);
            goodsImage = containerView.findViewById(R.id.goods_image);
            goodsTag = containerView.findViewById(R.id.goods_tag);
            goodsTitle = containerView.findViewById(R.id.goods_title);
            skuNum = containerView.findViewById(R.id.sku_num);
            goodsPrice = containerView.findViewById(R.id.goods_price);
            addCarButton = containerView.findViewById(R.id.add_car);
            snLayoutSwitch = containerView.findViewById(R.id.sn_layout_switch);
            snListLayout = containerView.findViewById(R.id.sn_list_layout);
            snList = containerView.findViewById(R.id.sn_list);

            ClickUtils.setOnClick(goodsLayout, this);
            ClickUtils.setOnClick(addCarButton, this);
            ClickUtils.setOnClick(snLayoutSwitch, this);

        }

        @Override
        public void onClick(View view) {
            final int resId = view.getId();
            if (resId == R.id.sn_layout_switch) {
                // NO_POSITION means the holder is no longer tied to a row, such as during removal,
                // and goodsList.get would then fail.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    toggleSnList(this, goodsList.get(getAdapterPosition()));
                }
            } else {
                if (null != listener) {
                    // Both the card body and the card's add button end up here; the caller tells
                    // them apart by resId, and -1 marks that no SN row was involved.
                    listener.onAddCar(view.getId(), getAdapterPosition(), -1, addCarButton);
                }
            }
        }
    }

}
