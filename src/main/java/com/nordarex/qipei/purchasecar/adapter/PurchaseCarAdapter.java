/*
 * Renders a shopping-cart list in a RecyclerView, one row per PurchaseCarListBean. bindHolder
 * builds each row in order: group card layout, sku details, gift rows, then an available or
 * unavailable state chosen from stock and shelf status. Selection flags and any unsaved quantity
 * are stored on the beans themselves, so they survive scrolling and rebinding. Quantity edits
 * typed into a row are clamped and collected in changedSkus until clearChangedSkus is called. Row
 * clicks are passed to OnSkuActionListener as a view id plus adapter position, and deleteMode
 * decides which checkbox flag is shown and which controls stay enabled.
 */
package com.nordarex.qipei.purchasecar.adapter;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.common.LadderPrice;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.view.PurchaseCarGiftView;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * 购物车列表adapter
 */
public class PurchaseCarAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, resolve colors, drawables and strings, load images and construct gift
     * views, so it must stay valid for the adapter's lifetime.
     */
    private Context context;

    /**
     * Replaced by reference in updateData rather than copied, and getBeans hands out this same
     * list, so a caller's changes to it show up at the next bind.
     */
    private List<PurchaseCarListBean> beans = new ArrayList<>();

    /**
     * Holds at most one entry per bean, matched by reference identity, for beans whose typed
     * quantity differs from their stored skuNum; filled only by the quantity TextWatcher.
     */
    private List<ChangedSku> changedSkus = new ArrayList<>();

    /**
     * Default prefix, replaced by updateData when a non-empty value is given; it is joined
     * directly to each bean's image path and to gift images, with no separator added.
     */
    private String imageBaseUrl = "https://img.example/vip/"; // 图片域名

    /**
     * May be null; clicks are then ignored, and gift views are built with a null listener.
     */
    private OnSkuActionListener listener;

    /**
     * Switches the checkbox between deleteChecked and checked, and disables quantity and promotion
     * controls while true.
     */
    private boolean deleteMode = false;


    public PurchaseCarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not refresh the list; rows show the new mode only after they are bound again.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PurchaseCarListBean> getBeans() {
        return beans;
    }

    /**
     * A null list keeps the current beans and an empty URL keeps the current prefix, so
     * updateData(rv, null, "") only re-notifies the list.
     */
    public void updateData(RecyclerView recyclerView, List<PurchaseCarListBean> beans, String imageBaseUrl) {
        if(beans != null) {
            this.beans = beans;
        }
        if(!TextUtils.isEmpty(imageBaseUrl)) {
            this.imageBaseUrl = imageBaseUrl;
        }

        // 等RecyclerView不在计算布局时再刷新
        if (recyclerView != null) {
            // Handler() binds to the calling thread's Looper, so the refresh runs later on that
            // thread.
            notifyWhenReady(new Handler(), recyclerView);
        } else {
             // Without a RecyclerView to check, the refresh happens immediately.
             notifyDataSetChanged();
        }
    }

    /**
     * RecyclerView rejects notifyDataSetChanged while it is computing a layout, so this reposts
     * itself as a new message each time until the layout pass has finished, without blocking the
     * thread in between.
     */
    private void notifyWhenReady(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    notifyWhenReady(handler, recyclerView);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return createHolder(parent, viewType);
    }


    /**
     * Public so callers can build a holder without going through RecyclerView.
     */
    public SkuViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SkuViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_purchase_car_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((SkuViewHolder) holder, position);
    }

    public void bindHolder(SkuViewHolder holder, int position) {
        // An out-of-range position binds nothing, so a recycled row would keep its previous
        // content.
        if(position < 0 || beans == null || position >= beans.size())return;
        PurchaseCarListBean skuBean = beans.get(position);

        if (skuBean != null) {

            // 设置布局
            bindLayout(holder, skuBean, position);

            // 设置sku信息
            bindSkuInfo(holder, skuBean);

            // 设置赠品信息
            bindGifts(holder, skuBean, position);

            // 判断是否失效
            if(skuBean.getStockStatus() == 0 || skuBean.getOnshelves() == -1) {
                // A bean counts as unavailable when stockStatus is 0 or onshelves is -1;
                // isAllChecked and setAllChecked use the same test.
                setUnavailable(holder);
            } else {// 可用
                // setAvailable reads the count text written by bindSkuInfo, so bindSkuInfo must
                // run before it.
                setAvailable(holder, skuBean);
            }
        }
    }


    /**
     * 设置布局情况
     */
    private void bindLayout(SkuViewHolder holder, PurchaseCarListBean skuBean, int position) {
        // Rows of one group are drawn as a single white card: the first row gets an 8dp top margin
        // and 20dp top padding, and later rows get no margin and 10dp padding.
        if(skuBean != null) {

            // 设置item_layout
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            if(skuBean.isGroupFirst()) {
                layoutParams.topMargin = CommonUtils.dp2px(context, 8.0F);
                holder.itemLayout.setPadding(holder.itemLayout.getPaddingLeft(),
                        CommonUtils.dp2px(context, 20.0F),
                        holder.itemLayout.getPaddingRight(),
                        holder.itemLayout.getPaddingBottom());
            }else {
                layoutParams.topMargin = CommonUtils.dp2px(context, 0.0F);
                holder.itemLayout.setPadding(holder.itemLayout.getPaddingLeft(),
                        CommonUtils.dp2px(context, 10.0F),
                        holder.itemLayout.getPaddingRight(),
                        holder.itemLayout.getPaddingBottom());
            }


            // Only the last row of the whole list gets an 8dp bottom margin; the count check keeps
            // an empty list from matching position -1.
            if(getItemCount() > 0 && position == getItemCount() - 1) {
                layoutParams.bottomMargin = CommonUtils.dp2px(context, 8.0F);
            } else {
                layoutParams.bottomMargin = CommonUtils.dp2px(context, 0.0F);
            }

            // New params are set on every bind, so a recycled row never keeps margins from the
            // position it showed before.
            holder.itemLayout.setLayoutParams(layoutParams);

            // 设置boder
            if(skuBean.isGroupFirst() && skuBean.isGroupLast()) {
                // A row that is both first and last gets full rounded corners, a first row gets
                // top corners, a last row gets bottom corners, and middle rows are plain white, so
                // stacked rows read as one card.
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.round_big_corner_bg_white_12));
            } else if(skuBean.isGroupFirst() && !skuBean.isGroupLast()) {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.round_big_top_corner_bg_white));
            } else if(!skuBean.isGroupFirst() && skuBean.isGroupLast()) {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.round_big_bottom_corner_bg_white));
            } else {
                holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * 设置sku信息
     */
    private void bindSkuInfo(SkuViewHolder holder, PurchaseCarListBean skuBean) {
        if(skuBean != null) {

            // 设置套餐信息
            if(skuBean.isGroupFirst() && skuBean.isProm()) {
                // The promotion header is only shown on the first row of a promotional group; the
                // action text depends on whether the group already has gift infos.
                holder.promotionTitleLayout.setVisibility(View.VISIBLE);
                holder.promotionTag.setText(skuBean.getGroupName());
                holder.promotionTitle.setText(skuBean.getPromName());
                if(skuBean.getGroupGiftInfos() != null && skuBean.getGroupGiftInfos().size() > 0) {
                    holder.promotionAction.setText("再逛逛");
                } else {
                    holder.promotionAction.setText("去凑单");
                }
            } else {
                holder.promotionTitleLayout.setVisibility(View.GONE);
            }

            // 是否选中(删除模式)
            if(deleteMode) {
                // deleteChecked and checked are separate flags, so switching modes keeps both
                // selections.
                holder.skuCheck.setChecked(skuBean.isDeleteChecked());
            } else {
                holder.skuCheck.setChecked(skuBean.isChecked());
            }

            // 商品图片
            String imageUrl = imageBaseUrl + skuBean.getImageUrl();
            // The image is drawn with corner radius 6 and uses the same drawable while loading and
            // on error.
            ImageLoader2.loadRoundedUrl(this.context, imageUrl, holder.skuImage,
                    R.drawable.placeholderid, R.drawable.placeholderid,
                    6);

            // 是否自营
            if(skuBean.isSelfSupport()) {
                holder.skuTag.setVisibility(View.VISIBLE);
                // The blank prefix is added only while skuTag is visible, and the plain name is
                // used otherwise.
                holder.skuTitle.setText("　　   " + skuBean.getSkuName());
            } else {
                holder.skuTag.setVisibility(View.GONE);
                holder.skuTitle.setText(skuBean.getSkuName());
            }

            // 是否有多个促销
            if(skuBean.getPromotionInfos() != null && skuBean.getPromotionInfos().size() > 1) {
                // The change-promotion link only appears when more than one promotion applies.
                holder.changePromotion.setVisibility(View.VISIBLE);
            } else {
                holder.changePromotion.setVisibility(View.GONE);
            }

            // 是否有采购限制
            if(skuBean.getSkuMaxNum() > 0) {
                // Shown only for a positive skuMaxNum, even when skuMinNum is 0; for example, min
                // 2 and max 10 give "2件起购,限购10".
                holder.purchaseLimitation.setVisibility(View.VISIBLE);
                holder.purchaseLimitation.setText(skuBean.getSkuMinNum() + "件起购,限购" + skuBean.getSkuMaxNum());
            } else {
                holder.purchaseLimitation.setVisibility(View.GONE);
            }

            // 显示价格
            PriceUtils.setPriceSpan(holder.skuPrice, PriceUtils.formatPrice(skuBean.getFinalPrice()));

            // 设置sku数量
            if(skuBean.getNewSkuNum() != -1) {
                // -1 marks "no pending edit"; any other newSkuNum is an unsaved quantity, shown
                // instead of skuNum so an edit survives the row being recycled.
                holder.etCount.setText(String.valueOf(skuBean.getNewSkuNum()));
            } else {
                holder.etCount.setText(String.valueOf(skuBean.getSkuNum()));
            }

            // 设置阶梯价显示
            List<LadderPrice> ladderPriceList = skuBean.getLadderPriceList();
            // Each tier adds "need-max件¥price，", or "need件及以上¥price，" when max is null or
            // Integer.MAX_VALUE; for example tiers (1, 9, P1) and (10, null, P2) give
            // "1-9件¥P1，10件及以上¥P2".
            if(ladderPriceList != null && ladderPriceList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (LadderPrice ladderPrice : ladderPriceList) {
                    sb.append(ladderPrice.getNeedNum());

                    if(ladderPrice.getMaxNeedNum() == null || Integer.MAX_VALUE == ladderPrice.getMaxNeedNum()) {
                        sb.append("件及以上¥").append(ladderPrice.getFixedPrice()).append("，");
                    } else {
                        sb.append("-").append(ladderPrice.getMaxNeedNum()).append("件¥")
                                .append(ladderPrice.getFixedPrice()).append("，");

                    }
                }
                // Removes the trailing "，"; the list is non-empty here, so the builder holds at
                // least one character.
                sb.deleteCharAt(sb.length() - 1);
                holder.tvLadderPriceContent.setText(sb.toString());

                holder.tvLadderPriceContent.setVisibility(View.VISIBLE);
            } else {
                holder.tvLadderPriceContent.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置赠品信息
     */
    private void bindGifts(SkuViewHolder holder, PurchaseCarListBean skuBean, int position) {
        // sku赠品
        if(skuBean.getSkuGiftInfos() != null && skuBean.getSkuGiftInfos().size() > 0) {
            // Type 1 counts as attachments, type 2 and a null type count as gifts, other types are
            // skipped, and a null giftNum adds 0.
            holder.giftLayout.setVisibility(View.VISIBLE);
            int giftNum = 0;
            int attachNum = 0;
            for (PurchaseCarListBean.GiftInfo giftInfo : skuBean.getSkuGiftInfos()) {
                if(giftInfo.getGiftType() != null) {
                    if(giftInfo.getGiftType() == 1) { // 附件
                        attachNum += (giftInfo.getGiftNum() == null ? 0 : giftInfo.getGiftNum());
                    } else if(giftInfo.getGiftType() == 2) {// 赠品
                        giftNum += (giftInfo.getGiftNum() == null ? 0 : giftInfo.getGiftNum());
                    }
                } else {// 无类型时按赠品计
                    giftNum += (giftInfo.getGiftNum() == null ? 0 : giftInfo.getGiftNum());
                }
            }
            holder.giftIndicateIcon.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Gifts 2 and attachments 1 give "赠品*2 附件*1", attachments only give "附件*1", and gifts
            // only give "赠品*2 " with a trailing space; with both at 0 the layout stays visible
            // with empty text.
            if(giftNum > 0) {
                sb.append("赠品*" + giftNum);
            }
            if(sb.length() > 0) {
                sb.append(" ");
            }
            if(attachNum > 0) {
                sb.append("附件*" + attachNum);
            }
            holder.giftContent.setText(sb.toString());
            // Re-enabled on every bind because the delete-mode state methods disable it and
            // recycled holders keep that state.
            holder.giftLayout.setEnabled(true);
        } else {// 无赠品
            holder.giftLayout.setVisibility(View.GONE);
        }


        // 套餐赠品
        boolean showGroupGift = skuBean.isProm() && skuBean.isGroupLast()
                && skuBean.getGroupGiftInfos() != null && skuBean.getGroupGiftInfos().size() > 0;

        // Group gifts are listed only under the last row of a promotional group that has gift
        // infos.
        if(showGroupGift) {
            holder.giftsListLayout.setVisibility(View.VISIBLE);
            addGiftViews(holder.giftsListLayout, skuBean.getGroupGiftInfos(), position);
        } else {
            holder.giftsListLayout.setVisibility(View.GONE);
            // Clearing the children stops a recycled row from showing another group's gift views
            // while hidden.
            holder.giftsListLayout.removeAllViews();
        }
    }


    /**
     * 失效商品不可用状态
     */
    private void setUnavailable(SkuViewHolder holder) {
        // Greys out the row and disables the quantity controls in both modes.
        holder.skuNoStock.setVisibility(View.VISIBLE);

        int textGrey = context.getResources().getColor(R.color.text_color_ab);
        holder.skuTitle.setTextColor(textGrey);
        holder.skuPrice.setTextColor(textGrey);
        holder.purchaseLimitation.setTextColor(textGrey);
        holder.changePromotion.setTextColor(textGrey);
        holder.etCount.setTextColor(textGrey);
        holder.giftContent.setTextColor(textGrey);
        holder.skuTag.setTextColor(textGrey);
        holder.tvLadderPriceContent.setTextColor(textGrey);

        holder.skuTag.setBackground(context.getResources().getDrawable(R.drawable.bg_big_corner_gray));

        holder.skuImage.setAlpha(0.5f);
        holder.ivReduceCount.setAlpha(0.5f);
        holder.ivAddCount.setAlpha(0.5f);
        holder.giftIndicateIcon.setAlpha(0.5f);

        holder.ivReduceCount.setEnabled(false);
        holder.etCount.setEnabled(false);
        holder.ivAddCount.setEnabled(false);

        // In delete mode the checkbox stays usable so unavailable items can be marked for
        // deletion; outside it the checkbox is locked and the promotion actions stay enabled.
        if(deleteMode) {
            holder.skuCheck.setEnabled(true);
            holder.promotionAction.setEnabled(false);
            holder.changePromotion.setEnabled(false);
            holder.giftLayout.setEnabled(false);
        } else {
            holder.skuCheck.setEnabled(false);
            holder.promotionAction.setEnabled(true);
            holder.changePromotion.setEnabled(true);
        }
    }

    /**
     * 可用状态
     */
    private void setAvailable(SkuViewHolder holder, PurchaseCarListBean skuBean) {
        // Reverses every color and alpha change from setUnavailable, which recycled rows need.
        holder.skuNoStock.setVisibility(View.GONE);

        int textBlack = context.getResources().getColor(R.color.text_grey_dark);
        holder.skuTitle.setTextColor(textBlack);
        holder.skuPrice.setTextColor(context.getResources().getColor(R.color.text_blue));
        holder.purchaseLimitation.setTextColor(textBlack);
        holder.changePromotion.setTextColor(textBlack);
        holder.etCount.setTextColor(textBlack);
        holder.giftContent.setTextColor(textBlack);
        holder.tvLadderPriceContent.setTextColor(textBlack);
        holder.skuTag.setTextColor(context.getResources().getColor(R.color.home_time_text_red));

        holder.skuTag.setBackground(context.getResources().getDrawable(R.drawable.bg_big_corner_red));

        holder.skuImage.setAlpha(1.0f);
        holder.giftIndicateIcon.setAlpha(1.0f);

        // Both buttons compare text, not numbers: reduce dims at "1", and add dims when the text
        // equals skuMaxNum, e.g. max 10 and "10".
        if("1".equals(holder.etCount.getText().toString())) {
            holder.ivReduceCount.setAlpha(0.5f);
        } else {
            holder.ivReduceCount.setAlpha(1.0f);
        }
        if(String.valueOf(skuBean.getSkuMaxNum()).equals(holder.etCount.getText().toString())) {
            holder.ivAddCount.setAlpha(0.5f);
        } else {
            holder.ivAddCount.setAlpha(1.0f);
        }

        // The checkbox is enabled in both modes for available items.
        holder.skuCheck.setEnabled(true);
        // Delete mode locks quantity, promotion and gift controls so only selection is possible.
        if(deleteMode) {
            holder.ivReduceCount.setEnabled(false);
            holder.etCount.setEnabled(false);
            holder.ivAddCount.setEnabled(false);
            holder.promotionAction.setEnabled(false);
            holder.changePromotion.setEnabled(false);
            holder.giftLayout.setEnabled(false);
        } else {
            // Applies the same limits as the alpha checks above, this time to whether the buttons
            // can be clicked.
            if("1".equals(holder.etCount.getText().toString())) {
                holder.ivReduceCount.setEnabled(false);
            } else {
                holder.ivReduceCount.setEnabled(true);
            }
            holder.etCount.setEnabled(true);

            if(String.valueOf(skuBean.getSkuMaxNum()).equals(holder.etCount.getText().toString())) {
                holder.ivAddCount.setEnabled(false);
            } else {
                holder.ivAddCount.setEnabled(true);
            }
            holder.promotionAction.setEnabled(true);
            holder.changePromotion.setEnabled(true);
        }
    }


    /**
     * Builds new gift views on every bind; each one gets the row position and listener so its
     * actions can be reported against this row.
     */
    private void addGiftViews(LinearLayout giftsListLayout, List<PurchaseCarListBean.GiftInfo> giftList, int skuPosition) {
        giftsListLayout.removeAllViews();

        for (int i = 0; i < giftList.size(); i++) {
            PurchaseCarListBean.GiftInfo bean = giftList.get(i);

            PurchaseCarGiftView itemView = new PurchaseCarGiftView(context, skuPosition, listener);
            itemView.bindGift(bean, imageBaseUrl);
            giftsListLayout.addView(itemView);
        }
    }


    // ============================== 商品操作 start ==============================

    /**
     * 是否有选中项(删除模式下)
     */
    public boolean hasDeleteChecked() {
        // Stops at the first bean marked for deletion.
        boolean result = false;
        for (int i = 0; i < beans.size(); i++) {
            if(beans.get(i).isDeleteChecked()) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 获取要删除的Sku列表
     */
    public String getDeleteSkuIds() {
        // Joins the skuIds with the purchase_car_comma string; the trim removes exactly one
        // character, so with a one-character separator s, ids 11 and 12 give "11s12".
        StringBuilder deleteStringBuilder = new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            PurchaseCarListBean bean = beans.get(i);
            if(bean.isDeleteChecked()) {
                deleteStringBuilder
                        .append(String.valueOf(bean.getSkuId()))
                        .append(context.getResources().getString(R.string.purchase_car_comma));
            }
        }

        String deleteStringBuilderStr = deleteStringBuilder.toString();
        if(deleteStringBuilderStr.endsWith(context.getResources().getString(R.string.purchase_car_comma))) {
            deleteStringBuilderStr = deleteStringBuilderStr.substring(0, deleteStringBuilderStr.length() - 1);
        }
        LogUtils2.logDebug("PurchaseCarAdapter", "要删除的sku：" + deleteStringBuilderStr);
        return deleteStringBuilderStr;
    }


    /**
     * 获取已选中的sku列表
     */
    public String getCheckedSkuIds() {
        // Unlike the other selection methods, a null list returns "" here; the ids are joined with
        // purchase_car_underline and trimmed the same way.
        String result = "";
        if(beans != null) {
            StringBuilder checkStringBuilder = new StringBuilder();
            for (int i = 0; i < beans.size(); i++) {
                PurchaseCarListBean bean = beans.get(i);
                if(bean.isChecked()) {
                    checkStringBuilder
                            .append(String.valueOf(bean.getSkuId()))
                            .append(context.getResources().getString(R.string.purchase_car_underline));
                }
            }

            result = checkStringBuilder.toString();
            if(result.endsWith(context.getResources().getString(R.string.purchase_car_underline))) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }


    /**
     * 是否全部选中
     */
    public boolean isAllChecked() {
        // Returns false at the first bean that isn't selected. Outside delete mode unavailable
        // beans are skipped, so a list where only those are unchecked counts as all checked, and
        // an empty list returns true.
        boolean allChecked = false;
        for (int i = 0; i < beans.size(); i++) {
            PurchaseCarListBean skuBean = beans.get(i);

            if(deleteMode) {
                if(!skuBean.isDeleteChecked()) {
                    return allChecked;
                }
            } else {
                if(!skuBean.isChecked() && skuBean.getStockStatus() != 0 && skuBean.getOnshelves() != -1) { // 可用商品未选中
                    return allChecked;
                }
            }
        }

        allChecked = true;
        return allChecked;
    }


    /**
     * Outside delete mode only available beans change, matching the test in isAllChecked; the
     * whole list is then rebound.
     */
    public void setAllChecked(boolean check) {

        for (int i = 0; i < beans.size(); i++) {
            PurchaseCarListBean skuBean = beans.get(i);

            if(deleteMode) {
                skuBean.setDeleteChecked(check);
            } else {
                if(skuBean.getStockStatus() != 0 && skuBean.getOnshelves() != -1) {
                    skuBean.setChecked(check);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数量发生变化的list
     */
    public List<ChangedSku> getChangedSkus() {
        // Returns the live list, so later edits keep changing what the caller holds.
        return changedSkus;
    }


    /**
     * 清空变化的sku
     */
    public void clearChangedSkus() {
        // Empties the list in place, which also empties any reference returned by getChangedSkus.
        changedSkus.clear();
    }

    // ============================== 商品操作 end ==============================


    // ============================== ViewHolder start ==============================

    public class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ClickUtils.ClickCallback {

        /**
         * Created in the constructor and used only to re-enable the checkbox after a click.
         */
        private Handler handler;

        private LinearLayout itemLayout, promotionTitleLayout, giftLayout, giftsListLayout;
        private TextView promotionTag, promotionTitle, promotionAction, skuTitle, changePromotion, purchaseLimitation, skuPrice, giftContent, tvLadderPriceContent;
        private EditText etCount;
        // 商品选中框
        private CheckBox skuCheck;
        // 商品信息根布局
        private RelativeLayout skuInfoLayout, ivReduceCounts, ivAddCounts;
        private ImageView skuImage, ivReduceCount, ivAddCount, giftIndicateIcon;
        // 是否无货
        private TextView skuNoStock;
        // 自营标签
        private TextView skuTag;

        public SkuViewHolder(final View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            promotionTitleLayout = (LinearLayout) itemView.findViewById(R.id.promotion_title_layout);
            promotionTag = (TextView) itemView.findViewById(R.id.promotion_tag);
            promotionTitle = (TextView) itemView.findViewById(R.id.promotion_title);
            promotionAction = (TextView) itemView.findViewById(R.id.promotion_action);

            skuCheck = (CheckBox) itemView.findViewById(R.id.sku_check);
            skuInfoLayout = (RelativeLayout) itemView.findViewById(R.id.sku_info_layout);
            skuImage = (ImageView) itemView.findViewById(R.id.sku_image);
            // 是否无货
            skuNoStock = (TextView) itemView.findViewById(R.id.sku_no_stock);
            // 自营标签
            skuTag = (TextView) itemView.findViewById(R.id.sku_tag);
            skuTitle = (TextView) itemView.findViewById(R.id.sku_title);
            changePromotion = (TextView) itemView.findViewById(R.id.change_promotion);

            purchaseLimitation = (TextView) itemView.findViewById(R.id.purchase_limitation);
            skuPrice = (TextView) itemView.findViewById(R.id.sku_price);
            // 减
            ivReduceCount = (ImageView) itemView.findViewById(R.id.iv_reduce_count);
            ivReduceCounts = (RelativeLayout) itemView.findViewById(R.id.iv_reduce_counts);
            etCount = (EditText) itemView.findViewById(R.id.et_count);
            // 加
            ivAddCount = (ImageView) itemView.findViewById(R.id.iv_add_count);
            ivAddCounts = (RelativeLayout) itemView.findViewById(R.id.iv_add_counts);
            giftLayout = (LinearLayout) itemView.findViewById(R.id.gift_layout);
            giftContent = (TextView) itemView.findViewById(R.id.gift_content);
            giftIndicateIcon = (ImageView) itemView.findViewById(R.id.gift_indicate_icon);
            giftsListLayout = (LinearLayout) itemView.findViewById(R.id.gifts_list_layout);

            tvLadderPriceContent = (TextView) itemView.findViewById(R.id.tv_ladder_price_content);

            // The checkbox gets a plain click listener, and the other controls register through
            // ClickUtils with this holder as callback.
            skuCheck.setOnClickListener(this);
            ClickUtils.setOnClick(skuInfoLayout, this);
            ClickUtils.setOnClick(changePromotion, this);
            ClickUtils.setOnClick(giftLayout, this);
            ClickUtils.setOnClick(promotionAction, this);
            ClickUtils.setOnClick(ivReduceCount, this);
            ClickUtils.setOnClick(ivAddCount, this);
            ClickUtils.setOnClick(ivAddCounts, this);
            ClickUtils.setOnClick(ivReduceCounts, this);

            // Records typed quantities on the bean and in changedSkus, and keeps the reduce and
            // add buttons in line with the text.
            etCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    // Only focused edits are recorded, so setText during binding or focus handling
                    // doesn't create a change.
                    if (etCount.hasFocus()) {
                        int position = getAdapterPosition();
                        if(getBeans() != null && position >= 0 && position < getBeans().size()) {
                            PurchaseCarListBean bean = getBeans().get(position);

                            // A negative skuMaxNum means no upper limit.
                            long maxNum = bean.getSkuMaxNum() < 0 ? Long.MAX_VALUE : bean.getSkuMaxNum();
                            long limitNum = maxNum;

                            // Typing "0" is replaced with "1"; that setText re-enters this method
                            // while the field is focused, and this call continues with limitNum 1.
                            if (s.toString().equals("0")) {
                                limitNum = 1;
                                etCount.setText(String.valueOf("1"));
                                etCount.setSelection(etCount.getText().length());
                            } else {
                                long newSkuNum;
                                try {
                                    // Empty or non-numeric text falls back to skuNum, which leads
                                    // below to clearing any pending change; for example, clearing
                                    // the field resets newSkuNum to -1.
                                    newSkuNum = Long.valueOf(s.toString());
                                } catch (Exception e) {
                                    newSkuNum = bean.getSkuNum();
                                    e.printStackTrace();
                                }
                                // Values above the limit are rewritten to it; for example, max 10
                                // and "25" become "10", and 10 is recorded.
                                if (newSkuNum > limitNum) {
                                    etCount.setText(String.valueOf(limitNum));
                                    etCount.setSelection(etCount.getText().length());
                                } else {
                                    limitNum = newSkuNum;
                                }
                            }

                            LogUtils2.logDebug("PurchaseCarAdapter", "新商品数：" + limitNum);

                            // A value equal to the stored skuNum resets newSkuNum and removes any
                            // earlier entry for this bean from changedSkus.
                            if (limitNum != bean.getSkuNum()) {// 数量发生改变时，保存修改数量
                                bean.setNewSkuNum(limitNum);

                                // Updates the entry for this bean if one exists; the append only
                                // runs at the last index after no match, e.g. with entries for A
                                // and B, editing C adds a third entry.
                                if (changedSkus.size() == 0) { // 第一次
                                    ChangedSku changedSku = new ChangedSku();
                                    changedSku.setBean(bean);
                                    changedSku.setNum(limitNum);
                                    changedSkus.add(changedSku);
                                } else {
                                    for (int i1 = 0; i1 < changedSkus.size(); i1++) {
                                        if (changedSkus.get(i1).getBean() == bean) {// 在变化列表中
                                            changedSkus.get(i1).setNum(limitNum);
                                            break;
                                        } else {
                                            if (i1 == changedSkus.size() - 1) {
                                                ChangedSku changedSku = new ChangedSku();
                                                changedSku.setBean(bean);
                                                changedSku.setNum(limitNum);
                                                changedSkus.add(changedSku);
                                            }
                                        }
                                    }
                                }
                            } else {
                                bean.setNewSkuNum(-1);
                                for (int i1 = 0; i1 < changedSkus.size(); i1++) {
                                    if (changedSkus.get(i1).getBean() == bean) {
                                        changedSkus.remove(i1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                        // Runs on every text change, focused or not, so rows also get button
                        // states after binding.
                        int position = getAdapterPosition();
                        if(getBeans() == null 
								|| position < 0
								|| position >= getBeans().size()) {
							return;
                        }
                        PurchaseCarListBean bean = getBeans().get(position);
                        if(bean == null) {

                            return;
                        }

						int minNum = Integer.valueOf(bean.getSkuMinNum());
						int maxNum = Integer.valueOf(bean.getSkuMaxNum());

                        if (null != etCount && !"".equals(etCount.getText().toString())) {

							// Reduce is enabled only when the text isn't "1" and exceeds
							// skuMinNum; with min 2, "2" disables it and "3" enables it.
							if (!"1".equals(etCount.getText().toString()) && 
							Integer.parseInt(etCount.getText().toString()) 
							> minNum) {
								ivReduceCount.setAlpha(1.0f);
								ivReduceCount.setEnabled(true);

                            } else {
								ivReduceCount.setAlpha(0.5f);
								ivReduceCount.setEnabled(false);

                            }

                            // Add is disabled when the text equals skuMaxNum as a string.
                            if (String.valueOf(maxNum).equals(etCount.getText().toString())) {
                        ivAddCount.setAlpha(0.5f);
                        ivAddCount.setEnabled(false);
                            } else {
                        ivAddCount.setAlpha(1.0f);
                        ivAddCount.setEnabled(true);
							}
                        }
                }
            });
            // On focus loss an empty field is restored to skuNum, and a value below a positive
            // minimum is raised to it, e.g. min 5 and "3" become "5".
            if (etCount != null) {
                etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            LogUtils2.logDebug("PurchaseCarAdapter", "获得焦点");
                        } else {
                            LogUtils2.logDebug("PurchaseCarAdapter", "失去焦点");
                            int position = getAdapterPosition();
                            if(getBeans() != null && position >= 0 && position < getBeans().size()) {
                                PurchaseCarListBean bean = getBeans().get(position);
                                if (TextUtils.isEmpty(etCount.getText().toString())) {
                                    // The field is already unfocused here, so this setText skips
                                    // the recording in onTextChanged while afterTextChanged still
                                    // updates the buttons.
                                    etCount.setText(String.valueOf(bean.getSkuNum()));
                                } else if ((Integer.parseInt(etCount.getText().toString()) < bean.getSkuMinNum()) && bean.getSkuMinNum() > 0) {
                                    etCount.setText(String.valueOf(bean.getSkuMinNum()));
                                }
                            }
                        }
                    }
                });
            }

            // Bound to the Looper of the thread that creates the holder.
            handler = new Handler();
        }

        @Override
        public void onClick(View v) {

            if(listener != null) {
                // Each click reports the view id, the current adapter position (which can be -1
                // once the row is detached) and 0 as the value.
                listener.onItemAction(v.getId(), getAdapterPosition(), 0L);

                // Outside delete mode the checkbox is locked for one second after a click so quick
                // repeat taps are not sent to the listener.
                if (!deleteMode && v.getId() == R.id.sku_check) {// 防快速点击
                    skuCheck.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                skuCheck.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Pairs a bean reference with its pending quantity; entries are found by reference, not by
     * skuId.
     */
    public static class ChangedSku {
        private PurchaseCarListBean bean;

        private long num;

        public ChangedSku() {
        }
        public PurchaseCarListBean getBean() {
            return bean;
        }

        public void setBean(PurchaseCarListBean bean) {
            this.bean = bean;
        }


        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }
    }
    // ============================== ViewHolder end ==============================

    public interface OnSkuActionListener {
        /**
         * actionId is the id of the view that was clicked, and position is the adapter position at
         * click time.
         */
        void onItemAction(int actionId, int position, long value);
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Takes effect for gift views built afterwards, since existing ones keep the listener they
     * were built with.
     */
    public void setListener(OnSkuActionListener listener) {
        this.listener = listener;
    }
}
