/*
 * Turns a shopping cart response into one summary bean and one flat list of cart rows.
 * transformToPurchaseCarBean copies the cart totals into a PurchaseCarBean.
 * transformToPurchaseCarListBeans turns promotion groups and then loose items into
 * PurchaseCarListBean rows. Group rows are added first, and that part-built list is then used to
 * drop loose items whose sku already appears in a group, so the two steps must run in that order.
 * Private helpers copy promotion and gift data and fall back to -1, empty strings, zero or empty
 * lists when a promotion or gift set is missing. The nested classes mirror the response: cart,
 * groups, items, promotion sets, promotions, gift sets and gifts.
 */
package com.nordarex.qipei.purchasecar.bean;

import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.aura.common.LadderPrice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * description: 需要解析的数据实体
 */

public class PurchaseCarServerBean extends BaseData_New {

    private static final long serialVersionUID = -3774807020669310375L;

    /**
     * 状态码
     */
    private String code;
    /**
     * Status fields of the response. The transform methods read only cartInfo and imgPathPrefix,
     * so these status fields must be checked separately.
     */
    private boolean success;
    private String msg;
    private PurchaseCartVo cartInfo;
    /**
     * Only the summary bean gets this prefix; list rows keep each item's imageUrl as sent.
     */
    private String imgPathPrefix;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PurchaseCartVo getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(PurchaseCartVo cartInfo) {
        this.cartInfo = cartInfo;
    }

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.imgPathPrefix = imgPathPrefix;
    }

    /**
     * 根据返回的结果转换为我们需要的数据实体
     */
    public static PurchaseCarBean transformToPurchaseCarBean(PurchaseCarServerBean bean) {
        // Returns null, not an empty bean, when the response or its cartInfo is missing. Otherwise
        // it copies the cart-level totals and identifiers, and it takes imgPathPrefix from the
        // outer response rather than from cartInfo.
        if (bean == null || bean.getCartInfo() == null) {
            return null;
        }
        PurchaseCartVo tempPurchaseCartVo = bean.getCartInfo();
        PurchaseCarBean purchaseCarBean = new PurchaseCarBean();
        purchaseCarBean.setShopId(tempPurchaseCartVo.getShopId());
        purchaseCarBean.setDepartNo(tempPurchaseCartVo.getDepartNo());
        purchaseCarBean.setCheckedSkuNum(tempPurchaseCartVo.getCheckedSkuNum());
        purchaseCarBean.setCheckedSkuKind(tempPurchaseCartVo.getCheckedSkuKind());
        // checkedAmount is copied as sent and can be null, unlike item prices, whose getter
        // returns zero in place of null.
        purchaseCarBean.setCheckedAmount(tempPurchaseCartVo.getCheckedAmount());
        purchaseCarBean.setImgPathPrefix(bean.getImgPathPrefix());
        return purchaseCarBean;
    }
    /**
     * 将预备转换后的数据实体加载成我们需要的集合
     */
    public static List<PurchaseCarListBean> transformToPurchaseCarListBeans(PurchaseCarServerBean bean) {
        // Returns null when the response or cartInfo is missing, but an empty list when cartInfo
        // has no groups and no items. Rows come out in a fixed order: the items of the first
        // group, then the items of each later group, and last the ungrouped items in their
        // original order.
        if (bean==null||bean.getCartInfo()==null){
            return null;
        }
        PurchaseCartVo tempPurchaseCartVo = bean.getCartInfo();
        List<PurchaseCarListBean> purchaseCarListBeans = new ArrayList<>();
        addInGroupItems(tempPurchaseCartVo.getPromotionItems(), purchaseCarListBeans);//处理有组合的数据
        // The filter runs before addNotInGroupItems adds anything, so loose items are checked only
        // against the group rows added on the line above. Running it before addInGroupItems would
        // keep items whose sku is already shown in a group. Loose items that repeat a sku among
        // themselves are not filtered.
        addNotInGroupItems(getNotInGroupItems(tempPurchaseCartVo.getItems(), purchaseCarListBeans), purchaseCarListBeans);//处理无组合的数据
        return purchaseCarListBeans;
    }
    /**
     * 添加加入了优惠组合的列表数据
     */
    private static void addInGroupItems(List<CartItemGroupSetVo> iInGroupCartItemGroupSetVos, List<PurchaseCarListBean> purchaseCarListBeans) {
        // A null group list adds nothing. A group whose items list is null is skipped and adds no
        // rows at all.
        if (iInGroupCartItemGroupSetVos==null){
            return;
        }
        for (int j = 0; j < iInGroupCartItemGroupSetVos.size(); j++) {
            List<PurchaseCartItemVo> purchaseCartItemVos = iInGroupCartItemGroupSetVos.get(j).getItems();
            if (purchaseCartItemVos != null) {
                for (int i = 0; i < purchaseCartItemVos.size(); i++) {
                    // Looked up once per item and reused below for the default promotion id, the
                    // name and the two gift counts.
                    PromotionVo skuDefaultPromotionVo = getSkuDefaultPromotion(purchaseCartItemVos.get(i));
                    PurchaseCarListBean purchaseCarListBean;
                    purchaseCarListBean = new PurchaseCarListBean();
                    purchaseCarListBean.setSkuId(purchaseCartItemVos.get(i).getSku());
                    // First and last flags mark group edges in the row list: in a three-item group
                    // only i=0 is first and only i=2 is last, and a one-item group gets both true.
                    purchaseCarListBean.setGroupFirst(i == 0);
                    purchaseCarListBean.setGroupLast(i == purchaseCartItemVos.size() - 1);
                    purchaseCarListBean.setChecked(purchaseCartItemVos.get(i).isChecked());
                    purchaseCarListBean.setDeleteChecked(false);
                    // Group type, name and promotion come from the enclosing group, not from the
                    // item's own default promotion as they do for ungrouped rows.
                    purchaseCarListBean.setGroupType(iInGroupCartItemGroupSetVos.get(j).getGroupType());
                    purchaseCarListBean.setGroupName(iInGroupCartItemGroupSetVos.get(j).getGroupName());
                    purchaseCarListBean.setPromId(iInGroupCartItemGroupSetVos.get(j).getPromId());
                    purchaseCarListBean.setPromName(iInGroupCartItemGroupSetVos.get(j).getPromName());
                    purchaseCarListBean.setImageUrl(purchaseCartItemVos.get(i).getImageUrl());
                    // True only for productType 10 through 14 inclusive; for example 12 gives
                    // true, while 9 or 15 give false.
                    purchaseCarListBean.setSelfSupport(purchaseCartItemVos.get(i).getProductType() >= 10 && purchaseCartItemVos.get(i).getProductType() <= 14);
                    purchaseCarListBean.setSkuName(purchaseCartItemVos.get(i).getSkuName());
                    purchaseCarListBean.setPromotionInfos(getPromotionInfos(purchaseCartItemVos.get(i).getPromotionSet()));
                    // A positive finalLimit wins, and zero or negative falls back to
                    // maxPurchaseLimit. For example, finalLimit 0 with maxPurchaseLimit 20 yields
                    // 20, while finalLimit 5 yields 5 whatever the maximum.
                    purchaseCarListBean.setPurchaseLimit(purchaseCartItemVos.get(i).getFinalLimit() > 0 ? purchaseCartItemVos.get(i).getFinalLimit() : purchaseCartItemVos.get(i).getMaxPurchaseLimit());
                    // getFinalPrice returns zero in place of a null price, so the row always gets
                    // a BigDecimal.
                    purchaseCarListBean.setFinalPrice(purchaseCartItemVos.get(i).getFinalPrice());
                    purchaseCarListBean.setSkuNum(purchaseCartItemVos.get(i).getSkuNum());
                    // Every row starts with newSkuNum -1 and deleteChecked false, whatever the
                    // response says; only skuNum carries the quantity from the response.
                    purchaseCarListBean.setNewSkuNum(-1);
                    // Grouped rows carry two gift lists. One holds the group's gifts, repeated on
                    // every row of that group. The other holds the gifts of the item's own default
                    // promotion.
                    purchaseCarListBean.setGroupGiftInfos(getGroupGiftInfos(iInGroupCartItemGroupSetVos.get(j).getGiftSet()));
                    purchaseCarListBean.setSkuGiftInfos(getSkuGiftInfos(purchaseCartItemVos.get(i).getPromotionSet()));
                    // When the item has no default promotion, the row gets id -1, an empty name
                    // and zero gift counts.
                    purchaseCarListBean.setSkuDefaultPromId(skuDefaultPromotionVo == null ? -1 : skuDefaultPromotionVo.getPromId());
                    purchaseCarListBean.setSkuDefaultPromName(skuDefaultPromotionVo == null ? "" : skuDefaultPromotionVo.getPromName());
                    purchaseCarListBean.setSkuGiftNum(skuDefaultPromotionVo == null ? 0 : getSkuGiftNum(skuDefaultPromotionVo));
                    purchaseCarListBean.setSkuGiftKindNum(skuDefaultPromotionVo == null ? 0 : getSkuGiftKindNum(skuDefaultPromotionVo));
                    purchaseCarListBean.setStockStatus(purchaseCartItemVos.get(i).getStockStatus());
                    purchaseCarListBean.setOnshelves(purchaseCartItemVos.get(i).getOnshelves());
                    // Debug logs of the minimum and maximum order quantity before they are copied
                    // onto the row.
                    NetLog.d("inGroup:","测试起订量 最小:"+purchaseCartItemVos.get(i).getSkuMinNum());
                    NetLog.d("inGroup:","测试起订量 最大:"+purchaseCartItemVos.get(i).getSkuMaxNum());
                    purchaseCarListBean.setSkuMaxNum(purchaseCartItemVos.get(i).getSkuMaxNum());
                    purchaseCarListBean.setSkuMinNum(purchaseCartItemVos.get(i).getSkuMinNum());
                    purchaseCarListBean.setLadderPriceList(purchaseCartItemVos.get(i).getLadderPriceList());

                    purchaseCarListBeans.add(purchaseCarListBean);
                }
            }
        }
    }
    /**
     * 添加未加入优惠组合的数据
     *
     * @param iNotInGroupCartItemVos 未在组合里面的数据
     * @param purchaseCarListBeans   商品列表数据
     */
    private static void addNotInGroupItems(List<PurchaseCartItemVo> iNotInGroupCartItemVos, List<PurchaseCarListBean> purchaseCarListBeans) {
        // Null input adds nothing; getNotInGroupItems itself returns an empty list in place of
        // null.
        if (iNotInGroupCartItemVos==null){
            return;
        }
        for (int i = 0; i < iNotInGroupCartItemVos.size(); i++) {
            PromotionVo skuDefaultPromotionVo = getSkuDefaultPromotion(iNotInGroupCartItemVos.get(i));
            PurchaseCarListBean purchaseCarListBean;
            purchaseCarListBean = new PurchaseCarListBean();
            purchaseCarListBean.setSkuId(iNotInGroupCartItemVos.get(i).getSku());
            // Ungrouped rows stand alone, so each one is both first and last of its own one-row
            // group.
            purchaseCarListBean.setGroupFirst(true);
            purchaseCarListBean.setGroupLast(true);

            purchaseCarListBean.setChecked(iNotInGroupCartItemVos.get(i).isChecked());
            purchaseCarListBean.setDeleteChecked(false);

            // With no enclosing group, the group fields come from the item's default promotion.
            // Its promotionType and promotionTypeName become the group type and name, and its
            // promId and promName become the promotion. Without a default promotion these fall
            // back to -1 and empty strings.
            purchaseCarListBean.setGroupType(skuDefaultPromotionVo == null ? -1 : skuDefaultPromotionVo.getPromotionType());
            purchaseCarListBean.setGroupName(skuDefaultPromotionVo == null ? "" : skuDefaultPromotionVo.getPromotionTypeName());
            purchaseCarListBean.setPromId(skuDefaultPromotionVo == null ? -1 : skuDefaultPromotionVo.getPromId());
            purchaseCarListBean.setPromName(skuDefaultPromotionVo == null ? "" : skuDefaultPromotionVo.getPromName());

            purchaseCarListBean.setImageUrl(iNotInGroupCartItemVos.get(i).getImageUrl());
            purchaseCarListBean.setSelfSupport(iNotInGroupCartItemVos.get(i).getProductType() >= 10 && iNotInGroupCartItemVos.get(i).getProductType() <= 14);
            purchaseCarListBean.setSkuName(iNotInGroupCartItemVos.get(i).getSkuName());
            purchaseCarListBean.setPromotionInfos(getPromotionInfos(iNotInGroupCartItemVos.get(i).getPromotionSet()));
            purchaseCarListBean.setPurchaseLimit(iNotInGroupCartItemVos.get(i).getFinalLimit() > 0 ? iNotInGroupCartItemVos.get(i).getFinalLimit() : iNotInGroupCartItemVos.get(i).getMaxPurchaseLimit());
            purchaseCarListBean.setFinalPrice(iNotInGroupCartItemVos.get(i).getFinalPrice());
            purchaseCarListBean.setSkuNum(iNotInGroupCartItemVos.get(i).getSkuNum());
            purchaseCarListBean.setNewSkuNum(-1);

            // Ungrouped rows get null here, not an empty list, whereas grouped rows always get a
            // list from getGroupGiftInfos. Code that reads group gifts must handle both.
            purchaseCarListBean.setGroupGiftInfos(null);
            purchaseCarListBean.setSkuGiftInfos(getSkuGiftInfos(iNotInGroupCartItemVos.get(i).getPromotionSet()));

            purchaseCarListBean.setSkuDefaultPromId(skuDefaultPromotionVo == null ? -1 : skuDefaultPromotionVo.getPromId());
            purchaseCarListBean.setSkuDefaultPromName(skuDefaultPromotionVo == null ? "" : skuDefaultPromotionVo.getPromName());
            purchaseCarListBean.setSkuGiftNum(skuDefaultPromotionVo == null ? 0 : getSkuGiftNum(skuDefaultPromotionVo));
            purchaseCarListBean.setSkuGiftKindNum(skuDefaultPromotionVo == null ? 0 : getSkuGiftKindNum(skuDefaultPromotionVo));

            purchaseCarListBean.setStockStatus(iNotInGroupCartItemVos.get(i).getStockStatus());
            purchaseCarListBean.setOnshelves(iNotInGroupCartItemVos.get(i).getOnshelves());
            NetLog.d("noGroup:","测试起订量 最小:"+iNotInGroupCartItemVos.get(i).getSkuMinNum());
            NetLog.d("noGroup:","测试起订量 最大:"+iNotInGroupCartItemVos.get(i).getSkuMaxNum());
            purchaseCarListBean.setSkuMaxNum(iNotInGroupCartItemVos.get(i).getSkuMaxNum());
            purchaseCarListBean.setSkuMinNum(iNotInGroupCartItemVos.get(i).getSkuMinNum());
            purchaseCarListBean.setLadderPriceList(iNotInGroupCartItemVos.get(i).getLadderPriceList());


            purchaseCarListBeans.add(purchaseCarListBean);
        }
    }

    /**
     * 获取组合促销信息
     */
    private static List<PurchaseCarListBean.PromotionInfo> getPromotionInfos(PromotionSetVo iPromotionSetVo) {
        // Always returns a list, empty when the promotion set or its promotions are null. It
        // copies only the selected flag, the name and the id of each promotion.
        List<PurchaseCarListBean.PromotionInfo> promotionInfos = new ArrayList<>();
        if (iPromotionSetVo != null) {
            Set<PromotionVo> promotionVoSet = iPromotionSetVo.getPromotions();
            if (promotionVoSet==null){
                return promotionInfos;
            }
            // Copying the Set into a list allows indexed access. Row order follows the Set's
            // iteration order. Because PromotionVo equality is by instance, two objects with the
            // same promId are both kept.
            List<PromotionVo> tempTemplist = new ArrayList<>(promotionVoSet);
            for (int i = 0; i < tempTemplist.size(); i++) {
                PurchaseCarListBean.PromotionInfo tempPromotionInfo = new PurchaseCarListBean.PromotionInfo();
                tempPromotionInfo.setSelected(tempTemplist.get(i).isSelected());
                tempPromotionInfo.setPromName(tempTemplist.get(i).getPromName());
                tempPromotionInfo.setPromId(tempTemplist.get(i).getPromId());
                promotionInfos.add(tempPromotionInfo);
            }
        }
        return promotionInfos;
    }
    /**
     * 获取组合赠品信息
     */
    private static List<PurchaseCarListBean.GiftInfo> getGroupGiftInfos(GiftSetVo iGiftSetVo) {
        // Copies every gift of a group's gift set, and returns an empty list, never null, when the
        // set or its gift list is null. Unlike getSkuGiftInfos, it does not copy giftType.
        List<PurchaseCarListBean.GiftInfo> giftInfos = new ArrayList<>();
        if (iGiftSetVo != null) {
            List<GiftVo> giftVos = iGiftSetVo.getGiftVos();
            if (giftVos==null){
                return giftInfos;
            }
            for (int i = 0; i < giftVos.size(); i++) {
                PurchaseCarListBean.GiftInfo tempGiftInfo = new PurchaseCarListBean.GiftInfo();
                tempGiftInfo.setSkuId(giftVos.get(i).getSkuId());
                tempGiftInfo.setStockStatus(giftVos.get(i).getStockStatus());
                tempGiftInfo.setOnshelves(giftVos.get(i).getOnshelves());
                tempGiftInfo.setGiftNum(giftVos.get(i).getGiveNum());
                tempGiftInfo.setGiftName(giftVos.get(i).getSkuName());
                tempGiftInfo.setGiftImage(giftVos.get(i).getImageUrl());
                // getPrice returns zero in place of a missing price.
                tempGiftInfo.setGiftPrice(giftVos.get(i).getPrice());
                giftInfos.add(tempGiftInfo);
            }
        }
        return giftInfos;
    }
    /**
     * 获取SKU促销信息
     */
    private static List<PurchaseCarListBean.GiftInfo> getSkuGiftInfos(PromotionSetVo iPromotionSetVo) {
        // Reads only the gifts of the default promotion and ignores gifts attached to the other
        // promotions in the set. A null at any level (set, default promotion, gift set or gift
        // list) yields an empty list.
        List<PurchaseCarListBean.GiftInfo> giftInfos = new ArrayList<>();
        if (iPromotionSetVo != null) {
            PromotionVo promotionVo = iPromotionSetVo.getDefaultPromotion();
            if (promotionVo != null) {
                GiftSetVo giftSetVo = promotionVo.getGiftSet();
                if (giftSetVo != null) {
                    List<GiftVo> giftVos = giftSetVo.getGiftVos();
                    if (giftVos!=null){
                        for (int i = 0; i < giftVos.size(); i++) {
                            PurchaseCarListBean.GiftInfo tempGiftInfo = new PurchaseCarListBean.GiftInfo();
                            tempGiftInfo.setSkuId(giftVos.get(i).getSkuId());
                            tempGiftInfo.setStockStatus(giftVos.get(i).getStockStatus());
                            tempGiftInfo.setOnshelves(giftVos.get(i).getOnshelves());
                            tempGiftInfo.setGiftNum(giftVos.get(i).getGiveNum());
                            tempGiftInfo.setGiftName(giftVos.get(i).getSkuName());
                            tempGiftInfo.setGiftImage(giftVos.get(i).getImageUrl());
                            tempGiftInfo.setGiftPrice(giftVos.get(i).getPrice());
                            // giftType is an Integer and is passed on as null when absent.
                            tempGiftInfo.setGiftType(giftVos.get(i).getGiftType());
                            giftInfos.add(tempGiftInfo);
                        }
                    }
                }
            }
        }
        return giftInfos;
    }
    /**
     * 获取购物车中没有加入优惠组合的数据
     */
    private static List<PurchaseCartItemVo> getNotInGroupItems(List<PurchaseCartItemVo> iPurchaseCartItemVos, List<PurchaseCarListBean> purchaseCarListBeans) {
        // Null items yield a new empty list. When there are no group rows to compare against, the
        // input list itself is returned unfiltered.
        if (iPurchaseCartItemVos == null) {
            return new ArrayList<>();
        }
        if (purchaseCarListBeans==null||purchaseCarListBeans.size()==0){
            return  iPurchaseCartItemVos;
        }
        List<PurchaseCartItemVo> purchaseCartItemVosTemp = new ArrayList<>();
        // For each item, scans the rows and breaks on the first matching sku; the item is kept
        // only when the scan reaches the last row without a match. Example: rows with skus 5 and 7
        // and items 5 and 9. Item 5 breaks at j=0, and item 9 misses both rows and is added at
        // j=1, giving [9].
        for (int i = 0; i < iPurchaseCartItemVos.size(); i++) {
            long skuTempId = iPurchaseCartItemVos.get(i).getSku();
            for (int j = 0; j < purchaseCarListBeans.size(); j++) {
                if (purchaseCarListBeans.get(j).getSkuId() == skuTempId) {//如果 purchaseCarListBeans里有这个数据 就过滤这个数据
                    break;
                }
                if (j == purchaseCarListBeans.size() - 1) {//如果过了一圈也没有重复的了
                    purchaseCartItemVosTemp.add(iPurchaseCartItemVos.get(i));
                }
            }
        }
        return purchaseCartItemVosTemp;
    }

    /**
     * 获取商品默认显示的促销信息
     */
    private static PromotionVo getSkuDefaultPromotion(PurchaseCartItemVo iPurchaseCartItemVo) {
        // A null item or a missing promotion set gives null, which the callers turn into the -1,
        // empty-string and zero defaults.
        if (iPurchaseCartItemVo != null && iPurchaseCartItemVo.getPromotionSet() != null) {
            return iPurchaseCartItemVo.getPromotionSet().getDefaultPromotion();
        }
        return null;
    }
    /**
     * 商品默认显示的促销 当赠品的数量
     */
    private static long getSkuGiftNum(PromotionVo iPromotionVo) {
        // The caller must pass a non-null promotion; a missing gift set counts as 0 gifts.
        return iPromotionVo.getGiftSet() != null ? iPromotionVo.getGiftSet().getGiftNum() : 0;
    }
    /**
     * 商品默认显示的促销 当赠品的种类数
     */
    private static long getSkuGiftKindNum(PromotionVo iPromotionVo) {
        // Same rule as getSkuGiftNum, but for the number of gift kinds.
        return iPromotionVo.getGiftSet() != null ? iPromotionVo.getGiftSet().getGiftKindNum() : 0;
    }


    //------------------------------------------------------------数据实体开始
    public static class PurchaseCartVo {
        /**
         * 店铺id
         */
        private long shopId;
        /**
         * 已选商品种数
         */
        private int checkedSkuKind;
        /**
         * 已选商品数量
         */
        private int checkedSkuNum;
        /**
         * 商品金额
         */
        private BigDecimal checkedAmount;
        /**
         * 店铺部门号
         */
        private String departNo;
        /**
         * 组合促销商品列表
         */
        private List<CartItemGroupSetVo> promotionItems;
        /**
         * 未组合促销商品列表
         */
        private List<PurchaseCartItemVo> items;

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public int getCheckedSkuKind() {
            return checkedSkuKind;
        }

        public void setCheckedSkuKind(int checkedSkuKind) {
            this.checkedSkuKind = checkedSkuKind;
        }

        public int getCheckedSkuNum() {
            return checkedSkuNum;
        }

        public void setCheckedSkuNum(int checkedSkuNum) {
            this.checkedSkuNum = checkedSkuNum;
        }

        public BigDecimal getCheckedAmount() {
            return checkedAmount;
        }

        public void setCheckedAmount(BigDecimal checkedAmount) {
            this.checkedAmount = checkedAmount;
        }

        public String getDepartNo() {
            return departNo;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        /**
         * Read first when building the list: each group's items become consecutive rows at the
         * head of the list.
         */
        public List<CartItemGroupSetVo> getPromotionItems() {
            return promotionItems;
        }

        public void setPromotionItems(List<CartItemGroupSetVo> promotionItems) {
            this.promotionItems = promotionItems;
        }

        /**
         * Any item whose sku also appears in a promotion group is dropped when building the list,
         * so that sku is shown once, under its group.
         */
        public List<PurchaseCartItemVo> getItems() {
            return items;
        }

        public void setItems(List<PurchaseCartItemVo> items) {
            this.items = items;
        }

    }

    /**
     * One promotion group; its promotion id and name, group type and name, and gift set are copied
     * onto every row built from its items.
     */
    public static class CartItemGroupSetVo {
        /**
         * 组合类型
         */
        private int groupType;
        /**
         * 组合名字
         */
        private String groupName;
        /**
         * 组合促销ID
         */
        private long promId;
        /**
         * 组合促销名
         */
        private String promName;
        /**
         * 组合里面有多个商品
         */
        private List<PurchaseCartItemVo> items;
        /**
         * 组合赠品
         */
        private GiftSetVo giftSet;
        /**
         * The list rows compute selfSupport from each item's productType, not from this
         * group-level value.
         */
        private int productType;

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

        public List<PurchaseCartItemVo> getItems() {
            return items;
        }

        public void setItems(List<PurchaseCartItemVo> items) {
            this.items = items;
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

        public GiftSetVo getGiftSet() {
            return giftSet;
        }

        public void setGiftSet(GiftSetVo giftSet) {
            this.giftSet = giftSet;
        }
        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }

    /**
     * One cart line. Grouped and ungrouped rows are built from it with the same field mapping,
     * except for the group, promotion and group gift fields.
     */
    public static class PurchaseCartItemVo {
        /**
         * SKU_ID
         */
        private long sku;
        /**
         * 商品名称
         */
        private String skuName;
        /**
         * 商品url
         */
        private String imageUrl;
        /**
         * 当次规则下的购买的数量上限。
         */
        private int finalLimit;
        /**
         * 用户最大购买限制
         */
        private int maxPurchaseLimit;
        /**
         * 商品的当前数量
         */
        private int skuNum;
        /**
         * 商品最终价格（含优惠）
         */
        private BigDecimal finalPrice;
        /**
         * 是否选中
         */
        private boolean checked;
        /**
         * 商品的店铺ID
         */
        private long shopId;
        /**
         * 库存状态
         */
        private int stockStatus;
        /**
         * 上下架状态
         */
        private int onshelves;
        /**
         * 商品的促销集合
         */
        private PromotionSetVo promotionSet;
        /**
         * 商品类型 前台需要定制的数据类型
         */
        private int productType;
        /**
         * 最小起订量
         */
        private int skuMinNum;
        /**
         * 最大起订量
         */
        private int skuMaxNum;
        /**
         * 商品阶梯价
         */
        private List<LadderPrice> ladderPriceList;

        public List<LadderPrice> getLadderPriceList() {
            return ladderPriceList;
        }

        public void setLadderPriceList(List<LadderPrice> ladderPriceList) {
            this.ladderPriceList = ladderPriceList;
        }

        public int getSkuMinNum() {
            return skuMinNum;
        }

        public void setSkuMinNum(int skuMinNum) {
            this.skuMinNum = skuMinNum;
        }

        public int getSkuMaxNum() {
            return skuMaxNum;
        }

        public void setSkuMaxNum(int skuMaxNum) {
            this.skuMaxNum = skuMaxNum;
        }

        public long getSku() {
            return sku;
        }

        public void setSku(long sku) {
            this.sku = sku;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public BigDecimal getFinalPrice() {
            // A null price reads as zero, so the transforms never copy a null final price.
            return finalPrice == null ? new BigDecimal(0.0) : finalPrice;
        }

        public void setFinalPrice(BigDecimal finalPrice) {
            this.finalPrice = finalPrice;
        }

        public int getFinalLimit() {
            return finalLimit;
        }

        public void setFinalLimit(int finalLimit) {
            this.finalLimit = finalLimit;
        }

        public int getMaxPurchaseLimit() {
            return maxPurchaseLimit;
        }

        public void setMaxPurchaseLimit(int maxPurchaseLimit) {
            this.maxPurchaseLimit = maxPurchaseLimit;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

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

        public PromotionSetVo getPromotionSet() {
            return promotionSet;
        }

        public void setPromotionSet(PromotionSetVo promotionSet) {
            this.promotionSet = promotionSet;
        }
        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }

    /**
     * Holds all promotions for one sku plus a default one. The transforms take the promotion
     * options from promotions, but take gifts and gift counts only from defaultPromotion.
     */
    public static class PromotionSetVo {
        /**
         * SKU_ID
         */
        private long skuId;
        /**
         * 促销类目集合
         */
        private Set<PromotionVo> promotions;
        /**
         * 默认升亮
         */
        private PromotionVo defaultPromotion;

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public Set<PromotionVo> getPromotions() {
            return promotions;
        }

        public void setPromotions(Set<PromotionVo> promotions) {
            this.promotions = promotions;
        }

        public PromotionVo getDefaultPromotion() {
            return defaultPromotion;
        }

        public void setDefaultPromotion(PromotionVo defaultPromotion) {
            this.defaultPromotion = defaultPromotion;
        }
    }

    /**
     * One promotion. For ungrouped items, its promotionType and promotionTypeName fill the row's
     * group type and name.
     */
    public static class PromotionVo {
        /**
         * 促销活动ID
         */
        private long promId;
        /**
         * 促销活动名称
         */
        private String promName;
        /**
         * 促销类型
         */
        private int promotionType;
        /**
         * 优惠名称
         */
        private String promotionTypeName;
        /**
         * 赠品集
         */
        private GiftSetVo giftSet;
        /**
         * 是否选中
         */
        private boolean selected;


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

        public GiftSetVo getGiftSet() {
            return giftSet;
        }

        public void setGiftSet(GiftSetVo giftSet) {
            this.giftSet = giftSet;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionTypeName() {
            return promotionTypeName;
        }

        public void setPromotionTypeName(String promotionTypeName) {
            this.promotionTypeName = promotionTypeName;
        }

        /**
         * hashCode and equals both defer to Object, so equality is by instance, and a Set of
         * PromotionVo keeps separate objects even when all their fields match.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    }

    /**
     * Gift set of a promotion or group. giftNum and giftKindNum are used as sent and are not
     * recomputed from giftVos.
     */
    public static class GiftSetVo {
        /**
         * 促销活动ID
         */
        private long promotionId;
        /**
         * 赠品集合
         */
        private List<GiftVo> giftVos;
        /**
         * 赠品的数量
         */
        private long giftNum;
        /**
         * 赠品的种类数
         */
        private long giftKindNum;

        public long getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(long promotionId) {
            this.promotionId = promotionId;
        }

        public List<GiftVo> getGiftVos() {
            return giftVos;
        }

        public void setGiftVos(List<GiftVo> giftVos) {
            this.giftVos = giftVos;
        }


        public long getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(long giftNum) {
            this.giftNum = giftNum;
        }

        public long getGiftKindNum() {
            return giftKindNum;
        }

        public void setGiftKindNum(long giftKindNum) {
            this.giftKindNum = giftKindNum;
        }
    }

    /**
     * One gift. Both gift helpers copy skuId, stock and shelf state, giveNum, name, image and
     * price. Only the sku-level helper copies giftType, and neither copies giftId or purchaseLmit.
     */
    public static class GiftVo {
        /**
         * SKU_ID
         */
        private long skuId;
        /**
         * 赠品ID
         */
        private long giftId;
        /**
         * 商品名称
         */
        private String skuName;
        /**
         * 赠送数量
         */
        private int giveNum;
        /**
         * 商品url
         */
        private String imageUrl;
        /**
         * 商品价格
         */
        private BigDecimal price;
        /**
         * 库存状态
         */
        private int stockStatus;
        /**
         * 上下架状态
         */
        private int onshelves;
        /**
         * 赠品类型
         */
        private Integer giftType;
        /**
         * 购买限量
         */
        private int purchaseLmit;

        /**
         * Boxed, so unlike the other numeric fields it can be null when absent.
         */
        public Integer getGiftType() {
            return giftType;
        }

        public void setGiftType(Integer giftType) {
            this.giftType = giftType;
        }

        public long getGiftId() {
            return giftId;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public BigDecimal getPrice() {
            // A null price reads as zero, so gift rows always receive a BigDecimal price.
            return price == null ? new BigDecimal(0.0) : price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public int getGiveNum() {
            return giveNum;
        }

        public void setGiveNum(int giveNum) {
            this.giveNum = giveNum;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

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
        public int getPurchaseLmit() {
            return purchaseLmit;
        }

        public void setPurchaseLmit(int purchaseLmit) {
            this.purchaseLmit = purchaseLmit;
        }
    }
    //------------------------------------------------------------数据实体结束
}
