/*
 * Describes one SKU row of the purchase car together with its group and promotion context. Most
 * members only store values, but two getters derive their answer. isChecked forces false for items
 * out of stock or off the shelf. isProm is worked out from groupType, not from the stored flag.
 * Nested GiftInfo and PromotionInfo carry the gift, accessory and promotion entries that the item
 * adapters display. PromotionInfo's selected flag is written by the promotion adapter.
 */
package com.nordarex.qipei.purchasecar.bean;

import com.nordarex.qipei.aura.common.LadderPrice;

import java.math.BigDecimal;
import java.util.List;

/**
 * 采购车List类
 */
public class PurchaseCarListBean {

    /**
     * 促销的组类型，41、42为促销
     */
    private int groupType;

    /**
     * true:促销 false:非促销
     */
    private boolean isProm;

    /**
     * 是否是一组中的第一条SKU数据
     */
    private boolean isGroupFirst;

    /**
     * 是否是一组中的最后一条SKU数据
     */
    private boolean isGroupLast;

    /**
     * 是否勾选
     */
    private boolean checked;

    /**
     * 是否勾选要删除的
     */
    private boolean deleteChecked;

    /**
     * 是否自营商品
     */
    private boolean isSelfSupport;

    /**
     * 促销组的名字
     */
    private String groupName;

    /**
     * 促销的ID
     */
    private long promId;

    /**
     * 上下架状态，-1时不可勾选
     */
    private int onshelves;

    /**
     * 购买上限
     */
    private long purchaseLimit;

    /**
     * 促销组的名字
     */
    private String promName;

    /**
     * 商品图片url
     */
    private String imageUrl;

    /**
     * 商品名称
     */
    private String skuName;

    /**
     * Defaults to -1 instead of 0, so a value never set reads as -1.
     */
    private long newSkuNum = -1;

    /**
     * SKU ID
     */
    private long skuId;

    /**
     * 促销列表
     */
    private List<PromotionInfo> promotionInfos;

    /**
     * 赠品券信息
     */
    private List<GiftInfo> groupGiftInfos;

    /**
     * 商品赠品信息
     */
    private List<GiftInfo> skuGiftInfos;

    /**
     * SKU默认参加的促销的名称
     */
    private String skuDefaultPromName;

    /**
     * SKU默认参加的促销的id
     */
    private long skuDefaultPromId;

    /**
     * 赠品数量
     */
    private long skuGiftNum;

    /**
     * 赠品种类
     */
    private long skuGiftKindNum;

    /**
     * 最低订单量
     */
    private int skuMinNum;
    /**
     * 最大订单量
     */
    private int skuMaxNum;

    /**
     * Stored and returned as a whole list; no tier is chosen from it in this class.
     */
    private List<LadderPrice> ladderPriceList;


    /**
     * 订单中商品的数量
     */
    private int skuNum;

    /**
     * 商品最终价格
     */
    private BigDecimal finalPrice;

    public List<LadderPrice> getLadderPriceList() {
        return ladderPriceList;
    }

    public void setLadderPriceList(List<LadderPrice> ladderPriceList) {
        this.ladderPriceList = ladderPriceList;
    }

    /**
     * Min and max are stored as given; nothing here keeps skuNum between skuMinNum and skuMaxNum.
     */
    public int getSkuMaxNum() {
        return skuMaxNum;
    }

    public void setSkuMaxNum(int skuMaxNum) {
        this.skuMaxNum = skuMaxNum;
    }

    public int getSkuMinNum() {
        return skuMinNum;
    }

    public void setSkuMinNum(int skuMinNum) {
        this.skuMinNum = skuMinNum;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public boolean isGroupLast() {
        return isGroupLast;
    }

    public void setGroupLast(boolean groupLast) {
        isGroupLast = groupLast;
    }

    /**
     * The stored flag counts only while the item is sellable. Either stockStatus 0 or onshelves -1
     * makes this false; for example, checked true with stockStatus 0 still reads false. Since
     * stockStatus defaults to 0, an item whose stock status was never set also reads unchecked.
     */
    public boolean isChecked() {
        if (stockStatus == 0 || onshelves == -1) {
            return false;
        }
        return checked;
    }

    /**
     * The flag is stored even when isChecked would report false, so it reappears once stockStatus
     * and onshelves allow it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Independent of the stock and shelf rules that apply to isChecked.
     */
    public boolean isDeleteChecked() {
        return deleteChecked;
    }

    public void setDeleteChecked(boolean deleteChecked) {
        this.deleteChecked = deleteChecked;
    }

    /**
     * Derived only from groupType: 41 or 42 give true, while 40, for example, gives false whatever
     * setProm stored.
     */
    public boolean isProm() {
        if (groupType == 41 || groupType == 42) {
            return true;
        }
        return false;
    }

    public void setProm(boolean prom) {
        isProm = prom;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getPromId() {
        return promId;
    }

    public void setPromId(long promId) {
        this.promId = promId;
    }

    public String getPromName() {
        return promName;
    }

    public void setPromName(String promName) {
        this.promName = promName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelfSupport() {
        return isSelfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        isSelfSupport = selfSupport;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Reads -1 until a value is set.
     */
    public long getNewSkuNum() {
        return newSkuNum;
    }

    public void setNewSkuNum(long newSkuNum) {
        this.newSkuNum = newSkuNum;
    }

    /**
     * Null when never set; the promotion adapter's updatePromotions keeps its old rows when handed
     * null.
     */
    public List<PromotionInfo> getPromotionInfos() {
        return promotionInfos;
    }

    public void setPromotionInfos(List<PromotionInfo> promotionInfos) {
        this.promotionInfos = promotionInfos;
    }

    public long getPurchaseLimit() {
        return purchaseLimit;
    }

    public void setPurchaseLimit(long purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getSkuNum() {
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    /**
     * May be null; the gift adapter's updateGifts accepts null for either list and treats it as
     * empty.
     */
    public List<GiftInfo> getGroupGiftInfos() {
        return groupGiftInfos;
    }

    public void setGroupGiftInfos(List<GiftInfo> groupGiftInfos) {
        this.groupGiftInfos = groupGiftInfos;
    }

    /**
     * May be null, with the same null handling in the gift adapter as the group gift list.
     */
    public List<GiftInfo> getSkuGiftInfos() {
        return skuGiftInfos;
    }

    public void setSkuGiftInfos(List<GiftInfo> skuGiftInfos) {
        this.skuGiftInfos = skuGiftInfos;
    }

    public long getSkuDefaultPromId() {
        return skuDefaultPromId;
    }

    public void setSkuDefaultPromId(long skuDefaultPromId) {
        this.skuDefaultPromId = skuDefaultPromId;
    }

    public String getSkuDefaultPromName() {
        return skuDefaultPromName;
    }

    public void setSkuDefaultPromName(String skuDefaultPromName) {
        this.skuDefaultPromName = skuDefaultPromName;
    }

    public long getSkuGiftNum() {
        return skuGiftNum;
    }

    public void setSkuGiftNum(long skuGiftNum) {
        this.skuGiftNum = skuGiftNum;
    }

    public long getSkuGiftKindNum() {
        return skuGiftKindNum;
    }

    public void setSkuGiftKindNum(long skuGiftKindNum) {
        this.skuGiftKindNum = skuGiftKindNum;
    }

    /**
     * 库存状态，0时不可勾选
     */
    private int stockStatus;

    /**
     * Read by isChecked, where a value of 0 prevents the item from being checked.
     */
    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    /**
     * Read by isChecked, where a value of -1 prevents the item from being checked.
     */
    public int getOnshelves() {
        return onshelves;
    }

    public void setOnshelves(int onshelves) {
        this.onshelves = onshelves;
    }

    /**
     * One gift or accessory entry. The same type fills both lists of the gift adapter, which
     * displays only giftName and giftNum.
     */
    public static class GiftInfo {

        /**
         * 赠品或附加券类型
         */
        private Integer giftType;

        /**
         * skuId
         */
        private long skuId;

        /**
         * 赠品图
         */
        private String giftImage;

        /**
         * 赠品名称
         */
        private String giftName;

        /**
         * 赠品原价
         */
        private BigDecimal giftPrice;

        /**
         * 赠品数量
         */
        private Integer giftNum;

        /**
         * 库存状态
         */
        private int stockStatus;

        /**
         * 是否上下架
         */
        private int onshelves;

        /**
         * Boxed, so it can be null when the data carries no type.
         */
        public Integer getGiftType() {
            return giftType;
        }

        public void setGiftType(Integer giftType) {
            this.giftType = giftType;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public BigDecimal getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(BigDecimal giftPrice) {
            this.giftPrice = giftPrice;
        }

        /**
         * Boxed, so it can be null when the data carries no count.
         */
        public Integer getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(Integer giftNum) {
            this.giftNum = giftNum;
        }

        /**
         * Unlike the item's own stockStatus, this value and onshelves are not read by any rule in
         * this class.
         */
        public int getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }

        public int getOnshelves() {
            return onshelves;
        }

        public void setOnshelves(int onshelves) {
            this.onshelves = onshelves;
        }
    }


    /**
     * One promotion the item may join. The selected flag is state shared with the promotion
     * adapter, which after a click sets it true on one entry and false on all the others.
     */
    public static class PromotionInfo {

        /**
         * 促销ID
         */
        private long promId;

        /**
         * 促销名称
         */
        private String promName;

        /**
         * 是否选择:true/false
         */
        private boolean selected;

        /**
         * Returned by the promotion adapter's getSelectedPromId, where 0 also stands for no
         * selection.
         */
        public long getPromId() {
            return promId;
        }

        public void setPromId(long promId) {
            this.promId = promId;
        }

        public String getPromName() {
            return promName;
        }

        public void setPromName(String promName) {
            this.promName = promName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Written by the promotion adapter's click handling; rows re-render their checkbox state
         * from this value.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


}
